package cn.zalvovo.rhino;

import standin.StandInServer;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    /** Runs the main looper, where the app's network replies arrive, until the condition holds (at most 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
