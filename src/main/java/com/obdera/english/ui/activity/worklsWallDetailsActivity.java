/*
 * Pages through student work videos, one VideoPlayFragment per page in a ViewPager2. It starts
 * from the list and request parameters that the list screen serialized as JSON under
 * ALL_VIDEO_URL, and from the position it put under CURRENT_POS_VIDEO. loadInitialVideos builds
 * the first pages and jumps to that position. When the last page is selected, fetchVideos resends
 * SchNet.GetStuOpusList with the ids of every loaded video and appends the returned batch as new
 * pages. loadedVideos decides which ids the next request carries, and fetchedAtCount blocks a
 * repeat request while the page count is unchanged.
 */
package com.obdera.english.ui.activity;

import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import app.base.CourseLogBinding;
import app.ui.adapter.ViewPagerFragmentAdapter;
import app.english.test.VideoPlayFragment;

import com.obdera.english.R;
import com.obdera.english.http.api.GetStuOpusListBean;
import com.obdera.english.http.api.LoginApi;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品墙
 */
public final class worklsWallDetailsActivity extends CourseLogBinding {

    private ViewPager2 viewPager;
    private ViewPagerFragmentAdapter adapter;
    private int pageNumber = 1;
    // The page count at the last fetch: reaching the same last page again fetches nothing.
    private int fetchedAtCount = -1;

    /**
     * Created in initView; both the initial load and every fetched batch append to it in page
     * order.
     */
    private List<GetStuOpusListBean.DtopusData> loadedVideos;
    /**
     * Holds only the most recent fetched batch and is replaced on each response.
     */
    private List<GetStuOpusListBean.DtopusData> videos;

    private TextView emptyView;

    private void loadInitialVideos() {
        GetStuOpusListBean bean = GsonUtils.fromJson(getString("ALL_VIDEO_URL"), GetStuOpusListBean.class);
        if (bean == null) return;

        for (int i = 0; i < bean.getDtopus().size(); i++) {
            // Each fragment gets the JSON of its own video, so the page needs nothing else from
            // this activity.
            adapter.addFragment(VideoPlayFragment.newInstance(GsonUtils.toJson(bean.getDtopus().get(i))));
        }
        adapter.notifyDataSetChanged();

        loadedVideos.addAll(bean.getDtopus());
        // Jumps without animation to the tapped item. For example, with ten videos handed over and
        // position 9, the current item equals 10 - 1, so the next batch is fetched at once instead
        // of waiting for a swipe.
        viewPager.setCurrentItem(getIntParam("CURRENT_POS_VIDEO"), false);

        if (viewPager.getCurrentItem() == adapter.getItemCount() - 1) {
            fetchVideos();
        }
    }

    private void fetchVideos() {
        // Re-parsed on every call, so the parameters always start from what the list screen sent,
        // and only the id slot is rewritten below.
        GetStuOpusListBean bean = GsonUtils.fromJson(getString("ALL_VIDEO_URL"), GetStuOpusListBean.class);
        if (bean == null) return;
        if (bean.getParamList() == null) return;
        // With ten pages, the first call stores 10 and goes on, and any later call at 10 pages
        // returns here. A call after a batch of five has arrived (15 pages) goes through.
        if (fetchedAtCount == adapter.getItemCount()) return;
        fetchedAtCount = adapter.getItemCount();

        if (!bean.getParamList().isEmpty()) {
            // the ids of the videos already shown sit third from the end of the request parameters
            int idIndex = bean.getParamList().size() - 3;
            List<String> requestParams = bean.getParamList();
            // loadedVideos holds the videos handed over by the list screen and every fetched
            // batch, so each fetch asks for the next one.
            String myVideoIds = loadedVideos.size() == 0 ? "" : buildLoadedIdList();
            requestParams.set(idIndex, myVideoIds);
        }

        b_2.f(this)
                .a(new LoginApi().requestData("SchNet.GetStuOpusList", bean.getParamList()))
                .s(new a_2<HttpData<GetStuOpusListBean>>(this) {
                    @Override
                    public void r0(HttpData<GetStuOpusListBean> data) {
                        videos = data.getData().getDtopus();
                        loadedVideos.addAll(videos);

                        // An empty batch adds no fragments; selecting the same last page again
                        // sends no new request.
                        if (videos.size() == 0) {
                            toast("已经是最后一个了！");
                        }

                        // Pages are appended after the existing ones, so the current position and
                        // the pages already created stay where they are.
                        for (int i = 0; i < videos.size(); i++) {
                            adapter.addFragment(VideoPlayFragment.newInstance(GsonUtils.toJson(videos.get(i))));
                        }

                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Joins the mediaid of every loaded video with commas in list order; for example, ids 12 and
     * 15 give "12,15". Its caller only uses it when the list is non-empty.
     */
    private String buildLoadedIdList() {
        List<String> idStrings = c.c.a.a.a_2.j();
        for (int i = 0; i < loadedVideos.size(); i++) {
            idStrings.add(String.valueOf(loadedVideos.get(i).getMediaid()));
        }
        StringBuilder idBuilder = new StringBuilder();
        for (int i = 0; i < idStrings.size(); i++) {
            if (i > 0) {
                idBuilder.append(",");
            }
            idBuilder.append(idStrings.get(i));
        }
        return idBuilder.toString();
    }

    @Override
    public int getLayoutId() {
        return R.layout.works_wall_details;
    }

    @Override
    public void initData() {
        loadInitialVideos();
    }

    @Override
    public void initView() {
        loadedVideos = new ArrayList<>();
        viewPager = findViewById(R.id.vp_home_pager);
        emptyView = findViewById(R.id.no_data);
        adapter = new ViewPagerFragmentAdapter(this);
        // Keeps one page on each side of the visible one alive, so the neighbouring video fragment
        // is ready before a swipe.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Reaching the last page is the only trigger for more videos after the initial
                // load; fetchVideos itself decides whether a request is sent.
                if (position == adapter.getItemCount() - 1) {
                    pageNumber++;
                    fetchVideos();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }
}
