/*
 * Shows attendance records in a list, one row per item returned by getItem. onCreateViewHolder
 * builds an AttendanceHolder, which inflates the row layout and looks its views up once.
 * onBindView then fills those views from the item at the bound position and picks the status color
 * and icon from the status text.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kit.base.BaseItemAdapter;
import app.base.AppBaseAdapter;

import com.hjq.shape.view.ShapeTextView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetStuPeriodDataBean;

/**
 *    desc   : 考勤
 */
public final class AttendanceAdapter extends AppBaseAdapter<GetStuPeriodDataBean.DtkaoqinDTO> {

    public AttendanceAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public AttendanceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AttendanceHolder();
    }
    
    /**
     * Row holder: the five view fields are looked up once in the constructor and reused each time
     * the row is rebound.
     */
    public final class AttendanceHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private TextView classNameView;
        private ShapeTextView typeView;
        private TextView lessonCountView;
        private TextView statusView;
        private TextView timeView;

        private AttendanceHolder() {
            super(R.layout.item_list_myclass);

            classNameView = findViewById(R.id.tv_class_name);
            typeView = findViewById(R.id.tv_type);
            lessonCountView = findViewById(R.id.tv_yw_num);
            statusView = findViewById(R.id.tv_cq_type);
            timeView = findViewById(R.id.tv_time);
        }
        @Override
        public void onBindView(int position) {
                    timeView.setText(getItem(position).getKcdate());
                    typeView.setText(getItem(position).getXl());
                    lessonCountView.setText(getItem(position).getKsstate());
                    // getBmname() and getCnum() are joined with no separator, so values A and 3
                    // show as A3.
                    classNameView.setText(getItem(position).getBmname() + getItem(position).getCnum());
                    statusView.setText(getItem(position).getKqstate());
                    // Only an exact match with this literal gets the first color and top icon, and
                    // any other status text gets the second pair. Both branches set the color and
                    // the icon, so a recycled row never keeps the previous item's styling.
                    if(getItem(position).getKqstate().equals("出勤")){
                        statusView.setTextColor(getResources().getColor(R.color.home_color_ff15a05f));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.i_chuqin,0,0);
                    }else{
                        statusView.setTextColor(getResources().getColor(R.color.home_color_EB5928));
                        statusView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.i_qingjia,0,0);
                    }
        }
    }
}
