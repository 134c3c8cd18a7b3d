package app.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;

import com.obdera.english.R;

import app.base.AppBaseAdapter;
import c.k.b.e_2;

public final class CopyAdapter extends AppBaseAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    /**
     * Always reports ten rows whatever data is set, and S binds nothing, so every row shows the
     * plain copy_item layout.
     */
    @Override
    public int getItemCount() {
        return 10;
    }

    @NonNull
    @Override
    public CopyAdapter.CopyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyAdapter.CopyHolder();
    }

    public final class CopyHolder extends e_2<e_2<?>.e_3>.e_3 {

        private CopyHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
