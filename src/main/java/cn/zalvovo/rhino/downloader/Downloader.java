/*
 * Manages a process-wide set of HTTP file downloads keyed by URL. addTask settles the save
 * directory, has HttpDownload write to the alias path plus ".tmp", and records a DownloadTask in a
 * map and in an insertion-ordered URL list. One shared AjaxCallBack receives start, progress,
 * success and failure events, drops any whose handler is not the one recorded for that URL,
 * updates the task, passes the event to every registered IDownloadListener and may post a
 * throttled system progress notification. On success the temp file is renamed to the alias;
 * completion, error, stop and delete all remove the task from both collections. The download
 * directory should be fixed before tasks start, because saved and reported paths are built by
 * appending the alias to it.
 */
package cn.zalvovo.rhino.downloader;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.zalvovo.rhino.downloader.exception.DownloadError;
import cn.zalvovo.rhino.downloader.exception.DownloadException;
import cn.zalvovo.rhino.downloader.http.AjaxCallBack;
import cn.zalvovo.rhino.downloader.http.DownloadTask;
import cn.zalvovo.rhino.downloader.http.HttpDownload;
import cn.zalvovo.rhino.downloader.http.HttpHandler;
import cn.zalvovo.rhino.downloader.util.Logger;
import cn.zalvovo.rhino.downloader.util.NetworkUnit;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/***
 * 
 * <p>
 * 提供下载服务, 由addTask 将下载任务交给 HttpDownload 执行, 并通过 IDownloadListener 回调任务状态
 * </p>
 * 
 * @see IDownloadListener
 * @see DownloadTask
 * 
 */
