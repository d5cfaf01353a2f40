/*
 * Stand-in for the app's server, run inside the test JVM; the JVM's http proxy points at it.
 * Falcon POSTs to http://server.example/, http://api.rebate-app.example/ (6000-6002) and
 * http://statistics.rebate-app.example/ (4000), parsed as RequestHeadModel writes them and answered as
 * ResponeReplyModel/CryptionUtils read them. Actions: 1000 session; 4000 usage report; 2000 register, 2001 SMS code,
 * 2002 verify code, 2003 login, 2004 auto login, 2005 bind third party, 2006 third-party login, 2007 logout,
 * 2008 new password, 2009 user info, 2010 orders, 2011 income, 2012 withdrawals, 2013 withdraw; 3000 home modules,
 * 3001 Taobao search URL, 3003 goods by category, 3004 poster, 3005 high-commission offer, 3006 goods search,
 * 3007 shops by category, 3008 shop search; 5000 messages, 5001 push id; 6000 home, 6001 hot goods,
 * 6002 special-topic goods; 1006/1007/1009 order reports.
 * Also http://updates.example/index.php (update check), http://updates.example/*.apk (update package) and
 * http://img.example/RRGGBB/WxH.png (solid-colour PNGs).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * handle() and most test methods are synchronized on the server, so the maps of sessions, users,
 * tokens, SMS codes, records and cached replies are shared under that one lock. For a Falcon post,
 * the two bytes at offsets 32-33 give the action; falcon() runs call(), where each failed check()
 * throws Fail with a status code, then gzips and Base64-encodes the status, message and data
 * behind the action bytes, a mode byte of 2 and 17 random letters. Replies are cached by the MD5
 * of the request body, so an identical resend gets the same bytes; action 1000 is never cached.
 * Any action but 1000 fails with status 5 unless its first 32 bytes name a session from 1000, and
 * the user's own data needs a token issued by a login, register, bind or new-password action.
 * Goods, orders and incomes are computed from the seed arrays in the constructor and addUser.
 */
public class StandInServer implements HttpHandler {
    static final String SERVER = "server.example", API = "api.rebate-app.example", STATS = "statistics.rebate-app.example";
    static final String IMG = "http://img.example/", UPDATES = "updates.example";
    static final long T0 = 1467331200L; // 2016-07-01, base of the seeded dates (seconds)
    static final String TRACK = "&ali_trackid=2:mm_26632258_3504122_32538762"; // Taobao and Tmall goods links carry a tracking id

    // Seeds: goods are adjective x category; category k is sold by shop k.
    static final String[] CATS = {"连衣裙", "T恤", "运动鞋", "双肩包", "蓝牙耳机", "保温杯"};
    static final String[] ADJS = {"夏季新款", "经典款", "轻便透气", "韩版时尚", "加厚耐用"};
    static final String[] COLOURS = {"e86a92", "5b8def", "3cb371", "c08040", "7b68ee", "20b2aa"};
    static final String[] SHOPS = {"优雅女装旗舰店", "潮流T恤专营店", "户外运动自营店", "时尚箱包官方店", "智能数码旗舰店", "品质生活家居馆"};
    static final String[] PLATFORM_COLOURS = {"ff0036", "ff5000", "e4393c"}; // 1 天猫, 2 淘宝, 3 京东
    // Specials {id, resource_type, child cids...}; child cid 1-6 = CATS, 11-12 = shop categories.
    static final int[][] SPECIALS = {{101, 2, 1, 2, 3, 4}, {102, 2, 5, 6}, {201, 4, 12, 11}};
    static final String[] SPECIAL_TITLES = {"服饰鞋包", "数码家居", "品牌好店"};
    // Home items {list, title, sub_title, type, special id or jump page, colour}.
    static final String[][] HOME = {
            {"actvity_banners", "夏日服饰特卖", "", "2", "101", "ff7f50"},
            {"actvity_banners", "新人返利指南", "", "3", "guide", "6495ed"},
            {"actvity_banners", "淘宝搜索领返利", "", "1", "", "ff8c00"},
            {"main_list", "服饰鞋包", "最高返30%", "2", "101", "e86a92"},
            {"main_list", "数码家居", "爆款直降", "2", "102", "7b68ee"},
            {"main_list", "品牌好店", "店铺返利", "4", "201", "c08040"},
            {"main_list", "淘宝搜索", "搜索领返利", "1", "", "ff5000"},
            {"main_list", "返利攻略", "新手必看", "3", "strategy", "3cb371"},
            {"main_list", "京东好店", "自营精选", "4", "201", "e4393c"},
            {"bottom_banners", "品牌好店 每日上新", "", "4", "201", "20b2aa"}};
    static final String[][] DOMAINS = {{"buy.m.tmall.com", "/order/confirmOrderWap.htm", "1", "1"},
            {"h5.m.taobao.com", "/cart/order.html", "2", "2"}, {"p.m.jd.com", "/norder/order.action", "3", "3"}};
    static final String[] ORDER_STATES = {"订单失效", "待完成", "待返利", "已返利"};
    static final String[] NOTICES = {"返利到账提醒：您的订单返利已到账，请到我的账户查看。", "提现规则调整：单笔提现金额不低于10元。",
            "夏季大促开启：服饰鞋包最高返30%。", "新版本上线：订单追踪更及时。"};

