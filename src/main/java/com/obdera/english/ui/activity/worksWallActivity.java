/*
 * Lists student work videos, filtered by a sort tab (最新/最热) and a scope tab (全部, 我的, 本班级, 本校区),
 * with pull-to-refresh and load-more. Every reload path goes through requestVideos: initData,
 * refresh, load more and either tab. requestVideos builds the SchNet.GetStuOpusList parameters
 * from the saved student data, the tab indexes and the ids of the videos already listed, and
 * copies them into requestParams. The videos list is shared with WorksWallAdapter, so clearing or
 * appending it and then notifying updates the screen. Tapping a video hands videos, requestParams
 * and the position to worklsWallDetailsActivity, which reuses those parameters to fetch further
 * batches.
 */
package com.obdera.english.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import c.c.a.a.a_2;
import app.action.StatusAction;
import app.action.StatusActionHelper;
import app.base.CourseLogBinding;
import app.ui.adapter.RankTabAdapter;
import app.ui.adapter.WorksWallAdapter;
import app.ui.adapter.WorksWallTabAdapter;
import com.blankj.utilcode.util.ToastUtils;
import com.obdera.english.R;
import com.obdera.english.http.api.GetStuOpusListBean;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品墙
 */
public final class worksWallActivity extends CourseLogBinding implements RankTabAdapter.RankOnTabSelectListener,
        WorksWallTabAdapter.OnTabSelectListener, OnRefreshLoadMoreListener, WorksWallAdapter.OnPlayListener, StatusAction {
    private RecyclerView sortTabs;
    private RecyclerView categoryTabs;
    private StatusLayout statusLayout;
    private RankTabAdapter sortTabAdapter;
    private WorksWallTabAdapter categoryTabAdapter;

    private RecyclerView videoList;
    private SmartRefreshLayout refreshLayout;
    private WorksWallAdapter videoAdapter;

    private String[] sortOptions = new String[]{"最新", "最热"};
    private String[] categoryOptions = new String[]{"全部", "我的", "本班级", "本校区"};
    private int sortIndex;
    private int categoryIndex, page = 1;

    private List<GetStuOpusListBean.DtopusData> videos;
    private List<String> requestParams;

    /**
     * page only picks which refresh indicator is finished. Paging itself comes from the ids slot,
     * which lists the videos already shown. isInitial forces the three scope slots to be empty.
     */
    private void requestVideos(int page, boolean isInitial) {
        String studentDataJson = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        LoginBean.DtstuDTO studentData = GsonUtils.fromJson(studentDataJson, LoginBean.DtstuDTO.class);

        List<String> params = a_2.j();

        // Without saved student data the scope slots are also left empty, so the request is still
        // sent, only unfiltered.
        if (studentData == null || isInitial) {
            params.add("");
            params.add("");
            params.add("");
        } else {
            // Scope slots by category: 0 (全部) sends all three empty, 1 (我的) sends the Stuid, Bjid
            // and Bmid values, 2 (本班级) sends Bjid and Bmid, and 3 (本校区) sends only Bmid.
            String studentId = (categoryIndex == 0 | categoryIndex == 2 | categoryIndex == 3) ? "" : String.valueOf(studentData.getStuid());
            params.add(studentId);
            String classId = (categoryIndex == 0 | categoryIndex == 3) ? "" : String.valueOf(studentData.getBjid());
            params.add(classId);
            String branchId = categoryIndex == 0 ? "" : String.valueOf(studentData.getBmid());
            params.add(branchId);
        }

        // The sort slot is one-based: tab 0 (最新) sends "1" and tab 1 (最热) sends "2".
        params.add(String.valueOf(sortIndex + 1));

        // This is index 4 of the seven parameters, which is the slot the detail screen overwrites
        // when it fetches more.
        String currentVideoIds = videos.size() == 0 ? "" : joinVideoIds();
        params.add(currentVideoIds);

        // Unlike the scope slot, this carries the student's own id whatever tab is active, or "-1"
        // without saved data.
        String currentStudentId = studentData == null ? "-1" : String.valueOf(studentData.getStuid());
        params.add(currentStudentId);

        // Number of videos asked for per request.
        params.add("10");

        // Refilled in place before the response arrives, so onPlay forwards the parameters of the
        // latest request sent.
        requestParams.clear();
        requestParams.addAll(params);

        a_2.b("SchNet.GetStuOpusList", params, c.k.d.b_2.f(this))
                .s(new c.k.d.l.a_2<HttpData<GetStuOpusListBean>>(this) {

                    @Override
                    public void r0(HttpData<GetStuOpusListBean> data) {
                        List<GetStuOpusListBean.DtopusData> newVideos = data.getData().getDtopus();

                        // An empty batch leaves the list as it is and only shows the no-more
                        // toast.
                        if (newVideos.size() > 0) {
                            videos.addAll(newVideos);
                            videoAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort("没有更多数据了");
                        }

                        // A first page that leaves the list empty switches to the empty icon;
                        // otherwise the status layout is hidden so the list shows.
                        if (page == 1) {
                            if (videos.isEmpty()) {
                                showEmptyIcon(R.drawable.zanwu);
                            } else {
                                getStatusLayout().hide();
                            }
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    /**
     * Comma-joined mediaid values of the current list in order, for example "12,15". Its caller
     * only uses it when the list is non-empty.
     */
    private String joinVideoIds() {
        List<String> videoIds = a_2.j();
        for (int i = 0; i < videos.size(); i++) {
            videoIds.add(String.valueOf(videos.get(i).getMediaid()));
        }
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < videoIds.size(); i++) {
            if (i > 0) {
                idBuilder.append(",");
            }
            idBuilder.append(videoIds.get(i));
        }
        return idBuilder.toString();
    }

    /**
     * Each StatusAction method forwards to StatusActionHelper with this activity, and
     * getStatusLayout supplies the layout it works on.
     */
    @Override
    public void showLoading() {
        StatusActionHelper.showLoading(this);
    }

    @Override
    public void showEmpty(Drawable icon, CharSequence hint, StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showEmpty(this, icon, hint, listener);
    }

    @Override
    public void showError(int iconRawId, int hintStringId, StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showError(this, iconRawId, hintStringId, listener);
    }

    @Override
    public void showStatus(int layoutId) {
        StatusActionHelper.showStatus(this, layoutId);
    }

    @Override
    public void showEmptyStatus(int rawId, int stringId) {
        StatusActionHelper.showEmptyStatus(this, rawId, stringId);
    }

    @Override
    public void showRetry(StatusLayout.OnRetryListener listener) {
        StatusActionHelper.showRetry(this, listener);
    }

    @Override
    public void showContent() {
        StatusActionHelper.showContent(this);
    }

    @Override
    public void showEmptyIcon(int iconId) {
        StatusActionHelper.showEmptyIcon(this, iconId);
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
    public int getLayoutId() {
        return R.layout.work_wall_activity;
    }

    @Override
    public void initData() {
        // The tabs are filled before the listeners are attached, and the first request uses
        // isInitial true. With sortIndex still 0, the opening list is unfiltered and sorted with
        // "1" (最新).
        for (int i = 0; i < sortOptions.length; i++) {
            sortTabAdapter.addItem(sortOptions[i]);
        }
        for (int j = 0; j < categoryOptions.length; j++) {
            categoryTabAdapter.addItem(categoryOptions[j]);
        }

        categoryTabAdapter.setOnTabSelectListener(this);
        sortTabAdapter.setOnTabSelectListener(this);
        videoAdapter.setOnPlayListener(this);

        requestVideos(page, true);
    }

    @Override
    public void initView() {
        // videos is the same list handed to WorksWallAdapter, so what the screen shows follows
        // every clear or addAll on it once notifyDataSetChanged is called.
        videos = new ArrayList<>();
        requestParams = new ArrayList<>();
        sortTabs = findViewById(R.id.rv_home_tab);
        categoryTabs = findViewById(R.id.rv_home_tab_2);
        refreshLayout = findViewById(R.id.rl_status_refresh);
        videoList = findViewById(R.id.rv_status_list);
        statusLayout = findViewById(R.id.layout_status);
        sortTabAdapter = new RankTabAdapter(this);
        sortTabs.setAdapter(sortTabAdapter);
        categoryTabAdapter = new WorksWallTabAdapter(this);
        categoryTabs.setAdapter(categoryTabAdapter);
        videoAdapter = new WorksWallAdapter(videos);
        videoList.setAdapter(videoAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Clearing first empties the ids slot, so the request starts over instead of leaving out
        // what was already shown.
        videos.clear();
        page = 1;
        requestVideos(page, false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The list is kept, so its ids make the next request skip everything already loaded.
        page++;
        requestVideos(page, false);
    }

    @Override
    public void onPlay(GetStuOpusListBean.DtopusData item, int position) {
        // The detail screen parses this JSON back and reuses paramList for its own fetches,
        // replacing only the ids slot.
        GetStuOpusListBean listBean = new GetStuOpusListBean();
        listBean.setDtopus(videos);
        listBean.setParamList(requestParams);
        Bundle bundle = new Bundle();
        bundle.putString("ALL_VIDEO_URL", GsonUtils.toJson(listBean));
        bundle.putInt("CURRENT_POS_VIDEO", position);
        bundle.putBoolean("IS_HOME_PAGE", false);
        ActivityUtils.startActivity(bundle, worklsWallDetailsActivity.class);
    }

    @Override
    public boolean onTabSelect2(RecyclerView recyclerView, int position) {
        sortIndex = position;
        videos.clear();
        page = 1;
        // Notified right after clearing, so the old results disappear before the new ones arrive.
        videoAdapter.notifyDataSetChanged();
        requestVideos(page, false);
        return true;
    }

    @Override
    public boolean onTabSelect(RecyclerView recyclerView, int position) {
        // Any scope other than 全部 needs a login. When isLoggedIn() is false, the tab is refused
        // with false, and the current list and filters stay as they were.
        if (position != 0) {
            if (!isLoggedIn()) {
                toast("请先登录");
                return false;
            }
        }
        categoryIndex = position;
        videos.clear();
        page = 1;
        videoAdapter.notifyDataSetChanged();
        requestVideos(page, false);
        return true;
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }
}
