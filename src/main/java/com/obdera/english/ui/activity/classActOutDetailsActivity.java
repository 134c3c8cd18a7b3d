/*
 * Shows one out-of-class book series: its cover, title, description and book count come from a
 * series JSON fetched by key, and its books come from the "SchNet.GetBookList" service as a paged
 * list. initView wires the views, the adapter and the listeners, initData starts the first load,
 * and pull-to-refresh and load-more both call the same loader again. The books list is both what
 * the adapter shows and the source of the already-loaded book ids sent with each request, so a
 * refresh clears it before reloading. Scrolling switches the title bar between transparent and
 * white, and tapping a book opens its detail page with that book passed as JSON.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.action.StatusAction;
import app.action.StatusActionHelper;
import app.base.CourseLogBinding;
import app.image.loader.ImageLoader;
import app.ui.adapter.ClassOutAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import c.k.d.b_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.widget.layout.WrapRecyclerView;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.classOutDetailsBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课外系列详情视图
 */
public final class classActOutDetailsActivity extends CourseLogBinding
        implements OnRefreshLoadMoreListener, StatusAction, com.kit.base.BaseItemAdapter.OnItemClickListener {

    /** 状态布局 **/
    private StatusLayout statusLayout;

    /** 刷新布局 **/
    private SmartRefreshLayout refreshLayout;

    /** 列表控件 **/
    private WrapRecyclerView recyclerView;

    /** 系列图片 **/
    private ImageView bookImage;

    /** 标题 **/
    private TextView titleView;

    /** 数量 **/
    private TextView numView;

    /** 描述 **/
    private TextView contentView;

    /**
     * Adapter for the book rows; later loads add to books and then call notifyDataSetChanged on
     * it.
     */
    private ClassOutAdapter adapter;

    /**
     * Books gathered across every loaded page; each non-empty response appends to it, and only
     * onRefresh clears it.
     */
    private List<classOutDetailsBean.DtbookData> books;

    /**
     * 1 marks a first load or refresh, and higher values mark load-more; it chooses the empty icon
     * over the toast and finishRefresh over finishLoadMore, and it is not itself sent with the
     * request.
     */
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.class_act_out_details_activity;
    }

    @Override
    public void initView() {
        books = new ArrayList<>();
        statusLayout = findViewById(R.id.layout_status);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        recyclerView = findViewById(R.id.rv_status_list);

        bookImage = findViewById(R.id.img_book);
        titleView = findViewById(R.id.img_title);
        numView = findViewById(R.id.tv_num);
        contentView = findViewById(R.id.tv_conetnt);

        adapter = new ClassOutAdapter(this);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The list is still empty here; rows appear once a response has been added to it.
        adapter.setData(books);

        // Runs on every scroll. At 200 px or less the title bar is fully transparent
        // (0x0); beyond that it is opaque white (0xFFFFFFFF).
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // At 200 px or less the bar stays transparent, so a missing layout manager or
                // first view (distance 0) leaves it transparent.
                int distance = getScrollDistance();
                if (distance <= 200) {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    getTitleBar().setBackgroundColor(Color.WHITE);
                }
            }
        });

        // Pull-down then calls onRefresh and pull-up calls onLoadMore on this activity.
        refreshLayout.setOnRefreshLoadMoreListener(this);

    }

    @Override
    public void initData() {
        loadBookList();
    }

    private void loadBookList() {
        // 学生信息
        String stuJson = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        // Student data may be missing; dtstuDTO is then null and the request sends an empty
        // student id.
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(stuJson,
                LoginBean.DtstuDTO.class);

        // 系列详情
        String seriasJson = getString("CLASS_OUT_TYPE_WORKS_DATA");
        getStuMainPageDataBean.DtitemxilieDTO dtitemxilieDTO = GsonUtils.fromJson(seriasJson,
                getStuMainPageDataBean.DtitemxilieDTO.class);
        // Without series data nothing is drawn and no request is made.
        if (dtitemxilieDTO == null) return;

        // Cover drawn with 25 dp rounded corners, showing the placeholder until the image loads.
        ImageLoader.with(this).load(dtitemxilieDTO.getPicurl())
                .placeholder(R.drawable.i_zhanwei).apply(RequestOptions.bitmapTransform(new RoundedCorners(SizeUtils.dp2px(25.0F)))).into(bookImage);

        titleView.setText(dtitemxilieDTO.getXilie());
        contentView.setText(dtitemxilieDTO.getJieshao());
        numView.setText(c.c.a.a.a_2.f("共").append(dtitemxilieDTO.getBookcount()).append("本").toString());


        // Parameter order: series id, comma-separated ids of the books already loaded, page size
        // 15, student id. For example, with books 3 and 7 loaded the second value is "3,7".
        ArrayList<String> params = new ArrayList<>();
        params.add(String.valueOf(dtitemxilieDTO.getXilieid()));
        // Nothing is loaded yet, either on the first load or just after onRefresh cleared the
        // list, so an empty id list is sent.
        if (books.size() == 0) {
            params.add("");
        } else {
            params.add(buildBookIdList());
        }
        params.add("15");
        params.add(dtstuDTO == null ? "" : String.valueOf(dtstuDTO.getStuid()));
        ((g_2) c.c.a.a.a_2.b("SchNet.GetBookList", params,
                b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<classOutDetailsBean>>(this) {
                           @Override
                           public void r0(HttpData<classOutDetailsBean> httpData) {
                               classOutDetailsBean bean = httpData.getData();
                               List<classOutDetailsBean.DtbookData> data = bean.getDtbook();

                               // A non-empty page hides the status layout and appends. An empty
                               // page shows the empty icon on page 1, or a "no more data" toast on
                               // later pages.
                               if (data.size() > 0) {
                                   getStatusLayout().hide();
                                   books.addAll(data);
                                   adapter.notifyDataSetChanged();
                               } else {
                                   if (page == 1) {
                                       getStatusLayout().show();
                                       showEmptyIcon(R.drawable.zanwu);
                                   } else {
                                       ToastUtils.showShort("没有更多数据了");
                                   }
                               }

                               // The indicator to close follows page: onRefresh resets it to 1,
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
     * Approximates the pixels scrolled by taking every row to be as tall as the first visible one.
     * Example: first visible position 2, height 150, top -40 gives 2*150 - (-40) = 340, above 200,
     * so the bar turns white; position 0 with top -120 gives 120, so it stays transparent.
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
    /**
     * Supplies the layout that loadBookList hides or shows with the empty icon.
     */
    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // page goes up before the load, so the response closes the load-more indicator instead of
        // the refresh one.
        page++;
        loadBookList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Clearing first makes the next request send an empty id list; the adapter shows the new
        // rows once the response arrives.
        books.clear();
        page = 1;
        loadBookList();
    }

    /**
     * Joins the ids of all loaded books with commas, in list order, for example ids 3, 7 and 9
     * give "3,7,9"; loadBookList calls it only when books is non-empty.
     */
    private String buildBookIdList() {
        List<String> params = c.c.a.a.a_2.j();
        for (int i = 0; i<books.size(); i++) {
            params.add(String.valueOf(books.get(i).getBookid()));
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i<params.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(params.get(i));
        }

        return sb.toString();
    }

    /**
     * These StatusAction methods each pass the call on to StatusActionHelper with this activity.
     */
    @Override
    public void showLoading() {
        StatusActionHelper.showLoading(this);
    }

    @Override
    public void showEmptyStatus(int progress, int max) {
        StatusActionHelper.showEmptyStatus(this, progress, max);
    }

    @Override
    public void showMessage(String message) {
        StatusActionHelper.showMessage(this, message);
    }

    @Override
    public void showComplete() {
        StatusActionHelper.showComplete(this);
    }

    @Override
    public void showEmptyIcon(int iconId) {
        StatusActionHelper.showEmptyIcon(this, iconId);
    }

    @Override
    public void showEmpty(Drawable icon, CharSequence hint,
                          StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showEmpty(this, icon, hint, listener);
    }

    @Override
    public void showError(int iconId, int hint, StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showError(this, iconId, hint, listener);
    }

    @Override
    public void showRetry(StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showRetry(this, listener);
    }

    @Override
    public void showStatus(int layoutId) {
        StatusActionHelper.showStatus(this, layoutId);
    }

    @Override
    public void showContent() {
        StatusActionHelper.showContent(this);
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        Bundle bundle = new Bundle();
        // position indexes adapter.getData(), and the tapped book is passed as JSON under
        // CLASS_OUT_TYPE_BOOK_DATA.
        bundle.putString("CLASS_OUT_TYPE_BOOK_DATA", GsonUtils.toJson(adapter.getData().get(position)));
        ActivityUtils.startActivity(bundle, bookDetailsActivity.class);
    }
}
