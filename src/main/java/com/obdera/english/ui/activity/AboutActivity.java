/*
 * Builds the about screen. initView routes clicks on four rows to onClick, and initData shows the
 * app name followed by the installed version. onClick opens account cancellation for a logged-in
 * user, or opens the agreement screen with a type code.
 */
package com.obdera.english.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.base.CourseLogBinding;

import com.obdera.english.R;

/**
 * 关于我们: the app's name and version, the agreements (agreementActivity) and account
 * cancellation (signOUTActivity, for a logged-in parent).
 */
public final class AboutActivity extends CourseLogBinding {

    @Override
    public int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    public void initView() {
        setOnClickListener(R.id.tv_about_user, R.id.tv_about_privacy, R.id.tv_about_cancel_agreement, R.id.tv_about_sign_out);
    }

    @Override
    public void initData() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            // When the version can't be read, only the app name is shown, with no trailing space.
            version = null;
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + (version == null ? "" : " " + version));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Sign-out is handled first and returns, so it never reaches the agreement type mapping
        // below.
        if (id == R.id.tv_about_sign_out) {
            if (isLoggedIn()) {
                openActivity(signOUTActivity.class);
            } else {
                toast("请先登录");
            }
            return;
        }
        // The user row gives 1 and the privacy row 2. Any other id, which here means the
        // cancel-agreement row, gives 3.
        String type = id == R.id.tv_about_user ? "1" : id == R.id.tv_about_privacy ? "2" : "3";
        startActivity(new Intent(this, agreementActivity.class).putExtra("AGREEMENT_TYPE", type));
    }
}
