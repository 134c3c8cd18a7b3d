// Stand-in for MMKV (native, cannot load on this JVM): initialisation only, storage left to SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public final class MMKV {

    private MMKV() {
    }

    /** Makes the storage folder under the app's files dir and returns its path. */
    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
