// Stand-in for the quick adapter's obfuscated BaseViewHolder (c.g.a.c.a.e_2): hands on to com.chad.library.adapter.base.viewholder.BaseViewHolder.
package c.g.a.c.a;

import android.view.View;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class e_2 extends BaseViewHolder {
    /** The row view (itemView). */
    public final View a;

    public e_2(View view) {
        super(view);
        a = view;
    }

    public e_2 F0(int viewId, CharSequence text) { setText(viewId, text); return this; }

    public e_2 G0(int viewId, int color) { setTextColor(viewId, color); return this; }

    /** Shows the view, or makes it invisible. */
    public e_2 k0(int viewId, boolean visible) { setVisible(viewId, visible); return this; }

    /** Shows the view, or removes it from the layout. */
    public e_2 K0(int viewId, boolean visible) { setGone(viewId, !visible); return this; }

    public e_2 n0(int viewId, int imageRes) { setImageResource(viewId, imageRes); return this; }

    public e_2 i0(int viewId, int backgroundRes) { setBackgroundResource(viewId, backgroundRes); return this; }

    public <V extends View> V b0(int viewId) { return getView(viewId); }

    public int n() { return getLayoutPosition(); }

    public int j() { return getAdapterPosition(); }
}
