/*
 * Lists the kinds of download failure, each with a unique code from 1 to 7 and a user-facing
 * message. HttpHandler raises USER_SOTP, ERROR_ONLY_WIFI and ERROR_DOWNLOAD_FAILED through
 * DownloadException.
 */
package cn.zalvovo.rhino.downloader.exception;

/**
 * 下载出错的种类，code 与 message 经 IDownloadListener.onError 交给监听器。
 */
public enum DownloadError {
    ERROR_PARAM_NULL_POINTER(1, "下载参数不能为空"),
    ERROR_NETWORK_DISCONNECTED(2, "网络未连接，无法下载"),
    ERROR_ONLY_WIFI(3, "当前不是WiFi网络，已停止下载"),
    ERROR_DOWNLOAD_FAILED(4, "下载失败，请稍后重试"),
    ERROR_FILE_LENGTH(5, "下载的文件不完整"),
    ERROR_FILE_RENAME_FAILED(6, "下载的文件保存失败"),
    USER_SOTP(7, "下载已停止");

    /**
     * DownloadException.getCode returns this value.
     */
    public final int code;
    public final String message;

    DownloadError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
