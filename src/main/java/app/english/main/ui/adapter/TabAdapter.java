/*
 * Shows the notice types as a horizontal row of tabs and tracks which one is selected. A tap
 * reaches onItemClick, which asks the optional listener before it moves selectedIndex and redraws
 * every tab. Each TabHolder reads selectedIndex in onBindView to set the title's selected state
 * and to show or hide the underline. clearData resets the selection to the first tab along with
 * the items.
 */
package app.english.main.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;

import com.obdera.english.R;
import com.obdera.english.http.api.GetGGYypeBean;

/** The notice types as tabs in one scrolling row; the first is selected until a tap moves it. */
public final class TabAdapter extends AppBaseAdapter<GetGGYypeBean.DtgglxData> implements BaseItemAdapter.OnItemClickListener {

    /**
     * Read by every holder's bind; it is 0 at construction and after clearData.
     */
    private int selectedIndex;
    /**
     * Optional; when it is null, every tap on another tab is accepted.
     */
    private OnTabSelectListener listener;

    public TabAdapter(Context context) {
        super(context);
        // The adapter handles its own taps, so all the selection logic lives in onItemClick.
        setOnItemClickListener(this);
    }

    /** A tap on a tab: true lets the selection move there. */
    public interface OnTabSelectListener {
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }

    public void setOnTabListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearData() {
        // The selection is reset before the items are cleared, so the next data set starts with
        // its first tab selected.
        selectedIndex = 0;
        super.clearData();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Tabs keep their own widths and scroll sideways when they do not fit.
        return new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Re-tapping the current tab does nothing and never reaches the listener, and a false from
        // the listener keeps the old selection. Example: with 0 selected, a tap on 2 that the
        // listener accepts makes selectedIndex 2.
        if (selectedIndex != position && (listener == null || listener.onTabSelected(recyclerView, position))) {
            selectedIndex = position;
            // A full redraw, so both the old tab and the new tab rebind.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseItemAdapter<?>.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored.
        return new TabHolder();
    }

    private final class TabHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        /**
         * These field initialisers run after the super constructor has inflated tab_item_design,
         * so the lookups find its views once per holder.
         */
        private final TextView titleView = findViewById(R.id.tv_tab_design_title);
        private final View lineView = findViewById(R.id.v_tab_design_line);

        private TabHolder() {
            super(R.layout.tab_item_design);
        }

        @Override
        public void onBindView(int position) {
            titleView.setText(getItem(position).getLxname());
            titleView.setSelected(selectedIndex == position);
            // INVISIBLE rather than GONE keeps the underline's space, so tab heights stay the same
            // as the selection moves.
            lineView.setVisibility(selectedIndex == position ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
