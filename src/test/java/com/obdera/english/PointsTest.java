/*
 * Exercises the points screens and a set of tab and option adapters under a paused main looper,
 * after starting the test server and logging in. Screen tests build an activity and poll with
 * waitFor until the server's answer shows in the views. They use row to force a layout so view
 * holders exist, and follow to turn the next started intent into a running activity. Dialog flows
 * go through submit, which checks the latest dialog's title and presses its submit button. The
 * adapter tests build adapters directly on the application context and use no server data.
 */
package com.obdera.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.http.api.GetBookQuizListBean;
import com.obdera.english.http.api.GetIntTestQuizBean;
import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.exchangeRecordActivity;
import com.obdera.english.ui.activity.myClassTimeActivity;
import com.obdera.english.ui.activity.myScrotActivity;
import com.obdera.english.ui.activity.pointsMallActivity;
import com.obdera.english.ui.activity.rankingActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

import app.base.AppBaseAdapter;
import app.english.test.RankingListFragment;
import app.english.test.RankingOneFragment;
import app.english.test.RankingTwoFragment;
import app.ui.adapter.OptionAdapter;
import app.ui.adapter.QuizOptionsAdapter;
import app.ui.adapter.RankTabAdapter;
import app.ui.adapter.SkinTabAdapter;
import app.ui.adapter.TabAdapter;
import app.ui.adapter.TabAdapter3;
import app.ui.adapter.TabBarAdapter;
import app.ui.adapter.TabLayoutAdapter;
import app.ui.adapter.TabSelectAdapter;
import app.ui.adapter.TabStripAdapter;
import app.ui.adapter.WorksWallTabAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points history, rankings, the points mall with its exchange records, and class time. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PointsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestLogin.login();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks the condition up to 100 times, idling the main looper and sleeping 50 ms between
        // checks, which gives roughly five seconds at most. The last idle and the assertion make a
        // condition that never came true fail right here, not at a later lookup.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 480 by 4000 px so enough rows get bound.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and
        // reading itemView would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <A extends Activity> A follow(Activity from, Class<A> type) {
        // Asserts that the activity the source last started is of the expected type, then builds
        // it from that same intent so its extras carry over.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Dialog submit(String expectTitle) throws InterruptedException {
        // Uses the most recent dialog and checks its title before clicking, so a wrong or stale
        // dialog fails the test. The dialog is returned so the caller can wait for it to close.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(expectTitle, text(dialog.getWindow().getDecorView(), R.id.tv_name));
        dialog.findViewById(R.id.tv_submit).performClick();
        return dialog;
    }

    @Test
    public void exchangeWithEnoughPointsIsRecorded() throws Exception {
        pointsMallActivity mall = Robolectric.buildActivity(pointsMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.rv_status_list);
        // Waits until all three goods are listed and the balance text ends in 60, so that the
        // assertions below see both loads finished.
        waitFor(() -> goods.getAdapter().getItemCount() == 3 && text(mall.findViewById(android.R.id.content), R.id.tv_scrot).endsWith("60"));
        View pencil = row(goods, 0);
        assertEquals("卡通铅笔一盒", text(pencil, R.id.tv_name));
        assertEquals("20积分", text(pencil, R.id.tv_scrot));
        // Tapping the goods image must start ImagePreviewActivity.
        pencil.findViewById(R.id.img_all).performClick();
        assertEquals(ImagePreviewActivity.class.getName(), shadowOf(mall).getNextStartedActivity().getComponent().getClassName());

        // Confirming the use of 20 points closes that dialog and brings up a success dialog. After
        // that one is confirmed, the balance goes from 60 to 40.
        pencil.findViewById(R.id.tv_dh).performClick();
        Dialog confirm = submit("确定使用  20积分");
        waitFor(() -> !confirm.isShowing());
        submit("已兑换成功");
        waitFor(() -> text(mall.findViewById(android.R.id.content), R.id.tv_scrot).equals("积分:  40"));

        mall.getTitleBar().l().performClick();
        // follow asserts that the title bar click started exchangeRecordActivity. There the new
        // exchange is listed first, at -20 points and not yet collected, above an earlier record
        // that has been collected.
        exchangeRecordActivity records = follow(mall, exchangeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_status_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("卡通铅笔一盒", text(row(list, 0), R.id.tv_name));
        assertEquals("-20积分", text(row(list, 0), R.id.tv_scrot));
        assertEquals("未领取", text(row(list, 0), R.id.tv_ststus));
        assertEquals("已领取", text(row(list, 1), R.id.tv_ststus));
    }

    @Test
    public void exchangeWithTooFewPointsIsRefused() throws Exception {
        pointsMallActivity mall = Robolectric.buildActivity(pointsMallActivity.class).setup().get();
        RecyclerView goods = mall.findViewById(R.id.rv_status_list);
        waitFor(() -> goods.getAdapter().getItemCount() == 3);
        // The second good costs 100 points against a balance of 60. Confirming therefore brings up
        // the shortage toast, leaves the confirm dialog open and keeps the balance at 60.
        row(goods, 1).findViewById(R.id.tv_dh).performClick();
        Dialog confirm = submit("确定使用  100积分");
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(confirm.isShowing());
        assertEquals("积分:  60", text(mall.findViewById(android.R.id.content), R.id.tv_scrot));
    }

    private static <F extends Fragment> F resumed(List<Fragment> fragments, Class<F> type) {
        // A manager can hold several instances of one fragment class, one per tab page; only the
        // resumed instance is the page on screen. When none matches, the test fails.
        for (Fragment f : fragments) if (type.isInstance(f) && f.isResumed()) return type.cast(f);
        throw new AssertionError("no resumed " + type.getSimpleName());
    }

    @Test
    public void rankingByClassThisWeekThenByCampus() throws Exception {
        myScrotActivity scores = Robolectric.buildActivity(myScrotActivity.class).setup().get();
        scores.getTitleBar().l().performClick();
        FragmentActivity ranking = follow(scores, rankingActivity.class);
        // Fragments are attached asynchronously, so the test waits until the manager holds at
        // least one before looking for the resumed page.
        waitFor(() -> !ranking.getSupportFragmentManager().getFragments().isEmpty());
        RankingOneFragment points = resumed(ranking.getSupportFragmentManager().getFragments(), RankingOneFragment.class);
        // The class ranking for this week shows rank 2 and 10 points. Its list sits two
        // getCurrentFragment levels down, has three rows, and its first row shows 20.
        waitFor(() -> text(points.getView(), R.id.tv_my_pm).equals("排名    2"));
        assertEquals("我的    10分", text(points.getView(), R.id.tv_my_jf));
        RecyclerView list = (RecyclerView) points.getCurrentFragment().getCurrentFragment().getView();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("20", text(row(list, 0), R.id.tv_jf_jb));

        // Tapping the second tab of the ranking tab list switches to the campus view, where the
        // rank becomes 3. That page's resumed weekly list has four rows, and the fourth shows rank
        // 4 with its rank image INVISIBLE.
        row(points.getView().findViewById(R.id.rv_home_tab), 1).performClick();
        waitFor(() -> text(points.getView(), R.id.tv_my_pm).equals("排名    3"));
        RankingTwoFragment campus = resumed(points.getChildFragmentManager().getFragments(), RankingTwoFragment.class);
        RankingListFragment week = resumed(campus.getChildFragmentManager().getFragments(), RankingListFragment.class);
        assertEquals(4, ((RecyclerView) week.getView()).getAdapter().getItemCount());
        View fourth = row((RecyclerView) week.getView(), 3);
        assertEquals("4", text(fourth, R.id.tv_pm));
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.img_pm).getVisibility());
    }

    /** Width of the first of two tabs in a 480 px wide list. */
    private static int tabWidth(AppBaseAdapter<String> tabs) {
        // Items are added after the adapter is attached, so the list receives insert
        // notifications. Measuring then laying out binds both rows, and child 0 is the first tab.
        // Half of 480 is 240, the width expected when a tab fills one of two equal spans.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setAdapter(tabs);
        tabs.addItem("周榜");
        tabs.addItem("总榜");
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 200);
        return list.getChildAt(0).getWidth();
    }

    /** The ranking tab bars, in either style: in grid mode a tab fills its span, in a row it takes its own width. */
    @Test
    public void rankingTabsFillTheirSpansOnlyInGridMode() {
        Context c = RuntimeEnvironment.getApplication();
        // Covers every style constant from TYPE_DESIGN through TYPE_SLIDING inclusive. With the
        // third argument true, both adapters give the first tab exactly 240 px; with false, both
        // give it less.
        for (int type = TabStripAdapter.TYPE_DESIGN; type <= TabStripAdapter.TYPE_SLIDING; type++) {
            assertEquals(240, tabWidth(new TabStripAdapter(c, type, true)));
            assertEquals(240, tabWidth(new TabBarAdapter(c, type, true)));
            assertTrue(tabWidth(new TabStripAdapter(c, type, false)) < 240);
            assertTrue(tabWidth(new TabBarAdapter(c, type, false)) < 240);
        }
    }

    /** Five tabs, the fourth selected: one before it goes, then the selected one, then the selected last one. */
    private static <T> void removeAround(AppBaseAdapter<T> tabs, T item, IntConsumer select, IntSupplier selected) {
        // Five copies of one item mean that only positions tell the tabs apart. With index 3
        // selected, removing position 1 moves the selection to 2. Removing position 2, the
        // selected one, keeps it at 2, which is now the next item. In the three-item list,
        // removing position 2 again drops the last item, and the selection falls back to 1.
        tabs.setData(new ArrayList<>(Collections.nCopies(5, item)));
        select.accept(3);
        for (int[] step : new int[][]{{1, 2}, {2, 2}, {2, 1}}) { // removed position, selection after
            // The removal goes straight to the backing list and is then reported with
            // notifyItemRemoved; the assertion reads the selection after that notice.
            tabs.getData().remove(step[0]);
            tabs.notifyItemRemoved(step[0]);
            assertEquals(step[1], selected.getAsInt());
        }
    }

    /** The tab and option lists the app shows keep the selected item, or the next one, as items go. */
    @Test
    public void selectionFollowsRemovedItems() {
        Context c = RuntimeEnvironment.getApplication();
        // Each adapter is driven through its own pair of select and read methods. The adapters
        // backed by data beans get a freshly built bean as the repeated item, and their extra
        // constructor arguments are fixed at 1 and false.
        TabStripAdapter strip = new TabStripAdapter(c);
        removeAround(strip, "tab", strip::setSelectedIndex, strip::getSelectedIndex);
        TabBarAdapter bar = new TabBarAdapter(c);
        removeAround(bar, "tab", bar::setSelectedIndex, bar::getSelectedIndex);
        TabAdapter home = new TabAdapter(c);
        removeAround(home, "tab", home::setSelectedIndex, home::getSelectedIndex);
        RankTabAdapter rank = new RankTabAdapter(c);
        removeAround(rank, "tab", rank::selectTab, rank::getSelected);
        TabSelectAdapter book = new TabSelectAdapter(c);
        removeAround(book, "tab", book::selectTab, book::getSelected);
        TabLayoutAdapter log = new TabLayoutAdapter(c);
        removeAround(log, "tab", log::setSelectedPosition, log::getSelectedPosition);
        WorksWallTabAdapter works = new WorksWallTabAdapter(c);
        removeAround(works, "tab", works::setSelectedPosition, works::getSelectedPosition);
        SkinTabAdapter skin = new SkinTabAdapter(c, 1, false);
        removeAround(skin, new getStuMainPageDataBean.DtitemlxDTO(), skin::setSelectedPosition, skin::getSelectedPosition);
        TabAdapter3 series = new TabAdapter3(c, 1, false);
        removeAround(series, new getStuMainPageDataBean.DtitemlxDTO(), series::setSelectedPosition, series::getSelectedPosition);
        OptionAdapter level = new OptionAdapter(c, 1, false);
        removeAround(level, new GetIntTestQuizBean.DtQuizDTO.OptionsDTO(), level::setSelectedPosition, level::getSelectedPosition);
        QuizOptionsAdapter quiz = new QuizOptionsAdapter(c, 1, false);
        removeAround(quiz, new GetBookQuizListBean.DtQuizData.OptionsData(), quiz::setSelectedPosition, quiz::getSelectedPosition);
    }

    @Test
    public void pointsHistoryShowsTotalsAndPages() throws Exception {
        myScrotActivity scores = Robolectric.buildActivity(myScrotActivity.class).setup().get();
        RecyclerView list = scores.findViewById(R.id.rv_status_list);
        // Points history shows totals of 60 and 15 with ten rows on the first page. The first row
        // is a classroom-performance entry worth +10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("60", text(scores.findViewById(android.R.id.content), R.id.tv_wen_num));
        assertEquals("15", text(scores.findViewById(android.R.id.content), R.id.tv_yu_num));
        View first = row(list, 0);
        assertTrue(text(first, R.id.tv_class_name).startsWith("课堂表现"));
        assertEquals("+10", text(first, R.id.tv_yw_num));
        // onLoadMore is called directly with the page's own refresh layout instead of through a
        // gesture. The first call adds one row showing -4. The second finds nothing more, shows
        // the no-more-data custom toast and leaves 11 rows.
        scores.onLoadMore((SmartRefreshLayout) scores.findViewById(R.id.rl_status_refresh));
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("-4", text(row(list, 10), R.id.tv_yw_num));
        scores.onLoadMore((SmartRefreshLayout) scores.findViewById(R.id.rl_status_refresh));
        waitFor(() -> ShadowToast.showedCustomToast("没有更多数据了", android.R.id.message));
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void classTimeShowsCountsAndAttendance() throws Exception {
        myClassTimeActivity classTime = Robolectric.buildActivity(myClassTimeActivity.class).setup().get();
        RecyclerView list = classTime.findViewById(R.id.rv_status_list);
        // Class time shows counts of 18 and 2 and three attendance rows. The first row is marked
        // as attended and the second as leave.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("18", text(classTime.findViewById(android.R.id.content), R.id.tv_yu_num));
        assertEquals("2", text(classTime.findViewById(android.R.id.content), R.id.tv_wen_num));
        assertEquals("出勤", text(row(list, 0), R.id.tv_cq_type));
        assertEquals("请假", text(row(list, 1), R.id.tv_cq_type));
    }
}
