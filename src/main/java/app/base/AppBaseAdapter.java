package app.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.kit.base.BaseItemAdapter;

/** The base library's list adapter over a list of T: one row per item. */
public abstract class AppBaseAdapter<T> extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder> {

    private List<T> data;

    public AppBaseAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /** Shows this list; later changes to it show after a notify. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void addItem(T item) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    public void clearData() {
        if (data != null) {
            data.clear();
        }
        notifyDataSetChanged();
    }
}
