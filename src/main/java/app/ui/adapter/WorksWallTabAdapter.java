/*
 * Adapter for a row of String tabs in one of two styles, picked by the mode given to the
 * constructor and returned as the view type for every position. The selected index is kept in
 * selectedPosition; holders read it while binding, onItemClick changes it when the optional
 * OnTabSelectListener allows, and setSelectedPosition changes it from code. When fullWidth is set,
 * a LayoutRefreshObserver swaps in a new GridLayoutManager whenever the count changes, giving each
 * tab one column; otherwise a horizontal LinearLayoutManager is used and never replaced.
 */
package app.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;
import com.obdera.english.R;

/**
 *    desc   : 自定义 tab 列表适配器
 */
public final class WorksWallTabAdapter extends AppBaseAdapter<String>
        implements BaseItemAdapter.OnItemClickListener {
    //滑动样式
    public static final int MODE_SLIDING = 2;

    //设计样式
    public static final int MODE_DESIGN = 1;

    /**
     * Either MODE_DESIGN or MODE_SLIDING; any other value reaches the default branch of
     * onCreateViewHolder and throws IllegalArgumentException.
     */
    private final int itemViewType;
    /**
     * Chooses grid columns plus match_parent holders when true, a horizontal linear list when
     * false.
     */
    private final boolean fullWidth;
    @Nullable
    private WorksWallTabAdapter.OnTabSelectListener listener;

    /**
     * Zero-based index of the highlighted tab, 0 until changed.
     */
    private int selectedPosition = 0;

    /**
     * Uses design style and full width.
     */
    public WorksWallTabAdapter(Context context) {
        this(context, MODE_DESIGN, true);
    }

    public WorksWallTabAdapter(Context context, int mode, boolean fullWidth) {
        super(context);
        itemViewType = mode;
        this.fullWidth = fullWidth;
        // Clicks come back to this adapter's onItemClick.
        setOnItemClickListener(this);
        // LayoutRefreshObserver calls refreshLayoutManager from its a, d and f callbacks, so the column
        // count follows the item count.
        registerAdapterDataObserver(new WorksWallTabAdapter.LayoutRefreshObserver());
    }

    /**
     * 当 item 数量发生改变时布局管理器也要跟着进行切换
     */
    public final class LayoutRefreshObserver extends RecyclerView.AdapterDataObserver {

        private LayoutRefreshObserver() {}

        /**
         * Also runs after onItemClick, since it calls notifyDataSetChanged.
         */
        @Override
        public void onChanged() {
            refreshLayoutManager();
        }

        /**
         * Item content changes leave the count as it was, so nothing is rebuilt.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayoutManager();
        }

        /**
         * A move keeps the count, and the selected index stays as it was even if that tab moved.
         */
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The grid is rebuilt before the selection is moved, so its columns match the new
            // count.
            refreshLayoutManager();
            int selected = getSelectedPosition();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                // E.g. selected 4, removing 1 item at 0: 4 >= 1, so the selection becomes 3.
                setSelectedPosition(selected - itemCount);
            } else if (selected >= positionStart) {
                // E.g. selected 0 after removing 1 item at 0 with 2 left: min(0, 1) is 0, the same
                // index, so only the extra notify below redraws it.
                setSelectedPosition(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedPosition());
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 刷新布局管理器
     */
    private void refreshLayoutManager() {
        // Only full-width mode ties the layout to the count.
        if (!fullWidth) {
            return;
        }

        RecyclerView recyclerView = getRecyclerView();
        // No RecyclerView is attached yet, so there is nothing to update.
        if (recyclerView == null) {
            return;
        }

        recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (fullWidth) {
            // 铺满宽度时使用网格布局管理器，列数就是 Item 数量
            int spanCount = getCount();
            // GridLayoutManager needs at least one span; e.g. 3 tabs give 3 columns, an empty list
            // gives 1.
            if (spanCount < 1) {
                spanCount = 1;
            }
            return new GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false);
        }
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing the animator stops change animations when the highlight moves between tabs.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    @NonNull
    public BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                                        int viewType) {
        // viewType is the mode returned by getItemViewType.
        switch (viewType) {
            case MODE_DESIGN:
                return new WorksWallTabAdapter.DesignTabHolder();
            case MODE_SLIDING:
                return new WorksWallTabAdapter.SlidingTabHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    /**
     * Re-clicking the selected tab does nothing. With a listener, its onTabSelect result decides:
     * true selects and rebinds every tab, false keeps the old selection untouched.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 如果位置没有变化就从此不处理
        if (selectedPosition == position) {
            return;
        }
        if (listener == null) {
            // 如果没有设置监听，那么直接切换 tab，不询问是否允许切换
            selectedPosition = position;
            notifyDataSetChanged();
            return;
        }
        if (listener.onTabSelect(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Sliding-style tab with title and underline, where the selected title is animated from the
     * sp_14 size to the sp_15 size.
     */
    public final class SlidingTabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder
            implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;
        private final int smallTextSize;
        private final int largeTextSize;

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            // Sizes are read in pixels and truncated to int so they match the int taken from
            // getTextSize in onBindView.
            smallTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            largeTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            // Every holder starts at the small size, which onBindView compares against.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, smallTextSize);

            if (!fullWidth) {
                return;
            }
            // 使 Item 宽度 match_parent
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            // An animation starts only when the size differs from the target for this tab's state,
            // so repeat binds at the right size leave the text alone.
            int size = (int) titleView.getTextSize();
            if (selectedPosition == position) {
                if (size != largeTextSize) {
                    animateTextSize(smallTextSize, largeTextSize);
                }
            } else {
                if (size != smallTextSize) {
                    animateTextSize(largeTextSize, smallTextSize);
                }
            }
        }

        private void animateTextSize(int start, int end) {
            // A new ValueAnimator runs for 100 ms and calls onAnimationUpdate with each int step.
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // The boxed Integer from the ofInt animator is applied as a pixel size.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (Integer) valueAnimator.getAnimatedValue());
        }
    }

    /**
     * Design-style tab: the selected title is bold with its underline visible, others are normal
     * with the underline hidden but still taking space.
     */
    public final class DesignTabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {
        private final TextView titleView;
        private final View lineView;

        private DesignTabHolder() {
            super(R.layout.tab_item_design_works_wall);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);

            if (!fullWidth) {
                return;
            }
            // 使 Item 宽度 match_parent
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedPosition == position);
            titleView.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Moves the highlight from code, skipping the listener and redrawing only the two affected
     * tabs; passing the current index does nothing.
     */
    public void setSelectedPosition(int position) {
        int previousSelectedPosition = selectedPosition;
        if (previousSelectedPosition == position) {
            return;
        }
        notifyItemChanged(previousSelectedPosition);
        selectedPosition = position;
        notifyItemChanged(position);
    }

    public void setOnTabSelectListener(@Nullable OnTabSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectListener {
        /**
         * Return true to accept the new tab, false to veto it.
         */
        boolean onTabSelect(RecyclerView recyclerView, int position);
    }
}
