/*
 * Sets up shared services once per process: onCreate runs the superclass first, then hands this
 * Application to the static initSdks. initSdks sets title bar and refresh layout defaults, passes
 * AppToastStyle and AppToastInterceptor to k, starts the activity tracker and MMKV, and builds an
 * OkHttpClient for the a_2 chain. It then installs a type-mismatch reporter, plants a Timber tree
 * only in test builds, and listens for loss of the default network. The network listener reads the
 * top activity from ActivityTracker, so the tracker is initialised first. Memory callbacks are
 * forwarded to ImageLoader.
 */
package com.obdera.english.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.annotation.NonNull;

import c.k.c.a.b_2;
import c.k.g.k;
import app.english.core.annotation.Log;
import app.manager.ActivityTracker;
import app.common.AppConfig;
import app.common.AppInitializer;
import app.common.StackTraceFormatter;
import app.common.AppRefreshHeader;
import app.common.AppRefreshFooter;
import app.common.AppTitleBarStyle;
import app.common.AppToastInterceptor;
import app.common.AppToastStyle;

import com.hjq.bar.TitleBar;
import com.obdera.english.R;
import com.obdera.english.http.model.RequestHandler;
import com.obdera.english.http.model.RequestServer;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;
import timber.log.Timber;

public final class AppApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    @Log("启动耗时")
    public void onCreate() {
        super.onCreate();

        initSdks(this);
    }

    /**
     * Public and static so it receives the Application as a parameter; the lambdas below capture
     * that application, so the header and footer are built with it rather than with the context
     * argument they are passed.
     */
    public static void initSdks(Application application) {
        TitleBar.q(new AppTitleBarStyle());

        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new AppRefreshHeader(application).setColorScheme(ContextCompat.getColor(application, R.color.common_accent_color));
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new AppRefreshFooter(application);
        });

        // Applies to each new SmartRefreshLayout: content moves with the header and footer, the
        // footer follows when there is no more data, load-more is off when content does not fill
        // the view, and overscroll drag is disabled.
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setEnableHeaderTranslationContent(true);
            layout.setEnableFooterTranslationContent(true);
            layout.setEnableFooterFollowWhenNoMoreData(true);
            layout.setEnableLoadMoreWhenContentNotFull(false);
            layout.setEnableOverScrollDrag(false);
        });

        k.i(application, new AppToastStyle());

        // k.l gets the debug flag while the a_2 chain below gets the test flag, so debug and test
        // act as separate switches.
        k.l(AppConfig.isDebug());
        k.p(new AppToastInterceptor());

        AppInitializer.register(application);

        ActivityTracker.getInstance().init(application);
        // MMKV must be initialised before any code reads or writes its storage.
        MMKV.initialize(application);
        c.k.d.a_2.E(new OkHttpClient.Builder().build())
                .w(AppConfig.isTest())
                        .C(new RequestServer())
                        .s(new RequestHandler(application))
                        .A(1)
                        .v((context, index, params) -> {
                            // All three values handed to params.e are strings; the version code
                            // goes through String.valueOf, so a code of 12 is sent as "12".
                            params.e("deviceOaid", c.k.h.e_2.a());
                            params.e("versionName", AppConfig.getVersionName());
                            params.e("versionCode", String.valueOf(AppConfig.getVersionCode()));
                        }) .n();
        // Reports JSON fields whose type does not match what the server returned
        b_2.f((api, method, type) -> {
            // The message joins api and method with # and appends the returned type; the exception
            // is only created and passed to CrashReport, never thrown, so the lambda returns
            // normally.
            CrashReport.postCatchedException(new IllegalArgumentException("类型解析异常：" + api + "#" + method + "，后台返回的类型为：" + type));
        });
        if (AppConfig.isTest()) {
            Timber.plant(new StackTraceFormatter());
        }

        ConnectivityManager connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        if (connectivityManager != null) {
            // registerDefaultNetworkCallback needs API 24 (N); on older devices no loss listener
            // is registered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                    // Only warn about a lost network while the top activity is in the foreground
                    @Override
                    public void onLost(@NonNull Network network) {
                        Activity activity = ActivityTracker.getInstance().getTopActivity();
                        // instanceof is false for null, so this also returns when the tracker has
                        // no top activity.
                        if (!(activity instanceof LifecycleOwner)) {
                            return;
                        }
                        if (((LifecycleOwner) activity).getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                            return;
                        }
                        k.t(R.string.common_network_error);
                    }
                });
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwards the signal to the ImageLoader for this context; onTrimMemory below passes its
        // level through unchanged.
        app.image.loader.ImageLoader.get(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        app.image.loader.ImageLoader.get(this).onTrimMemory(level);
    }
}
