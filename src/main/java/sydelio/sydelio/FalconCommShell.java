/*
 * Static entry point that turns a method, URL, optional body and listener into a Volley request.
 * Every overload funnels into one of two full-argument methods, which build a new FalconVolley
 * around the stored Context and start a string or JSON request. init must run before any send,
 * since the Context field starts null and is handed to FalconVolley as it is. The shared
 * RequestHeadModel sits in a static field that callers may read or replace.
 */
package sydelio.sydelio;

import android.content.Context;

import cn.zalvovo.rhino.network.RequestHeadModel;

import com.android.volley.Request;

import sydelio.sydelio.volley.FalconJsonListener;
import sydelio.sydelio.volley.FalconListener;
import sydelio.sydelio.volley.FalconVolley;

/**
 *  发起请求工具类
 */
public final class FalconCommShell {
    private static Context context;

    /**
     * Starts as a fresh default model, so getmModel returns null only after setmModel(null).
     */
    private static RequestHeadModel mModel = new RequestHeadModel();
    public static RequestHeadModel getmModel() {
        return mModel;
    }

    public static void setmModel(RequestHeadModel mModel) {
        FalconCommShell.mModel = mModel;
    }

    public static void init(Context context){
        FalconCommShell.context = context;
    }

    /**
     * 发起字符串请求
     */
    public static void sendStringRequest(int method, String url,String params,FalconListener listener){
        sendStringRequest(method,url,params,FalconVolley.CHARSET,listener);
    }

    /**
     * The shorter overloads fill in a null body, a null listener or both, plus the default
     * FalconVolley.CHARSET, before delegating.
     */
    public static void sendStringRequest(int method, String url,FalconListener listener){
        sendStringRequest(method,url,null,FalconVolley.CHARSET,listener);
    }

    public static void sendStringRequest(int method, String url,String params){
        sendStringRequest(method,url,params,FalconVolley.CHARSET,null);
    }

    public static void sendStringRequest(int method, String url){
        sendStringRequest(method,url,null,FalconVolley.CHARSET,null);
    }


    public static void sendStringRequest(int method, String url,String params,String charset,FalconListener listener){
        // A new FalconVolley is built on each call and given only the Context captured by init.
        new FalconVolley(context).startStringRequest(method,url,params,charset,listener);
    }

    /**
     * POST is passed as the HTTP method for both charset-less and charset overloads.
     */
    public static <T> void sentJsonRequest(String url, String params,FalconJsonListener<T> listener){
        sentJsonRequest(Request.Method.POST, url,params,FalconVolley.CHARSET,listener);
    }

    public static <T> void sentJsonRequest(String url, String params,String charset,FalconJsonListener<T> listener){
        sentJsonRequest(Request.Method.POST,url,params,charset,listener);
    }

    public static <T> void sentJsonRequest(int method, String url,String params,String charset,FalconJsonListener<T> listener){
        // Only this overload lets the caller pick the HTTP method.
        new FalconVolley(context).startJsonRequest(method,url,params,charset,listener);
    }

}
