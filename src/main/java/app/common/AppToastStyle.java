package app.common;

import android.view.Gravity;

import c.k.g.k;

/** Toasts show near the bottom of the screen. */
public final class AppToastStyle implements k.Style {

    @Override
    public int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    public int getYOffset() {
        return 200;
    }
}
