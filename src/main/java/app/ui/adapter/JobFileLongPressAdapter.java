package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.image.loader.ImageLoader;
import c.g.a.c.a.c_2;
import c.g.a.c.a.e_2;

import com.obdera.english.R;
import com.obdera.english.http.api.finshRetellJobDetailBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.VideoPlayActivity;

public class JobFileLongPressAdapter extends c_2<finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO, e_2> {

    public void setListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    private OnItemLongClickListener listener;

    public JobFileLongPressAdapter() {
        super(R.layout.item_my_file_job);
    }

    @Override
    public void m0(e_2 holder, finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO item) {
        holder.F0(R.id.tv_file_name, item.getShowname());
        ImageLoader.with(holder.a.getContext())
                .load(item.getFilepath())
                .placeholder(R.drawable.icon_filei3)
                .into((ImageView) holder.b0(R.id.img_file));
        // True only for file types 1 and 2.
        holder.k0(R.id.img_play, item.getFiletype() == 1 | item.getFiletype() == 2);
        holder.b0(R.id.img_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 opens the image preview. Any other type goes to the video player.
                if (item.getFiletype() == 0) {
                    ImagePreviewActivity.start(holder.a.getContext(), item.getFilepath());
                } else {
                    new VideoPlayActivity.VideoPlayBuilder()
                            .setVideoTitle(item.getShowname())
                            .setVideoSource(item.getFilepath())
                            .start(holder.a.getContext());
                }
            }
        });
        holder.b0(R.id.img_file).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener set, a long press reports nothing.
                if (listener != null) {
                    listener.onItemLongClick(item, holder.n());
                }
                // Returning true consumes the long press (the delete), so it does not also open
                // the preview or player.
                return true;
            }
        });
    }

    /**
     * Receives the pressed file together with its position from the holder.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO item, int position);
    }
}
