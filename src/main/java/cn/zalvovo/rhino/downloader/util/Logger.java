/*
 * Writes debug messages to Android's log under the fixed tag "Downloader".
 */
package cn.zalvovo.rhino.downloader.util;

import android.util.Log;

/**
 * 下载模块的日志。
 */
public class Logger {
    public static void show(String msg) {
        Log.d("Downloader", msg);
    }
}
