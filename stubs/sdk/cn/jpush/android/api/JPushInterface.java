// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service SDK): no network, no push
// connection; the registration id is derived from the package name and ANDROID_ID.
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class JPushInterface {

    private static boolean initialized;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        initialized = true;
    }

    /**
     * "" until init has run, like the real SDK before registration.
     */
    public static String getRegistrationID(Context context) {
        if (!initialized) {
            return "";
        }
        // Derived locally; the real SDK receives this id from its push server.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
    }
}
