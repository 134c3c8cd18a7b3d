/*
 * Shows VideoSelectActivity.VideoBean items in a two-column grid, each with a thumbnail loaded
 * from its path, a formatted duration and a formatted size. The checkbox is ticked when the item
 * is in videos, the list given to the constructor. That list is stored as given and read on every
 * bind, so the caller's changes to it show once rows are rebound.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;
import app.util.SizeFormatter;

import com.kit.base.BaseItemAdapter;

import com.obdera.english.R;
import com.obdera.english.ui.activity.VideoSelectActivity;
import com.obdera.english.widget.PlayerView;

import java.util.List;

/**
 *  视频选择适配器
 */
public final class VideoSelectAdapter extends AppBaseAdapter<VideoSelectActivity.VideoBean> {

    /**
     * Decides which rows are ticked; it is never changed inside this class.
     */
    private final List<VideoSelectActivity.VideoBean> videos;

    public VideoSelectAdapter(Context context, List<VideoSelectActivity.VideoBean> list) {
        super(context);
        videos = list;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    @NonNull
    @Override
    public VideoSelectAdapter.VideoViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        return new VideoSelectAdapter.VideoViewHolder();
    }

    public final class VideoViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final ImageView thumbView;
        private final CheckBox checkBox;
        private final TextView durationView;
        private final TextView sizeView;

        private VideoViewHolder() {
            super(R.layout.video_select_item);
            thumbView = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationView = findViewById(R.id.tv_video_select_duration);
            sizeView = findViewById(R.id.tv_video_select_size);

        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoBean video = getItem (position);
            ImageLoader.with(getContext()).load(video.getPath()).into(thumbView);

            // List.contains compares by equals, so the tick depends on how VideoBean defines
            // equality.
            checkBox.setChecked(videos.contains(getItem(position)));
            // The duration is cast to int before PlayerView.formatTime formats it.
            durationView.setText(PlayerView.formatTime((int) video.getDuration()));
            sizeView.setText(SizeFormatter.formatSize(video.getSize()));
        }
    }
}
