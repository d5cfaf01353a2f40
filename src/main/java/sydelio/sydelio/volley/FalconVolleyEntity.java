/*
 * Plain holder pairing a Context with its request queue, filled by FalconVolley for
 * FalconRequestManager.
 */
package sydelio.sydelio.volley;

import android.content.Context;

import com.android.volley.RequestQueue;

/**
 * context 与其请求队列的对应
 */
public class FalconVolleyEntity {
    public Context mContext;
    public RequestQueue mRequestQueue;
    public FalconVolleyEntity(){

    }
}
