/*
 * Shows a job's attached files as rows with their name and thumbnail, marks types 1 and 2 with a
 * play icon, and opens a file when its thumbnail is tapped: type 0 in the image preview screen,
 * any other type in the video player with the file name as title.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import app.image.loader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.obdera.english.R;
import com.obdera.english.http.api.finshRetellJobDetailBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.VideoPlayActivity;

public class JobFileAdapter extends BaseQuickAdapter<finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO, BaseViewHolder> {

    public JobFileAdapter() {
        super(R.layout.item_my_file_job);
    }

    @Override
    protected void convert(BaseViewHolder holder, finshRetellJobDetailBean.DtmydakaDTO.DakafileDTO item) {
        holder.setText(R.id.tv_file_name, item.getShowname());
        ImageLoader.with(holder.itemView.getContext())
                .load(item.getFilepath())
                .placeholder(R.drawable.icon_filei3)
                .into((ImageView) holder.getView(R.id.img_file));
        // The play icon appears only for types 1 and 2, while a tap opens the player for every
        // type except 0.
        holder.setVisible(R.id.img_play, item.getFiletype() == 1 | item.getFiletype() == 2);
        // A new listener is set on each bind and replaces the previous one, so a recycled row
        // opens the item it now shows.
        holder.getView(R.id.img_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getFiletype() == 0) {
                    ImagePreviewActivity.start(holder.itemView.getContext(), item.getFilepath());
                } else {
                    new VideoPlayActivity.VideoPlayBuilder()
                            .setVideoTitle(item.getShowname())
                            .setVideoSource(item.getFilepath())
                            .start(holder.itemView.getContext());
                }
            }
        });
    }
}
