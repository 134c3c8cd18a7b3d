/*
 * Reads the phone and password fields. On the login button it sends them, with the stored
 * LOGIN_JZID, to SchNet.UserLogin, and the callback's result overwrites the stored login keys and
 * closes the screen. The register link instead hands the typed values to RegisterActivity, so that
 * screen opens with them filled in.
 */
package com.obdera.english.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.ui.bridge.LoginRegisterListener;

import c.c.a.a.a_2;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;

import java.util.Arrays;

/**
 * Logs a parent in with phone and password (UserLogin) and stores the login as the 我的 tab does;
 * the register link opens RegisterActivity, whose result fills the two fields.
 */
public final class LoginActivity extends CourseLogBinding {

    private EditText phoneView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        phoneView = findViewById(R.id.et_phone);
        passwordView = findViewById(R.id.et_password);
        // Both views share onClick, which tells them apart by id; any id other than tv_register is
        // taken as the login button.
        setOnClickListener(R.id.bt_login, R.id.tv_register);
    }

    @Override
    protected void initData() {
    }

    /** A registration finished: its phone and password are ready to log in with. */
    public void handleRegisterResult(String phone, String password) {
        // This writes to this screen's fields, so initView must have run first. The values are
        // only shown; nothing is sent until login is tapped.
        phoneView.setText(phone);
        passwordView.setText(password);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Both values are read before the branch because the register link passes them on as well,
        // even when they are empty.
        String phone = phoneView.getText().toString();
        String password = passwordView.getText().toString();
        if (view.getId() == R.id.tv_register) {
            RegisterActivity.start(this, phone, password, new LoginRegisterListener(this));
        } else if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            toast("请输入密码");
        } else {
            login(phone, password);
        }
    }

    /**
     * The third argument is the LOGIN_JZID kept from the previous login, which r0 below then
     * replaces with the one in the result.
     */
    private void login(String phone, String password) {
        ((g_2) a_2.b("SchNet.UserLogin", Arrays.asList(phone, password, SPStaticUtils.getString("LOGIN_JZID")), b_2.f(this)))
                .s(new c.k.d.l.a_2<HttpData<LoginBean>>(this) {
                    @Override
                    public void r0(HttpData<LoginBean> result) {
                        LoginBean login = result.getData();
                        SPStaticUtils.put("LOGIN_USERNAME", phone);
                        SPStaticUtils.put("LOGIN_JZID", login.getJzid());
                        SPStaticUtils.put("LOCAL_SDUENT_LIST", GsonUtils.toJson(login));
                        // With an empty student list, LOCAL_STUDENT_DATA is left as it was, so it
                        // keeps any student stored by an earlier login; otherwise the first
                        // student becomes the stored one.
                        if (!login.getDtstu().isEmpty()) {
                            SPStaticUtils.put("LOCAL_STUDENT_DATA", GsonUtils.toJson(login.getDtstu().get(0)));
                        }
                        toast("登录成功");
                        finish();
                    }
                });
    }
}
