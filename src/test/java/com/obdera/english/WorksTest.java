/*
 * Drives the works wall and its video pages under Robolectric, with the main looper paused,
 * against a local server restarted before each test. Helpers open the wall, wait until ten works
 * are listed, tap play on one work and build the details activity from the intent the wall
 * started, then find the current pager page by its fragment tag. Tests that need a parent log in
 * through TestLogin first, and each one checks the views, toasts and dialogs after the server has
 * answered. Because the looper is paused, nothing posted to the main thread runs until await or
 * idleFor drives it.
 */
package com.obdera.english;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.PathUtils;
import com.obdera.english.ui.activity.worklsWallDetailsActivity;
import com.obdera.english.ui.activity.worksWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The works wall: scopes, the video pages, likes, comments and the next batch. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WorksTest {

    @Before
    public void setUp() {
        // Started first so that app.server points at the new server before any activity reads it.
        TestServer.start();
        // Clears the preferences so that a login or a current student saved by an earlier test
        // does not carry over.
        com.blankj.utilcode.util.SPStaticUtils.clear();
    }

    /**
     * Polls up to 100 times. Each pass runs the main-looper tasks due within 20 ms and then sleeps
     * 20 ms, so that OkHttp's worker threads can answer. A final idle runs any callbacks posted
     * after the last check, and the assert fails the test if the condition still does not hold.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(android.app.Activity a, int id) {
        return a.findViewById(id);
    }

    /** The wall with its first page of works shown. */
    private static worksWallActivity wall() throws InterruptedException {
        worksWallActivity wall = Robolectric.buildActivity(worksWallActivity.class).setup().get();
        // The first load is expected to fill exactly ten works; the count comes from the adapter,
        // not from the rows on screen.
        await(() -> list(wall, R.id.rv_status_list).getAdapter().getItemCount() == 10);
        return wall;
    }

    /** Taps play on the work at this position and opens the video pages as the wall asks. */
    private static worklsWallDetailsActivity play(worksWallActivity wall, int position) throws InterruptedException {
        RecyclerView works = list(wall, R.id.rv_status_list);
        works.scrollToPosition(position);
        // Under the paused looper, scrolling lays nothing out until the looper is idled, so this
        // waits until a holder exists for the position.
        await(() -> works.findViewHolderForAdapterPosition(position) != null);
        works.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.img_play).performClick();
        // Under Robolectric the click only records the intent; the details activity is then built
        // from that same intent, with whatever extras the wall put in it.
        Intent intent = shadowOf(wall).getNextStartedActivity();
        worklsWallDetailsActivity pages = Robolectric.buildActivity(worklsWallDetailsActivity.class, intent).setup().get();
        ViewPager2 pager = pages.findViewById(R.id.vp_home_pager);
        // Assumes the page fragment carries the tag FragmentStateAdapter uses, "f" plus the item
        // id, and that the id equals the position.
        await(() -> pages.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()) != null);
        return pages;
    }

    private static View page(worklsWallDetailsActivity pages) {
        ViewPager2 pager = pages.findViewById(R.id.vp_home_pager);
        // requireView throws if the current page's fragment has no view yet.
        return pages.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem()).requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Needs a login. Tapping the heart twice moves the count from 1 to 2 and back to 1. Each
     * change is awaited because it need not show right after the tap.
     */
    @Test
    public void likeThenUnlike() throws Exception {
        TestLogin.login();
        View page = page(play(wall(), 1));
        assertEquals("1", text(page, R.id.tv_zan_num));
        page.findViewById(R.id.img_zan).performClick();
        await(() -> text(page, R.id.tv_zan_num).equals("2"));
        Thread.sleep(1100);
        page.findViewById(R.id.img_zan).performClick();
        await(() -> text(page, R.id.tv_zan_num).equals("1"));
    }

    @Test
    public void commentThenDeleteIt() throws Exception {
        TestLogin.login();
        View page = page(play(wall(), 1));
        // Tapping the comment count opens the comments dialog, whose header first reads one
        // comment in total.
        page.findViewById(R.id.tv_pl_num).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        await(() -> text(dialog.getWindow().getDecorView(), R.id.tv_pl_num).equals("共1条评论"));
        EditText input = dialog.findViewById(R.id.et_content);
        // Sending with an empty box must only raise the "must not be empty" toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        await(() -> "评论内容不能为空".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        input.setText("讲得很好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView replies = dialog.findViewById(R.id.tv_pl_list);
        // The new reply is expected first in the list, which then holds 2 items; waiting for
        // holder 0 makes sure it is laid out.
        await(() -> replies.getAdapter().getItemCount() == 2 && replies.findViewHolderForAdapterPosition(0) != null);
        View mine = replies.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("讲得很好", text(mine, R.id.tv_content));
        // Only the reply just written shows its delete button; the other reply's button stays
        // invisible.
        assertEquals(View.INVISIBLE, replies.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_delet).getVisibility());
        mine.findViewById(R.id.tv_delet).performClick();
        await(() -> text(dialog.getWindow().getDecorView(), R.id.tv_pl_num).equals("共1条评论"));
        // After the delete, holder 0 is the remaining reply. The condition looks the holder up
        // again each time because the list may rebind after the like.
        replies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_zan).performClick();
        await(() -> replies.findViewHolderForAdapterPosition(0) != null
                && text(replies.findViewHolderForAdapterPosition(0).itemView, R.id.tv_zan_num).equals("1"));
        dialog.findViewById(R.id.img_close).performClick();
        // Read without idling, so closing the dialog must already have copied its total back to
        // the page.
        assertEquals("1", text(page, R.id.tv_pl_num));
    }

    @Test
    public void myScopeShowsMyWorks() throws Exception {
        TestLogin.login();
        worksWallActivity wall = wall();
        RecyclerView scopes = list(wall, R.id.rv_home_tab_2);
        // The second scope tab, with a login, narrows the list to one work and marks that tab as
        // selected.
        scopes.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView works = list(wall, R.id.rv_status_list);
        await(() -> works.getAdapter().getItemCount() == 1);
        assertTrue(scopes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tab_design_title).isSelected());
    }

    @Test
    public void hotSortThenNextPage() throws Exception {
        worksWallActivity wall = wall();
        // Without a login, the second sort tab reorders the same ten works so that "ABC song" is
        // third.
        list(wall, R.id.rv_home_tab).findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView works = list(wall, R.id.rv_status_list);
        await(() -> works.getAdapter().getItemCount() == 10);
        assertEquals("ABC song", ((app.ui.adapter.WorksWallAdapter) works.getAdapter()).getData().get(2).getContent());
        // Calls the refresh layout's load-more hook directly; the next batch adds two works, for
        // twelve in all.
        wall.onLoadMore(wall.findViewById(R.id.rl_status_refresh));
        await(() -> works.getAdapter().getItemCount() == 12);
    }

    @Test
    public void scopeRefusedWithoutLogin() throws Exception {
        worksWallActivity wall = wall();
        RecyclerView scopes = list(wall, R.id.rv_home_tab_2);
        // Without a login, the same tab only raises the log-in-first toast; the first tab stays
        // selected and the list keeps its ten works.
        scopes.findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> "请先登录".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(scopes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_tab_design_title).isSelected());
        assertFalse(scopes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_tab_design_title).isSelected());
        assertEquals(10, list(wall, R.id.rv_status_list).getAdapter().getItemCount());
    }

    @Test
    public void downloadSavesTheVideo() throws Exception {
        View page = page(play(wall(), 0));
        View player = page.findViewById(R.id.pv_video_play_view);
        // The player keeps the screen on while it plays, so after the tap false means it is
        // paused.
        assertTrue(player.getKeepScreenOn());
        player.performClick(); // paused
        page.findViewById(R.id.tv_download).performClick();
        // The loading dialog must be showing as soon as the tap returns, and must close when the
        // download ends.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        await(() -> !loading.isShowing());
        assertFalse(player.getKeepScreenOn()); // still paused
        // The saved video is found by its name ending in the external-first files folder.
        assertTrue(java.util.Arrays.stream(new java.io.File(PathUtils.getFilesPathExternalFirst()).list()).anyMatch(n -> n.endsWith("video.mp4")));
    }

    @Test
    public void shareSendsTheLink() throws Exception {
        TestLogin.login();
        worklsWallDetailsActivity pages = play(wall(), 1);
        page(pages).findViewById(R.id.tv_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_wechat).performClick();
        await(() -> "分享成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The started intent wraps the send intent in EXTRA_INTENT, as Intent.createChooser does.
        Intent send = shadowOf(pages).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must name work 1001 and student 101, the current student of the
        // logged-in parent.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("mediaid=1001&stuid=101"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("&content=%E5%A4%8D%E8%BF%B0%20Unit%203&")); // "复述 Unit 3"
    }

    @Test
    public void detailPagerFetchesTheNextBatchOnce() throws Exception {
        worklsWallDetailsActivity pages = play(wall(), 9);
        ViewPager2 pager = pages.findViewById(R.id.vp_home_pager);
        // Opening the last of the first ten works makes the pager fetch the next batch of two.
        await(() -> pager.getAdapter().getItemCount() == 12);
        // Waits in real time and then idles to show that no second fetch adds more pages.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(12, pager.getAdapter().getItemCount());
        pager.setCurrentItem(11, false);
        // Moving to the last page raises the already-the-last toast and loads nothing more.
        await(() -> "已经是最后一个了！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, pager.getAdapter().getItemCount());
    }
}
