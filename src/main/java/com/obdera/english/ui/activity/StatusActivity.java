/*
 * Hosts StatusFragment and supplies the StatusLayout returned to StatusAction. handleStatusChanged
 * maps the menu position that was picked to one of the state calls. A main-thread Handler holds
 * delayed work, and onDestroy drops it.
 */
package com.obdera.english.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.action.StatusAction;
import app.base.CourseLogBinding;
import app.dialog.MenuDialogs;
import app.ui.bridge.StatusCallbackListener;
import app.ui.bridge.StatusRetryListener;

import com.kit.base.BaseDialog;

import com.obdera.english.R;
import com.obdera.english.ui.fragment.StatusFragment;
import com.obdera.english.widget.StatusLayout;

/**
 * The page states over a list (StatusFragment): the title bar's right item opens a menu of states;
 * the error state's retry shows loading, then reloads after 2.5 s.
 */
public final class StatusActivity extends CourseLogBinding implements StatusAction {

    /**
     * Bound to the main looper, so posted runnables run on the UI thread, where the state views
     * may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StatusLayout statusLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.status_activity;
    }

    @Override
    protected void initView() {
        statusLayout = findViewById(R.id.hl_status_hint);
        // replace rather than add, so fl_status_content holds a single StatusFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_status_content, new StatusFragment()).commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    public StatusLayout getStatusLayout() {
        return statusLayout;
    }

    @Override
    public void onRightClick(View view) {
        new MenuDialogs.MenuDialog(this)
                .setItemTexts("加载中", "请求错误", "空数据提示", "显示内容")
                .setListener(new StatusCallbackListener(this))
                .show();
    }

    /** A state picked in the menu, by its position. */
    public void handleStatusChanged(BaseDialog dialog, int position, Object item) {
        // Positions follow the item order set in onRightClick: 0 is loading, 1 is error with
        // retry, 2 is empty. Position 3 and anything higher fall to the default and show the
        // content.
        switch (position) {
            case 0:
                showLoading();
                break;
            case 1:
                showRetry(new StatusRetryListener(this));
                break;
            case 2:
                showEmptyIcon(R.drawable.zanwu);
                break;
            default:
                showComplete();
        }
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    /** Loads the page again: the list shows. */
    public void reloadStatus() {
        // A reload that fires while the activity is finishing is skipped.
        if (!isFinishing()) {
            showComplete();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending runnable, so a reload posted before the screen closed never runs
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
