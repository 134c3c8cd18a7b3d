// Stand-in for utilcodex's obfuscated SPStaticUtils (c.e.a.d.b1): hands on to com.blankj.utilcode.util.SPStaticUtils.
package c.e.a.d;

import com.blankj.utilcode.util.SPStaticUtils;

public final class b1 {
    private b1() {}

    public static String z(String key) { return SPStaticUtils.getString(key); }

    public static void T(String key, String value) { SPStaticUtils.put(key, value); }

    public static void b0(String key, boolean value) { SPStaticUtils.put(key, value); }

    public static boolean i(String key) { return SPStaticUtils.getBoolean(key); }
}
