/*
 * Binds leaderboard rows: name with department and class, score, a circular avatar and a rank
 * marker. Text color follows the skin type stored under "LOCAL_SKIN_TYPE", which is read again on
 * every bind and used as an index into rankColors. The first three layout positions show medal
 * images, and every later position shows its 1-based rank as text. The caller supplies the row
 * layout, which must contain the ids used here.
 */
package app.ui.adapter;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import app.image.loader.ImageLoader;

/**
 * 排行适配器
 */
public class RankAdapter extends BaseQuickAdapter<getStuMainPageDataBean.DtscoresortDTO, BaseViewHolder> {

    /**
     * Indexed by the parsed skin type: 0 and 1 give white text, 2 and 3 black, so the stored value
     * must parse to 0 through 3.
     */
    private int[] rankColors = {R.color.white, R.color.white, R.color.black, R.color.black};
    private String skinType;

    public RankAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder holder, getStuMainPageDataBean.DtscoresortDTO item) {

        // Read on each bind, so a skin change shows on rows bound after it.
        skinType = SPStaticUtils.getString("LOCAL_SKIN_TYPE");

        // The space separates only the student name; department and class are joined directly.
        holder.setText(R.id.tv_name_class, item.getStu() + " " + item.getBm() + item.getBj())
                .setTextColor(R.id.tv_name_class, holder.itemView.getResources().getColor(rankColors[Integer.parseInt(skinType)]))

                .setTextColor(R.id.tv_jf_jb, holder.itemView.getResources().getColor(rankColors[Integer.parseInt(skinType)]))
                .setText(R.id.tv_jf_jb, item.getScore())
        ;

        // 显示头像
        ImageLoader.with(holder.itemView.getContext())
                .load(item.getHeadpic())
                .placeholder(R.drawable.tx)
                .transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop()))
                .into((android.widget.ImageView) holder.getView(R.id.img_tx));
        // getLayoutPosition() values 0, 1 and 2 get medal images. Any other value shows it + 1 as text, so 3
        // reads "4".
        holder.setVisible(R.id.img_pm, holder.getLayoutPosition() < 3).setVisible(R.id.tv_pm, holder.getLayoutPosition() >= 3);
        if (holder.getLayoutPosition() == 0) {
            holder.setImageResource(R.id.img_pm, R.drawable.top_1);
        } else if (holder.getLayoutPosition() == 1) {
            holder.setImageResource(R.id.img_pm, R.drawable.top_2);
        } else if (holder.getLayoutPosition() == 2) {
            holder.setImageResource(R.id.img_pm, R.drawable.top_3);
        } else {
            holder.setVisible(R.id.img_pm, false);
            holder.setVisible(R.id.tv_pm, true);
            // Evaluated left to right, so the number is added before string conversion: position 3
            // gives 3 + 1 = 4, then "4".
            holder.setText(R.id.tv_pm, holder.getLayoutPosition() + 1 + "");
        }
    }
}
