/*
 * Activates student accounts for a phone number that was verified on the previous screen. The
 * phone and a JSON student list arrive as string extras under ACT_ACCOUNTNEXT_PHONE and
 * ACT_ACCOUNTNEXT_DATA_LIST. initView binds the views and builds the adapter, then initData parses
 * the JSON into accountBean and fills the list. Tapping bt_act_account validates the name and both
 * passwords, and register submits phone, password, name and the joined student ids under
 * SchNet.UserRegister. On success this screen and actAccountNextActivity are both closed.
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
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import c.k.d.b_2;
import c.k.d.n.g_2;
import app.base.CourseLogBinding;
import app.ui.adapter.ActAccountAdapter;
import app.aop.SingleClick;
import app.manager.ActivityTracker;
import c.c.a.a.a_2;

import com.obdera.english.R;
import com.obdera.english.http.api.actAccountBean;
import com.obdera.english.http.model.HttpData;

import java.util.ArrayList;

/**
 * @describe 开通学生账号
 */
public final class actAccountActivity extends CourseLogBinding implements CompoundButton.OnCheckedChangeListener {
    private NestedScrollView scrollView;
    private TextView phoneView;
    private EditText nameEdit;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private RecyclerView stuinfoList;
    private CheckBox passwordCheckBox;

    private ActAccountAdapter adapter;

    /**
     * Parsed once in initData and read again by joinStuinfoIds, so the ids sent on registration
     * are the ones shown in the list.
     */
    private actAccountBean accountBean;


    @Override
    public int getLayoutId() {
        return R.layout.act_account_activity;
    }

    @Override
    public void initData() {
        phoneView.setText(getString("ACT_ACCOUNTNEXT_PHONE"));
        // Relies on initView having run first, because adapter is created there and would still be
        // null otherwise.
        accountBean = GsonUtils.fromJson(getString("ACT_ACCOUNTNEXT_DATA_LIST"),actAccountBean.class);
        adapter.setList(accountBean.getStuinfo());
    }

    @Override
    public void initView() {
        scrollView = findViewById(R.id.scroll_view);
        phoneView = findViewById(R.id.tv_phone);
        nameEdit = findViewById(R.id.et_name);
        passwordEdit = findViewById(R.id.et_password);
        confirmPasswordEdit = findViewById(R.id.et_password2);
        stuinfoList = findViewById(R.id.list);
        passwordCheckBox = findViewById(R.id.cx_password);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The threshold is in pixels: at a scroll offset of 150 the title bar stays
                // transparent over the content, and at 201 it turns white.
                if (scrollView.getScrollY() <= 200) {
                    getTitleBar().setBackgroundColor(Color.TRANSPARENT);
                } else {
                    getTitleBar().setBackgroundColor(Color.WHITE);
                }
            }
        });

        setOnClickListener(R.id.bt_act_account);

        // The activity itself handles the toggle in onCheckedChanged.
        passwordCheckBox.setOnCheckedChangeListener(this);

        adapter = new ActAccountAdapter();
        stuinfoList.setAdapter(adapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows both password fields as plain text and unchecked masks them, so the two
        // fields always share the same input type.
        int inType = isChecked?(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD): (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setInputType(inType);
        confirmPasswordEdit.setInputType(inType);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_act_account){
            // Checks run in order and only the first failing one is reported. For example, a
            // filled name with an empty password toasts the password prompt. The last check
            // compares the two entries exactly.
            String ms = "";
            if (TextUtils.isEmpty(nameEdit.getText().toString())){
                ms = "请输入名称";
            }else if (TextUtils.isEmpty(passwordEdit.getText().toString())){
                ms = "请输入密码";
            }else if (TextUtils.isEmpty(confirmPasswordEdit.getText().toString())){
                ms = "请再次输入密码";
            }else if (!confirmPasswordEdit.getText().toString().equals(passwordEdit.getText().toString())){
                ms = "两次输入的密码不一致";
            }else {
                // The confirmation text is sent as the password, and by this point it equals the
                // first entry. The return skips the toast of the empty message.
                register(phoneView.getText().toString(),confirmPasswordEdit.getText().toString(),nameEdit.getText().toString());
                return;
            }
            toast(ms);
        }
    }

    private void register(String phone,String password,String name){
        // Entries are added in a fixed order: phone, password, name, then the comma-joined student
        // ids.
        ArrayList<String> listData = new ArrayList<>();
        listData.add(phone);
        listData.add(password);
        listData.add(name);
        listData.add(joinStuinfoIds());

        ((g_2) a_2.b("SchNet.UserRegister",listData,b_2.f(this))).s(new c.k.d.l.a_2<HttpData<actAccountBean>>(this) {
            @Override
            public void r0(HttpData<actAccountBean> result) {
                // Nothing happens here when the result reports failure. On success, both
                // activation screens are closed, so the flow ends on the prompt to log in again.
                if (result.isSuccess()){
                    toast("激活成功！请重新登录");
                    ActivityTracker.getInstance().finishActivity(actAccountActivity.class);
                    ActivityTracker.getInstance().finishActivity(actAccountNextActivity.class);
                }
            }
        });
    }

    /**
     * 激活的学生ID组装
     * @return 以逗号分隔的学生ID
     */
    private String joinStuinfoIds() {
        ArrayList<String> listData = a_2.j();
        // Each student in accountBean contributes its stuid, appended after any entries the list
        // from a_2.j() already holds.
        for (int i = 0;i<accountBean.getStuinfo().size();i++){
            listData.add(accountBean.getStuinfo().get(i).getStuid());
        }

        StringBuilder builder = new StringBuilder();
        // A comma goes before every entry except the first: ids 7, 8 and 9 give "7,8,9", a single
        // id gives just that id, and no entries give an empty string.
        for (int i = 0; i < listData.size(); i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(listData.get(i));
        }
        return builder.toString();
    }
}
