/*
 * Shows a course log's notice and its homework list split into unfinished and finished tabs.
 * initData parses the course log JSON from the arguments, fills the notice header and copies the
 * tasks into taskList. It relies on the header views and taskList that initView creates.
 * refreshTabs is the single place that splits taskList, updates both tab counts and feeds the
 * adapter. The tab buttons, and loadTaskList after it refetches tasks for the "kid" argument, call
 * refreshTabs. Tapping a task converts it to a getStuMainPageDataBean.DttaskDTO and opens
 * finshRetellJobDetailActivity with it as JSON.
 */
package app.english.test;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import app.ui.adapter.CourseLogDetailAdapter;
import app.dialog.CourseLogDialog;
import com.kit.base.action.ClickAction;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;

import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.finshRetellJobDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程日志的通知与作业列表
 */
public final class CourseLogOneFragment extends BaseFragment2<CourseLogBinding> implements com.kit.base.BaseItemAdapter.OnItemClickListener {

    /**
     * 课程日志数据
     */
    private courseLogDetailsBean courseLog;
    /**
     * The selected tab is painted #FFFFFFFF and the other #EBEDEE; the click handlers and
     * loadTaskList repaint them.
     */
    private ShapeTextView unfinishedButton, finishedButton;
    private ShapeTextView seeButton;
    private LinearLayout noDataLayout;
    private WrapRecyclerView taskListView;
    private CourseLogDetailAdapter taskAdapter;
    /**
     * Holds every task, finished and unfinished; refreshTabs derives the visible subset from it on
     * each call.
     */
    private List<courseLogDetailsBean.DttaskDTO> taskList;
    private TextView noticeView;

