package app.ui.dialog;

import c.k.b.f_2;

/** The default body of a reset listener's onPrepare: nothing to do. */
public final class ResetDialogHelper {

    private ResetDialogHelper() {
    }

    public static void prepare(ResetDialogs.ResetListener listener, f_2 dialog) {
    }
}
