/*
 * Checks a remote endpoint for a newer build of the running app, shows a dialog describing it, and
 * downloads and installs the package. obtainNewVersion posts device and version data as JSON
 * through Volley. The response handler stores the download URL, package name and force flag in
 * fields that download(), packageIsExist() and the network receiver read later, so those fields
 * only hold meaningful values after a successful response. Registered IUpdate listeners are told
 * of each outcome. The constructor registers a connectivity receiver that queues a download task
 * when Wi-Fi connects, and UnregisterReceiver releases it.
 */
package cn.zalvovo.rhino.update;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import cn.zalvovo.rhino.downloader.Downloader;
import cn.zalvovo.rhino.downloader.IDownloadListener;
import cn.zalvovo.rhino.downloader.util.NetworkUnit;
import cn.zalvovo.rhino.util.DeviceUtil;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import sydelio.sydelio.manager.FalconRequestManager;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Update {
    /**
     * Drawable resource id handed unchanged to each Downloader.addTask call.
     */
    private int mdrawable;
    private Context mContext;
    private String appname;
    /**
     * Rebuilt from the download folder and appname on each packageIsExist() call; download() calls
     * that method before reading this field.
     */
    private StringBuffer savePath;
    /**
     * Package URL from the last successful check; it stays null until then, which the network
     * receiver tests before queuing a download.
     */
    private String mDownloadUrl;
    /**
     * True when the server's forceUpdate field is 1; it hides the cancel button and makes the
     * confirm button fire onForceUpdate instead of onFinish.
     */
    private boolean isForceUpdate;
    /**
     * Wrapped with Collections.synchronizedList so single add, remove and contains calls are
     * atomic.
     */
    private List<IUpdate> mIUpdates;
    /**
     * Downloader listener from the most recent download() call, kept so the next call can
     * unregister it before adding its own.
     */
    private IDownloadListener mDownloadListener;

    public Update(Context context,int drawable){
        mContext = context;
        mdrawable = drawable;
        mIUpdates = Collections.synchronizedList(new LinkedList<IUpdate>());
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each instance keeps this receiver registered on the context until UnregisterReceiver
        // runs.
        mContext.registerReceiver(networkBroadcast,intentFilter);
    }

    public void UnregisterReceiver(){
        // The field is cleared after unregistering, so a second call does nothing.
        if (networkBroadcast != null) {
            mContext.unregisterReceiver(networkBroadcast);
            networkBroadcast = null;
        }
    }

    /**
     * 注册监听器
     * @param iUpdate
     */
    public synchronized void registerListener(IUpdate iUpdate){
        // Null and duplicate listeners are ignored, so each registered listener gets each callback
        // once.
        if(iUpdate != null && !mIUpdates.contains(iUpdate)){
            mIUpdates.add(iUpdate);
        }
    }

    /**
     * 移除监听器
     * @param iUpdate
     */
    public void removeListener(IUpdate iUpdate){
        // Removing a listener that was never registered leaves the list unchanged.
        mIUpdates.remove(iUpdate);
    }

    /**
     * 版本更新的接口
     */
    public synchronized void obtainNewVersion(){
        // Serialized below as the request body: version code, package name, platform id, device id
        // and action code.
        UpdateEntry updateEntry = new UpdateEntry(mContext);
        try {
            // Final so the response callback can compare the server's Version_Code against it.
            final int version_code = DeviceUtil.getVersionCode(mContext);
            RequestQueue mQueue = FalconRequestManager.getInstance().initRequestQueue(mContext.getApplicationContext());

            JSONObject jsonObject = new JSONObject(updateEntry.toJsonStr());
            // Volley sends a POST because a JSON body is given; both listeners run later, so this
            // method returns before any listener is called.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    "http://updates.example/index.php",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Any nonzero err_code takes the else branch and is reported as
                                // onNewest.
                                if (response.getInt("err_code") == 0) {
                                    // The data field holds a JSON object encoded as a string, so
                                    // it is parsed a second time.
                                    String data = response.getString("data");
                                    JSONObject jsonObject = new JSONObject(data);
                                    mDownloadUrl = jsonObject.getString("rsurl");
                                    String appdesc = jsonObject.getString("appdesc");
                                    // Version_Name is appended to the name, e.g. name "app" and
                                    // Version_Name "1.2" give appname "app1.2" and the file
                                    // "app1.2.apk".
                                    String Version_Name = jsonObject.getString("Version_Name");
                                    // Only the last part of the name is kept, so the package stays in the download folder.
                                    appname = new File(jsonObject.getString("name") + Version_Name).getName();
                                    isForceUpdate = jsonObject.getInt("forceUpdate") == 1 ? true : false;
                                    // Only a strictly greater server code opens the dialog; e.g.
                                    // installed 12 and server 13 shows it, while server 12 reports
                                    // onNewest.
                                    if (jsonObject.getInt("Version_Code") > version_code) {
                                        // Called for its side effects: it sets savePath, and when
                                        // the file is missing it deletes every .apk in the
                                        // download folder. The return value is ignored here.
                                        packageIsExist();
                                        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                        builder.setMessage(appdesc);
                                        builder.setTitle("发现新版本");
                                        // Forced updates get only a positive button that fires
                                        // onForceUpdate; optional ones fire onFinish. Both then
                                        // run download().
                                        if(isForceUpdate) {
                                            builder.setPositiveButton("发现新版本", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    for(IUpdate u:mIUpdates){
                                                        u.onForceUpdate();
                                                    }
                                                    download();
                                                }
                                            });
                                        }else{
                                        builder.setPositiveButton("确     定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                for (IUpdate u : mIUpdates) {
                                                    u.onFinish();
                                                }
                                                download();
                                            }
                                        });}
                                        // Cancel exists only for optional updates; choosing it
                                        // still queues the package when on Wi-Fi, passing false
                                        // where download() passes true.
                                        if(!isForceUpdate){
                                        builder.setNegativeButton("取     消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if (NetworkUnit.isWifi(mContext))
                                                    Downloader.getInstance().addTask(mContext, mDownloadUrl, appname + ".apk", false, mdrawable);
                                                for (IUpdate u : mIUpdates) {
                                                    u.onFinish();
                                                }
                                            }
                                        });}
                                        builder.create().show();
                                        // onFileExist is sent with an empty path right after the
                                        // dialog opens, whatever state the file is in.
                                        for (IUpdate u : mIUpdates) {
                                            u.onFileExist("");
                                        }
                                    } else {
                                        for (IUpdate u : mIUpdates) {
                                            u.onNewest();
                                        }
                                    }
                                }else{
                                    for (IUpdate u : mIUpdates) {
                                        u.onNewest();
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing or mistyped field stops processing here, and no
                                // listener is called.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Request failures are reported to listeners the same way as no newer
                            // version.
                            for (IUpdate u : mIUpdates) {
                                u.onNewest();
                            }
                        }
                    }
            );
            mQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            // Failures in reading the version code, building the queue or parsing the request body
            // land here; nothing is sent and no listener is called.
            e.printStackTrace();
        }
    }


    /**
     * 检查安装包与当前应用的包名和签名是否一致
     */
    private boolean hasAppSignature(String apkPath){
        // Accepts the archive only when its package name equals this app's and its signature array
        // equals the installed one; an unreadable archive or a missing installed package gives
        // false.
        try {
            PackageManager pm = mContext.getPackageManager();
            // Returns null when the file is missing or cannot be parsed as a package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null
                    || !mContext.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the lengths and then each Signature with equals, in order.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Installs the cached package when it exists and passes the signature check; otherwise deletes
     * it and queues a fresh download whose completion callback starts the install.
     */
    private void download(){
        // packageIsExist runs first because it sets the savePath that hasAppSignature then reads.
        if(packageIsExist() && hasAppSignature(savePath.toString())){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            // The package MIME type on an ACTION_VIEW intent hands the file to the system
            // installer.
            intent.setDataAndType(Uri.fromFile(new File(savePath.toString())),"application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }else {
            // Deleting before queuing keeps a file that failed the check from being taken later as
            // already downloaded; deleting a missing file does nothing.
            new File(savePath.toString()).delete();
            Downloader.getInstance().addTask(mContext, mDownloadUrl, appname + ".apk", true, mdrawable);
            // The listener of an earlier confirmation is replaced, so each download installs once.
            Downloader.getInstance().removeListener(mDownloadListener);
            // The assignment inside the call stores this listener so the next download() can
            // remove it.
            Downloader.getInstance().registerListener(mDownloadListener = new IDownloadListener() {
                @Override
                public void onTaskAdded(Context context, String url, String fileAlias) {

                }

                @Override
                public void onTaskExist(Context context, String url) {

                }

                @Override
                public void onTaskStart(Context context, String url, String savePath) {

                }

                @Override
                public void onTaskDelete(Context context, String url, String savePath) {

                }

                @Override
                public void onTaskCancel(Context context, String url, long completedCount, String savePath) {

                }

                @Override
                public void onTaskWaiting(String url, boolean isAlreadyWaiting) {

                }

                @Override
                public void onUpdateProgress(Context context, String url, String fileAlias, float percentage, long completedCount, long totalCount, float speed, long remainTime) {

                }

                @Override
                public void onError(Context context, String url, int result, String errorMessage) {
                    // Shows the downloader's error text; nothing is retried from here.
                    Toast.makeText(context,errorMessage,Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCompleted(Context context, String url, String fileAlias, String filePath) {
                    //安装程序
                    if (!hasAppSignature(filePath)) {
                        new File(filePath).delete();
                        return;
                    }
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                    // Starts the installer through the callback's context rather than mContext.
                    context.startActivity(intent);
                }

                @Override
                public void onTaskRetry(Context context, String url, int retryTimes) {

                }

                @Override
                public void onPrepareTaskCompletedNotification(Context context, String url, String savePath, Notification notification) {

                }

                @Override
                public void onPrepareTaskUpdatedNotification(Context context, String url, Notification notification) {

                }

                @Override
                public void onFileExist(Context context, String url, String savePath) {

                }

                @Override
                public void onRestoreData(Context context, String url, int state) {

                }

                @Override
                public void onHasFreeThread() {

                }

                @Override
                public void onWaitingTaskAutoStarted(String url) {

                }
            });
        }
    }
    /**
     * 查看要下载的文件是否早已下载好
     */
    private boolean packageIsExist(){
        // Lets the downloader fill in its folder while it is still empty, so the path below is not
        // built on an empty folder.
        if(TextUtils.isEmpty(Downloader.mDownloadDir)) {
            Downloader.getInstance().setDownloadPath( mContext,null);
        }
        // Plain concatenation, so the folder must end with a separator; e.g. "/d/" and "app1.2"
        // give "/d/app1.2.apk".
        savePath = new StringBuffer(Downloader.mDownloadDir + appname + ".apk");
        boolean flag;

        File file = new File(savePath.toString());
        if(file.exists()) {
            flag = true;
        }else {
            flag = false;
            //把已经下载的apk文件都删了
            File downloadDir = new File(Downloader.mDownloadDir);
            // listFiles returns null when the folder is missing or unreadable, hence the check.
            File[] files = downloadDir.listFiles();
            if(files != null) {
                for(int i=0;i<files.length;i++){
                    String filefullname = files[i].toString();
                    // Only names ending in .apk are removed; other files in the folder stay.
                    if(filefullname.endsWith(".apk"))
                        files[i].delete();
                }
            }
        }
        return flag;
    }

    //监听网络变化，自动启动下载
    private BroadcastReceiver networkBroadcast  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Wi-Fi down with mobile up does nothing, both down does nothing, and a connected
            // Wi-Fi queues the package.
            ConnectivityManager manager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // A device without Wi-Fi or without mobile data has no NetworkInfo for it.
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // A missing NetworkInfo gives a null state, and the first two branches need both
            // states present.
            NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
            NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
            if(wifi != null && mobile != null
                    && NetworkInfo.State.CONNECTED != wifi
                    && NetworkInfo.State.CONNECTED == mobile) {
                // 仅手机网络连接，不自动下载
            } else if(wifi != null && mobile != null
                    && NetworkInfo.State.CONNECTED != wifi
                    && NetworkInfo.State.CONNECTED != mobile) {
                // 网络已断开
            } else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {
                // The URL is set only by a successful check, so broadcasts that arrive before one
                // are ignored.
                if(mDownloadUrl != null && !"".equals(mDownloadUrl)){
                    // Passes the same false flag as the cancel button's task.
                    Downloader.getInstance().addTask(mContext, mDownloadUrl, appname + ".apk", false, mdrawable);
                }
            }
        }
    };
}