    static class Goods {
        int i, cat, platform, sales;
        String id, title, url;
        double price, rate, hc;
    }

    static class Sess {
        String phone, code, token;
        int type;
        boolean verified;
    }

    static class User {
        int id;
        String phone, pwd;
        double balance;
        List<JSONObject> orders = new ArrayList<>(), incomes = new ArrayList<>(), cash = new ArrayList<>();
        Map<Integer, String> third = new HashMap<>();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    private HttpServer http;
    private final Random rnd = new Random();
    private final List<Goods> goods = new ArrayList<>();
    private final Map<String, Sess> sessions = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<Integer, List<JSONObject>> records = new HashMap<>();
    private final Map<String, byte[]> replies = new LinkedHashMap<String, byte[]>() { // answers kept for Volley's resend
        protected boolean removeEldestEntry(Map.Entry<String, byte[]> e) {
            return size() > 64;
        }
    };
    private int newestCode = 7;
    private String newestName = "1.1.2";
    private boolean forceUpdate;
    private boolean currentWithData;
    private byte[] apk;
    private int failAction; // failNext: the next Falcon post of this action gets HTTP 500

    public StandInServer() {
        for (int i = 0; i < CATS.length * ADJS.length; i++) {
            Goods g = new Goods();
            g.i = i;
            g.cat = i % CATS.length;
            g.title = ADJS[i / CATS.length] + CATS[g.cat];
            g.id = String.valueOf(520001000 + i);
            g.platform = 1 + i % 3;
            g.price = 19.9 + (i * 37) % 200;
            g.rate = 5 + (i * 7) % 26;
            g.hc = i % 4 == 0 ? g.rate + 15 : 0;
            g.sales = 50 + (i * 2731) % 30000;
            g.url = g.platform == 1 ? "http://detail.m.tmall.com/item.htm?id=" + g.id + TRACK
                    : g.platform == 2 ? "http://h5.m.taobao.com/awp/core/detail.htm?id=" + g.id + TRACK
                    : "http://item.m.jd.com/product/" + g.id + ".html";
            goods.add(g);
        }
    }

    // ---- API for tests ----

    public synchronized StandInServer start() {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        http.createContext("/", this);
        http.start();
        return this;
    }

