/*
 * Handles three JPush broadcast actions. Opening a notification launches the app's launcher
 * activity with a fromjpush extra. A received message or notification sets a persisted unread flag
 * and tells the one registered listener, if there is one.
 */
package cn.zalvovo.rhino.user.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 极光推送广播：收到消息或通知时记下"我的"页有未读消息并通知监听者；点开通知时从启动页（SplashActivity）进入，带 fromjpush。
 */
public class JPushReceiver extends BroadcastReceiver {
    /**
     * Static, so it holds a single listener for the whole process; each call to the setter
     * replaces the one before it.
     */
    private static onSettingPoint listener;

    public interface onSettingPoint {
        void onMessage();
    }

    public static void setchangeSettingPointListener(onSettingPoint l) {
        listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
            // Uses the package's launcher intent, so the app starts from its main entry activity.
            Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            open.putExtra("fromjpush", true);
            // NEW_TASK is required when starting an activity from a receiver's context; CLEAR_TOP
            // removes activities above an existing instance.
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(open);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)
                || "cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
            // The flag is stored in the "message" preferences under the key "message", so the
            // unread mark remains even when no listener is registered. commit() writes before
            // returning.
            context.getSharedPreferences("message", Context.MODE_PRIVATE).edit()
                    .putBoolean("message", true).commit();
            if (listener != null) {
                listener.onMessage();
            }
        }
    }
}
