/*
 * Shows one web page. start builds the intent that carries the url, and initView ties the
 * BrowserView to this lifecycle and to its view and chrome clients. initData loads the url, and
 * back steps through the page history before it leaves the screen.
 */
package com.obdera.english.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.base.CourseLogBinding;

import com.obdera.english.R;
import com.obdera.english.widget.BrowserView;

/**
 * A web page in a BrowserView; back goes back in the page history first.
 */
public final class BrowserActivity extends CourseLogBinding {
    private static final String URL = "url";
    private BrowserView browserView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class).putExtra(URL, url);
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the call.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.browser_activity;
    }

    @Override
    public void initView() {
        browserView = findViewById(R.id.wv_browser_view);
        // initData uses browserView, so it relies on initView having run first.
        browserView.setLifecycleOwner(this);
        browserView.setBrowserViewClient(new BrowserView.BrowserViewClient());
        browserView.setBrowserChromeClient(new BrowserView.BrowserChromeClient(browserView));
    }

    @Override
    public void initData() {
        browserView.loadUrl(getString(URL));
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity only when the page has no history left.
        if (browserView.canGoBack()) {
            browserView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
