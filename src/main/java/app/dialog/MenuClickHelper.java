package app.dialog;

import c.k.b.f_2;

/** The default body of a menu listener's cancel: nothing to do. */
public final class MenuClickHelper {

    private MenuClickHelper() {
    }

    public static void dispatch(MenuDialogs.OnMenuClickListener<?> listener, f_2 dialog) {
    }
}
