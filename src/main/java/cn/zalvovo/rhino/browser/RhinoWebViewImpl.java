/*
 * Set through RhinoWebView.setWebViewImpl; on errors only the failing URL is passed on.
 */
package cn.zalvovo.rhino.browser;

/**
 * 网页加载状态回调：开始、结束、出错。
 */
public interface RhinoWebViewImpl {

    void onPageStarted(String url);

    void onPageFinished(String url);

    void onReceivedError(String failUrl);
}
