package app.common;

import android.app.Application;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

/** Sets up the utilities the app reads through, and the settings screens read before any writes them. */
public final class AppInitializer {

    public static void register(Application application) {
        Utils.init(application);
        // Home and Mine parse LOCAL_SKIN_TYPE before the skin screen has ever stored it: the first skin.
        if (!SPUtils.getInstance().contains("LOCAL_SKIN_TYPE")) {
            SPUtils.getInstance().put("LOCAL_SKIN_TYPE", "0");
        }
    }
}
