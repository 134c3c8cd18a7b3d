/*
 * Shows one book's details from the record stored under "CLASS_OUT_TYPE_BOOK_DATA": the cover
 * image, the reward label, and two fragments built from the same JSON, shown under a two-entry tab
 * strip that stays in step with the pager both ways. Tapping the play image opens
 * VideoPlayActivity with the book title and video URL. The activity is registered on EventBus from
 * initView until onDestroy. A "NOTIC_VIDEO_END" event sends a read record through
 * SchNet.AddReadBookRecord. initData uses the views and adapters that initView creates, so
 * initView has to run first.
 */
package com.obdera.english.ui.activity;

import androidx.viewpager.widget.ViewPager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.aop.SingleClick;
import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.common.LocalEvent;
import app.image.loader.ImageLoader;
import app.ui.adapter.TabSelectAdapter;
import app.english.test.BookDetailFragment;
import app.english.test.BookDetailsTwoFragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.b.j;
import c.k.d.b_2;
import c.k.d.n.g_2;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.classOutDetailsBean;
import com.obdera.english.http.model.HttpData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public final class bookDetailsActivity extends CourseLogBinding implements
        TabSelectAdapter.OnTabSelectListener, ViewPager.OnPageChangeListener {

    private RecyclerView classTabList;
    private TabSelectAdapter tabHelper;
    private j<BaseFragment<?>> adapter;
    private ImageView imgVideo;
    private ImageView imgPlay;
    private NoScrollViewPager viewPager;
    private String bookTitle;
    private TextView jfNumView;

    /**
     * Stays null when the stored JSON gives no record; onClick checks this before starting
     * playback.
     */
    private classOutDetailsBean.DtbookData bookData;

    @Override
    public boolean onTabSelect(RecyclerView recyclerView, int position) {
        // Passing false switches pages without the scroll animation; onPageSelected then passes
        // the same index back to tabHelper.
        viewPager.setCurrentItem(position, false);
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.book_details_activity;
    }

    @Override
    public void initData() {
        // Tabs and pages share one index, so this order must match the order in which bindBookData
        // adds the fragments.
        tabHelper.addItem("简介");
        tabHelper.addItem("测评");
        tabHelper.setOnTabSelectListener(this);
        bindBookData();
    }

    private void bindBookData() {

        bookData = GsonUtils.fromJson(getString("CLASS_OUT_TYPE_BOOK_DATA"),
                classOutDetailsBean.DtbookData.class);

        // Without a record, the tabs still appear, but no page, cover or reward label is filled
        // in.
        if (bookData == null) return;

        bookTitle = bookData.getBook();

        // Each fragment is given its own JSON string of the record, not the parsed object.
        adapter.e(BookDetailFragment.newInstance(GsonUtils.toJson(bookData)), "");
        adapter.e(BookDetailsTwoFragment.newInstance(GsonUtils.toJson(bookData)), "");
        adapter.notifyDataSetChanged();

        ImageLoader.with(getContext()).load(bookData.getCoverpic()).placeholder(R.drawable.i_zhanwei).into(imgVideo);

        // A reward type id of 1 labels the score as 积分, and any other id labels it as 金币; for
        // example, score 5 with id 1 shows "+5积分", and with id 2 shows "+5金币".
        jfNumView.setText(bookData.getAwardRFzlxid() == 1 ? "+" + bookData.getAwardScore() + "积分" :
                "+" + bookData.getAwardScore() + "金币");

    }

    @Override
    public void initView() {

        // Done before anything else so that onMessageEvent can receive events until onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        imgVideo = findViewById(R.id.img_video);
        imgPlay = findViewById(R.id.img_play);
        classTabList = findViewById(R.id.rv_class_activity_tab);
        jfNumView = findViewById(R.id.tv_jf_num);

        viewPager = findViewById(R.id.viewPage);
        tabHelper = new TabSelectAdapter(this);
        classTabList.setAdapter(tabHelper);
        adapter = new j<>(this);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        setOnClickListener(R.id.img_play);
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.img_play) {
            if (bookData == null) {
                return;
            }

            new VideoPlayActivity.VideoPlayBuilder()
                    .setVideoTitle(bookTitle)
                    .setVideoSource(bookData.getVideourl())
                    .setPlayType(1)
                    .start(getActivity());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Guards against a call that arrives before initView has created tabHelper.
        if (tabHelper == null) return;
        tabHelper.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void reportReadRecord() {

        // Both records are read fresh from storage when the video ends; if either one is missing,
        // no request is sent.
        LoginBean.DtstuDTO mainTabEntity = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"),
                LoginBean.DtstuDTO.class);

        classOutDetailsBean.DtbookData dtbookData = GsonUtils.fromJson(getString("CLASS_OUT_TYPE_BOOK_DATA"),
                classOutDetailsBean.DtbookData.class);

        if (dtbookData == null || mainTabEntity == null) return;

        // The parameters are positional: book id, student id, reward type id, then reward score.
        ArrayList paramList = c.c.a.a.a_2.j();
        paramList.add(String.valueOf(dtbookData.getBookid()));
        paramList.add(String.valueOf(mainTabEntity.getStuid()));
        paramList.add(String.valueOf(dtbookData.getAwardRFzlxid()));
        paramList.add(String.valueOf(dtbookData.getAwardScore()));

        g_2 request = (g_2) c.c.a.a.a_2.b("SchNet.AddReadBookRecord", paramList, b_2.f(this));
        request.s(new c.k.d.l.a_2<HttpData<String>>(this) {

            @Override
            public void r0(HttpData<String> result) {
                // The returned data string replaces bookTitle, which is the title the player
                // receives on the next tap.
                bookTitle = result.getData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LocalEvent event) {
        // This prints for every LocalEvent, but only the "NOTIC_VIDEO_END" type sends the report.
        System.out.println("播放完毕");
        if (event.getType().equals("NOTIC_VIDEO_END")) {
            reportReadRecord();
        }
    }
}
