// Stand-in for the base library's list adapter: RecyclerView adapter, inflating holder, item clicks.
package com.kit.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAdapter<VH extends BaseItemAdapter<?>.ItemHolder> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private RecyclerView recyclerView;
    private OnItemClickListener itemClickListener;

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String getString(int id) {
        return context.getString(id);
    }

    /** The RecyclerView this adapter is attached to, or null while detached. */
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Item click listener. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Layout manager put on the RecyclerView at attach time when it has none. */
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.onBindView(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView view) {
        recyclerView = view;
        if (view.getLayoutManager() == null) {
            RecyclerView.LayoutManager manager = generateDefaultLayoutManager(context);
            if (manager != null) {
                view.setLayoutManager(manager);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView view) {
        recyclerView = null;
    }

    private View inflate(int layout) {
        View view = LayoutInflater.from(context).inflate(layout, recyclerView, false);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    /** Item click listener: (list, row view, position in this adapter). */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    /** Holder that inflates its own layout; taps on the row reach the adapter's listener. */
    public abstract class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemHolder(int layout) {
            this(inflate(layout));
        }

        public ItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        /** The row view. */
        public View getItemView() {
            return itemView;
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(recyclerView, view, position);
            }
        }
    }
}
