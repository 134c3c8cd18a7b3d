/*
 * Walks the level tests reached from the FindFragment list on the home screen. A locked level is
 * refused with a toast, and an open level starts IntroductoryTestActivity, whose questions are
 * pages of a ViewPager. Answering every question correctly marks the level done and lets the next
 * level open. setUp starts the test server, logs in and makes every MediaPlayer source report a
 * 3000 ms duration unless a test registers an exception for it. Started intents are taken from the
 * application and built into activities by hand.
 */
package com.obdera.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImagePreviewResActivity;
import com.obdera.english.ui.activity.IntroductoryTestActivity;
import com.obdera.english.ui.activity.evaluationActivity;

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

import app.english.test.FindFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The explore tab: level tests open one after another, a test answered all right unlocks the next. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExploreTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestLogin.login();
        // MediaInfo(3000, 0) means a duration of 3000 ms and no preparation delay for any data
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Fifteen rounds alternate 100 ms of looper time with 50 ms of real sleep, which is about 750
     * ms of wall time. Replies arriving on other threads get the chance to post and then run.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** The view of the first fragment of this type in the activity. */
    static View page(Activity activity, Class<? extends Fragment> type) {
        // Only the activity's top-level fragments are searched, so a fragment nested inside
        // another fragment is not found.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** The laid-out row of a list. */
    static View row(View page, int list, int position) {
        RecyclerView view = page.findViewById(list);
        // Measuring and then laying out at a fixed 1080 x 4000 makes the list bind holders.
        // Without this, findViewHolderForAdapterPosition returns null for rows that have not been
        // laid out.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 4000);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The page of question q in a level test. */
    private static View question(Activity test, int q) {
        // The pager's adapter is cast to c.k.b.j, and the result of a(q) supplies question q's
        // page through getView().
        return ((c.k.b.j<?>) ((ViewPager) test.findViewById(R.id.viewPage)).getAdapter()).a(q).getView();
    }

    @Test
    public void lockedLevelIsRefused() throws Exception {
        View find = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), FindFragment.class);
        settle();
        // For the logged-in student, row 0 reads as done, row 1 is open for testing, and row 2 is
        // checked by its name only.
        assertEquals("已完成", text(row(find, R.id.list, 0), R.id.tv_level_state));
        assertEquals("去测评", text(row(find, R.id.list, 1), R.id.tv_level_state));
        assertEquals("Level 3", text(row(find, R.id.list, 2), R.id.tv_level_name));
        row(find, R.id.list, 2).performClick();
        settle();
        assertEquals("请先完成上一级的测评！", ShadowToast.getTextOfLatestToast());
        // Refusal means a toast and no started activity.
        assertNull(nextStarted());
        find.findViewById(R.id.qr_layout).performClick();
        // qr_layout opens the image preview whatever the level states are.
        assertEquals(ImagePreviewResActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void allRightUnlocksNextLevel() throws Exception {
        View find = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), FindFragment.class);
        settle();
        row(find, R.id.list, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(IntroductoryTestActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 carries levelid 2, and later in this test row 2 carries levelid 3.
        assertEquals(2, intent.getIntExtra("levelid", 0));
        Activity test = Robolectric.buildActivity(IntroductoryTestActivity.class, intent).setup().get();
        settle();
        View first = question(test, 0);
        assertEquals("【听故事作答下列2个小题】", text(first, R.id.tv_file_name));
        first.findViewById(R.id.tv_next).performClick();
        settle();
        // Next with no option chosen is refused by a toast and stays on the same question.
        assertEquals("请先选择题目再提交！", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.btn_play_pause).performClick();
        settle();
        // Play loads the story audio, and the shadow duration of 3000 ms is shown as 00:03.
        assertEquals("00:03", text(first, R.id.tv_total_time));
        // Question 1: "hat" (B) is right; question 2: "a red apple" (A) is right.
        int[] right = {1, 0};
        for (int q = 0; q < 2; q++) {
            View question = question(test, q);
            row(question, R.id.rv_eval_list, right[q]).performClick();
            // The button text tells the last question apart: the first reads 下一题 and the second
            // reads 交卷, which submits.
            assertEquals(q == 0 ? "下一题" : "交卷", text(question, R.id.tv_next));
            question.findViewById(R.id.tv_next).performClick();
            settle();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("2", text(result.getWindow().getDecorView(), R.id.tv_num_1));
        assertEquals("0", text(result.getWindow().getDecorView(), R.id.tv_num_3));
        result.findViewById(R.id.img_ok).performClick();
        settle();
        assertTrue(test.isFinishing());
        // After the result dialog is confirmed and the test activity finishes, the same list row
        // now reads done.
        assertEquals("已完成", text(row(find, R.id.list, 1), R.id.tv_level_state));
        row(find, R.id.list, 2).performClick();
        // Level 3 now starts instead of being refused with a toast.
        assertEquals(3, nextStarted().getIntExtra("levelid", 0));
    }

    /** An option's sound that cannot be opened leaves the level test and a book's quiz running. */
    @Test
    public void optionSoundThatCannotBeOpenedIsSkipped() throws Exception {
        View find = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), FindFragment.class);
        settle();
        row(find, R.id.list, 1).performClick();
        Activity test = Robolectric.buildActivity(IntroductoryTestActivity.class, nextStarted()).setup().get();
        // A book quiz is built directly from a bookId extra, and both screens stay open side by
        // side.
        Activity quiz = Robolectric.buildActivity(evaluationActivity.class, new Intent().putExtra("bookId", "42")).setup().get();
        settle();
        // This is registered after both screens are set up, so only the option taps that follow
        // fail to open the audio.
        ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty("app.server") + "/files/audio.mp3"), new IOException("unreadable"));
        for (Activity screen : new Activity[]{test, quiz}) {
            // On each screen, this taps the audio icon of option 1 on the first question.
            row(question(screen, 0), R.id.rv_eval_list, 1).findViewById(R.id.img_audio).performClick();
            settle();
            assertFalse(screen.isFinishing());
        }
    }

    @Test
    public void unreadableStoryAudioStillOpensTheTest() throws Exception {
        // This is registered before the level test opens, so the story audio already fails while
        // the first question loads. The toast reports the failure and the question page still
        // shows.
        ShadowMediaPlayer.addException(DataSource.toDataSource(System.getProperty("app.server") + "/files/audio.mp3"), new IOException("unreachable"));
        View find = page(Robolectric.buildActivity(HomeActivity.class).setup().get(), FindFragment.class);
        settle();
        row(find, R.id.list, 1).performClick();
        Activity test = Robolectric.buildActivity(IntroductoryTestActivity.class, nextStarted()).setup().get();
        settle();
        assertEquals("该音频不能播放，播放地址出错", ShadowToast.getTextOfLatestToast());
        assertEquals("【听故事作答下列2个小题】", text(question(test, 0), R.id.tv_file_name));
    }
}
