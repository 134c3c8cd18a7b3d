package app.ui.dialog;

import com.kit.base.BaseDialog;

/** The default body of a reset listener's onPrepare: nothing to do. */
public final class ResetDialogHelper {

    private ResetDialogHelper() {
    }

    public static void prepare(ResetDialogs.ResetListener listener, BaseDialog dialog) {
    }
}
