/*
 * This is the first step of student account activation: it verifies a phone number by SMS code
 * before moving on to actAccountActivity. Tapping the countdown view checks the number's format
 * and requests a code under SchNet.SendRegisterDuanXin. Tapping next checks that both fields are
 * filled and submits phone and code under SchNet.CheckRegisterPhone. The returned account data and
 * the phone are passed on as string extras.
 */
package com.obdera.english.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.RegexUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;
import app.base.CourseLogBinding;
import c.c.a.a.a_2;
import app.aop.SingleClick;

import com.hjq.widget.view.CountdownView;
import com.obdera.english.R;
import com.obdera.english.http.api.actAccountBean;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;

/**
 * @describe 开通学生账号
 */
public final class actAccountNextActivity extends CourseLogBinding {
    private EditText phoneEdit;
    private com.hjq.widget.view.CountdownView countdownView;
    private EditText codeEdit;

    @Override
    public int getLayoutId() {
        return R.layout.act_account_next_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        phoneEdit = findViewById(R.id.et_phone);
        countdownView = findViewById(R.id.cv_find_countdown);
        codeEdit = findViewById(R.id.et_code);
        // The countdown view also acts as the send-code button, so clicks on both views are routed
        // to onClick.
        setOnClickListener(R.id.bt_next,R.id.cv_find_countdown);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Only the send-code path checks the number format with RegexUtils.isMobileExact. An empty
        // field is reported before a malformed one.
        if (view.getId() == R.id.cv_find_countdown){
            String ms = "";
            if (TextUtils.isEmpty(phoneEdit.getText().toString())){
                ms = "请输入手机号";
            }else if (!RegexUtils.isMobileExact(phoneEdit.getText().toString())){
                ms = "请输入正确手机号";
            }else {
                sendCode(phoneEdit.getText().toString());
                return;
            }
            toast(ms);
        }

        // Here the phone is only checked for being non-empty, then the code, and the first missing
        // field is reported.
        if (view.getId() == R.id.bt_next){
            String ms = "";
            if (TextUtils.isEmpty(phoneEdit.getText().toString())){
                ms = "请输入手机号";
            }else if (TextUtils.isEmpty(codeEdit.getText().toString())){
                ms = "请输入验证码";
            }else {
                checkPhone(phoneEdit.getText().toString(),codeEdit.getText().toString());
                return;
            }
            toast(ms);
        }
    }

    private void sendCode(String phone){
        ArrayList<String> listData = new ArrayList<>();
        listData.add(phone);

        ((g_2) a_2.b("SchNet.SendRegisterDuanXin",listData,b_2.f(this))).s(new c.k.d.l.a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> result) {
                toast(R.string.common_code_send_hint);
                // Reached only once the code request's result arrives, so the countdown view is
                // left alone when the input checks fail.
                countdownView.y();
            }
        });
    }

    private void checkPhone(String phone,String code){
        ArrayList<String> listData = new ArrayList<>();
        listData.add(phone);
        listData.add(code);

        ((g_2) a_2.b("SchNet.CheckRegisterPhone",listData,b_2.f(this))).s(new c.k.d.l.a_2<HttpData<actAccountBean>>(this) {
            @Override
            public void r0(HttpData<actAccountBean> result) {
                Bundle bundle = new Bundle();
                // These keys must match the ones actAccountActivity reads in initData. The result
                // data is serialized with GsonUtils so it travels in the Bundle as a string and is
                // parsed back there.
                bundle.putString( "ACT_ACCOUNTNEXT_PHONE",phone);
                bundle.putString( "ACT_ACCOUNTNEXT_DATA_LIST", GsonUtils.toJson(result.getData()));
                ActivityUtils.startActivity(bundle,actAccountActivity.class);
            }
        });
    }
}
