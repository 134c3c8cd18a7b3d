// Stand-in for the HTTP client's callback (HttpCallback): start, r0 success, onFail failure, g1 end, all on the main thread.
package c.k.d.l;

import okhttp3.Call;

/** Subclass it anonymously: the reply is parsed into the type argument T. */
public class a_2<T> {

    /** The host (activity or fragment) the call was made from. */
    public a_2(Object host) {
    }

    public void onStart(Call call) {
    }

    public void r0(T result) {
    }

    public void onFail(Exception e) {
    }

    public void g1(Call call) {
    }
}
