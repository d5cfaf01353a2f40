/*
 * Drives the Downloader singleton and records every listener callback, in order, in events through
 * a dynamic proxy, so tests can assert on sequences such as onTaskExist before onCompleted. The
 * StandInServer serves the bytes given to setApk, which each test clears in finally, while a
 * hand-made socket serves a truncated body for the length check. The listener is removed after
 * each test because the singleton outlives it, and aliases carry System.nanoTime() so no file from
 * an earlier run is found first.
 */
package cn.zalvovo.rhino.shell;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.downloader.Downloader;
import cn.zalvovo.rhino.downloader.IDownloadListener;
import cn.zalvovo.rhino.downloader.exception.DownloadError;
import standin.StandInServer;

import static cn.zalvovo.rhino.StandIn.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Downloader's rules: the length check and rename of a finished download, a known task or file reported as such. */
@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    /** Records each listener callback as its name, followed by ":code" when it carries an int. */
    private final IDownloadListener listener = (IDownloadListener) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IDownloadListener.class}, (proxy, method, args) -> {
                // Object methods are answered here so the downloader can keep and remove the proxy
                // by identity: equals compares references and hashCode is the identity hash.
                if (method.getDeclaringClass() == Object.class) {
                    return method.getName().equals("equals") ? proxy == args[0]
                            : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
                }
                // The first Integer argument becomes the suffix, so an onError call carrying 5 is
                // logged as "onError:5"; a callback without one is logged by name only.
                Object code = args == null ? null : Arrays.stream(args).filter(a -> a instanceof Integer).findFirst().orElse(null);
                events.add(method.getName() + (code == null ? "" : ":" + code));
                return null;
            });

    @After
    public void removeListener() {
        Downloader.getInstance().removeListener(listener);
    }

    @Test
    public void finishedDownloadIsRenamedAndAKnownTaskOrFileIsReported() throws Exception {
        StandInServer server = StandIn.get();
        // 200 * 1024 = 204800 bytes from a Random seeded with 1, so the content is the same on
        // every run.
        byte[] apk = new byte[200 * 1024];
        new Random(1).nextBytes(apk);
        server.setApk(apk);
        Downloader downloader = Downloader.getInstance();
        downloader.registerListener(listener);
        String url = "http://updates.example/rhino_test.apk", alias = "rhino_" + System.nanoTime() + ".apk";
        try {
            downloader.addTask(app, url, alias);
            // The duplicate add has to be reported before the first task sends any callback, since
            // onTaskExist is expected at index 0.
            downloader.addTask(app, url, alias);
            assertEquals("onTaskExist", events.get(0));
            until(() -> events.contains("onCompleted"));
            assertTrue(events.indexOf("onTaskStart") < events.indexOf("onUpdateProgress"));
            File file = new File(Downloader.mDownloadDir + alias);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
            // The download is written under the temp suffix and renamed once complete, so no temp
            // file may remain.
            assertFalse(new File(file.getPath() + Downloader.POSTFIX_TEMP).exists());

            downloader.addTask(app, url, alias);
            // A third add for a finished alias reports the existing file instead of downloading
            // again.
            assertEquals("onFileExist", events.get(events.size() - 1));
        } finally {
            server.setApk(null);
        }
    }

    @Test
    public void lateSuccessOfAStoppedTaskLeavesTheTaskAddedAgainAlone() throws Exception {
        StandInServer server = StandIn.get();
        byte[] apk = new byte[100 * 1024];
        server.setApk(apk);
        Downloader downloader = Downloader.getInstance();
        downloader.registerListener(listener);
        String url = "http://updates.example/rhino_again.apk", alias = "again_" + System.nanoTime() + ".apk";
        File tmp = new File(downloader.getDownloadPath(app) + alias + Downloader.POSTFIX_TEMP);
        try {
            downloader.addTask(app, url, alias);
            // Polls for up to 10 s until the temp file holds all 102400 bytes, meaning the
            // download thread has written everything.
            for (long end = System.currentTimeMillis() + 10000; tmp.length() < apk.length && System.currentTimeMillis() < end; ) {
                Thread.sleep(20); // the download ends on its thread; its success waits on the main looper
            }
            Thread.sleep(200);
            // The stop and the new add both happen before the first task's success reaches the
            // main looper, and that late success must leave the new task to finish on its own.
            downloader.stopTask(app, url);
            downloader.addTask(app, url, alias);
            until(() -> events.contains("onCompleted") || events.stream().anyMatch(e -> e.startsWith("onError")));
            assertTrue(events.toString(), events.contains("onCompleted"));
            assertTrue(new File(Downloader.mDownloadDir + alias).isFile());
        } finally {
            server.setApk(null);
        }
    }

    @Test
    public void bodyShorterThanItsLengthIsALengthError() throws Exception {
        ServerSocket short50 = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket s = short50.accept()) {
                s.getInputStream().read(new byte[4096]);
                OutputStream out = s.getOutputStream();
                // The header promises 100 bytes, but only 50 are sent, and closing the socket ends
                // the body 50 bytes short.
                out.write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n".getBytes("US-ASCII"));
                out.write(new byte[50]);
            } catch (Exception ignored) {
            }
        }).start();
        Downloader.getInstance().registerListener(listener);
        String alias = "short_" + System.nanoTime() + ".apk";
        Downloader.getInstance().addTask(app, "http://127.0.0.1:" + short50.getLocalPort() + "/short.apk", alias);
        until(() -> events.stream().anyMatch(e -> e.startsWith("onError")));
        short50.close();
        assertTrue(events.contains("onError:" + DownloadError.ERROR_FILE_LENGTH.code));
        assertFalse(events.contains("onCompleted"));
        // A failed length check must leave no file under the final name.
        assertFalse(new File(Downloader.mDownloadDir + alias).exists());
    }
}
