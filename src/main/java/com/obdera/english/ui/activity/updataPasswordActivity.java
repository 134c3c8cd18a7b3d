/*
 * Changes the login password. The first field is sent as the old password and the second as the
 * new one, together with the stored LOGIN_JZID, as SchNet.UpdateLoginPwd, and a successful reply
 * toasts and closes the screen. One checkbox switches both fields between hidden and visible text,
 * and scrolling the page switches the title bar between transparent and white.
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

import com.blankj.utilcode.util.SPStaticUtils;
import c.k.d.b_2;
import c.k.d.l.a_2;
import c.k.d.n.g_2;
import app.aop.SingleClick;
import app.base.CourseLogBinding;

import com.obdera.english.R;
import com.obdera.english.http.model.HttpData;

import java.util.List;

public final class updataPasswordActivity extends CourseLogBinding implements CompoundButton.OnCheckedChangeListener {
    private CheckBox passwordVisibleCheck;
    private EditText passwordEdit;
    private EditText passwordConfirmEdit;
    private NestedScrollView scrollView;


    @Override
    public int getLayoutId() {
        return R.layout.updata_password_activity;
    }

    @Override
    public void initView() {
        passwordEdit = findViewById(R.id.et_password);
        passwordConfirmEdit = findViewById(R.id.et_password2);
        passwordVisibleCheck = findViewById(R.id.cx_password);
        scrollView =  findViewById(R.id.scroll_view);
        // The observer fires for scrolls anywhere in the view tree, and the handler checks this
        // scroll view's own offset, so a scrollY of 200 stays transparent and 201 turns white.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The title bar stays transparent for the first 200 px of scroll, then turns white
                // (0xFFFFFFFF).
                if (scrollView.getScrollY() <=200){
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                }else {
                    getTitleBar().setBackgroundColor(Color.WHITE);
                }
            }
        });
        setOnClickListener(R.id.bt_updata);
        // The activity itself is the checkbox listener, handled in onCheckedChanged.
        passwordVisibleCheck.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }
    private void updatePassword(String oldPassword, String newPassword){
        List<String> params = c.c.a.a.a_2.j();
        // Positional order is login id, old password, new password; the id is blanked by the
        // account screen's logout.
        params.add(SPStaticUtils.getString("LOGIN_JZID"));
        params.add(oldPassword);
        params.add(newPassword);
        g_2 httpRequest = (g_2) c.c.a.a.a_2.b("SchNet.UpdateLoginPwd", params, b_2.f(this));
        httpRequest.s(new a_2<HttpData<Void>>(this) {
            @Override
            public void r0(HttpData<Void> data) {
                // On a reply that is not a success, the screen stays open with the fields intact.
                if(data.isSuccess()){
                    toast("修改成功");
                    finish();
                }
            }
        });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view.getId() == R.id.bt_updata){
            // Only emptiness is checked, the first field before the second, so at most one toast
            // shows per click; the values are sent as typed.
            if (TextUtils.isEmpty(passwordEdit.getText().toString())){
                toast("请输入密码");
            }else if (TextUtils.isEmpty(passwordConfirmEdit.getText().toString())){
                toast("请输入新密码");
            }else {
               // The first field goes in as the old password and the second as the new one.
               updatePassword(passwordEdit.getText().toString(), passwordConfirmEdit.getText().toString());
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        // 设置显示或隐藏密码
        int type = (isChecked ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Each variation above is combined with TYPE_CLASS_TEXT, since a variation applies only
        // within its input class; both fields follow the one checkbox.
        passwordEdit.setInputType(type);
        passwordConfirmEdit.setInputType(type);
    }
}
