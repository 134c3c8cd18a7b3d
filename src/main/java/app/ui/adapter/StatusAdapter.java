/*
 * Shows a plain list of strings, one per row. The holder looks up a single text view once, and
 * onBindView sets it to the string at the bound position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;
import com.obdera.english.R;

public final class StatusAdapter extends AppBaseAdapter<String> {
    public StatusAdapter(Context context) {
        super(context);

    }

    @NonNull
    @Override
    public StatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusHolder();
    }


    /**
     * No styling depends on position, so rebinding only replaces the text.
     */
    public final class StatusHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private final TextView statusView;

        private StatusHolder() {
            super(R.layout.status_item);
            statusView = findViewById(R.id.tv_status_text);

        }

        @Override
        public void onBindView(int position) {
            statusView.setText(getItem(position));
        }
    }
}
