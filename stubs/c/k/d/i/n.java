// Stand-in for the HTTP client's client interface (IRequestClient): the OkHttpClient an api uses.
package c.k.d.i;

import okhttp3.OkHttpClient;

public interface n {
    OkHttpClient f();
}
