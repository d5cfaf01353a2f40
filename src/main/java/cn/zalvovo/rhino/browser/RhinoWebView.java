/*
 * Configures itself in every constructor, then routes page events from its WebViewClient and
 * WebChromeClient to collaborators the host must set first: the progress bar, the RhinoWebViewImpl
 * listener, and the InterceptImpl with its Activity. On each page start it notifies the listener,
 * checks the cached rate list, and asks RhinoUtils to classify and match the URL. On finish it
 * hands itself to RhinoUtils._shieldAD before notifying the listener. The callbacks use these
 * fields without null checks, so all setters must run before the first load.
 */
package cn.zalvovo.rhino.browser;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.zalvovo.rhino.entity.InterceptEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 商品网页：进度条和 RhinoWebViewImpl 跟随页面加载，每个打开的地址经 RhinoUtils 识别后交给 InterceptImpl。
 */
public class RhinoWebView extends WebView {

    private Activity activity;
    private InterceptImpl intercept;
    private RhinoWebViewImpl webViewImpl;
    private ProgressBar progressBar;

    public RhinoWebView(Context context) {
        super(context);
        init();
    }

    public RhinoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RhinoWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor path ends here, so JavaScript and DOM storage are on however the view is
     * created.
     */
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new RhinoWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress runs from 0 to 100 and the bar stays visible below 100: 45 shows it,
                // 100 hides it.
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void setWebViewIntercept(Activity activity, InterceptImpl intercept) {
        this.activity = activity;
        this.intercept = intercept;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setWebViewImpl(RhinoWebViewImpl webViewImpl) {
        this.webViewImpl = webViewImpl;
    }

    private class RhinoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL. For any other URL, the result
            // of RhinoUtils.isIntentUrl decides.
            if (RhinoUtils.isRhinoScheme(url)) {
                intercept.interceptRhinoScheme(url);
                return true;
            }
            return RhinoUtils.isIntentUrl(activity, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            webViewImpl.onPageStarted(url);
            // URLs held by CacheDataManager also go to interceptRateUrl, before the classification
            // below.
            if (CacheDataManager.getInstance().isContains(url)) {
                intercept.interceptRateUrl(url);
            }
            // An exception from _getCrux also skips _matchUrl; it is printed and the page keeps
            // loading. An entity of type 0 is not forwarded.
            try {
                InterceptEntity entity = RhinoUtils._getCrux(activity, url);
                if (entity.type != 0) {
                    intercept.intercept(view, url, entity);
                }
                RequestMatchResultEntry match = RhinoUtils._matchUrl(url);
                if (match != null) {
                    intercept.intercept(match);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
            // Runs with this WebView and the finished URL, before the listener hears of the
            // finish.
            RhinoUtils._shieldAD(RhinoWebView.this, url);
            webViewImpl.onPageFinished(url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webViewImpl.onReceivedError(failingUrl);
        }
    }
}
