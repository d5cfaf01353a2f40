/*
 * Callback base for requests whose success result is a String; its failure hooks do nothing until
 * a subclass overrides them, and onFail reports every failure that is not a missing connection as
 * a VolleyError.
 */
package sydelio.sydelio.volley;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

public abstract class FalconBaseResponseListener{
	public FalconBaseResponseListener(){

	}
	public abstract void onSuccess(String result);

    /**
     * 请求错误
     * @param result
     */
    public void onRequestError(Exception result){

	}

    /**
     * 无网络连接
     */
    public void onNetError(){
        
    }

	/**
	 * 请求失败: 无网络连接时调用 onNetError()，否则调用 onRequestError()
	 * @param object 请求返回的错误
	 */
	public void onFail(Object object){
		if(object instanceof NoConnectionError){
            onNetError();
        } else {
            try{
                VolleyError er = (VolleyError)object;
                onRequestError(er);
            } catch (Exception e) {
                // A failure object that is not a VolleyError makes the cast throw, so it is
                // replaced by a generic VolleyError.
                VolleyError er = new VolleyError("unkown error");
                onRequestError(er);
            }
        }
	}
}
