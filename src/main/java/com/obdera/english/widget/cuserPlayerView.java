package com.obdera.english.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * The works-wall video player: a VideoView under a bar with a back item and a title. A tap on the
 * video pauses or resumes it; each state change goes to the PlayerListener, the back item to the
 * ControlListener.
 */
public final class cuserPlayerView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public interface PlayerListener {
        void onPrepared(cuserPlayerView player);

        void onPlayStart(cuserPlayerView player);

        void onPlayPause(cuserPlayerView player);

        void onPlayResume(cuserPlayerView player);

        void onPlayError(cuserPlayerView player);

        void onPlayComplete(cuserPlayerView player);
    }

    public interface ControlListener {
        void onLeftClick(View view);
    }

    private final VideoView videoView;
    private final TextView titleView;
    private PlayerListener playerListener;
    private ControlListener controlListener;
    private String videoUrl;
    private boolean autoPlay = true;
    /** Started since the last load or completion: a later play() is a resume. */
    private boolean started;
    /** Stopped by release(): the next play() loads the video again. */
    private boolean released;

    public cuserPlayerView(Context context) {
        this(context, null);
    }

    public cuserPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                pause();
            } else {
                play();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        TextView backView = new TextView(context);
        backView.setText("〈 返回");
        backView.setTextColor(Color.WHITE);
        backView.setPadding(pad, pad, pad, pad);
        backView.setOnClickListener(v -> {
            if (controlListener != null) {
                controlListener.onLeftClick(v);
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        bar.addView(backView);
        bar.addView(titleView);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Loads the video; it starts on play(), or once prepared when auto play is on. */
    public void setVideoUrl(String url) {
        videoUrl = url;
        started = false;
        released = false;
        videoView.setVideoPath(url);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerListener(PlayerListener listener) {
        playerListener = listener;
    }

    public void setControlListener(ControlListener listener) {
        controlListener = listener;
    }

    /** Starts or resumes the video (reloading it after release()); nothing while it plays. */
    public void play() {
        if (videoUrl == null || videoView.isPlaying()) {
            return;
        }
        if (released) {
            setVideoUrl(videoUrl);
        }
        videoView.start();
        boolean resumed = started;
        started = true;
        if (playerListener != null) {
            if (resumed) {
                playerListener.onPlayResume(this);
            } else {
                playerListener.onPlayStart(this);
            }
        }
    }

    private void pause() {
        videoView.pause();
        if (playerListener != null) {
            playerListener.onPlayPause(this);
        }
    }

    public void seekTo(int position) {
        videoView.seekTo(position);
    }

    /** Stops the video and frees the media player. */
    public void release() {
        videoView.stopPlayback();
        started = false;
        released = true;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (autoPlay) {
            play();
        }
        if (playerListener != null) {
            playerListener.onPrepared(this);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        started = false;
        if (playerListener != null) {
            playerListener.onPlayComplete(this);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        started = false;
        if (playerListener != null) {
            playerListener.onPlayError(this);
        }
        return true;
    }
}
