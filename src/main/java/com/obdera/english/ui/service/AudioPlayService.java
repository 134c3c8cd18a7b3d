/*
 * Plays a list of course audio items one after another on a single MediaPlayer, as a bound service
 * that runs in the foreground with a notification that opens the course log screen. A client binds
 * and gets the instance through ServiceBinder. It then supplies the playlist, the course id and
 * the listeners before calling playFrom or playTrack. When an item finishes or fails, playback
 * moves to the next index if one remains and the track listener is told. While audio plays, a
 * Handler runnable reports the current item's mid, position and index every 60 seconds, so every
 * path that stops playback removes that runnable.
 */
package com.obdera.english.ui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.GsonUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.ui.activity.courseLogActivity;

import java.io.IOException;
import java.util.List;

public class AudioPlayService extends Service {
    private MediaPlayer player;
    private static final String CHANNEL_ID = "AudioPlayServiceChannel";
    private static final int NOTIFICATION_ID = 1;
    /**
     * Each entry's mname is used as the data source path and its mid is sent in progress reports;
     * playTrack returns early while this is null.
     */
    private List<courseLogDetailsBean.DtkcmediaDTO> playlist; // 播放列表
    /**
     * Stays -1 until the first playTrack, which sets it before loading, so it names the item being
     * attempted even when loading fails.
     */
    private int currentIndex = -1; // 当前播放的索引

    private TrackChangeListener trackListener; // 用于通知主界面音频变化

    private Runnable progressRunnable;

    private String kid; // 课程id
    public interface TrackChangeListener {
        void onTrackChanged(int newIndex); // 当播放的音频发生变化时，通知主界面
    }
    public interface ProgressReportListener {
        void onProgressReport(int mid, int currentPosition,int currentIndex); // 上报进度
    }

    private ProgressReportListener reportListener;

    /**
     * A single binder is returned from every bind, so all clients reach this same service
     * instance.
     */
    private final IBinder binder = new ServiceBinder();

    private Handler handler; // 用于上报进度的 Handler


