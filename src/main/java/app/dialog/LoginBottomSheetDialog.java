/*
 * Shows a login form in a Material bottom sheet, checks the account, the password and the
 * agreement checkbox, and hands the credentials to a caller-supplied listener. The constructor
 * inflates the layout and wires the views, forces the sheet fully open and registers five
 * clickable ids. onClick sends each id to a browser page, another activity, or the login checks.
 * The dialog passes itself to the listener, so the caller decides when to call closeDialog.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.hjq.shape.view.ShapeEditText;
import com.kit.base.action.ActivityHost;
import com.kit.base.action.IntentAction;
import com.kit.base.action.ResourcesAction;
import com.kit.base.action.ClickAction;
import app.action.MessageAction;
import app.aop.SingleClick;
import com.obdera.english.R;
import com.obdera.english.ui.activity.BrowserActivity;
import com.obdera.english.ui.activity.actAccountNextActivity;
import com.obdera.english.ui.activity.forgetPasswordActivity;

import org.jetbrains.annotations.NotNull;

public class LoginBottomSheetDialog extends BottomSheetDialog implements
        ResourcesAction,
        ClickAction,
        ActivityHost,
        IntentAction,
        MessageAction {
    private ShapeEditText usernameInput;
    private ShapeEditText passwordInput;
    private TextView privacyLink;
    private TextView userAgreementLink;
    private CheckBox agreeCheckBox;
    private LoginListener loginListener;

    public LoginBottomSheetDialog(@NonNull @NotNull Context context) {
        super(context);
        setContentView(LayoutInflater.from(context).inflate(R.layout.login_dialog, null));
        initViews();
    }

    private void initViews() {
        usernameInput = findViewById(R.id.et_username);
        passwordInput = findViewById(R.id.et_password);
        privacyLink = findViewById(R.id.ys_layout);
        userAgreementLink = findViewById(R.id.user_layout);
        agreeCheckBox = findViewById(R.id.cb_desc);
        // design_bottom_sheet is the Material container that wraps the inflated content; making it
        // transparent lets the layout's own background and shape show through.
        View view = findViewById(R.id.design_bottom_sheet);
        view.setBackgroundResource(R.color.transparent);
        BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
        // -1 is BottomSheetBehavior's automatic peek height, and setting the expanded state opens
        // the whole form at once instead of a partial peek.
        behavior.setPeekHeight(-1);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

        // Taps on these five views are routed to onClick below, which tells them apart by view id.
        setOnClickIds(R.id.ys_layout, R.id.user_layout, R.id.act_account, R.id.forgot_password, R.id.bt_login);
    }

    //点击事件处理
    @SingleClick
    @Override
    public void onClick(View view) {
//隐私政策跳转
        int id = view.getId();
        // These are separate ifs rather than else-ifs, but a view has only one id, so at most one
        // branch runs per tap.
        if (id == R.id.ys_layout) {
            BrowserActivity.start(getContext(), "https://portal.example/mobile/#/private");

        }
        //用户协议
        if (id == R.id.user_layout) {
            BrowserActivity.start(getContext(), "https://portal.example/mobile/#/user");

        }
        //激活账号
        if (id == R.id.act_account) {
            launchActivity(actAccountNextActivity.class);
        }
        //忘记密码
        if (id == R.id.forgot_password) {
            launchActivity(forgetPasswordActivity.class);
        }
        // The checks run in order: account, then password, then checkbox. The first failure shows
        // a toast and returns, so the listener is reached only when all three pass.
        // TextUtils.isEmpty only tests for zero length, so input made only of spaces passes.
        if (id == R.id.bt_login) {
            // 处理登录逻辑
            if (TextUtils.isEmpty(usernameInput.getText().toString())) {
                toast("请输入账号");
                return;
            }
            if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                toast("请输入密码");
                return;
            }
            if (!agreeCheckBox.isChecked()) {

                toast("请勾选我已阅读并同意隐私协议和用户协议");
                return;
            }
            // The listener must be set before the login button is tapped, because it is called
            // without a check. The dialog stays open here; the listener gets the dialog so it can
            // close it after its own login work.
            loginListener.onLogin(usernameInput.getText().toString(), passwordInput.getText().toString(), this);
        }
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public LoginBottomSheetDialog setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public interface LoginListener {
        /**
         * The parameter named phone receives whatever was typed into the account field.
         */
        void onLogin(String phone, String password, LoginBottomSheetDialog dialog);
    }

    public void closeDialog() {
        dismiss();
    }
}
