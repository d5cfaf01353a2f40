/*
 * Wraps Volley so that each instance ties a Context to a request queue taken from
 * FalconRequestManager and registered there. The three start methods each build a string, JSON or
 * raw-binary request, tag it, apply the manager's timeout and retry count, and add it to the
 * queue. Responses and errors are forwarded to this package's listener types. Because the default
 * tag is the Context, cancel() can drop those requests.
 */
package sydelio.sydelio.volley;

import android.content.Context;

import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.manager.FalconRequestManager;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * 基于Volley的网络请求封装
 *
 */
public class FalconVolley {
	public RequestQueue mRequestQueue; // 请求队列对象
    private Context context;
	/**
	 * This is shared by every instance and overwritten by each string or JSON request that is
	 * built; the parsing code uses its own captured charset argument instead.
	 */
	public static String CHARSET = "UTF-8";

    /**
     * Holds the most recent string request built, which is also returned to the caller.
     */
    private StringRequest sr;

    public FalconVolley(Context context){
        this.context = context;
        mRequestQueue = FalconRequestManager.getInstance().initRequestQueue(context);
        // 登记当前 context 对应的请求队列
        FalconVolleyEntity volleyEntity = new FalconVolleyEntity();
        volleyEntity.mContext = context;
        volleyEntity.mRequestQueue = mRequestQueue;
        FalconRequestManager.getInstance().putRequestQueue(volleyEntity);
	}

    /**
     * 发起StringRequest请求, 返回信息为String
     * @param method
     * @param url
     * @param requestParams
     * @param charset
     * @param listener
     */
	public void startStringRequest(int method, String url, String requestParams, String charset, final FalconListener listener) {
        StringRequest request = netPostStringRequest( method, url, requestParams, charset, listener);
        // Tagging with the context is what lets cancel() find this request later.
        request.setTag(context);
        setRetryPolicy(request);
		mRequestQueue.add(request);
	}

    /**
     * 发起JsonRequest请求, 返回信息由JsonResolver解析
     * @param method
     * @param url
     * @param requestJsonParams
     * @param charset
     * @param listener
     * @param <T>
     */
    public  <T> void startJsonRequest(int method, String url, String requestJsonParams, String charset, final FalconJsonListener<T> listener) {
        // The listener's recorded type decides the parse target; for example, a
        // FalconJsonListener<User> receives a User.
        JsonRequest<T> request = netPostJsonRequest(method, url, requestJsonParams, charset, listener);
        request.setTag(context);
        setRetryPolicy(request);
        mRequestQueue.add(request);
    }

    /**
     * 发起Flalcon net 请求,返回数据为InputSteam
     * @param url
     * @param task
     * @param obj 请求的tag
     */
	public void startFalconRequest(String url, FalconTask task, Object obj) {
		// Volley compares tags by identity, so cancel() removes this request only when obj is the
		// very same context object.
		FalconRequest request = netPostFalconRequest(url, task);
        request.setTag(obj);
        setRetryPolicy(request);
		mRequestQueue.add(request);
	}
    public void startFalconRequest(String url, FalconTask task) {
        startFalconRequest( url,  task, context);
    }

    /**
     * 取消队列中的所有请求
     */
    public void cancel(){
        // This cancels every request on the queue whose tag is this context, including requests
        // added by other FalconVolley objects that use the same context.
        if(mRequestQueue != null){
            mRequestQueue.cancelAll(context);
        }
    }

	/**
	 * 底层二进制的post请求网络访问
	 * @param url
	 * @param task
	 */
	protected FalconRequest netPostFalconRequest(String url, final FalconTask task) {
        // The method is always POST, and the task's bytes become the body.
        return new FalconRequest(Request.Method.POST, url, task.params, new Response.Listener<InputStream>() {

			@Override
			public void onResponse(InputStream response) {
				if (task != null) {
					task.listener.onSuccess(response);
				}
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				if (task != null) {
					task.listener.onFail(error);
				}
			}
		});
	}
    /**
     * Volley框架方式得到数据
     * 底层String 请求网络访问
     * @param url
     * @param charset
     * @param listener
     */
    protected StringRequest netPostStringRequest(int method, String url, final String requestParams, final String charset, final FalconListener listener) {
        // Parsing below reads the captured charset parameter, not this shared field.
        CHARSET = charset;
        sr = new StringRequest(method, url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                if (listener != null) {
                    listener.onSuccess(response);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        }) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // This runs on Volley's network thread. An unsupported charset name triggers
                // onResponseError there, and the request is still returned as a success, so
                // onSuccess also runs afterwards with nothing decoded.
                String parsed = "";
                try {
                    parsed = new String(response.data, charset);
                } catch (UnsupportedEncodingException e) {
                    if (listener != null) {
                        listener.onResponseError(e);
                    }
                    e.printStackTrace();
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
            @Override
            public byte[] getBody() throws AuthFailureError {
                // The string is encoded with the platform default charset, not with the charset
                // argument.
                if (requestParams == null || requestParams.length() == 0) {
                    return super.getBody();
                } else {
                    return requestParams.getBytes();
                }
            }

        };

        return sr;
    }

    /**
     * Volley框架方式得到数据
     * 底层Json 请求网络访问
     * @param url
     * @param charset
     * @param listener
     * @param <T>
     */
    protected <T> JsonRequest<T> netPostJsonRequest(int method, String url, final String requestParams, final String charset, final FalconJsonListener<T> listener) {

        CHARSET = charset;
        // JsonRequest also receives requestParams, but the getBody override below decides what is
        // actually sent.
        return new JsonRequest<T>(method, url, requestParams, new Response.Listener<T>() {

            @Override
            public void onResponse(T t) {
                if (listener != null) {
                    listener.onResponseSuccess(t);
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onFail(error);
                }
            }
        }) {

            @SuppressWarnings("unchecked")
            @Override
            protected Response<T> parseNetworkResponse(NetworkResponse response) {
                T parsed = null;

                // Without a listener there is no target type, so nothing is parsed.
                if (listener != null) {
                    try {
                        // The local charset is captured here, so this request does not depend on
                        // the shared static.
                        parsed = (T) JsonResolver.fromJson(new String(response.data, charset), listener.type);
                        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        listener.onResponseError(e);
                    } catch (Exception e) {
                        // Both catch branches report the error to onResponseError on the network
                        // thread; the method then returns null and onResponseSuccess is not
                        // called.
                        e.printStackTrace();
                        listener.onResponseError(e);
                    }
                }
                // 解析失败或没有监听器时不返回结果
                return null;
            }

            @Override
            public byte[] getBody() {
                // The body follows the same rule as the string request: the default body when
                // params are empty, otherwise the platform-default bytes of the JSON text.
                if (requestParams == null || requestParams.length() == 0) {
                    return super.getBody();
                } else {
                    return requestParams.getBytes();
                }

            }
        };
    }

    /**
     * The timeout and retry count are read from the manager each time a request is built. With
     * Volley's backoff multiplier of 1, each retry doubles the timeout; for example, 2000 ms
     * becomes 4000 and then 8000.
     */
    private void setRetryPolicy(Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(FalconRequestManager.getInstance().getInitialTimeoutMs(), FalconRequestManager.getInstance().getMaxNumRetries(),
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
