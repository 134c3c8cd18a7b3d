package app.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;

import com.blankj.utilcode.util.SPStaticUtils;

/**
 * A base fragment for pages with their own title bar and status bar: the bar's left item calls
 * onLeftClick, and a page whose isLoadingDisabled() is true lays the status bar over its title bar.
 */
public abstract class BaseFragment2<A extends FragmentActivity> extends BaseFragment<A> {

    private ProgressDialog loadingDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TitleBar bar = CourseLogBinding.findTitleBar(view);
        if (bar != null) {
            bar.setOnTitleBarListener(new TitleBar.OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    BaseFragment2.this.onLeftClick(v);
                }
            });
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLoadingDisabled()) {
            ImmersionBar bar = ImmersionBar.with(this).statusBarDarkFont(isToolbarCollapsed());
            TitleBar titleBar = CourseLogBinding.findTitleBar(getView());
            if (titleBar != null) {
                bar.titleBar(titleBar);
            }
            bar.init();
        }
    }

    /** True: the page draws its own status bar area (immersive); pages return !super. */
    public boolean isLoadingDisabled() {
        return false;
    }

    /** Dark status bar text while this holds (the toolbar behind it is light). */
    public boolean isToolbarCollapsed() {
        return true;
    }

    public void onLeftClick(View view) {
        requireActivity().onBackPressed();
    }

    /** Logged in while a non-empty LOGIN_JZID is stored. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(SPStaticUtils.getString("LOGIN_JZID"));
    }

    public void openActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(requireContext(), clazz));
    }

    /** A wait dialog with this message; back dismisses it. */
    public void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(requireContext());
        }
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }
}
