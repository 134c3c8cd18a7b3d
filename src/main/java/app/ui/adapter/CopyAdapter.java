/*
 * Placeholder list that reports exactly ten rows. Each row is a CopyHolder that inflates copy_item
 * and binds nothing, so every row looks the same whatever data AppBaseAdapter holds.
 */
package app.ui.adapter;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.ViewGroup;

import com.obdera.english.R;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;

public final class CopyAdapter extends AppBaseAdapter<String> {

    public CopyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A constant count: the rows never depend on how many items are stored.
        return 10;
    }

    @NonNull
    @Override
    public CopyAdapter.CopyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CopyAdapter.CopyHolder();
    }

    public final class CopyHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private CopyHolder() {
            super(R.layout.copy_item);
        }

        @Override
        public void onBindView(int position) {

        }
    }
}
