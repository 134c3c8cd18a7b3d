package com.obdera.english.ui.activity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.base.CourseLogBinding;
import app.english.test.FindFragment;
import app.english.test.HomeFragment;
import app.english.test.MessageFragment;
import app.english.test.MineFragment;
import app.ui.adapter.NavigationAdapter;

import c.k.b.j;

import com.hjq.widget.layout.NoScrollViewPager;
import com.obdera.english.R;

/**
 * The launcher: a bottom bar (首页/探索/消息/我的, a badge on 消息) over a pager of the four tabs.
 */
public final class HomeActivity extends CourseLogBinding implements NavigationAdapter.SelectInterceptor {

    private static HomeActivity instance;

    private NoScrollViewPager pager;
    private NavigationAdapter navigationAdapter;
    private j<Fragment> pagerAdapter;
    private HomeFragment homeFragment;
    private MessageFragment messageFragment;

    /** The running home screen, or null when none is open. */
    public static HomeActivity getInstance() {
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        instance = this;
        pager = findViewById(R.id.vp_home_pager);
        RecyclerView navigationView = findViewById(R.id.rv_home_navigation);
        navigationAdapter = new NavigationAdapter(this);
        String[] titles = {"首页", "探索", "消息", "我的"};
        for (String title : titles) {
            navigationAdapter.addItem(new NavigationAdapter.NavItem(title,
                    ContextCompat.getDrawable(this, R.drawable.home_nav_selector), "0"));
        }
        navigationAdapter.setSelectListener(this);
        navigationView.setAdapter(navigationAdapter);
    }

    @Override
    protected void initData() {
        homeFragment = HomeFragment.newInstance();
        pagerAdapter = new j<>(this);
        pagerAdapter.e(homeFragment, "首页");
        pagerAdapter.e(FindFragment.newInstance(), "探索");
        messageFragment = MessageFragment.newInstance();
        pagerAdapter.e(messageFragment, "消息");
        pagerAdapter.e(MineFragment.newInstance(), "我的");
        // Every tab stays alive, so home can be refreshed from any of them.
        pager.setOffscreenPageLimit(pagerAdapter.getCount());
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public boolean canSelect(int position) {
        pager.setCurrentItem(position, false);
        return true;
    }

    /** Reloads the home and messages tabs (after a login, a logout or a switch of student). */
    public void refreshHome() {
        if (homeFragment != null && homeFragment.getView() != null) {
            homeFragment.refreshContent();
        }
        if (messageFragment != null && messageFragment.getView() != null) {
            messageFragment.refreshData();
        }
    }

    /** Reloads only the home tab's task list (back from a check-in). */
    public void refresh() {
        if (homeFragment != null && homeFragment.getView() != null) {
            homeFragment.refreshTaskData();
        }
    }

    /** Shows the unread message count on the 消息 tab; 0 hides the badge. */
    public void setMessageCount(int count) {
        navigationAdapter.getItem(2).setBadge(String.valueOf(Math.max(count, 0)));
        navigationAdapter.notifyItemChanged(2);
    }

    /** One message was read: the badge counts one less. */
    public void onMessageRead() {
        String badge = navigationAdapter.getItem(2).getBadge();
        int count = badge.matches("\\d+") ? Integer.parseInt(badge) : 0;
        setMessageCount(count - 1);
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
