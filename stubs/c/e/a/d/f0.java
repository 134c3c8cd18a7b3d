// Stand-in for utilcodex's obfuscated GsonUtils (c.e.a.d.f0): hands on to com.blankj.utilcode.util.GsonUtils.
package c.e.a.d;

import com.blankj.utilcode.util.GsonUtils;

public final class f0 {
    private f0() {}

    public static String v(Object object) { return GsonUtils.toJson(object); }

    public static <T> T h(String json, Class<T> type) { return GsonUtils.fromJson(json, type); }
}
