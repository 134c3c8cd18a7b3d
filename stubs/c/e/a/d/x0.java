// Stand-in for utilcodex's obfuscated RegexUtils (c.e.a.d.x0): hands on to com.blankj.utilcode.util.RegexUtils.
package c.e.a.d;

import com.blankj.utilcode.util.RegexUtils;

public final class x0 {
    private x0() {}

    public static boolean r(CharSequence phone) { return RegexUtils.isMobileExact(phone); }
}
