/*
 * Builds a dialog that lists menu items in a RecyclerView with a cancel text below, and reports
 * picks and cancels through OnMenuClickListener. MenuDialog is both the builder and every
 * listener: it gets adapter item clicks, cancel clicks and a one-time layout change on the list.
 * That layout change posts the builder as a Runnable, which caps the list at three quarters of the
 * screen height. MenuAdapter shows each item's toString and hides the divider on the last row, and
 * autoDismiss decides whether the dialog closes before the callback runs.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.kit.base.BaseDialog;
import com.kit.base.BaseItemAdapter;
import com.kit.base.action.Animations;
import app.aop.SingleClick;
import app.base.AppBaseAdapter;

import com.obdera.english.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Android 自定义菜单 Dialog
 */
public final class MenuDialogs {
    public interface OnMenuClickListener<T> {

        void onItemSelected(BaseDialog dialog, int position, T data);

        /**
         * The default does nothing, so implementers only need onItemSelected.
         */
        default void onCancel(BaseDialog dialog) {}
    }

    public static final class MenuDialog extends BaseDialog.Builder<MenuDialog> implements BaseItemAdapter.OnItemClickListener, View.OnLayoutChangeListener, Runnable {

        private final RecyclerView menuList;
        private final TextView cancelView;

        private final MenuAdapter adapter;

        @Nullable
        private OnMenuClickListener callback;

        public MenuDialog(Context context) {
            super(context);

            setContentView(R.layout.menu_dialog);
            setAnimStyle(Animations.DEFAULT_ANIM);

            menuList = findViewById(R.id.rv_menu_list);
            cancelView = findViewById(R.id.tv_menu_cancel);

            // Registers the cancel view so its taps reach onClick, which compares the tapped view
            // against cancelView.
            setOnClickListener(cancelView);

            adapter = new MenuAdapter(getContext());
            adapter.setOnItemClickListener(this);
            menuList.setAdapter(adapter);
        }

        /**
         * Defaults to true, so both item and cancel taps close the dialog unless the caller turns
         * this off.
         */
        private boolean autoDismiss = true;

        public MenuDialog setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * The title text is written into the cancel view, so these setters change the cancel
         * label.
         */
        public MenuDialog setTitleRes(@StringRes int id) {
            return setTitleText(getString(id));
        }

        public MenuDialog setTitleText(CharSequence text) {
            cancelView.setText(text);
            return this;
        }

        /**
         * Each call also registers the layout listener again. The listener removes itself after
         * its first layout change, so the height check runs once per call.
         */
        public MenuDialog setItemList(List data) {
            adapter.setData(data);
            menuList.addOnLayoutChangeListener(this);
            return this;
        }

        /**
         * Each resource id is resolved to its string, in order, before being handed to
         * setItemList.
         */
        public MenuDialog setItemResIds(int... id) {
            List<String> data = new ArrayList<>(id.length);
            for (int itemId : id) {
                data.add(getString(itemId));
            }

            return setItemList(data);
        }

        public MenuDialog setItemTexts(String... text) {
            return setItemList(Arrays.asList(text));
        }

        public MenuDialog setListener(OnMenuClickListener callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public MenuDialog setGravity(int gravity) {
            // 居中显示时清空取消文本并换用另一种动画
            if (gravity == Gravity.CENTER_VERTICAL || gravity == Gravity.CENTER) {
                // A centered menu gets no cancel text and no animation. The equality test means
                // combined values such as CENTER_VERTICAL with LEFT do not match.
                setTitleText(null);
                setAnimStyle(Animations.NO_ANIM);
            }
            return super.setGravity(gravity);
        }

        @Override
        @SingleClick
        public void onClick(View v) {
            // Dismissal happens before the cancel check, so any click on the builder closes the
            // dialog when autoDismiss is on, even without a callback.
            if (autoDismiss) {
                dismiss();
            }
            if (v != cancelView || callback == null) {
                return;
            }

            callback.onCancel(getDialog());
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            if (autoDismiss) {
                dismiss();
            }
//执行接口声明
            if (callback == null) {
                return;
            }

            // The item passed back is the object stored at that position in the list the caller
            // supplied.
            callback.onItemSelected(getDialog(), position, adapter.getItem(position));
        }

        /**
         * 获取屏幕高度
         */
        private int getScreenHeight() {
            return getResources().getDisplayMetrics().heightPixels;
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // The listener removes itself so the height check runs once. post defers the resize
            // until after the current layout pass instead of changing layout params in the middle
            // of it.
            menuList.removeOnLayoutChangeListener(this);
            post(this);
        }

        @Override
        public void run() {
            ViewGroup.LayoutParams layoutParams = menuList.getLayoutParams();
            // Integer division happens first. For example, a screen height of 2001 gives 500 times
            // 3, which is 1500.
            int maxHeight = (getScreenHeight() / 4) * 3;
//限制最大高度
            if (menuList.getHeight() > maxHeight) {
                // Layout params are written only when they differ, which avoids asking for another
                // layout when the height is already right. A list that fits goes back to
                // WRAP_CONTENT.
                if (layoutParams.height != maxHeight) {
                    layoutParams.height = maxHeight;
                    menuList.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    menuList.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Items are held as plain Objects and shown through toString, so strings and any other type
     * can be passed.
     */
    public static final class MenuAdapter extends AppBaseAdapter<Object> {

        private MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuViewHolder();
        }

        public final class MenuViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

            private final TextView titleView;
            private final View divider;

            public MenuViewHolder() {
                super(R.layout.menu_item);
                titleView = findViewById(R.id.tv_menu_text);
                divider = findViewById(R.id.v_menu_line);
            }

            @Override
            public void onBindView(int position) {
                titleView.setText(getItem(position).toString());

                // The divider is hidden only on the last row. With one item, row 0 is hidden. With
                // three items, rows 0 and 1 show it and row 2 hides it.
                if (position == 0 ? getCount() == 1 : position == getCount() - 1) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
