// Stand-in for utilcodex's obfuscated SizeUtils (c.e.a.d.v): hands on to com.blankj.utilcode.util.SizeUtils.
package c.e.a.d;

import com.blankj.utilcode.util.SizeUtils;

public final class v {
    private v() {}

    public static int w(float dp) { return SizeUtils.dp2px(dp); }
}
