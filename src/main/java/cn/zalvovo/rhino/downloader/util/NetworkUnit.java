/*
 * Answers two connectivity questions by reading the active network from the system
 * ConnectivityManager. Both public checks go through one shared lookup, and both return false when
 * no network is active or it is not connected.
 */
package cn.zalvovo.rhino.downloader.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络状态：是否连接、是否为WiFi。
 */
public class NetworkUnit {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Returns null when the system service is unavailable, which both callers treat as no
     * connection.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
