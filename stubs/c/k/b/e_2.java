// Stand-in for the base library's list adapter (BaseItemAdapter): RecyclerView adapter, inflating holder, item clicks.
package c.k.b;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class e_2<VH extends e_2<?>.e_3> extends RecyclerView.Adapter<VH> {

    private final Context context;
    private RecyclerView recyclerView;
    private c_2 itemClickListener;

    public e_2(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Resources getResources() {
        return context.getResources();
    }

    public String F(int id) {
        return context.getString(id);
    }

    /** The RecyclerView this adapter is attached to, or null while detached. */
    public RecyclerView S() {
        return recyclerView;
    }

    /** Item click listener. */
    public void X(c_2 listener) {
        itemClickListener = listener;
    }

    /** Layout manager put on the RecyclerView at attach time when it has none. */
    public RecyclerView.LayoutManager R(Context context) {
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
            RecyclerView.LayoutManager manager = R(context);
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
    public interface c_2 {
        void T(RecyclerView recyclerView, View itemView, int position);
    }

    /** Holder that inflates its own layout; taps on the row reach the adapter's listener. */
    public abstract class e_3 extends RecyclerView.ViewHolder implements View.OnClickListener {

        public e_3(int layout) {
            this(inflate(layout));
        }

        public e_3(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public abstract void onBindView(int position);

        /** The row view. */
        public View P() {
            return itemView;
        }

        public <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (itemClickListener != null && position != RecyclerView.NO_POSITION) {
                itemClickListener.T(recyclerView, view, position);
            }
        }
    }
}
