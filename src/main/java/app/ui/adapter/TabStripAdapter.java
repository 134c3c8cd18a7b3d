/*
 * Shows a strip of string tabs with one selected, kept in selectedIndex. Clicks pass through
 * onItemClick, which asks an optional OnTabSelectListener and rebinds all rows if accepted;
 * setSelectedIndex rebinds only the old and new rows. Layout is a one-row grid with a span per tab
 * when equalWidth is true, or a horizontal list otherwise. LayoutRefreshObserver, registered at
 * construction, rebuilds the grid on count changes and moves the selection after removals. The
 * view type passed to the constructor picks one holder style for all rows: an underline with a
 * bold title, or an animated text size.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;

import com.kit.base.BaseItemAdapter;

import com.obdera.english.R;

/**
 * TabLayout 适配器
 *
 */
public final class TabStripAdapter extends AppBaseAdapter<String>
        implements BaseItemAdapter.OnItemClickListener {

    /** Tab 选择监听 */
    @Nullable
    private OnTabSelectListener tabSelectListener;

    /** 当前选中的 Tab 索引 */
    private int selectedIndex = 0;

    /**
     * Chooses between the stretched one-row grid and the horizontal list, and whether holders
     * widen their items to MATCH_PARENT.
     */
    private final boolean equalWidth;
    /**
     * The same value is used for every position; only TYPE_DESIGN and TYPE_SLIDING are accepted by
     * onCreateViewHolder.
     */
    private final int viewType;

    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SLIDING = 2;

    /**
     * Defaults to the design style with equal widths.
     */
    public TabStripAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    public TabStripAdapter(Context context, int type, boolean equalWidth) {
        super(context);
        viewType = type;
        this.equalWidth = equalWidth;
        setOnItemClickListener(this);
        // Registering the observer here keeps the grid's span count and the selected index in step
        // with later list changes.
        registerAdapterDataObserver(new TabStripAdapter.LayoutRefreshObserver());
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // With equal widths, there is one grid span per tab, so all tabs fit in a single row. With
        // no items the span count is raised to 1, because GridLayoutManager rejects values below
        // 1.
        if (equalWidth) {
            int spanCount = getCount();
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        } else {
            // 水平排列
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TabStripAdapter.TYPE_DESIGN:
                return new TabStripAdapter.DesignTabViewHolder();
            case TabStripAdapter.TYPE_SLIDING:
                return new TabStripAdapter.SlidingTabViewHolder();
            default:
                // Any view type other than the two constants ends here.
                throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onItemClick(@Nullable RecyclerView recyclerView, @Nullable View itemView, int position) {
        // Re-clicking the selected tab is ignored before the listener is consulted.
        if (selectedIndex == position) {
            return;
        }
        // Without a listener, every click changes the selection.
        if (tabSelectListener == null) {
            selectedIndex = position;
            notifyDataSetChanged();
            return;
        }
        // A rejected click changes nothing. An accepted one rebinds every row, and through the
        // observer's onChanged also rebuilds the grid layout manager.
        if (tabSelectListener.onTabSelect(recyclerView, position)) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing the item animator makes rebinding rows instant; only the sliding holder
        // animates, and only its own text size.
        recyclerView.setItemAnimator(null);
    }

    /**
     * 获取当前选中 Tab 索引
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * 设置 Tab 选择监听器
     */
    public void setTabSelectListener(@Nullable TabStripAdapter.OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * 设置当前选择 Tab 索引
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex == index) {
            return;
        }

        // The old row is marked before the field changes, but both rows bind later with the new
        // value, so the old row draws as unselected.
        notifyItemChanged(selectedIndex);
        selectedIndex = index;
        notifyItemChanged(index);
    }

    /**
     * Tab 切换选择监听
     */
    public interface OnTabSelectListener {

        /**
         * 当某个 Tab 被选择时回调此方法
         *
         * @param recyclerView      RecyclerView 对象
         * @param position          被选择的 Tab 索引
         *
         * @return                  返回 true 表示 Tab 可以选择，返回 false 表示拒绝选择
         */
        boolean onTabSelect(@Nullable RecyclerView recyclerView, int position);
    }

    /**
     * TabStrip 样式类型一
     */
    public final class DesignTabViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final TextView titleView;
        private final View lineView;

        private DesignTabViewHolder() {
            super(R.layout.tab_item_design_ranking);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            // In grid mode each item is stretched to MATCH_PARENT width to fill its span.
            if (equalWidth) {
                final View itemView = getItemView();
                final ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));

            titleView.setSelected(selectedIndex == position);
            // Bold marks the selected tab; the line below is shown only under it and stays
            // INVISIBLE elsewhere, so every row keeps the same height.
            titleView.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);

            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * TabStrip 样式类型二
     */
    public final class SlidingTabViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;

        private final View lineView;

        private final int minTextSize;
        private final int maxTextSize;

        private SlidingTabViewHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);

            lineView = findViewById(R.id.v_tab_sliding_line);

            // sp_14 and sp_15 are read as pixels and cast to int; these ints are the bounds
            // onBindView compares against.
            minTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            maxTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            // A new holder starts at the smaller size, so only a selected row animates on its
            // first bind.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);

            if (equalWidth) {
                final View itemView = getItemView();
                final ViewGroup.LayoutParams params = itemView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setLayoutParams(params);
            }
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));

            titleView.setSelected(selectedIndex == position);

            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            // getTextSize is a float in pixels; truncating it matches the int bounds in the checks
            // below.
            int textSize = (int) titleView.getTextSize();

            if (selectedIndex == position) {
                // The comparison avoids restarting an animation when a rebind finds the row
                // already at its target size.
                if (textSize != maxTextSize) {
                    animateTextSize(minTextSize, maxTextSize);
                }
            } else {
                if (textSize != minTextSize) {
                    animateTextSize(maxTextSize, minTextSize);
                }
            }
        }

        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
            // Applies each int step in pixels, the same unit as the bounds.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }

        /**
         * Start and end values despite the parameter names; the shrink call swaps them. A fresh
         * 100 ms animator is started on every call.
         */
        private void animateTextSize(int minTextSize, int maxTextSize) {
            ValueAnimator animator = ValueAnimator.ofInt(minTextSize, maxTextSize);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }
    }


    public final class LayoutRefreshObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Events that keep the item count need no new span count. These methods also receive
         * setSelectedIndex's own notifyItemChanged calls and must stay empty to avoid looping.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // do nothing
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // do nothing
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            // do nothing
        }

        @Override
        public void onChanged() {
            // A full data reset may change the count, so the grid is rebuilt.
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayoutManager();
            int selected = getSelectedIndex();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                // Example: six tabs with 5 selected. Removing positionStart 0 with itemCount 2
                // gives 5 ≥ 2, so the selection moves to 3.
                setSelectedIndex(selected - itemCount);
            } else if (selected >= positionStart) {
                setSelectedIndex(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedIndex());
            }
        }

        /**
         * Horizontal mode does not depend on item count, so it returns early; a null from getRecyclerView() is
         * skipped.
         */
        private void refreshLayoutManager() {
            if (!equalWidth) {
                return;
            }
            final RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            // The grid's span count is taken from getCount() when the manager is built, so a new
            // manager is needed whenever the count changes.
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }
    }
}
