/*
 * Runs a paged quiz. It sends the "levelid" parameter as a network request, stores the returned
 * quiz, and builds one EvaluationTestFragment per quiz item. A "k/N" title and a progress bar
 * follow the selected page. The quiz field stays null until the response arrives, so page-change
 * handling and getQuizCount depend on that request finishing first. Public methods expose paging,
 * the quiz count and a growing list of selectValueBean entries.
 */
package com.obdera.english.ui.activity;

import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.GsonUtils;
import c.k.b.j;
import c.k.d.b_2;
import c.k.d.n.g_2;
import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.english.test.EvaluationTestFragment;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;
import com.obdera.english.http.api.GetIntTestQuizBean;
import com.obdera.english.http.api.selectValueBean;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

public final class IntroductoryTestActivity extends CourseLogBinding
        implements ViewPager.OnPageChangeListener {

    private NoScrollViewPager viewPager;

    private j<BaseFragment<?>> adapter;

    private GetIntTestQuizBean quiz;

    private ProgressBar progressBar;

    private List<selectValueBean> selectValues;

    @Override
    public int getLayoutId() {
        return R.layout.eva_activity;
    }

    @Override
    public void initView() {
        // The list starts empty and only grows through addSelectValue; nothing here clears it or
        // removes duplicates.
        selectValues = new ArrayList<selectValueBean>();
        viewPager = findViewById(R.id.viewPage);
        adapter = new j<>(this);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void initData() {
        loadQuiz();
    }

    private void loadQuiz() {
        ArrayList<String> paramlist = a_2.j();
        // The level id is read as an int and sent as a string in the request's parameter list.
        paramlist.add(String.valueOf(getIntParam("levelid")));
        // Attaches the API name and its parameters to the request
        ((g_2) a_2.b("SchNet.GetIntTestQuiz", paramlist, b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<GetIntTestQuizBean>>(this) {

                    @Override
                    public void r0(HttpData<GetIntTestQuizBean> data) {
                        // Only this assignment sets quiz, so onPageSelected and getQuizCount would
                        // throw before the response has been handled.
                        quiz = data.getData();
                        // With 10 items the title reads "1/10", the maximum is 10 and progress
                        // starts at 1, matching the first page at index 0.
                        getTitleBar().setTitle("1/" + data.getData().getDtQuiz().size());
                        progressBar.setMax(data.getData().getDtQuiz().size());
                        progressBar.setProgress(1);

                        for (int i = 0; i < data.getData().getDtQuiz().size(); i++) {
                            // Each fragment receives the "mainaudio" string, the level id, its
                            // zero-based index i and item i serialized to JSON by Gson.
                            adapter.e(EvaluationTestFragment.newInstance(getString("mainaudio"),
                                    String.valueOf(getIntParam("levelid")), i,
                                    GsonUtils.toJson(data.getData().getDtQuiz().get(i))), "");
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position is zero-based, so selecting the third of 10 pages (position 2) shows "3/10" and
        // sets progress to 3.
        getTitleBar().setTitle(position + 1 + "/" + quiz.getDtQuiz().size());
        progressBar.setProgress(position + 1);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public List<selectValueBean> getSelectValues() {
        return selectValues;
    }

    public int getQuizCount() {
        return quiz.getDtQuiz().size();
    }

    public void setCurrentPage(int index) {
        // The pager is null until initView has run, so an earlier call does nothing.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(index);
    }

    public void addSelectValue(selectValueBean data) {
        this.selectValues.add(data);
    }
}
