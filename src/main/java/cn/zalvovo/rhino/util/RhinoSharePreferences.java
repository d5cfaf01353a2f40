/*
 * Lazily creates one shared instance that wraps the private SharedPreferences file named "user"
 * and hands out that SharedPreferences object.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.content.SharedPreferences;

public class RhinoSharePreferences {
    private static RhinoSharePreferences ourInstance = null;

    public static RhinoSharePreferences getInstance(Context context) {
        // The first call's context opens the file; contexts passed in later calls are ignored.
        if (ourInstance == null) {
            ourInstance = new RhinoSharePreferences(context);
        }
        return ourInstance;
    }

    private SharedPreferences mSharePreferences;

    public SharedPreferences getSharePreferences() {
        return mSharePreferences;
    }


    private RhinoSharePreferences(Context context) {
        mSharePreferences = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }
}
