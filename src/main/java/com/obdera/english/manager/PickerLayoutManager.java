package com.obdera.english.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical picker: the list is padded so that any item can sit in the middle, scrolls snap an
 * item to the middle, and that item is the picked one.
 */
public final class PickerLayoutManager extends LinearLayoutManager {

    /** Told when the list starts or stops scrolling; IDLE means a new item may be picked. */
    public interface OnPickerListener {
        void onPickerStateChanged(RecyclerView recyclerView, int state);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(context);
        }
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private OnPickerListener listener;
    private int itemHeight;
    /** The position asked for and not yet laid out, else NO_POSITION. */
    private int pending = RecyclerView.NO_POSITION;

    private PickerLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    public void setOnPickerListener(OnPickerListener listener) {
        this.listener = listener;
    }

    /** The item in the middle (or the one asked for, before the list is laid out). */
    public int getPickedPosition() {
        if (pending == RecyclerView.NO_POSITION && getChildCount() > 0) {
            View picked = snapHelper.findSnapView(this);
            if (picked != null) {
                return getPosition(picked);
            }
        }
        return Math.max(0, Math.min(pending, getItemCount() - 1));
    }

    /** Puts the item in the middle. */
    @Override
    public void scrollToPosition(int position) {
        pending = position;
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        view.setClipToPadding(false);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (itemHeight == 0 && state.getItemCount() > 0) {
            View probe = recycler.getViewForPosition(0);
            measureChildWithMargins(probe, 0, 0);
            itemHeight = getDecoratedMeasuredHeight(probe);
            recycler.recycleView(probe);
        }
        // Half the free height above and below, so the first and last items reach the middle.
        int padding = Math.max(0, (getHeight() - itemHeight) / 2);
        if (recyclerView != null && itemHeight > 0 && recyclerView.getPaddingTop() != padding) {
            recyclerView.setPadding(recyclerView.getPaddingLeft(), padding, recyclerView.getPaddingRight(), padding);
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0) {
            pending = RecyclerView.NO_POSITION;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null && recyclerView != null) {
            listener.onPickerStateChanged(recyclerView, state);
        }
    }
}
