/*
 * Receives the events of one download from HttpHandler: onStart is posted first, then onSuccess or
 * onFailure, with any onLoading calls in between.
 */
package cn.zalvovo.rhino.downloader.http;

import android.content.Context;

/**
 * 下载过程的回调，均在主线程调用；onLoading 两次调用之间至少间隔 setRate 所设的毫秒数。
 */
public abstract class AjaxCallBack<T> {
    /**
     * Minimum milliseconds between onLoading calls; HttpHandler reads it for every chunk, so a
     * change takes effect during a download. When the total length is known, the chunk that
     * reaches it is reported regardless.
     */
    private int rate = 1000;

    public abstract void onStart(Context context, HttpHandler<T> handler, String url, String savePath);

    /**
     * @param count 文件总字节数，current 已下载字节数，speed 字节/秒，remainTime 预计剩余毫秒
     */
    public abstract void onLoading(Context context, HttpHandler<T> handler, String url, long count, long current,
                                   float speed, long remainTime);

    public abstract void onSuccess(Context context, HttpHandler<T> handler, String url, T file, long totalSize);

    /**
     * @param t 总是 DownloadException
     */
    public abstract void onFailure(Context context, HttpHandler<T> handler, String url, Throwable t);

    public void setRate(int rate) {
        this.rate = rate;
    }

    public int getRate() {
        return rate;
    }
}
