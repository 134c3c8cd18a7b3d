/*
 * Lets the student deregister the account: it shows the stored username, opens a deletion web
 * page, and on a confirmed button press sends SchNet.LogoutUser. A successful reply blanks the
 * stored login id and student data, shows a toast saying the account was deregistered and asking
 * to log in again, and finishes every activity. The student parsed in initData acts only as a
 * guard: when it is null, confirming sends nothing.
 */
package com.obdera.english.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.base.CourseLogBinding;
import app.dialog.ExRecordDialog;

import com.hjq.shape.view.ShapeButton;
import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;
import com.obdera.english.http.model.HttpData;

import java.util.List;

public final class signOUTActivity extends CourseLogBinding {
    private TextView usernameView;
    private TextView deleteAccountView;

    private ShapeButton signOutButton;

    private LoginBean.DtstuDTO student;
    @Override
    public int getLayoutId() {
        return R.layout.sgin_out_activity;
    }

    @Override
    public void initView() {
        signOutButton = findViewById(R.id.bt_sgin_out);
        deleteAccountView = findViewById(R.id.tv_sgin_out);
        usernameView = findViewById(R.id.tv_username);
        // Opens the deletion page in BrowserActivity with no confirmation step.
        deleteAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.start(
                        signOUTActivity.this,
                        "https://portal.example/mobile/#/delete");
            }
        });

        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation hides both description lines and warns that deregistering
                // clears all related information; only its submit callback calls logout.
                new ExRecordDialog.ExRecordDialogBuilder(signOUTActivity.this)
                        .setVisibility(R.id.tv_desc_1, View.GONE)
                        .setVisibility(R.id.tv_desc_2, View.GONE)
                        .setText(R.id.tv_name, "注意，注销账户后所有相\n关信息将被清除，是否确认？")
                        .setListener(new ExRecordDialog.ExRecordDialogBuilder.ExRecordListener() {
                            @Override
                            public void onSubmit(ExRecordDialog.ExRecordDialogBuilder exRecordDialogBuilder) {
                                logout();
                            }
                        })
                        .show();
            }
        });

    }

    @Override
    public void initData() {
        student = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        usernameView.setText(SPStaticUtils.getString("LOGIN_USERNAME"));
    }
    private void logout(){
        if (student == null) {
            return;
        }
        // No parameters are added to the list.
        List<Object> params = c.c.a.a.a_2.j();
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.LogoutUser", params, b_2.f(this));
        httpRequest.s(new a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> data) {
                // A reply that is not a success leaves the stored data and open screens as they
                // are.
                if(data.isSuccess()){
                    // LOGIN_JZID is what the password change sends, and LOCAL_STUDENT_DATA is what
                    // the job detail screen and this one parse.
                    SPStaticUtils.put("LOGIN_JZID",  "");
                    SPStaticUtils.put("LOCAL_STUDENT_DATA", "");
                    toast("账号注销成功！请重新登录");
                    ActivityUtils.finishAllActivities();
                }
            }
        });
    }
}
