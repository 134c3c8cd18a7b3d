/*
 * Guards methods marked @CheckNet. aroundJoinPoint looks up the application's active network, and
 * when none is connected it shows the common_network_hint toast and skips the method by returning
 * null; otherwise the method runs as usual. aspectOf hands out one shared instance.
 */
package com.obdera.english.aop;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.aspectj.lang.ProceedingJoinPoint;

import app.english.core.annotation.CheckNet;
import app.english.core.manager.AppHolder;
import c.k.g.k;

import com.obdera.english.R;

/** Runs a @CheckNet method only while a network is connected; otherwise shows common_network_hint. */
public final class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        Application app = AppHolder.getInstance().getApplication();
        // With no application, or no ConnectivityManager, the check is skipped and the call
        // proceeds.
        if (app != null) {
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    k.t(R.string.common_network_hint);
                    // The guarded method does not run, and its caller receives null.
                    return null;
                }
            }
        }
        return joinPoint.proceed();
    }
}
