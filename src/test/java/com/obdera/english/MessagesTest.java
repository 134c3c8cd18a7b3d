/*
 * Drives the messages page of HomeActivity under Robolectric's paused main looper. Before each
 * test the test server is started, the user is logged in, the home activity is built and the
 * MessageFragment's view is found through ExploreTest.page, then pending work is settled. Each
 * test reads the notice list through count() and the unread badge through badge(). It calls
 * settle() after every action so that loaded replies reach the views before the assertions run.
 */
package com.obdera.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.richTextActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import app.english.test.MessageFragment;

import static com.obdera.english.ExploreTest.nextStarted;
import static com.obdera.english.ExploreTest.page;
import static com.obdera.english.ExploreTest.row;
import static com.obdera.english.ExploreTest.settle;
import static com.obdera.english.ExploreTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The messages tab: notice types as tabs, paging by loaded ids, a tap opens the notice and reads it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagesTest {

    private Activity home;
    /**
     * Root view of the MessageFragment page, kept so count() and the tests can look up lists
     * inside it.
     */
    private View messages;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestLogin.login();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        messages = page(home, MessageFragment.class);
        settle();
    }

    /**
     * Reads the adapter's item count rather than the laid-out children, so rows that are not on
     * screen still count.
     */
    private int count() {
        return ((RecyclerView) messages.findViewById(R.id.rv_status_list)).getAdapter().getItemCount();
    }

    /**
     * Red number text on the third row (index 2) of the home navigation list; the tap test expects
     * it to drop from 3 to 2 once a notice is read.
     */
    private String badge() {
        return text(row(home.getWindow().getDecorView(), R.id.rv_home_navigation, 2), R.id.tv_red_num);
    }

    @Test
    public void noticesWithTabsAndPaging() throws Exception {
        assertEquals(3, ((RecyclerView) messages.findViewById(R.id.rv_home_tab_2)).getAdapter().getItemCount());
        assertEquals("全部消息", text(row(messages, R.id.rv_home_tab_2, 0), R.id.tv_tab_design_title));
        // The first page holds 10 notices. Two load-more rounds bring the list to only 12, and the
        // refresh layout must then rest in RefreshState.None rather than stay in a loading state.
        assertEquals(10, count());
        SmartRefreshLayout refresh = messages.findViewById(R.id.rl_status_refresh);
        for (int i = 0; i < 2; i++) {
            refresh.autoLoadMore();
            settle();
        }
        assertEquals(12, count());
        assertEquals(RefreshState.None, refresh.getState());
        // Tapping the third tab (index 2) reloads the list with 5 notices, and every one of them
        // shows the same type label.
        row(messages, R.id.rv_home_tab_2, 2).performClick();
        settle();
        assertEquals(5, count());
        for (int i = 0; i < 5; i++) {
            assertEquals("活动公告", text(row(messages, R.id.rv_status_list, i), R.id.tv_type));
        }
    }

    @Test
    public void tapOpensNoticeAndClearsItsDot() throws Exception {
        View first = row(messages, R.id.rv_status_list, 0);
        assertEquals("寒假放假通知", text(first, R.id.tv_title));
        // Before the tap the read dot is VISIBLE and the badge shows 3; after it the dot is
        // INVISIBLE on the same row view and the badge shows 2.
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_is_read).getVisibility());
        assertEquals("3", badge());
        first.performClick();
        settle();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_is_read).getVisibility());
        assertEquals("2", badge());
        // nextStarted returns the intent the tap started. The notice activity is built from that
        // intent, and its WebView's last loaded HTML must contain the notice body paragraph.
        Intent intent = nextStarted();
        assertEquals(richTextActivity.class.getName(), intent.getComponent().getClassName());
        Activity notice = Robolectric.buildActivity(richTextActivity.class, intent).setup().get();
        settle();
        String html = shadowOf((android.webkit.WebView) notice.findViewById(R.id.wv_browser_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p class=\"c\">各位家长"));
    }

    @Test
    public void rowTappedWhileTheListReloadsOpensNothing() throws Exception {
        // The row is captured before the reload, so the later click lands on a view whose list has
        // since been cleared.
        View first = row(messages, R.id.rv_status_list, 0);
        ((HomeActivity) home).refreshHome(); // as after a switch of student
        // Runs the main looper one task at a time, sleeping 10 ms whenever it is idle so that
        // background replies can arrive, for at most 1000 rounds. It stops as soon as the notice
        // list is empty, which is the window after the tabs return but before the notices do.
        for (int i = 0; i < 1000 && count() != 0; i++) { // till the tabs are back, the notices not yet
            if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10);
            else shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A click on the stale row in that window must start no activity, and once everything has
        // settled the list is back to 10 notices.
        first.performClick();
        settle();
        assertNull(nextStarted());
        assertEquals(10, count());
    }
}