    public synchronized void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The last SMS code sent to this phone (2001), or null. */
    public synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    /** Adds a user with a plain password (stored as the app sends it), a balance and a seeded history; returns its id. */
    public synchronized int addUser(String phone, String password, double balance) {
        User u = newUser(phone, md5hex(("rhino" + password).getBytes(StandardCharsets.UTF_8)));
        u.balance = balance;
        for (int i = 0; i < 12; i++) {
            Goods g = goods.get((u.id * 7 + i) % goods.size());
            double c = round2(g.price * g.rate / 100);
            u.orders.add(o("platform_type", g.platform, "order_date", T0 - i * 72000L, "order_id", String.valueOf(u.id * 100000L + i),
                    "goods_name", g.title, "order_status", ORDER_STATES[i % 4], "commission", c, "price", g.price));
            if (i < 11) {
                u.incomes.add(o("platform_icon", platformIcon(g.platform), "platform_type", g.platform, "date", T0 - i * 86400L,
                        "commission", c, "status", i % 5 == 4 ? 1 : 3));
            }
            if (i < 3) {
                u.cash.add(o("platform_icon", "", "platform_type", 0, "date", T0 - i * 604800L, "commission", 10.0 * (i + 1), "status", 3 - i));
            }
        }
        return u.id;
    }

    /** A user's balance, NaN for an unknown phone. */
    public synchronized double balance(String phone) {
        User u = users.get(phone);
        return u == null ? Double.NaN : u.balance;
    }

    /** Request payloads received for an action (4000, 5001, 1006, 1007, 1009), oldest first. */
    public synchronized List<JSONObject> records(int action) {
        List<JSONObject> l = records.get(action);
        return l == null ? new ArrayList<JSONObject>() : new ArrayList<>(l);
    }

    public synchronized boolean knowsSession(String session) {
        return sessions.containsKey(session);
    }

    /** The version the update check offers; offered only when newer than the app's versionCode (default 7, not newer). */
    public synchronized void setNewestVersion(int code, String name, boolean force) {
        newestCode = code;
        newestName = name;
        forceUpdate = force;
    }

    /** Answers the next Falcon post of this action with HTTP 500, as a failing server does. */
    public synchronized void failNext(int action) {
        failAction = action;
    }

    /** Whether the update check answers an app that has the newest version with success and that version's data, as some servers do (default: err_code 1). */
    public synchronized void setCurrentWithData(boolean withData) {
        currentWithData = withData;
    }

    /** Bytes served as the update package (default: a generated 64 KB zip). */
    public synchronized void setApk(byte[] bytes) {
        apk = bytes;
    }

