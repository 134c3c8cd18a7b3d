package com.obdera.english.ui.activity;

import android.content.Context;
import android.view.View;

import app.aop.SingleClick;
import app.base.CourseLogBinding;
import app.ui.bridge.SettingPasswordResetListener;
import app.ui.bridge.SettingPhoneResetListener;
import app.ui.dialog.ResetDialogs;

import com.obdera.english.R;

/**
 * Settings: each row opens the SMS-code dialog; its code leads on to PasswordResetActivity (new
 * password for that phone) or PhoneResetActivity (phone typed again with the new password).
 */
public final class SettingActivity extends CourseLogBinding {

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.tv_setting_password, R.id.tv_setting_phone);
    }

    @Override
    protected void initData() {
    }

    public Context getActivityContext() {
        return this;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        boolean password = view.getId() == R.id.tv_setting_password;
        new ResetDialogs.Builder(this)
                .setTitle(password ? R.string.setting_reset_password : R.string.setting_reset_by_phone)
                .setListener(password ? new SettingPasswordResetListener(this) : new SettingPhoneResetListener(this))
                .show();
    }
}
