/*
 * Lists the student's class attendance records with pull-to-refresh and load-more, and shows two
 * totals taken from the first page's response. The student comes from JSON stored under
 * "LOCAL_STUDENT_DATA". Each request sends the student id, the comma-joined kcid values of the
 * records already held (an empty string when there are none), the current page number, and "10".
 * page is a field: onLoadMore raises it before loading, and the response callback reads it when
 * the result arrives.
 */
package com.obdera.english.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.kit.base.BaseItemAdapter;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.base.CourseLogBinding;
import app.ui.adapter.AttendanceAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetStuPeriodDataBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class myClassTimeActivity extends CourseLogBinding implements OnRefreshLoadMoreListener, BaseItemAdapter.OnItemClickListener {


    private WrapRecyclerView recyclerView;
    private AttendanceAdapter adapter;
    private List<GetStuPeriodDataBean.DtkaoqinDTO> records;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts at 1 and is reset to 1 by onRefresh. It is also sent to the server as the page
     * argument.
     */
    private int page = 1;
    /**
     * Filled only from page-1 responses, with getYukecount; wenTextView gets getWenkecount the
     * same way.
     */
    private TextView yuTextView;
    private TextView wenTextView;

    @Override
    public int getLayoutId() {
        return R.layout.my_class_time_activity;
    }

    @Override
    public void initView() {
        records = new ArrayList();
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        yuTextView = findViewById(R.id.tv_yu_num);
        wenTextView = findViewById(R.id.tv_wen_num);

        adapter = new AttendanceAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(records);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void initData() {
        loadClassTimes();
    }


    /**
     * 获取上课次数详情
     */
    private void loadClassTimes() {
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // With no stored student, the method returns without a request.
        if (dtstuDTO == null) return;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(String.valueOf(dtstuDTO.getStuid()));

        if (records.size() == 0) {
            arrayList.add("");

        } else {
            arrayList.add(buildIdList());
        }
        // Unlike the id list, the page number is sent explicitly; for example, the second load
        // sends "2".
        arrayList.add(String.valueOf(page));
        arrayList.add("10");
        ((g_2) c.c.a.a.a_2.b("SchNet.GetStuPeriodData", arrayList, b_2.f(this)))
                .s(new a_2<HttpData<GetStuPeriodDataBean>>(this) {
                    @Override
                    public void r0(HttpData<GetStuPeriodDataBean> result) {
                        List<GetStuPeriodDataBean.DtkaoqinDTO> arr = result.getData().getDtkaoqin();
                        // An empty response shows a "no more data" toast and appends nothing.
                        if (arr.size() > 0) {
                            records.addAll(arr);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("没有更多数据了");
                        }
                        // This reads the field when the response arrives. On page 1, the two
                        // totals are updated and the refresh is finished; other pages finish the
                        // load-more.
                        if (page == 1) {
                            yuTextView.setText(String.valueOf(result.getData().getYukecount()));
                            wenTextView.setText(String.valueOf(result.getData().getWenkecount()));
                            refreshLayout.finishRefresh();

                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * 拼接id
     */
    private String buildIdList() {
        // Collects kcid from each held record in order; for example, 4, 9 and 12 give "4,9,12".
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            ids.add(String.valueOf(records.get(i).getKcid()));
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(ids.get(i));
        }
        return builder.toString();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Raised before loading, so the request and the callback both see the new page number.
        page++;
        loadClassTimes();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing the list and resetting page makes the reload send an empty id list and page
        // "1".
        records.clear();
        adapter.clearData();
        page = 1;
        loadClassTimes();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

    }
}
