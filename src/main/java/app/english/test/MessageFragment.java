/*
 * Shows a paged list of notices, filtered by a row of category tabs, with pull-to-refresh and
 * load-more. initView builds the widgets and adapters, then initData wires the listeners and
 * fetches the categories. The category reply puts a "全部消息" entry with id -1 in front of the
 * server's categories and then starts the first message load. Tab taps, refresh and load-more all
 * go through loadMessages, which sends the stored student's ids, the selected category and the ids
 * already loaded. The state they share is the messages list, the page counter and selectedTabId,
 * and every message reply is checked against selectedTabId.
 */
package app.english.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.action.StatusAction;
import app.aop.SingleClick;
import app.base.BaseFragment2;
import app.english.main.ui.adapter.MessageAdapter;
import app.english.main.ui.adapter.TabAdapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.blankj.utilcode.util.ToastUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.GetGGDataBean;
import com.obdera.english.http.api.GetGGYypeBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.richTextActivity;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public final class MessageFragment extends BaseFragment2<HomeActivity> implements TabAdapter.OnTabSelectListener, OnRefreshLoadMoreListener, OnItemClickListener, StatusAction {

    private RecyclerView tabList; //分类标签
    private StatusLayout statusLayout;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView messageList;
    private TabAdapter tabAdapter; //分类标签导航
    private MessageAdapter messageAdapter; //列表适配器

    private List<GetGGDataBean.DtggDTO> messages;
    private String[] tabTitles = {"全部消息", "校园公告", "活动通知"};
    private GetGGYypeBean.DtgglxData selectedTab;
    /**
     * Category id as a string, null until a tab is tapped; "-1" means the all-messages entry, and
     * both are sent as an empty type filter.
     */
    private String selectedTabId;

    /**
     * A value of 1 marks a fresh list: the reply then chooses between the empty icon and the list
     * and ends the refresh spinner. Higher values only end the load-more spinner, and the counter
     * itself is not sent in the request.
     */
    private int page = 1;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    public void initView() {
        // The list is created before the adapter so the adapter receives this instance; every
        // later clear or addAll is followed by notifyDataSetChanged.
        messages = new ArrayList<>();
        // init widget
        tabList = findViewById(R.id.rv_home_tab_2);
        statusLayout = findViewById(R.id.layout_status);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        messageList = findViewById(R.id.rv_status_list);
        tabAdapter = new TabAdapter(getAttachActivity());
        tabList.setAdapter(tabAdapter);
        messageAdapter = new MessageAdapter(messages);
        messageList.setAdapter(messageAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public boolean isLoadingDisabled() {
        return !super.isLoadingDisabled();
    }

    @Override
    public void initData() {
        tabAdapter.setOnTabListener(this);
        messageAdapter.setOnItemClickListener(this);
        // initView must have run first, since the listeners and loadTabs use the adapters it
        // creates.
        loadTabs();
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    //分类标签
    private void loadTabs() {
        ((g_2) c.c.a.a.a_2.b("SchNet.GetGGYype", c.c.a.a.a_2.j(), b_2.f(this)))
                .s(new a_2<HttpData<GetGGYypeBean>>(this) {
                    @Override
                    public void r0(HttpData<GetGGYypeBean> result) {
                        tabAdapter.clearData();  //清空所有数据
                        //加入“全部消息” 这一个重要的
                        GetGGYypeBean.DtgglxData dtgglxData = new GetGGYypeBean.DtgglxData();
                        // -1 is the marker that loadMessages treats the same as no filter.
                        dtgglxData.setLxid(-1);
                        dtgglxData.setLxname("全部消息");
                        tabAdapter.addItem(dtgglxData);

                        // Server categories are added after the extra entry, so tab position 0 is
                        // always all messages.
                        for (int i = 0; i < result.getData().getDtgglx().size(); i++) {
                            tabAdapter.addItem(result.getData().getDtgglx().get(i));
                        }
                    }

                    @Override
                    public void g1(Call call) {
                        super.g1(call);
                        // Resets to a first-page load with no filter, so after startup the message
                        // list is first fetched from inside this callback.
                        page = 1;
                        messages.clear();
                        messageAdapter.notifyDataSetChanged();
                        loadMessages(null);
                    }
                });

    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        //跳转到详情页显示
        Bundle bundle = new Bundle();
        // The detail screen receives the notice id as a string under the key "ggid".
        bundle.putString("ggid", String.valueOf(messageAdapter.getData().get(position).getGgid()));
        ActivityUtils.startActivity(bundle, richTextActivity.class);
        messageAdapter.getViewByPosition(position, R.id.tv_is_read).setVisibility(View.INVISIBLE);
        // The activity is told only when the notice was unread; setting islook to 1 afterwards
        // keeps a second tap from counting it again.
        if (messageAdapter.getData().get(position).getIslook() == 0) getAttachActivity().onMessageRead();
        messageAdapter.getData().get(position).setIslook(1);
    }

    //分类列表切换事件
    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        selectedTab = tabAdapter.getData().get(position);
        page = 1;
        messages.clear();
        messageAdapter.notifyDataSetChanged();
        // Stored before the request so loadMessages and the reply check both see the new tab; a
        // reply still on its way for the old tab then no longer matches and is ignored.
        selectedTabId = String.valueOf(selectedTab.getLxid());
        loadMessages(selectedTab);
        return true;
    }

    // 消息列表
    private void loadMessages(GetGGYypeBean.DtgglxData tab) {
        // Without a stored student record the request cannot be built, so the list is emptied, the
        // empty icon is shown and both spinners are stopped.
        LoginBean.DtstuDTO data = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        if (data == null) {
            //本地获取个人信息为空，显示无内容
            showEmptyIcon(R.drawable.zanwu);
            messages.clear();
            messageAdapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        ArrayList<String> list = c.c.a.a.a_2.j();
        list.add(String.valueOf(data.getDqid()));
        list.add(String.valueOf(data.getBmid()));
        // Parameters are sent in this order: region id, department id, type filter, loaded ids,
        // page size.
        if (selectedTabId == null) {
            list.add(""); // 类型填充
        } else if (selectedTabId.equals("-1")) {
            list.add("");
        } else {
            list.add(selectedTabId);  // 类型填充
        }

        // Paging works by exclusion. An empty list sends no ids; otherwise all loaded ids are
        // sent, for example "5,8,12" after three notices, so the server returns the ones that
        // follow.
        if (messages.size() == 0) {
            list.add("");   //数组为空，首次赋值
        } else {
            list.add(buildMessageIds());  //追加id
        }
        list.add("10"); // 条数
        final String tabId = selectedTabId;
        ((g_2) c.c.a.a.a_2.b("SchNet.GetGGData", list, b_2.f(this)))
                .s(new a_2<HttpData<GetGGDataBean>>(this) {
                    @Override
                    public void r0(HttpData<GetGGDataBean> result) {
                        // A reply for a tab the user has since left is dropped.
                        if (!TextUtils.equals(tabId, selectedTabId)) return;
                        List<GetGGDataBean.DtggDTO> dtggDTOList = result.getData().getDtgg();
                        // An empty reply on a later page means the end was reached; on page 1 it
                        // falls through to the empty icon below.
                        if (dtggDTOList.size() > 0) {
                            messages.addAll(dtggDTOList);//数据和
                            messageAdapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            ToastUtils.showShort("没有更多数据了");
                        }
                        //请求完成后退出刷新
                        if (page == 1) {
                            if (dtggDTOList.isEmpty()) {
                                showEmptyIcon(R.drawable.zanwu);
                            } else {
                                getStatusLayout().hide();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void g1(Call call) {
                        // A failed reply ends the spinners too.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });

    }

    //刷新监听器
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Keeps the current selectedTabId, so a refresh reloads the same category from page 1.
        messages.clear();
        page = 1;
        messageAdapter.notifyDataSetChanged();
        loadMessages(null);
    }

    // 加载更多
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only the counter changes here; which notices come next follows from the ids already in
        // messages.
        page += 1;
        loadMessages(selectedTab);
    }

    public void refreshData() {
        // Reloads the categories, which in turn restarts the message list from page 1.
        initData();
    }

    //单击监听事件
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    // 把已加载消息的id用逗号拼接
    private String buildMessageIds() {
        // Ids are joined with commas and no trailing separator; an empty messages list gives an
        // empty string.
        List<String> ids = c.c.a.a.a_2.j();
        for (int i = 0; i < messages.size(); i++) {
            ids.add(String.valueOf(messages.get(i).getGgid()));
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

}
