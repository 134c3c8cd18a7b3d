/*
 * Lists the class-diary entries for the student's class, page by page, under a header naming the
 * department, class and student. The saved student data supplies the class id, which goes to
 * "SchNet.GetDiaryList" with the comma-separated ids of entries already loaded and a page size of
 * 10; results are appended to courses. Refresh clears both courses and the adapter before
 * reloading, while load-more keeps them. Tapping an entry builds a task holding only that entry's
 * id and opens courseLogActivity with it under "JOB_DATA", the key that screen looks up.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.CourseLogBinding;
import app.ui.adapter.CourseLogListAdapter;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.shape.view.ShapeTextView;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.courseLogListBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课堂日志列表视图
 */
public final class courseLogListActivity extends CourseLogBinding
        implements OnRefreshLoadMoreListener, com.kit.base.BaseItemAdapter.OnItemClickListener {

    /** 刷新布局 **/
    private SmartRefreshLayout refreshLayout;

    /** 列表控件 **/
    private WrapRecyclerView recyclerView;

    /**
     * Adapter for the diary rows; later loads add to courses and then call notifyDataSetChanged on
     * it.
     */
    private CourseLogListAdapter adapter;

    /**
     * Entries gathered across every loaded page; only onRefresh clears it.
     */
    private List<courseLogListBean.DtkcDTO> courses;

    /**
     * Header text from head_item_course_log_list, filled in on each load.
     */
    private ShapeTextView headerText;

    /**
     * 1 marks a first load or refresh; it only decides whether finishRefresh or finishLoadMore
     * closes the indicator.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.course_log_list_activity;
    }

    @Override
    public void initView() {
        courses = new ArrayList<>();

        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        adapter = new CourseLogListAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(courses);
        headerText = (ShapeTextView) recyclerView.C2(R.layout.head_item_course_log_list);


        // The title bar is transparent while the scroll distance is 200 px or less and white
        // beyond that.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int distance = getScrollDistance();
                if (distance <= 200) {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    getTitleBar().setBackgroundColor(Color.WHITE);
                }
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initData() {
        loadCourseList();
    }

    private void loadCourseList() {
        // 学生信息
        String stuJson = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(stuJson,
                LoginBean.DtstuDTO.class);
        // Without student data nothing is requested and the header stays blank.
        if (dtstuDTO == null) return;
        // Department, class, "班", a dash, then the name: bm "A", bj "3" and stuname "X" give
        // "A3班-X".
        headerText.setText(dtstuDTO.getBm()+dtstuDTO.getBj()+"班"+"-"+dtstuDTO.getStuname());

        // Parameter order: class id, comma-separated ids of the entries already loaded (empty when
        // none), page size 10.
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(dtstuDTO.getBjid()));
        if (courses.size() == 0) {
            params.add("");
        } else {
            params.add(buildCourseIdList());
        }
        params.add("10");
        ((g_2) c.c.a.a.a_2.b("SchNet.GetDiaryList", params,
                b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<courseLogListBean>>(this) {
                           @Override
                           public void r0(HttpData<courseLogListBean> httpData) {
                               courseLogListBean bean = httpData.getData();
                               List<courseLogListBean.DtkcDTO> data = bean.getDtkc();

                               // An empty page shows the "no more data" toast on any page,
                               // including page 1.
                               if (data.size() > 0) {
                                   courses.addAll(data);
                                   adapter.notifyDataSetChanged();
                               } else {
                                       ToastUtils.showShort("没有更多数据了");
                               }

                               // The indicator to close follows page: onRefresh resets it to 1 and
                               // onLoadMore increments it.
                               if (page == 1) {
                                   refreshLayout.finishRefresh();
                               } else {
                                   refreshLayout.finishLoadMore();
                               }
                           }
                       }
                );
    }

    /**
     * Approximates the pixels scrolled as first visible position times that row's height minus its
     * top. Example: position 1, height 180, top -50 gives 230, so the bar turns white.
     */
    private int getScrollDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {// 判断是否为空
            return 0;
        }
        //获取RecyclerView的第一个item是第几个item
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        //找到那个item的View
        View firstVisiableChildView = layoutManager.findViewByPosition(firstPosition);
        if (firstVisiableChildView == null) {
            return 0;
        }
        //获取这个Item的高度
        int itemHeight = firstVisiableChildView.getHeight();
        return (firstPosition) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        page++;
        loadCourseList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both the list and the adapter are cleared, so the next request sends an empty id list
        // and the rows refill from scratch.
        courses.clear();
        adapter.clearData();
        page = 1;
        loadCourseList();
    }

    /**
     * Joins the kid of every loaded entry with commas in list order, for example 5 and 8 give
     * "5,8"; loadCourseList calls it only when courses is non-empty.
     */
    private String buildCourseIdList() {
        List<String> params = c.c.a.a.a_2.j();
        for (int i = 0; i<courses.size(); i++) {
            params.add(String.valueOf(courses.get(i).getKid()));
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i<params.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(params.get(i));
        }

        return sb.toString();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        courseLogListBean.DtkcDTO course = adapter.getData().get(position);

        // Only kid is set on the task, so the opened screen receives the lesson id and nothing
        // else.
        getStuMainPageDataBean.DttaskDTO task = new getStuMainPageDataBean.DttaskDTO();
        task.setKid(String.valueOf(course.getKid()));

        Bundle bundle = new Bundle();
        bundle.putString("JOB_DATA", GsonUtils.toJson(task));

        ActivityUtils.startActivity(bundle, courseLogActivity.class);
    }
}