    public class ServiceBinder extends Binder {
        public AudioPlayService getService() {
            return AudioPlayService.this;
        }
    }



    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        createNotificationChannel();
        // At this point kid is still null, so the notification's tap intent carries a null kid
        // until setKid rebuilds it.
        startForeground(NOTIFICATION_ID, createNotification());
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // A Handler created without a Looper uses the thread running onCreate, so the report and
        // its removals run on that thread.
        handler = new Handler();
        // 定时上报
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // When nothing is playing the runnable skips the report but still reposts itself,
                // so the cycle keeps going until it is removed.
                if (player != null && player.isPlaying()) {
                    System.out.println("已播放时长: 1分钟"); // 日志输出时长
                    // 在这里调用接口上报学习进度
                    int position = player.getCurrentPosition();
                    // Reports the item at currentIndex with the position in milliseconds; after
                    // 150 s of playback, reports fire near 60 s and 120 s.
                    reportListener.onProgressReport(playlist.get(currentIndex).getMid(),position,currentIndex);
                }
                // 每隔 1 分钟（60000 毫秒）上报一次
                handler.postDelayed(this, 60000);
            }
        };
        player.setOnCompletionListener(mp -> onTrackCompleted(mp));
        player.setOnErrorListener((mp, what, extra) -> onError(mp, what, extra));
    }

    // 处理播放完成逻辑
    private void onTrackCompleted(MediaPlayer mp) {
        // 停止上报进度
        if (progressRunnable != null) {
            // Cancels the finished item's report; playTrack posts a fresh one for the next item.
            handler.removeCallbacks(progressRunnable);
        }
        // On the last item nothing more happens: with 3 items and index 2, the test 2 < 2 fails,
        // so playback ends and the index stays at 2.
        if (currentIndex < playlist.size() - 1) {
            int newIndex = currentIndex + 1; // 准备播放的新索引

            // 更新当前索引并准备播放下一首音频
            currentIndex = newIndex;
            // The same-index guard in playTrack does not skip here, because the player has stopped
            // after completion.
            playTrack(currentIndex);
            // 通知主界面，音频已经发生变化
            if (trackListener != null) {
                trackListener.onTrackChanged(newIndex);
            }
        }
    }

    // 处理播放错误逻辑
    private boolean handlePlaybackError(MediaPlayer mp, int what, int extra) {
        // Unlike onTrackCompleted, the index is not set here; playTrack sets currentIndex itself.
        if (currentIndex < playlist.size() - 1) {
            int newIndex = currentIndex + 1; // 准备播放的新索引
            playTrack(newIndex); // 尝试播放下一个音频
            // 通知主界面，音频已经发生变化
            if (trackListener != null) {
                trackListener.onTrackChanged(newIndex);
            }
        }
        // Returning true marks the error as handled, so MediaPlayer does not also invoke the
        // completion listener for it.
        return true; // 表示错误已处理
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        // 重置播放状态和相关资源
        handler.removeCallbacksAndMessages(null); // 清理 Handler
    }


    @Override
    public boolean onUnbind(Intent intent) {
        // 当解绑时，释放资源
        if (player != null) {
            player.release();
            player = null;
        }
        // 重置播放状态和相关资源
        handler.removeCallbacksAndMessages(null); // 清理 Handler
        return super.onUnbind(intent);
    }

    public boolean onError(MediaPlayer mp, int what, int extra) {
        return handlePlaybackError(mp, what, extra);
    }


    // 创建通知栏
    private Notification createNotification() {
        Intent notificationIntent = new Intent(this, courseLogActivity.class); // 点击通知时打开的 Activity
        // The kid is wrapped as a one-key JSON object, for example kid "12" gives {"kid":"12"} in
        // the JOB_DATA extra.
        notificationIntent.putExtra("JOB_DATA", GsonUtils.toJson(java.util.Collections.singletonMap("kid", kid))); // 日志读取的作业信息
        // FLAG_UPDATE_CURRENT swaps the extras of the existing request-code-0 intent, so after
        // setKid a tap opens the screen with the new kid.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle("开启音频播放服务")
                .setContentText("音频播放中...")
                .setSmallIcon(R.drawable.icon_logo_bg) // 设置通知图标
                .setContentIntent(pendingIntent) // 设置点击通知时的意图
                .build();
    }


    // 创建通知渠道 (适用于 Android 8.0+)
    private void createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }


    // 切换音频
    public synchronized void playTrack(int index) {
        // Rejects indices past the end; negative ones are filtered by the range check further
        // down.
        if(playlist == null || playlist.size() <= index) {
            return;
        }
        // Picking the item already playing does nothing, but a paused current item is reloaded
        // from the start.
        if (currentIndex == index && player.isPlaying()) { // 如果当前音频与播放列表中的相同且正在播放
            return; // 则不会重新播放
        }
        currentIndex = index;
        System.out.println("音频：开始播放");
        // 检查播放器的状态
        resetPlayer();
        if (index >= 0 && index < playlist.size()) {
            try {
                System.out.println("音频：可以播放");
                // 指定要播放的新音频文件路径
                String audioFilePath = playlist.get(index).getMname();
                player.setDataSource(audioFilePath);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 准备播放器
                player.prepare();

                // 开始播放
                player.start();
            } catch (IOException e) {
                System.out.println("音频：不行出错了1" + e.getMessage());
                e.printStackTrace();
                // An IO failure skips forward in the same way as a playback error.
                handlePlaybackError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            } catch (IllegalStateException e) {
                System.out.println("音频：不行出错了" + e.getMessage());
                e.printStackTrace();
                // 尝试播放下一个音频
                if (currentIndex < playlist.size() - 1) {
                    int newIndex = currentIndex + 1; // 准备播放的新索引
                    playTrack(newIndex); // 尝试播放下一个音频
                    // 通知主界面，音频已经发生变化
                    if (trackListener != null) {
                        trackListener.onTrackChanged(newIndex);
                    }
                }
            }
            // 开始定时上报进度
            handler.removeCallbacks(progressRunnable);
            // This runs after both success and failure and replaces any pending report; the first
            // report comes 60 s after start.
            handler.postDelayed(progressRunnable, 60000);
        }
    }

    // 选中切换音频
    public void playFrom(int index) {
        // An empty or missing list is ignored; bounds are left to playTrack.
        if (playlist != null && !playlist.isEmpty()) {
            playTrack(index);
        }
    }

    // 获取播放状态
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
    // 暂停播放
    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progressRunnable);
        }
    }

    // 继续播放
    public void resumePlayback() {
        if (player != null && !player.isPlaying()) {
            player.start();
            // The first report comes a full 60 s after resuming, not the rest of the earlier
            // interval.
            handler.postDelayed(progressRunnable,60000);
        }
    }

    // 获取当前播放的索引
    public int getCurrentIndex() {
        return currentIndex;
    }

    // 获取当前播放位置
    public int getCurrentPosition() {
        // Milliseconds, as MediaPlayer reports them.
        return player != null ? player.getCurrentPosition() : 0;
    }

    // 获取总时长
    public int getDuration() {
        return player != null ? player.getDuration() : 0;
    }

    // 设置播放位置
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    public void setPlayList(List<courseLogDetailsBean.DtkcmediaDTO> newPlaylist) {
        // Only the reference is stored; currentIndex is kept, so the caller chooses the index to
        // play next.
        playlist = newPlaylist;
    }


    public void setKid(String kid) {
        this.kid = kid;
        // Posting again under the same id replaces the shown notification, so its tap intent
        // carries the new kid.
        startForeground(NOTIFICATION_ID, createNotification());
    }

    public void setTrackChangeListener(TrackChangeListener listener) {
        this.trackListener = listener;
    }

    public void setProgressReportListener(ProgressReportListener listener) {
        this.reportListener = listener;
    }

    // 重置播放器
    public void resetPlayer() {
        // The report is cancelled only when audio was playing; reset clears the source in every
        // case.
        if(player.isPlaying()){
            player.stop();
            // 移除回调以停止进度上报
            if (progressRunnable != null) {
                handler.removeCallbacks(progressRunnable);
            }
        }
        player.reset();
    }
}
