/*
 * Shows a list of strings at the bottom of the screen for the user to check, several rows by
 * default or one after setSingleSelect. The ListView keeps the checked state, and setList and
 * setSingleSelect rebuild its ArrayAdapter so the row layout matches the choice mode. On confirm,
 * onClick gathers every checked position into a map and passes it to the listener, refusing an
 * empty choice; cancel dismisses the dialog and calls onCancel.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdera.english.R;

import java.util.HashMap;
import java.util.List;

import com.kit.base.BaseDialog;

/** A list to pick from (several rows, or one after setSingleSelect); confirm hands over position → row. */
public final class SelectDialog {

    public interface OnListener<T> {
        void onConfirm(BaseDialog dialog, HashMap<Integer, T> data);

        /**
         * Empty by default, so a listener only has to handle confirm.
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static class Builder extends BaseDialog.Builder<Builder> {

        private final ListView listView;
        /**
         * Package-private so that builders in this package, such as the date builder, can read the
         * rows.
         */
        List<String> list;
        private OnListener<String> listener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.select_dialog);
            setGravity(Gravity.BOTTOM);
            listView = findViewById(R.id.lv_select_list);
            // Multiple choice is the default; setSingleSelect switches to single choice.
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            setOnClickListener(R.id.tv_ui_cancel, R.id.tv_ui_confirm);
        }

        public Builder setTitle(CharSequence title) {
            return setText(R.id.tv_select_title, title);
        }

        public Builder setList(List<String> data) {
            list = data;
            // The row layout follows the current choice mode, which is why setSingleSelect
            // reapplies the list.
            boolean single = listView.getChoiceMode() == ListView.CHOICE_MODE_SINGLE;
            listView.setAdapter(new ArrayAdapter<>(getContext(), single ? android.R.layout.simple_list_item_single_choice
                    : android.R.layout.simple_list_item_multiple_choice, data));
            return this;
        }

        public Builder setSingleSelect() {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            // Rebuilds the adapter when rows are already set, so setList and setSingleSelect can
            // be called in either order.
            return list == null ? this : setList(list);
        }

        /** Checks this row. */
        public Builder setSelect(int position) {
            // In single-choice mode, checking a row replaces the previous check.
            listView.setItemChecked(position, true);
            return this;
        }

        public Builder setListener(OnListener<String> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_ui_cancel) {
                dismiss();
                if (listener != null) {
                    listener.onCancel(getDialog());
                }
                return;
            }
            HashMap<Integer, String> data = new HashMap<>();
            // Walks every row position and keeps only the checked ones, keyed by position.
            // Example: rows a, b, c with a and c checked give {0=a, 2=c}. A null list yields an
            // empty map.
            for (int i = 0; list != null && i < list.size(); i++) {
                if (listView.isItemChecked(i)) {
                    data.put(i, list.get(i));
                }
            }
            // When nothing is checked, the dialog stays open and the listener is not called.
            if (data.isEmpty()) {
                c.k.g.k.t("请选择");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onConfirm(getDialog(), data);
            }
        }
    }
}
