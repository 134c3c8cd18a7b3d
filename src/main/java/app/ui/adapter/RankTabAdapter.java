/*
 * Presents a list of strings as tabs with one selected index, drawn in the sliding or design style
 * fixed by the viewType given at construction. A tap reaches onItemClick, which lets an optional
 * RankOnTabSelectListener refuse the change; otherwise the index moves and every row is redrawn.
 * selectTab moves the index without asking anyone and redraws only the old and new rows. The
 * RankSelectionObserver registered in the constructor keeps the grid's column count equal to the
 * tab count and shifts the selection when tabs are removed.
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

import com.obdera.english.R;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;

/**
 *    desc   : 通用的 TabSelect 适配器
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class RankTabAdapter extends AppBaseAdapter<String> implements BaseItemAdapter.OnItemClickListener {

    /**
     * 设计稿样式
     */
    public static final int TYPE_DESIGN = 1;

    /**
     * 普通样式
     */
    public static final int TYPE_SLIDING = 2;

    // Either TYPE_DESIGN or TYPE_SLIDING; any other value makes onCreateViewHolder throw.
    private final int viewType;

    /**
     * 是否使用 GridLayoutManager
     */
    private final boolean useGrid;

    /**
     * 当前选中的 item 下标
     */
    private int selected = 0;

    // When null, every tap on a different tab is accepted.
    @Nullable
    private RankOnTabSelectListener tabListener;

    // Returning false leaves selected and the drawn rows as they were; it is not called for a tap
    // on the tab already selected, nor by selectTab.
    public interface RankOnTabSelectListener {
        /**
         * 选择 Tab
         *
         * @return 是否选择成功
         */
        boolean onTabSelect2(RecyclerView recyclerView, int position);
    }

    public RankTabAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    public RankTabAdapter(Context context, int viewType, boolean useGrid) {
        super(context);
        this.viewType = viewType;
        this.useGrid = useGrid;
        setOnItemClickListener(this);
        // Registering here means every later notify call reaches the observer, keeping columns and
        // selection in step.
        registerAdapterDataObserver(new RankSelectionObserver());
    }

    // In grid mode all tabs share one row because the span equals the tab count, so 4 tabs give 4
    // columns; an empty list is raised to 1 because GridLayoutManager rejects a span below 1.
    // Otherwise the tabs form one horizontally scrolling row.
    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (useGrid) {
            int column = getCount();
            if (column < 1) {
                column = 1;
            }
            return new GridLayoutManager(context, column, GridLayoutManager.VERTICAL, false);
        } else {
            return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, rows redrawn for a new selection swap in place rather than
        // running RecyclerView's default change animation.
        recyclerView.setItemAnimator(null);
    }

    // The switch commits only after the listener, if any, agrees. The notifyDataSetChanged that
    // follows also reaches the observer's onChanged, which in grid mode installs a fresh layout
    // manager.
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // 如果选中的和上次一样，就不回调事件
        if (selected == position) {
            return;
        }
        if (tabListener == null) {
            selected = position;
            notifyDataSetChanged();
            return;
        }
        if (!tabListener.onTabSelect2(recyclerView, position)) {
            return;
        }
        selected = position;
        notifyDataSetChanged();
    }

    public int getSelected() {
        return selected;
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SLIDING:
                return new RankSlidingItemHolder();
            case TYPE_DESIGN:
                return new RankDesignItemHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    public void setOnTabSelectListener(@Nullable RankOnTabSelectListener listener) {
        tabListener = listener;
    }

    /**
     * 更新选中状态
     */
    public void selectTab(int position) {
        // Unlike onItemClick, this never asks tabListener. Its notifyItemChanged calls reach the
        // observer's onItemRangeChanged, which does nothing, so the layout manager is kept.
        if (selected == position) {
            // 如果选中的和上次一样，就不更新
            return;
        }
        // 更新上次选中的 item
        notifyItemChanged(selected);
        selected = position;
        // 更新这次选中的 item
        notifyItemChanged(selected);
    }

    // Sliding style: the selected title grows from the sp_14 size to the sp_15 size over 100 ms
    // and shows its line.
    public final class RankSlidingItemHolder extends BaseItemAdapter<?>.ItemHolder implements
            ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;

        private final int normalTextSize;
        private final int selectedTextSize;

        private RankSlidingItemHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            lineView = findViewById(R.id.v_tab_sliding_line);
            // Both are pixel sizes cut to int, the same unit and rounding onBindView uses when it
            // compares them with getTextSize.
            normalTextSize = (int) RankTabAdapter.this.getResources().getDimension(R.dimen.sp_14);
            selectedTextSize = (int) RankTabAdapter.this.getResources().getDimension(R.dimen.sp_15);
            // Each new holder starts at the normal size, so the first bind of the selected tab
            // animates it up.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            if (!useGrid) {
                return;
            }
            // 网格布局下让条目宽度铺满
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(RankTabAdapter.this.getItem(position));
            titleView.setSelected(selected == position);
            lineView.setVisibility(selected != position ? View.INVISIBLE : View.VISIBLE);

            // 判断文字大小有没有变化
            int newTextSize = (int) titleView.getTextSize();
            // An animation starts only when the drawn size differs from the target, so rebinding
            // an unchanged tab replays nothing; it always runs from the opposite end size, such as
            // sp_14 up to sp_15 for a newly selected tab.
            if (selected == position) {
                if (newTextSize != selectedTextSize) {
                    animateTextSize(normalTextSize, selectedTextSize);
                }
            } else {
                if (newTextSize != normalTextSize) {
                    animateTextSize(selectedTextSize, normalTextSize);
                }
            }
        }

        /**
         * Each call creates its own animator, and onAnimationUpdate applies every frame's value.
         */
        private void animateTextSize(int startValue, int endValue) {
            ValueAnimator animator = ValueAnimator.ofInt(startValue, endValue);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }
    }

    // Design style: the selected tab's title is bold and its line visible; other tabs have normal
    // weight and an invisible line that still takes its space.
    public final class RankDesignItemHolder extends BaseItemAdapter<?>.ItemHolder {

        private final TextView titleView;
        private final TextView lineView;

        private RankDesignItemHolder() {
            super(R.layout.tab_item_design_ranking_two);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            if (!useGrid) {
                return;
            }
            // 网格布局下让条目宽度铺满
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(RankTabAdapter.this.getItem(position));
            titleView.setSelected(selected == position);
            // 切换加粗样式
            titleView.setTypeface(null, selected != position ?
                    Typeface.NORMAL : Typeface.BOLD);
            lineView.setVisibility(selected != position ? View.INVISIBLE : View.VISIBLE);
        }
    }

    // Only events that can change the tab count rebuild the layout manager: full changes, inserts
    // and removals. Range changes and moves are ignored, which also keeps selectTab's
    // notifyItemChanged calls from looping back here.
    public final class RankSelectionObserver extends RecyclerView.AdapterDataObserver {

        private RankSelectionObserver() {
        }

        /**
         * Skipped in linear mode and while no RecyclerView is attached; otherwise it installs a
         * GridLayoutManager whose span matches the current count.
         */
        private void refreshLayoutManager() {
            if (!useGrid) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            refreshLayoutManager();
        }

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

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {

        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayoutManager();
            // With 5 tabs and positions 1 and 2 removed (positionStart 1, itemCount 2), 3 remain:
            // selected 4 moves to 2, selected 2 goes to min(1, 2) = 1, and selected 0 stays.
            // Removing every tab gives min(0, -1), so selected becomes -1.
            int selected = getSelected();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                selectTab(selected - itemCount);
            } else if (selected >= positionStart) {
                selectTab(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelected());
            }
        }
    }
}
