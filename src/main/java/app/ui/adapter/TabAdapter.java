/*
 * Runs a row of selectable tabs built from string items, in one of two row layouts chosen at
 * construction. The adapter is its own click listener. A click asks the optional
 * TabSelectListener, then stores selectedIndex and redraws, and each holder reads selectedIndex in
 * onBindView to mark its title and underline. With equal width on, the layout manager is a grid
 * whose column count equals the item count. LayoutRefreshObserver rebuilds that grid after
 * inserts, removals or a full change, and moves the selection after removals.
 */
package app.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;
import com.obdera.english.R;

/**
 *    desc   : 标签切换适配器
 */
public final class TabAdapter extends AppBaseAdapter<String> implements BaseItemAdapter.OnItemClickListener {

    /**
     * These are the view type codes. getItemViewType returns the constructor's type for every row,
     * so that type must be one of these two, or onCreateViewHolder throws.
     */
    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SLIDING = 2;

    /** 当前选中位置 */
    private int selectedIndex = 0;

    /** 布局类型 */
    private final int itemType;

    /** 是否等宽排列 */
    private final boolean equalWidth;

    /** 选中时的监听 */
    @Nullable
    private TabSelectListener tabSelectListener;

    public TabAdapter(Context context) {
        // Defaults to the design layout with equal-width tabs.
        this(context, TYPE_DESIGN, true);
    }

    public TabAdapter(Context context, int type, boolean equalWidth) {
        super(context);
        itemType = type;
        this.equalWidth = equalWidth;

        setOnItemClickListener(this);
        // The observer is registered here so the layout manager follows every change in item count
        // from the start.
        registerAdapterDataObserver(new LayoutRefreshObserver());
    }

    /**
     * 获取当前选中条目的位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (!equalWidth) {
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        } else {
            // There is one column per tab so the tabs share the width equally; for example, 3 tabs
            // give 3 columns of a third each. An empty list still gets 1 column, because a grid
            // needs at least one span.
            int count = getCount();
            if (count < 1) {
                count = 1;
            }
            return new GridLayoutManager(context, count, RecyclerView.VERTICAL, false);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 禁用加载动画
        recyclerView.setItemAnimator(null);
    }

    @Override
    public int getItemViewType(int position) {
        return itemType;
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DESIGN) {
            return new DesignTabHolder();
        } else if (viewType == TYPE_SLIDING) {
            return new SlidingTabHolder();
        } else {
            throw new IllegalArgumentException("are you ok?");
        }
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Reselecting the current tab returns early, so the listener is not asked.
        if (selectedIndex == position) {
            return;
        }
        if (tabSelectListener == null) {
            selectedIndex = position;
            notifyDataSetChanged();
            return;
        }
        // If the listener refuses, selectedIndex and the display stay as they were.
        if (tabSelectListener.canSelect(recyclerView, position)) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置 Tab 选中监听
     */
    public void setTabSelectListener(@Nullable TabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * 设置选中位置
     */
    public void setSelectedIndex(int index) {
        // Unlike a click, this skips the listener and redraws only the old and new rows. For
        // example, moving from 0 to 2 notifies row 0 and then row 2.
        if (selectedIndex == index) {
            return;
        }
        notifyItemChanged(selectedIndex);
        selectedIndex = index;
        notifyItemChanged(selectedIndex);
    }

    /**
     * desc   : 滑动标签列表
     */
    public final class SlidingTabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;

        /**
         * Both sizes are read from dimension resources as whole pixels. They serve as animation
         * endpoints and for comparison with the title's current size.
         */
        private final int normalTextSize;
        private final int selectedTextSize;

        private SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            normalTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            selectedTextSize = (int) getResources().getDimension(R.dimen.sp_15);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            // With equal width, the row view takes the full width of its grid cell instead of its
            // content width, the same as in DesignTabHolder.
            if (!equalWidth) {
                return;
            }
            View view = getItemView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedIndex == position);
            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
            // The current size is truncated to int so it can be compared with the stored sizes. A
            // row whose size already equals its target is not animated, so rebinding an unchanged
            // row does nothing visible. A row that has just gained or lost the selection animates
            // over 100 ms.
            int currentTextSize = (int) titleView.getTextSize();
            if (selectedIndex == position) {
                if (currentTextSize != selectedTextSize) {
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                if (currentTextSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        private void animateTextSize(int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each animation frame sets the size in pixels, the same unit as the stored sizes.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (Integer) animation.getAnimatedValue());
        }
    }

    /**
     * desc   : 设计标签列表
     */
    public final class DesignTabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final TextView titleView;
        private final View lineView;

        private DesignTabHolder() {
            super(R.layout.tab_item_design);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            if (!equalWidth) {
                return;
            }
            View view = getItemView();
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position));
            titleView.setSelected(selectedIndex == position);
            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 根据是否等宽排列，控制添加/移除子项，监听刷新布局管理器
     */
    public final class LayoutRefreshObserver extends RecyclerView.AdapterDataObserver {

        private LayoutRefreshObserver() {
        }

        @Override
        public void onChanged() {
            refreshLayout();
        }

        /**
         * Changes and moves keep the item count, so the column count needs no rebuild and these
         * callbacks do nothing.
         */
        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {

        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {

        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayout();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayout();
            int selected = getSelectedIndex();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                // For example, with tab 5 selected and two items removed from position 1, the
                // selection moves to 3.
                setSelectedIndex(selected - itemCount);
            } else if (selected >= positionStart) {
                // With five tabs, removing positions 3 and 4 while 4 is selected leaves three
                // tabs, so min(3, 2) selects index 2.
                setSelectedIndex(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedIndex());
            }
        }

        /**
         * Only equal-width mode needs a new grid, and only once the adapter is attached to a
         * RecyclerView; otherwise nothing happens.
         */
        private void refreshLayout() {
            if (!equalWidth) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(generateDefaultLayoutManager(TabAdapter.this.getContext()));
        }
    }

    /**
     * desc   : Tab 选中监听器
     */
    public interface TabSelectListener {

        /**
         * 是否可以选中
         */
        boolean canSelect(RecyclerView recyclerView, int position);
    }
}
