// Stand-in for the quick adapter's obfuscated BaseQuickAdapter (c.g.a.c.a.c_2): hands on to com.chad.library.adapter.base.BaseQuickAdapter.
package c.g.a.c.a;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import java.util.List;

public abstract class c_2<T, VH extends e_2> extends BaseQuickAdapter<T, VH> {

    /** Item click callback: the adapter, the tapped row view and its position. */
    public interface k {
        void W(c_2<?, ?> adapter, View view, int position);
    }

    public c_2(int layoutResId) { super(layoutResId); }

    public c_2(int layoutResId, List<T> data) { super(layoutResId, data); }

    /** Binds one row: the subclasses' convert. */
    public abstract void m0(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) { m0(holder, item); }

    /** Replaces the rows (null clears them). */
    public void d2(List<T> data) { setList(data); }

    public List<T> z0() { return getData(); }

    public void j() { notifyDataSetChanged(); }

    public void h2(k listener) {
        setOnItemClickListener(listener == null ? null : (adapter, view, position) -> listener.W(this, view, position));
    }

    /** The view {@code viewId} in the row at {@code position}, or null when that row is not laid out. */
    public View c1(RecyclerView recyclerView, int position, int viewId) { return getViewByPosition(position, viewId); }
}
