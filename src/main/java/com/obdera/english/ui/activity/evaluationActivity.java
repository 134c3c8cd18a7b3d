/*
 * Shows a book's quiz as swipeable fragment pages, one per quiz item, and keeps the title and
 * progress bar matched to the current page. initData requests the quiz list for the "bookId"
 * value. Its callback stores the result in quizBean and creates the pages. The public methods let
 * other code add and read chosen answers, read the quiz count and jump to a page. getQuizCount and
 * onPageSelected read quizBean, so they need the quiz list to have loaded first.
 */
package com.obdera.english.ui.activity;

import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import c.k.b.j;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.english.test.EvaluationFragment;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;
import com.obdera.english.http.api.GetBookQuizListBean;
import com.obdera.english.http.api.selectValueBean;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;
import java.util.List;

public final class evaluationActivity extends CourseLogBinding implements ViewPager.OnPageChangeListener {


    private NoScrollViewPager viewPager;
    //存储所有题目的对象
    private GetBookQuizListBean quizBean;
    private ProgressBar progressBar;
    private j<BaseFragment<?>> adapter;
    //存储用户选择答案的对象
    private List<selectValueBean> selectValues;

    @Override
    public int getLayoutId() {
        return R.layout.eva_activity;
    }

    @Override
    public void initView() {
        // Created here, before any request, so answers can be appended to it as soon as the view
        // exists.
        selectValues = new ArrayList<>();
        viewPager = findViewById(R.id.viewPage);
        adapter = new j<>(this);
        // ViewPager raises a limit below 1 to 1, so the pages next to the current one are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        progressBar = findViewById(R.id.progressBar);
    }

    @Override
    public void initData() {
        loadQuizList();
    }

    /**
     * 获取所有题目的集合
     */
    private void loadQuizList() {
        ArrayList<String> arrayList = new ArrayList<>();
        // The request's only argument is the book id.
        arrayList.add(getString("bookId"));
        ((g_2) c.c.a.a.a_2.b("SchNet.GetBookQuizList", arrayList, b_2.f(this)))
                .s(new a_2<HttpData<GetBookQuizListBean>>(this) {
                    @Override
                    public void r0(HttpData<GetBookQuizListBean> result) {
                        quizBean = result.getData();
                        // The title starts at "1/N" for the first page, the same format
                        // onPageSelected uses; for example, 12 items give "1/12".
                        evaluationActivity.this.getTitleBar().setTitle(new StringBuilder("1/").append(result.getData().getDtQuiz().size()).toString());
                        progressBar.setMax(result.getData().getDtQuiz().size());
                        // Progress runs from 1 to the item count, so page index 0 shows as step 1.
                        progressBar.setProgress(1);
                        for (int i = 0; i < result.getData().getDtQuiz().size(); i++) {
                            // Each page gets the book id, its index i, and its own quiz item
                            // serialized to JSON with Gson.
                            adapter.e(EvaluationFragment.newInstance(evaluationActivity.this.getString("bookId"), i, GsonUtils.toJson(result.getData().getDtQuiz().get(i))), "");
                        }
                        // Called once, after all pages have been passed to the adapter.
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    public List<selectValueBean> getSelectValues() {
        return selectValues;
    }

    /**
     * 获取所有题目的集合长度
     */
    public int getQuizCount() {
        // Only valid once the quiz list has loaded; before that quizBean is null.
        return quizBean.getDtQuiz().size();
    }

    /**
     * 添加答案到选择的集合中
     */
    public void addSelectValue(selectValueBean bean) {
        selectValues.add(bean);
    }

    /**
     * 设置当前的题目
     */
    public void setCurrentPage(int position) {
        // Returns quietly if initView has not yet set the pager.
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(position);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position is zero-based; for example, position 2 of 10 gives the title "3/10" and
        // progress 3.
        getTitleBar().setTitle((position + 1) + "/" + quizBean.getDtQuiz().size());
        progressBar.setProgress(position + 1);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
