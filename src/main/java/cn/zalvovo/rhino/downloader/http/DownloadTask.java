/*
 * Holds the mutable state of one download: the request fields given to the constructor, plus
 * state, progress, speed, remaining time and notification data filled in later by whoever tracks
 * the task.
 */
package cn.zalvovo.rhino.downloader.http;

import android.app.Notification;

/**
 * Downloader 记录的一个下载任务的状态。
 */
public class DownloadTask<T> {
    public String url;
    public String fileAlias;
    public String savePath;
    public int state;
    public long lastSendNoticeTime;
    public long remainTime;
    public float speed;
    public float progress;
    public boolean noticeOnUpdateProgress;
    public int noticeIconDrawableId;
    public Notification updateNotice;
    public HttpHandler<T> handler;

    public DownloadTask(String url, String fileAlias, String savePath, boolean noticeOnUpdateProgress,
                        int noticeIconDrawableId, HttpHandler<T> handler) {
        this.url = url;
        this.fileAlias = fileAlias;
        this.savePath = savePath;
        this.noticeOnUpdateProgress = noticeOnUpdateProgress;
        this.noticeIconDrawableId = noticeIconDrawableId;
        this.handler = handler;
    }

    /**
     * Copies every field, but handler and updateNotice are shared references, so the copy and the
     * original drive the same download and notification.
     */
    public DownloadTask(DownloadTask<T> task) {
        this(task.url, task.fileAlias, task.savePath, task.noticeOnUpdateProgress, task.noticeIconDrawableId,
                task.handler);
        // Fields the main constructor does not take are copied one by one after it.
        state = task.state;
        lastSendNoticeTime = task.lastSendNoticeTime;
        remainTime = task.remainTime;
        speed = task.speed;
        progress = task.progress;
        updateNotice = task.updateNotice;
    }
}
