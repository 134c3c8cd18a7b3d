// Stand-in for utilcodex's obfuscated PathUtils (c.e.a.d.s0): hands on to com.blankj.utilcode.util.PathUtils.
package c.e.a.d;

import com.blankj.utilcode.util.PathUtils;

public final class s0 {
    private s0() {}

    /** The app's own files directory (external when mounted, else internal). */
    public static String A() {
        String path = PathUtils.getExternalAppFilesPath();
        return path.isEmpty() ? PathUtils.getInternalAppFilesPath() : path;
    }
}
