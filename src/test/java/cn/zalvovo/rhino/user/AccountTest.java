/*
 * Drives the app's account screens under Robolectric against the StandInServer. Each test gets a
 * server session in setUp. It then builds activities, or a MyHomeFragment inside a bare host
 * activity, types into fields, clicks, and waits with until() for asynchronous replies. It asserts
 * on views, toasts, started intents, the "user" shared preferences, and the codes and records the
 * server keeps. The first tests follow whole journeys through login, registration, password reset,
 * phone binding and settings. The rest check local input checks, server error messages, token
 * expiry, logout without a network, and push broadcasts.
 */
package cn.zalvovo.rhino.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.activity.RhinoApplication;
import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.AboutsActivity;
import cn.zalvovo.rhino.user.activity.CustomerServiceActivity;
import cn.zalvovo.rhino.user.activity.HelpCenterActivity;
import cn.zalvovo.rhino.user.activity.UserBindingActivity;
import cn.zalvovo.rhino.user.activity.UserForgetActivity;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.activity.UserRegisterActivity;
import cn.zalvovo.rhino.user.activity.UserSettingActivity;
import cn.zalvovo.rhino.user.activity.UserSetupPwdActivity;
import cn.zalvovo.rhino.user.fragment.MyHomeFragment;
import cn.zalvovo.rhino.util.FileSizeUtil;
import cn.zalvovo.rhino.util.RhinoImageLoader;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TreeSet;

import standin.StandInServer;
import sydelio.sydelio.manager.FalconRequestManager;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

