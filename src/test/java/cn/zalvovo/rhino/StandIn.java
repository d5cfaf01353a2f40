package cn.zalvovo.rhino;

import standin.StandInServer;

/**
 * The tests' one shared helper: starts the stand-in for the app's server (stubs/server) once and points the
 * JVM's http and https proxy at it, so every URL the app names reaches it (PLAN 7). Call get() before each
 * test: each Robolectric sandbox loads its own copy of this class (and server), and get() points the
 * JVM-wide proxy back at the caller's server.
 */
public final class StandIn {
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            server = new StandInServer().start();
        }
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        return server;
    }
}
