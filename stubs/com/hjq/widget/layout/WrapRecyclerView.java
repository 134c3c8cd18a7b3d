// Stand-in for the widget library's WrapRecyclerView: a RecyclerView that shows header views above its adapter's rows.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub takes header views only, while the library's WrapRecyclerView also takes footer views.
 */
public class WrapRecyclerView extends RecyclerView {

    private final List<View> headers = new ArrayList<>();
    private Adapter<?> realAdapter;

    public WrapRecyclerView(Context context) {
        super(context);
    }

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        realAdapter = adapter;
        super.setAdapter(adapter == null || headers.isEmpty() ? adapter
                : new ConcatAdapter(new HeaderAdapter(), adapter));
    }

    /** Inflates a layout and adds it as a header above the rows; returns the header view. */
    public <V extends View> V C2(int layout) {
        View header = LayoutInflater.from(getContext()).inflate(layout, this, false);
        headers.add(header);
        if (realAdapter != null) {
            setAdapter(realAdapter);
        }
        @SuppressWarnings("unchecked") V view = (V) header;
        return view;
    }

    private final class HeaderAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View header = headers.get(viewType);
            if (header.getParent() != null) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new ViewHolder(header) { };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
