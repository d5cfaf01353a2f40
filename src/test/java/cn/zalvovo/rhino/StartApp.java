package cn.zalvovo.rhino;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import cn.zalvovo.rhino.activity.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (PLAN 10), not a test (surefire's default names leave it out):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in server, then the app from its manifest with its launcher SplashActivity, follows every
 * activity it starts until the screen stays the same for a few seconds, prints which activity shows and
 * saves a screenshot of the screen (all its windows) to target/screens/. Asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The run ends only after 5 s of real time with no new activity started.
     */
    private static final long QUIET_MS = 5000;

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server on 127.0.0.1:" + StandIn.get().port());
        ActivityController<? extends Activity> controller = show(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Activity shown = controller.get();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < QUIET_MS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock moves with real time: delayed posts (image delivery, banner) run
            // getNextStartedActivity consumes the intent, so each start is shown once.
            Intent next = shadowOf(shown).getNextStartedActivity();
            // Implicit intents have no component and are skipped, because show() needs a class
            // name.
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> started = show(next);
                // The previous activity is torn down only if it finished itself. Otherwise it
                // stays alive underneath, as on a back stack.
                if (shown.isFinishing()) {
                    controller.pause().stop().destroy();
                }
                controller = started;
                shown = started.get();
                // Each new screen restarts the quiet period.
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        System.out.println(shown.isFinishing() ? "The app closed: " + shown.getClass().getName()
                : "Showing: " + shown.getClass().getName());
        File png = new File("target/screens/" + shown.getClass().getSimpleName() + ".png");
        screenshot(shown, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static ActivityController<? extends Activity> show(Intent intent) throws ClassNotFoundException {
        // The class must be on the test classpath, or Class.forName throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Started: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Draws the activity's window, then every window over it (dialogs, popups) where its gravity puts it. */
    private static void screenshot(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The decor has the laid-out screen size from @Config. At xhdpi (scale 2) that is 360 dp ×
        // 2 = 720 px by 640 dp × 2 = 1280 px. A zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        WindowManager wm = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // The decor itself is already drawn, and windows never laid out have nothing to show.
            if (window == decor || window.getWidth() == 0) {
                continue;
            }
            int gravity = ((WindowManager.LayoutParams) window.getLayoutParams()).gravity;
            // Centred only if both axes are centred. Any other gravity is drawn at the top left.
            boolean centred = (gravity & Gravity.CENTER) == Gravity.CENTER;
            // Save and restore keep one window's translation from shifting the next. For example,
            // a 600 px wide dialog on the 720 px screen is moved (720 − 600) / 2 = 60 px right.
            canvas.save();
            canvas.translate(centred ? (decor.getWidth() - window.getWidth()) / 2f : 0,
                    centred ? (decor.getHeight() - window.getHeight()) / 2f : 0);
            window.draw(canvas);
            canvas.restore();
        }
        // The path is relative to the working directory, normally the project root under Maven.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
