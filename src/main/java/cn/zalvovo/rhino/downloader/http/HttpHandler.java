/*
 * Performs one HTTP GET download on a worker thread and reports each stage on the main thread
 * through AjaxCallBack. run posts onStart, calls download, then posts onSuccess with a File for
 * savePath or onFailure with a DownloadException; an IOException is wrapped as
 * ERROR_DOWNLOAD_FAILED. download can resume from the existing file's length with a Range header
 * and streams the body in 8 KB chunks. Before each chunk is written it checks the stop flag and
 * the Wi-Fi requirement, which stop, cancel and setOnlyWifi change from other threads.
 */
package cn.zalvovo.rhino.downloader.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.zalvovo.rhino.downloader.exception.DownloadError;
import cn.zalvovo.rhino.downloader.exception.DownloadException;
import cn.zalvovo.rhino.downloader.util.NetworkUnit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Future;

/**
 * 一个下载：在工作线程中把 url 的内容写入 savePath，结果经 AjaxCallBack 在主线程回调。
 */
public class HttpHandler<T> implements Runnable {
    private final Context context;
    private final String url;
    private final String savePath;
    private final boolean resume;
    private final AjaxCallBack<T> callBack;
    /**
     * Bound to the main looper, so every callback runs on the main thread, whatever thread runs
     * this handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written by callers on other threads and read by the worker between chunks, hence volatile.
     */
    private volatile boolean stopped;
    private volatile boolean onlyWifi;
    private Future<?> future;

    HttpHandler(Context context, String url, String savePath, boolean resume, AjaxCallBack<T> callBack) {
        this.context = context;
        this.url = url;
        this.savePath = savePath;
        this.resume = resume;
        this.callBack = callBack;
    }

    void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setOnlyWifi(boolean onlyWifi) {
        this.onlyWifi = onlyWifi;
    }

    public void stop() {
        stopped = true;
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        stopped = true;
        // Also sets the stop flag, so a running download ends at its next chunk even if the thread
        // is not interrupted; returns false when no Future is set yet.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    @Override
    public void run() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(context, HttpHandler.this, url, savePath);
            }
        });
        try {
            final long totalSize = download();
            mainHandler.post(new Runnable() {
                @SuppressWarnings("unchecked")
                @Override
                public void run() {
                    // The unchecked cast relies on T being File, as HttpDownload creates it.
                    callBack.onSuccess(context, HttpHandler.this, url, (T) new File(savePath), totalSize);
                }
            });
        } catch (DownloadException e) {
            fail(e);
        } catch (IOException e) {
            // The IOException's toString becomes the exception's detail message.
            fail(new DownloadException(DownloadError.ERROR_DOWNLOAD_FAILED, e.toString()));
        }
    }

    /**
     * @return 应有的文件总长度（服务器未给出长度时为实际写入的长度）
     */
    private long download() throws IOException, DownloadException {
        // Checked before any connection is opened, so a handler stopped while queued fails with
        // USER_SOTP without network traffic.
        checkGoOn();
        File file = new File(savePath);
        // Creates missing parent directories; the result is ignored, and a failure shows up when
        // the file is opened for writing.
        file.getParentFile().mkdirs();
        // Example: resuming with a 1000-byte partial file gives start = 1000 and the header
        // "bytes=1000-"; without resume, or with no file, start is 0 and no Range header is sent.
        long start = resume && file.exists() ? file.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (start > 0) {
            conn.setRequestProperty("Range", "bytes=" + start + "-");
        }
        try {
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 服务器不支持续传时从头下载
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any status other than 200 or 206 fails with the status in the detail, for
                // example "HTTP 416".
                throw new DownloadException(DownloadError.ERROR_DOWNLOAD_FAILED, "HTTP " + code);
            }
            int length = conn.getContentLength();
            // The content length covers only the remaining bytes: start 1000 plus length 4000
            // gives a total of 5000; an unknown length (-1) leaves the total at -1.
            long totalLength = length < 0 ? -1 : start + length;
            InputStream in = conn.getInputStream();
            // Appends only when resuming; after a 200 start is 0, so the file is overwritten from
            // the beginning.
            OutputStream out = new FileOutputStream(file, start > 0);
            try {
                byte[] buffer = new byte[8192];
                long current = start;
                long begin = System.currentTimeMillis();
                // Starting at 0 makes the first chunk always report progress.
                long lastLoading = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Checked before each write, so a stop or loss of Wi-Fi ends the download at
                    // the next chunk and leaves the partial file for a later resume.
                    checkGoOn();
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    // Example: with rate 1000 and chunks arriving 400 ms apart, progress is
                    // reported about every third chunk; the chunk that reaches a known total is
                    // always reported.
                    if (now - lastLoading >= callBack.getRate() || current == totalLength) {
                        lastLoading = now;
                        // Speed counts only the bytes fetched in this session: 2,000,000 bytes in
                        // 2000 ms gives 1,000,000 bytes/s; Math.max keeps the divisor at least 1
                        // in the first millisecond.
                        loading(totalLength, current, (current - start) * 1000f / Math.max(1, now - begin));
                    }
                }
            } finally {
                // Streams are closed even when checkGoOn throws in the middle of the loop.
                out.close();
                in.close();
            }
            // With an unknown length, the total reported to onSuccess is the file's size on disk.
            return totalLength < 0 ? file.length() : totalLength;
        } finally {
            // Disconnects on every exit, including the status failure above.
            conn.disconnect();
        }
    }

    private void checkGoOn() throws DownloadException {
        if (stopped) {
            throw new DownloadException(DownloadError.USER_SOTP);
        }
        // Wi-Fi is checked again on every chunk while onlyWifi is set, so turning it on during a
        // download takes effect.
        if (onlyWifi && !NetworkUnit.isWifi(context)) {
            throw new DownloadException(DownloadError.ERROR_ONLY_WIFI);
        }
    }

    private void loading(final long count, final long current, final float speed) {
        // Example: count 5000, current 3000 and speed 1000 bytes/s give 2000 ms; an unknown count
        // (-1), a finished download or zero speed give 0.
        final long remainTime = count > current && speed > 0 ? (long) ((count - current) * 1000 / speed) : 0;
        // The values are final locals captured by the posted Runnable, so later chunks cannot
        // change what this report shows.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(context, HttpHandler.this, url, count, current, speed, remainTime);
            }
        });
    }

    private void fail(final DownloadException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(context, HttpHandler.this, url, e);
            }
        });
    }
}
