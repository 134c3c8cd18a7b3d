/*
 * Builds HomeActivity against the test server and reads its lists and texts: the bottom bar, the
 * visitor home, the student home after a login, and the skin screen, whose pick renames the home
 * title. Each test starts from cleared shared preferences and a registered AppInitializer.
 * settle() gives server replies time to arrive and run on the main looper. RankAdapter is also
 * driven directly in a bare RecyclerView to check how a reused row is bound.
 */
package com.obdera.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;

import com.obdera.english.http.api.getStuMainPageDataBean;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.skinSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Collections;

import app.common.AppInitializer;
import app.ui.adapter.RankAdapter;
import com.blankj.utilcode.util.SPStaticUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The start (HomeActivity): the bottom bar, the home tab as visitor and as student, and skins. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTest {

    @Before
    public void setUp() {
        // utilcodex keeps its SharedPreferences across Robolectric's applications: start as a fresh install.
        SPStaticUtils.clear();
        AppInitializer.register(RuntimeEnvironment.getApplication());
        TestServer.start();
    }

    /**
     * idle() runs only the tasks already due and does not move the looper clock. The 50 ms sleeps
     * let replies from network threads be posted, over fifteen rounds of about 750 ms in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * Builds home and waits for the first server replies before any check.
     */
    private static Activity start() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int rows(Activity a, int id) {
        // Counts the adapter's items, including rows that are not laid out.
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    /** A row's view, laid out by the list. */
    private static View row(Activity a, int list, int position, int id) {
        RecyclerView view = a.findViewById(list);
        view.measure(0, 0);
        // A fixed 1080 x 4000 layout after measuring makes the list bind a holder for the
        // position.
        view.layout(0, 0, 1080, 4000);
        return view.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void startShowsBarAndVisitorHome() throws Exception {
        Activity home = start();
        assertEquals(4, rows(home, R.id.rv_home_navigation));
        assertEquals("消息", ((TextView) row(home, R.id.rv_home_navigation, 2, R.id.tv_home_navigation_title)).getText());
        // With the skin preference cleared the title reads 哈利波特, and the class time block stays
        // hidden until a student logs in.
        assertEquals("哈利波特", text(home, R.id.tv_home_address));
        assertEquals(View.GONE, home.findViewById(R.id.class_time_layout).getVisibility());
        assertEquals(5, rows(home, R.id.rv_works_list));
        assertEquals(2, rows(home, R.id.rv_class_activity_tab));
        assertEquals(4, rows(home, R.id.rv_class_activity_list));
    }

    @Test
    public void tappingAnActivityTypeLoadsItsSeries() throws Exception {
        Activity home = start();
        assertEquals("分级阅读 1", ((TextView) row(home, R.id.rv_class_activity_list, 0, R.id.tv_name)).getText());
        ((View) row(home, R.id.rv_class_activity_tab, 1, R.id.tv_tab_design_title).getParent()).performClick();
        settle();
        assertEquals("英文儿歌", ((TextView) row(home, R.id.rv_class_activity_list, 0, R.id.tv_name)).getText());
    }

    @Test
    public void studentModeShowsTasksScoreAndRanking() throws Exception {
        Activity home = start();
        // A login on the 我的 tab stores the parent and student, then refreshes home.
        TestLogin.login();
        HomeActivity.getInstance().refreshHome();
        settle();
        // As a student, home shows three tabs and the class time block.
        assertEquals(3, rows(home, R.id.rv_home_tab));
        assertEquals(View.VISIBLE, home.findViewById(R.id.class_time_layout).getVisibility());
        assertEquals("王小明", text(home, R.id.tv_stu_name));
        assertEquals(3, rows(home, R.id.job_list));
        assertEquals("复述动物故事", ((TextView) row(home, R.id.job_list, 0, R.id.job_name)).getText());
        assertEquals("积分: 60", text(home, R.id.tv_shap_jf));
        assertEquals("我的    10分", text(home, R.id.tv_my_jf));
        assertEquals("排名    2", text(home, R.id.tv_my_pm));
        assertEquals("3", ((TextView) row(home, R.id.rv_home_navigation, 2, R.id.tv_red_num)).getText());
        // 总榜: all-time points of the class.
        ((View) row(home, R.id.rv_home_tab, 2, R.id.tv_tab_design_title).getParent()).performClick();
        settle();
        // The same student's points go from 10 to 80, and the ranking list holds three rows.
        assertEquals("我的    80分", text(home, R.id.tv_my_jf));
        assertEquals(3, rows(home, R.id.rv_status_list));
    }

    /** A ranking row shown before for place four shows the medal, not its number, when reused for place one. */
    @Test
    public void reusedRankingRowShowsTheMedal() {
        // The skin is set before the adapter is built.
        SPStaticUtils.put("LOCAL_SKIN_TYPE", "0");
        RankAdapter ranks = new RankAdapter(R.layout.item_home_jf_list);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager rows = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(rows);
        list.setAdapter(ranks);
        // Four copies of one empty bean mean the rows differ only by position, so what a row shows
        // is decided by its position.
        ranks.setList(new ArrayList<>(Collections.nCopies(4, new getStuMainPageDataBean.DtscoresortDTO())));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        rows.setStackFromEnd(true); // laid out again from the end, row 0 takes the holder of row 3
        // A full data change rebinds every row under the new stacking order. After the second
        // layout, position 0 is bound into a holder that earlier showed position 3.
        ranks.notifyDataSetChanged();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, first.findViewById(R.id.img_pm).getVisibility());
        // Place one shows img_pm and keeps tv_pm INVISIBLE, not GONE, so the row keeps its space.
        // A holder reused from place four must have both reset.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.tv_pm).getVisibility());
    }

    @Test
    public void skinChoiceReskinsHome() throws Exception {
        Activity home = start();
        home.findViewById(R.id.tv_home_address).performClick();
        // The start is recorded on the home activity's own shadow.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(skinSelectActivity.class.getName(), next.getComponent().getClassName());
        Activity skins = Robolectric.buildActivity(skinSelectActivity.class, next).setup().get();
        settle();
        assertEquals(4, rows(skins, R.id.rv_status_list));
        // bt_is_use on row 2 stores the string 2 in LOCAL_SKIN_TYPE. The home activity, still
        // alive, changes its title to 世界馆 without being rebuilt.
        row(skins, R.id.rv_status_list, 2, R.id.bt_is_use).performClick();
        settle();
        assertEquals("2", SPStaticUtils.getString("LOCAL_SKIN_TYPE"));
        assertEquals("世界馆", text(home, R.id.tv_home_address));
    }
}
