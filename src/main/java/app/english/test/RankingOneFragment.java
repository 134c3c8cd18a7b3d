/*
 * Top level of a ranking screen: a tab bar over a pager of three RankingTwoFragment pages, each
 * built from this fragment's type argument and its tab position plus one. Tabs and pages follow
 * each other both ways: a swipe selects the tab in onPageSelected, and a tab tap moves the pager
 * and asks the chosen page's current list to request its data. The type also picks the banner, and
 * onDestroyView detaches the pager and tab listeners.
 */
package app.english.test;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.TabBarAdapter;
import app.base.BaseFragment;
import app.base.BaseFragment2;
import app.base.CourseLogBinding;
import com.blankj.utilcode.util.SPStaticUtils;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;

public final class RankingOneFragment extends BaseFragment2<CourseLogBinding>
        implements ViewPager.OnPageChangeListener, TabBarAdapter.OnTabSelectListener {

    private static final String RANKING_ONE_TYPE_KEY = "RANKING_ONE_TYPE";

    public static RankingOneFragment newInstance(int type) {
        RankingOneFragment fragment = new RankingOneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RANKING_ONE_TYPE_KEY, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private RecyclerView tabRecycler;
    private NoScrollViewPager pager;
    private TabBarAdapter tabAdapter;
    private c.k.b.j<BaseFragment<?>> pagerAdapter;
    private ImageView rankImage;

    /**
     * The order fixes the page order and the value passed to each page: index 0 becomes 1, up to
     * 3.
     */
    private String[] tabTitles = new String[]{"本班级", "本校区", "全部校区"};

    private TextView scoreText, rankText;

    /**
     * Works only after initView binds the two TextViews; a score of 88 and a rank of 5 display as
     * 我的    88分 and 排名    5.
     */
    public void setScoreAndRank(String score, String rank) {
        scoreText.setText("我的    " + score + "分");
        rankText.setText("排名    " + rank);
    }


    @Override
    public void onPageSelected(int position) {
        // The pager listener is added before initView creates tabAdapter, so a callback in between
        // finds it null.
        if (tabAdapter == null) return;
        tabAdapter.setSelectedIndex(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public int getLayoutId() {
        return R.layout.ranking_one_fragment;
    }

    @Override
    public void initView() {
        tabRecycler = findViewById(R.id.rv_home_tab);
        pager = findViewById(R.id.vp_home_pager);
        rankImage = findViewById(R.id.rank_img);
        scoreText = findViewById(R.id.tv_my_jf);
        rankText = findViewById(R.id.tv_my_pm);
        pagerAdapter = new c.k.b.j<>(this);

        for (int i = 0; i < tabTitles.length; i++) {
            // Example: tab index 1 builds RankingTwoFragment.newInstance(type, 2).
            pagerAdapter.e(RankingTwoFragment.newInstance(getIntArg(RANKING_ONE_TYPE_KEY), i + 1), tabTitles[i]);
        }
        pager.setAdapter(pagerAdapter);  // adapter
        pager.addOnPageChangeListener(this); // 切换监听
        this.tabAdapter = new TabBarAdapter(getContext()); // TabView 适配器
        tabRecycler.setAdapter(tabAdapter);  // TabView 视图列表
        // Type 1 shows banner_jifen; any other type shows banner_price.
        if(getIntArg(RANKING_ONE_TYPE_KEY)==1){
            rankImage.setImageResource(R.drawable.banner_jifen);
        }else{
            rankImage.setImageResource(R.drawable.banner_price);
        }
    }

    @Override
    public void initData() {
        // Tabs are added in the same order as the pages, so a tab index equals a page index.
        for (String title : tabTitles) {
            tabAdapter.addItem(title);  // 添加选项卡
        }
        tabAdapter.setTabSelectListener(this);  // tab监听
    }

    /** 切换第一个Tab */

    @Override
    public boolean onTabSelect(RecyclerView recyclerView, int position) {
        // Every tab tap stores false under the FRIST_PHB preference key.
        SPStaticUtils.put("FRIST_PHB",false);
        // Passing false switches pages without the smooth-scroll animation.
        pager.setCurrentItem(position, false);
        // Either fragment level may be null, so data is requested only when both exist.
        RankingTwoFragment typeFragment = (RankingTwoFragment) pagerAdapter.a(position);
        if (typeFragment != null) {
            RankingListFragment listFragment = typeFragment.getCurrentFragment();
            if (listFragment != null) {
                listFragment.requestRankingData();
            }
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager.setAdapter(null); // 释放Adapter
        pager.removeOnPageChangeListener(this);  // 移除Page监听
        tabAdapter.setTabSelectListener(null);  // tab监听
    }

    public RankingTwoFragment getCurrentFragment() {
        // onPageSelected and onTabSelect keep the selected tab index equal to the pager's page.
        return (RankingTwoFragment) pagerAdapter.a(tabAdapter.getSelectedIndex());
    }
}
