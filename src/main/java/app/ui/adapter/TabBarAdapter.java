/*
 * Shows a strip of string tabs, one of them selected, backed by the selectedIndex field. A click
 * goes through onItemClick, which asks the optional OnTabSelectListener for consent and then
 * rebinds every row; setSelectedIndex rebinds only the old and new rows. In equal-width mode tabs
 * sit in a one-row grid with one span per tab, otherwise in a horizontal list.
 * LayoutRefreshObserver, registered in the constructor, rebuilds the grid when the item count may
 * change and shifts the selection after removals. The holder style is fixed by the constructor's
 * type: an underline image with a bold title, or an animated text size.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;

import com.kit.base.BaseItemAdapter;

import com.obdera.english.R;

public final class TabBarAdapter extends AppBaseAdapter<String>
        implements BaseItemAdapter.OnItemClickListener {

    @Nullable
    private OnTabSelectListener tabSelectListener;

    /** 当前选中的 Tab 索引 */
    private int selectedIndex = 0;

    /**
     * true gives the grid with one span per tab and items stretched to their span; false gives a
     * horizontal list with items at their layout width.
     */
    private final boolean equalWidth;
    /**
     * Returned for every position, so all rows use one holder style; a value other than the two
     * constants makes onCreateViewHolder throw.
     */
    private final int viewType;

    public static final int TYPE_DESIGN = 1;
    public static final int TYPE_SLIDING = 2;

    /**
     * Defaults to the design style with equal widths.
     */
    public TabBarAdapter(Context context) {
        this(context, TYPE_DESIGN, true);
    }

    public TabBarAdapter(Context context, int type, boolean equalWidth) {
        super(context);
        viewType = type;
        this.equalWidth = equalWidth;
        setOnItemClickListener(this);
        // Registered here so that data changes after construction reach LayoutRefreshObserver,
        // which keeps the span count and the selection in step with the list.
        registerAdapterDataObserver(new LayoutRefreshObserver());
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // With equal widths, the span count equals the item count, so all tabs share one row. An
        // empty list still gets 1, because GridLayoutManager rejects a span count below 1.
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
            case TYPE_DESIGN:
                return new DesignTabViewHolder();
            case TYPE_SLIDING:
                return new SlidingTabViewHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onItemClick(@Nullable RecyclerView recyclerView, @Nullable View itemView, int position) {
        // A click on the tab already selected does nothing and never reaches the listener.
        if (selectedIndex == position) {
            return;
        }
        // With no listener every click is accepted.
        if (tabSelectListener == null) {
            selectedIndex = position;
            notifyDataSetChanged();
            return;
        }
        // A false result leaves the selection unchanged. On acceptance, every row is rebound,
        // which DesignTabViewHolder needs because every row's line image depends on selectedIndex.
        // notifyDataSetChanged also triggers the observer's onChanged, so in grid mode the layout
        // manager is replaced too.
        if (tabSelectListener.onTabSelect(recyclerView, position)) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // With no item animator, rows redrawn by the notify calls change at once; the sliding
        // style runs its own text-size animation instead.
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
    public void setTabSelectListener(@Nullable OnTabSelectListener listener) {
        tabSelectListener = listener;
    }

    /**
     * 设置当前选择 Tab 索引
     */
    public void setSelectedIndex(int index) {
        if (selectedIndex == index) {
            return;
        }

        // Only the two affected rows are rebound. Both see the new index, because the rebind
        // happens after this method returns.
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
     * TabLayout 样式样式一
     */
    public final class DesignTabViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final TextView titleView;
        private final ImageView lineView;

        private DesignTabViewHolder() {
            super(R.layout.tab_item_design_ranking_one);
            titleView = findViewById(R.id.tv_tab_design_title);
            lineView = findViewById(R.id.v_tab_design_line);
            // In grid mode the item width is forced to MATCH_PARENT to fill its span.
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
            // The image depends on selectedIndex, not on position. For example, with index 1 every
            // bound row gets qh2 but only row 1 shows it. For index 3 or more the image is left as
            // it was.
            if (selectedIndex == 0) {
                lineView.setImageResource(R.drawable.zqh);
            }else if (selectedIndex == 1) {
                lineView.setImageResource(R.drawable.qh2);
            }else if (selectedIndex == 2) {
                lineView.setImageResource(R.drawable.yuanjiao);
            }

            titleView.setSelected(selectedIndex == position);
            titleView.setTypeface(null, selectedIndex == position ? Typeface.BOLD : Typeface.NORMAL);

            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * TabLayout 样式样式二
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

            // Both sizes are read in pixels and truncated to int, so they can be compared with the
            // truncated current size in onBindView.
            minTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            maxTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            // A new holder starts at the unselected size, so its first bind animates only if it is
            // the selected tab.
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
            int textSize = (int) titleView.getTextSize();

            if (selectedIndex == position) {
                // An animation starts only when the current size differs from the target, so
                // rebinding a row already at the right size does not restart it.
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
            // Each animated int is applied in pixels, matching the unit used for the bounds.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }

        /**
         * The parameters act as start and end values; deselecting passes them the other way round,
         * so the size shrinks. Each call makes a new 100 ms animator.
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
         * Changes and moves keep the item count, so the span count stays valid. This also lets
         * setSelectedIndex's notifyItemChanged calls come back here without recursion.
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

        /**
         * A full reset may change the item count, so the grid is rebuilt.
         */
        @Override
        public void onChanged() {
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
                // Example: five tabs with 4 selected. Removing two items from positionStart 1
                // gives 4 ≥ 3, so the selection becomes 2.
                setSelectedIndex(selected - itemCount);
            } else if (selected >= positionStart) {
                setSelectedIndex(Math.min(positionStart, getCount() - 1));
                notifyItemChanged(getSelectedIndex());
            }
        }

        /**
         * Only the equal-width grid depends on item count, so horizontal mode returns early; a null
         * from getRecyclerView() is skipped.
         */
        private void refreshLayoutManager() {
            if (!equalWidth) {
                return;
            }
            final RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            // A new manager is built each time, because GridLayoutManager's span count is read
            // from getCount() only when the manager is created here.
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }
    }
}
