/*
 * Runs MainActivity as started from the splash and checks its screens: tab icons and the back key,
 * the update check, the poster popup, a connectivity broadcast and a usage report. The update
 * check decides what follows. With no newer version, or a success carrying the current one, the
 * poster popup opens; a newer version shows CustomDialog first, and a forced one finishes the
 * screen once its single button is pressed. Each test that changes the shared StandInServer's
 * version or response resets it in finally.
 */
package cn.zalvovo.rhino.shell;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.activity.SplashActivity;
import cn.zalvovo.rhino.downloader.Downloader;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.update.CustomDialog;
import standin.StandInServer;

import static cn.zalvovo.rhino.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 tabs and back, J3 update, J4 poster, J6 usage reports: through MainActivity after the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void tabsSwapIconsBackTwiceClosesAndRestoreStartsOverFromTheSplash() throws Exception {
        StandIn.get();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, StandIn.splash(null)).setup();
        MainActivity main = controller.get();
        ImageView home = (ImageView) main.findViewById(R.id.img_home);
        ImageView me = (ImageView) main.findViewById(R.id.img_myhome);
        ((View) me.getParent()).performClick();
        // Idling the main looper runs the work the click posted before the icons are read.
        shadowOf(Looper.getMainLooper()).idle();
        // createdFromResId names the drawable resource that set each background, which is how the
        // selected and line icons are told apart.
        assertEquals(R.drawable.icon_home_line, shadowOf(home.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_me_pr, shadowOf(me.getBackground()).getCreatedFromResId());
        ((View) home.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.icon_home_pr, shadowOf(home.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.icon_me_line, shadowOf(me.getBackground()).getCreatedFromResId());

        back(main);
        assertEquals(main.getString(R.string.cancle_first), ShadowToast.getTextOfLatestToast());
        // After 2100 ms the earlier back no longer counts: the next back only warns again, and the
        // one right after it closes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        back(main);
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        // A recreated MainActivity starts SplashActivity and finishes instead of rebuilding its
        // own state.
        MainActivity restored = controller.recreate().get();
        assertEquals(SplashActivity.class.getName(), shadowOf(restored).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restored.isFinishing());
    }

    private static void back(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void noNewerVersionGoesOnToThePosterThatOpensItsPage() throws Exception {
        StandIn.get();
        MainActivity main = StandIn.main();
        until(() -> popup() != null && popup().isShowing());
        View overlay = main.findViewById(R.id.mymain_view);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // 0xB0000000 is black at alpha 0xB0, which is 176 of 255, about 69% opaque.
        assertEquals(0xB0000000, ((ColorDrawable) overlay.getBackground()).getColor());
        ImageView poster = (ImageView) popup().getContentView().findViewById(R.id.img_pup_mainimg);
        assertEquals(600, ((BitmapDrawable) poster.getDrawable()).getBitmap().getWidth());

        poster.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsResultActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://rebate.example/activity/newparty.html?session=" + CacheDataManager.getInstance().getSessionId(),
                page.getStringExtra("search_goods_url"));
        assertFalse(popup().isShowing());
        // Dismissing the poster makes the overlay INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, overlay.getVisibility());
    }

    @Test
    public void successWithTheCurrentVersionAlsoGoesOnToThePoster() throws Exception {
        StandInServer server = StandIn.get();
        // Makes the version check succeed with data for the current version, which must still lead
        // on to the poster.
        server.setCurrentWithData(true);
        try {
            StandIn.main();
            until(() -> popup() != null && popup().isShowing());
        } finally {
            server.setCurrentWithData(false);
        }
    }

    @Test
    public void posterArrivingAfterTheScreenIsLeftShowsNoPopup() throws Exception {
        StandIn.get();
        // Only create() runs before finish(), so the poster response arrives for a screen that is
        // already leaving.
        Robolectric.buildActivity(MainActivity.class, StandIn.splash(null)).create().get().finish();
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s for a popup that must not appear.
        until(() -> popup() != null || System.currentTimeMillis() > end);
        assertNull(popup());
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void newerVersionAsksThenDownloadsWithProgressAndInstalls() throws Exception {
        StandInServer server = StandIn.get();
        server.setNewestVersion(8, "beta/1.1.3", false); // a version name with a slash: the package still goes in the download folder
        try {
            MainActivity main = StandIn.main();
            Dialog dialog = updateDialog();
            assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_negative).getVisibility());
            // The part of the version name after the slash names the file: "beta/1.1.3" gives
            // 1.1.3.apk.
            String apk = Downloader.mDownloadDir + "1.1.3.apk";
            // Registered before the click, so that when the download finishes the archive's
            // package and signature match the installed app's.
            signedLikeTheApp(main, apk);

            dialog.findViewById(R.id.dialog_positive).performClick();
            until(() -> {
                // peek leaves the intent in place for getNextStartedActivity below.
                Intent i = shadowOf(main).peekNextStartedActivity();
                return i != null && Intent.ACTION_VIEW.equals(i.getAction());
            }, 10000);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals(apk, install.getData().getPath());
            assertTrue(new File(apk).isFile());
            NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            assertFalse(shadowOf(nm).getAllNotifications().isEmpty());
            // The poster still follows once the update has been handled.
            until(() -> popup() != null && popup().isShowing());
        } finally {
            server.setNewestVersion(7, "1.1.2", false);
        }
    }

    @Test
    public void forcedUpdateHasOneButtonThatClosesTheScreenAndDownloadsWithProgress() throws Exception {
        StandInServer server = StandIn.get();
        server.setNewestVersion(9, "1.2.0", true);
        try {
            MainActivity main = StandIn.main();
            Dialog dialog = updateDialog();
            assertEquals(View.GONE, dialog.findViewById(R.id.dialog_negative).getVisibility());
            dialog.findViewById(R.id.dialog_positive).performClick();
            // Pressing the only button finishes the screen at once, before the download ends.
            assertTrue(main.isFinishing());
            NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            // Allows up to 10 s for a notification titled with the file name and 100%.
            until(() -> shadowOf(nm).getAllNotifications().stream().anyMatch(n ->
                    "超级返1.2.0.apk    100%".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))), 10000);
            // Not signed like the app: deleted, no install.
            assertFalse(new File(Downloader.mDownloadDir + "超级返1.2.0.apk").exists());
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.setNewestVersion(7, "1.1.2", false);
        }
    }

    @Test
    public void connectivityChangeOnADeviceWithoutMobileDataIsTakenCalmly() throws Exception {
        MainActivity main = StandIn.main();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a Wi-Fi-only tablet
        // No assertion follows, so the test passes if handling the broadcast throws nothing.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog updateDialog() throws Exception {
        until(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** The archive parser's answer for the downloaded file: this app's package and signature. */
    private static void signedLikeTheApp(Context context, String apk) {
        PackageManager pm = context.getPackageManager();
        // The same array is set on the installed package and on the archive, so the two signatures
        // compare equal.
        Signature[] signatures = {new Signature("3082010a0282010100c0ffee")};
        shadowOf(pm).getInternalMutablePackageInfo(context.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = signatures;
        shadowOf(pm).setPackageArchiveInfo(apk, archive);
    }

    @Test
    public void loginEntryOnMyTabSendsItsUsageReport() throws Exception {
        StandInServer server = StandIn.get();
        MainActivity main = StandIn.main();
        int before = server.records(4000).size();
        main.findViewById(R.id.btn_myhome_login).performClick();
        // Waits for at least one new action 4000 record, then reads the last one.
        until(() -> server.records(4000).size() > before, 5000);
        List<JSONObject> records = server.records(4000);
        JSONObject report = records.get(records.size() - 1);
        assertEquals(2, report.optInt("module"));
        assertEquals(1, report.optInt("action"));
    }
}
