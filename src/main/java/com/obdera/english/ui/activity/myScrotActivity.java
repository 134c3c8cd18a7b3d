/*
 * Shows the student's score and coin totals above a paged list of score-change records. initView
 * hands dataList to the adapter and registers this activity for pull-to-refresh and load-more.
 * loadData then appends each returned page to dataList and notifies the adapter. The page field is
 * the shared state: onRefresh resets it to 1 and clears the list, and onLoadMore advances it
 * before loading again. Every request is skipped when no stored student record can be parsed.
 */
package com.obdera.english.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import app.base.CourseLogBinding;
import app.ui.adapter.IntegralRecordAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.GetMyIntergalDataBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public final class myScrotActivity extends CourseLogBinding
        implements OnRefreshLoadMoreListener, com.kit.base.BaseItemAdapter.OnItemClickListener {

    private SmartRefreshLayout refreshLayout;
    private WrapRecyclerView recyclerView;
    private IntegralRecordAdapter adapter;
    private List<GetMyIntergalDataBean.DtfzchangedataDTO> dataList;
    /**
     * One-based page number. The value 1 marks a refresh, which also updates the two totals and
     * ends the refresh animation; any higher value ends the load-more animation instead.
     */
    private int page = 1;
    private TextView yuNumView;
    private TextView wenNumView;

    @Override
    public int getLayoutId() {
        return R.layout.my_scort_activity;
    }

    @Override
    public void initView() {
        dataList = new ArrayList<>();
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        yuNumView = findViewById(R.id.tv_yu_num);
        wenNumView = findViewById(R.id.tv_wen_num);
        adapter = new IntegralRecordAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // dataList is handed to the adapter here, and loadData later appends to dataList and then
        // notifies the adapter.
        adapter.setData(dataList);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        getTitleBar().l().setOnClickListener(
                v -> {
                    // The flag is set to true before the ranking screen opens; rankingActivity
                    // sets it back to false when a tab is selected and when it is destroyed.
                    SPStaticUtils.put("FRIST_PHB", true);
                    openActivity(rankingActivity.class);
                }
        );
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {}

    private void loadData(){
        // If no stored student record parses, the method returns before any request is built.
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if(null == dtstuDTO){
            return;
        }
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(dtstuDTO.getStuid()));
        params.add(String.valueOf(dtstuDTO.getBmid()));
        params.add(String.valueOf(page));
        // The parameters are positional: student id, bmid, page, and a page size of 10.
        params.add("10");
        g_2 requestHandler = (g_2) c.c.a.a.a_2.b("SchNet.GetMyIntergalData",
                params, b_2.f(this));
        requestHandler.s(new c.k.d.l.a_2<HttpData<GetMyIntergalDataBean>>(this) {
            @Override
            public void r0(HttpData<GetMyIntergalDataBean> result) {
                List<GetMyIntergalDataBean.DtfzchangedataDTO> beans
                        = result.getData().getDtfzchangedata();
                // An empty page shows a short toast and leaves the list untouched.
                if (beans.size() > 0){
                    dataList.addAll(beans);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort("没有更多数据了");
                }

                // Only the first page refreshes the totals. After one load-more, page is 2, so
                // only finishLoadMore runs.
                if (page == 1){
                    yuNumView.setText(String.valueOf(result.getData().getJinbiscore()));
                    wenNumView.setText(String.valueOf(result.getData().getJifenscore()));
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Both the local list and the adapter's data are cleared before reloading from page 1, so
        // the old records are not kept.
        dataList.clear();
        adapter.clearData();
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The counter is advanced before loading, so the first load-more after a refresh asks for
        // page 2.
        page++;
        loadData();
    }
}
