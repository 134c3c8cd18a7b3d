/*
 * Robolectric tests that drive the account screens against a local test server started by
 * TestServer. Login state lives in SPStaticUtils under three keys, and setUp blanks all three
 * before each test. Tests that need a parent who is already logged in call TestLogin.login. The
 * looper is paused, so the helpers idle the main looper and sleep between passes to let server
 * responses arrive. Screens are reached in two ways: through mine(), which opens HomeActivity on
 * its fourth navigation item, and through open(), which builds whatever activity the previous step
 * asked to start.
 */
package com.obdera.english;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.english.http.api.LoginBean;
import com.obdera.english.ui.activity.AboutActivity;
import com.obdera.english.ui.activity.HomeActivity;
import com.obdera.english.ui.activity.ImageCropActivity;
import com.obdera.english.ui.activity.ImagePreviewResActivity;
import com.obdera.english.ui.activity.ImageSelectActivity;
import com.obdera.english.ui.activity.actAccountActivity;
import com.obdera.english.ui.activity.actAccountNextActivity;
import com.obdera.english.ui.activity.agreementActivity;
import com.obdera.english.ui.activity.forgetPasswordActivity;
import com.obdera.english.ui.activity.signOUTActivity;
import com.obdera.english.ui.activity.updataPasswordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.english.test.MessageFragment;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab (login, logout, switch student), activation and the password screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    @Before
    public void setUp() {
        // The server starts before the preferences are cleared, so each test talks to a running
        // server and begins logged out with no stored students.
        TestServer.start();
        for (String key : new String[]{"LOGIN_JZID", "LOCAL_STUDENT_DATA", "LOCAL_SDUENT_LIST"}) {
            SPStaticUtils.put(key, "");
        }
    }

    /**
     * Six idle passes with 30 ms sleeps, about 180 ms in all. This is for steps that need posted
     * work and responses to land but have no condition to wait on.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** Lets the looper and the server run until this holds (at most 5 s). */
    private static void until(BooleanSupplier condition) throws InterruptedException {
        // At most 100 rounds of 50 ms. On timeout it returns without failing, which leaves the
        // caller's assertion to report the mismatch.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void toast(String expected) throws InterruptedException {
        // Waiting first and asserting afterwards means a timeout fails with the actual latest
        // toast text shown in the message.
        until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private static void tap(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * No settle here, because setting text posts nothing that the following tap depends on.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** HomeActivity open on its 我的 tab; returns the tab's view. */
    private static View mine() throws InterruptedException {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        RecyclerView bar = home.findViewById(R.id.rv_home_navigation);
        // Lays the navigation bar out in a 1080×200 box so the RecyclerView creates its view
        // holders. Without this, findViewHolderForAdapterPosition returns null. Position 3 is the
        // fourth item.
        bar.measure(0, 0);
        bar.layout(0, 0, 1080, 200);
        bar.findViewHolderForAdapterPosition(3).itemView.performClick();
        settle();
        // The root view holds both the logged-in and the logged-out views of the tab, so later
        // lookups for either id succeed from it.
        return home.findViewById(R.id.login_yes).getRootView();
    }

    private static <A extends Activity> A open(Class<A> type) throws InterruptedException {
        // A one-element array lets the lambda store the intent it polls for. The activity is then
        // built with that intent, so its extras reach the new screen.
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        A activity = Robolectric.buildActivity(type, next[0]).setup().get();
        settle();
        return activity;
    }

    private static View dialog() {
        // Dialogs are searched by id through the decor view of the most recently created dialog.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void loginRefusesEmptyFieldsUncheckedAgreementAndWrongPasswordThenLogsIn() throws Exception {
        View mine = mine();
        RecyclerView notices = ExploreTest.page(HomeActivity.getInstance(), MessageFragment.class).findViewById(R.id.rv_status_list);
        // Before login, the message page's list is empty.
        assertEquals(0, notices.getAdapter().getItemCount());
        tap(mine, R.id.tv_login);
        View sheet = dialog();
        // The first three taps check the refusals in order: no account, no password, then the
        // agreement left unticked. Each field is filled only after its refusal has been seen.
        tap(sheet, R.id.bt_login);
        toast("请输入账号");
        type(sheet, R.id.et_username, "13800000001");
        tap(sheet, R.id.bt_login);
        toast("请输入密码");
        type(sheet, R.id.et_password, "654321");
        tap(sheet, R.id.bt_login);
        toast("请勾选我已阅读并同意隐私协议和用户协议");
        ((CheckBox) sheet.findViewById(R.id.cb_desc)).setChecked(true);
        tap(sheet, R.id.bt_login);
        toast("密码错误");
        // A wrong password must leave the stored login id blank.
        assertEquals("", SPStaticUtils.getString("LOGIN_JZID"));

        type(sheet, R.id.et_password, "123456");
        tap(sheet, R.id.bt_login);
        toast("登录成功");
        // The correct password stores id 1001 and a list with two students, fills in the current
        // student's name, and closes the login sheet.
        assertEquals("1001", SPStaticUtils.getString("LOGIN_JZID"));
        assertEquals(2, GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_SDUENT_LIST"), LoginBean.class).getDtstu().size());
        assertEquals("王小明", text(mine, R.id.st_name));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.login_yes).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The 消息 tab lists the parent's notices without a pull.
        until(() -> notices.getAdapter().getItemCount() == 10);
        assertEquals(10, notices.getAdapter().getItemCount());
    }

    @Test
    public void logoutAfterConfirmClearsTheLogin() throws Exception {
        // The login comes before mine(), so the tab opens already showing the logged-in view.
        TestLogin.login();
        View mine = mine();
        assertEquals("王小明", text(mine, R.id.st_name));
        tap(mine, R.id.tv_goout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录？", text(confirm.getWindow().getDecorView(), R.id.tv_name));
        // Confirming the dialog clears the stored id and switches the tab back to its login item.
        tap(confirm.getWindow().getDecorView(), R.id.tv_submit);
        assertFalse(confirm.isShowing());
        assertEquals("", SPStaticUtils.getString("LOGIN_JZID"));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.login_yes).getVisibility());
    }

    @Test
    public void switchStudentMakesTheChosenOneCurrent() throws Exception {
        TestLogin.login();
        View mine = mine();
        tap(mine, R.id.tv_toggle_account);
        RecyclerView list = dialog().findViewById(R.id.rv_account_list);
        // The dialog's list also needs measuring and laying out before its view holders exist.
        // Position 1 is the second of the two students, whose stored id must become 102.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        toast("切换成功");
        assertEquals(102, GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class).getStuid());
        assertEquals("王小红", text(mine, R.id.st_name));
    }

    @Test
    public void activationChecksTheCodeAndRegistersThePhonesStudents() throws Exception {
        View mine = mine();
        tap(mine, R.id.tv_login);
        tap(dialog(), R.id.act_account);
        actAccountNextActivity next = open(actAccountNextActivity.class);
        type(next.getWindow().getDecorView(), R.id.et_phone, "13800000003");
        tap(next.getWindow().getDecorView(), R.id.cv_find_countdown);
        toast(next.getString(R.string.common_code_send_hint));
        // The countdown shows 60 seconds right after the code has been sent.
        assertEquals("60 秒", text(next.getWindow().getDecorView(), R.id.cv_find_countdown));
        // smsCode returns the code the server issued for that number, so the test never hard-codes
        // it.
        type(next.getWindow().getDecorView(), R.id.et_code, TestServer.smsCode("13800000003"));
        tap(next.getWindow().getDecorView(), R.id.bt_next);

        actAccountActivity account = open(actAccountActivity.class);
        View form = account.getWindow().getDecorView();
        assertEquals("13800000003", text(form, R.id.tv_phone));
        // The server knows one student for this phone number.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.list)).getAdapter().getItemCount());
        type(form, R.id.et_name, "韩妈妈");
        type(form, R.id.et_password, "abc123");
        type(form, R.id.et_password2, "abc124");
        tap(form, R.id.bt_act_account);
        // Passwords that don't match are refused before the account can be activated.
        toast("两次输入的密码不一致");
        Thread.sleep(1000);
        type(form, R.id.et_password2, "abc123");
        tap(form, R.id.bt_act_account);
        toast("激活成功！请重新登录");
        // A successful activation finishes both the form and the phone screen before it.
        assertTrue(account.isFinishing() && next.isFinishing());
    }

    @Test
    public void passwordResetRefusesAWrongCodeThenSetsTheNewPassword() throws Exception {
        forgetPasswordActivity screen = Robolectric.buildActivity(forgetPasswordActivity.class).setup().get();
        View form = screen.getWindow().getDecorView();
        type(form, R.id.et_phone, "13800000001");
        tap(form, R.id.cv_find_countdown);
        toast(screen.getString(R.string.common_code_send_hint));
        String code = TestServer.smsCode("13800000001");
        // Picks a code that can't be the issued one: if the server issued 000000, the test types
        // 111111, and otherwise it types 000000.
        type(form, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(form, R.id.et_password, "newpass");
        type(form, R.id.et_password2, "newpass");
        tap(form, R.id.bt_updata);
        toast("验证码错误");
        Thread.sleep(1000);
        type(form, R.id.et_code, code);
        tap(form, R.id.bt_updata);
        // Success shows no toast that the test checks for, so the test waits for the screen to
        // finish instead.
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPassword() throws Exception {
        TestLogin.login();
        updataPasswordActivity screen = Robolectric.buildActivity(updataPasswordActivity.class).setup().get();
        View form = screen.getWindow().getDecorView();
        // The first field takes the old password and the second takes the new one. 000000 is wrong
        // here, and 123456 is the password TestLogin logged in with.
        type(form, R.id.et_password, "000000");
        type(form, R.id.et_password2, "abcdef");
        tap(form, R.id.bt_updata);
        toast("原密码错误");
        Thread.sleep(1000);
        type(form, R.id.et_password, "123456");
        tap(form, R.id.bt_updata);
        toast("修改成功");
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refreshStudentsStoresTheParentsStudents() throws Exception {
        TestLogin.login();
        // Blanking the list after login makes the assertion below prove that the refresh itself
        // wrote the students back.
        SPStaticUtils.put("LOCAL_SDUENT_LIST", "");
        tap(mine(), R.id.updata_studs);
        toast("学员更新完成！");
        assertEquals(2, GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_SDUENT_LIST"), LoginBean.class).getDtstu().size());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        TestLogin.login();
        tap(mine(), R.id.img_head);
        ImageSelectActivity picker = open(ImageSelectActivity.class);
        // An 8×4 PNG is written to the picker's cache and handed back as the result of the
        // activity the picker started, as though a system picker had returned that file. The crop
        // screen then opens and the upload is confirmed by a toast.
        File png = new File(picker.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
        open(ImageCropActivity.class);
        toast("头像保存成功");
    }

    @Test
    public void teacherQrAboutAgreementsAndAccountCancellation() throws Exception {
        TestLogin.login();
        View mine = mine();
        tap(mine, R.id.qr_layout);
        assertNotNull(((ImageView) open(ImagePreviewResActivity.class).findViewById(R.id.iv_preview_res)).getDrawable());
        tap(mine, R.id.tv_about);
        View about = open(AboutActivity.class).getWindow().getDecorView();
        // The about screen shows the app name together with version 1.0.
        assertEquals("英语课堂 1.0", text(about, R.id.tv_about_version));
        tap(about, R.id.tv_about_privacy);
        agreementActivity privacy = open(agreementActivity.class);
        // The privacy item opens the agreement screen showing the agreement_provite string
        // resource.
        assertEquals(privacy.getString(R.string.agreement_provite), text(privacy.getWindow().getDecorView(), R.id.tv_agreement));
        tap(about, R.id.tv_about_sign_out);
        // Cancelling the account takes a tap on the sign-out screen and then a confirmation in the
        // dialog, and it ends with the login id cleared.
        tap(open(signOUTActivity.class).getWindow().getDecorView(), R.id.bt_sgin_out);
        tap(dialog(), R.id.tv_submit);
        toast("账号注销成功！请重新登录");
        assertEquals("", SPStaticUtils.getString("LOGIN_JZID"));
    }
}
