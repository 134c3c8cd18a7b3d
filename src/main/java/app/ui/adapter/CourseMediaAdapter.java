/*
 * Shows course media rows with a title, a play/pause button and a seek bar, and forwards user
 * actions to listeners held by the adapter. The two listeners are stored on the adapter through
 * setPlayPauseListener and setSeekListener, and each MediaViewHolder reads them when an event
 * happens, so a listener set after binding still receives later taps. Each bind attaches fresh
 * click and seek handlers that carry the bound position; the adapter itself only reports which row
 * and what progress.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;
import com.obdera.english.R;
import com.obdera.english.http.api.courseLogDetailsBean;

public final class CourseMediaAdapter extends AppBaseAdapter<courseLogDetailsBean.DtkcmediaDTO> {

    private OnPlayPauseListener playPauseListener;
    private OnSeekListener seekListener;

    public CourseMediaAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MediaViewHolder();
    }

    public final class MediaViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private TextView titleView;
        private ImageView playPauseButton;
        private SeekBar seekBar;
        private TextView currentTimeView;
        private TextView totalTimeView;

        private MediaViewHolder() {
            super(R.layout.item_course_log_two);
            titleView = findViewById(R.id.tv_file_name);
            playPauseButton = findViewById(R.id.btn_play_pause);
            seekBar = findViewById(R.id.sb_audio);
            currentTimeView = findViewById(R.id.tv_current_time);
            totalTimeView = findViewById(R.id.tv_total_time);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position).getMremark());

            // Handlers are reattached on every bind because a holder is reused for other rows, and
            // each lambda captures the position it was bound with.
            playPauseButton.setOnClickListener(v -> onPlayPauseClick(position, v));

            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only drags by the user are reported; progress set from code arrives with
                    // fromUser false and is ignored, and nothing is sent while no seek listener is
                    // set.
                    if (fromUser && seekListener != null) {
                        seekListener.onSeek(position, progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {}
            });
        }

        private void onPlayPauseClick(int position, View view) {
            // A tap with no listener set does nothing.
            if (playPauseListener != null) {
                playPauseListener.onPlayPause(position);
            }
        }

    }

    public void setPlayPauseListener(OnPlayPauseListener listener) {
        this.playPauseListener = listener;
    }

    public void setSeekListener(OnSeekListener listener) {
        this.seekListener = listener;
    }

    public interface OnPlayPauseListener {
        void onPlayPause(int position);
    }

    public interface OnSeekListener {
        void onSeek(int position, int progress);
    }

}
