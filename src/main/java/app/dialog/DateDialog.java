/*
 * Builds a year, month and day picker dialog and reports the chosen date to
 * OnDateSelectedListener. Each column is a RecyclerView with a PickerLayoutManager and a
 * DatePickerAdapter of labelled strings. A picked position becomes a value by adding startYear for
 * years and 1 for months and days. Setters scroll a column and call scheduleUpdate, which posts
 * run() to size the day list for the picked year and month; scrolling the year or month column
 * does the same through onPickerStateChanged.
 */
package app.dialog;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.base.AppBaseAdapter;

import com.obdera.english.R;
import com.obdera.english.manager.PickerLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateDialog {

    /**
     * Months and days passed to onSelected are 1-based. By default onCancel forwards to
     * DateDialogHelper.onCancel, which does nothing, so implementers override it only when a
     * cancel matters to them.
     */
    public interface OnDateSelectedListener {

        /**
         * 选择日期
         *
         * @param dialog    对话框对象
         * @param year      选择的年份
         * @param month     选择的月份
         * @param day       选择的天数
         */
        void onSelected(com.kit.base.BaseDialog dialog, int year, int month, int day);

        /**
         * 点击取消
         *
         * @param dialog    对话框对象
         */
        default void onCancel(com.kit.base.BaseDialog dialog) { DateDialogHelper.onCancel(this, dialog); }
    }

    public static final class DateDialogBuilder
            extends CommonDialog.Builder<DateDialogBuilder>
            implements Runnable,
            PickerLayoutManager.OnPickerListener {


        // 起始年份
        private final int startYear;

        /**
         * Only the year and month managers get this builder as their picker listener, so scrolling
         * the day column does not rebuild the day list.
         */
        private final PickerLayoutManager yearLayoutManager;
        private final PickerLayoutManager monthLayoutManager;
        private final PickerLayoutManager dayLayoutManager;


        /**
         * Each adapter holds display strings made of a number, a space and a localized unit;
         * values are read back from the picked positions, not from this text.
         */
        private final DatePickerAdapter yearAdapter;
        private final DatePickerAdapter monthAdapter;
        private final DatePickerAdapter dayAdapter;

        private final RecyclerView yearView;
        private final RecyclerView monthView;
        private final RecyclerView dayView;

        private OnDateSelectedListener listener;

        /**
         * Defaults to a range from a hundred years before the current year up to the current year,
         * both taken from a Calendar in Locale.CHINA.
         */
        public DateDialogBuilder(Context context) {
            this(context, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR) - 100);
        }

        public DateDialogBuilder(Context context, int startYear) {
            this(context, startYear, Calendar.getInstance(Locale.CHINA).get(Calendar.YEAR));
        }

        /**
         * startYear and endYear are both inclusive; if startYear exceeds endYear, the year list is
         * empty.
         */
        public DateDialogBuilder(Context context, int startYear, int endYear) {
            super(context);

            this.startYear = startYear;

            setCustomView(R.layout.date_dialog);
            setTitle(R.string.time_title);

            yearView = findViewById(R.id.rv_date_year);
            monthView = findViewById(R.id.rv_date_month);
            dayView = findViewById(R.id.rv_date_day);

            yearAdapter = new DatePickerAdapter(context);
            monthAdapter = new DatePickerAdapter(context);
            dayAdapter = new DatePickerAdapter(context);

            // One label per year from startYear to endYear, so position 0 is startYear. The
            // capacity of 10 only presizes the list, which grows as needed.
            List<String> yearData = new ArrayList<>(10);
            for (int year = startYear; year <= endYear; year++) {
                yearData.add(year + " " + getString(R.string.common_year));
            }

            List<String> monthData = new ArrayList<>(12);
            for (int month = 1; month <= 12; month++) {
                monthData.add(month + " " + getString(R.string.common_month));
            }

            // The day column starts with as many days as the current month has; run() resizes it
            // once a year and month are picked.
            final Calendar calendar = Calendar.getInstance(Locale.CHINA);
            final int maxDay = calendar.getActualMaximum(Calendar.DATE);

            List<String> dayData = new ArrayList<>(maxDay);
            for (int day = 1; day <= maxDay; day++) {
                dayData.add(day + " " + getString(R.string.common_day));
            }

            yearAdapter.setData(yearData);
            monthAdapter.setData(monthData);
            dayAdapter.setData(dayData);

            yearLayoutManager = new PickerLayoutManager.Builder(context).build();
            monthLayoutManager = new PickerLayoutManager.Builder(context).build();
            dayLayoutManager = new PickerLayoutManager.Builder(context).build();

            yearView.setLayoutManager(yearLayoutManager);
            monthView.setLayoutManager(monthLayoutManager);
            dayView.setLayoutManager(dayLayoutManager);

            yearView.setAdapter(yearAdapter);
            monthView.setAdapter(monthAdapter);
            dayView.setAdapter(dayAdapter);

            // Preselects today. Calendar.MONTH is 0-based, hence the +1, and setMonth turns the
            // value back into a position.
            setYear(calendar.get(Calendar.YEAR));
            setMonth(calendar.get(Calendar.MONTH) + 1);
            setDay(calendar.get(Calendar.DATE));

            yearLayoutManager.setOnPickerListener(this);
            monthLayoutManager.setOnPickerListener(this);
        }

        /**
         * 设置日期回调
         */
        public DateDialogBuilder setListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * 设置日期
         */
        public DateDialogBuilder setDate(long millis) {
            // Zero or negative millis leave the pickers unchanged. Otherwise the time is formatted
            // as eight digits with the default locale, then split by setDateText.
            if (millis > 0) {
                setDateText(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date(millis)));
            }
            return this;
        }

        /**
         * 设置日期
         */
        public DateDialogBuilder setDateText(String date) {
            // Accepts only eight digits or the yyyy-MM-dd form; any other string, such as one with
            // a single-digit month, leaves the pickers as they were. Parts are cut at fixed
            // indexes, and parseInt drops leading zeros, so a month part of 03 becomes 3.
            if (date.matches("\\d{8}")) {
                setYearText(date.substring(0, 4));
                setMonthText(date.substring(4, 6));
                setDayText(date.substring(6, 8));
            } else if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                setYearText(date.substring(0, 4));
                setMonthText(date.substring(5, 7));
                setDayText(date.substring(8, 10));
            }
            return this;
        }

        /**
         * 设置年份
         */
        public DateDialogBuilder setYear(int year) {
            // Out-of-range years are clamped rather than rejected. A year three below startYear
            // gives position -3 and lands on row 0; a year past endYear lands on the last row.
            int position = year - this.startYear;
            if (position < 0) {
                position = 0;
            } else if (position > yearAdapter.getCount() - 1) {
                position = yearAdapter.getCount() - 1;
            }

            yearView.scrollToPosition(position);
            scheduleUpdate();

            return this;
        }

        public DateDialogBuilder setYearText(String year) {
            return setYear(Integer.parseInt(year));
        }

        /**
         * 设置月份
         */
        public DateDialogBuilder setMonth(int month) {
            // Month 1 maps to position 0. Values below 1 select the first row and values above 12
            // select the last.
            int position = month - 1;
            if (position < 0) {
                position = 0;
            } else if (position > monthAdapter.getCount() - 1) {
                position = monthAdapter.getCount() - 1;
            }
            monthView.scrollToPosition(position);

            scheduleUpdate();

            return this;
        }

        public DateDialogBuilder setMonthText(String month) {
            return setMonth(Integer.parseInt(month));
        }

        /**
         * 设置天数
         */
        public DateDialogBuilder setDay(int day) {
            // Clamped to 31 days here; run() rebuilds the list for the picked month and the picker
            // keeps the position within it. So 31 in a 30-day month selects the 30th.
            int position = day - 1;
            // For example, day 0 gives position -1, which is clamped to 0. Day 40 gives position
            // 39, which is above 30, so it becomes the last row of the current list.
            if (position < 0) {
                position = 0;
            } else if (position > 30) {
                position = dayAdapter.getCount() - 1;
            }
            dayView.scrollToPosition(position);

            scheduleUpdate();

            return this;
        }

        public DateDialogBuilder setDayText(String day) {
            return setDay(Integer.parseInt(day));
        }

        /**
         * 隐藏天数
         */
        public DateDialogBuilder hideDayPicker() {
            // Only hides the column; confirm still reports dayLayoutManager's picked position plus
            // one.
            dayView.setVisibility(View.GONE);
            return this;
        }

        /**
         * 请求更新 Day
         */
        private void scheduleUpdate() {
            // Removing the callback before posting means that several setters in one pass, such as
            // the three that setDateText calls, queue a single run() instead of three.
            yearView.removeCallbacks(this);
            yearView.post(this);
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            final int id = v.getId();

            if (id == R.id.tv_ui_confirm) {
                // autoDismiss runs first, so the dialog is closed before the listener sees the
                // date; with no listener, the selection is dropped.
                autoDismiss();

                if (listener == null) {
                    return;
                }
                // For example, picked positions 5, 0 and 9 report year startYear + 5, month 1 and
                // day 10.
                listener.onSelected(this.getDialog(),
                        yearLayoutManager.getPickedPosition() + startYear,
                        monthLayoutManager.getPickedPosition() + 1,
                        dayLayoutManager.getPickedPosition() + 1);

            } else if (id == R.id.tv_ui_cancel) {
                autoDismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(this.getDialog());
            }
        }

        /// PickerLayoutManager.OnPickerListener
        @Override
        public void onPickerStateChanged(RecyclerView recyclerView, int state) {
            // Fires for any scroll-state change of the year or month column, so the day count is
            // rechecked after each such scroll.
            scheduleUpdate();
        }

        /// Runnable
        @Override
        public void run() {
            // Day 1 is set explicitly so the calendar lands inside the picked month, and
            // getActualMaximum then gives that month's length, for example 28 or 29 for February
            // depending on the year. The month position is passed unchanged because Calendar
            // months are also 0-based.
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(yearLayoutManager.getPickedPosition() + this.startYear, monthLayoutManager.getPickedPosition(), 1);

            final int maxDay = calendar.getActualMaximum(Calendar.DATE);

            // The list is rebuilt only when the length changes. Moving between two 31-day months
            // leaves the adapter untouched, while moving to a 30-day month drops the last row.
            if (dayAdapter.getCount() != maxDay) {
                List<String> dayData = new ArrayList<>(maxDay);
                for (int day = 1; day <= maxDay; day++) {
                    dayData.add(day + " " + getString(R.string.common_day));
                }
                dayAdapter.setData(dayData);
            }
        }

        /**
         * 日期选择器 Adapter
         */
        public static final class DatePickerAdapter extends AppBaseAdapter<String> {
            private DatePickerAdapter(Context context) {
                super(context);
            }

            @NonNull
            @Override
            public PickerItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new PickerItemHolder();
            }

            /**
             * Inflates picker_item for each row, and onBindView shows the adapter string at that
             * position unchanged.
             */
            public final class PickerItemHolder extends com.kit.base.BaseItemAdapter<com.kit.base.BaseItemAdapter<?>.ItemHolder>.ItemHolder {
                private final TextView nameView;

                public PickerItemHolder() {
                    super(R.layout.picker_item);

                    nameView = findViewById(R.id.tv_picker_name);
                }

                @Override
                public void onBindView(int position) {
                    nameView.setText(getItem(position));
                }
            }
        }
    }
}
