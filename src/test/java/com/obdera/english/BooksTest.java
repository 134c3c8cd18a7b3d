/*
 * Drives the book screens end to end against TestServer, signing in through TestLogin before each
 * test. Every action is followed by polling the paused main looper until the server's answer shows
 * on screen. Each started activity is picked up from the application's started-intent queue and
 * built with that same intent, so extras flow from screen to screen. The scenarios walk the path
 * from the series list to a series, a book and its quiz. Replies are checked through the counts of
 * adapter rows, view texts, visibility and dialogs. The tests also check that the points for
 * reading a book's video are added only once.
 */
package com.obdera.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.VideoPlayActivity;
import com.obdera.english.ui.activity.bookDetailsActivity;
import com.obdera.english.ui.activity.classActOutActivity;
import com.obdera.english.ui.activity.classActOutDetailsActivity;
import com.obdera.english.ui.activity.myScrotActivity;
import com.obdera.english.widget.PlayerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import c.k.b.j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Series list, a series' books, a book's details and quiz, and the reading video's points. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BooksTest {

    @Before
    public void setUp() throws Exception {
        // The server must be running before login, because TestLogin signs in against it.
        TestServer.start();
        TestLogin.login();
    }

    /**
     * Polls up to 100 times, idling the main looper and sleeping 50 ms between checks, so it gives
     * the server about 5 s. The final assert fails the test without a message if the condition
     * never holds.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Lets the server answer what is under way. */
    private static void settle() throws InterruptedException {
        for (int k = 0; k < 10; k++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Home, once its series are shown. */
    private static Activity home() throws InterruptedException {
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView series = home.findViewById(R.id.rv_class_activity_list);
        // The home list is expected to hold exactly four series from the test server, so a partial
        // load never counts as done.
        await(() -> series.getAdapter().getItemCount() == 4);
        return home;
    }

    private static <A extends Activity> A start(Class<A> type, String key, String json) {
        return Robolectric.buildActivity(type, new Intent().putExtra(key, json)).setup().get();
    }

    /** Starts the activity the app started last, as Android would. */
    private static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // The class is taken from the intent's component, so the caller need not know which
            // screen a click opens.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A view holder exists only for a row that has been laid out, so the list is first scrolled to
     * the position and the method waits until the holder appears. Otherwise the click would hit
     * null.
     */
    private static void tap(RecyclerView list, int position) throws InterruptedException {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the book or quiz page at this position. */
    private static View page(Activity a, int position) {
        ViewPager pager = a.findViewById(R.id.viewPage);
        return ((j<?>) pager.getAdapter()).a(position).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void seriesListPagesByTypeAndOpensTheTappedSeries() throws Exception {
        // The "all" link on home starts the series list screen.
        home().findViewById(R.id.tv_act_all).performClick();
        classActOutActivity list = (classActOutActivity) next();
        RecyclerView rows = list.findViewById(R.id.rv_status_list);
        // The list first holds the 5 series of the default type. Choosing tab 1 must replace them
        // with that type's 15.
        await(() -> rows.getAdapter().getItemCount() == 5);
        tap(list.findViewById(R.id.rv_class_activity_tab), 1);
        await(() -> rows.getAdapter().getItemCount() == 15);
        SmartRefreshLayout refresh = list.findViewById(R.id.rl_status_refresh);
        // The first load-more fetches one more row, giving 16. The second one returns nothing new,
        // so settle, not await, is used to confirm the count stays at 16.
        list.onLoadMore(refresh);
        await(() -> rows.getAdapter().getItemCount() == 16);
        list.onLoadMore(refresh);
        settle();
        assertEquals(16, rows.getAdapter().getItemCount());
        // Position 15 is the 16th row, the one added by load-more. Its details title must end in
        // 15, and its book count reads "共0本".
        tap(rows, 15);
        View details = next().getWindow().getDecorView();
        await(() -> text(details, R.id.img_title).equals("英语动画 15"));
        assertEquals("共0本", text(details, R.id.tv_num));
    }

    @Test
    public void bookDetailsShowTheReadMarkAndAttempts() throws Exception {
        tap(home().findViewById(R.id.rv_class_activity_list), 0);
        classActOutDetailsActivity series = (classActOutDetailsActivity) next();
        RecyclerView books = series.findViewById(R.id.rv_status_list);
        await(() -> books.getAdapter().getItemCount() == 3);
        // The count must stay at 3 after load-more. The repeat request returns no book already
        // shown.
        series.onLoadMore(series.findViewById(R.id.rl_status_refresh)); // the loaded ids go along: nothing twice
        settle();
        assertEquals(3, books.getAdapter().getItemCount());
        // Book 0 is marked as read and book 1 is not, so the read icon follows each book's own
        // data.
        assertEquals(View.VISIBLE, books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_isread).getVisibility());
        assertEquals(View.GONE, books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_isread).getVisibility());
        tap(books, 0);
        Activity book = next();
        assertEquals("+5积分", text(book.getWindow().getDecorView(), R.id.tv_jf_num));
        assertEquals("The Cat", text(page(book, 0), R.id.tv_title));
        tap(book.findViewById(R.id.rv_class_activity_tab), 1);
        // Tab 1 switches the pager to the quiz page. That page loads its summary from the server:
        // one earlier attempt with a best of one right answer, out of 2 questions, and one row for
        // that attempt.
        await(() -> text(page(book, 1), R.id.tv_title).equals("已测评1次  历史最高答对1"));
        assertEquals("总题数:2", text(page(book, 1), R.id.tv_all_num));
        assertEquals(1, ((RecyclerView) page(book, 1).findViewById(R.id.rv_cp_list)).getAdapter().getItemCount());
    }

    @Test
    public void answeredQuizShowsTheScoreAndIsKeptAsAnAttempt() throws Exception {
        // The book is built directly from the JSON extra. The controller is kept so that pause and
        // resume can later bring the book back to the foreground.
        ActivityController<bookDetailsActivity> book = Robolectric.buildActivity(bookDetailsActivity.class,
                new Intent().putExtra("CLASS_OUT_TYPE_BOOK_DATA", "{\"bookid\":41,\"book\":\"The Cat\"}")).setup();
        tap(book.get().findViewById(R.id.rv_class_activity_tab), 1);
        await(() -> text(page(book.get(), 1), R.id.open_cp).equals("开始测评"));
        page(book.get(), 1).findViewById(R.id.open_cp).performClick();
        Activity quiz = next();
        // The quiz has two questions, so the pager must have two page views before any answer is
        // tapped.
        await(() -> ((ViewPager) quiz.findViewById(R.id.viewPage)).getChildCount() == 2);
        tap(page(quiz, 0).findViewById(R.id.rv_eval_list), 0);
        // Answering question 0 moves the pager on after a delay. Advancing looper time by one
        // second lets it reach page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.viewPage)).getCurrentItem());
        View last = page(quiz, 1);
        // Pressing next on the last page while a question is still open must show the "not all
        // answered" toast and nothing else.
        last.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("你还有题没有答完", ShadowToast.getTextOfLatestToast());
        tap(last.findViewById(R.id.rv_eval_list), 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000); // a second tap within 1 s is dropped as a double click
        last.findViewById(R.id.tv_next).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Both counters in the result dialog read 2, matching the two answers given.
        assertEquals("2", text(dialog, R.id.tv_num_1));
        assertEquals("2", text(dialog, R.id.tv_num_2));
        dialog.findViewById(R.id.img_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the dialog closes the quiz screen.
        assertTrue(quiz.isFinishing());

        book.pause().resume(); // back on the book, its quiz page loads again
        // The quiz page now reports two attempts with a best of 2, and the attempt list grows to
        // two rows. This shows that the finished quiz was saved on the server.
        await(() -> text(page(book.get(), 1), R.id.tv_title).equals("已测评2次  历史最高答对2"));
        assertEquals(2, ((RecyclerView) page(book.get(), 1).findViewById(R.id.rv_cp_list)).getAdapter().getItemCount());
    }

    @Test
    public void firstAttemptTakesThePlaceOfTheEmptyState() throws Exception {
        ActivityController<bookDetailsActivity> book = Robolectric.buildActivity(bookDetailsActivity.class,
                new Intent().putExtra("CLASS_OUT_TYPE_BOOK_DATA", "{\"bookid\":42,\"book\":\"The Dog\"}")).setup();
        tap(book.get().findViewById(R.id.rv_class_activity_tab), 1);
        // The status view is fetched once and kept. The checks after resume assume the page keeps
        // this same view.
        View status = page(book.get(), 1).findViewById(R.id.layout_status);
        await(() -> status.getVisibility() == View.VISIBLE); // no attempt yet
        page(book.get(), 1).findViewById(R.id.open_cp).performClick();
        Activity quiz = next();
        // Book 42's quiz has a single question, so page 0 is also the last page and its next
        // button submits.
        await(() -> ((ViewPager) quiz.findViewById(R.id.viewPage)).getChildCount() == 1);
        tap(page(quiz, 0).findViewById(R.id.rv_eval_list), 0);
        page(quiz, 0).findViewById(R.id.tv_next).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_ok).performClick();
        book.pause().resume();
        // After resume, the first attempt hides the empty state and fills the one-row attempt
        // list.
        await(() -> status.getVisibility() == View.GONE);
        assertEquals(1, ((RecyclerView) page(book.get(), 1).findViewById(R.id.rv_cp_list)).getAdapter().getItemCount());
    }

    @Test
    public void videoEndAwardsTheReadingPointsOnce() throws Exception {
        Activity before = Robolectric.buildActivity(myScrotActivity.class).setup().get();
        // The reading points start at 60 for the signed-in user.
        await(() -> text(before.getWindow().getDecorView(), R.id.tv_wen_num).equals("60"));
        Activity book = start(bookDetailsActivity.class, "CLASS_OUT_TYPE_BOOK_DATA",
                "{\"bookid\":42,\"book\":\"The Dog\",\"videourl\":\"v.mp4\",\"award_score\":5,\"award_r_fzlxid\":1}");
        book.findViewById(R.id.img_play).performClick();
        VideoPlayActivity video = (VideoPlayActivity) next();
        // The title bar's layout is not known here, so the book name is searched for in any
        // TextView under it.
        assertTrue(shows(video.getTitleBar(), "The Dog"));
        PlayerView player = video.findViewById(R.id.pv_video_play_view);
        for (int i = 0; i < 2; i++) {
            // The completion callback is fired twice by hand, with no video decoding. The total
            // rises from 60 to 65, not to 70, so the second ending adds no points.
            shadowOf(player).getOnCompletionListener().onCompletion(null);
            settle();
        }
        Activity after = Robolectric.buildActivity(myScrotActivity.class).setup().get();
        await(() -> text(after.getWindow().getDecorView(), R.id.tv_wen_num).equals("65"));
    }

    /**
     * Depth-first search through the view tree, true on the first TextView whose text equals the
     * given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
