/*
 * Second level of the ranking screen: a tab bar over a pager of three RankingListFragment pages,
 * each built from the two type arguments passed down plus its tab position plus one. As in
 * RankingOneFragment, a swipe selects the tab, and a tab tap moves the pager and makes the chosen
 * list request its data. The first type argument also sets the unit label.
 */
package app.english.test;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.RankTabAdapter;
import app.base.BaseFragment;
import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import com.blankj.utilcode.util.SPStaticUtils;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;

public final class RankingTwoFragment extends BaseFragment2<CourseLogBinding>
        implements ViewPager.OnPageChangeListener, RankTabAdapter.RankOnTabSelectListener {

    private static final String RANKING_ONE_TYPE_KEY = "RANKING_ONE_TYPE";
    private static final String RANKING_TWO_TYPE_KEY = "RANKING_TWO_TYPE";
    /**
     * Both values are read back through getIntArg in initView; the parent passes its own type and
     * its tab position plus one.
     */
    public static RankingTwoFragment newInstance(int type,int typeTwo) {
        RankingTwoFragment fragment = new RankingTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANKING_ONE_TYPE_KEY, type);
        bundle.putInt(RANKING_TWO_TYPE_KEY, typeTwo);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView tabRecycler;
    private NoScrollViewPager pager;
    private RankTabAdapter tabAdapter;
    private c.k.b.j<BaseFragment<?>> pagerAdapter;
    private TextView typeText;


    /**
     * The order fixes the page order and the last argument of each list: index 0 becomes 1, up to
     * 3.
     */
    private String[] tabTitles = new String[]{"本周", "本月", "总榜"};

    private String firstLabel,secondLabel;

    public String getFirstLabel(){
        return this.firstLabel;
    }

    public String getSecondLabel(){
        return this.secondLabel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_two_fragment;
    }

    @Override
    public void initView() {
        tabRecycler = findViewById(R.id.rv_home_tab);
        pager = findViewById(R.id.vp_home_pager);
        typeText = findViewById(R.id.tv_type);
        pagerAdapter = new c.k.b.j<>(this);

        for (int i = 0; i < tabTitles.length; i++) {
            // Example: type 1, second type 3 and tab index 0 give
            // RankingListFragment.newInstance(1, 3, 1).
            pagerAdapter.e(RankingListFragment.newInstance(getIntArg(RANKING_ONE_TYPE_KEY),getIntArg(RANKING_TWO_TYPE_KEY) ,i+1), tabTitles[i]);
        }
        pager.setAdapter(pagerAdapter);  // adapter
        pager.addOnPageChangeListener(this); // 切换监听
        this.tabAdapter = new RankTabAdapter(getContext()); // TabView 适配器
        tabRecycler.setAdapter(tabAdapter);  // TabView 视图列表
        // Type 2 shows 金币; any other type shows 积分.
        if(getIntArg(RANKING_ONE_TYPE_KEY)==2){
            typeText.setText("金币");
        }else{
            typeText.setText("积分");
        }
    }

    @Override
    public void initData() {
        for (String title : tabTitles) {
            tabAdapter.addItem(title);  // 添加选项卡
        }
        tabAdapter.setOnTabSelectListener(this);  // tab监听
    }

    @Override
    public void onPageSelected(int position) {
        // Guards the gap between adding the page listener and creating tabAdapter in initView.
        if (tabAdapter == null) return;
        tabAdapter.selectTab(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public boolean onTabSelect2(RecyclerView recyclerView, int position) {
        SPStaticUtils.put("FRIST_PHB",false);
        // Switches page without animation, then asks that page to request fresh data if the page
        // exists.
        pager.setCurrentItem(position, false);
        RankingListFragment typeFragment = (RankingListFragment) pagerAdapter.a(position);
        if(typeFragment!=null){
            typeFragment.requestRankingData();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager.setAdapter(null); // 释放Adapter
        pager.removeOnPageChangeListener(this);  // 移除Page监听
        tabAdapter.setOnTabSelectListener(null);  // tab监听
    }

    public RankingListFragment getCurrentFragment() {
        // Uses the tab adapter's selection, which onPageSelected and tab taps keep in step with
        // the pager.
        return (RankingListFragment) pagerAdapter.a(tabAdapter.getSelected());
    }
}