import static cn.zalvovo.rhino.StandIn.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account jobs J16-J20 and J25 through the app's screens against the stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Obtained fresh in every setUp; tests add accounts to it and read back the verification codes
     * it issued and the reports it received.
     */
    private StandInServer server;
    private Application app;
    /**
     * The app's "user" preferences, where the screens keep userid, useraccount, balance, mytoken
     * and commission values; tests read them to confirm a login, and seed or clear them to start
     * logged in or logged out.
     */
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        server = StandIn.get();
        app = RuntimeEnvironment.getApplication();
        user = app.getSharedPreferences("user", Context.MODE_PRIVATE);
        // A one-element array because the anonymous callback cannot assign a local variable; the
        // callback writes the session and the wait below polls it.
        final String[] session = new String[1];
        // Only the success callback is overridden, so a failed request leaves session[0] null and
        // the wait below never sees its condition met.
        RhinoServerApi.InitializationSession(app, new FalconResponseListener<InitializeEntry>() {
            @Override
            public void onResponseSuccess(InitializeEntry entry, int code, String msg) {
                session[0] = entry.session;
            }
        });
        // Blocks until the asynchronous reply has been delivered, so no test starts without a
        // session.
        until(() -> session[0] != null);
        // Handed to the app's CacheDataManager singleton before any screen is built.
        CacheDataManager.getInstance().setSessionId(session[0]);
    }

    /**
     * Walks the My tab from logged out to logged in and checks each entry's destination and the
     * usage actions reported for module 2.
     */
    @Test
    public void myTabJob() throws Exception {
        // addUser returns the new account's id, which the tab must later show as "ID:<id>"; the
        // balance 88.5 must come back as the text "88.5".
        int id = server.addUser("13900000016", "abc123", 88.5);
        MyHomeFragment my = new MyHomeFragment();
        // setup() runs the host through its create, start and resume callbacks, so the fragment
        // added next is attached to a resumed activity.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commit();
        // Runs the committed transaction immediately; without it getView() below would still be
        // null.
        host.get().getSupportFragmentManager().executePendingTransactions();
        View v = my.getView();
        // Logged-out state: the unlogin panel shows, and balance and pending income read "0.0".
        assertEquals(View.VISIBLE, v.findViewById(R.id.rel_myhome_unlogin).getVisibility());
        assertEquals(View.INVISIBLE, v.findViewById(R.id.rel_myhome_alreadylogin).getVisibility());
        assertEquals("0.0", text(v, R.id.txt_myhome_balance));
        assertEquals("0.0", text(v, R.id.txt_myhome_await));
        assertOpens(v, R.id.btn_myhome_register, UserRegisterActivity.class.getName());
        // While logged out, the order list opens the login screen instead of the list and shows
        // the login_first toast.
        assertOpens(v, R.id.linder_myhome_orderlist, UserLoginActivity.class.getName());
        assertToast(app.getString(R.string.login_first));

        // The login screen is built from the intent the fragment actually sent, so it runs with
        // whatever extras the tab passes.
        Intent login = assertOpens(v, R.id.btn_myhome_login, UserLoginActivity.class.getName());
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        type(screen, R.id.edt_user_login_phonenum, "13900000016");
        type(screen, R.id.edt_user_login_pwd, "abc123");
        screen.findViewById(R.id.btn_user_login).performClick();
        // A successful login finishes the login screen, which is the signal that the reply was
        // handled.
        until(screen::isFinishing);
        // Pausing and resuming the host gives the fragment a resume callback; the test relies on
        // that to make it show the new login.
        host.pause().resume();
        until(() -> v.findViewById(R.id.rel_myhome_alreadylogin).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, v.findViewById(R.id.rel_myhome_unlogin).getVisibility());
        assertEquals("ID:" + id, text(v, R.id.txt_myhome_userid));
        assertEquals("88.5", text(v, R.id.txt_myhome_balance));
        // Rebate and pending values must equal what the login stored in preferences, and the
        // positive check below ensures they are not just empty defaults.
        assertEquals(user.getString("commission_income", null), text(v, R.id.txt_myhome_rebate));
        assertEquals(user.getString("commission_await", null), text(v, R.id.txt_myhome_await));
        assertTrue(Double.valueOf(text(v, R.id.txt_myhome_rebate)) > 0);
        // An account added without a picture keeps the default circle icon.
        assertEquals(R.drawable.default_circle_icon,
                shadowOf(((ImageView) v.findViewById(R.id.img_myhome_head)).getDrawable()).getCreatedFromResId());

        // The same order-list entry that opened login at the top now opens the order list itself,
        // because the user is logged in.
        assertOpens(v, R.id.linder_myhome_orderlist, "cn.zalvovo.rhino.user.activity.OrderListActivity");
        assertOpens(v, R.id.linder_myhome_moneydetial, "cn.zalvovo.rhino.user.activity.MoneyDetialActivity");
        assertOpens(v, R.id.linder_myhome_messagecenter, "cn.zalvovo.rhino.user.activity.MessageFragmentAcivity");
        assertOpens(v, R.id.btn_myhome_withdrawal, "cn.zalvovo.rhino.user.activity.GetCashActivity");
        assertOpens(v, R.id.linder_mysetting, UserSettingActivity.class.getName());
        assertOpens(v, R.id.linder_contactservice, CustomerServiceActivity.class.getName());
        // The help center opens a web screen whose title and URL arrive as the "title" and
        // "helpcenterurl" extras.
        Intent help = assertOpens(v, R.id.linder_helpcenter, "cn.zalvovo.rhino.user.activity.WebActivity");
        assertEquals("帮助中心", help.getStringExtra("title"));
        assertEquals("http://rebate.example/help/index.html", help.getStringExtra("helpcenterurl"));
        // Polls until the server has seen every action 1 to 9 for module 2; reported() sorts and
        // drops repeats, so arrival order and duplicate reports do not matter.
        until(() -> reported(2).equals("[1, 2, 3, 4, 5, 6, 7, 8, 9]"));
    }

    /**
     * Login with its progress dialog and saved fields, then the follow-up screen chosen by each
     * entry extra, then the two links off the login screen.
     */
    @Test
    public void loginJob() throws Exception {
        int id = server.addUser("13900000017", "abc123", 5);
        // A search_goods_url extra makes a successful login forward to the search result screen
        // with that same URL.
        UserLoginActivity screen = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(app, UserLoginActivity.class).putExtra("search_goods_url", "http://h5.m.taobao.com/awp/core/detail.htm?id=520001000"))
                .setup().get();
        assertTrue(text(screen.getWindow().getDecorView(), "登录") != null);
        EditText pwd = type(screen, R.id.edt_user_login_pwd, "abc123");
        // The eye icon switches the password field to a visible-password input type.
        screen.findViewById(R.id.img_userlogin_see).performClick();
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        type(screen, R.id.edt_user_login_phonenum, "13900000017");
        screen.findViewById(R.id.btn_user_login).performClick();
        // Taken right after the click and before any wait, so it is the progress dialog while the
        // request is still running.
        Dialog hud = ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        assertTrue(text(hud.getWindow().getDecorView(), "登录中...") != null);
        until(screen::isFinishing);
        // The dialog is dismissed once the reply has been handled.
        assertFalse(hud.isShowing());
        assertEquals(String.valueOf(id), user.getString("userid", ""));
        assertEquals("13900000017", user.getString("useraccount", ""));
        // addUser took the int 5 as a double, so the stored balance text is "5.0".
        assertEquals("5.0", user.getString("balance", ""));
        assertFalse(user.getString("mytoken", "").isEmpty());
        Intent goods = shadowOf(screen).getNextStartedActivity();
        assertEquals("cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity", goods.getComponent().getClassName());
        assertEquals("http://h5.m.taobao.com/awp/core/detail.htm?id=520001000", goods.getStringExtra("search_goods_url"));
        // The default passed here is true, so the assertion only passes if the extra was actually
        // sent as false.
        assertFalse(goods.getBooleanExtra("showhighcommission", true));

        // With the fromjpush extra, login forwards to the message center instead.
        screen = Robolectric.buildActivity(UserLoginActivity.class,
                new Intent(app, UserLoginActivity.class).putExtra("fromjpush", true)).setup().get();
        type(screen, R.id.edt_user_login_phonenum, "13900000017");
        type(screen, R.id.edt_user_login_pwd, "abc123");
        screen.findViewById(R.id.btn_user_login).performClick();
        until(screen::isFinishing);
        assertEquals("cn.zalvovo.rhino.user.activity.MessageFragmentAcivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // The forgot-password and register links each start their screen and finish the login
        // screen at once, without any request.
        screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        screen.findViewById(R.id.txt_forgetpwd).performClick();
        assertEquals(UserForgetActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        screen = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        screen.findViewById(R.id.btn_user_registernewaccount).performClick();
        assertEquals(UserRegisterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Registration: the agreement link, the 40-second send-code countdown, code entry, then
     * password setup that logs the new user in.
     */
    @Test
    public void registerJob() throws Exception {
        UserRegisterActivity screen = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // The register screen hides txt_alreadyhaveaccount, while the binding screen, which shares
        // this layout id, shows it.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txt_alreadyhaveaccount).getVisibility());
        screen.findViewById(R.id.txt_user_register_agreement).performClick();
        Intent agreement = shadowOf(screen).getNextStartedActivity();
        assertEquals("用户协议", agreement.getStringExtra("title"));
        assertEquals("http://app.example/help/agreement.html", agreement.getStringExtra("helpcenterurl"));

        type(screen, R.id.edt_user_register_phonenum, "13900000018");
        TextView send = (TextView) screen.findViewById(R.id.btn_sendcode);
        assertEquals("获取验证码", send.getText().toString());
        send.performClick();
        // The countdown is checked only after the server has issued a code, so the send request
        // has finished.
        until(() -> server.lastCode("13900000018") != null);
        assertEquals("40 秒后重发", send.getText().toString());
        assertFalse(send.isClickable());
        // Advances the main looper's clock by 40 seconds so every queued countdown tick runs;
        // afterwards the button is labelled for a resend and clickable again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertEquals("重新获取", send.getText().toString());
        assertTrue(send.isClickable());

        // The code the server issued for this phone is what the screen must accept.
        type(screen, R.id.edt_user_register_code, server.lastCode("13900000018"));
        screen.findViewById(R.id.btn_register_login).performClick();
        until(screen::isFinishing);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserSetupPwdActivity.class.getName(), next.getComponent().getClassName());
        // The phone number is passed to password setup as the "phonenum" extra.
        assertEquals("13900000018", next.getStringExtra("phonenum"));

        // Built from that intent, the setup screen shows rel_setuppwd; built without the extra, as
        // in the input-check test, the row is GONE.
        UserSetupPwdActivity setup = Robolectric.buildActivity(UserSetupPwdActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.rel_setuppwd).getVisibility());
        type(setup, R.id.edt_user_setuppwd, "pass88");
        // On the setup screen, txt_alreadyhaveaccount is the submit control.
        setup.findViewById(R.id.txt_alreadyhaveaccount).performClick();
        until(setup::isFinishing);
        assertEquals("13900000018", user.getString("useraccount", ""));
        assertFalse(user.getString("userid", "").isEmpty());
        // A newly registered account starts with balance "0.0".
        assertEquals("0.0", user.getString("balance", ""));
    }

    /**
     * Password reset logs the user in; the new password then works, and a later login stores a
     * different token.
     */
    @Test
    public void forgotPasswordJob() throws Exception {
        int id = server.addUser("13900000019", "old111", 12);
        UserForgetActivity screen = Robolectric.buildActivity(UserForgetActivity.class).setup().get();
        type(screen, R.id.edt_user_forget_phonenum, "13900000019");
        screen.findViewById(R.id.btn_sendcode).performClick();
        until(() -> server.lastCode("13900000019") != null);
        type(screen, R.id.edt_user_forget_code, server.lastCode("13900000019"));
        // The new password goes into the field with id edt_user_forget_setuppwd_phonenum.
        type(screen, R.id.edt_user_forget_setuppwd_phonenum, "new222");
        screen.findViewById(R.id.btn_forget_sure).performClick();
        until(screen::isFinishing);
        assertEquals(String.valueOf(id), user.getString("userid", ""));
        // addUser was given 12, so the stored balance is "12.0".
        assertEquals("12.0", user.getString("balance", ""));
        String token = user.getString("mytoken", "");
        assertFalse(token.isEmpty());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.edt_user_login_phonenum, "13900000019");
        type(login, R.id.edt_user_login_pwd, "new222");
        login.findViewById(R.id.btn_user_login).performClick();
        until(login::isFinishing);
        // Logging in again replaces the token saved by the reset.
        assertFalse(token.equals(user.getString("mytoken", "")));
    }

    /**
     * One pass per third-party sign-in button: an unbound sign-in leads to phone binding, then a
     * second sign-in logs in directly. An unknown phone on the binding screen leads to password
     * setup.
     */
    @Test
    public void bindPhoneJob() throws Exception {
        String[][] accounts = {{"13900000020", "3.0"}, {"13900000025", "4.0"}}; // bound to 微信, then to QQ
        for (int i = 0; i < 2; i++) {
            String phone = accounts[i][0];
            int id = server.addUser(phone, "abc123", Double.parseDouble(accounts[i][1]));
            MainActivity main = StandIn.main(); // a fresh start, logged out
            // The My tab's view is created asynchronously after the fresh start, so wait until its
            // login button exists.
            until(() -> main.findViewById(R.id.btn_myhome_login) != null);
            Intent login = assertOpens(main.findViewById(android.R.id.content), R.id.btn_myhome_login, UserLoginActivity.class.getName());
            UserLoginActivity signIn = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
            // The first pass uses btn_wechat_login and the second btn_qq_login, matching the two
            // accounts above.
            int button = i == 0 ? R.id.btn_wechat_login : R.id.btn_qq_login;
            signIn.findViewById(button).performClick();
            // The sign-in finishes its screen and, since the account is not yet bound, starts the
            // binding screen.
            until(signIn::isFinishing);
            Intent bind = shadowOf(signIn).getNextStartedActivity();
            assertEquals(UserBindingActivity.class.getName(), bind.getComponent().getClassName());
            UserBindingActivity screen = Robolectric.buildActivity(UserBindingActivity.class, bind).setup().get();
            assertTrue(text(screen.getWindow().getDecorView(), "绑定手机") != null);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_alreadyhaveaccount).getVisibility());
            type(screen, R.id.edt_user_register_phonenum, phone);
            // With no code typed, the binding screen shows the incorrectcode toast.
            screen.findViewById(R.id.btn_register_login).performClick();
            assertToast(app.getString(R.string.incorrectcode));
            screen.findViewById(R.id.btn_sendcode).performClick();
            until(() -> server.lastCode(phone) != null);
            // Chooses a code that surely differs from the issued one: if the server sent "000000"
            // it types "111111", otherwise "000000".
            type(screen, R.id.edt_user_register_code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
            screen.findViewById(R.id.btn_register_login).performClick();
            // The wrong code is rejected by the server, whose message is the toast, and the screen
            // stays open.
            until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(screen.isFinishing());
            // With the issued code, binding logs in as the account added at the top of this pass.
            type(screen, R.id.edt_user_register_code, server.lastCode(phone));
            screen.findViewById(R.id.btn_register_login).performClick();
            until(screen::isFinishing);
            assertEquals(String.valueOf(id), user.getString("userid", ""));
            assertEquals(accounts[i][1], user.getString("balance", ""));

            user.edit().clear().commit(); // logged out: the same sign-in now logs in directly (2006)
            UserLoginActivity again = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
            again.findViewById(button).performClick();
            until(again::isFinishing);
            // No next activity means the second sign-in did not go through the binding screen.
            assertNull(shadowOf(again).getNextStartedActivity());
            assertEquals(String.valueOf(id), user.getString("userid", ""));
        }

        // Built with no extras, the binding screen given a phone with no account sends the user to
        // password setup with that phone.
        UserBindingActivity unregistered = Robolectric.buildActivity(UserBindingActivity.class).setup().get();
        type(unregistered, R.id.edt_user_register_phonenum, "13900000021");
        unregistered.findViewById(R.id.btn_sendcode).performClick();
        until(() -> server.lastCode("13900000021") != null);
        type(unregistered, R.id.edt_user_register_code, server.lastCode("13900000021"));
        unregistered.findViewById(R.id.btn_register_login).performClick();
        until(unregistered::isFinishing);
        Intent setup = shadowOf(unregistered).getNextStartedActivity();
        assertEquals(UserSetupPwdActivity.class.getName(), setup.getComponent().getClassName());
        assertEquals("13900000021", setup.getStringExtra("phonenum"));
    }

    /**
     * Settings: cache size and clearing, the help and about rows, and logout. Then the about,
     * customer service and help center screens on their own.
     */
    @Test
    public void settingsJob() throws Exception {
        // As in a new process, the app's one request queue (and the image loader on it) is made for this app, whose
        // cache folder the settings measure; an earlier test's queue would keep writing to that test's folder.
        ReflectionHelpers.setStaticField(FalconRequestManager.class, "INSTANCE", null);
        // Cleared as well, so the image loader is rebuilt on the new request queue.
        ReflectionHelpers.setField(RhinoImageLoader.getInstance(), "mImageLoader", null);
        StandIn.main(); // the home tab shows the stand-in's images, which the app's Volley keeps on disk
        File cache = new File(RhinoApplication.SYSTEM_SPLASHPATH);
        String[] listed = {""};
        // Polls the cache folder's listing every 300 ms until it is non-empty and the same as on
        // the previous poll, so image writes have stopped before the size is measured. listed[0]
        // carries the previous listing between polls.
        until(() -> {
            String now = String.join(",", cache.list());
            boolean settled = !now.isEmpty() && now.equals(listed[0]);
            listed[0] = now;
            Thread.sleep(300);
            return settled;
        });
        // A stored userid is enough for the settings screen to show the logout text.
        user.edit().putString("userid", "10001").commit();
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        // The shown size must be FileSizeUtil's formatting of the folder's total size.
        assertEquals(FileSizeUtil.FormetFileSize(FileSizeUtil.getFileSizes(cache)), text(screen.findViewById(android.R.id.content), R.id.txt_clearcash));
        assertTrue(screen.findViewById(R.id.rel_clearcase).isClickable());
        // Clearing empties the folder, blanks the size text and makes the row unclickable.
        screen.findViewById(R.id.rel_clearcase).performClick();
        assertEquals(0, cache.list().length);
        assertEquals("", text(screen.findViewById(android.R.id.content), R.id.txt_clearcash));
        assertFalse(screen.findViewById(R.id.rel_clearcase).isClickable());
        // clickText clicks the parent of the matching label, since the row rather than the label
        // takes the click.
        clickText(screen, "常见问题");
        Intent problems = shadowOf(screen).getNextStartedActivity();
        assertEquals("常见问题", problems.getStringExtra("title"));
        assertEquals("http://app.example/help/index.html", problems.getStringExtra("helpcenterurl"));
        clickText(screen, "关于我们");
        assertEquals(AboutsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        TextView out = (TextView) screen.findViewById(R.id.txt_setting_outlogin);
        assertEquals("退出当前账号", out.getText().toString());
        out.performClick();
        until(screen::isFinishing);
        // Logout removes every preference key and switches the text back to the login label.
        assertTrue(user.getAll().isEmpty());
        assertEquals("登录", out.getText().toString());
        // Module 10 must have reported exactly actions 1, 2 and 4.
        until(() -> reported(10).equals("[1, 2, 4]"));

        AboutsActivity about = Robolectric.buildActivity(AboutsActivity.class).setup().get();
        assertEquals("当前版本号V1.1.2", ((TextView) about.findViewById(R.id.txt_versionname)).getText().toString());
        assertTrue(text(about.getWindow().getDecorView(), "关于我们") != null);

        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        // Tapping each contact copies it to the clipboard and shows the matching copy toast.
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        service.findViewById(R.id.txt_customer_qqnum).performClick();
        assertEquals("100000001", clipboard.getText().toString());
        assertToast(app.getString(R.string.copyqq));
        service.findViewById(R.id.txt_custom_wechat).performClick();
        assertEquals("service_example", clipboard.getText().toString());
        assertToast(app.getString(R.string.copywechat));

        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class).setup().get();
        assertTrue(text(help.getWindow().getDecorView(), app.getString(R.string.helpcenter)) != null);
    }

    // ---- rules ----

    @Test
    public void inputChecksShowTheirMessagesAndSendNothing() throws Exception {
        // Each rejected input must show its toast, start no request, leave its screen open and get
        // no code from the server.
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        // A ten-digit number gets the incorrectnum toast.
        type(login, R.id.edt_user_login_phonenum, "1390000002");
        login.findViewById(R.id.btn_user_login).performClick();
        assertToast(app.getString(R.string.incorrectnum));
        type(login, R.id.edt_user_login_phonenum, "13900000022");
        // A five-character password gets incorrectpwd, while "abc_123" gets the separate
        // incorrectpwdformat message.
        type(login, R.id.edt_user_login_pwd, "abc12");
        login.findViewById(R.id.btn_user_login).performClick();
        assertToast(app.getString(R.string.incorrectpwd));
        type(login, R.id.edt_user_login_pwd, "abc_123");
        login.findViewById(R.id.btn_user_login).performClick();
        assertToast(app.getString(R.string.incorrectpwdformat));
        // No dialog at all means the progress dialog never appeared, so no login request started.
        assertNull(ShadowDialog.getLatestDialog());

        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        // A number starting with 2 is refused before any code is sent, and the button keeps its
        // initial label.
        type(register, R.id.edt_user_register_phonenum, "23900000022");
        register.findViewById(R.id.btn_sendcode).performClick();
        assertToast(app.getString(R.string.incorrectnum));
        assertEquals("获取验证码", ((TextView) register.findViewById(R.id.btn_sendcode)).getText().toString());
        type(register, R.id.edt_user_register_phonenum, "13900000022");
        // A five-digit code is refused locally.
        type(register, R.id.edt_user_register_code, "12345");
        register.findViewById(R.id.btn_register_login).performClick();
        assertToast(app.getString(R.string.incorrectcode));

        UserSetupPwdActivity setup = Robolectric.buildActivity(UserSetupPwdActivity.class).setup().get();
        // Without a phonenum extra the password row is GONE, yet a short password still gets
        // incorrectpwd.
        assertEquals(View.GONE, setup.findViewById(R.id.rel_setuppwd).getVisibility());
        type(setup, R.id.edt_user_setuppwd, "abc12");
        setup.findViewById(R.id.txt_alreadyhaveaccount).performClick();
        assertToast(app.getString(R.string.incorrectpwd));
        // Lets a second of delayed work run, so a late finish would be caught by the next
        // assertion.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(login.isFinishing() || register.isFinishing() || setup.isFinishing());
        assertNull(server.lastCode("23900000022"));
    }

    /**
     * Server rejections show the server's own message and keep the screen open; an existing phone
     * on register leads to login.
     */
    @Test
    public void businessErrorsShowTheServersMessage() throws Exception {
        server.addUser("13900000023", "abc123", 0);
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        type(login, R.id.edt_user_login_phonenum, "13900000023");
        // A wrong password is rejected by the server, and nothing is saved to preferences.
        type(login, R.id.edt_user_login_pwd, "abc124");
        login.findViewById(R.id.btn_user_login).performClick();
        until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(user.getAll().isEmpty());

        UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(register, R.id.edt_user_register_phonenum, "13900000024");
        register.findViewById(R.id.btn_sendcode).performClick();
        until(() -> server.lastCode("13900000024") != null);
        // Uses the same pick-a-different-code rule as the binding test.
        type(register, R.id.edt_user_register_code, "000000".equals(server.lastCode("13900000024")) ? "111111" : "000000");
        register.findViewById(R.id.btn_register_login).performClick();
        until(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());

        type(register, R.id.edt_user_register_phonenum, "13900000023");
        // Advances past the 40-second countdown from the earlier send, so the send button accepts
        // a click again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(40));
        // Requesting a code for a phone that already has an account finishes registration with the
        // server's message and starts login.
        register.findViewById(R.id.btn_sendcode).performClick();
        until(register::isFinishing);
        assertToast("账号已存在");
        assertEquals(UserLoginActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A stored token the server does not know is rejected on the tab's automatic login.
     * Preferences are cleared, a toast appears, and the tab falls back to its logged-out look.
     */
    @Test
    public void autoLoginWithAnUnknownTokenClearsTheUser() throws Exception {
        user.edit().putString("userid", "10001").putString("mytoken", "expired-token").putString("balance", "9.0").commit();
        MyHomeFragment my = new MyHomeFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        until(() -> user.getAll().isEmpty());
        assertToast("登录失效请重新登录");
        assertEquals(View.VISIBLE, my.getView().findViewById(R.id.rel_myhome_unlogin).getVisibility());
        assertEquals("0.0", text(my.getView(), R.id.txt_myhome_balance));
    }

    /**
     * Logout needs no account to open login, and with an account it clears the user even when the
     * request fails to connect.
     */
    @Test
    public void logoutClearsTheUserEvenWhenTheServerCannotBeReached() throws Exception {
        UserSettingActivity screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView out = (TextView) screen.findViewById(R.id.txt_setting_outlogin);
        assertEquals("登录", out.getText().toString());
        out.performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // Seeded preferences make the screen take the logout path rather than opening login.
        user.edit().putString("userid", "10001").putString("mytoken", "t").commit();
        screen = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        out = (TextView) screen.findViewById(R.id.txt_setting_outlogin);
        int closed;
        // Binds an ephemeral port to learn a free number, then closes it so nothing is listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Points the HTTP proxy at that closed port, so the logout request cannot connect.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            out.performClick();
            until(screen::isFinishing);
        } finally {
            // Called in finally so it runs even when the wait above fails; it is the same call
            // setUp uses to get the server.
            StandIn.get();
        }
        // Preferences are cleared and the text reset even though the request failed.
        assertTrue(user.getAll().isEmpty());
        assertEquals("登录", out.getText().toString());
    }

    /**
     * A received-notification broadcast sets the "message" flag and swaps the tab's message icon.
     * An opened-notification broadcast starts the splash screen with fromjpush set.
     */
    @Test
    public void pushMarksMessagesUnreadAndOpeningItStartsTheApp() throws Exception {
        MyHomeFragment my = new MyHomeFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        View icon = my.getView().findViewById(R.id.img_myhome_messageicon);
        assertEquals(R.drawable.icon_my_news, shadowOf(icon.getBackground()).getCreatedFromResId());
        // Broadcast with the app's package as category, so the app's receiver for that action gets
        // it.
        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").addCategory(app.getPackageName()));
        until(() -> app.getSharedPreferences("message", Context.MODE_PRIVATE).getBoolean("message", false));
        assertEquals(R.drawable.icon_my_promptpint_pr, shadowOf(icon.getBackground()).getCreatedFromResId());

        app.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory(app.getPackageName()));
        // Runs the main looper so the receiver handles the broadcast before the started activity
        // is read.
        shadowOf(getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("cn.zalvovo.rhino.activity.SplashActivity", open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("fromjpush", false));
    }

    // ---- helpers ----


    private static EditText type(Activity activity, int id, String text) {
        // Returns the box so callers can inspect it afterwards, as the login test does with the
        // password's input type.
        EditText box = (EditText) activity.findViewById(id);
        box.setText(text);
        return box;
    }

    /**
     * Assumes the id names a TextView under root; fails with a cast or null error otherwise.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The first view under root showing exactly this text, or null. */
    private static TextView text(View root, String text) {
        // findViewsWithText also matches views whose text only contains the search text, ignoring
        // case, so the loop keeps only exact matches.
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /**
     * Fails with a NullPointerException when no view shows exactly that text.
     */
    private static void clickText(Activity activity, String text) {
        ((View) text(activity.getWindow().getDecorView(), text).getParent()).performClick();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only activities
     * started since the previous read.
     */
    private Intent assertOpens(View root, int id, String activity) {
        root.findViewById(id).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(activity, intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Compares with the most recent toast only, so it must run before another toast appears.
     */
    private static void assertToast(String text) {
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** The actions of the usage reports (4000) received for a screen (module), in order, without repeats. */
    private String reported(int module) {
        // A TreeSet keeps actions ascending and drops repeats, so records with actions 4, 1, 4, 2
        // give "[1, 2, 4]".
        TreeSet<Integer> actions = new TreeSet<>();
        for (JSONObject r : server.records(4000)) {
            // optInt gives 0 for a missing field, so a record without a module never matches a
            // nonzero module.
            if (r.optInt("module") == module) {
                actions.add(r.optInt("action"));
            }
        }
        return actions.toString();
    }
}
