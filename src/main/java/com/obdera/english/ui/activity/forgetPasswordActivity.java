/*
 * Password reset screen: the user requests a verification code for a phone number, then submits
 * the phone, the code and a new password typed twice. Both actions go through onClick. The code
 * button checks only the phone, while the submit button checks every field and that both passwords
 * match before sending. A checkbox switches both password fields between masked and visible text.
 * The reset request's callback closes the activity, and the title bar goes from transparent to
 * white once the scroll view passes 200 pixels.
 */
package com.obdera.english.ui.activity;

import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.RegexUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.aop.SingleClick;
import app.base.CourseLogBinding;

import com.hjq.widget.view.CountdownView;
import com.obdera.english.R;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;

public final class forgetPasswordActivity extends CourseLogBinding implements CompoundButton.OnCheckedChangeListener {


    private CountdownView countdownView;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText password2Edit;
    private CheckBox passwordCheckBox;
    private EditText phoneEdit;
    private NestedScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.forget_password_activity;
    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        countdownView = findViewById(R.id.cv_find_countdown);
        codeEdit = findViewById(R.id.et_code);
        passwordEdit = findViewById(R.id.et_password);
        password2Edit = findViewById(R.id.et_password2);
        passwordCheckBox = findViewById(R.id.cx_password);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // scrollY is measured in pixels; at or below 200 the bar stays transparent.
                if (scrollView.getScrollY() <= 200) {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    getTitleBar().setBackgroundColor(Color.WHITE);

                }
            }
        });
        // The submit button and the countdown view both go to onClick, which dispatches by view
        // id.
        setOnClickListener(R.id.bt_updata, R.id.cv_find_countdown);
        passwordCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both fields get the same input type so they are always shown or hidden together; checked
        // gives visible-password text, unchecked masks it.
        passwordEdit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        password2Edit.setInputType(isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cv_find_countdown:
                // A code is requested only for a non-empty phone that passes RegexUtils.isMobileExact. Otherwise a
                // toast asks for a correct number.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                if (RegexUtils.isMobileExact(phoneEdit.getText().toString())) {
                    requestResetCode(phoneEdit.getText().toString());
                } else {
                    toast("请输入正确手机号");

                }
                // Without this return, control would fall through into the submit case.
                return;
            // Fields are checked in order: phone, code, password, repeat. The first empty one
            // shows its own toast and stops. The phone format is not checked again here.
            case R.id.bt_updata:
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    toast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(codeEdit.getText().toString())) {
                    toast("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(passwordEdit.getText().toString())) {
                    toast("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(password2Edit.getText().toString())) {
                    toast("请再次输入密码");
                    return;
                }
                // The new password is sent only when both entries are exactly equal, compared with
                // String.equals.
                if (password2Edit.getText().toString().equals(passwordEdit.getText().toString())) {
                    resetPassword(phoneEdit.getText().toString(), codeEdit.getText().toString(),password2Edit.getText().toString());
                } else {
                    toast("两次输入的密码不一致");
                }
        }
    }

    /**
     * 调用服务端发送验证码
     */
    private void requestResetCode(String phone) {
        // The code request's only argument is the phone number.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(phone);
        ((g_2) c.c.a.a.a_2.b("SchNet.FindLoginPwd", arrayList, b_2.f(this)))
                .s(new a_2<HttpData<Void>>(this) {

                    @Override
                    public void r0(HttpData<Void> result) {
                        // After the hint toast, countdownView.y() is called on the countdown view
                        // that was tapped.
                        forgetPasswordActivity.this.toast(R.string.common_code_send_hint);
                        countdownView.y();
                    }
                });
    }

    /**
     * 重置密码的请求
     */
    private void resetPassword(String phone, String code, String password) {
        // The server arguments are in the order phone, code, new password.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(phone);
        arrayList.add(code);
        arrayList.add(password);
        ((g_2) c.c.a.a.a_2.b("SchNet.ResetLoginPwd", arrayList, b_2.f(this)))
                .s(new a_2<HttpData<Void>>(this) {
                    @Override
                    public void r0(HttpData<Void> result) {
                        // The activity closes itself once the reset response is handled.
                        finish();

                    }
                });
    }
}
