/*
 * Drives the home navigation bar, a four-column grid of NavItem entries, each drawn with an icon,
 * a title and an optional badge, with one entry marked selected. The adapter is its own click
 * listener. A click on a new position asks the optional SelectInterceptor and, if allowed, stores
 * the position and redraws every row. onBindView marks the icon and title at the stored position
 * as selected. setSelectedIndex changes the selection directly, without asking the interceptor.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;
import com.obdera.english.R;

/**
 * desc   : 首页导航栏
 */
public final class NavigationAdapter extends AppBaseAdapter<NavigationAdapter.NavItem> implements BaseItemAdapter.OnItemClickListener {

    /**
     * 当前选中的 item 位置
     */
    private int selectedIndex = 0;

    /**
     * 选中时的监听
     */
    @Nullable
    private SelectInterceptor selectListener;

    public NavigationAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);

    }

    /**
     * 获取当前选中条目的位置
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new GridLayoutManager(context, 4, RecyclerView.VERTICAL, false);
    }

    @NonNull
    @Override
    public NavigationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavigationHolder();
    }

    /**
     * item 点击事件
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Clicking the entry that is already selected does nothing, so neither the interceptor nor
        // a redraw runs.
        if (selectedIndex == position) {
            return;
        }
        if (selectListener == null) {
            selectedIndex = position;
            notifyDataSetChanged();
            return;
        }
        // A false answer leaves both the selection and the display unchanged.
        if (selectListener.canSelect(position)) {
            selectedIndex = position;
            notifyDataSetChanged();
        }
    }

    public void setSelectListener(@Nullable SelectInterceptor listener) {
        selectListener = listener;
    }

    /**
     * 设置首页导航栏
     * @param index    当前选中的下标
     */
    public void setSelectedIndex(int index) {
        // There is no range or equality check, and the whole list is redrawn even when the index
        // does not change.
        selectedIndex = index;
        notifyDataSetChanged();
    }

    /**
     * desc   : 导航栏列表
     */
    public final class NavigationHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final ImageView iconView;
        private final TextView titleView,redCountView;

        private NavigationHolder() {
            super(R.layout.home_navigation_item);

            iconView = findViewById(R.id.iv_home_navigation_icon);
            titleView = findViewById(R.id.tv_home_navigation_title);
            redCountView = findViewById(R.id.tv_red_num);
        }

        @Override
        public void onBindView(int position) {
            NavItem item = getItem(position);
            iconView.setImageDrawable(item.getIcon());
            titleView.setText(item.getTitle());
            redCountView.setText(item.getBadge());
            iconView.setSelected(selectedIndex == position);
            titleView.setSelected(selectedIndex == position);
            // The badge shows only on the entry at position 2, and only when its text is not
            // exactly 0. For example, a badge of 3 is shown there, while the same badge at any
            // other position stays hidden.
            if(position == 2 && !redCountView.getText().toString().equals("0")){
                redCountView.setVisibility(View.VISIBLE);
            }else {
                redCountView.setVisibility(View.GONE);
            }
        }
    }

    public interface SelectInterceptor {

        /**
         * 是否可以选中
         */
        boolean canSelect(int position);
    }
    /**
     * Entry model: the icon and title are fixed at construction, while the badge can be replaced.
     * setBadge does not redraw, so the adapter must be notified before the new badge appears.
     */
    public static class NavItem {

        /** 图标 */
        private final Drawable icon;

        /** 文本 */
        private final String title;
        private String badge;

        public NavItem(String title, Drawable icon,String badge) {
            this.title = title;
            this.icon = icon;
            this.badge = badge;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getBadge() {
            return badge;
        }

        public void setBadge(String badge) {
            this.badge = badge;
        }
    }

}