public class Downloader
{
    /**
     * Values for DownloadTask.state; onStart sets a task to DOWNLOADING once its handler reports
     * the start.
     */
    public final static int WAITING = 0;
    public final static int DOWNLOADING = 1;
    /**
     * Appended to the save path while a download runs; rename removes exactly this many characters
     * from the end of the finished file's path.
     */
    public final static String POSTFIX_TEMP = ".tmp";
    /**
     * Two fixed decimals with an optional integer part, so 1.5 prints as "1.50" and 0.5 as ".50".
     */
    private DecimalFormat mDecimalFormat = new DecimalFormat("#.00");
    /**
     * -1 means the notification layout has not been probed yet. initNoticeLayout sets it to the
     * ProgressBar id found there, or to 0 when none is found or inflation fails. Only a positive
     * value adds a progress bar to later notices.
     */
    private int mProgressBarIdOnNoticeLayout = -1;
    /**
     * Minimum milliseconds between progress notifications for one task. setUpdateProgressInterval
     * raises it to the callback interval when that is larger and never lowers it.
     */
    private int mSendNoticeInterval = 1000;
    private int mUpdateProgressInterval = 1000; // Progress最小间隔
    /**
     * One callback instance serves every handler started here. Each method therefore finds its
     * task by url and uses isNeedToInform to check that the calling handler is still the one
     * recorded for that url.
     */
    private AjaxCallBack<File> callBack = new AjaxCallBack<File>()
    {

        @Override
        public void onStart(Context context, HttpHandler<File> handler, String url, String savePath)
        {
            // Events from a handler whose task was stopped, deleted or replaced by a newer addTask
            // for the same url fail this check and are ignored.
            if (isNeedToInform(handler, url))
            {

                DownloadTask<File> thisTask = mDownloadMaps.get(url);
                // The path the handler reports replaces the one stored by addTask. Setting the
                // notice clock to now makes the first progress notification wait a full
                // mSendNoticeInterval.
                thisTask.state = DOWNLOADING;
                thisTask.savePath = savePath;
                thisTask.lastSendNoticeTime = System.currentTimeMillis();

                for (IDownloadListener listener : mDownloadListeners)
                {
                    listener.onTaskStart(context, url, savePath);
                }
            }
        }

        @Override
        public void onLoading(Context context, HttpHandler<File> handler, String url, long count, long current, float speed,
                long remainTime)
        {

            // Percent of bytes received; for example current 512 of count 2048 gives 25.0. Float
            // division makes a count of 0 yield NaN or Infinity. It is computed before the handler
            // check, so ignored events still pay for it.
            float progress = (float) current / count * 100;

            if (isNeedToInform(handler, url))
            {
                DownloadTask<File> downloadtask = mDownloadMaps.get(url);
                downloadtask.speed = speed;
                downloadtask.remainTime = remainTime;
                downloadtask.progress = progress;

                // 通知下载进度变化, 由具体的监听器去做相应的样式, 自动更新通知由 sendUpdateProgressNotice 还是控制
                for (IDownloadListener listener : mDownloadListeners)
                {
                    listener.onUpdateProgress(context, url, mDownloadMaps.get(url).fileAlias, progress, current, count,
                            speed, remainTime);
                }

                // 如果设置了通知在下载过程中通知，则会发送一定频率的通知来显示进度, 默认间隔为 1000毫秒
                if (sendUpdateProgressNotice(context, url, downloadtask.lastSendNoticeTime, false))
                {
                    downloadtask.lastSendNoticeTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onSuccess(Context context, HttpHandler<File> handler, String url, File file, long totalSize)
        {

            // A success from a handler that was stopped or replaced for the same url is dropped;
            // for the current handler a short or overlong file is a length error.
            if (!isNeedToInform(handler, url))
            {
                return;
            }
            // The file on disk must match the handler's totalSize byte for byte; any difference
            // goes to ERROR_FILE_LENGTH.
            if (file.length() == totalSize)
            {
                DownloadTask<File> thisTask = mDownloadMaps.get(url);

                // 检查写入和移动临时文件，通知下载成功或者失败

                if (rename(thisTask, file))
                {
                    // onCompleted reports the directory plus alias from getFilePath, not the
                    // renamed path from thisTask.savePath.
                    for (IDownloadListener listener : mDownloadListeners)
                    {
                        listener.onCompleted(context, url, mDownloadMaps.get(url).fileAlias, getFilePath(url));
                    }
                    // 通知下载完成, 发送下载完成时的通知
                    sendUpdateProgressNotice(context, url, 0, true);
                } else
                {
                    onDownloadError(context, url, DownloadError.ERROR_FILE_RENAME_FAILED);
                }
            } else
            {
                onDownloadError(context, url, DownloadError.ERROR_FILE_LENGTH);
            }
            // 下载结束, 删除此任务, 即使失败
            removeDownloadTask(url);
        }

        @Override
        public void onFailure(Context context, HttpHandler<File> handler, String url, Throwable t)
        {
            if (isNeedToInform(handler, url))
            {
                // The throwable is read as a DownloadException to get its code and its
                // DownloadError.
                DownloadException exception = (DownloadException) t;
                Logger.show("onFailure =" + url + "  " + exception.getMessage());
                // A failure with the USER_SOTP code is neither reported nor removed here.
                // stopTask, stopAllTask and deleteTask remove the task and notify listeners
                // themselves.
                if (exception.getCode() != DownloadError.USER_SOTP.code)
                {
                    onDownloadError(context, url, exception.getError());

                    // 下载结束, 删除此任务, 即使失败
                    removeDownloadTask(url);
                }
            }
        }
    };

    /**
     * Static and shared by every caller. Once setDownloadPath has run it always ends with "/", so
     * file paths are formed by appending an alias directly. It stays null until setDownloadPath
     * runs, either explicitly or lazily from getDownloadPath or addTask.
     */
    public static String mDownloadDir;
    /**
     * Created lazily by getInstance.
     */
    private static Downloader downloader;
    /** 正在进行的下载任务, 如果存在无效的任务, 请及时清除 */
    private ConcurrentHashMap<String, DownloadTask<File>> mDownloadMaps;
    /**
     * Runs the transfers and returns one HttpHandler per download. setTaskLimit changes its thread
     * count.
     */
    private HttpDownload mHttpDownload;
    /** 下载监听器, 监听的回调是同步的 */
    private List<IDownloadListener> mDownloadListeners;

    /**
     * Task URLs in the order they were added, kept in step with mDownloadMaps' keys by
     * addDownloadTask and removeDownloadTask. setTaskLimit rebuilds tasks in this order, and
     * stopAllTask walks it in reverse.
     */
    private List<String> mDownloadIndex;

    /**
     * Private so that instances come only from getInstance. The synchronized list wrappers make
     * each single add, remove or contains call atomic.
     */
    private Downloader()
    {
        mDownloadMaps = new ConcurrentHashMap<String, DownloadTask<File>>();

        mHttpDownload = new HttpDownload();

        mDownloadListeners = Collections.synchronizedList(new LinkedList<IDownloadListener>());

        mDownloadIndex = Collections.synchronizedList(new ArrayList<String>());
    }

    /**
     * Synchronized on the class, so concurrent first calls still create just one instance.
     */
    public synchronized static Downloader getInstance()
    {
        if (downloader == null)
        {
            downloader = new Downloader();
        }
        return downloader;
    }

    /** 设置下载任务是否只在wifi下下载 */
    public synchronized void setDownloadOnlyWifi(boolean isOnlyWifi)
    {
        // Affects only handlers of tasks already in the map; nothing is stored, so tasks added
        // later are not changed by this call.
        for (DownloadTask<File> task : mDownloadMaps.values())
        {
            task.handler.setOnlyWifi(isOnlyWifi);
        }
    }

    /**
     * Uses strict thresholds: 2621440 gives "2.50 MB/s", exactly 1024 gives "1024.00 B/s", and 0
     * or a negative speed gives "".
     */
    public String formatSpeed(float speed)
    {
        String str = "";
        if (speed > 1024 * 1024)
        {
            str = mDecimalFormat.format(speed / 1024 / 1024) + " MB/s";
        } else if (speed > 1024)
        {
            str = mDecimalFormat.format(speed / 1024) + " KB/s";
        } else if (speed > 0)
        {
            str = mDecimalFormat.format(speed) + " B/s";
        }
        return str;
    }

    /**
     * True only in the MEDIA_MOUNTED state, which means mounted with read and write access; a
     * read-only mount counts as no card.
     */
    private boolean hasSDCard()
    {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Removes the url from both collections so they stay consistent. The String argument picks
     * List.remove(Object), which drops its first occurrence.
     */
    private void removeDownloadTask(String url)
    {
        mDownloadMaps.remove(url);
        mDownloadIndex.remove(url);
    }

    /**
     * addTask checks containsKey before calling this, so the index never gets a duplicate url from
     * that path.
     */
    private void addDownloadTask(String url, DownloadTask<File> task)
    {
        mDownloadMaps.put(url, task);
        mDownloadIndex.add(url);
    }

    /**
     * 设置下载路径，请在整个下载过程中置于最开始出，用于前后的文件路径一致
     * 
     * @param context
     * @param downloadPath
     */
    public void setDownloadPath(Context context, String downloadPath)
    {
        // Normalizes a custom path to start and end with "/"; for example "apk" becomes "/apk/",
        // ready to append to the storage root.
        if (!TextUtils.isEmpty(downloadPath))
        {
            if (!downloadPath.startsWith("/"))
            {
                downloadPath = "/" + downloadPath;
            }

            if (!downloadPath.endsWith("/"))
            {
                downloadPath = downloadPath + "/";
            }
        }

        if (hasSDCard())
        {
            File storageRoot = Environment.getExternalStorageDirectory();
            File apkDir = null;

            // With no custom path, downloads go to a "download" folder under the app's external
            // cache directory; otherwise under the external storage root.
            if (TextUtils.isEmpty(downloadPath))
            {
                apkDir = new File(context.getExternalCacheDir() + "/download/");
            } else
            {
                apkDir = new File(storageRoot.getAbsolutePath() + downloadPath);
            }

            if (!apkDir.isDirectory())
            {
                // Creates any missing parent folders as well.
                apkDir.mkdirs();
            }

            mDownloadDir = apkDir.getAbsolutePath();

        } else
        {
            // that is do not have SDCard
            mDownloadDir = context.getFilesDir().getAbsolutePath()
                    + "/download/";
        }

        // getAbsolutePath drops a trailing slash, so one is added back; for example ".../apk"
        // becomes ".../apk/".
        if (!mDownloadDir.endsWith("/"))
        {
            mDownloadDir = mDownloadDir + "/";
        }
    }

    /**
     * get downloadPath
     */
    public String getDownloadPath(Context context)
    {
        // On the first call the default location is resolved, just as addTask does.
        if (TextUtils.isEmpty(mDownloadDir))
        {
            setDownloadPath(context, null);
        }
        return mDownloadDir;
    }

    /***
     * 
     * Description ：注册下载状态监听器, 注册之后当任务发生变化的时候，会回调此监听器的相应方法， 具体的处理要有监听器自己实现
     * 
     * 
     * @param listener
     *            IDownloadListener
     * */

    public synchronized void registerListener(IDownloadListener listener)
    {
        // Null and listeners already registered are ignored. The method lock makes contains and
        // add one step with respect to other registrations.
        if (listener != null && !mDownloadListeners.contains(listener))
        {
            mDownloadListeners.add(listener);
        }
    }

    /***
     * 
     * Description ：删除下载状态监听器
     * 
     * 
     * @param listener
     *            IDownloadListener
     * */

    public void removeListener(IDownloadListener listener)
    {
        mDownloadListeners.remove(listener);
    }

    /**
     * Copies each live task in index order using DownloadTask's copy constructor and skips urls
     * with no map entry. The copies survive stopAllTask, which empties both collections.
     */
    private List<DownloadTask<File>> getDownloadTaskList()
    {
        DownloadTask<File> mDownloadTask = null;
        List<DownloadTask<File>> holder = new ArrayList<DownloadTask<File>>();

        for (int i = 0; i < mDownloadIndex.size(); i++)
        {
            mDownloadTask = mDownloadMaps.get(mDownloadIndex.get(i));
            if (mDownloadTask != null)
            {
                holder.add(new DownloadTask<File>(mDownloadTask));
            }
        }

        return holder;
    }

    /**
     * Does nothing for a count of 0 or less. The snapshot must be taken before stopAllTask clears
     * the map. Each task is then re-added through addTask with a new handler, so the network,
     * existing-file and duplicate checks apply again, and listeners get onTaskCancel before the
     * tasks restart.
     */
    public synchronized void setTaskLimit(Context context, int taskCount)
    {
        if (taskCount > 0)
        {

            // 停止所有任务, 设置新的线程数后重新添加
            List<DownloadTask<File>> holder = getDownloadTaskList();
            stopAllTask(context);
            mHttpDownload.setHttpThreadCount(taskCount);

            DownloadTask<File> task = null;
            if (holder.size() > 0)
            {
                for (int i = 0; i < holder.size(); i++)
                {
                    task = holder.get(i);
                    if (task != null)
                    {
                        addTask(context, task.url, task.fileAlias, task.noticeOnUpdateProgress,
                                task.noticeIconDrawableId);
                    }
                }
            }
        }
    }

    /***
     * 
     * Description ：如果下载出错，回调监听器方法
     * 
     * 
     * @param context
     * @param url
     * @param error
     *            错误类型
     */

    private void onDownloadError(Context context, String url,
            DownloadError error)
    {
        // Passes the error's code and message to each listener. The task itself is not removed
        // here; callers do that when needed.
        for (IDownloadListener listener : mDownloadListeners)
        {
            listener.onError(context, url, error.code, error.message);
        }
    }

    /***
     * 
     * Description ：添加一个下载任务，
     * 
     * 
     * @param context
     * @param url
     *            下载地址
     * @param fileAlias
     *            下载文件的别名
     */

    public synchronized void addTask(Context context, String url,
            String fileAlias)
    {
        // By default no progress notification is sent, and icon 0 selects the system download
        // icon.
        addTask(context, url, fileAlias, false, 0);
    }

    /***
     * 允许设置下载过程中发送通知和通知图标
     * 
     * @param context
     * @param url
     *            下载地址
     * @param fileAlias
     *            下载文件的别名
     * @param noticeOnUpdateProgress
     *            是否在下载过程中更新进度条
     * @param noticeIconDrawableId
     *            这个设置仅在 {@code noticeOnUpdateProgress} 为true的时候起效，当进度变化的时候会显示
     *            的进度通知的 icon, 用来定制通知上的ImageView的显示图标
     */
    public synchronized void addTask(Context context, String url,
            String fileAlias, boolean noticeOnUpdateProgress,
            int noticeIconDrawableId)
    {
        // Throws before any listener is called or any state changes.
        if (context == null || url == null || fileAlias == null)
        {
            throw new IllegalArgumentException(
                    DownloadError.ERROR_PARAM_NULL_POINTER.message);
        }

        // With no network the error goes to listeners, and no task is recorded or started.
        if (!NetworkUnit.isNetworkAvailable(context))
        {
            // 没有网络
            onDownloadError(context, url,
                    DownloadError.ERROR_NETWORK_DISCONNECTED);
            return;
        }

        if (TextUtils.isEmpty(mDownloadDir))
        {
            setDownloadPath(context, null);
        }

        // The final file is directory plus alias. If a file already has that name, the call ends
        // with onFileExist, including when an earlier download of the same alias has finished.
        StringBuffer savePath = new StringBuffer(mDownloadDir + fileAlias);

        File mFile = new File(savePath.toString());

        if (mFile.exists())
        {
            for (IDownloadListener listener : mDownloadListeners)
            {
                listener.onFileExist(context, url, savePath.toString());
            }
        } else
        {
            if (mDownloadMaps.containsKey(url))
            {
                // 当前下载任务没有完成,并且下载列表已经存在
                for (IDownloadListener listener : mDownloadListeners)
                {
                    listener.onTaskExist(context, url);
                }
            } else
            {
                HttpHandler<File> handler = null;
                // 实在下载任务，先初始化通知layout
                initNoticeLayout(context);
                // The handler writes to alias plus ".tmp", so the existence check above matches
                // only finished, renamed files.
                savePath.append(POSTFIX_TEMP);

                // The returned handler is stored in the task, and later callbacks are matched
                // against it by identity.
                handler = mHttpDownload.download(context, url,
                        savePath.toString(), true, callBack);

                addDownloadTask(url, new DownloadTask<File>(url, fileAlias,
                        savePath.toString(), noticeOnUpdateProgress,
                        noticeIconDrawableId, handler));
                Logger.show("addTask mapsize =" + mDownloadMaps.size());
            }
        }
    }

    /***
     * 
     * Description ：停止下载任务
     * 
     * @param url
     *            void
     */

    public synchronized void stopTask(Context context, String url)
    {
        // Stops the handler and keeps any partial file, unlike deleteTask. Listeners get a
        // completeCount of 0 and the final alias path, not the .tmp path.
        DownloadTask<File> task = mDownloadMaps.get(url);
        if (task != null && task.handler != null)
        {
            // 需要注意cancel的时机，如果要标准的cancel这个下载任务，则需要在stop之后再调用cancel，否则回调会表示下载失败触发onFailure,
            // 但是这可能带来另外一个问题，cancel了之后 其他线程可能无法在继续得到相关的信息，因此一旦cancel那么Handler里面的所有上下文信息可能全部消失
            task.handler.stop();
            for (IDownloadListener listener : mDownloadListeners)
            {
                listener.onTaskCancel(context, url, 0, mDownloadDir
                        + task.fileAlias);
            }

            removeDownloadTask(url);
            Logger.show("stopTask mapsize =" + mDownloadMaps.size());

        }
    }

    /**
     * Walks a copy of the index because removeDownloadTask changes mDownloadIndex during the loop.
     * The reverse order stops the newest tasks first.
     */
    public synchronized void stopAllTask(Context context)
    {
        if (mDownloadMaps.size() > 0)
        {
            List<String> keyList = new ArrayList<String>();
            keyList.addAll(mDownloadIndex);

            String key = null;
            DownloadTask<File> task = null;
            for (int i = keyList.size() - 1; i >= 0; i--)
            {
                key = keyList.get(i);
                task = mDownloadMaps.get(key);
                task.handler.stop();

                for (IDownloadListener listener : mDownloadListeners)
                {
                    listener.onTaskCancel(context, task.url, 0, mDownloadDir
                            + task.fileAlias);
                }
                removeDownloadTask(key);
            }
            Logger.show("stopTask mapsize =" + mDownloadMaps.size());
        }
    }

    /**
     * Stops the handler, then cancels it, then deletes the file at task.savePath: the .tmp path
     * from addTask or the path reported in onStart. Listeners are told after the task has left
     * both collections.
     */
    public synchronized void deleteTask(Context context, String url)
    {
        DownloadTask<File> task = mDownloadMaps.get(url);
        if (task != null && task.handler != null)
        {
            task.handler.stop();
            // 删除任务需要删除本地下载的未完成的文件
            task.handler.cancel(true);
            deleteLocalFile(task.savePath);

            removeDownloadTask(url);

            for (IDownloadListener listener : mDownloadListeners)
            {
                listener.onTaskDelete(context, url, task.savePath);
            }
        }
    }

    /**
     * 更新进度回调的最小间隔, 默认时间间隔为1000，传入负数时使用默认值
     */
    public void setUpdateProgressInterval(int interval)
    {
        // Only negative values fall back to 1000; 0 is accepted. For example, setting 3000 while
        // the notice interval is 1000 raises it to 3000, and a later 500 leaves it at 3000.
        if (interval < 0)
        {
            interval = 1000;
        }
        mUpdateProgressInterval = interval;
        callBack.setRate(interval);
        // 由于下载期间发送通知是回调发送的update进度，这里限定最小的发送下载进度更新的通知时间间隔也设置为
        // mUpdateProgressInterval, 避免在回调中还需要强制限定
        if (mSendNoticeInterval < mUpdateProgressInterval)
        {
            mSendNoticeInterval = mUpdateProgressInterval;
        }
    }

    /** 删除本地文件 */
    private void deleteLocalFile(String filePath)
    {
        if (!TextUtils.isEmpty(filePath))
        {
            File file = new File(filePath);
            if (file.exists())
            {
                file.delete();
            }
        }
    }

    /** 普通的检查下载任务是否存在, 如果当前任务不存在,表示可能已经被删除了 */
    private boolean isNeedToInform(HttpHandler<File> handler, String url)
    {
        // Requires the very same handler object that was stored for this url, not just an equal
        // one.
        DownloadTask<File> thisTask = mDownloadMaps.get(url);
        return (thisTask != null && thisTask.handler != null && thisTask.handler == handler);
    }

    /**
     * Needs the task to still be in the map, which is why onSuccess calls it before
     * removeDownloadTask.
     */
    private String getFilePath(String url)
    {
        return mDownloadDir + mDownloadMaps.get(url).fileAlias;
    }

    /** 把下载完成的临时文件改成正常的文件, 返回是否重命名成功 */
    private boolean rename(DownloadTask<File> task, File tmpFile)
    {
        // For example ".../a.apk.tmp" becomes ".../a.apk". The suffix is cut by length without
        // checking it. If renameTo fails, savePath is unchanged and onSuccess reports
        // ERROR_FILE_RENAME_FAILED.
        boolean renamed = false;
        String path = tmpFile.getPath();
        String newPath = path.substring(0,
                path.length() - POSTFIX_TEMP.length());
        if (tmpFile.renameTo(new File(newPath)))
        {
            // 设置真实的文件路径
            task.savePath = newPath;
            renamed = true;
        }
        return renamed;
    }

    private void initNoticeLayout(Context context)
    {
        // Builds an empty notification, inflates its content layout and searches it for a
        // ProgressBar id. Any exception, such as a missing content view, stores 0 so the probe is
        // not repeated.
        if (mProgressBarIdOnNoticeLayout == -1)
        {
            // 初始化通知layout获取相关的资源，ProgressBar的资源id
            Notification notice = new Notification.Builder(context)
                    .setContentTitle(null).setContentText(null)
                    .setContentIntent(null).build();
            try
            {
                ViewGroup group = (ViewGroup) LayoutInflater.from(context)
                        .inflate(notice.contentView.getLayoutId(), null);
                mProgressBarIdOnNoticeLayout = getProgressBarId(group);
            } catch (Exception e)
            {
                mProgressBarIdOnNoticeLayout = 0;
            }
        }
    }

    /***
     * 在下载的过程中发送一个更新系统通知，只有在设置了addTask(xx,xx,xx,true) 才允许发送更新进度的通知 *
     * lastSendNoticeTime 通知上次发出的时间，避免通知发送的太频繁
     * 
     * @param finish
     *            是否已下载完成
     * 
     *            return 是否真正发送了通知
     */
    private boolean sendUpdateProgressNotice(Context context, String url,
            long lastSendNoticeTime, boolean finish)
    {
        // Posts only when strictly more than mSendNoticeInterval ms have passed and the task opted
        // in. With the default 1000, a call exactly 1000 ms after the last post is skipped.
        boolean isSendNotice = false;
        // 如果设置了通知在下载过程中通知，则会发送一定频率的通知来显示进度, 默认间隔为 1000毫秒
        if (System.currentTimeMillis() - lastSendNoticeTime > mSendNoticeInterval)
        {
            DownloadTask<File> task = mDownloadMaps.get(url);
            if (task != null && task.noticeOnUpdateProgress == true)
            {
                // The url's hashCode is the notification id, so each post for a url replaces the
                // previous one. The title uses this number only when the alias is empty.
                int id = task.url.hashCode();
                String downloadKey = String.valueOf(id);
                if (!TextUtils.isEmpty(task.fileAlias))
                {
                    downloadKey = task.fileAlias;
                }

                String percentage = mDecimalFormat.format(task.progress) + "%";
                String unit = "";
                // Same thresholds as formatSpeed but with lowercase units.
                if (task.speed > 1024 * 1024)
                {
                    unit += (mDecimalFormat.format(task.speed / 1024 / 1024) + " mb/s");
                } else if (task.speed > 1024)
                {
                    unit += (mDecimalFormat.format(task.speed / 1024) + " kb/s");
                } else if (task.speed > 0)
                {
                    unit += (mDecimalFormat.format(task.speed) + " b/s");
                }

                // Finishing forces 100% and clears the speed. Setting task.progress to 100 also
                // makes the branch below attach the open-file intent.
                if (finish)
                {
                    percentage = "100%";
                    unit = "";
                    task.progress = 100;
                }

                // The first notice uses the default builder, which shows remaining time in
                // seconds; later notices format it as minutes and seconds.
                if (task.updateNotice == null)
                {
                    // The first notice comes from getDefaultNotificationOnUpdateProgress, which
                    // shows a ticker and a progress bar whatever the layout probe found.
                    task.updateNotice = getDefaultNotificationOnUpdateProgress(
                            context, downloadKey, percentage, unit,
                            task.remainTime, task.progress,
                            task.noticeIconDrawableId);
                } else
                {
                    // For example, a remainTime of 125000 ms becomes "2分 5秒"; a remainTime of 0
                    // shows nothing.
                    String rt = "    剩余：" + task.remainTime / 1000 / 60 + "分 "
                            + task.remainTime / 1000 % 60 + "秒";
                    if (task.remainTime == 0)
                    {
                        rt = "";
                    }

                    Notification.Builder builder = new Notification.Builder(
                            context)
                            .setSmallIcon(
                                    (task.noticeIconDrawableId == 0) ? android.R.drawable.stat_sys_download
                                            : task.noticeIconDrawableId)
                            .setAutoCancel(false)
                            .setContentTitle(downloadKey + "    " + percentage)
                            .setContentText(unit + rt)
                            .setContentIntent(
                                    PendingIntent.getActivity(context, 0,
                                            new Intent(), 0));

                    // The progress bar is added only when the layout probe found a ProgressBar id.
                    if (mProgressBarIdOnNoticeLayout > 0)
                    {
                        builder.setProgress(100, (int) task.progress, false);
                        task.updateNotice.contentView
                                .setViewVisibility(mProgressBarIdOnNoticeLayout,
                                        View.VISIBLE);
                    }

                    // Only notices after the first reach this branch. At 100% a tap opens the
                    // saved file through a file Uri with the Android package MIME type.
                    if (task.progress == 100)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(
                                Uri.fromFile(new File(task.savePath)),
                                "application/vnd.android.package-archive");

                        builder.setContentIntent(PendingIntent.getActivity(
                                context, 0, intent, 0));
                    }

                    task.updateNotice = builder.build();
                }

                // Listeners may change the notification before it is posted.
                for (IDownloadListener listener : mDownloadListeners)
                {
                    listener.onPrepareTaskUpdatedNotification(context, url,
                            task.updateNotice);
                }
                sendNotice(context, task.updateNotice, id);
                isSendNotice = true;
            }

        }
        return isSendNotice;
    }

    private Notification getDefaultNotificationOnUpdateProgress(
            Context context, String fileName, String percentage,
            String speedUnit, long remainTime, float progress,
            int noticeIconId)
    {

        Notification.Builder builder = new Notification.Builder(context);
        // An icon id of 0 selects the system download icon, the same rule as later notices.
        builder.setSmallIcon(noticeIconId == 0 ? android.R.drawable.stat_sys_download
                : noticeIconId);
        builder.setTicker(fileName + " 开始下载");

        // Shows the whole remaining seconds; for example 125000 ms becomes "125秒".
        String rt = "    剩余：" + remainTime / 1000 + "秒";
        if (remainTime == 0)
        {
            rt = "";
        }

        builder.setContentTitle(fileName + "    " + percentage)
                .setContentText(speedUnit + rt)
                .setContentIntent(PendingIntent.getActivity(context, 0,
                        new Intent(), 0)).build();

        builder.setProgress(100, (int) progress, false);
        return builder.build();
    }

    /**
     * Searches depth-first in child order and returns the id of the first ProgressBar found, or 0
     * when there is none.
     */
    private int getProgressBarId(ViewGroup group)
    {
        int id = 0;
        for (int i = 0; i < group.getChildCount(); i++)
        {
            View view = group.getChildAt(i);
            if (view instanceof ViewGroup)
            {
                id = getProgressBarId((ViewGroup) view);

                if (id != 0)
                {
                    break;
                }
            } else if (view instanceof ProgressBar)
            {
                id = view.getId();
                break;
            }
        }
        return id;
    }

    private void sendNotice(Context context, Notification notice, int id)
    {
        NotificationManager mNotManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under an id already in use replaces that notification.
        mNotManager.notify(id, notice);
    }

    @SuppressWarnings("unused")
    private void removeNotice(Context context, int id)
    {
        NotificationManager mNotManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotManager.cancel(id);
    }
}
