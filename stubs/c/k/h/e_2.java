// Stand-in for the sharing library's device id: the ANDROID_ID, or a random id made once per install and kept in prefs.
package c.k.h;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public final class e_2 {

    private static String id;

    private e_2() {
    }

    @SuppressLint("HardwareIds")
    public static synchronized String a() {
        if (id != null) {
            return id;
        }
        Application app = Utils.getApp();
        String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId)) {
            return id = androidId;
        }
        SharedPreferences prefs = app.getSharedPreferences("device_id", 0);
        id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
