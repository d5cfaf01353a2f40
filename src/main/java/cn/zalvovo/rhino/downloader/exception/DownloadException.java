/*
 * Wraps a DownloadError as a checked exception whose message is either the error's own text or a
 * detail supplied by the caller.
 */
package cn.zalvovo.rhino.downloader.exception;

/**
 * 下载失败的原因，经 AjaxCallBack.onFailure 传出。
 */
public class DownloadException extends Exception {
    private final DownloadError error;

    public DownloadException(DownloadError error) {
        this(error, error.message);
    }

    public DownloadException(DownloadError error, String detail) {
        // The detail, not error.message, becomes getMessage(); HttpHandler passes, for example,
        // "HTTP 404".
        super(detail);
        this.error = error;
    }

    public int getCode() {
        return error.code;
    }

    public DownloadError getError() {
        return error;
    }
}
