/*
 * Implemented by the page that hosts a RhinoWebView, which must pass it in through
 * setWebViewIntercept before loading. Rhino-scheme links go to interceptRhinoScheme instead of
 * being loaded.
 */
package cn.zalvovo.rhino.browser;

import android.webkit.WebView;

import cn.zalvovo.rhino.entity.InterceptEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;

/**
 * 网页拦截回调：RhinoWebView 识别出的订单、购物车、商品、匹配地址和 rhino 协议交给页面处理。
 */
public interface InterceptImpl {

    void intercept(WebView view, String url, InterceptEntity object);

    void intercept(RequestMatchResultEntry requestMatchResultEntry);

    void interceptRateUrl(String url);

    void interceptRhinoScheme(String url);
}
