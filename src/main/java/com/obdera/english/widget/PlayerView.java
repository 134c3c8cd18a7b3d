package com.obdera.english.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.Locale;

/**
 * A video player with the platform's play/pause/seek controller; tells its listener when a video
 * has played to the end.
 */
public final class PlayerView extends VideoView implements MediaPlayer.OnCompletionListener {

    /** Told when the video has played to its end. */
    public interface OnPlayListener {
        void onPlayEnd(PlayerView view);
    }

    private OnPlayListener listener;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMediaController(new MediaController(context));
        setOnCompletionListener(this);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** Plays this address (a URL or a local path) from the start. */
    public void setVideoSource(String source) {
        setVideoPath(source);
        start();
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        if (listener != null) {
            listener.onPlayEnd(this);
        }
    }

    /** A time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on: 83000 gives "01:23". */
    public static String formatTime(int time) {
        int seconds = time / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.ROOT, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
