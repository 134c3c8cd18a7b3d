/*
 * Shows the student's exchanged goods in a pull-to-refresh list that also loads more when asked.
 * The student comes from JSON stored under "LOCAL_STUDENT_DATA"; without it, no request is made.
 * Each request sends the student id, the comma-joined exchange ids of the records already held (an
 * empty string when there are none), and "10". Returned rows are appended to records. The page
 * value separates a first load or refresh (1) from a load-more, which decides the empty-state
 * handling and which refresh indicator is closed. The title bar turns white once the list is
 * scrolled past 200 pixels.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.kit.base.BaseItemAdapter;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.action.StatusAction;
import app.base.CourseLogBinding;
import app.ui.adapter.ExchangeRecordAdapter;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.QueryExchangeGoodsBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc   : 兑换纪录页面
 */
public final class exchangeRecordActivity extends CourseLogBinding implements OnRefreshLoadMoreListener,
        BaseItemAdapter.OnItemClickListener, StatusAction {


    private WrapRecyclerView recyclerView;

    private ExchangeRecordAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Passed to the adapter in initView. The response callback appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<QueryExchangeGoodsBean.DtdhspDTO> records;
    private StatusLayout statusLayout;
    /**
     * 1 means a first load or a refresh. onLoadMore raises it before each further request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.ex_rec_activity;
    }

    @Override
    public void initView() {
        records = new ArrayList();
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);
        statusLayout = findViewById(R.id.layout_status);
        adapter = new ExchangeRecordAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(records);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At or below 200 pixels of estimated scroll, the title bar is transparent; past
                // that, it is white.
                if (getScrollOffset() <= 200) {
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
        loadExchangeGoods(page);
    }

    /**
     * 获取我兑换的商品
     */
    private void loadExchangeGoods(int page) {
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // With no stored student, the method returns without sending any request.
        if (dtstuDTO == null) return;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(String.valueOf(dtstuDTO.getStuid()));
        // The first request sends an empty id list. Later ones send the ids already loaded, built
        // by buildIdList.
        if (records.size() == 0) {
            arrayList.add("");

        } else {
            arrayList.add(buildIdList());
        }
        arrayList.add("10");
        ((g_2) c.c.a.a.a_2.b("SchNet.QueryExchangeGoods", arrayList, b_2.f(this)))
                .s(new a_2<HttpData<QueryExchangeGoodsBean>>(this) {
                    @Override
                    public void r0(HttpData<QueryExchangeGoodsBean> result) {
                        List<QueryExchangeGoodsBean.DtdhspDTO> arr = result.getData().getDtdhsp();
                        // An empty response shows a "no more data" toast and leaves records
                        // unchanged.
                        if (arr.size() > 0) {
                            records.addAll(arr);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("没有更多数据了");
                        }
                        // Here page is the method parameter, not the field. On page 1, an empty
                        // list shows the placeholder icon, otherwise the status layout is hidden;
                        // then the refresh is finished. Other pages finish the load-more instead.
                        if (page == 1) {
                            if (records.size() == 0) {
                                exchangeRecordActivity.this.showEmptyIcon(R.drawable.zanwu);
                            } else {
                                exchangeRecordActivity.this.getStatusLayout().hide();
                            }
                            refreshLayout.finishRefresh();

                        } else {
                            refreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    /**
     * 返回距离
     */
    private int getScrollOffset() {
        // The cast expects the list to use a LinearLayoutManager; without a manager the offset is
        // 0.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            return 0;
        }
        int position = linearLayoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = linearLayoutManager.findViewByPosition(position);
        if (firstVisiableChildView == null) {
            return 0;
        }
        int itemHeight = firstVisiableChildView.getHeight();
        // Estimates the offset from the first visible item, assuming all items are as tall as it.
        // For example, item 3 with height 100 and top -40 gives 3*100+40 = 340.
        return (position) * itemHeight - firstVisiableChildView.getTop();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The field is pre-incremented, so the request gets the new value; for example, 1 becomes
        // 2, and the callback then takes the load-more branch.
        loadExchangeGoods(++page);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing first makes the reload send an empty id list and take the page-1 branch.
        records.clear();
        adapter.clearData();
        page = 1;
        loadExchangeGoods(page);
    }

    /**
     * Joins the exchange ids in list order with commas; for example, ids 5, 8 and 13 give
     * "5,8,13".
     */
    private String buildIdList() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            ids.add(String.valueOf(records.get(i).getExchangeid()));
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
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
