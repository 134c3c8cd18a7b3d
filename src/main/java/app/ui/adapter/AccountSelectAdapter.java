/*
 * Shows account entries (LoginBean.DtstuDTO) with a checkbox and tracks which rows are ticked in
 * selectedItems, keyed by position. The adapter is its own item click listener: onItemClick edits
 * the map, and each holder's onBindView reads it to set its box. By default maxCount is unbounded,
 * so any number of rows can be ticked or unticked. After resetSelection, a new pick replaces the
 * old one and a ticked row can't be unticked.
 */
package app.ui.adapter;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;
import app.image.loader.ImageLoader;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.kit.base.BaseItemAdapter;
import c.k.g.k;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;

import java.util.HashMap;

public class AccountSelectAdapter extends AppBaseAdapter<LoginBean.DtstuDTO> implements BaseItemAdapter.OnItemClickListener {

    private int selectMode = 1;
    /**
     * Starts unbounded, so until resetSelection runs, clicking a ticked row unticks it and any
     * number of rows can be ticked.
     */
    private int maxCount = Integer.MAX_VALUE;

    //保存被勾选的item信息
    @SuppressLint("UseSparseArrays")
    private final HashMap<Integer, Object> selectedItems = new HashMap<>();

    /**
     * 选择监听器
     */
    private OnItemSelectListener selectListener;

    public AccountSelectAdapter(Context context) {
        super(context);
        setOnItemClickListener(this);
    }

    /**
     * 设置选择模式
     */
    private void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    private int getSelectMode() {
        return selectMode;
    }

    private boolean isSingleSelect() {
        return maxCount == 1 && selectMode == 1;
    }

    /**
     * 设置最大的选择数目
     */
    private void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * 获取被勾选的条目
     */
    public HashMap<Integer, Object> getSelectedItems() {
        // Returns the map held by the adapter, not a copy, so changes made by the caller show on
        // the next bind.
        return selectedItems;
    }

    public AccountSelectAdapter setSelectListener(OnItemSelectListener listener) {
        this.selectListener = listener;
        return this;
    }


    /**
     * Ticks rows without checking maxCount and without calling selectListener, then rebinds every
     * row.
     */
    public void selectPositions(int... positions) {
        for (int index : positions) {
            selectedItems.put(index, getItem(index));
        }
        notifyDataSetChanged();
    }

    /**
     * 重置所有选择器状态
     */
    public void resetSelection() {
        // Both values set to 1 make isSingleSelect true.
        setMaxCount(1);
        setSelectMode(1);
    }

    @Override
    public void onItemClick(@Nullable RecyclerView recyclerView, @Nullable View itemView, int position) {
        if (selectedItems.containsKey(position)) {
            //单选模式下不允许取消选择
            if (isSingleSelect()) {
                return;
            }
            selectedItems.remove(position);
        } else {
            // Clearing first leaves size 0, which is below 1, so the check below passes;
            // notifyDataSetChanged unticks the previous row's box.
            if (maxCount == 1) {
                //单选模式下先清空已选项
                selectedItems.clear();
                notifyDataSetChanged();
            }
            // Example: maxCount 3 with positions 0, 2 and 5 ticked. A click on 7 finds size 3,
            // which is not below 3, so the formatted select_max_hint goes to k.t and nothing is
            // ticked. selectListener is called with no null check, so it must be set before a
            // click can tick a row.
            if (selectedItems.size() < maxCount) {
                selectedItems.put(position, getItem(position));
                //抛出选择监听
                selectListener.onItemSelected(getItem(position), position);
            } else {
                k.t(String.format(getString(R.string.select_max_hint), maxCount));
                return;
            }
        }

        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        return new AccountViewHolder();
    }

    public interface OnItemSelectListener {
        void onItemSelected(LoginBean.DtstuDTO data, int position);
    }

    public final class AccountViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView classView;
        private final CheckBox checkBox;

        private AccountViewHolder() {
            super(R.layout.item_toggle_account);
            avatarView = findViewById(R.id.img_tx);
            nameView = findViewById(R.id.tv_name);
            classView = findViewById(R.id.tv_class);
            checkBox = findViewById(R.id.tv_select_checkbox);
        }

        @Override
        public void onBindView(int position) {

            nameView.setText(getItem(position).getStuname());
            classView.setText(getItem(position).getBm() + getItem(position).getBj() + "班");
            // TextUtils.isEmpty is true for null or empty, so either falls back to the tx
            // drawable. The image is center-cropped, then circle-cropped.
            ImageLoader.with(getContext()).load(TextUtils.isEmpty(getItem(position).getStuheadpic()) ? R.drawable.tx : getItem(position).getStuheadpic()).transform(new MultiTransformation<>(new CenterCrop(), new CircleCrop())).into(avatarView);

            checkBox.setChecked(selectedItems.containsKey(position));

            // The box only mirrors selectedItems. It is made non-clickable when maxCount is 1 and
            // disabled otherwise, so ticking always goes through onItemClick.
            if (maxCount == 1) {
                checkBox.setClickable(false);
            } else {
                checkBox.setEnabled(false);
            }
        }
    }
}
