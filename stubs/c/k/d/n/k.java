// Stand-in for the HTTP client's upload request: a g_2 whose api carries a File field, so its body goes multipart.
package c.k.d.n;

import androidx.lifecycle.LifecycleOwner;

public final class k extends g_2 {

    public k(LifecycleOwner owner) {
        super(owner);
    }
}
