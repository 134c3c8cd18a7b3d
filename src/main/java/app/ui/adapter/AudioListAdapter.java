/*
 * Lists a course's audio files and expands only the row at playingPosition into a player row with
 * a seek bar and elapsed and total times. setPlayingPosition rebinds every row. The playing row's
 * holder then polls AudioPlayService once a second on its own handler, and every other row stops
 * its polling. Play-button taps and user drags on the seek bar are passed, with the row index, to
 * the two listeners given to the constructor. Those listeners, not this adapter, drive playback.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.R;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.ui.service.AudioPlayService;

import java.lang.ref.WeakReference;
import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.AudioViewHolder> {
    private Context context;
    private List<courseLogDetailsBean.DtkcmediaDTO> items;
    private AudioListAdapter.OnItemClickListener itemClickListener;
    private OnSeekListener seekListener;
    private AudioPlayService audioService;
    /**
     * -1 means no row is expanded, because bound positions start at 0.
     */
    private int playingPosition = -1;
    private Handler handler;
    /**
     * Assigned only by startProgressUpdates. stopProgressUpdates does nothing while it is still
     * null.
     */
    private Runnable progressRunnable;
    private RecyclerView recyclerView;
    private Runnable idleRunnable;



    public AudioListAdapter(Context context, List<courseLogDetailsBean.DtkcmediaDTO> items, OnItemClickListener itemClickListener, OnSeekListener seekListener, AudioPlayService audioService) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.seekListener = seekListener;
        this.audioService = audioService;
        // The no-argument Handler binds to the looper of the constructing thread, so the adapter
        // must be built on the main thread for the posted tasks to touch views.
        this.handler = new Handler();
    }

    /**
     * A full rebind is needed because two rows change at once: the old playing row collapses and
     * cancels its polling, and the new one expands and starts polling.
     */
    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSeekListener {
        void onSeek(int position, int seekTo);
    }

    @NonNull
    @Override
    public AudioViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_log_two, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioViewHolder holder, int position) {
        courseLogDetailsBean.DtkcmediaDTO item = items.get(position);
        holder.fileName.setText(item.getMremark());

        if (position == playingPosition) {
            holder.playButton.setImageResource(R.drawable.zt);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.totalTime.setVisibility(View.VISIBLE);
            holder.currentTime.setVisibility(View.VISIBLE);

            // 绑定服务和开始更新进度
            holder.bindPlayback(position, audioService);
        } else {
            holder.playButton.setImageResource(R.drawable.bf_1);
            holder.seekBar.setVisibility(View.GONE);
            holder.totalTime.setVisibility(View.GONE);
            holder.currentTime.setVisibility(View.GONE);
            // A holder bound before to the playing row stops its progress task.
            holder.cancelProgress();
        }


        // 设置播放/暂停按钮的状态
        if (audioService != null && audioService.getCurrentIndex() == position && audioService.isPlaying()) {
            // This overrides the icon set above. The pause icon shows only while the service is
            // actually playing this index, so an expanded row whose audio is paused shows the play
            // icon.
            holder.playButton.setImageResource(R.drawable.zt); // 设置为暂停图标
        } else {
            holder.playButton.setImageResource(R.drawable.bf_1); // 设置为播放图标
        }

        // 设置播放/暂停按钮的点击事件
        holder.playButton.setOnClickListener(v -> {
            // Sends the position captured at this bind. Nothing here changes playingPosition; that
            // only happens through setPlayingPosition.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });

        // 绑定 SeekBar 的监听事件
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser skips the progress task's own setProgress calls, which would otherwise
                // come back as seeks. seekTo is the bar's raw progress, on the same percentage
                // scale the task writes, not milliseconds.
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

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(@NonNull AudioViewHolder holder) {
        // A recycled holder may come back for another row, so its once-a-second task is removed
        // before it can write into the reused views.
        holder.cancelProgress();
    }


    /**
     * Minutes are not capped at 60. Example: 125000 ms gives 125 s, so 2 minutes and 5 seconds,
     * "02:05"; 3600000 ms gives "60:00".
     */
    private String formatTime(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / 1000) / 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    // 每秒刷新指定条目的播放进度
    private void startProgressUpdates(AudioViewHolder holder, int position) {
        // Removing the previous task first keeps only one polling loop on the adapter handler.
        if (progressRunnable != null) {
            handler.removeCallbacks(progressRunnable);
        }
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                if (audioService != null && audioService.getCurrentIndex() == position) {
                    int duration = audioService.getDuration();
                    int currentPosition = audioService.getCurrentPosition();
                    // Example: 30000 ms played of 120000 ms gives 0.25 × 100 = 25.
                    holder.seekBar.setProgress((int) (((float) currentPosition / duration) * 100));
                    holder.totalTime.setText(formatTime(duration));
                    holder.currentTime.setText(formatTime(currentPosition));
                }
                // Reposts on every run, even when the service is on another index, so the loop
                // continues until its callbacks are removed.
                handler.postDelayed(this, 1000);
            }
        };
        handler.postDelayed(progressRunnable, 1000);
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public ImageView playButton;
        public TextView fileName;
        public SeekBar seekBar;
        public TextView currentTime;
        public TextView totalTime;
        /**
         * service and position are written by bindPlayback and read by progressTask on each tick.
         */
        private AudioPlayService service;
        private int position;
        /**
         * Each holder has its own handler, so cancelling one row's task leaves the other rows'
         * tasks untouched.
         */
        private ProgressHandler progressHandler;
        private Runnable progressTask;

        public AudioViewHolder(@NonNull View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.btn_play_pause);
            fileName = itemView.findViewById(R.id.tv_file_name); // 确保ID正确
            seekBar = itemView.findViewById(R.id.sb_audio);
            currentTime = itemView.findViewById(R.id.tv_current_time);
            totalTime = itemView.findViewById(R.id.tv_total_time);

            // 初始化进度更新任务
            progressHandler = new ProgressHandler(this);
            progressTask = new Runnable() {
                @Override
                public void run() {
                    // Writes to the views only while the service still reports this holder's bound
                    // position as the current track.
                    if (service != null && service.getCurrentIndex() == position) {
                        int duration = service.getDuration();
                        int currentPosition = service.getCurrentPosition();
                        // Same percentage as the adapter-level task: 45000 of 180000 ms gives 25.
                        seekBar.setProgress((int) (((float) currentPosition / duration) * 100));
                        totalTime.setText(formatTime(duration));
                        currentTime.setText(formatTime(currentPosition));
                    }
                    // Runs once a second for as long as the task stays posted; only cancelProgress
                    // removes it.
                    progressHandler.postDelayed(this, 1000);
                }
            };
        }

        private String formatTime(int milliseconds) {
            int seconds = (milliseconds / 1000) % 60;
            int minutes = (milliseconds / 1000) / 60;
            return String.format("%02d:%02d", minutes, seconds);
        }

        /**
         * Fields are set before posting so the first tick reads the new row. The first update
         * comes one second later, and until then the time views keep their earlier text.
         */
        public void bindPlayback(int position, AudioPlayService service) {
            this.position = position;
            this.service = service;
            // Cancelling before posting keeps a rebound holder from running two chained loops.
            cancelProgress();
            progressHandler.postDelayed(progressTask, 1000);
        }

        public void cancelProgress() {
            progressHandler.removeCallbacks(progressTask);
        }

        /**
         * Holds the holder only weakly. handleMessage returns without doing anything, because the
         * progress work arrives as posted Runnables, which run their own run() instead of going
         * through handleMessage.
         */
        public static class ProgressHandler extends Handler {
            private final WeakReference<AudioViewHolder> viewRef;

            public ProgressHandler(AudioViewHolder viewHolder) {
                this.viewRef = new WeakReference<>(viewHolder);
            }

            @Override
            public void handleMessage(Message msg) {
                AudioViewHolder viewHolder = viewRef.get();
                if (viewHolder == null) return;
            }
        }
    }

    // 在适当的场景停止进度更新
    public void stopProgressUpdates() {
        if (progressRunnable != null) {
            // Passing null clears every pending callback and message on the adapter handler.
            // Holders post to their own handlers, so their tasks are not cleared here.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
