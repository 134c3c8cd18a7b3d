package app.ui.bridge;

import com.obdera.english.ui.activity.ImageSelectActivity;

public final class ImageSelectHelper {

    /**
     * Cancelling an image selection needs no action, and the callback is ignored.
     */
    public static void handleCancel(ImageSelectActivity.OnImageSelectListener callback) {
        // 不执行任何操作。
    }

}
