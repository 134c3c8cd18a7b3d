/*
 * Shows one homework task's detail for the stored student. loadJobDetail parses the task from
 * getString("JOB_DATA") and the student from the LOCAL_STUDENT_DATA preference, then sends their
 * ids with a date as SchNet.GetCourseTaskDetail, and the reply fills the text views. When the
 * reply lists more than one date, it keeps them in otherDates and shows the date view as a picker.
 * Clicking that view opens a single-select SelectDialog of those dates, and TimeSelectListener
 * passes the chosen date back into loadJobDetail, so every reload goes through the same request
 * and reply path.
 */
package com.obdera.english.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.kit.base.BaseDialog;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.ui.dialog.SelectDialog;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.finshRetellJobDetailBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;

import java.util.HashMap;
import java.util.List;

public final class recordedJobDetailActivity extends CourseLogBinding  {
    private RecyclerView homeTabList;

    private TextView contentTypeView;
    private TextView contentDescView;
    private TextView yckView;
    private TextView unsubmittedView;
    private TextView submittedView;
    private TextView studentNameView;
    private TextView selectTimeView;
    @Override
    public int getLayoutId() {
        return R.layout.recordedjobdetail_activity;
    }

    @Override
    public void initView() {
        homeTabList = findViewById(R.id.rv_home_tab);
        contentTypeView = findViewById(R.id.contnt_type);
        contentDescView = findViewById(R.id.contnt_desc);
        yckView = findViewById(R.id.tv_yck);
        submittedView = findViewById(R.id.tv_ytj);
        unsubmittedView = findViewById(R.id.tv_wtj);
        studentNameView = findViewById(R.id.tv_name_stu);
        selectTimeView = findViewById(R.id.tv_select_time);

        // Clicks on both ids are delivered to onClick, which acts on the date view.
        setOnClickListener(R.id.bt_dk_ly,R.id.tv_select_time);
    }


    @Override
    public void initData() {
        // The empty date marks the first load, and the reply handler then labels the picker with
        // the first returned date.
        loadJobDetail("");
    }

    /**
     * Set only from replies with more than one date, which are also the only replies that show the
     * picker. A reply with one date or none hides the picker and keeps the previous list.
     */
    private List<finshRetellJobDetailBean.DtotherdateDTO> otherDates;
    /**
     * If either stored JSON parses to null, the method returns before any request and the views
     * keep whatever they showed.
     */
    private void loadJobDetail(String date) {
        getStuMainPageDataBean.DttaskDTO task = GsonUtils.fromJson(getString("JOB_DATA"), getStuMainPageDataBean.DttaskDTO.class);
        if (task == null) {
            return;
        }
        LoginBean.DtstuDTO student = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (student == null) {
            return;
        }
        // Parameters are positional: task zyid, kid, student stuid, then the date.
        List<String> params = c.c.a.a.a_2.j();
        params.add(String.valueOf(task.getZyid()));
        params.add(String.valueOf(task.getKid()));
        params.add(String.valueOf(student.getStuid()));
        params.add(date);
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.GetCourseTaskDetail", params, b_2.f(this));
        httpRequest.s(new a_2<HttpData<finshRetellJobDetailBean>>(this) {

            @Override
            public void r0(HttpData<finshRetellJobDetailBean> data) {
                // Type and content come from the stored task rather than the reply, so each reload
                // rewrites them with the same text.
                contentTypeView.setText(task.getZytype());
                contentDescView.setText(task.getZycontent());
                yckView.setText(data.getData().getLookcount());
                unsubmittedView.setText(data.getData().getNosubmint());
                submittedView.setText(data.getData().getSubmitcount());
                studentNameView.setText(data.getData().getStrnosavestu());

                // With one date or none there is nothing to choose, so the picker is hidden.
                // Otherwise the picked date labels it, and the first date on the first load.
                if (data.getData().getDtotherdate().size() <= 1){
                    selectTimeView.setVisibility(View.GONE);
                }else {
                    // Kept for getOtherDateTexts, which builds the picker labels from it when the
                    // date view is clicked.
                    otherDates = data.getData().getDtotherdate();
                    selectTimeView.setVisibility(View.VISIBLE);
                    // Example: a first load with dates A and B shows A; picking B calls
                    // loadJobDetail("B"), and that reply shows B.
                    selectTimeView.setText(date.isEmpty() ? otherDates.get(0).getDkdate() : date);
                }

            }
        });
    }


    /**
     * Labels follow the order of otherDates. The list is read only from the picker, which is
     * visible only after a reply with several dates has set it.
     */
    private List<String> getOtherDateTexts() {
        List<String> result = c.c.a.a.a_2.j();
        for (int i = 0; i < otherDates.size(); i++) {
            result.add(otherDates.get(i).getDkdate());
        }
        return result;
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.tv_select_time){
            new SelectDialog.Builder(this)
                    .setList(getOtherDateTexts())
                    .setSingleSelect()
                    .setListener(new TimeSelectListener(this))
                    .show();
        }
    }

    /**
     * Being static, it holds the activity explicitly; being nested lets it call the private
     * loadJobDetail.
     */
    private static class TimeSelectListener implements SelectDialog.OnListener<String> {
        private final recordedJobDetailActivity activity;
        public TimeSelectListener(recordedJobDetailActivity activity) {
            this.activity = activity;
        }

        /**
         * Cancelling leaves the shown date and data as they are.
         */
        @Override
        public void onCancel(BaseDialog dialog) {

        }

        @Override
        public void onConfirm(BaseDialog dialog, HashMap<Integer, String> data) {
            // The selection map prints as "{key=value}"; take the value part
            String dateString = data.toString();
            // Example: a one-entry map printing as {0=B} has '=' at index 2, so the substring runs
            // from index 3 to just before the closing brace and yields B.
            int startSplitIndex = dateString.indexOf("=");
            String selectedDate = dateString.substring(startSplitIndex+1, dateString.length()-1);
            activity.loadJobDetail(selectedDate);
        }
    }
}
