package com.obdera.english;

import server.SchoolServer;

/** Starts the replacement school server, with a fresh store, on a free loopback port and points the app at it. */
public final class TestServer {

    private static SchoolServer server;

    public static synchronized String start() {
        if (server != null) {
            server.stop();
        }
        server = SchoolServer.start(0);
        System.setProperty("app.server", server.baseUrl());
        return server.baseUrl();
    }

    /** The last SMS code the running server sent to this phone (the server only logs it). */
    public static synchronized String smsCode(String phone) {
        return server.smsCode(phone);
    }
}
