package cn.zalvovo.rhino.downloader;

import android.app.Notification;
import android.content.Context;

/**
 * Callbacks run synchronously on the thread that triggers them, either the caller of a Downloader
 * method or the download callback thread.
 */
public interface IDownloadListener
{

    /** 新建下载任务成功 */
    @Deprecated
    public void onTaskAdded(Context context, String url, String fileAlias);

    /** 下载任务已经开始 */
    public void onTaskStart(Context context, String url, String filepath);

    /** 下载任务已经存在 */
    public void onTaskExist(Context context, String url);

    /** 本地路径下已存在与任务同名的文件时，回调此方法提示用户删除文件或者更改文件名字之后在重新下载 */
    public void onFileExist(Context context, String url, String localPath);

    /**
     * 下载任务stop,
     * 
     * @param context
     * @param url
     * @param completeCount
     *            完成的长度, 值为0时表示还没开始下载
     * @param filePath
     *            文件的绝对路径
     */
    public void onTaskCancel(Context context, String url, long completeCount, String filePath);

    /**
     * 下载任务删除, 保存的文件已经删除掉了
     * 
     * @param context
     * @param url
     * @param filePath
     *            文件的路径
     */
    public void onTaskDelete(Context context, String url, String filePath);

    /***
     * 
     * Description ：准备好了更新的通知，监听的均可以修改一下通知内容
     * 
     * @param context
     * @param url
     *            下载地址
     * @param updateNotice
     *            即将发出的通知
     */

    public void onPrepareTaskUpdatedNotification(Context context, String url, Notification updateNotice);

    /**
     * 更新任务进度
     * 
     * @param url
     * @param fileAlias
     *            文件名
     * @param progress
     *            当前下载进度,百分比
     * @param loadedSize
     *            已下载大小
     * @param totalSize
     *            文件总大小
     * @param speed
     *            下载速度,单位为byte/s
     * @param remainTime
     *            剩余时间
     */
    public void onUpdateProgress(Context context, String url, String fileAlias, float progress, long loadedSize,
            long totalSize, float speed, long remainTime);

    /***
     * 
     * Description ：准备好了任务完成的通知，监听的均可以修改一下通知内容
     * 
     * @param context
     * @param url
     *            下载地址
     * @param filepath
     *            下载的文件路径
     * @param noticeMsg
     *            即将发出的通知
     */

    @Deprecated
    public void onPrepareTaskCompletedNotification(Context context, String url, String filepath, Notification noticeMsg);

    /***
     * 
     * Description ：下载任务完成
     * 
     * 
     * @param context
     * @param url
     *            下载地址
     * @param fileName
     *            文件名
     * @param filepath
     *            下载的文件路径
     */

    public void onCompleted(Context context, String url, String fileName, String filepath);

    /** 下载任务沉睡, 进行恢复时回调此方法 */
    @Deprecated
    public void onTaskWaiting(String url, boolean isManualRestore);

    /** 恢复数据 */
    @Deprecated
    public void onRestoreData(Context context, String url, int progress);

    /**
     * 发生下载错误
     * 
     * @param url
     * @param errorCode
     *            错误码
     * @param message
     *            错误信息
     */
    public void onError(Context context, String url, int errorCode, String message);

    /** 有空闲的下载线程可以分配任务 */
    @Deprecated
    public void onHasFreeThread();

    /** 等待中的下载任务自动开始下载 */
    @Deprecated
    public void onWaitingTaskAutoStarted(String url);

    /** 重试下载 */
    @Deprecated
    public void onTaskRetry(Context context, String url, int retryCount);
}
