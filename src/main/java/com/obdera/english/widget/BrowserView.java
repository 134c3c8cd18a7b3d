package com.obdera.english.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The app's web view: scripts and DOM storage on, paused, resumed and destroyed with its lifecycle
 * owner; its clients are set through setBrowserViewClient and setBrowserChromeClient.
 */
public class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /** Follows this owner: onResume, onPause, and destroy when it is destroyed. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            onResume();
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            onPause();
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            stopLoading();
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            destroy();
        }
    }

    public void setBrowserViewClient(BrowserViewClient client) {
        setWebViewClient(client);
    }

    public void setBrowserChromeClient(BrowserChromeClient client) {
        setWebChromeClient(client);
    }

    /** Page events; pages open inside the view unless a subclass says otherwise. */
    public static class BrowserViewClient extends WebViewClient {
    }

    /** Shows the page title as the title of the activity holding the view. */
    public static class BrowserChromeClient extends WebChromeClient {
        private final BrowserView view;

        public BrowserChromeClient(BrowserView view) {
            this.view = view;
        }

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            if (view.getContext() instanceof Activity && title != null && !title.isEmpty()) {
                ((Activity) view.getContext()).setTitle(title);
            }
        }
    }
}
