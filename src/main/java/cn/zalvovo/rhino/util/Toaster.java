/*
 * Shows short toasts through one shared Toast built from the application context saved by init.
 * Later calls reuse that Toast by replacing its text and showing it again, so a new message
 * replaces the current one instead of queuing. Before init, both show overloads do nothing.
 */
package cn.zalvovo.rhino.util;

import android.content.Context;
import android.widget.Toast;

public class Toaster {
	private static Context mCtx;
	private static Toast toast = null;
	public static void init(Context ctx) {
		// Storing the application context keeps no Activity referenced by the static field.
		mCtx = ctx.getApplicationContext();
	}
	public static final void show(int resId) {
		if (mCtx != null) {
			if (toast == null) {
				toast = Toast.makeText(mCtx, mCtx.getString(resId),
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(mCtx.getString(resId));
			}
			toast.show();
		}
	}
	public static final void show(String msg) {
		if (mCtx != null) {
			if (toast == null) {
				toast = Toast.makeText(mCtx, msg,
						Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
			}
			toast.show();
		}
	}

}
