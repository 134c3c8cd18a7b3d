package com.obdera.english.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * A CollapsingToolbarLayout that tells its listener when the toolbar collapses (its scrims show)
 * or expands again.
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /** Told each time the collapsed state changes. */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(XCollapsingToolbarLayout layout, boolean collapsed);
    }

    private OnOffsetChangedListener listener;
    private boolean collapsed;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (collapsed == shown) {
            return;
        }
        collapsed = shown;
        if (listener != null) {
            listener.onOffsetChanged(this, shown);
        }
    }

    public void setOnOffsetChangedListener(OnOffsetChangedListener listener) {
        this.listener = listener;
    }

    public boolean isCollapsed() {
        return collapsed;
    }
}
