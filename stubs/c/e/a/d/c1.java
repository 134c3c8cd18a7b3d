// Stand-in for utilcodex's obfuscated SPUtils (c.e.a.d.c1): hands on to com.blankj.utilcode.util.SPUtils.
package c.e.a.d;

import com.blankj.utilcode.util.SPUtils;

public final class c1 {
    private final SPUtils sp;

    private c1(SPUtils sp) { this.sp = sp; }

    public static c1 i() { return new c1(SPUtils.getInstance()); }

    public String q(String key) { return sp.getString(key); }

    public void B(String key, String value) { sp.put(key, value); }
}
