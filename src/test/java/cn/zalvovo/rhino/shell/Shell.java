package cn.zalvovo.rhino.shell;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.activity.SplashActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shell tests' way in: the app's start from SplashActivity, and a bounded wait for callbacks. */
final class Shell {
    private Shell() {
    }

    /** Runs the main looper until done holds (network replies arrive there); false after ms. */
    static boolean waitFor(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Starts SplashActivity with the given intent and waits until it closes; the activity it started, or null. */
    static Intent splash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        assertTrue("splash closes", waitFor(splash::isFinishing, 15000));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The app's start: splash, session, then MainActivity from the splash's intent. */
    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class, splash(null)).setup().get();
    }
}
