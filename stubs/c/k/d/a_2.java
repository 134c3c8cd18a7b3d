// Stand-in for the HTTP client's global config (EasyConfig): client, log flag, server, reply handler, retries, header interceptor.
package c.k.d;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class a_2 {

    /** The server: its base address c(), and a(host) the address used for an api's own host override. */
    public interface Server extends c.k.d.i.i_2 {
        String a(String host);
    }

    /** a reads a reply into the callback's type (worker thread); b turns a failure into what the callback gets (main thread). */
    public interface Handler {
        Object a(Response response, Type type) throws Exception;

        Exception b(Exception e);
    }

    /** Adds headers to each request before it goes out. */
    public interface Interceptor {
        void a(Object owner, c.k.d.i.c_2 api, Headers headers);
    }

    /** The headers of one request; e(key, value) adds one, a null value is left out. */
    public static final class Headers {
        public final Map<String, String> map = new LinkedHashMap<>();

        public void e(String key, String value) {
            if (key != null && value != null) map.put(key, value);
        }
    }

    private static a_2 instance;
    private final OkHttpClient client;
    private boolean log;
    private Server server;
    private Handler handler;
    private int retry;
    private Interceptor interceptor;

    private a_2(OkHttpClient client) {
        this.client = client;
    }

    public static a_2 E(OkHttpClient client) {
        return new a_2(client);
    }

    public a_2 w(boolean log) {
        this.log = log;
        return this;
    }

    public a_2 C(Server server) {
        this.server = server;
        return this;
    }

    public a_2 s(Handler handler) {
        this.handler = handler;
        return this;
    }

    public a_2 A(int retry) {
        this.retry = retry;
        return this;
    }

    public a_2 v(Interceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /** Makes this the config every request uses. */
    public void n() {
        if (server == null || handler == null) throw new IllegalStateException("server and handler are required");
        instance = this;
    }

    public static a_2 f() {
        if (instance == null) throw new IllegalStateException("c.k.d.a_2 is not initialised");
        return instance;
    }

    public OkHttpClient c() {
        return client;
    }

    public boolean isLog() {
        return log;
    }

    public Server getServer() {
        return server;
    }

    public Handler getHandler() {
        return handler;
    }

    public int getRetry() {
        return retry;
    }

    public Interceptor getInterceptor() {
        return interceptor;
    }
}
