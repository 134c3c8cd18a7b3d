/*
 * Shows one class-diary entry in four tabs, with the lesson's day and weekday in the header. The
 * lesson id comes from a task JSON fetched under "JOB_DATA" and the student from saved
 * preferences, and both go to "SchNet.GetCourseDiaryDetail". The returned detail, turned back into
 * JSON, is handed to every page, and the pages are added only after the response arrives, so a
 * pager-count check comes before each access to them. Tab clicks and page swipes keep tab and page
 * in step, and the second page's play service is bound when that page is selected or the screen
 * restarts on it, and unbound when another page is selected, on back, when the user leaves, and on
 * destroy.
 */
package com.obdera.english.ui.activity;

import androidx.viewpager.widget.ViewPager;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.ui.adapter.TabLayoutAdapter;
import app.english.test.CourseLogOneFragment;
import app.english.test.CourseLogThreeFragment;
import app.english.test.CourseLogTwoFragment;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.b.j;
import c.k.d.b_2;
import c.k.d.n.g_2;

import com.hjq.widget.layout.NestedViewPager;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.api.courseLogDetailsBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.http.model.HttpData;
import com.obdera.english.widget.XCollapsingToolbarLayout;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 课堂日志视图
 */
public final class courseLogActivity extends CourseLogBinding
        implements ViewPager.OnPageChangeListener, TabLayoutAdapter.OnTabSelectListener {

    /** 布局协调 **/
    private XCollapsingToolbarLayout collapsingToolbar;

    /** 标题导航栏 **/
    private Toolbar toolbar;

    /** 描述标题 **/
    private RecyclerView tabRecycler;

    /** 具体描述加载 **/
    private NestedViewPager viewPager;

    /** 布局标题 **/
    private TabLayoutAdapter tabAdapter;

    /** 具体描述列表 **/
    private j<BaseFragment<?>> pagerAdapter;

    /** 具体描述标题 **/
    private String[] tabTitles = new String[] {"课后作业", "随堂录音",
            "得分情况", "课堂表现"};

    private getStuMainPageDataBean.DttaskDTO task;


    /**
     * Latest diary detail, set when the response arrives.
     */
    private courseLogDetailsBean detail;

    /** 几号 **/
    private TextView dayView;

    /** 周几 **/
    private TextView weekView;


    /**
     * Tabs already exist from initData, but the pages are added here only after the response, so
     * the pager is empty until then.
     */
    private void loadCourseLogData() {
        // 作业信息
        getStuMainPageDataBean.DttaskDTO jobTask = GsonUtils.fromJson(getString("JOB_DATA"),
                getStuMainPageDataBean.DttaskDTO.class);
        // Without the task or the student, no request is made and the pager stays empty, which the
        // count checks elsewhere allow for.
        if (jobTask == null) return;

        // 学生信息
        String stuJson = SPStaticUtils.getString("LOCAL_STUDENT_DATA");
        LoginBean.DtstuDTO dtstuDTO = GsonUtils.fromJson(stuJson,
                LoginBean.DtstuDTO.class);
        if (dtstuDTO == null) return;

        // Parameter order: lesson id, the stored LOGIN_JZID value, student id.
        ArrayList<String> params = c.c.a.a.a_2.j();
        params.add(String.valueOf(jobTask.getKid()));
        params.add(SPStaticUtils.getString("LOGIN_JZID"));
        params.add(String.valueOf(dtstuDTO.getStuid()));
        ((g_2) c.c.a.a.a_2.b("SchNet.GetCourseDiaryDetail", params,
                b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<courseLogDetailsBean>>(this) {
            @Override
            public void r0(HttpData<courseLogDetailsBean> httpData) {
                detail =  httpData.getData();

                // Page order matters: other methods cast the item at index 0 to
                // CourseLogOneFragment and the one at index 1 to CourseLogTwoFragment. The last
                // two tabs both use CourseLogThreeFragment, with 0 and 1 choosing their mode.
                pagerAdapter.e(CourseLogOneFragment.newInstance(GsonUtils.toJson(detail),
                        jobTask.getKid()), tabTitles[0]);
                pagerAdapter.e(CourseLogTwoFragment.newInstance(GsonUtils.toJson(detail),
                        jobTask.getKid()), tabTitles[1]);
                pagerAdapter.e(CourseLogThreeFragment.newInstance(GsonUtils.toJson(detail),
                        0), tabTitles[2]);
                pagerAdapter.e(CourseLogThreeFragment.newInstance(GsonUtils.toJson(detail),
                        1), tabTitles[3]);
                pagerAdapter.notifyDataSetChanged();

                // With an empty date the pages are still added, but the header stays blank and the
                // jump to the recordings tab is skipped.
                if (detail.getKdate().isEmpty()) return;

                // 定义日期时间格式
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                // Expects a yyyy-MM-dd string; any other form makes LocalDate.parse throw
                // DateTimeParseException.
                LocalDate date = LocalDate.parse(detail.getKdate(), formatter);

                // 获取年、月和日
                int year = date.getYear();
                int month = date.getMonthValue();
                int day = date.getDayOfMonth();

                // 获取星期
                DayOfWeek dayOfWeek = date.getDayOfWeek();
                String dayOfWeekText = dayOfWeek.getDisplayName(TextStyle.FULL,
                        Locale.getDefault());

                dayView.setText(String.valueOf(day));
                // The day number goes in its own view; this line shows year/month/weekday, with
                // the weekday's full name in the device's default locale.
                weekView.setText(year+"/"+month+"/"+dayOfWeekText);

                // When finshRetellJobDetailActivity is in the activity stack, the screen opens on
                // tab and page 1 instead of 0.
                if (ActivityUtils.isActivityExistsInStack(finshRetellJobDetailActivity.class)) {
                    tabAdapter.setSelectedPosition(0x1);
                    viewPager.setCurrentItem(0x1);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.courselog_activity;
    }

    @Override
    public void initView() {
        collapsingToolbar = findViewById(R.id.ctl_home_bar);
        toolbar = findViewById(R.id.tb_home_title);
        tabRecycler = findViewById(R.id.rv_home_tab);
        viewPager = findViewById(R.id.vp_home_pager);
        dayView = findViewById(R.id.tv_day);
        weekView = findViewById(R.id.tv_week);

        // The pager adapter starts empty; it is filled in loadCourseLogData.
        pagerAdapter = new j<>(this);
        viewPager.setAdapter(pagerAdapter);

        // 添加页面改变监听
        viewPager.addOnPageChangeListener(this);

        tabAdapter = new TabLayoutAdapter(this);
        tabRecycler.setAdapter(tabAdapter);
    }

    @Override
    public void initData() {
        // Tab order must match the page order used in loadCourseLogData.
        tabAdapter.addItem(tabTitles[0]);
        tabAdapter.addItem(tabTitles[1]);
        tabAdapter.addItem(tabTitles[2]);
        tabAdapter.addItem(tabTitles[3]);

        tabAdapter.setOnTabSelectListener(this);

        loadCourseLogData();
    }

    @Override
    public void onPageSelected(int position) {
        if (tabAdapter == null) return;
        tabAdapter.setSelectedPosition(position);

        // 得到第二个fragment
        if (pagerAdapter.getCount() == 0) return;
        // The page at index 1 binds its play service when it is selected and unbinds when any
        // other page is; the count check avoids the cast before the pages exist.
        CourseLogTwoFragment fragment = (CourseLogTwoFragment) pagerAdapter.a(0x1);
        if (position == 1) {
            fragment.bindPlayService();
        } else {
            fragment.unbindPlayService();
        }
    }

    @Override
    public boolean onTabSelect2(RecyclerView recyclerView, int position) {
        viewPager.setCurrentItem(position);

        // Returns false while the pages are not loaded; the page switch above has already been
        // asked for.
        if (pagerAdapter.getCount() == 0) return false;
        if (position == 0) {
            ((CourseLogOneFragment) pagerAdapter.a(0)).loadTaskList();
        }

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter and listeners are detached, and then the second page's service is unbound if
        // the pages exist.
        viewPager.setAdapter(null);
        viewPager.removeOnPageChangeListener(this);
        tabAdapter.setOnTabSelectListener(null);

        // 卸载服务
        if (pagerAdapter.getCount() == 0) return;
        ((CourseLogTwoFragment) pagerAdapter.a(0x1)).unbindPlayService();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onBackPressed() {
        // Leaving by back unbinds the play service when the pages exist.
        super.onBackPressed();
        // 卸载服务
        if (pagerAdapter.getCount() == 0) return;
        ((CourseLogTwoFragment) pagerAdapter.a(0x1)).unbindPlayService();
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving the app through the user's own action also unbinds the play service.
        super.onUserLeaveHint();
        System.out.println("已播放时长: "+"停了");
        // 卸载服务
        if (pagerAdapter.getCount() == 0) return;
        ((CourseLogTwoFragment) pagerAdapter.a(0x1)).unbindPlayService();
    }

    @Override
    public void onRestart() {
        // Binds again only when the screen comes back showing page 1, the same rule onPageSelected
        // applies.
        super.onRestart();
        // 绑定服务
        if (pagerAdapter.getCount() == 0 || viewPager.getCurrentItem() != 0x1) return;
        ((CourseLogTwoFragment) pagerAdapter.a(0x1)).bindPlayService();
    }
}
