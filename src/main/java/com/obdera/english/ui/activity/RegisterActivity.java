/*
 * One onClick serves two buttons. The countdown view requests the SMS code once the phone checks
 * pass. The register button runs the full form checks, then chains two requests: checkPhone, whose
 * result supplies the student ids, then register. The listener reaches the new instance through a
 * static hand-off field and is cleared once used, so onDestroy can tell a finished registration
 * from a cancel.
 */
package com.obdera.english.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.english.core.annotation.Log;
import app.ui.bridge.RegisterCancelHelper;
import app.ui.bridge.RegisterTask;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.RegexUtils;
import c.k.b.d_2;
import c.k.d.b_2;
import c.k.d.n.g_2;

import com.hjq.widget.view.CountdownView;
import com.obdera.english.R;
import com.obdera.english.aop.LogAspect;
import com.obdera.english.http.api.actAccountBean;
import com.obdera.english.http.model.HttpData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Arrays;
import java.util.List;

/**
 * Registers (activates) a parent the school has on file: an SMS code to the phone
 * (SendRegisterDuanXin), the code checked (CheckRegisterPhone, which lists the students), then a
 * name and password set for them (UserRegister). The listener gets the phone and password, or
 * onCancel when the screen closes without registering.
 */
public final class RegisterActivity extends CourseLogBinding {

    /**
     * Each opened screen ends with one of two calls: onRegisterResult after a successful
     * registration, or onCancel from onDestroy otherwise.
     */
    public interface RegisterListener {
        void onRegisterResult(String phone, String password);

        default void onCancel() {
            // Delegates to RegisterCancelHelper with this listener unless an implementer overrides
            // it.
            RegisterCancelHelper.onCancel(this);
        }
    }

    private static final JoinPoint.StaticPart START_JOIN_POINT;

    static {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        START_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("9", "start", RegisterActivity.class,
                "c.k.b.d_2:java.lang.String:java.lang.String:com.obdera.english.ui.activity.RegisterActivity$RegisterListener",
                "activity:phone:password:listener", "", "void"), 60);
    }

    /**
     * Carries the listener from startWithCallback to the next instance's initView, because it does
     * not go through the Intent. A second start before that initView replaces the first listener.
     */
    private static RegisterListener pending;
    /**
     * Stays set only while no registration has completed. register's callback clears it before
     * finishing, and onDestroy treats a remaining value as a cancel.
     */
    private RegisterListener listener;
    private EditText phoneView;
    private EditText codeView;
    private EditText nameView;
    private EditText passwordView;
    private EditText password2View;
    private CountdownView countdownView;

    @Log
    public static void start(d_2 activity, String phone, String password, RegisterListener listener) {
        // The arguments are recorded in start's parameter order. The closure gets the same
        // arguments plus the JoinPoint, matching startWithCallback.
        JoinPoint joinPoint = Factory.makeJP(START_JOIN_POINT, null, null, new Object[]{activity, phone, password, listener});
        try {
            LogAspect.aspectOf().aroundJoinPoint(new RegisterTask(new Object[]{activity, phone, password, listener, joinPoint})
                    .linkClosureAndJoinPoint(65536), RegisterActivity.class.getDeclaredMethod("start", d_2.class, String.class,
                    String.class, RegisterListener.class).getAnnotation(Log.class));
        } catch (RuntimeException e) {
            throw e;
        } catch (Throwable e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of start, run when the aspect proceeds. */
    public static void startWithCallback(d_2 activity, String phone, String password, RegisterListener listener, JoinPoint joinPoint) {
        pending = listener;
        // The phone and password become extras that initView copies into the fields, so a user
        // coming from login does not retype them.
        activity.startActivity(new Intent(activity, RegisterActivity.class).putExtra("phone", phone).putExtra("password", password));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_activity;
    }

    @Override
    protected void initView() {
        // Takes the hand-off listener and empties the static slot, so a later instance cannot pick
        // up the same listener.
        listener = pending;
        pending = null;
        phoneView = findViewById(R.id.et_phone);
        codeView = findViewById(R.id.et_code);
        nameView = findViewById(R.id.et_name);
        passwordView = findViewById(R.id.et_password);
        password2View = findViewById(R.id.et_password2);
        countdownView = findViewById(R.id.cv_find_countdown);
        phoneView.setText(getString("phone"));
        passwordView.setText(getString("password"));
        setOnClickListener(R.id.cv_find_countdown, R.id.bt_register);
    }

    @Override
    protected void initData() {
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        String phone = phoneView.getText().toString();
        String password = passwordView.getText().toString();
        // The phone checks come first for both buttons, so no code is requested for an empty or
        // malformed phone.
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (!RegexUtils.isMobileExact(phone)) {
            toast("请输入正确手机号");
        } else if (view.getId() == R.id.cv_find_countdown) {
            ((g_2) a_2.b("SchNet.SendRegisterDuanXin", Arrays.asList(phone), b_2.f(this))).s(new c.k.d.l.a_2<HttpData<Void>>(this) {
                @Override
                public void r0(HttpData<Void> result) {
                    toast(R.string.common_code_send_hint);
                    countdownView.y();
                }
            });
        } else if (TextUtils.isEmpty(codeView.getText())) {
            toast("请输入验证码");
        } else if (TextUtils.isEmpty(nameView.getText())) {
            toast("请输入家长名称");
        } else if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
        } else if (!password.equals(password2View.getText().toString())) {
            toast("两次输入的密码不一致");
        } else {
            checkPhone(phone, codeView.getText().toString(), nameView.getText().toString(), password);
        }
    }

    private void checkPhone(String phone, String code, String name, String password) {
        ((g_2) a_2.b("SchNet.CheckRegisterPhone", Arrays.asList(phone, code), b_2.f(this))).s(new c.k.d.l.a_2<HttpData<actAccountBean>>(this) {
            @Override
            public void r0(HttpData<actAccountBean> result) {
                // Joins the student ids from CheckRegisterPhone with commas and no spaces; for
                // example, ids 101 and 205 give "101,205".
                StringBuilder ids = new StringBuilder();
                for (actAccountBean.StuinfoDTO student : result.getData().getStuinfo()) {
                    ids.append(ids.length() == 0 ? "" : ",").append(student.getStuid());
                }
                // The order phone, password, name, ids is what UserRegister receives, and register
                // reads phone and password back from positions 0 and 1.
                register(Arrays.asList(phone, password, name, ids.toString()));
            }
        });
    }

    private void register(List<String> params) {
        ((g_2) a_2.b("SchNet.UserRegister", params, b_2.f(this))).s(new c.k.d.l.a_2<HttpData<actAccountBean>>(this) {
            @Override
            public void r0(HttpData<actAccountBean> result) {
                toast("注册成功");
                // The listener is cleared before finish so onDestroy does not also report
                // onCancel. It is then called with the submitted phone and password.
                RegisterListener target = listener;
                listener = null;
                finish();
                if (target != null) {
                    target.onRegisterResult(params.get(0), params.get(1));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A listener still set here means no registration completed, for example after back was
        // pressed, so it gets onCancel.
        if (listener != null) {
            listener.onCancel();
        }
        super.onDestroy();
    }
}
