package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.obdera.english.aop.SingleClickAspect;

import app.action.MessageAction;

import com.blankj.utilcode.util.SPStaticUtils;
import c.k.b.d_2;

/**
 * The app's base activity: finds the layout's title bar (its left item finishes the screen),
 * lays the status bar over it, and gives the screens their extras, clicks, toasts, wait dialog
 * and login state.
 */
public abstract class CourseLogBinding extends d_2 implements View.OnClickListener, TitleBar.OnTitleBarListener, MessageAction {

    private TitleBar titleBar;
    private ProgressDialog waitDialog;

    @Override
    protected void initActivity() {
        super.initActivity();
        TitleBar bar = getTitleBar();
        if (bar != null) {
            bar.setOnTitleBarListener(this);
        }
        ImmersionBar immersionBar = ImmersionBar.with(this).statusBarDarkFont(true);
        if (bar != null) {
            immersionBar.titleBar(bar);
        }
        immersionBar.init();
    }

    /** The first TitleBar in the layout, or null when it has none. */
    public TitleBar getTitleBar() {
        if (titleBar == null && getWindow().peekDecorView() != null) {
            titleBar = findTitleBar(findViewById(android.R.id.content));
        }
        return titleBar;
    }

    static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** Titles set by the screen go to the title bar; the activity's label does not replace the layout's title. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
    }

    /** Sends clicks on these views to onClick (debounced when onClick carries @SingleClick). */
    public void setOnClickListener(int... ids) {
        View.OnClickListener listener = SingleClickAspect.guard(this);
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /** A String extra of the starting intent. */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    /** An int extra of the starting intent, 0 when absent. */
    public int getIntParam(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    public void showWaitDialog() {
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setCancelable(false);
        }
        if (!waitDialog.isShowing() && !isFinishing()) {
            waitDialog.show();
        }
    }

    public void hideWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** Logged in while a non-empty LOGIN_JZID is stored. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(SPStaticUtils.getString("LOGIN_JZID"));
    }

    /** A request slot holding a JSON array: checks it is one and sends it compact. */
    public static String toJsonArray(String json) {
        return JsonParser.parseString(json).getAsJsonArray().toString();
    }

    @Override
    protected void onDestroy() {
        hideWaitDialog();
        super.onDestroy();
    }
}
