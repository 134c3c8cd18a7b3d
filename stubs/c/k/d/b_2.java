// Stand-in for the HTTP client's entry point (EasyHttp): requests bound to a lifecycle owner.
package c.k.d;

import androidx.lifecycle.LifecycleOwner;

import c.k.d.n.DownloadRequest;
import c.k.d.n.g_2;
import c.k.d.n.k;

public final class b_2 {

    /** A POST request. */
    public static g_2 f(LifecycleOwner owner) {
        return new g_2(owner);
    }

    /** An upload (multipart) request. */
    public static k j(LifecycleOwner owner) {
        return new k(owner);
    }

    /** A download. */
    public static DownloadRequest e(LifecycleOwner owner) {
        return new DownloadRequest(owner);
    }
}
