/*
 * Puts a status panel over a page's content and switches it between loading, empty, error and
 * custom-layout states. The panel is inflated the first time it is needed. Every state method goes
 * through state(), which calls show() first so the panel exists before any of its child views are
 * touched. state() then sets each item's visibility from its arguments and clears any earlier
 * custom layout. The retry listener is kept in a field, so it can be set before the panel exists.
 */
package com.obdera.english.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obdera.english.R;

/**
 * A status panel laid over a page's content: loading, empty (image and text), error with a retry
 * item, or a custom layout. Hidden means the content shows.
 */
public final class StatusLayout extends FrameLayout {

    /** Called when the retry item is tapped. */
    public interface OnRetryListener {
        void onRetryClick(StatusLayout layout);
    }

    private View panel;
    private ProgressBar progressBar;
    private ImageView iconView;
    private TextView textView;
    private TextView retryView;
    private ViewGroup customView;
    private OnRetryListener retryListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A clickable layout takes the touches that land on it, so taps on the overlay don't reach
        // the content underneath.
        setClickable(true);
    }

    /**
     * Inflates the panel only once, and later calls return at once. The panel is inflated without
     * attaching and then added by addView below, so it becomes this layout's only child.
     */
    private void ensurePanel() {
        if (panel != null) {
            return;
        }
        panel = LayoutInflater.from(getContext()).inflate(R.layout.widget_status_layout, this, false);
        progressBar = panel.findViewById(R.id.pb_status_progress);
        iconView = panel.findViewById(R.id.iv_status_icon);
        textView = panel.findViewById(R.id.tv_status_text);
        retryView = panel.findViewById(R.id.tv_status_retry);
        customView = panel.findViewById(R.id.fl_status_custom);
        // The field is read when the tap happens, so a listener set later takes effect without
        // binding the click again.
        retryView.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onRetryClick(this);
            }
        });
        addView(panel);
    }

    public void show() {
        ensurePanel();
        setVisibility(VISIBLE);
    }

    /**
     * Keeps the inflated panel and its views, so the next state call only has to make the layout
     * visible again.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public void showLoading() {
        state(true, null, null, false);
    }

    public void showEmpty(Drawable icon, CharSequence text) {
        state(false, icon, text, false);
    }

    /**
     * The listener is stored before state() shows the retry item. If the listener is null, the
     * item still shows, but tapping it calls nothing.
     */
    public void showError(Drawable icon, CharSequence text, OnRetryListener listener) {
        setOnRetryListener(listener);
        state(false, icon, text, true);
    }

    /** Shows the given layout in place of the standard items. */
    public void showLayout(int layoutId) {
        // Clears the previous custom children and hides the standard items first, so repeated
        // calls don't stack layouts inside customView.
        state(false, null, null, false);
        LayoutInflater.from(getContext()).inflate(layoutId, customView, true);
        customView.setVisibility(VISIBLE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
        // Before the panel is inflated, retryView is null and only the field changes. A null
        // listener leaves the item's visibility as it is.
        if (retryView != null && listener != null) {
            retryView.setVisibility(VISIBLE);
        }
    }

    private void state(boolean loading, Drawable icon, CharSequence text, boolean retry) {
        show();
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        iconView.setImageDrawable(icon);
        // A null icon or text hides that item. showLoading passes nulls for both, so only the
        // progress bar shows.
        iconView.setVisibility(icon == null ? GONE : VISIBLE);
        textView.setText(text);
        textView.setVisibility(text == null ? GONE : VISIBLE);
        retryView.setVisibility(retry ? VISIBLE : GONE);
        customView.removeAllViews();
        customView.setVisibility(GONE);
    }
}
