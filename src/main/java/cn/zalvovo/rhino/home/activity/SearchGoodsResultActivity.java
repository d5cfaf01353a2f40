/*
 * Loads the product URL given in the intent into an intercepting web view and reacts to what that
 * view reports. Intercept callbacks hand cart, order and URL data to the controller, may show a
 * payment prompt, and, when the showhighcommission extra allows, look up a high-commission product
 * for the page. Page callbacks spin the refresh icon while a page loads, refresh a rate view, and
 * swap in an error page on failure. Back actions walk the web history before closing.
 */
package cn.zalvovo.rhino.home.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.browser.InterceptImpl;
import cn.zalvovo.rhino.browser.RhinoWebViewImpl;
import cn.zalvovo.rhino.databinding.ActivityGoodsWvBinding;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.InterceptEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;
import cn.zalvovo.rhino.entity.TCodeEntity;
import cn.zalvovo.rhino.home.controller.SearchGoodsResultController;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;

public class SearchGoodsResultActivity extends RhinoSwiperBackActivity {

    ActivityGoodsWvBinding mBind;

    SearchGoodsResultController mController;

    /**
     * Read from the intent with a default of true; the search list passes false.
     */
    boolean showHighCommission = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = DataBindingUtil.setContentView(this,R.layout.activity_goods_wv);

        mController = new SearchGoodsResultController(this);

        String url = getIntent().getStringExtra("search_goods_url");

        showHighCommission = getIntent().getBooleanExtra("showhighcommission",true);

        RhinoUtils.DEBUG("url:" + url);

        initWebView(url);
    }

    private void initWebView(final String url){

        mBind.rhinoWebView.setWebViewIntercept(this,new InterceptImpl(){
            @Override
            public void intercept(WebView view, String url, InterceptEntity object) {
                // Type 1 is reported as cart info, type 2 as order info, and type 3 supplies the
                // goods id for the commission lookup; other types are ignored.
                switch (object.type){
                    case 1:
                        mController._reportCartOrdersInfo(object);
                        break;
                    case 2:
                        // The payment prompt appears only for a TCodeEntity payload, but the order
                        // info is reported either way.
                        if(object.object != null && object.object instanceof TCodeEntity)
                            RhinoUtils._showAlipayPrompt(SearchGoodsResultActivity.this);
                        mController._reportInterceptOrderInfo(object.object);
                        break;
                    case 3:
                        if(showHighCommission) {
                            RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
                            // The platform id is chosen by a fixed prefix of the intercepted URL,
                            // 1 for the first and 2 for the second; any other URL leaves it unset.
                            if (url.startsWith("h5.m.taobao.com"))
                                requestHighCommissionProduct.platFormId = 1;
                            else if (url.startsWith("detail.m.tmall.com"))
                                requestHighCommissionProduct.platFormId = 2;

                            requestHighCommissionProduct.goodsId = object.object.toString();

                            mController._getHighCommissionProduct(requestHighCommissionProduct, mBind.highCommissionProduct, mBind.content);
                        }
                        break;
                }
            }

            @Override
            public void intercept(RequestMatchResultEntry requestMatchResultEntry) {
                //判断是否需要弹出支付宝提示
                if(requestMatchResultEntry.url.contains("alipay.com")){
                    RhinoUtils._showAlipayPrompt(SearchGoodsResultActivity.this);
                }

                mController._reportInterceptUrl(requestMatchResultEntry);
            }

            @Override
            public void interceptRateUrl(String url) {

            }

            @Override
            public void interceptRhinoScheme(String url) {
                mController._rhinoScheme(SearchGoodsResultActivity.this,url);
            }
        });

        mBind.rhinoWebView.setProgressBar(mBind.progressBar);

        // The animation must exist before onPageStarted can start it.
        initAnimation();
        mBind.rhinoWebView.setWebViewImpl(new RhinoWebViewImpl() {
            @Override
            public void onPageFinished(String url) {
                mBind.refresh.clearAnimation();
            }

            @Override
            public void onPageStarted(String url) {
                // The rate view is hidden on each new page, and the controller decides whether to
                // show it again for the new URL.
                mBind.jdRate.setVisibility(View.GONE);
                mController._showRate4Jd(url,mBind.jdRate);
                mBind.refresh.startAnimation(animation);
            }

            @Override
            public void onReceivedError(String failUrl) {
                // A load error hides the web view and shows the error page; webViewReload reverses
                // this.
                mBind.rhinoWebView.setVisibility(View.GONE);
                mBind.errorPage.setVisibility(View.VISIBLE);
            }
        });

        RhinoUtils._setSwipeBackEdgeTracking(this);

        mBind.rhinoWebView.loadUrl(url);
    }

    public void webViewReload(View v){
        // Shows the web view again and clears the error page while reloading.
        mBind.rhinoWebView.setVisibility(View.VISIBLE);
        mBind.rhinoWebView.reload();
        mBind.errorPage.setVisibility(View.GONE);
    }

    RotateAnimation animation;
    /**
     *  初始化Animation
     */
    void initAnimation(){
        LinearInterpolator interpolator = new LinearInterpolator();

        //先执行顺时针旋转360度
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Makes one full turn every 2000 ms about the view's centre at constant speed, repeating
        // until onPageFinished clears it.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);

        animation.setDuration(2000);
        animation.setInterpolator(interpolator);
    }

    @Override
    protected void onDestroy() {
        if(mBind.rhinoWebView != null){
            mBind.rhinoWebView.destroy();
        }
        super.onDestroy();
    }


    /**
     * Reports a refresh event and reloads; unlike webViewReload, it leaves the error page as it
     * is.
     */
    public void _refresh(View v){
        //增加埋点
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsResultActivity.this, 8,3,"");
        new AcountController()._reportAcount(countBehaviorEntry);
        mBind.rhinoWebView.reload();
    }

    public void _cancle(View v){
        //增加埋点
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsResultActivity.this, 8,2,"");
        new AcountController()._reportAcount(countBehaviorEntry);
        finish();
    }
    /**
     * Reports a back event, then steps back in the web history, or closes the screen when there is
     * no history.
     */
    public void _backOff(View v){
        //增加埋点
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsResultActivity.this, 8,1,"");
        new AcountController()._reportAcount(countBehaviorEntry);
        if(mBind.rhinoWebView != null && mBind.rhinoWebView.canGoBack()){
            mBind.rhinoWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     *  判断网页是否可以回退
     */
    @Override
    public void onBackPressed() {
        if(mBind.rhinoWebView != null && mBind.rhinoWebView.canGoBack()){
            mBind.rhinoWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
