package com.obdera.english.http.model;

/**
 * The server every request goes to: the system property "app.server" when set (tests and the start
 * command set it), else a server on this machine.
 */
public final class RequestServer implements c.k.d.a_2.Server {
    static final String DEFAULT_HOST = "http://127.0.0.1:8080";

    @Override
    public String c() {
        String host = System.getProperty("app.server");
        return host == null || host.trim().isEmpty() ? DEFAULT_HOST : host.trim();
    }

    /**
     * An api's own host (the upload's) goes to the same configured server, which answers the upload
     * too, so no request leaves for an address written in the code.
     */
    @Override
    public String a(String host) {
        return c();
    }
}
