/*
 * Drives the goods page of SearchGoodsResultActivity and the help page of WebActivity under
 * Robolectric. It calls the web view's WebViewClient callbacks directly, then checks the views and
 * the requests the local server recorded under each request number. A Volley RequestEventListener
 * keeps the set of requests still in flight, so visit can wait for every reply before the test
 * asserts. setUp clears the preferences, which leaves each test logged out, and launches
 * SplashActivity only when the cached session or match data is missing. login stores a token, and
 * omitted reads the order reports kept in SQLite after a failed send.
 */
package cn.zalvovo.rhino.web;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.SplashActivity;
import cn.zalvovo.rhino.databinding.ActivityGoodsWvBinding;
import cn.zalvovo.rhino.entity.RequestEntry.RequestInterceptInfoEntity;
import cn.zalvovo.rhino.entity.UserEntry;
import cn.zalvovo.rhino.entity.UserRegisterEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.database.OrderAction;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.util.RhinoSharePreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.StandInServer;
import sydelio.sydelio.manager.FalconRequestManager;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

import static cn.zalvovo.rhino.StandIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J13 goods web page and J14 web pages against the stand-in, driving the page through its web view's clients. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * The tests' default goods page. Its id and ali_trackid reappear unchanged in the converted
     * link that the high-commission bar opens.
     */
    static final String TAOBAO_ITEM = "http://h5.m.taobao.com/awp/core/detail.htm?id=520001000&ali_trackid=2:mm_26632258_3504122_32538762";
    /**
     * Synchronized because queue events and the test thread that polls isEmpty need not run on the
     * same thread.
     */
    private final Set<Request<?>> pending = Collections.synchronizedSet(new HashSet<Request<?>>());
    /**
     * A request counts as pending from REQUEST_QUEUED until REQUEST_FINISHED, whatever its
     * outcome.
     */
    private final RequestQueue.RequestEventListener counter = new RequestQueue.RequestEventListener() {
        @Override
        public void onRequestEvent(Request<?> request, int event) {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
        }
    };
    private StandInServer server;
    private Application app;
    private SharedPreferences prefs;
    private ActivityGoodsWvBinding page;
    private WebViewClient client;

    @Before
    public void setUp() throws Exception {
        server = StandIn.get();
        app = RuntimeEnvironment.getApplication();
        // tearDown removes the listener through the same initRequestQueue call.
        FalconRequestManager.getInstance().initRequestQueue(app).addRequestEventListener(counter);
        prefs = RhinoSharePreferences.getInstance(app).getSharePreferences();
        // commit writes synchronously, so no earlier "mytoken" is left when the test starts. The
        // failed-report test depends on being logged out.
        prefs.edit().clear().commit();
        // CacheDataManager keeps the session between tests. The splash launch only runs when the
        // server doesn't know the cached session id or the match data is still null.
        if (!server.knowsSession(CacheDataManager.getInstance().getSessionId()) || CacheDataManager.getInstance().getMatchs() == null) { // the app's launch opens the session
            Robolectric.buildActivity(SplashActivity.class).setup();
            until(() -> server.knowsSession(CacheDataManager.getInstance().getSessionId()) && CacheDataManager.getInstance().getMatchs() != null);
        }
    }

    @After
    public void tearDown() {
        FalconRequestManager.getInstance().initRequestQueue(app).removeRequestEventListener(counter);
    }

    @Test
    public void goodsPageJob() throws Exception {
        login();
        SearchGoodsResultActivity activity = open(TAOBAO_ITEM);
        WebView web = page.rhinoWebView;
        assertEquals(TAOBAO_ITEM, shadowOf(web).getLastLoadedUrl());
        // onPageStarted is where the page shows its progress and asks the server about the goods.
        // visit returns only when those replies are in.
        visit(TAOBAO_ITEM);
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        assertNotNull(page.refresh.getAnimation());
        assertEquals("返20.0%", page.jdRate.getText().toString());
        assertEquals(View.VISIBLE, page.highCommissionProduct.getVisibility());
        assertEquals("进入超级返,预计可返利3.98元,点击这里", page.content.getText().toString());
        page.highCommissionProduct.performClick();
        // The high-commission click turns the item URL into the detail.m.tmall.com item.htm form,
        // keeping the id and ali_trackid query as it was.
        assertEquals("http://detail.m.tmall.com/item.htm?id=520001000&ali_trackid=2:mm_26632258_3504122_32538762",
                shadowOf(app).getNextStartedActivity().getStringExtra("search_goods_url"));
        // Progress 100 followed by onPageFinished hides the bar and clears the refresh animation.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        client.onPageFinished(web, TAOBAO_ITEM);
        assertEquals(View.GONE, page.progressBar.getVisibility());
        assertEquals(null, page.refresh.getAnimation());

        // Each buyParam entry drops its last underscore field, so "520001004_2_0,520001008_1_0" is
        // reported as "520001004_2,520001008_1". This cart page is reported with url_id 2.
        visit("https://h5.m.taobao.com/cart/order.html?buyParam=520001004_2_0,520001008_1_0");
        assertEquals("520001004_2,520001008_1", last(1007).getString("goods"));
        assertEquals(2, last(1006).getInt("url_id"));
        // The itemId and quantity form is joined as id_quantity.
        visit("https://h5.m.taobao.com/cart/order.html?itemId=520001012&quantity=1");
        assertEquals("520001012_1", last(1007).getString("goods"));
        visit("https://buy.m.tmall.com/order/confirmOrderWap.htm?itemId=520001016&quantity=1");
        assertEquals("520001016_1", last(1007).getString("goods"));
        // tcode is the JSON encoded in Base64 and then URL-encoded twice. Its buyerId and
        // bizOrderIds come back as the buyerId and orderIds of the newest 1009 record, and a
        // dialog opens.
        String tcode = URLEncoder.encode(URLEncoder.encode(Base64.getEncoder().encodeToString(
                "{\"buyerId\":\"2088001\",\"bizOrderIds\":\"30001,30002\"}".getBytes("UTF-8")), "UTF-8"), "UTF-8");
        visit("https://mclient.alipay.com/cashier/mobilepay.htm?alipay_exterface_invoke_assign_target=x&tcode=" + tcode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("30001,30002", last(1009).getString("orderIds"));
        assertEquals("2088001", last(1009).getString("buyerId"));
        // With a token and a working server, no report is kept locally.
        assertEquals(0, omitted().size());

        assertTrue(client.shouldOverrideUrlLoading(web, "rhino://share?title=超级返&shareText=好物推荐&iconUrl=http://img.example/e82b55/80x80.png&jumpUrl=http://rebate.example/share.html"));
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("好物推荐 http://rebate.example/share.html", send.getStringExtra(Intent.EXTRA_TEXT));

        // A load error hides the web view behind the error page, and clicking the error page
        // brings the web view back.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", TAOBAO_ITEM);
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, page.errorPage.getVisibility());
        page.errorPage.performClick();
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, page.errorPage.getVisibility());
        clickDescribed(activity, "刷新");
        assertEquals(2, shadowOf(web).getReloadInvocations());

        ShadowWebView shadow = shadowOf(web);
        // Two history entries let the back button go back inside the web view instead of finishing
        // the activity. Only the close button finishes it.
        shadow.pushEntryToHistory(TAOBAO_ITEM);
        shadow.pushEntryToHistory("https://h5.m.taobao.com/cart/order.html");
        clickDescribed(activity, "后退");
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        clickDescribed(activity, "关闭");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void webPageJob() {
        // The page title and URL come in the "title" and "helpcenterurl" extras. The title must
        // appear exactly once in the view tree.
        Intent intent = new Intent(app, WebActivity.class).putExtra("title", "帮助中心")
                .putExtra("helpcenterurl", "http://rebate.example/help/index.html");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, "帮助中心", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        WebView web = activity.findViewById(R.id.webview);
        assertEquals("http://rebate.example/help/index.html", shadowOf(web).getLastLoadedUrl());
        found.clear();
        activity.getWindow().getDecorView().findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
        // The first view whose text is "返回" finishes the activity.
        found.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderPagesAreReportedByKind() throws Exception {
        login();
        // This order page is reported with salesPlatformId 3, and the URL match with url_id 3.
        open("http://p.m.jd.com/norder/order.action?orderId=88001&enterOrder=true");
        visit("http://p.m.jd.com/norder/order.action?orderId=88001&enterOrder=true");
        assertEquals("88001", last(1009).getString("orderIds"));
        assertEquals(3, last(1009).getInt("salesPlatformId"));
        assertEquals(3, last(1006).getInt("url_id"));
        // The count is taken first so the test can show that the payment-success page reports
        // order 88002 without adding a 1006 record.
        int matches = server.records(1006).size();
        visit("https://cashier.jd.com/payment/success.action?suc_orderid=88002");
        assertEquals("88002", last(1009).getString("orderIds"));
        assertEquals(matches, server.records(1006).size());

        // The pay URL is consumed either way. No activity starts until a package named
        // com.tencent.mm is installed; after that one starts with the URL as its data.
        String pay = "weixin://wap/pay?prepayid=wx2016&noncestr=1";
        assertTrue(client.shouldOverrideUrlLoading(page.rhinoWebView, pay));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(wechat);
        assertTrue(client.shouldOverrideUrlLoading(page.rhinoWebView, pay));
        assertEquals(pay, shadowOf(app).getNextStartedActivity().getDataString());
        // An ordinary item URL returns false, so the web view loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(page.rhinoWebView, TAOBAO_ITEM));
    }

    @Test
    public void failedOrderReportIsKeptInSqliteAndSentOnTheNextStart() throws Exception {
        open("http://p.m.jd.com/norder/order.action?orderId=88003");
        visit("http://p.m.jd.com/norder/order.action?orderId=88003"); // logged out: refused
        // The refused report is kept as one row holding the same orderIds, platform and ts that
        // were sent.
        List<RequestInterceptInfoEntity> rows = omitted();
        assertEquals(1, rows.size());
        assertEquals("88003", rows.get(0).orderIds);
        assertEquals(3, rows.get(0).salesPlatformId);
        assertEquals(last(1009).getLong("ts"), rows.get(0).ts);

        login();
        // Port 0 takes a free port. Every path gets a 503 with no body.
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0); // answers as a server that is down
        down.createContext("/", ex -> {
            ex.sendResponseHeaders(503, -1);
            ex.close();
        });
        down.start();
        // Sets the JVM's HTTP proxy port to that server, so the report sent during this visit is
        // expected to get the 503 and be kept.
        System.setProperty("http.proxyPort", String.valueOf(down.getAddress().getPort()));
        try {
            visit("http://p.m.jd.com/norder/order.action?orderId=88004");
        } finally {
            // Stopped in finally so the port is freed even when visit times out.
            down.stop(0);
        }
        // The table now holds rows for 88003 and 88004.
        assertEquals(2, omitted().size());

        StandIn.main();
        // Afterwards 88004 has reached the server and left the table. 88003, sent a second time,
        // stays as the only row.
        until(() -> omitted().size() == 1 && server.records(1009).stream().filter(r -> r.optString("orderIds").equals("88003")).count() == 2);
        assertEquals("88003", omitted().get(0).orderIds);
        assertTrue(server.records(1009).stream().anyMatch(r -> r.optString("orderIds").equals("88004")));
    }

    @Test
    public void rateLabelAndBarHideForGoodsWithoutOffer() throws Exception {
        open(TAOBAO_ITEM);
        visit("http://item.m.jd.com/product/520001008.html");
        assertEquals(View.VISIBLE, page.jdRate.getVisibility());
        assertEquals("返24.0%", page.jdRate.getText().toString());
        // An id the server has no offer for hides the label that was visible for the previous
        // goods, instead of keeping the old rate.
        visit("http://item.m.jd.com/product/520001002.html");
        assertEquals(View.GONE, page.jdRate.getVisibility());
        visit(TAOBAO_ITEM);
        assertEquals(View.VISIBLE, page.highCommissionProduct.getVisibility());
        // Another item id with no offer hides both the rate label and the high-commission bar.
        visit("http://h5.m.taobao.com/awp/core/detail.htm?id=520001001&ali_trackid=2:mm_1");
        assertEquals(View.GONE, page.jdRate.getVisibility());
        assertEquals(View.GONE, page.highCommissionProduct.getVisibility());
    }

    /**
     * Sets the page and client fields that visit and the share, pay and error checks use, so it
     * must run before visit.
     */
    private SearchGoodsResultActivity open(String url) {
        Intent intent = new Intent(app, SearchGoodsResultActivity.class).putExtra("search_goods_url", url);
        SearchGoodsResultActivity activity = Robolectric.buildActivity(SearchGoodsResultActivity.class, intent).setup().get();
        page = DataBindingUtil.findBinding(activity.findViewById(R.id.rhino_web_view));
        client = shadowOf(page.rhinoWebView).getWebViewClient();
        return activity;
    }

    /** The user reaches url: the page starts loading; waits for the replies to what it sent. */
    private void visit(String url) throws Exception {
        client.onPageStarted(page.rhinoWebView, url, null);
        // Waiting ends as soon as the set is empty, so this relies on the requests being queued
        // during onPageStarted itself.
        until(pending::isEmpty);
    }

    /**
     * Newest record for the number. It throws IndexOutOfBoundsException when the server has none.
     */
    private JSONObject last(int action) {
        List<JSONObject> l = server.records(action);
        return l.get(l.size() - 1);
    }

    /**
     * Opens, reads and closes the database on every call, so each call sees the table as it is
     * now.
     */
    private List<RequestInterceptInfoEntity> omitted() {
        OrderAction action = new OrderAction(app);
        action.open(false);
        List<RequestInterceptInfoEntity> rows = action.getOmitterOrders();
        action.close();
        return rows;
    }

    /**
     * Finds views by content description, not by text, and clicks the first one. It throws when
     * none matches.
     */
    private static void clickDescribed(Activity activity, String description) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private void login() throws Exception {
        server.addUser("13900000013", "web123", 0);
        UserRegisterEntry entry = new UserRegisterEntry();
        entry.setAccount("13900000013");
        // The password sent is the MD5 of "rhino" plus the plain password, as hex. %032x pads with
        // leading zeros, which BigInteger would otherwise drop.
        entry.setPwd(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest("rhinoweb123".getBytes("UTF-8")))));
        RhinoServerApi.UserLogin(entry, new FalconResponseListener<UserEntry>() {
            @Override
            public void onResponseSuccess(UserEntry user, int code, String msg) {
                prefs.edit().putString("mytoken", user.getToken()).commit();
            }
        });
        // The preferences were cleared in setUp, so a non-empty token can only come from this
        // login's reply.
        until(() -> !prefs.getString("mytoken", "").isEmpty());
    }

}
