/*
 * Provides a cancel handler for registration listeners that deliberately does nothing.
 */
package app.ui.bridge;

import com.obdera.english.ui.activity.RegisterActivity;

public final class RegisterCancelHelper {

    public static void onCancel(RegisterActivity.RegisterListener callback) {
        // 不执行任何操作。
    }

}
