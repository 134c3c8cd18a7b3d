/*
 * Drives each dialog builder and the browser fragment inside a plain AppCompatActivity under
 * Robolectric with a paused main looper, so each step that posts work is followed by settle()
 * before its effect is checked. Dialog listeners append what they receive to the shared got
 * buffer. Each test compares that text with the expected pick and then checks that the dialog has
 * closed. setUp starts the local test server before the host activity is built.
 */
package com.obdera.english;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CopyDialog;
import app.dialog.DateDialog;
import app.dialog.InputDialog;
import app.dialog.LoginDialogs;
import app.dialog.MenuDialogs;
import app.dialog.PrivacyDialog;
import app.english.test.BrowserFragment;

import com.hjq.widget.view.RegexEditText;
import com.obdera.english.ui.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dialogs and the web page that callers open: each hands back what was picked or typed. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DialogsTest {

    private AppCompatActivity activity;
    /**
     * Collects what a dialog's listener reports. JUnit 4 builds a new test instance for each test
     * method, so the buffer starts empty every time.
     */
    private final StringBuilder got = new StringBuilder();

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * With the looper paused, posted work runs only when the clock moves. This runs every task due
     * within the next 600 ms of looper time, which covers a dialog showing and a smooth scroll
     * ending.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void dateDialogReportsThePickedDate() {
        DateDialog.DateDialogBuilder builder = new DateDialog.DateDialogBuilder(activity, 2000)
                .setDateText("2024-01-31")
                .setListener((dialog, y, m, d) -> got.append(y).append('-').append(m).append('-').append(d));
        builder.show();
        settle();
        // The user moves the month picker one row down: February 2024 has 29 days, so day 31 becomes 29.
        RecyclerView month = builder.findViewById(R.id.rv_date_month);
        // One child's height is one row, so the month picker moves from January to February.
        month.smoothScrollBy(0, month.getChildAt(0).getHeight());
        settle();
        builder.findViewById(R.id.tv_ui_confirm).performClick();
        // The listener's year, month and day are appended without zero padding, so 2024, 2 and 29
        // read 2024-2-29.
        assertEquals("2024-2-29", got.toString());
        assertFalse(builder.getDialog().isShowing());
    }

    @Test
    public void inputDialogConfirmsTheTypedTextOnDone() {
        InputDialog.InputDialogBuilder builder = new InputDialog.InputDialogBuilder(activity)
                .setListener((dialog, text) -> got.append(text));
        builder.show();
        settle();
        InputMethodManager imm = activity.getSystemService(InputMethodManager.class);
        // Showing the input dialog raises the soft keyboard by itself, checked through the shadow
        // InputMethodManager.
        assertTrue(shadowOf(imm).isSoftInputVisible());
        RegexEditText input = builder.findViewById(R.id.tv_input_message);
        input.setText("周末去公园");
        // The Done editor action alone confirms: no button is tapped, yet the listener gets the
        // text and the dialog closes.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("周末去公园", got.toString());
        assertFalse(builder.getDialog().isShowing());
    }

    @Test
    public void menuDialogReportsTheTappedItem() {
        MenuDialogs.MenuDialog builder = new MenuDialogs.MenuDialog(activity).setItemTexts("拍照", "相册", "视频")
                .setListener((dialog, position, item) -> got.append(position).append(item));
        builder.show();
        settle();
        RecyclerView list = builder.findViewById(R.id.rv_menu_list);
        // Position 1 is the second item. The listener gets both its position and its text, so got
        // reads 1 followed by the item.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("1相册", got.toString());
        assertFalse(builder.getDialog().isShowing());
    }

    @Test
    public void menuDialogCapsItsHeight() {
        String[] items = new String[60];
        java.util.Arrays.fill(items, "项");
        MenuDialogs.MenuDialog builder = new MenuDialogs.MenuDialog(activity).setItemTexts(items);
        builder.show();
        settle();
        int screen = activity.getResources().getDisplayMetrics().heightPixels;
        // Sixty rows would be taller than the cap of three quarters of the screen height. The
        // division comes first, so a 1920 px screen gives 1920 / 4 * 3 = 1440.
        assertEquals(screen / 4 * 3, ((View) builder.findViewById(R.id.rv_menu_list)).getHeight());
    }

    @Test
    public void privacyDialogOpensThePolicyAndCancelQuits() {
        PrivacyDialog.PrivacyDialogBuilder builder = new PrivacyDialog.PrivacyDialogBuilder(activity);
        builder.show();
        settle();
        builder.findViewById(R.id.tv_hint).performClick();
        // The started intent is read from the application's shadow, where the activity start is
        // recorded.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("#/private"));
        builder.findViewById(R.id.tv_ui_cancel).performClick();
        settle();
        // Cancel on the privacy dialog finishes the host activity, not only the dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copyAndLoginDialogsShowTheirLayouts() {
        // CopyDialog's show() returns the dialog itself, so it is checked at once, without
        // settling.
        assertTrue(new CopyDialog.CopyDialogBuilder(activity).show().isShowing());
        LoginDialogs.LoginDialogBuilder login = new LoginDialogs.LoginDialogBuilder(activity);
        login.show();
        settle();
        assertTrue(((View) login.findViewById(R.id.bt_login)).isShown());
    }

    @Test
    public void browserFragmentLoadsAPageAndRetries() throws Throwable {
        // start() returns the server's base URL, and the fragment is given a file path on it.
        String url = TestServer.start() + "/files/pic.png";
        BrowserFragment fragment = BrowserFragment.newInstance(url);
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // advanced.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        WebView view = fragment.requireView().findViewById(R.id.wv_browser_view);
        ShadowWebView web = shadowOf(view);
        View status = fragment.requireView().findViewById(R.id.hl_browser_hint);
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, status.getVisibility());
        // The shadow WebView loads nothing, so the test calls the client's callbacks itself. The
        // hint layout is visible while loading and onPageFinished hides it.
        web.getWebViewClient().onPageFinished(view, url);
        assertEquals(View.GONE, status.getVisibility());
        // A failed load shows the retry item; tapping it reloads the page.
        web.getWebViewClient().onReceivedError(view, -2, "offline", url);
        settle();
        TextView retry = status.findViewById(R.id.tv_status_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        // Retry calls reload() on the WebView once instead of loading the URL anew, as counted by
        // getReloadInvocations.
        assertEquals(1, web.getReloadInvocations());
    }
}
