package app.action;

import c.k.g.k;

/** Toasts for screens and dialogs. */
public interface MessageAction {

    default void toast(CharSequence text) {
        k.t(text);
    }

    default void toast(int id) {
        k.t(id);
    }
}
