/*
 * Shows student works in a list: a name line, text, a like count, a picture from the media URL and
 * a round avatar. convert binds each row and hooks its play icon to an OnPlayListener set through
 * setOnPlayListener, which receives the item and its current row position.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import app.image.loader.ImageLoader;
import com.obdera.english.R;
import com.obdera.english.http.api.GetStuOpusListBean;

import java.util.List;

public class WorksWallAdapter extends BaseQuickAdapter<GetStuOpusListBean.DtopusData, BaseViewHolder> {

    public WorksWallAdapter(List<GetStuOpusListBean.DtopusData> data) {
        super(R.layout.item_list_works_wall, data);
    }

    @Override
    public void convert(BaseViewHolder holder, GetStuOpusListBean.DtopusData dtopus) {
        // The name line joins getBm(), getBj(), the character 班 and getStuname() by concatenation,
        // so a null part shows as "null"; the like count is turned to text because an int would be
        // read as a string resource id.
        holder.setText(R.id.tv_name, dtopus.getBm()+dtopus.getBj()+"班"+dtopus.getStuname())
                .setText(R.id.tv_desc, dtopus.getContent())
                .setText(R.id.tv_zan_num, String.valueOf(dtopus.getDzcount()));
        // asBitmap decodes the media URL to a single still bitmap, with i_zhanwei shown until it
        // loads.
        ImageLoader.with(holder.itemView.getContext())
                .asBitmap()
                .load(dtopus.getMediaurl())
                .placeholder(R.drawable.i_zhanwei)
                .into((ImageView) holder.getView(R.id.img));
        // Center-crop runs before circle-crop, so the avatar fills a square first and is then cut
        // round.
        ImageLoader.with(holder.itemView.getContext())
                .load(dtopus.getStuheadpic())
                .placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into((ImageView) holder.getView(R.id.img_tx));
        // Tapping the play icon passes the bound item and holder.getLayoutPosition() to the listener given to
        // setOnPlayListener.
        holder.getView(R.id.img_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is used without a check, so setOnPlayListener must be called before any
                // tap.
                listener.onPlay(dtopus,  holder.getLayoutPosition());
            }
        });
    }

    private OnPlayListener listener;
    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }
    public interface OnPlayListener{
        void onPlay(GetStuOpusListBean.DtopusData dtopus, int position);
    }

}
