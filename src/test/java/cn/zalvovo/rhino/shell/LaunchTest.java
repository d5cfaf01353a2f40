/*
 * Starts the app through StandIn.splash, which returns the intent the splash screen starts next,
 * or null when it starts none. One test follows a successful start into MainActivity and its two
 * tab fragments. Another points the HTTP proxy at a stopped StandInServer and expects the
 * bad-network toast. A third checks that the push registration ID reaches the server under action
 * 5001, and that an opened notification leads to login or to messages depending on the "user"
 * preferences.
 */
package cn.zalvovo.rhino.shell;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.home.fragment.HomeFragment;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.user.activity.MessageFragmentAcivity;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.fragment.MyHomeFragment;
import cn.zalvovo.rhino.util.CacheUtils;
import cn.jpush.android.api.JPushInterface;
import standin.StandInServer;

import static cn.zalvovo.rhino.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 launch and J5 push, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensSessionThenMainShowsBothTabs() throws Exception {
        StandInServer server = StandIn.get();
        Intent next = StandIn.splash(null);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Compared with equals, so the intent must carry this flag and no other.
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, next.getFlags());
        assertTrue(server.knowsSession(CacheDataManager.getInstance().getSessionId()));
        assertNotNull(CacheUtils.readObject("cache_match_file"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        until(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment)
                && main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyHomeFragment), 3000);
    }

    @Test
    public void splashWithTheStandInStoppedToastsAndCloses() throws Exception {
        StandIn.get();
        // A second server is started only to learn a free port; once it is stopped, HTTP through a
        // proxy on that port is refused.
        StandInServer stopped = new StandInServer().start();
        System.setProperty("http.proxyPort", String.valueOf(stopped.port()));
        stopped.stop();
        try {
            assertNull(StandIn.splash(null));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.badnetwork), ShadowToast.getTextOfLatestToast());
        } finally {
            StandIn.get();
        }
    }

    @Test
    public void pushIdIsSentAndAnOpenedNotificationLeadsToMessages() throws Exception {
        StandInServer server = StandIn.get();
        Context app = RuntimeEnvironment.getApplication();
        // Cleared so that no userid is stored and the notification leads to login.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        Intent fromPush = new Intent(app, cn.zalvovo.rhino.activity.SplashActivity.class).putExtra("fromjpush", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.splash(fromPush)).setup().get();
        String id = JPushInterface.getRegistrationID(main);
        assertFalse(id.isEmpty());
        until(() -> server.records(5001).stream().anyMatch(r -> id.equals(r.optString("register_id"))), 5000);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The fromjpush extra is passed on to the login screen.
        assertTrue(login.getBooleanExtra("fromjpush", false));
        assertEquals(app.getString(R.string.login_first), ShadowToast.getTextOfLatestToast());

        // With a userid stored, the same extra opens the messages screen instead.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("userid", "1").commit();
        MainActivity loggedIn = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("fromjpush", true)).setup().get();
        assertEquals(MessageFragmentAcivity.class.getName(), shadowOf(loggedIn).getNextStartedActivity().getComponent().getClassName());
        // Cleared again so that later tests start without a userid.
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
