/*
 * Provides a cancel handler for video selection listeners that deliberately does nothing.
 */
package app.ui.bridge;

import com.obdera.english.ui.activity.VideoSelectActivity;

public final class VideoSelectCancelHelper {
    public static void onCancel(VideoSelectActivity.VideoSelectListener callback) {
        // 不执行任何操作。
    }
}