    // ---- HTTP ----

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            URI u = ex.getRequestURI();
            String host = u.getHost() != null ? u.getHost() : String.valueOf(ex.getRequestHeaders().getFirst("Host")).split(":")[0];
            byte[] in = readAll(ex.getRequestBody());
            ex.getResponseHeaders().set("Cache-Control", "no-store");
            if (host.equals(SERVER) || host.equals(API) || host.equals(STATS)) {
                if (failAction != 0 && in.length >= 34 && ((in[32] & 0xff) << 8 | in[33] & 0xff) == failAction) {
                    failAction = 0;
                    send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.UTF_8), 0);
                    return;
                }
                String key = md5hex(in);
                byte[] out = replies.get(key);
                if (out == null) {
                    out = falcon(host, ex.getRequestMethod(), in);
                    if (in.length < 34 || in[32] != 3 || in[33] != (byte) 0xe8) { // not 1000: a replayed 1000 asks for a new session
                        replies.put(key, out);
                    }
                }
                send(ex, 200, "application/octet-stream", out, 0);
            } else if (host.equals(UPDATES) && u.getPath().endsWith(".apk")) {
                String range = ex.getRequestHeaders().getFirst("Range");
                int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
                byte[] b = apk != null ? apk : (apk = defaultApk());
                if (from > 0 && from < b.length) {
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (b.length - 1) + "/" + b.length);
                }
                send(ex, from > 0 && from < b.length ? 206 : 200, "application/vnd.android.package-archive", b, from < b.length ? from : 0);
            } else if (host.equals(UPDATES)) {
                send(ex, 200, "application/json; charset=utf-8", update(in.length == 0 ? new JSONObject() : new JSONObject(text(in))).toString().getBytes(StandardCharsets.UTF_8), 0);
            } else if (host.equals("img.example") && u.getPath().matches("/[0-9a-fA-F]{6}/\\d{1,3}x\\d{1,3}\\.png")) {
                String[] p = u.getPath().split("[/x.]");
                ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400"); // images are cached, as an image server's are
                send(ex, 200, "image/png", png(Integer.parseInt(p[1], 16), Integer.parseInt(p[2]), Integer.parseInt(p[3])), 0);
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), 0);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b, int from) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length - from == 0 ? -1 : b.length - from);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b, from, b.length - from);
        }
    }

    JSONObject update(JSONObject q) {
        if (newestCode <= q.optInt("versionCode", 0) && !currentWithData) {
            return o("err_code", 1, "msg", "已是最新版本");
        }
        return o("err_code", 0, "data", o("rsurl", "http://" + UPDATES + "/rhino_" + newestCode + ".apk", "appdesc",
                "1. 订单追踪更及时\n2. 修复已知问题", "Version_Name", newestName, "name", "超级返", "forceUpdate", forceUpdate ? 1 : 0,
                "Version_Code", newestCode));
    }

    // ---- Falcon ----

    byte[] falcon(String host, String method, byte[] req) throws IOException {
        int action = req.length >= 34 ? (req[32] & 0xff) << 8 | req[33] & 0xff : 0;
        int status = 0;
        Object data;
        try {
            data = call(host, method, action, req);
        } catch (Fail f) {
            status = f.code;
            data = JSONObject.NULL;
        }
        String msg;
        try {
            Class<?> c = Class.forName("cn.zalvovo.rhino.util.RhinoError$FalconError");
            msg = (String) c.getField("msg").get(c.getMethod("getError", int.class).invoke(null, status));
        } catch (Exception e) {
            msg = status == 0 ? "OK" : "未知错误";
        }
        byte[] body = Base64.getEncoder().encode(gzip(o("status", status, "msg", msg, "data", data).toString().getBytes(StandardCharsets.UTF_8)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(action >> 8);
        out.write(action);
        out.write(2);
        for (int i = 0; i < 17; i++) {
            out.write('a' + rnd.nextInt(26));
        }
        out.write(body);
        return out.toByteArray();
    }

    Object call(String host, String method, int action, byte[] req) {
        check(method.equals("POST"), 11);
        check(req.length > 0, 12);
        check(req.length >= 42, 4);
        int len = (req[39] & 0xff) << 8 | req[40] & 0xff, start = req[34], mode = req[41];
        check(len > 0, 12);
        check(req.length - len - 42 >= 18 && req.length - len - 42 <= 20, 4);
        byte[] body = Arrays.copyOfRange(req, req.length - len, req.length);
        check(start >= 0 && start <= 28, 6);
        check(md5hex(body).substring(start, start + 4).equalsIgnoreCase(new String(req, 35, 4, StandardCharsets.ISO_8859_1)), 7);
        check(mode == 1 || mode == 2, 3);
        String sid = new String(req, 0, 32, StandardCharsets.ISO_8859_1);
        Sess s = sessions.get(sid);
        check(action == 1000 || s != null, 5);
        check(host.equals(action == 4000 ? STATS : action >= 6000 && action <= 6002 ? API : SERVER), 2);
        JSONObject q;
        try {
            q = new JSONObject(text(mode == 1 ? Base64.getDecoder().decode(body) : gunzip(body)));
        } catch (IOException | IllegalArgumentException e) {
            throw new Fail(8);
        } catch (Exception e) {
            throw new Fail(1);
        }
        if (action == 4000 || action == 5001 || action == 1006 || action == 1007 || action == 1009) {
            List<JSONObject> l = records.get(action);
            if (l == null) {
                records.put(action, l = new ArrayList<>());
            }
            l.add(q);
        }
        switch (action) {
            case 1000: {
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, new Sess());
                JSONArray d = new JSONArray();
                for (String[] r : DOMAINS) {
                    d.put(o("domain", r[0], "path", r[1], "sales_platform", Integer.parseInt(r[2]), "url_id", Integer.parseInt(r[3])));
                }
                return o("session", id, "domains_list", d);
            }
            case 2007:
                tokens.remove(s.token);
                s.token = null;
                return new JSONArray();
            case 4000:
            case 5001:
                return new JSONArray();
            case 1006:
            case 1007:
                return new JSONObject();
            case 1009: {
                User u = user(q, 200401);
                for (String id : str(q, "orderIds").split(",")) {
                    if (!id.trim().isEmpty()) {
                        u.orders.add(0, o("platform_type", q.optInt("salesPlatformId") == 3 ? 3 : 1, "order_date", q.optLong("ts") / 1000,
                                "order_id", id.trim(), "goods_name", "", "order_status", ORDER_STATES[1], "commission", 0.0, "price", 0.0));
                    }
                }
                return new JSONObject();
            }
            case 2001: {
                String phone = str(q, "account");
                int type = q.optInt("type");
                User u = users.get(phone);
                check(phone.matches("1\\d{10}"), 200104);
                check(type != 1 || u == null, 200001);
                check(type != 5 || u == null || !u.third.containsKey(q.optInt("thirdparty")), 200501);
                check(type == 1 || type == 5 || u != null, 200504);
                s.phone = phone;
                s.type = type;
                s.verified = false;
                s.code = String.format("%06d", rnd.nextInt(1000000));
                lastCodes.put(phone, s.code);
                return new JSONArray();
            }
            case 2002:
                check(s.code != null && s.code.equals(str(q, "checksum")), 200201);
                s.code = null;
                s.verified = true;
                return o("is_show_invite_input", s.type == 1);
            case 2000: {
                String phone = str(q, "account"), inviter = str(q, "inviter");
                check(s.verified && (s.type == 1 || s.type == 5) && phone.equals(s.phone), 200005);
                check(!users.containsKey(phone), 200001);
                check(!str(q, "pwd").isEmpty(), 200003);
                check(inviter.isEmpty() || users.containsKey(inviter), 200006);
                s.verified = false;
                return login(s, newUser(phone, str(q, "pwd")));
            }
            case 2003: {
                User u = users.get(str(q, "account"));
                check(u != null && u.pwd.equalsIgnoreCase(str(q, "pwd")), 200301);
                return login(s, u);
            }
            case 2004:
            case 2009: {
                User u = user(q, action == 2004 ? 200401 : 200901);
                s.token = str(q, "token");
                return userJson(u, s.token);
            }
            case 2005: {
                check(s.verified && s.type == 5, 200005);
                User u = users.get(s.phone);
                check(u != null, 200504);
                u.third.put(q.optInt("account_type"), str(q, "account_id"));
                s.verified = false;
                return login(s, u);
            }
            case 2006:
                for (User u : users.values()) {
                    if (str(q, "account_id").equals(u.third.get(q.optInt("account_type")))) {
                        return login(s, u);
                    }
                }
                throw new Fail(200605);
            case 2008: {
                User u = s.verified && s.type == 3 ? users.get(s.phone) : null;
                check(u != null, 200802);
                check(!str(q, "pwd").isEmpty(), 200801);
                u.pwd = str(q, "pwd");
                tokens.values().removeIf(x -> x == u);
                s.verified = false;
                return login(s, u);
            }
            case 2010: {
                int st = q.optInt("status");
                List<JSONObject> l = new ArrayList<>();
                for (JSONObject r : user(q, 200401).orders) {
                    if (st == 0 || st <= 4 && ORDER_STATES[st - 1].equals(r.optString("order_status"))) {
                        l.add(r);
                    }
                }
                return list(l, q);
            }
            case 2011:
                return list(user(q, 200401).incomes, q);
            case 2012:
                return list(user(q, 200401).cash, q);
            case 2013: {
                User u = user(q, 200401);
                double money = q.optDouble("money", 0);
                check(q.optInt("uid") == u.id, 200902);
                check(s.verified && s.type == 4 && u.phone.equals(s.phone), 200201);
                check(money > 0, 201301);
                check(!str(q, "alipay_account").isEmpty(), 201302);
                check(!str(q, "alipay_name").isEmpty(), 201303);
                check(money <= u.balance + 1e-9, 201304);
                u.balance = round2(u.balance - money);
                u.cash.add(0, o("platform_icon", "", "platform_type", 0, "date", System.currentTimeMillis() / 1000, "commission", money, "status", 1));
                s.verified = false;
                return userJson(u, str(q, "token"));
            }
            case 3000: {
                JSONArray mods = new JSONArray();
                for (int k = 0; k < SPECIALS.length; k++) {
                    JSONArray cls = new JSONArray();
                    for (int j = 2; j < SPECIALS[k].length; j++) {
                        cls.put(o("cid", SPECIALS[k][j], "section_id", SPECIALS[k][0], "name", childTitle(SPECIALS[k][j])));
                    }
                    mods.put(o("mod_id", SPECIALS[k][0], "sort", k + 1, "style", SPECIALS[k][1], "tag", SPECIAL_TITLES[k],
                            "sections", new JSONArray().put(o("classifies", cls))));
                }
                return o("list", mods);
            }
            case 3001:
                check(!str(q, "keyWord").isEmpty(), 100001);
                return o("url", "https://ai.m.taobao.com/search.html?pid=YOUR_PID&q=" + enc(str(q, "keyWord")));
            case 3003: {
                int mod = q.optInt("mod_id"), cid = q.optInt("cid");
                return goodsPage(g -> (mod == 0 || inSpecial(mod, g.cat + 1)) && (cid == 0 || g.cat + 1 == cid), null, q);
            }
            case 3004:
                return o("poster", img("e82b55", 600, 600), "link", "http://rebate.example/activity/newparty.html");
            case 3005:
                for (Goods g : goods) {
                    if (g.id.equals(str(q, "goodsId")) && g.hc > 0) {
                        return o("current_price", g.price, "commission_rate", g.hc, "item_url", g.url);
                    }
                }
                throw new Fail(300501);
            case 3006: {
                String kw = str(q, "keyword"), sort = str(q, "sort");
                int sec = q.optInt("sectionId");
                Comparator<Goods> c = sort.equals("sales") || sort.isEmpty() ? Comparator.comparingInt(g -> g.sales) // default: sales, descending
                        : sort.equals("commission_rate") ? Comparator.comparingDouble(g -> g.rate)
                        : sort.equals("price") ? Comparator.comparingDouble(g -> g.price) : null;
                if (c != null && !str(q, "type").equals("asc")) {
                    c = c.reversed();
                }
                return goodsPage(g -> (g.title.contains(kw) || SHOPS[g.cat].contains(kw))
                        && (sec == 0 || inSpecial(sec, g.cat + 1) || inSpecial(sec, g.cat < 4 ? 12 : 11)), c, q);
            }
            case 3007:
            case 3008: {
                String kw = str(q, "keyword");
                int cid = q.optInt("cid"), n = q.optInt("goods_num", 3);
                List<JSONObject> l = new ArrayList<>();
                for (int k = 0; k < SHOPS.length; k++) {
                    if (action == 3007 ? cid == 0 || cid == (k < 4 ? 12 : 11) : SHOPS[k].contains(kw) || CATS[k].contains(kw)) {
                        JSONArray gl = new JSONArray();
                        double sum = 0;
                        int count = 0;
                        for (Goods g : goods) {
                            if (g.cat == k) {
                                sum += g.rate;
                                if (count++ < n) {
                                    gl.put(goodsList(g));
                                }
                            }
                        }
                        l.add(o("shop_id", String.valueOf(8800 + k), "shop_name", SHOPS[k], "logo", img(COLOURS[k], 80, 80),
                                "commission_rate_avg", round2(sum / count), "shop_url", "https://shop.m.jd.com/?shopId=" + (8800 + k), "goods_list", gl));
                    }
                }
                l.sort(Comparator.comparingDouble((JSONObject r) -> r.optDouble("commission_rate_avg")).reversed());
                return list(l, q);
            }
            case 5000: {
                user(q, 200401);
                int type = q.optInt("msg_type");
                List<JSONObject> l = new ArrayList<>();
                for (int i = 0; i < 16; i++) {
                    int t = i < 12 ? 1 : 2;
                    if (type == 0 || type == t) {
                        l.add(o("img_url", t == 2 ? img(COLOURS[i % 6], 320, 160) : "",
                                "img_alt", t == 1 ? "系统公告" + (12 - i) : "活动推荐" + (16 - i), "msg_time", T0 - i * 86400L,
                                "msg_con", NOTICES[i % NOTICES.length], "msg_url", t == 2 ? "http://rebate.example/activity/" + (i + 1) + ".html" : ""));
                    }
                }
                return new JSONArray(page(l, q.optInt("page", 1), q.optInt("size", 10)));
            }
            case 6000: {
                JSONObject home = o("actvity_banners", new JSONArray(), "main_list", new JSONArray(), "bottom_banners", new JSONArray());
                for (String[] h : HOME) {
                    int type = Integer.parseInt(h[3]), sp = type == 2 || type == 4 ? Integer.parseInt(h[4]) : 0;
                    JSONArray childs = new JSONArray();
                    for (int[] r : SPECIALS) {
                        for (int j = 2; r[0] == sp && j < r.length; j++) {
                            childs.put(o("id", r[j], "title", childTitle(r[j])));
                        }
                    }
                    home.optJSONArray(h[0]).put(o("title", h[1], "sub_title", h[2], "type", type, "picture", img(h[5], 720, 280),
                            "jump_url", type == 3 ? "http://rebate.example/activity/" + h[4] + ".html" : "",
                            "special", o("id", sp, "resource_type", type, "childs", childs)));
                }
                return home;
            }
            case 6001: {
                List<Goods> all = new ArrayList<>(goods);
                all.sort(Comparator.comparingInt((Goods g) -> g.sales).reversed());
                JSONArray l = new JSONArray();
                for (Goods g : slice(all, q.optInt("start_num"), q.optInt("page_size", 6))) {
                    l.put(o("goods_id", Integer.parseInt(g.id), "name", g.title, "price", g.price, "sales_volume", g.sales,
                            "commission_rate", g.rate, "campagin_url", g.url, "thumb_pic", img(COLOURS[g.cat], 240, 240), "sales_platform", g.platform));
                }
                return o("total_size", all.size(), "goods_list", l);
            }
            case 6002: {
                int sp = q.optInt("special_id"), cid = q.optInt("child_id");
                List<Goods> all = new ArrayList<>();
                for (Goods g : goods) {
                    if ((sp == 0 || inSpecial(sp, g.cat + 1)) && (cid == 0 || cid == g.cat + 1)) {
                        all.add(g);
                    }
                }
                JSONArray l = new JSONArray();
                for (Goods g : slice(all, q.optInt("start_num"), q.optInt("page_size", 10))) {
                    l.put(o("goods_id", g.id, "campagin_url", g.url, "name", g.title, "thumb_pic", img(COLOURS[g.cat], 240, 240),
                            "origial_price", round2(g.price * 1.3), "price", g.price, "commission_rate", g.rate, "shop_name", SHOPS[g.cat],
                            "platform_icon", platformIcon(g.platform), "sales_platform", g.platform, "order_volume_30days", g.sales / 3,
                            "sales_volume_30days", g.sales));
                }
                return o("goods_list", l, "total", all.size());
            }
            default:
                throw new Fail(2);
        }
    }

    private User newUser(String phone, String pwd) {
        User u = new User();
        u.id = 10001 + users.size();
        u.phone = phone;
        u.pwd = pwd;
        users.put(phone, u);
        return u;
    }

    private JSONObject login(Sess s, User u) {
        s.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(s.token, u);
        return userJson(u, s.token);
    }

    private User user(JSONObject q, int code) {
        User u = tokens.get(str(q, "token"));
        check(u != null, code);
        return u;
    }

    private static JSONObject userJson(User u, String token) {
        double income = 0, await = 0;
        for (JSONObject r : u.incomes) {
            income += r.optInt("status") == 3 ? r.optDouble("commission") : 0;
        }
        for (JSONObject r : u.orders) {
            String st = r.optString("order_status");
            await += st.equals(ORDER_STATES[1]) || st.equals(ORDER_STATES[2]) ? r.optDouble("commission") : 0;
        }
        return o("token", token, "user_id", String.valueOf(u.id), "account", u.phone, "balance", u.balance,
                "commission_income", round2(income), "commission_await", round2(await));
    }

    private JSONObject goodsPage(Predicate<Goods> keep, Comparator<Goods> order, JSONObject q) {
        List<Goods> all = new ArrayList<>();
        for (Goods g : goods) {
            if (keep.test(g)) {
                all.add(g);
            }
        }
        if (order != null) {
            all.sort(order);
        }
        List<JSONObject> l = new ArrayList<>();
        for (Goods g : all) {
            l.add(goodsList(g));
        }
        return list(l, q);
    }

    private static JSONObject goodsList(Goods g) {
        return o("goods_id", g.id, "item_url", g.url, "title", g.title, "pic", img(COLOURS[g.cat], 240, 240), "price", round2(g.price * 1.3),
                "current_price", g.price, "commission_rate", g.rate, "seller_nick", SHOPS[g.cat], "shop_type", g.platform,
                "platform_icon", platformIcon(g.platform), "order_volume", g.sales / 3, "volume", g.sales,
                "event_start", T0, "event_end", T0 + 30 * 86400L, "sort_type", "");
    }

    private static JSONObject list(List<JSONObject> all, JSONObject q) {
        return o("list", new JSONArray(page(all, q.optInt("page", 1), q.optInt("size", 10))), "total", String.valueOf(all.size()));
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        return slice(all, (Math.max(page, 1) - 1) * size, size);
    }

    static <T> List<T> slice(List<T> all, int start, int n) {
        return start < 0 || n <= 0 || start >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(start, Math.min(all.size(), start + n)));
    }

    static boolean inSpecial(int special, int cid) {
        for (int[] r : SPECIALS) {
            for (int j = 2; r[0] == special && j < r.length; j++) {
                if (r[j] == cid) {
                    return true;
                }
            }
        }
        return false;
    }

    static String childTitle(int cid) {
        return cid <= CATS.length ? CATS[cid - 1] : cid == 11 ? "数码家居店" : "服饰鞋包店";
    }

    static String img(String colour, int w, int h) {
        return IMG + colour + "/" + w + "x" + h + ".png";
    }

    static String platformIcon(int platform) {
        return img(PLATFORM_COLOURS[(platform + 2) % 3], 40, 40);
    }

    // ---- helpers ----

    static void check(boolean ok, int code) {
        if (!ok) {
            throw new Fail(code);
        }
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                j.put((String) kv[i], kv[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return j;
    }

    static String str(JSONObject q, String key) {
        return q.isNull(key) ? "" : q.optString(key);
    }

    static double round2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String text(byte[] b) {
        return new String(b, StandardCharsets.UTF_8);
    }

    static String md5hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static byte[] gzip(byte[] b) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(b);
        }
        return out.toByteArray();
    }

    static byte[] gunzip(byte[] b) throws IOException {
        return readAll(new GZIPInputStream(new ByteArrayInputStream(b)));
    }

    static byte[] png(int rgb, int w, int h) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        byte[] row = new byte[1 + 3 * w];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] defaultApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] payload = new byte[65536];
        new Random(7).nextBytes(payload);
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("assets/payload.bin"));
            z.write(payload);
        }
        return out.toByteArray();
    }
}
