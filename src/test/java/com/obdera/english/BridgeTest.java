/*
 * Exercises the screens tied to app.ui.bridge against TestServer, starting each test signed out.
 * Text is typed straight into views, taps are followed by a looper idle, and waits poll for a
 * finishing activity or a given toast. next asserts which activity was started and builds it from
 * the intent it received, so extras carry from screen to screen. The reset helper runs the shared
 * path from a settings row through the code dialog to a reset screen. The tests then check the
 * server's verdict by logging in or by reading the toast.
 */
package com.obdera.english;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.ui.activity.LoginActivity;
import com.obdera.english.ui.activity.PasswordResetActivity;
import com.obdera.english.ui.activity.PhoneResetActivity;
import com.obdera.english.ui.activity.RegisterActivity;
import com.obdera.english.ui.activity.SettingActivity;
import com.obdera.english.ui.activity.StatusActivity;
import com.obdera.english.ui.activity.VideoSelectActivity;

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

import com.blankj.utilcode.util.SPStaticUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens joined to app.ui.bridge: register → login, the reset dialog and screens, page states, the video picker start. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BridgeTest {

    @Before
    public void setUp() {
        TestServer.start();
        // The stored login id and user name are overwritten, so no earlier test's login carries
        // over into this one.
        SPStaticUtils.put("LOGIN_JZID", "");
        SPStaticUtils.put("LOGIN_USERNAME", "");
    }

    /**
     * Same polling as in the other tests: up to 100 rounds of idle plus 50 ms, then a final
     * assert.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits until the newest toast carries this text. An older toast with the same text would
     * satisfy it at once.
     */
    private static void toast(String text) throws InterruptedException {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tap(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the tap started a different screen than the one expected, before any
        // building happens.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on LoginActivity; true when the server took the password. */
    private static boolean login(LoginActivity login, String phone, String password) throws InterruptedException {
        type(root(login), R.id.et_phone, phone);
        type(root(login), R.id.et_password, password);
        // Clearing the toasts first keeps a wrong-password toast from an earlier login from ending
        // the wait at once.
        ShadowToast.reset();
        tap(root(login), R.id.bt_login);
        // Ends either when the screen finishes, taken as success, or when the wrong-password toast
        // shows. Any other outcome times out in until.
        until(() -> login.isFinishing() || "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        return login.isFinishing();
    }

    @Test
    public void registerFillsTheLoginFieldsThenLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(root(login), R.id.et_phone, "13800000003");
        // The phone number typed on login must be handed to the register screen.
        tap(root(login), R.id.tv_register);
        Activity register = next(login, RegisterActivity.class);
        View form = root(register);
        assertEquals("13800000003", text(form, R.id.et_phone));
        tap(form, R.id.cv_find_countdown);
        toast(login.getString(R.string.common_code_send_hint));
        // Registering without a code must be refused with the "enter the code" toast before the
        // full form is filled in.
        tap(form, R.id.bt_register);
        toast("请输入验证码");
        Thread.sleep(1000);
        // The code is read from TestServer for that number, so it matches the one just sent.
        type(form, R.id.et_code, TestServer.smsCode("13800000003"));
        type(form, R.id.et_name, "赵妈妈");
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_password2, "abc123");
        tap(form, R.id.bt_register);
        until(register::isFinishing);
        // After a successful register, the login screen's password field holds the new password,
        // so the login below works with no further typing.
        assertEquals("abc123", text(root(login), R.id.et_password));
        assertTrue(login(login, "13800000003", "abc123"));
        // The server's id for this new account, 1003, is stored once login succeeds.
        assertEquals("1003", SPStaticUtils.getString("LOGIN_JZID"));
    }

    /** Setting row → code dialog (FindLoginPwd) → the reset screen → ResetLoginPwd; returns that screen. */
    private static Activity reset(int row, Class<? extends Activity> screen, String code) throws InterruptedException {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(root(setting), row);
        // The settings row opens a dialog, which is the latest one shown. Phone and code are typed
        // into it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        type(dialog, R.id.et_phone, "13800000001");
        tap(dialog, R.id.cv_find_countdown);
        toast(setting.getString(R.string.common_code_send_hint));
        // A null code means the real code issued by TestServer. Any other value is typed as given.
        type(dialog, R.id.et_code, code == null ? TestServer.smsCode("13800000001") : code);
        tap(dialog, R.id.tv_ui_confirm);
        // Confirming closes the dialog whether or not the code is correct. The code is only
        // checked when the reset screen commits.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Activity activity = next(setting, screen);
        type(root(activity), R.id.et_phone, "13800000001");
        type(root(activity), R.id.et_password, "newpw1");
        type(root(activity), R.id.et_password2, "newpw1");
        tap(root(activity), R.id.bt_commit);
        // The method returns right after commit without waiting, so each test decides whether to
        // wait for success or for a refusal toast.
        return activity;
    }

    @Test
    public void passwordResetWithTheSmsCodeChangesThePassword() throws Exception {
        until(reset(R.id.tv_setting_password, PasswordResetActivity.class, null)::isFinishing);
        // The old password 123456 must now fail, and the new one must succeed. Each attempt uses a
        // fresh login screen.
        assertFalse(login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "123456"));
        assertTrue(login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "13800000001", "newpw1"));
    }

    @Test
    public void phoneResetRefusesAWrongCode() throws Exception {
        Activity activity = reset(R.id.tv_setting_phone, PhoneResetActivity.class, "000000");
        // The wrong code gets through the dialog, since reset asserts the screen opened. It is
        // refused only at commit, and the screen stays open.
        toast("验证码错误");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void statusMenuSwitchesStatesAndRetryReloads() throws Exception {
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class).setup().get();
        View page = root(status);
        tap(page, R.id.tv_status_head);
        toast("点击了头部");
        status.getTitleBar().l().performClick();
        // The menu dialog's rows are bound after layout, so row 1 is waited for before it is
        // clicked.
        RecyclerView menu = ShadowDialog.getLatestDialog().findViewById(R.id.rv_menu_list);
        until(() -> menu.findViewHolderForAdapterPosition(1) != null);
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View hint = page.findViewById(R.id.hl_status_hint);
        // Menu row 1 puts the page into a state where the hint layout is shown.
        assertEquals(View.VISIBLE, hint.getVisibility());
        tap(hint, R.id.tv_status_retry);
        // Retry shows the progress indicator at once. The hint is gone after 2.5 s of looper time.
        assertEquals(View.VISIBLE, hint.findViewById(R.id.pb_status_progress).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, hint.getVisibility());
    }

    @Test
    public void videoSelectStartsThroughItsTask() {
        LoginActivity host = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Starting with amount 2 must put that value in the intent as the "amount" parameter. The
        // callback does nothing here, because no result is returned.
        VideoSelectActivity.start(host, 2, data -> { });
        VideoSelectActivity picker = next(host, VideoSelectActivity.class);
        assertEquals(2, picker.getIntParam("amount"));
        // With an amount above one, the title bar shows a confirm button.
        assertEquals("确定", picker.getTitleBar().l().getText().toString());
    }
}
