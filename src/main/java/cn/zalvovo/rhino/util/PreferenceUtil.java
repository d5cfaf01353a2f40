/*
 * Reads and writes single string values in a named private SharedPreferences file. A read returns
 * null when the key is absent.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    /**
     * 从[sharePreference]文件中读取key为[key]的值
     */
    public static String readSharePreference(Context context, String sharePreference, String key) {
        String readString = null;
        SharedPreferences preferences = context.getSharedPreferences(sharePreference, Context.MODE_PRIVATE);
        if (preferences != null) {
            readString = preferences.getString(key, null);
        }
        return readString;
    }

    /**
     * 向sharePreference文件中写入key-value值
     */
    public static void writeSharePreference(Context context, String sharePreference, String key, String value) {

        // A null key or value returns without writing, so this method cannot remove or clear a
        // key.
        if (key == null || value == null) {
            return;
        }

        SharedPreferences preferences = context.getSharedPreferences(sharePreference, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString(key, value);
        // commit writes to disk synchronously; its boolean result is ignored.
        edit.commit();
    }
}
