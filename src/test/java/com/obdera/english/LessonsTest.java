/*
 * Opens lesson logs as the app does and follows them through the log list and its paging, the
 * homework tab, the recordings tab played through AudioPlayService, the scores picture preview and
 * the performance text. openLog creates the service itself and registers its binder with the
 * shadow application, so the activity's bind reaches that same object, which the tests inspect
 * through the service field. settle() waits on the HTTP dispatcher until three rounds in a row see
 * no call, so server replies have run before each check. Player progress reports are driven by
 * advancing the main looper's clock.
 */
package com.obdera.english;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.english.http.api.localPlayVideoBean;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImagePreviewActivity;
import com.obdera.english.ui.activity.courseLogActivity;
import com.obdera.english.ui.activity.courseLogListActivity;
import com.obdera.english.ui.activity.finshRetellJobDetailActivity;
import com.obdera.english.ui.service.AudioPlayService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson logs: the diary list, a log's homework, recordings through the player service, scores and performance. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LessonsTest {

    /**
     * The base URL returned by TestServer.start(). Recording sources for ShadowMediaPlayer are
     * registered on it.
     */
    private String base;
    /** The player the log binds (Robolectric hands out the binder it is given). */
    private AudioPlayService service;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
        TestLogin.login();
    }

    /** Until no call is in flight and the main thread has run what the replies posted. */
    private static void settle() throws InterruptedException {
        // The dispatcher reached through c.k.d.a_2.f().c() counts running and queued calls.
        okhttp3.Dispatcher calls = c.k.d.a_2.f().c().dispatcher();
        // The loop ends after three quiet rounds in a row or 200 rounds, about 4 s of sleep. A
        // round with any call in flight resets quiet to 0, so counts 0, 1, 0, 0, 0 end after the
        // fifth round.
        for (int i = 0, quiet = 0; i < 200 && quiet < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = calls.runningCallsCount() + calls.queuedCallsCount() == 0 ? quiet + 1 : 0;
            Thread.sleep(20);
        }
    }

    /** A row of a list, laid out (id 0: the row itself). */
    private static View row(View root, int list, int position, int id) {
        RecyclerView view = root.findViewById(list);
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        View item = view.findViewHolderForAdapterPosition(position).itemView;
        // 0 is not a valid resource id, so it stands for the row's own view.
        return id == 0 ? item : item.findViewById(id);
    }

    /** The latest toast's text, also of a toast with its own view. */
    private static String lastToast() {
        View view = ShadowToast.getLatestToast().getView();
        // A toast with its own view has its text in the view's android.R.id.message. Otherwise the
        // shadow's stored text is used.
        return view == null ? ShadowToast.getTextOfLatestToast() : text(view, android.R.id.message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens a log as the app does, with its player service ready to bind. */
    private courseLogActivity openLog(String kid) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The service is created first so that onBind can hand out its binder. The shadow
        // application then answers a bind for this intent with that binder.
        service = Robolectric.buildService(AudioPlayService.class).create().get();
        Intent bind = new Intent(app, AudioPlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, AudioPlayService.class), service.onBind(bind));
        Intent intent = new Intent(app, courseLogActivity.class)
                .putExtra("JOB_DATA", "{\"kid\":\"" + kid + "\"}");
        courseLogActivity log = Robolectric.buildActivity(courseLogActivity.class, intent).setup().get();
        settle();
        return log;
    }

    /** Taps a tab of the log and returns that tab's page. */
    private static View tab(Activity log, int position) throws InterruptedException {
        // A tab is a whole row of rv_home_tab, hence id 0.
        row(log.getWindow().getDecorView(), R.id.rv_home_tab, position, 0).performClick();
        settle();
        ViewPager pager = log.findViewById(R.id.vp_home_pager);
        // For a fragment that is already added, the pager adapter's instantiateItem returns that
        // existing fragment, so this is the page on screen.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    @Test
    public void listShowsTheClassDiariesPagesAndOpensALog() throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.tv_job_log).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(courseLogListActivity.class, next).setup().get();
        settle();
        View root = list.getWindow().getDecorView();
        RecyclerView rows = list.findViewById(R.id.rv_status_list);
        assertEquals(4, rows.getAdapter().getItemCount());
        // Row 0's item view is itself a TextView naming the class and student.
        assertEquals("东城校区1班-王小明", ((TextView) row(root, R.id.rv_status_list, 0, 0)).getText().toString());
        assertEquals("Unit 3 Animals", ((TextView) row(root, R.id.rv_status_list, 1, R.id.tv_name)).getText());
        assertEquals(LocalDate.now().minusDays(14).toString(), ((TextView) row(root, R.id.rv_status_list, 3, R.id.tv_time)).getText());
        // The next page sends the loaded ids, so nothing comes twice.
        ((courseLogListActivity) list).onLoadMore(list.findViewById(R.id.rl_status_refresh));
        settle();
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("没有更多数据了", lastToast());

        row(root, R.id.rv_status_list, 3, 0).performClick();
        settle();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(courseLogActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row's kid, 501, is passed on in JOB_DATA.
        assertTrue(next.getStringExtra("JOB_DATA").contains("\"kid\":\"501\""));
    }

    @Test
    public void logShowsDateNoticeAndHomework() throws Exception {
        Activity log = openLog("501");
        LocalDate day = LocalDate.now().minusDays(14);
        // The log's date is 14 days before today, the same as the list's last row. tv_week joins
        // year, month and the weekday name in the default locale.
        assertEquals(String.valueOf(day.getDayOfMonth()), text(log.getWindow().getDecorView(), R.id.tv_day));
        assertEquals(day.getYear() + "/" + day.getMonthValue() + "/" + day.getDayOfWeek().getDisplayName(TextStyle.FULL,
                Locale.getDefault()), text(log.getWindow().getDecorView(), R.id.tv_week));
        tab(log, 2);
        View one = tab(log, 0); // back on the homework tab the tasks are fetched again
        assertEquals("课后提醒", text(one, R.id.tv_notic));
        // The number in brackets is the count of unfinished tasks. The done filter is empty, so
        // the no-data layout shows.
        assertEquals("未完成（1）", text(one, R.id.tv_wwc));
        assertEquals("复述课文 Unit 1", ((TextView) row(one, R.id.rv_status_list, 1, R.id.tv_zy_content)).getText());
        one.findViewById(R.id.tv_ywc).performClick();
        assertEquals(View.VISIBLE, one.findViewById(R.id.layout_nodata).getVisibility());
        one.findViewById(R.id.tv_see).performClick();
        // tv_see shows the notice text in a dialog after one looper run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请家长督促孩子每天复述课文。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nc_content)).getText());
        one.findViewById(R.id.tv_wwc).performClick();
        row(one, R.id.rv_status_list, 1, 0).performClick(); // a task opens its check-in screen
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(finshRetellJobDetailActivity.class.getName(), next.getComponent().getClassName());
        // The task id 601 is sent in JOB_DATA as a number, while kid is sent as a string.
        assertTrue(next.getStringExtra("JOB_DATA").contains("\"zyid\":601"));
    }

    @Test
    public void recordingPlaysThroughTheServiceAndListensAreReported() throws Exception {
        // Recordings at this URL last 300000 ms and open without a delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/audio.mp3"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        Activity log = openLog("501");
        View two = tab(log, 1);
        assertEquals("共2个录音", text(two, R.id.tv_play_num));
        assertEquals("Unit 1 单词跟读", ((TextView) row(two, R.id.rv_status_list, 1, R.id.tv_file_name)).getText());
        row(two, R.id.rv_status_list, 1, R.id.btn_play_pause).performClick();
        assertTrue(service.isPlaying());
        // Tapping row 1 plays index 1 of the service's list directly.
        assertEquals(1, service.getCurrentIndex());
        // The notification opens this log.
        Intent open = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertTrue(open.getStringExtra("JOB_DATA").contains("\"kid\":\"501\""));

        // 61 s of looper time lets a listen report fire. The saved progress lands in
        // LOCAL_PLAY_VIDEO_PRESS with audeoId 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertTrue(SPUtils.getInstance().getString("LOCAL_PLAY_VIDEO_PRESS").contains("\"audeoId\":2"));
        assertEquals("切换APP无法播放", lastToast());
        SeekBar seek = (SeekBar) row(two, R.id.rv_status_list, 1, R.id.sb_audio);
        // Progress is taken as a share of the duration: 50 on a 300000 ms track seeks to 150000
        // ms.
        shadowOf(seek).getOnSeekBarChangeListener().onProgressChanged(seek, 50, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(150000, service.getCurrentPosition());
        // Play all goes back to the saved track at the saved position.
        row(two, R.id.rv_status_list, 0, R.id.btn_play_pause).performClick();
        assertEquals(0, service.getCurrentIndex());
        // Play all resumes the saved index 1 at the saved progress, not row 0, which was just
        // playing.
        two.findViewById(R.id.play_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, service.getCurrentIndex());
        assertEquals(GsonUtils.fromJson(SPUtils.getInstance().getString("LOCAL_PLAY_VIDEO_PRESS"), localPlayVideoBean.class).getProgress(), service.getCurrentPosition());
        // Logged out, the next report reaches the server and is refused there.
        SPStaticUtils.put("LOGIN_JZID", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        settle();
        assertEquals("请先登录", lastToast());
        // Row 1 is the playing row, so this tap pauses it.
        row(two, R.id.rv_status_list, 1, R.id.btn_play_pause).performClick();
        assertFalse(service.isPlaying());
    }

    /** A recording row that stops being the playing one stops its progress task: one task is left. */
    @Test
    public void onlyThePlayingRecordingKeepsAProgressTask() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/audio.mp3"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        View two = tab(openLog("501"), 1);
        row(two, R.id.rv_status_list, 1, R.id.btn_play_pause).performClick();
        row(two, R.id.rv_status_list, 0, R.id.btn_play_pause).performClick();
        row(two, R.id.rv_status_list, 0, 0); // both rows bound again
        StringBuilder queue = new StringBuilder();
        // Dumps the main looper's pending messages, and each queued progress task names
        // ProgressHandler. Splitting with limit -1 keeps trailing empty parts, so parts minus one
        // is the number of matches: two matches give three parts.
        Looper.getMainLooper().dump(line -> queue.append(line).append('\n'), "");
        assertEquals(1, queue.toString().split("ProgressHandler", -1).length - 1);
    }

    @Test
    public void unloadableRecordingIsSkippedAndListensAreReportedOnce() throws Exception {
        // lost.mp3 fails to open while audio.mp3 plays.
        ShadowMediaPlayer.addException(DataSource.toDataSource(base + "/files/lost.mp3"), new IOException("unreachable"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "/files/audio.mp3"), new ShadowMediaPlayer.MediaInfo(300000, 0));
        View two = tab(openLog("502"), 1);
        int[] reports = {0};
        // The service's report listener is replaced to count reports. The 61 s advance must
        // produce exactly one.
        service.setProgressReportListener((mid, position, index) -> reports[0]++);
        row(two, R.id.rv_status_list, 0, R.id.btn_play_pause).performClick();
        // Tapping row 0 of log 502 ends on index 1, so playback has moved past the failing source.
        assertEquals(1, service.getCurrentIndex());
        assertTrue(service.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(1, reports[0]);
    }

    @Test
    public void scoresPictureOpensThePreviewAndPerformanceShowsTheText() throws Exception {
        Activity log = openLog("502");
        tab(log, 2).findViewById(R.id.img_see).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(ImagePreviewActivity.class, next).setup().get();
        // A single image shows as 1/1, and the images extra holds the server's pic.png URL.
        assertEquals("1/1", text(preview.getWindow().getDecorView(), R.id.tv_image_preview_indicator));
        assertEquals(base + "/files/pic.png", next.getStringArrayListExtra("images").get(0));
        View four = tab(log, 3);
        // The performance tab loads its text as data into a WebView, and the shadow records the
        // last loadDataWithBaseURL call.
        assertEquals("学习颜色单词。", shadowOf((android.webkit.WebView) four.findViewById(R.id.web_text)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void unknownLessonIsRefused() throws Exception {
        Activity log = openLog("999");
        assertEquals("课程不存在", lastToast());
        // For kid 999, a toast refuses the log and the pager gets no pages.
        assertEquals(0, ((ViewPager) log.findViewById(R.id.vp_home_pager)).getAdapter().getCount());
    }
}
