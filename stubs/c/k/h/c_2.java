// Stand-in for the sharing library's platform list.
package c.k.h;

public enum c_2 {
    WECHAT, CIRCLE, QQ, QZONE, SYSTEM
}
