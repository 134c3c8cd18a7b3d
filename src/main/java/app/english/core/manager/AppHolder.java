package app.english.core.manager;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/** Gives code without a Context the running Application. */
public final class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return Utils.getApp();
    }
}
