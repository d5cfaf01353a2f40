/*
 * Lazily created singleton that owns one Volley RequestQueue, the HTTP stack used to build it, and
 * the timeout and retry settings that request code reads. The queue is built on the first
 * initRequestQueue call with whatever stack is set at that moment. setTransaction must therefore
 * come first to take effect, and later changes do not touch the existing queue. The class also
 * collects FalconVolleyEntity objects and holds a replaceable request list.
 */
package sydelio.sydelio.manager;

import android.content.Context;

import sydelio.sydelio.volley.FalconVolleyEntity;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

public class FalconRequestManager {
    private static FalconRequestManager INSTANCE;
    private RequestQueue mRequestQueue;
    private BaseHttpStack transaction;
    // 请求超时时间
    private int initialTimeoutMs = 15 * 1000;
    // 请求默认重试1次
    private int maxNumRetries = 1;

    private FalconRequestManager() {

    }

    public static synchronized FalconRequestManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new FalconRequestManager();
        }
        return INSTANCE;
    }

    private List<FalconVolleyEntity> mVolleyEntities = new ArrayList<FalconVolleyEntity>();
    /**
     * This list stays null until setmRequests is called, so getRequest may return null.
     */
    private List<Request<?>> mRequests;

    public void putRequestQueue(FalconVolleyEntity volleyEntity){
        // Entities are appended with no duplicate or null check.
        mVolleyEntities.add(volleyEntity);
    }

    public RequestQueue initRequestQueue(Context context) {
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(context, transaction);
        return mRequestQueue;
    }

    public void cancel(Object tag) {
        // Calling cancel before initRequestQueue has run does nothing.
        if (mRequestQueue != null)
            mRequestQueue.cancelAll(tag);
    }

    public void setTransaction(BaseHttpStack transaction) {
        this.transaction = transaction;
    }

    public int getInitialTimeoutMs() {
        return initialTimeoutMs;
    }

    public int getMaxNumRetries() {
        return maxNumRetries;
    }

    public void setInitialTimeoutMs(int initialTimeoutMs) {
        this.initialTimeoutMs = initialTimeoutMs;
    }

    public void setMaxNumRetries(int maxNumRetries) {
        this.maxNumRetries = maxNumRetries;
    }

    public List<Request<?>> getRequest(){
        return mRequests;
    }

    public void setmRequests(List<Request<?>> requests) {
        this.mRequests = requests;
    }
}
