/*
 * Lists the item series of one item type at a time and opens a series' detail screen when one is
 * tapped. The types come from the page data stored under "CLASS_OUT_TYPE_DATA" and fill a tab
 * strip. Choosing a tab, pulling to refresh and loading more all go through loadItems. loadItems
 * queries SchNet.GetItemCatalogXiLie and appends the results to dataList, the list the list
 * adapter was built with. lastTypeId and pageNo carry the current type and page between those
 * calls. A scroll listener turns the title bar from transparent to white once the list has moved
 * past 200 pixels.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.CourseLogBinding;
import app.action.StatusAction;
import app.ui.adapter.ClassListAdapter;
import app.ui.adapter.TabAdapter3;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import c.k.d.b_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.blankj.utilcode.util.ToastUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public final class classActOutActivity extends CourseLogBinding implements TabAdapter3.TabClickListener, OnItemClickListener, OnRefreshLoadMoreListener, StatusAction {

    private RecyclerView tabRecycler;
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private TabAdapter3 tabAdapter;
    private RecyclerView listRecycler;
    private ClassListAdapter listAdapter;
    /**
     * 1 means the first load for the current type; loadItems uses it only to choose the empty view
     * or a toast, and to finish either refresh or load-more.
     */
    private int pageNo = 1;
    private List<getStuMainPageDataBean.DtitemxilieDTO> dataList;
    /**
     * The type on screen, reused by refresh and load-more so that both stay on the selected tab.
     */
    private int lastTypeId;

    @Override
    public int getLayoutId() {
       return R.layout.class_act_out_activity;
    }

    @Override
    public void initData() {
        tabAdapter.setClickListener(this);
        listAdapter.setOnItemClickListener(this);

        getStuMainPageDataBean mPageData = GsonUtils.fromJson(getString("CLASS_OUT_TYPE_DATA"),
                getStuMainPageDataBean.class);

        if (mPageData == null) return;

        tabAdapter.setData(mPageData.getDtitemlx());
        // The first type is preselected and loaded at start, so the stored data must hold at least
        // one type.
        lastTypeId = mPageData.getDtitemlx().get(0).getItemlxid();
        loadItems(lastTypeId,pageNo);
    }

    private void loadItems(int typeId,int page) {

        LoginBean.DtstuDTO mainTabEntity = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"),
                LoginBean.DtstuDTO.class);

        ArrayList paramList = c.c.a.a.a_2.j();
        paramList.add(String.valueOf(typeId));
        // The page number is never sent. Instead, the second parameter carries the ids of the
        // series already in dataList, or "" when it is empty, and the third is the fixed value 15.
        paramList.add(dataList.size() == 0 ? "" : joinItemIds());
        paramList.add("15");

        g_2 request = (g_2) c.c.a.a.a_2.b("SchNet.GetItemCatalogXiLie", paramList, b_2.f(this));
        request.s(new c.k.d.l.a_2<HttpData<getStuMainPageDataBean>>(this){
            @Override
            public void r0(HttpData<getStuMainPageDataBean> result) {
                List<getStuMainPageDataBean.DtitemxilieDTO> arrList = result.getData().getDtitemxilie();
                // A non-empty batch hides the status overlay and is appended, so rows from earlier
                // loads stay in place.
                if (arrList.size() > 0) {
                    getStatusLayout().hide();
                    dataList.addAll(arrList);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // An empty first load shows the empty-state image; an empty later load only
                    // shows a toast that there is no more data and leaves the list unchanged.
                    if (page == 1) {
                        getStatusLayout().show();
                        showEmptyIcon(R.drawable.zanwu);
                    } else {
                        ToastUtils.showShort("没有更多数据了");
                    }
                }
                // page decides which indicator to stop, so refresh must pass 1 and load-more a
                // number above 1.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Joins the series ids of dataList with commas, in list order and with no trailing comma; for
     * example, ids 4, 9 and 12 give "4,9,12", and an empty list gives "".
     */
    private String joinItemIds() {
        ArrayList ids = c.c.a.a.a_2.j();

        for (int i = 0; i < dataList.size(); i++) {
            ids.add(String.valueOf(dataList.get(i).getXilieid()));
        }

        StringBuilder stringbuilder = new StringBuilder();
        for (int i = 0; i < ids.size();i++) {
            if (i > 0) {
                stringbuilder.append(",");
            }
            stringbuilder.append(ids.get(i));
        }

        return  stringbuilder.toString();
    }

    @Override
    public void initView() {
        // Created before the adapter that is given this list; every later load changes this same
        // list in place.
        dataList = new ArrayList<>();
        tabRecycler = findViewById(R.id.rv_class_activity_tab);
        statusLayout = findViewById(R.id.layout_status);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        listRecycler = findViewById(R.id.rv_status_list);

        tabAdapter = new TabAdapter3(getContext(), 1, false);
        tabRecycler.setAdapter(tabAdapter);

        listAdapter = new ClassListAdapter(dataList);
        listRecycler.setAdapter(listAdapter);
        listRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // When computeScrollOffset finds no layout manager or no visible view, it returns
                // 0, so the bar stays transparent.
                if (computeScrollOffset() <= 200) {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    getTitleBar().setBackgroundColor(Color.WHITE);
                }
            }
        });
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    /**
     * Estimates the scroll distance in pixels as the first visible position times that row's
     * height, minus its top; this holds when all rows share one height. For example, position 2,
     * height 120 and top -30 give 240 + 30 = 270, which is past the 200 threshold.
     */
    private int computeScrollOffset() {

        LinearLayoutManager layoutManager = (LinearLayoutManager) listRecycler.getLayoutManager();

        if (layoutManager == null) {
            return 0;
        }

        int position = layoutManager.findFirstVisibleItemPosition();
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView == null) {
            return 0;
        }
        int itemHeight = itemView.getHeight();
        return (position) * itemHeight - itemView.getTop();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View itemView, int position) {
        Bundle data = new Bundle();
        // position indexes dataList directly because the adapter was built on that list; the
        // tapped series is passed on as JSON under "CLASS_OUT_TYPE_WORKS_DATA".
        data.putString("CLASS_OUT_TYPE_WORKS_DATA", GsonUtils.toJson(dataList.get(position)));
        ActivityUtils.startActivity(data, classActOutDetailsActivity.class);
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {

        getStuMainPageDataBean.DtitemlxDTO lxBean = tabAdapter.getData().get(position);
        lastTypeId = lxBean.getItemlxid();
        // The list must be cleared first, because loadItems sends the ids in dataList; otherwise
        // the old type's ids would go out with the new type, and its rows would stay above the new
        // results.
        dataList.clear();
        pageNo = 1;
        loadItems(lxBean.getItemlxid(),pageNo);
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only this line raises pageNo; the request itself relies on the ids already loaded, not
        // on this number.
        pageNo++;
        loadItems(lastTypeId,pageNo);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            // Uses the same reset as a tab change, but keeps lastTypeId, so the current tab
            // reloads from scratch.
            dataList.clear();
            pageNo = 1;
            loadItems(lastTypeId,1);
    }
}
