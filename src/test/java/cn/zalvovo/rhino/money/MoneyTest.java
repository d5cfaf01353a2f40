/*
 * Robolectric tests of withdrawal, the order list, money detail and the message screens against a
 * StandInServer. setUp clears the "user" prefs, makes sure the server knows the current session
 * (starting one through RhinoServerApi.InitializationSession if it does not) and picks the next
 * phone number from a static counter. Each test then creates that account on the server with login
 * or register, and saver writes the answer into the "user" prefs that the screens read. Screens
 * are built with Robolectric and polled with until, since every request completes asynchronously.
 */
package cn.zalvovo.rhino.money;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.entity.GetCheckSumEntry;
import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseCode;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.entity.UserRegisterEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.GetCashActivity;
import cn.zalvovo.rhino.user.activity.MessageCenterActivity;
import cn.zalvovo.rhino.user.activity.MessageFragmentAcivity;
import cn.zalvovo.rhino.user.activity.MoneyDetialActivity;
import cn.zalvovo.rhino.user.activity.OrderListActivity;
import cn.zalvovo.rhino.user.activity.SysMsgDetialActivity;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.List;

import standin.StandInServer;
import sydelio.sydelio.utils.MD5Util;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

import static cn.zalvovo.rhino.StandIn.until;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J24: withdraw, orders, money detail and messages against the stand-in, with a logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {
    /**
     * Added to a base number and bumped in each setUp, so the tests in one run use different
     * accounts.
     */
    private static int phones;
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;
    private String phone;

    @Before
    public void setUp() throws Exception {
        server = StandIn.get();
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("user", 0);
        // commit writes synchronously, so the prefs are empty before any screen reads them.
        prefs.edit().clear().commit();
        if (!server.knowsSession(CacheDataManager.getInstance().getSessionId())) { // what SplashActivity does
            RhinoServerApi.InitializationSession(app, new FalconResponseListener<InitializeEntry>() {
                @Override
                public void onResponseSuccess(InitializeEntry entry, int code, String msg) {
                    CacheDataManager.getInstance().setSessionId(entry.session);
                }
            });
            // The session id is stored only when the response callback runs, so the test waits
            // until the server knows it.
            until(() -> server.knowsSession(CacheDataManager.getInstance().getSessionId()));
        }
        phone = String.valueOf(13900007000L + phones++);
    }

    @Test
    public void withdrawJob() throws Exception {
        // Flow: balance 100, request a code, withdraw 30 with the code the server sent, and the
        // server and the app's prefs both show 70; a new screen then shows the payment account and
        // name that were used.
        login(100);
        GetCashActivity page = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        assertEquals("100.0", text(page, R.id.txt_getcash_total));
        page.findViewById(R.id.btn_getcash_sendcode).performClick();
        until(() -> server.lastCode(phone) != null);
        // The send-code button turns into a countdown as soon as the code is sent.
        assertEquals("40 秒后重发", text(page, R.id.btn_getcash_sendcode));
        fill(page, "30", "pay@example.com", "张三", server.lastCode(phone));
        click(page, "确认提现");
        until(page::isFinishing);
        assertEquals("提现申请已提交，请耐心等待到账", ShadowToast.getTextOfLatestToast());
        assertEquals(70.0, server.balance(phone), 0);
        assertEquals("70.0", prefs.getString("balance", ""));

        GetCashActivity again = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        assertEquals("70.0", text(again, R.id.txt_getcash_total));
        assertEquals("pay@example.com", text(again, R.id.edt_getcash_alipayaccount));
        assertEquals("张三", text(again, R.id.edt_getcash_username));
    }

    @Test
    public void withdrawChecksRunInOrder() throws Exception {
        login(100);
        GetCashActivity page = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        // Each row holds amount, account, name, code and the expected toast, ordered so that every
        // check passes the ones before it: empty amount, 500 above the balance of 100, 5 below 10,
        // no account, no name, and a 3-digit code.
        String[][] steps = {{"", "", "", "", "请输入提现金额"}, {"500", "", "", "", "提现金额不能超过账户余额"},
                {"5", "", "", "", "提现金额不能少于10元"}, {"20", "", "", "", "请输入正确的支付宝账号"},
                {"20", "pay@example.com", "", "", "请输入支付宝账号的真实姓名"}, {"20", "pay@example.com", "张三", "123", "请输入6位验证码"}};
        for (String[] s : steps) {
            fill(page, s[0], s[1], s[2], s[3]);
            click(page, "确认提现");
            // Idles the main looper so the toast posted by the click exists before it is read.
            shadowOf(getMainLooper()).idle();
            assertEquals(s[0], s[4], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(page.isFinishing());
        // The balance is untouched, so none of the refused attempts reached the server.
        assertEquals(100.0, server.balance(phone), 0);
    }

    @Test
    public void withdrawalAboveServerBalanceIsRefused() throws Exception {
        login(50);
        prefs.edit().putString("balance", "100.0").commit(); // the app's copy is stale
        GetCashActivity page = Robolectric.buildActivity(GetCashActivity.class).setup().get();
        page.findViewById(R.id.btn_getcash_sendcode).performClick();
        until(() -> server.lastCode(phone) != null);
        fill(page, "80", "pay@example.com", "张三", server.lastCode(phone));
        click(page, "确认提现");
        // 80 passes the local check against the app's 100 but the server holds 50, so its refusal
        // is shown, the screen stays open and neither balance changes.
        until(() -> "您账户中的余额少于提现金额或余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals(50.0, server.balance(phone), 0);
        assertEquals("100.0", prefs.getString("balance", ""));
    }

    @Test
    public void orderListJob() throws Exception {
        login(0);
        // First page of 10 orders: row 0 is an invalid order in grey and row 2 awaits rebate in
        // orange.
        OrderListActivity page = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        XListView list = page.findViewById(R.id.list_order);
        until(() -> rows(list) == 10);
        View row = row(list, 0);
        String type = text(row, R.id.txt_order_type);
        assertTrue(type, type.matches("(天猫|淘宝|京东)订单"));
        assertTrue(text(row, R.id.txt_order_serialnumber).matches("订单编号:\\d+"));
        assertEquals("订单失效", text(row, R.id.txt_order_state));
        assertEquals(0xffA2A2A2, ((TextView) row.findViewById(R.id.txt_order_state)).getCurrentTextColor());
        assertTrue(text(row, R.id.txt_order_rebate).matches("返[\\d.]+元"));
        assertTrue(text(row, R.id.txt_order_price).matches("¥[\\d.]+元"));
        assertEquals("待返利", text(row(list, 2), R.id.txt_order_state));
        assertEquals(0xffFFAF46, ((TextView) row(list, 2).findViewById(R.id.txt_order_state)).getCurrentTextColor());

        assertEquals(View.VISIBLE, footer(list).getVisibility());
        footer(list).performClick();
        until(() -> rows(list) == 12);
        assertEquals(View.GONE, footer(list).getVisibility()); // 12 of 12
        // Refresh replaces the two pages with the first, so the count drops to 10 and the footer
        // returns; the empty panel stays hidden.
        pullDown(list);
        until(() -> rows(list) == 10);
        assertEquals(View.VISIBLE, footer(list).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rel_order).getVisibility());

        click(page, "漏单查询");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("漏单查询", web.getStringExtra("title"));
        // The lost-order button opens a web page with its title and help URL passed as extras.
        assertEquals("http://rebate.example/home/index/lost_order", web.getStringExtra("helpcenterurl"));
    }

    @Test
    public void moneyDetailJob() throws Exception {
        login(0);
        MoneyDetialActivity page = Robolectric.buildActivity(MoneyDetialActivity.class).setup().get();
        // The pager creates its fragments asynchronously, so tab() may return null and is checked
        // before rows() counts: 10 income rows and 3 withdrawal rows.
        until(() -> tab(page, 0) != null && tab(page, 1) != null && rows(tab(page, 0)) == 10 && rows(tab(page, 1)) == 3);
        XListView income = tab(page, 0), cash = tab(page, 1);
        assertTrue(text(row(income, 0), R.id.txt_income_money).matches("金额:  ¥[\\d.]+"));
        assertTrue(text(row(income, 0), R.id.txt_income_type).matches("(天猫|淘宝|京东)订单"));
        assertTrue(text(row(income, 0), R.id.txt_income_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        footer(income).performClick();
        // One more income row arrives and the footer hides, so there are 11 income rows in all.
        until(() -> rows(income) == 11);
        assertEquals(View.GONE, footer(income).getVisibility());

        assertEquals(View.GONE, footer(cash).getVisibility());
        // Withdrawal rows in order: succeeded, failed, pending, each with its own colour and an
        // amount of 10, 20 and 30, where a trailing .0 is allowed.
        String[] states = {"提现成功", "提现失败", "提现中"};
        int[] colours = {0xffE82B55, 0xffA2A2A2, 0xffFFAF46};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], text(row(cash, i), R.id.txt_withdrawal_status));
            assertEquals(colours[i], ((TextView) row(cash, i).findViewById(R.id.txt_withdrawal_status)).getCurrentTextColor());
            assertTrue(text(row(cash, i), R.id.txt_withdrawal_money).matches("金额:  ¥" + 10 * (i + 1) + "(\\.0)?"));
        }
    }

    @Test
    public void emptyListsShowTheEmptyPanel() throws Exception {
        // A freshly registered account has no orders or income, so both screens show their empty
        // panels.
        register();
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        until(() -> orders.findViewById(R.id.rel_order).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(orders.findViewById(R.id.list_order)));
        MoneyDetialActivity detail = Robolectric.buildActivity(MoneyDetialActivity.class).setup().get();
        until(() -> tab(detail, 0) != null && tab(detail, 1) != null
                && panel(tab(detail, 0)).getVisibility() == View.VISIBLE && panel(tab(detail, 1)).getVisibility() == View.VISIBLE);
    }

    @Test
    public void messageCentreJob() throws Exception {
        login(0);
        // Opening the message screen removes this flag from the "message" prefs.
        app.getSharedPreferences("message", 0).edit().putBoolean("message", true).commit();
        MessageFragmentAcivity page = Robolectric.buildActivity(MessageFragmentAcivity.class).setup().get();
        assertFalse(app.getSharedPreferences("message", 0).contains("message"));
        // The system tab has 4 messages, fewer than a page, so its footer hides; the notice tab
        // shows 10, newest first.
        until(() -> tab(page, 0) != null && tab(page, 1) != null && rows(tab(page, 0)) == 4 && rows(tab(page, 1)) == 10);
        XListView system = tab(page, 0), notice = tab(page, 1);
        assertEquals(View.GONE, footer(system).getVisibility());
        assertEquals("活动推荐4", text(row(system, 0), R.id.txt_sysmsg_title));
        assertEquals("系统公告12", text(row(notice, 0), R.id.txt_msg_title));
        assertEquals("返利到账提醒：您的订单返利已到账，请到我的账户查看。", text(row(notice, 0), R.id.txt_msg_content));
        footer(notice).performClick();
        until(() -> rows(notice) == 12);
        assertEquals(View.GONE, footer(notice).getVisibility()); // 2 of a page of 10: the last

        // Position 1 is the first system row, past the header; the detail page loads that
        // message's URL with the session appended and shows its title once.
        system.performItemClick(null, 1, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        SysMsgDetialActivity detail = Robolectric.buildActivity(SysMsgDetialActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("http://rebate.example/activity/13.html?session=" + CacheDataManager.getInstance().getSessionId(),
                shadowOf((android.webkit.WebView) detail.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(1, withText(detail, "活动推荐4"));
    }

    @Test
    public void loadMoreAfterAFailedOneShowsThePageThatFailed() throws Exception {
        login(100);
        MessageFragmentAcivity messages = Robolectric.buildActivity(MessageFragmentAcivity.class).setup().get();
        until(() -> tab(messages, 1) != null && rows(tab(messages, 1)) == 10);
        // The notice tab's second page fails once, then loads: 10 plus 2 gives 12, so the failed
        // page was fetched again, not skipped.
        failThenLoadMore(tab(messages, 1), 12);
        for (int i = 0; i < 8; i++) { // 3 seeded withdrawals + 8: a second page of 1
            GetCashActivity page = Robolectric.buildActivity(GetCashActivity.class).setup().get();
            String before = server.lastCode(phone);
            page.findViewById(R.id.btn_getcash_sendcode).performClick();
            // lastCode still holds the previous round's code, so the wait also needs a different
            // one.
            until(() -> server.lastCode(phone) != null && !server.lastCode(phone).equals(before));
            fill(page, "10", "pay@example.com", "张三", server.lastCode(phone));
            click(page, "确认提现");
            until(page::isFinishing);
        }
        MoneyDetialActivity money = Robolectric.buildActivity(MoneyDetialActivity.class).setup().get();
        until(() -> tab(money, 0) != null && tab(money, 1) != null && rows(tab(money, 0)) == 10 && rows(tab(money, 1)) == 10);
        // Income has 11 rows and withdrawals 3 plus 8, so both tabs get a second page of 1.
        failThenLoadMore(tab(money, 0), 11);
        failThenLoadMore(tab(money, 1), 11);
    }

    @Test
    public void messageCenterActivityWorksStartedDirectly() throws Exception {
        login(0);
        MessageCenterActivity page = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        XListView list = page.findViewById(R.id.list_messagecenter);
        until(() -> rows(list) == 10);
        footer(list).performClick();
        // Started without the fragment screen, this list still pages: 10, then 16, with the oldest
        // message last.
        until(() -> rows(list) == 16);
        assertEquals("活动推荐1", text(row(list, 15), R.id.txt_msg_title));
    }

    // ---- a logged-in user, written to the "user" prefs as UserController.saveuserInfo does ----

    private void login(double balance) throws Exception {
        // The server gets the account with the given balance, and the login request sends an MD5
        // hash in place of the plain password.
        server.addUser(phone, "abc123", balance);
        UserRegisterEntry entry = new UserRegisterEntry();
        entry.setAccount(phone);
        entry.setPwd(MD5Util.MD5("rhinoabc123"));
        RhinoServerApi.UserLogin(entry, saver());
        // saver writes every field in one commit, so the token being present means the rest is
        // stored too.
        until(() -> prefs.contains("mytoken"));
    }

    /**
     * Registration has three steps, each awaited: request a type 1 code, verify the code the
     * server recorded, then register with an empty inviter.
     */
    private void register() throws Exception {
        GetCheckSumEntry code = new GetCheckSumEntry();
        code.setAccount(phone);
        code.setType(1);
        RhinoServerApi.PostCode(code, new FalconResponseListener<List<Object>>() {
            @Override
            public void onResponseSuccess(List<Object> o, int c, String m) {
            }
        });
        until(() -> server.lastCode(phone) != null);
        code.setChecksum(server.lastCode(phone));
        // A one-element array lets the anonymous listener set the flag, since captured locals must
        // be effectively final.
        final boolean[] verified = {false};
        RhinoServerApi.VerifyCode(code, new FalconResponseListener<ResponseCode>() {
            @Override
            public void onResponseSuccess(ResponseCode o, int c, String m) {
                // Only a response code of 0 counts as verified; any other code leaves the wait
                // running.
                verified[0] = c == 0;
            }
        });
        until(() -> verified[0]);
        UserRegisterEntry entry = new UserRegisterEntry();
        entry.setAccount(phone);
        entry.setPwd(MD5Util.MD5("rhinoabc123"));
        entry.setInviter("");
        RhinoServerApi.UserRegister(entry, saver());
        until(() -> prefs.contains("mytoken"));
    }

    private FalconResponseListener<UserEntry> saver() {
        return new FalconResponseListener<UserEntry>() {
            @Override
            public void onResponseSuccess(UserEntry u, int code, String msg) {
                prefs.edit().putString("mytoken", u.getToken()).putString("userid", u.getUser_id())
                        .putString("useraccount", u.getAccount()).putString("balance", String.valueOf(u.getBalance()))
                        .putString("commission_income", String.valueOf(u.getCommission_income()))
                        .putString("commission_await", String.valueOf(u.getCommission_await())).commit();
            }
        };
    }

    // ---- the screens ----

    private static void fill(Activity page, String amount, String account, String name, String code) {
        ((TextView) page.findViewById(R.id.edt_user_getcash_num)).setText(amount);
        ((TextView) page.findViewById(R.id.edt_getcash_alipayaccount)).setText(account);
        ((TextView) page.findViewById(R.id.edt_getcash_username)).setText(name);
        ((TextView) page.findViewById(R.id.edt_getcash_code)).setText(code);
    }

    /**
     * Takes the first view in the window whose text matches the label; with no match get(0)
     * throws.
     */
    private static void click(Activity page, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    /**
     * Counts the matching views, so a title shown twice gives 2.
     */
    private static int withText(Activity page, String label) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.size();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int rows(XListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Builds a fresh view for item i with no view to reuse, bound the same way as the row on
     * screen.
     */
    private static View row(XListView list, int i) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
    }

    /**
     * The last position of the header adapter is the footer; its first child is the load-more part
     * that hides once no pages remain.
     */
    private static View footer(XListView list) {
        HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
        return ((ViewGroup) a.getView(a.getCount() - 1, null, list)).getChildAt(0);
    }

    /**
     * Each tab's empty panel is rel_order inside the list's parent view.
     */
    private static View panel(XListView list) {
        return ((View) list.getParent()).findViewById(R.id.rel_order);
    }

    /**
     * The tag follows FragmentPagerAdapter's naming from pager id and position; the result is null
     * until that fragment and its view exist, and every tab's list has the id list_income.
     */
    private static XListView tab(FragmentActivity page, int position) {
        Fragment f = page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.tab_pager + ":" + position);
        return f == null || f.getView() == null ? null : (XListView) f.getView().findViewById(R.id.list_income);
    }

    /** Load-more once with the server unreachable, then again: the list must grow to rows. */
    private void failThenLoadMore(XListView list, int rows) throws Exception {
        // Clears earlier toasts so the wait sees the network error from this attempt only.
        ShadowToast.reset();
        // Port 0 gets a free port, and the socket closes before any request, so the proxy points
        // at a port where nothing listens and the next request fails.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            footer(list).performClick();
            until(() -> app.getString(R.string.badnetwork).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally, so StandIn.get() is called again even when the wait times out; the
            // second load-more depends on reaching the server.
            StandIn.get();
        }
        footer(list).performClick();
        until(() -> rows(list) == rows);
    }

    /**
     * Sends down at y 10, then a move and an up at y 600, 50 ms apart: a 590 px downward drag, the
     * gesture that refreshes the list.
     */
    private static void pullDown(XListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 600, 0));
    }

}
