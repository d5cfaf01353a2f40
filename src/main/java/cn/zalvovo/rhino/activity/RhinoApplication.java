/*
 * Process-wide setup run in onCreate. It stores the application context in a static field and
 * starts the request library, the session-invalid manager, toasts, the push SDK, analytics, the
 * cache and the crash handler. It also computes the two cache directories that other screens read.
 * initCachePath needs context and PACKAGENAME to be set first, and onCreate assigns both before
 * calling it. A request hook passes each response whose action id is 1000 to the session manager.
 */
package cn.zalvovo.rhino.activity;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import cn.zalvovo.rhino.crash.CrashHandler;
import cn.zalvovo.rhino.manager.RhinoSessionInvalidManager;
import cn.zalvovo.rhino.util.CacheUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;

import sydelio.sydelio.volley.FalconTask;
import sydelio.sydelio.volley.falcon.ConfigModel;
import sydelio.sydelio.volley.falcon.FalconShell;

import java.io.File;

public class RhinoApplication extends Application {

    /**
     * Always ends with "/"; MainActivity deletes the files in this directory when it is destroyed.
     */
    public static String SYSTEM_SDCARDPATH = null;
    public static String SYSTEM_SPLASHPATH = null;
    public static String PACKAGENAME = null;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //FalconShell请求库初始化
        FalconShell.init(this);
        //网络请求session无效监听器
        RhinoSessionInvalidManager.getInstance().init(this);
        //Toast初始化
        Toaster.init(context);
        //初始化极光推送SDK
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        //包名
        PACKAGENAME = context.getPackageName();
        //路径初始化
        initCachePath();
        //TCAgent
        TCAgent.init(context);
        //缓存配置
        CacheUtils.configureCache(this);

        //崩溃信息记录
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        FalconShell.setExtraImp(new FalconShell.FalconShellExtraImp() {
            @Override
            public void doTransaction(FalconTask task, ConfigModel config, byte[] result) {
                // Only responses to action 1000 are cached as session info; every other action
                // passes through untouched.
                if (config.getActionId(config.getClass()) == 1000) {
                    RhinoSessionInvalidManager.getInstance()._cacheSessionInfo(result);
                }
            }
        });

    }

    public static void initCachePath() {
        //按系统版本获取缓存目录,失败时使用默认路径
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {//froyo及以上版本的系统
            try {
                //Android/data/pkName/cache
                SYSTEM_SDCARDPATH = context.getExternalCacheDir().getAbsolutePath() + "/";
            } catch (Exception e) {
                e.printStackTrace();
                // For a package "a.b", the fallback is "/mnt/sdcard/Android/data/a.b/cache/".
                SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/cache/";
            }
        } else {
            try {
                SYSTEM_SDCARDPATH = Environment.getExternalStorageDirectory() + "/Android/data/" + PACKAGENAME + "/cache/";
            } catch (Exception e) {
                e.printStackTrace();
                SYSTEM_SDCARDPATH = "/mnt/sdcard/Android/data/" + PACKAGENAME + "/cache/";
            }
        }
        // Volley's disk cache (Volley.newRequestQueue keeps it in getCacheDir()/volley).
        SYSTEM_SPLASHPATH = context.getCacheDir().getAbsolutePath() + "/volley/";
        File fileCacheTemp = new File(SYSTEM_SDCARDPATH);
        // The result of mkdirs is ignored; if creation fails, MainActivity's listFiles gets null,
        // which it checks for.
        if (!fileCacheTemp.exists()) {
            fileCacheTemp.mkdirs();
        }
        File splash = new File(SYSTEM_SPLASHPATH);
        if (!splash.exists()) {
            splash.mkdirs();
        }
    }

    @Override
    public void onTerminate() {
        Log.d("RhinoApplication", "onTerminate");
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        Log.d("RhinoApplication", "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d("RhinoApplication", level + "--onTrimMemory");
        super.onTrimMemory(level);
    }
}