    /**
     * kid is read only by loadTaskList, where it is the first request parameter.
     */
    public static CourseLogOneFragment newInstance(String courseLogData, String kid) {
        CourseLogOneFragment fragment = new CourseLogOneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("COURSE_LOG_DATA", courseLogData);
        bundle.putString("kid", kid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_log_one_fragment;
    }

    @Override
    public void initView() {
        taskList = new ArrayList<>();
        taskListView = findViewById(R.id.rv_status_list);
        noDataLayout = findViewById(R.id.layout_nodata);
        taskAdapter = new CourseLogDetailAdapter(getAttachActivity());
        taskAdapter.setOnItemClickListener(this);
        taskListView.setAdapter(taskAdapter);
        // The notice text, the see button and both tabs are looked up in headView, not in the
        // fragment layout.
        View headView = taskListView.C2(R.layout.head_course_log_one);

        noticeView = headView.findViewById(R.id.tv_notic);
        seeButton = headView.findViewById(R.id.tv_see);
        unfinishedButton = headView.findViewById(R.id.tv_wwc);
        finishedButton = headView.findViewById(R.id.tv_ywc);


        seeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads courseLog as set by initData; this button is visible only when the notice
                // title is non-empty.
                new CourseLogDialog.CourseLogDialogBuilder(getAttachActivity()).setTitle(courseLog.getTzTitlle()).setContent(courseLog.getTzContent()).show();
            }
        });
        unfinishedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tabs are recoloured first, then refreshTabs recomputes both counts from
                // taskList before showing the unfinished subset.
                unfinishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFFFFF")).intoBackground();
                finishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#EBEDEE")).intoBackground();
                refreshTabs(0);
            }
        });
        finishedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unfinishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#EBEDEE")).intoBackground();
                finishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFFFFF")).intoBackground();
                refreshTabs(1);
            }
        });
    }

    /**
     * 刷新作业列表
     *
     * @param flag 0未完成 1已完成
     */
    private void refreshTabs(int flag) {
        // 未完成
        List<courseLogDetailsBean.DttaskDTO> unfinishedList = new ArrayList<>();
        // 已完成
        List<courseLogDetailsBean.DttaskDTO> finishedList = new ArrayList<>();
        finishedList.clear();
        unfinishedList.clear();
        // A zyisdone of 0 means unfinished and any other value counts as finished; tasks with 0, 1
        // and 2 give "未完成（1）" and "已完成（2）".
        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).getZyisdone() == 0) {
                unfinishedList.add(taskList.get(i));
            } else {
                finishedList.add(taskList.get(i));
            }
        }

        unfinishedButton.setText(c.c.a.a.a_2.f("未完成（").append(unfinishedList.size()).append("）").toString());
        finishedButton.setText(c.c.a.a.a_2.f("已完成（").append(finishedList.size()).append("）").toString());

        // The lists handed to the adapter are built anew on each call, separate from taskList.
        taskAdapter.clearData();
        if (flag == 0) {
            taskAdapter.setData(unfinishedList);
        } else {
            taskAdapter.setData(finishedList);
        }
        // The no-data layout follows only the selected tab, so an unfinished tab with no tasks
        // shows it even when the finished count is above zero.
        if (taskAdapter.getData().isEmpty()) {
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        // A missing or unparsable course log leaves the header at its layout defaults and the list
        // empty.
        courseLog = GsonUtils.fromJson(getString("COURSE_LOG_DATA"), courseLogDetailsBean.class);
        if (courseLog == null) return;
        if (TextUtils.isEmpty(courseLog.getTzTitlle())) {
            noticeView.setText("暂无通知");
            seeButton.setVisibility(View.INVISIBLE);
        } else {
            noticeView.setText(courseLog.getTzTitlle());
            seeButton.setVisibility(View.VISIBLE);
        }
        // Tasks are appended to taskList, which initView created empty; the unfinished tab is
        // shown by default, though no tab colours are set here.
        taskList.addAll(courseLog.getDttask());
        refreshTabs(0);

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        // The position indexes the adapter's current data, so the task comes from whichever tab is
        // showing.
        courseLogDetailsBean.DttaskDTO task = taskAdapter.getItem(position);
        getStuMainPageDataBean.DttaskDTO data = new getStuMainPageDataBean.DttaskDTO();
        data.setZyid(task.getZyid());
        data.setZytype(task.getZytype());
        // The detail bean stores kid as a string, so the numeric RKid is converted.
        data.setKid(String.valueOf(task.getRKid()));
        data.setZycontent(task.getZycontent());
        data.setZytypeid(task.getZytypeid());
        data.setZongdays(task.getZongdays());
        Bundle bundle = new Bundle();
        // The detail activity receives the task as JSON under "JOB_DATA".
        bundle.putString("JOB_DATA", GsonUtils.toJson(data));
        ActivityUtils.startActivity(bundle, finshRetellJobDetailActivity.class);
    }

    /**
     * Refetches the task list for this course log and returns early when no student is stored.
     */
    public void loadTaskList() {
        LoginBean.DtstuDTO student = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (student == null) return;
        List<Object> list = c.c.a.a.a_2.j();
        // The parameters go in a fixed order: course log kid first, then student id.
        list.add(getString("kid"));
        list.add(String.valueOf(student.getStuid()));
        c.k.d.n.g_2 request = (c.k.d.n.g_2) c.c.a.a.a_2.b("SchNet.RefreshCourseTaskList", list, c.k.d.b_2.f(this));
        request.s(new c.k.d.l.a_2<HttpData<courseLogDetailsBean>>(this) {
            @Override
            public void r0(HttpData<courseLogDetailsBean> result) {
                // The tasks are replaced rather than appended, and the view is reset to the
                // unfinished tab with matching colours whichever tab was selected.
                taskList.clear();
                taskList.addAll(result.getData().getDttask());
                unfinishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFFFFFFF")).intoBackground();
                finishedButton.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#EBEDEE")).intoBackground();
                refreshTabs(0);
            }
        });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 交给默认的点击处理
        ClickAction.defaultOnClick(this, v);
    }
}
