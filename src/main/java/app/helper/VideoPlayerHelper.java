package app.helper;

import app.action.MessageAction;

import com.obdera.english.widget.cuserPlayerView;

/** What a video page does as its player starts, pauses, resumes or fails: the screen stays on while it plays. */
public final class VideoPlayerHelper {

    private VideoPlayerHelper() {
    }

    public static void onPlayStart(MessageAction page, cuserPlayerView player) {
        player.setKeepScreenOn(true);
    }

    public static void onPlayPause(MessageAction page, cuserPlayerView player) {
        player.setKeepScreenOn(false);
    }

    public static void onPlayResume(MessageAction page, cuserPlayerView player) {
        player.setKeepScreenOn(true);
    }

    public static void onPlayError(MessageAction page, cuserPlayerView player) {
        player.setKeepScreenOn(false);
        page.toast("视频播放失败");
    }
}
