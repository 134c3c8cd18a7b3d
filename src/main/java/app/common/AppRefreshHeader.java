/*
 * Classic pull-to-refresh header that also accepts a color list.
 */
package app.common;

import android.content.Context;

import com.scwang.smart.refresh.header.ClassicsHeader;

/** The app's pull-to-refresh header. */
public final class AppRefreshHeader extends ClassicsHeader {

    public AppRefreshHeader(Context context) {
        super(context);
    }

    /**
     * Only the first color is used, as the accent; an empty list changes nothing.
     */
    public AppRefreshHeader setColorScheme(int... colors) {
        if (colors.length > 0) {
            setAccentColor(colors[0]);
        }
        return this;
    }
}
