/*
 * Shows one of three agreement texts, choosing the title and body from the AGREEMENT_TYPE extra.
 */
package com.obdera.english.ui.activity;

import android.widget.TextView;

import app.base.CourseLogBinding;

import com.obdera.english.R;

/**
 * @describe 用户、隐私与注销协议
 */
public final class agreementActivity extends CourseLogBinding {
    private TextView agreementView;

    @Override
    public int getLayoutId() {
        return R.layout.agreement_activity;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        agreementView = findViewById(R.id.tv_agreement);
        // Type "1" selects the user agreement and "2" the privacy agreement. Any other value falls
        // through to the account-cancellation agreement text.
        if (getString("AGREEMENT_TYPE").equals("1")) {
            setTitle("用户协议");
            agreementView.setText(getResources().getString(R.string.agreement_user));
        }else if (getString("AGREEMENT_TYPE").equals("2")){
            setTitle("隐私协议");
            agreementView.setText(getResources().getString(R.string.agreement_provite));
        }else {
            setTitle("注销协议");
            agreementView.setText(getResources().getString(R.string.agreement_sgin_out));
        }
    }
}
