package app.dialog;

import com.kit.base.BaseDialog;

/** The default body of a menu listener's cancel: nothing to do. */
public final class MenuClickHelper {

    private MenuClickHelper() {
    }

    public static void dispatch(MenuDialogs.OnMenuClickListener<?> listener, BaseDialog dialog) {
    }
}
