/*
 * Shows each task entry of a course log detail as one row of item_course_log_one.
 * onCreateViewHolder makes a TaskViewHolder whose constructor inflates the layout and looks up its
 * four views once. onBindView then fills them from getItem(position) each time a row is shown or
 * reused.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.base.AppBaseAdapter;
import com.kit.base.BaseItemAdapter;
import com.obdera.english.R;
import com.obdera.english.http.api.courseLogDetailsBean;

public final class CourseLogDetailAdapter extends AppBaseAdapter<courseLogDetailsBean.DttaskDTO> {

    public CourseLogDetailAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder();
    }

    public final class TaskViewHolder extends BaseItemAdapter<BaseItemAdapter<?>.ItemHolder>.ItemHolder {

        private TextView typeView;
        private TextView contentView;
        private TextView numView;
        private ProgressBar progressBar;

        private TaskViewHolder() {
            super(R.layout.item_course_log_one);
            typeView = findViewById(R.id.tv_zy_type);
            contentView = findViewById(R.id.tv_zy_content);
            numView = findViewById(R.id.tv_zy_num);
            progressBar = findViewById(R.id.progressBar);
        }

        @Override
        public void onBindView(int position) {
            typeView.setText(getItem(position).getZytype());
            contentView.setText(getItem(position).getZycontent());
            numView.setText(getItem(position).getRemark());
            // The bar is shown only while getZyisdone() returns 0; any other value hides it with
            // GONE, so it takes no space in the row.
            progressBar.setVisibility(getItem(position).getZyisdone()==0?View.VISIBLE:View.GONE);
            // Max is set before progress because setProgress clamps to the current max, which on a
            // reused row still belongs to the previous item; e.g. 10 total days and 3 done fill
            // 30% of the bar.
            progressBar.setMax(getItem(position).getZongdays());
            progressBar.setProgress(getItem(position).getDonedays());
        }
    }

}
