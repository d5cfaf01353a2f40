package cn.zalvovo.rhino;

import android.content.Intent;

import org.robolectric.Robolectric;

import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.activity.SplashActivity;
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
    /**
     * One server per class loading, so each Robolectric sandbox starts and keeps its own.
     */
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized StandInServer get() {
        if (server == null) {
            server = new StandInServer().start();
        }
        // The proxy is set on every call, not only at start, because system properties are shared
        // by the whole JVM. The sandbox that called last receives the traffic.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.port()));
        }
        return server;
    }

    /** Runs the main looper, where the app's network replies arrive, until the condition holds (at most 10 s). */
    public static void until(Callable<Boolean> condition) throws Exception {
        until(condition, 10000);
    }

    /** Runs the main looper until the condition holds (at most ms). */
    public static void until(Callable<Boolean> condition, long ms) throws Exception {
        // The deadline is wall-clock time, and the looper is idled before the first check, so a
        // condition that already holds returns at once.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition gets a last check before this assertion. The 20 ms sleep lets network
            // threads deliver replies to the looper.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Starts SplashActivity with the given intent and waits until it closes; the activity it started, or null. */
    public static Intent splash(Intent intent) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // This gets 15 s instead of the default 10 s.
        until(splash::isFinishing, 15000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The app's start: the stand-in, SplashActivity (session 1000), then the MainActivity it opens. */
    public static MainActivity main() throws Exception {
        get();
        // The intent SplashActivity started becomes MainActivity's intent, so its extras carry
        // over.
        return Robolectric.buildActivity(MainActivity.class, splash(null)).setup().get();
    }
}
