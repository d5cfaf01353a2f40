/*
 * Checks the app's request protocol end to end against the StandInServer that setUp fetches before
 * each test. It covers opening a session and the cached copy of its request, a usage report the
 * server records, the byte layout of request and reply headers, the body ciphers, cancellation,
 * protocol error codes, a refused connection and JsonResolver's mapping. Listener callbacks copy
 * their arguments into a Result, whose code stays at Integer.MIN_VALUE until onResponseSuccess
 * runs, and the tests poll that through until. header() and postRaw() build and send raw action
 * 1000 requests through FalconShell, so single header fields can be made wrong.
 */
package cn.zalvovo.rhino.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static cn.zalvovo.rhino.StandIn.until;

import android.util.Base64;

import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.InitializeEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHome;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.CacheUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import sydelio.sydelio.encryption.Cipher;
import sydelio.sydelio.encryption.FalconCipher;
import sydelio.sydelio.encryption.FalconCipherFactory;
import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.utils.MD5Util;
import sydelio.sydelio.volley.FalconVolley;
import sydelio.sydelio.volley.falcon.CryptionUtils;
import sydelio.sydelio.volley.falcon.FalconResponseListener;
import sydelio.sydelio.volley.falcon.FalconShell;

/**
 * The session (1000) and usage reports (4000) through the app's own API against the stand-in, and the protocol
 * rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class FalconProtocolTest {

    private StandInServer server;

    /** What a listener was handed. */
    static class Result<T> {
        T entry;
        /**
         * Integer.MIN_VALUE means onResponseSuccess has not run yet; the codes the tests expect
         * (0, 4, 7) all differ from it.
         */
        int code = Integer.MIN_VALUE;
        String msg;
        boolean netError;
    }

    @Before
    public void setUp() {
        server = StandIn.get();
    }

    /**
     * Opens a session through the app's own API and polls until the listener has stored a code;
     * this listener overrides only onResponseSuccess, so a network error leaves the code at the
     * sentinel.
     */
    private Result<InitializeEntry> openSession() throws Exception {
        final Result<InitializeEntry> r = new Result<>();
        RhinoServerApi.InitializationSession(RuntimeEnvironment.getApplication(), new FalconResponseListener<InitializeEntry>() {
            @Override
            public void onResponseSuccess(InitializeEntry entry, int code, String msg) {
                r.entry = entry;
                r.code = code;
                r.msg = msg;
            }
        });
        until(() -> r.code != Integer.MIN_VALUE);
        return r;
    }

    @Test
    public void sessionIsOpenedAndItsRequestCached() throws Exception {
        Result<InitializeEntry> r = openSession();
        assertEquals(0, r.code);
        assertEquals(32, r.entry.session.length());
        assertTrue(server.knowsSession(r.entry.session));
        assertTrue(r.entry.domains_list.size() > 0);
        // RhinoApplication's extra implementation keeps the whole 1000 request for a replay.
        byte[] cached = Base64.decode(CacheUtils.readFile("cacheSeesion"), Base64.DEFAULT);
        // The first 32 bytes of the cached request are its session field, here the same fixed
        // session string that header() puts in action 1000 requests.
        assertEquals("00000000000000000000000000000001", new String(cached, 0, 32));
        // Bytes 32 and 33 hold the action ID high byte first: 0x03 and 0xE8 give 3 * 256 + 232 =
        // 1000; the & 0xff keeps 0xE8, a negative Java byte, from sign-extending.
        assertEquals(1000, ((cached[32] & 0xff) << 8) | (cached[33] & 0xff));
    }

    @Test
    public void usageReportReachesTheStandIn() throws Exception {
        CacheDataManager.getInstance().setSessionId(openSession().entry.session);
        // Counted first so that records left by earlier tests don't shift the index read below.
        final int before = server.records(4000).size();
        new AcountController()._reportAcount(new CountBehaviorEntry(RuntimeEnvironment.getApplication(), 6, 2, "鞋"));
        until(() -> server.records(4000).size() == before + 1);
        JSONObject report = server.records(4000).get(before);
        assertEquals(6, report.getInt("module"));
        assertEquals(2, report.getInt("action"));
        assertEquals("鞋", report.getString("value"));
    }

    @Test
    public void headerIsWrittenInFieldOrder() {
        RequestHeadModel h = new RequestHeadModel();
        h.session = "0123456789abcdef0123456789abcdef";
        h.actionId = 3006;
        h.checkCodestart = 5;
        h.checkCode = "a1b2";
        h.bodyLength = 300;
        h.encryptMode = 2;
        h.reserve = "RESERVE_RESERVE_1234";
        // Layout: session 32 bytes, action 2, check code start 1, check code 4, body length 2,
        // encrypt mode 1 and reserve 20, which makes 62 in all.
        byte[] b = h.writeConfig(h);
        assertEquals(62, b.length);
        assertEquals(h.session, new String(b, 0, 32));
        // 3006 is 0x0BBE, written high byte first, then the check code start 5 as one byte.
        assertArrayEquals(new byte[]{0x0b, (byte) 0xbe, 5}, new byte[]{b[32], b[33], b[34]});
        assertEquals("a1b2", new String(b, 35, 4));
        // Body length 300 is 0x012C, high byte first, then encrypt mode 2.
        assertArrayEquals(new byte[]{0x01, 0x2c, 2}, new byte[]{b[39], b[40], b[41]});
        assertEquals(h.reserve, new String(b, 42, 20));
    }

    @Test
    public void headerIsReadWholeFromATricklingStreamAndAShortOneFails() throws Exception {
        ResponeReplyModel h = new ResponeReplyModel();
        h.actionId = 3006;
        h.encryptMode = 2;
        h.reserve = "RESERVE_RESERVE_1";
        byte[] b = h.writeConfig(h);
        // Each read yields at most three bytes, so readConfig gets the whole header only if it
        // keeps reading until every field is full.
        ResponeReplyModel read = (ResponeReplyModel) h.readConfig(trickle(b), ResponeReplyModel.class);
        assertEquals(2, read.encryptMode);
        assertEquals(h.reserve, read.reserve);
        // Ten bytes are fewer than the header needs, and the read must end in IOException rather
        // than a partly filled model.
        assertThrows(IOException.class, () -> h.readConfig(trickle(Arrays.copyOf(b, 10)), ResponeReplyModel.class));
    }

    /** A stream that hands out at most three bytes a read, as a network stream may. */
    private static DataInputStream trickle(byte[] b) {
        return new DataInputStream(new FilterInputStream(new ByteArrayInputStream(b)) {
            @Override
            public int read(byte[] buffer, int off, int len) throws IOException {
                // Returning fewer bytes than asked is allowed for InputStream.read, so a reader
                // that assumes one full read would lose the rest of the header.
                return super.read(buffer, off, Math.min(len, 3));
            }
        });
    }

    @Test
    public void bodyCiphersReadWhatTheirCounterpartsWrite() throws Exception {
        FalconCipher gzip = FalconCipherFactory.getInstance().getCipher(Cipher.GZIP);
        assertEquals("返利 1009", gzip.descrypt(gzip.encrypte("返利 1009")));


        // An RSA (mode 9) body is sealed with the server's private key and opened with the app's public key.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 1024-bit key with PKCS#1 padding seals up to 128 - 11 = 117 bytes in one block, and
        // the 12-byte body fits.
        generator.initialize(1024);
        KeyPair server = generator.generateKeyPair();
        // publickey is a static field seen by every other test, so the app's value is put back in
        // finally.
        String appKey = RhinoServerApi.publickey;
        RhinoServerApi.publickey = Base64.encodeToString(server.getPublic().getEncoded(), Base64.NO_WRAP);
        try {
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(javax.crypto.Cipher.ENCRYPT_MODE, server.getPrivate());
            byte[] body = Base64.encode(rsa.doFinal("{\"status\":0}".getBytes()), Base64.NO_WRAP);
            assertEquals("{\"status\":0}", CryptionUtils.decode(body, 9));
        } finally {
            RhinoServerApi.publickey = appKey;
        }
    }

    @Test
    public void cancelledRequestsReachNoListener() throws Exception {
        byte[] json = "{}".getBytes();
        // Base64 of the 2-byte body "{}" is 4 characters, so this is the correct body length.
        RequestHeadModel h = header(json, Base64.encode(json, Base64.NO_WRAP).length, true);
        final Result<List<Object>> cancelled = new Result<>();
        FalconShell.post("http://server.example/", h, new ResponeReplyModel(), json, record(cancelled));
        new FalconVolley(RuntimeEnvironment.getApplication()).cancel();
        // An identical request is sent and awaited after the cancel, so the cancelled one has had
        // as long to deliver a callback.
        postRaw(h, json);
        final long end = System.currentTimeMillis() + 1000;
        // Allows at most about one more second for a late callback from the cancelled request.
        until(() -> cancelled.code != Integer.MIN_VALUE || cancelled.netError || System.currentTimeMillis() > end);
        assertEquals(Integer.MIN_VALUE, cancelled.code);
        assertFalse(cancelled.netError);
    }

    private Result<List<Object>> postRaw(RequestHeadModel h, byte[] json) throws Exception {
        final Result<List<Object>> r = new Result<>();
        FalconShell.post("http://server.example/", h, new ResponeReplyModel(), json, record(r));
        until(() -> r.netError || r.code != Integer.MIN_VALUE);
        return r;
    }

    private static FalconResponseListener<List<Object>> record(final Result<List<Object>> r) {
        return new FalconResponseListener<List<Object>>() {
            @Override
            public void onResponseSuccess(List<Object> entry, int code, String msg) {
                r.entry = entry;
                r.code = code;
                r.msg = msg;
            }

            @Override
            public void onNetError() {
                r.netError = true;
            }
        };
    }

    /**
     * Builds an action 1000 header with encrypt mode 1 whose check code is four characters of the
     * MD5 of the Base64 body, starting at index checkCodestart 3; when rightCode is false it keeps
     * three of them and swaps the first.
     */
    private RequestHeadModel header(byte[] json, int bodyLength, boolean rightCode) {
        RequestHeadModel h = new RequestHeadModel();
        h.session = "00000000000000000000000000000001";
        h.actionId = 1000;
        h.encryptMode = 1;
        h.checkCodestart = 3;
        String md5 = MD5Util.MD5(Base64.encode(json, Base64.NO_WRAP));
        // For a digest beginning "0123abcd", the right code is substring(3, 7), which is "3abc",
        // and the wrong one is "zabc".
        h.checkCode = rightCode ? md5.substring(3, 7) : (md5.startsWith("z") ? "y" : "z") + md5.substring(4, 7);
        h.bodyLength = (short) bodyLength;
        h.reserve = "00000000000000000000";
        return h;
    }

    @Test
    public void protocolErrorsArriveAsNullEntryWithCodeAndMessage() throws Exception {
        byte[] json = "{}".getBytes();
        int length = Base64.encode(json, Base64.NO_WRAP).length;

        Result<List<Object>> badCode = postRaw(header(json, length, false), json);
        assertNull(badCode.entry);
        assertEquals(7, badCode.code);
        assertEquals("校验码错误", badCode.msg);

        // A declared length of 4 + 10 = 14 disagrees with the 4-byte body, and the reply carries
        // code 4.
        Result<List<Object>> badLength = postRaw(header(json, length + 10, true), json);
        assertNull(badLength.entry);
        assertEquals(4, badLength.code);
        assertEquals("数据包体长度与包头不符", badLength.msg);
    }

    @Test
    public void refusedConnectionGoesToOnNetError() throws Exception {
        int closed;
        // Binding port 0 lets the system pick a free port, and closing it at once leaves nothing
        // listening there.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Routing HTTP through a proxy on that closed port makes the connection be refused.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        try {
            byte[] json = "{}".getBytes();
            Result<List<Object>> r = postRaw(header(json, Base64.encode(json, Base64.NO_WRAP).length, true), json);
            assertTrue(r.netError);
        } finally {
            StandIn.get();
        }
    }

    @Test
    public void jsonResolverReadsKeysNestedListsAndTopLevelArrays() throws Exception {
        ResponseHighCommissionProduct p = JsonResolver.fromJson(
                "{\"current_price\":12.5,\"commission_rate\":\"30\",\"item_url\":\"http://item.example/1\"}",
                ResponseHighCommissionProduct.class);
        // Snake-case JSON keys land in camel-case fields, and commission_rate, a string in the
        // JSON, is read as the number 30.0.
        assertEquals("http://item.example/1", p.itemUrl);
        assertEquals(30.0, p.commissionRate, 0);
        assertTrue(JsonResolver.toJson(p).contains("\"current_price\""));

        ResponseHome home = JsonResolver.fromJson("{\"actvity_banners\":[{\"title\":\"a\",\"type\":2,"
                + "\"special\":{\"id\":101,\"resource_type\":2,\"childs\":[{\"id\":1,\"title\":\"女装\"}]}}],"
                + "\"main_list\":[],\"bottom_banners\":[]}", ResponseHome.class);
        assertEquals("女装", home.getActvity_banners().get(0).getBannerSpecial().getChildsEntries().get(0).getTitle());

        // An anonymous FalconResponseListener subclass captures List<MessageListEntry> in its type
        // field, which fromJson then uses for a JSON array at the top level.
        Type listType = new FalconResponseListener<List<MessageListEntry>>() {
            @Override
            public void onResponseSuccess(List<MessageListEntry> entry, int code, String msg) {
            }
        }.type;
        @SuppressWarnings("unchecked")
        List<MessageListEntry> messages = (List<MessageListEntry>) JsonResolver.fromJson(
                "[{\"img_alt\":\"通知一\"},{\"img_alt\":\"通知二\"}]", listType);
        assertEquals("通知二", messages.get(1).getImg_alt());
        assertNotNull(messages.get(0));
    }
}
