/*
 * Only the SMS code arrives through the Intent. The phone field starts with the stored
 * LOGIN_USERNAME and stays editable. start goes through LogAspect before startWithCallback builds
 * the Intent. onClick validates the form, then sends the typed phone, the code and the new
 * password to SchNet.ResetLoginPwd, and finishes when the callback gets its result.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.english.core.annotation.Log;
import app.ui.bridge.PhoneResetTask;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.RegexUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;

import com.obdera.english.R;
import com.obdera.english.aop.LogAspect;
import com.obdera.english.http.model.HttpData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Arrays;

/**
 * Resets the password by phone: it gets only the SMS code (FindLoginPwd), so the phone is typed
 * again (the logged-in one to start with) with the new password; ResetLoginPwd checks that the
 * code was sent to that phone.
 */
public final class PhoneResetActivity extends CourseLogBinding {

    /**
     * Describes start's signature (a Context and a String, named context and code), from which the
     * JoinPoint of each call is built.
     */
    private static final JoinPoint.StaticPart START_JOIN_POINT;

    static {
        Factory factory = new Factory("PhoneResetActivity.java", PhoneResetActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", PhoneResetActivity.class,
                "android.content.Context:java.lang.String", "context:code", "", "void"), 46);
    }

    private EditText phoneView;
    private EditText passwordView;
    private EditText password2View;

    @Log
    public static void start(Context context, String code) {
        // The two arguments are passed singly here rather than as an array, in the order context,
        // then code.
        JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, context, code);
        try {
            // The closure array carries the arguments with the JoinPoint last, matching
            // startWithCallback. The @Log annotation is found by reflection on each call.
            LogAspect.aspectOf().aroundJoinPoint(new PhoneResetTask(new Object[]{context, code, joinPoint}).linkClosureAndJoinPoint(65536),
                    PhoneResetActivity.class.getDeclaredMethod("start", Context.class, String.class).getAnnotation(Log.class));
        } catch (RuntimeException e) {
            // Unchecked exceptions are rethrown as they are; checked ones are wrapped, because
            // start declares none.
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of start, run when the aspect proceeds. */
    public static void startWithCallback(Context context, String code, JoinPoint joinPoint) {
        Intent intent = new Intent(context, PhoneResetActivity.class).putExtra("code", code);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        // Uses the same layout as PasswordResetActivity, so the same et_phone, et_password,
        // et_password2 and bt_commit ids are looked up.
        return R.layout.password_reset_activity;
    }

    @Override
    protected void initView() {
        phoneView = findViewById(R.id.et_phone);
        passwordView = findViewById(R.id.et_password);
        password2View = findViewById(R.id.et_password2);
        // LOGIN_USERNAME is the phone that LoginActivity saves after a login, so the logged-in
        // phone is offered first.
        phoneView.setText(SPStaticUtils.getString("LOGIN_USERNAME"));
        setOnClickListener(R.id.bt_commit);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        String phone = phoneView.getText().toString();
        String password = passwordView.getText().toString();
        // isMobileExact also fails on an empty string, so this one branch covers both cases and
        // picks the message by emptiness. An empty field asks for a phone; "123" asks for a
        // correct one.
        if (!RegexUtils.isMobileExact(phone)) {
            toast(TextUtils.isEmpty(phone) ? "请输入手机号" : "请输入正确手机号");
        } else if (TextUtils.isEmpty(password)) {
            toast("请输入新密码");
        } else if (!password.equals(password2View.getText().toString())) {
            toast("两次输入的密码不一致");
        } else {
            ((g_2) a_2.b("SchNet.ResetLoginPwd", Arrays.asList(phone, getString("code"), password), b_2.f(this)))
                    .s(new c.k.d.l.a_2<HttpData<Void>>(this) {
                        @Override
                        public void r0(HttpData<Void> result) {
                            toast("密码已重置");
                            finish();
                        }
                    });
        }
    }
}
