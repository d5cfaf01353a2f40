/*
 * Base callback for FalconVolley requests. onSuccess gets the untyped result. By default a missing
 * connection shows the bad-network toast, and any other failure only prints its stack trace.
 */
package sydelio.sydelio.volley;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.util.Toaster;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

/**
 * 监听器
 */
public abstract class FalconListener {

	public FalconListener() {
		super();
	}

	public abstract void onSuccess(Object result);

    /**
     * 无网络连接
     */
    public void onNetError(){
        Toaster.show(R.string.badnetwork);
    }

    /**
     * 请求失败: 无网络连接时调用 onNetError()，否则调用 onResponseError()
     * @param object 请求返回的错误
     */
	public void onFail(Object object){
		if(object instanceof NoConnectionError){
            onNetError();
        } else {
            try{
                VolleyError er = (VolleyError)object;
                onResponseError(er);
            } catch (Exception e) {
                // If the failure is not a VolleyError, the ClassCastException from the cast is
                // what reaches onResponseError.
                onResponseError(e);
            }
        }
	}


    /**
     * 数据错误处理
     * @param e
     */
    public void onResponseError(Exception e){
        e.printStackTrace();
    }

}
