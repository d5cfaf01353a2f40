/*
 * Starts downloads on a fixed pool of daemon threads, three by default. download builds an
 * HttpHandler, submits it to the pool and gives the handler its Future, so the handler's cancel
 * can reach the queued or running task.
 */
package cn.zalvovo.rhino.downloader.http;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 在线程池中执行下载（HTTP GET 写入文件），同时进行的下载数由 setHttpThreadCount 限定。
 */
public class HttpDownload {
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpDownload");
            // Daemon threads do not keep the JVM alive when only downloads remain.
            thread.setDaemon(true);
            return thread;
        }
    };
    private ExecutorService mExecutor = Executors.newFixedThreadPool(3, DAEMON);

    public synchronized void setHttpThreadCount(int count) {
        // shutdown lets downloads already submitted finish on the old pool while new ones go to
        // the new pool; count must be at least 1 or newFixedThreadPool throws
        // IllegalArgumentException.
        mExecutor.shutdown();
        mExecutor = Executors.newFixedThreadPool(count, DAEMON);
    }

    /**
     * @param isResume 已有部分文件时从其末尾续传
     */
    public synchronized HttpHandler<File> download(Context context, String url, String savePath, boolean isResume,
                                                   AjaxCallBack<File> callBack) {
        HttpHandler<File> handler = new HttpHandler<File>(context, url, savePath, isResume, callBack);
        // The Future is set only after submit returns, so a cancel call made before then sees no
        // Future and only sets the stop flag.
        handler.setFuture(mExecutor.submit(handler));
        return handler;
    }
}
