/*
 * Lists the files attached to a teacher's review, each row showing the name, a thumbnail and a
 * play badge. A tap on the thumbnail opens the file according to its numeric type: 0 as an image
 * preview, 1 or 2 in the in-app video player, anything else through the system's ACTION_VIEW
 * handling of the file path.
 */
package app.ui.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.blankj.utilcode.util.ActivityUtils;

import app.image.loader.ImageLoader;

import com.obdera.english.R;
import com.obdera.english.http.api.finshRetellJobDetailBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.VideoPlayActivity;

public class PigaiFileAdapter extends BaseQuickAdapter<finshRetellJobDetailBean.DtpigaiDTO.PigaifileDTO, BaseViewHolder> {

    public PigaiFileAdapter() {
        super(R.layout.item_pf_job);
    }

    @Override
    protected void convert(BaseViewHolder holder, finshRetellJobDetailBean.DtpigaiDTO.PigaifileDTO item) {
        holder.setText(R.id.tv_file_name, item.getShowname());
        ImageLoader.with(holder.itemView.getContext()).load(item.getFilepath())
                .placeholder(R.drawable.icon_filei3).into((ImageView) holder.getView(R.id.img_file));
        // Types 1 and 2 get the badge since both play in the video player; the non-short-circuit |
        // still yields true if either comparison holds.
        holder.setVisible(R.id.img_play, item.getFiletype() == 1|item.getFiletype() == 2);
        // The click handler closes over this row's item, so it opens the file bound when the row
        // was last converted.
        holder.getView(R.id.img_file).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getFiletype() == 0) {
                    ImagePreviewActivity.start(holder.itemView.getContext(), item.getFilepath());
                }else{
                    //视频
                    VideoPlayActivity.VideoPlayBuilder builder;
                    // Both video types create an identical builder; title and source are applied
                    // once after the branch.
                    if (item.getFiletype() == 1) {
                        builder = new VideoPlayActivity.VideoPlayBuilder();

                    } else if(item.getFiletype() == 2){
                        builder = new VideoPlayActivity.VideoPlayBuilder();

                    }else{
                        // Unknown types are passed to the system as a URI parsed from the path,
                        // and launched only if some app resolves it; otherwise the tap is ignored.
                        // The return keeps execution away from the player call below.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(item.getFilepath()));
                        if (intent.resolveActivity(holder.itemView.getContext().getPackageManager()) != null) {
                            ActivityUtils.startActivity(intent);
                        }
                        return;
                    }
                    // The video title is the display name and the source is the same path the
                    // thumbnail was loaded from.
                    builder.setVideoTitle(item.getShowname()).setVideoSource(item.getFilepath()).start(holder.itemView.getContext());
                }
            }
        });
    }
}
