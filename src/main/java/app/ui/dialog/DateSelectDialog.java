/*
 * Builds a single-choice list dialog of date strings on top of SelectDialog.Builder. It adds a
 * title, an optional check on today's date, and a listener adapted to the select dialog's listener
 * type.
 */
package app.ui.dialog;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.kit.base.BaseDialog;

/** Picks one date (yyyy-MM-dd) of a list: the list dialog in single select. */
public final class DateSelectDialog {

    public interface DateSelectListener {
        void onSelect(BaseDialog dialog, HashMap<Integer, String> data);
    }

    public static final class DateSelectDialogBuilder extends SelectDialog.Builder {

        public DateSelectDialogBuilder(Context context) {
            super(context);
            setTitle("选择日期");
            // Runs before setData, so setList later builds its adapter with the single-choice row
            // layout.
            setSingleSelect();
        }

        public DateSelectDialogBuilder setData(List<String> data) {
            setList(data);
            return this;
        }

        /** Checks today's date when the list has it. */
        public DateSelectDialogBuilder setToday() {
            // Matches by exact string, so the list must hold dates in yyyy-MM-dd form. setData
            // must come first, because the list is read here.
            int today = list.indexOf(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            if (today >= 0) {
                setSelect(today);
            }
            return this;
        }

        public DateSelectDialogBuilder setListener(DateSelectListener listener) {
            // The method reference adapts DateSelectListener to SelectDialog.OnListener. The cast
            // picks the OnListener overload rather than this method.
            setListener((SelectDialog.OnListener<String>) listener::onSelect);
            return this;
        }
    }
}
