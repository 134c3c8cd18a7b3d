/*
 * The builder puts title, source and play type into the Intent. initView registers this activity
 * as the player's listener, and initData gives the player the title and source from the extras.
 * onPlayEnd compares the play type with PLAY_TYPE_BOOK, and onPause pauses playback.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.CourseLogBinding;
import app.common.LocalEvent;

import com.obdera.english.R;
import com.obdera.english.widget.PlayerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays one video full screen under its title. A book's reading video (play type 1) posts
 * LocalEvent "NOTIC_VIDEO_END" each time it plays to the end, which awards the reading points.
 */
public final class VideoPlayActivity extends CourseLogBinding implements PlayerView.OnPlayListener {

    /**
     * The only play type that posts the end event; any other value, including the builder's
     * default of 0, plays without it.
     */
    public static final int PLAY_TYPE_BOOK = 1;

    private static final String TITLE = "title";
    private static final String SOURCE = "source";
    private static final String PLAY_TYPE = "playType";

    private PlayerView playerView;

    /** What to play: title, address (URL or path) and play type (0 by default). */
    public static final class VideoPlayBuilder {
        private String title;
        private String source;
        private int playType;

        public VideoPlayBuilder setVideoTitle(String title) {
            this.title = title;
            return this;
        }

        public VideoPlayBuilder setVideoSource(String source) {
            this.source = source;
            return this;
        }

        public VideoPlayBuilder setPlayType(int playType) {
            this.playType = playType;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, VideoPlayActivity.class)
                    .putExtra(TITLE, title).putExtra(SOURCE, source).putExtra(PLAY_TYPE, playType);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_play_activity;
    }

    @Override
    public void initView() {
        playerView = findViewById(R.id.pv_video_play_view);
        // Registered in initView, so the listener is already set when initData hands the player
        // its source.
        playerView.setOnPlayListener(this);
    }

    @Override
    public void initData() {
        setTitle(getString(TITLE));
        playerView.setVideoSource(getString(SOURCE));
    }

    @Override
    public void onPlayEnd(PlayerView view) {
        // Checked on every end, so a book video that is played again posts the event again each
        // time.
        if (getIntParam(PLAY_TYPE) == PLAY_TYPE_BOOK) {
            EventBus.getDefault().post(new LocalEvent("NOTIC_VIDEO_END"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses after the base class has handled onPause, so the video stops while the screen is
        // hidden.
        playerView.pause();
    }
}
