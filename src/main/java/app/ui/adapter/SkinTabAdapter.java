/*
 * Tab strip over item-type entries that keeps one selected index and redraws only the tabs that
 * change. Taps reach onItemClick, which consults an optional TabClickListener before moving the
 * selection; setSelectedPosition refreshes just the old and new rows. A data observer registered
 * in the constructor rebuilds the grid layout manager whenever the item count may have changed and
 * shifts the selection after removals. A view type fixed at construction picks one of two holders:
 * a design tab coloured by a stored skin setting, or a sliding tab with an underline and animated
 * text size.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;

import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.getStuMainPageDataBean;

import app.base.AppBaseAdapter;

/**
 *    desc   : Tab 适配器
 */
public final class SkinTabAdapter extends AppBaseAdapter<getStuMainPageDataBean.DtitemlxDTO>
        implements com.kit.base.BaseItemAdapter.OnItemClickListener {

    /** 当前选中的位置 */
    private int selectedPosition = 0;

    /** Tab 条目类型 */
    private final int itemViewType;

    /** 是否使用网格布局 */
    private final boolean useGrid;

    /** Tab 点击监听 */
    @Nullable
    private TabClickListener clickListener;

    /**
     * onItemClick moves the selection only when this returns true; false leaves the current tab
     * selected and redraws nothing.
     */
    public interface TabClickListener {

        /**
         * 选中回调
         *
         * @param recyclerView      当前 RecyclerView
         * @param position          选中的位置
         * @return                  返回 true 代表切换成功，返回 false 代表切换失败
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }

    /** Tab 条目样式 -> Design */
    public static final int TYPE_DESIGN = 1;

    /** Tab 条目样式 -> Sliding */
    public static final int TYPE_SLIDING = 2;

    /**
     * Defaults to the design style laid out as a grid.
     */
    public SkinTabAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    /**
     * The adapter registers itself as its own item click listener and installs the observer; view
     * type and grid mode are final, so the layout style cannot change later.
     */
    public SkinTabAdapter(Context context, int itemViewType, boolean useGrid) {
        super(context);
        this.itemViewType = itemViewType;
        this.useGrid = useGrid;
        setOnItemClickListener(this);
        registerAdapterDataObserver(new TabDataObserver());
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        if (useGrid) {
            // 获取列数
            int column = getCount();
            // The column count equals the item count so every tab fits in one row, e.g. 4 tabs
            // give 4 columns. An empty list still gets 1 column, because GridLayoutManager rejects
            // a span count below 1.
            if (column < 1) {
                column = 1;
            }
            return new GridLayoutManager(context, column, RecyclerView.VERTICAL, false);
        } else {
            // Without the grid, tabs keep their own width and scroll sideways.
            return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // Tapping the tab that is already selected does nothing, and the listener is not asked.
        if (selectedPosition == position) {
            return;
        }
        // With no listener every tap is accepted. notifyDataSetChanged rebinds every tab and also
        // reaches the observer's onChanged, which rebuilds the grid layout manager.
        if (clickListener == null) {
            selectedPosition = position;
            notifyDataSetChanged();
        } else if (clickListener.onTabSelected(recyclerView, position)) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Every row reports the same type, so onCreateViewHolder always builds the holder chosen in
     * the constructor.
     */
    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, notifyItemChanged rebinds tabs in place without the default
        // change animation.
        recyclerView.setItemAnimator(null);
    }

    /**
     * Keeps layout and selection consistent with the data. Only count changes matter: range
     * changes and moves keep the count and are ignored.
     */
    public final class TabDataObserver extends RecyclerView.AdapterDataObserver {

        /**
         * Grid columns are fixed when a GridLayoutManager is built, so a count change needs a new
         * manager; linear mode needs nothing.
         */
        private void updateLayoutManager() {
            if (!useGrid) {
                return;
            }

            // 根据当前条目数重新设置布局管理器
            RecyclerView recyclerView = getRecyclerView();
            // Before the adapter is attached there is no RecyclerView, and the rebuild is skipped.
            if (recyclerView == null) {
                return;
            }

            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }

        @Override
        public void onChanged() {
            updateLayoutManager();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {}

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {}

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateLayoutManager();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {}

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateLayoutManager();

            // 调整当前选中的位置
            int selected = getSelectedPosition();
            // A selection after the removed range moves back with it. A removed one passes to the
            // item now at positionStart, or to the last item, redrawn even if its index stays.
            if (selected >= positionStart + itemCount) {
                // Example: tab 5 selected, 2 items removed at 1; 5 is at least 3, so the selection
                // becomes 3.
                setSelectedPosition(selected - itemCount);
            } else if (selected >= positionStart) {
                // Example: 5 tabs, tab 2 selected, 2 items removed at 1; 3 remain, so min(1, 2)
                // gives 1. If every tab is removed, the selection becomes -1.
                setSelectedPosition(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedPosition());
            }
        }
    }

    /**
     * 获取当前选中的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    @NonNull
    public com.kit.base.BaseItemAdapter<com.kit.base.BaseItemAdapter<?>.ItemHolder>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The type comes from getItemViewType, so the constructor's itemViewType decides the
        // holder; any value besides the two constants throws when the first row is created.
        switch (viewType) {
            case TYPE_SLIDING:
                return new SlidingTabHolder();
            case TYPE_DESIGN:
                return new SkinTabHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    /**
     * Design-style tab: bold on a green fill when selected, normal weight on a skin-dependent fill
     * otherwise.
     */
    public final class SkinTabHolder extends com.kit.base.BaseItemAdapter<com.kit.base.BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final ShapeTextView titleView;

        /**
         * Unselected fill colours, indexed by the stored skin type, so that setting must hold an
         * index from 0 to 3.
         */
        private String[] skinColors = {"#002821","#002821", "#ffffff", "#ffffff"};

        private String skinType;

        SkinTabHolder() {
            super(R.layout.tab_item_class_act_design);
            titleView = findViewById(R.id.tv_tab_design_title);

            // In linear mode the layout's own width is kept; in grid mode the item is stretched to
            // fill its cell.
            if (!useGrid) {
                return;
            }

            // 动态设置条目宽度
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            //获取皮肤
            skinType = SPStaticUtils.getString("LOCAL_SKIN_TYPE");
            titleView.setText(getItem(position).getItemlx());
            titleView.setSelected(selectedPosition == position);
            titleView.setTypeface(null, selectedPosition == position ? Typeface.BOLD : Typeface.NORMAL);
            // The skin setting is read again on every bind, so a changed setting shows on the next
            // rebind. Example: stored skin "2" gives skinColors[2], "#ffffff", for unselected
            // tabs, while the selected tab is always "#54AF96".
            titleView.getShapeDrawableBuilder().setSolidColor(
                            Color.parseColor(selectedPosition == position ? "#54AF96" : skinColors[Integer.parseInt(skinType)])
                            ).intoBackground();
        }
    }

    /**
     * Sliding-style tab with an underline; the holder is its own animator listener so each frame
     * can resize its title.
     */
    public final class SlidingTabHolder extends com.kit.base.BaseItemAdapter<com.kit.base.BaseItemAdapter<?>.ItemHolder>.ItemHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView titleView;
        private final View lineView;

        /** 未选中字体大小 */
        private final int normalSize;
        /** 选中字体大小 */
        private final int selectedSize;

        SlidingTabHolder() {
            super(R.layout.tab_item_sliding);
            titleView = findViewById(R.id.tv_tab_sliding_title);
            // getDimension returns pixels, so the sizes are truncated to whole pixels and applied
            // with COMPLEX_UNIT_PX.
            normalSize = (int) SkinTabAdapter.this.getResources().getDimension(R.dimen.sp_14);
            selectedSize = (int) SkinTabAdapter.this.getResources().getDimension(R.dimen.sp_15);
            // Starting at the normal size means an unselected tab needs no animation on its first
            // bind.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
            lineView = findViewById(R.id.v_tab_sliding_line);

            if (!useGrid) {
                return;
            }

            // 动态设置条目宽度
            View itemView = getItemView();
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(params);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position).getItemlx());

            titleView.setSelected(selectedPosition == position);
            lineView.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            // Both sides are whole pixels, so a tab already at its target size is not animated
            // again on rebind.
            final int currentSize = (int) titleView.getTextSize();
            if (selectedPosition == position) {
                if (currentSize != selectedSize) {
                    animateTextSize(normalSize, selectedSize);
                }
            } else {
                if (currentSize != normalSize) {
                    animateTextSize(selectedSize, normalSize);
                }
            }
        }

        /**
         * Runs an int animation over 100 ms; each frame reaches onAnimationUpdate, which applies
         * the value as a pixel text size. It always starts from the given bound, not from the
         * current size.
         */
        private void animateTextSize(int form, int to) {
            ValueAnimator animator = ValueAnimator.ofInt(form, to);
            animator.addUpdateListener(this);
            animator.setDuration(100);
            animator.start();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    (int) animation.getAnimatedValue());
        }
    }

    /**
     * The old index is refreshed before the field changes, since afterwards it can no longer be
     * named; both rows then rebind against the new value.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }

        // 局部刷新
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    /**
     * Passing null returns to accepting every tap.
     */
    public void setClickListener(@Nullable TabClickListener listener) {
        clickListener = listener;
    }
}
