package com.obdera.english.ui.activity;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import c.k.b.j;

import app.base.BaseFragment;
import app.base.CourseLogBinding;
import app.ui.adapter.TabStripAdapter;
import app.english.test.RankingListFragment;
import app.english.test.RankingOneFragment;
import app.english.test.RankingTwoFragment;
import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;

/**
 * 排行榜
 */
public final class rankingActivity extends CourseLogBinding
        implements ViewPager.OnPageChangeListener, TabStripAdapter.OnTabSelectListener {

    /** Tab 导航栏 */
    private RecyclerView tabList;
    /** ViewPager */
    private NoScrollViewPager pager;

    /** Tab 导航栏适配器 */
    private TabStripAdapter tabAdapter;
    /** ViewPager 适配器 */
    private j<BaseFragment<?>> fragmentAdapter;

    /**
     * Passes the same values to both ranking pages. The bound 2 matches the two fragments added in
     * initView, and each must be a RankingOneFragment for the cast to hold.
     */
    public void updateRankings(String myScore, String myGold) {
        // 更新 ViewPager 中的所有 Fragment 的数据
        for (int i = 0; i < 2; i++) {
            RankingOneFragment fragment = (RankingOneFragment) fragmentAdapter.a(i);
            fragment.setScoreAndRank(myScore, myGold);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_activity;
    }

    @Override
    public void initView() {
        tabList = findViewById(R.id.rv_home_tab);
        pager = findViewById(R.id.vp_home_pager);

        // Fragment order must match the tab titles added in initData. Index 0 ranks by points and index
        // 1 by gold, because tab and page positions are used interchangeably.
        fragmentAdapter = new j<>(this);
        fragmentAdapter.e(RankingOneFragment.newInstance(1), "按积分排名");
        fragmentAdapter.e(RankingOneFragment.newInstance(2), "按金币排名");
        pager.setOffscreenPageLimit(0);
        pager.setAdapter(fragmentAdapter);
        pager.addOnPageChangeListener(this);

        tabAdapter = new TabStripAdapter(this);
        tabList.setAdapter(tabAdapter);
    }

    @Override
    public void initData() {
        tabAdapter.addItem("按积分排名");
        tabAdapter.addItem("按金币排名");
        tabAdapter.setTabSelectListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消对 ViewPager 的引用和绑定关系
        pager.setAdapter(null); // 设置新的 Adapter 为 null，以取消绑定
        pager.removeOnPageChangeListener(this); // 如果你之前使用了 addOnPageChangeListener，则需要移除它

        // 清空 TabStripAdapter 的引用
        tabAdapter.setTabSelectListener(null);
        // Clears the FRIST_PHB flag that myScrotActivity sets to true before opening this screen.
        SPStaticUtils.put("FRIST_PHB", false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        if (tabAdapter == null) {
            return;
        }
        tabAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Selecting a tab clears FRIST_PHB, switches to that page and asks its innermost list to
     * reload. If any level is null, no reload is requested.
     */
    @Override
    public boolean onTabSelect(RecyclerView recyclerView, int position) {
        SPStaticUtils.put("FRIST_PHB", false);
        pager.setCurrentItem(position, false);

        RankingOneFragment rankingOneFragment =  (RankingOneFragment) fragmentAdapter.a(position);
        if (null != rankingOneFragment) {
            RankingTwoFragment rankingTwoFragment = rankingOneFragment.getCurrentFragment();
            if (null != rankingTwoFragment){
                RankingListFragment list = rankingTwoFragment.getCurrentFragment();
                if (null != list){
                    list.requestRankingData();
                }
            }

        }

        return true;
    }
}
