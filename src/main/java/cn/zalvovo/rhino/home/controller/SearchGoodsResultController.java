/*
 * Sends shopping-related reports to the Rhino server and updates views from its replies. Each
 * method builds a request entity, stamps it with a token and the current time where needed, and
 * passes it to a RhinoServerApi method with an anonymous listener. Order reports can fail in three
 * ways: a nonzero error code, an error callback, or an exception thrown by the call. In every one
 * of these cases the report is written to the local RHINO_ORDERS table through OrderAction.
 * Callbacks that run after a method returns use the context stored by the constructor to open that
 * database. interceptEvent routes intercepted orders to the order report, and _rhinoScheme handles
 * the custom share link.
 */
package cn.zalvovo.rhino.home.controller;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.zalvovo.rhino.entity.InterceptEntity;
import cn.zalvovo.rhino.entity.JDOrderEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.RequestEntry.RequestInterceptInfoEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestReportCartOrders;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseEmptyEntity;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHighCommissionProduct;
import cn.zalvovo.rhino.entity.TCodeEntity;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.database.OrderAction;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.util.RhinoSharePreferences;
import cn.zalvovo.rhino.util.RhinoUtils;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.regex.Matcher;

public class SearchGoodsResultController {

    Context context;
    SharedPreferences mSharedPreferences;
    public SearchGoodsResultController(Context ctx){
        context = ctx;
        mSharedPreferences = RhinoSharePreferences.getInstance(context).getSharePreferences();
    }

    public void _reportInterceptOrderInfo(Object obj){
        // The token is read from the preferences key mytoken and is an empty string when it was
        // never stored; _reportCartOrdersInfo gets its token through RhinoUtils._getToken instead.
        String token = mSharedPreferences.getString("mytoken","");
        // Declared final because the anonymous listener reads this same entity later, when it has
        // to cache it.
        final RequestInterceptInfoEntity interceptInfoEntity = new RequestInterceptInfoEntity();
        interceptInfoEntity.ts = System.currentTimeMillis();
        interceptInfoEntity.token = token;

        // A TCodeEntity supplies buyer and order ids and is tagged platform 1. A JDOrderEntity
        // supplies only the order id and is tagged platform 3, leaving buyerId at its default. Any
        // other object is sent with just the token and time filled in.
        if (obj instanceof TCodeEntity){
            TCodeEntity entity = (TCodeEntity) obj;
            interceptInfoEntity.buyerId = entity.buyerId;
            interceptInfoEntity.orderIds = entity.bizOrderIds;
            interceptInfoEntity.salesPlatformId = 1;
        } else if (obj instanceof JDOrderEntity){
            interceptInfoEntity.orderIds = ((JDOrderEntity) obj).orderId;
            interceptInfoEntity.salesPlatformId = 3;
        }

        // All three failure paths store this same entity, so a cached row holds exactly the values
        // that were sent.
        try {
            RhinoServerApi._reportInterceptOrderInfo(interceptInfoEntity, new FalconResponseListener<ResponseEmptyEntity>() {
                @Override
                public void onResponseSuccess(ResponseEmptyEntity responseEmptyEntity, int errCode, String msg) {
                    // Code 0 counts as accepted; any other code queues the report locally with
                    // REPORT_STATUS 0.
                    if (errCode != 0){
                        cacheOmittedOrderInfo(context,interceptInfoEntity);
                    }
                }

                @Override
                public void onResponseError(Exception exception) {
                    super.onResponseError(exception);
                    cacheOmittedOrderInfo(context,interceptInfoEntity);
                }
            });
        } catch (Exception e) {
            cacheOmittedOrderInfo(context,interceptInfoEntity);
        }
    }

    /**
     * Writes the token and timestamp into the caller's own entry before sending it. The reply is
     * only logged, and failures are neither cached nor retried, unlike order reports.
     */
    public void _reportInterceptUrl(RequestMatchResultEntry requestMatchResultEntry){
        try {
            requestMatchResultEntry.token=mSharedPreferences.getString("mytoken","");
            requestMatchResultEntry.ts=System.currentTimeMillis();
            RhinoUtils.DEBUG("_reportInterceptUrl:"+requestMatchResultEntry.ts);
            RhinoUtils.DEBUG("_reportInterceptUrl:"+requestMatchResultEntry.sales_platform_id);
            RhinoUtils.DEBUG("_reportInterceptUrl:"+requestMatchResultEntry.url_id);
            RhinoUtils.DEBUG("_reportInterceptUrl:"+requestMatchResultEntry.url);

            RhinoServerApi._reportMatchUrl(requestMatchResultEntry, new FalconResponseListener<ResponseEmptyEntity>() {
                @Override
                public void onResponseSuccess(ResponseEmptyEntity responseEmptyEntity, int errCode, String msg) throws Exception {
                    RhinoUtils.DEBUG("_reportInterceptUrl:"+errCode+":"+msg);
                }

                @Override
                public void onFail(Object obj) {
                    super.onFail(obj);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills commistionContent and shows clickView when the server offers a high-commission item
     * for the given product.
     */
    public void _getHighCommissionProduct(RequestHighCommissionProduct highCommissionProduct, final View clickView, final TextView commistionContent){
        try {
            RhinoServerApi._getHighCommissionProduct(highCommissionProduct, new FalconResponseListener<ResponseHighCommissionProduct>() {
                @Override
                public void onResponseSuccess(ResponseHighCommissionProduct responseHighCommissionProduct, int errCode, String msg) {
                    if (errCode == 300501){//该单品无高返品标志
                        // Other nonzero codes leave clickView's visibility as it was.
                        clickView.setVisibility(View.GONE);
                    } else if (errCode == 0 && responseHighCommissionProduct != null){
                        // The rate is a percent, as _showRate4Jd prints it, so 50 at 10 gives 5.0.
                        double rebate = responseHighCommissionProduct.currentPrice * responseHighCommissionProduct.commissionRate / 100;
                        commistionContent.setText("进入超级返,预计可返利" + rebate + "元,点击这里");
                        //cache 超级返的eventId
                        CacheDataManager.getInstance().putEvenId(responseHighCommissionProduct.itemUrl);

                        clickView.setVisibility(View.VISIBLE);
                        // Each successful reply replaces the listener, so the latest reply decides
                        // which itemUrl a click opens.
                        clickView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Uses the clicked view's context rather than the stored one to
                                // start SearchGoodsResultActivity with the item URL.
                                Intent intent = new Intent(v.getContext(), SearchGoodsResultActivity.class);
                                intent.putExtra("search_goods_url", responseHighCommissionProduct.itemUrl);
                                v.getContext().startActivity(intent);

                            }
                        });

                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The label is hidden first and becomes visible only after a successful reply with a nonzero
     * rate. URLs from other sites, or ones whose id cannot be extracted, return early with no
     * request sent.
     */
    public void _showRate4Jd(String url, final TextView tv){
        tv.setVisibility(View.GONE);
        RequestHighCommissionProduct req = new RequestHighCommissionProduct();
        Matcher m;
        if (url.startsWith("http://item.m.jd.com/product")){
            req.platFormId = 3;
            String reg = "http://item.m.jd.com/product/(.*).html";
            m = RhinoUtils._pattern(reg,url);

            if (m.find()){
                req.goodsId = m.group(1);
            } else{
                return;
            }

        } else if (url.startsWith("http://detail.m.tmall.com")){
            req.platFormId = 1;
            // This only matches when "ali_trackid" follows the id. The id ends at the next "&", so
            // other parameters placed in between stay out of it.
            String reg = "id=([^&]*)&(.*&)?ali_trackid";
            m = RhinoUtils._pattern(reg,url);

            if (m.find()){
                req.goodsId = m.group(1);
            } else{
                return;
            }

        } else if (url.contains("h5.m.taobao.com")){
            req.platFormId = 1;
            String reg = "id=([^&]*)&(.*&)?ali_trackid";
            m = RhinoUtils._pattern(reg,url);

            if (m.find()){
                req.goodsId = m.group(1);
            } else{
                return;
            }

        } else {
            return;
        }

        try {
            RhinoServerApi._getHighCommissionProduct(req, new FalconResponseListener<ResponseHighCommissionProduct>() {
                @Override
                public void onResponseSuccess(ResponseHighCommissionProduct responseHighCommissionProduct, int errCode, String msg) {
                    // A rate of 5 shows 返5%, while a rate of 0 hides the label just like an error
                    // does.
                    if (errCode == 0 && responseHighCommissionProduct != null && responseHighCommissionProduct.commissionRate != 0){
                        tv.setVisibility(View.VISIBLE);
                        tv.setText("返" + responseHighCommissionProduct.commissionRate + "%");
                    } else {
                        tv.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFail(Object obj) {
                    super.onFail(obj);
                    // Hidden on failure so that a label from an earlier page does not stay
                    // visible.
                    tv.setVisibility(View.GONE);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            tv.setVisibility(View.GONE);
        }
    }


    /**
     * Opens, inserts and closes on each call; OrderAction stores the row with REPORT_STATUS 0,
     * marking it as not yet reported.
     */
    private void cacheOmittedOrderInfo(Context ctx, RequestInterceptInfoEntity entity) {
        OrderAction action = new OrderAction(ctx);
        action.open(true);
        action.addOmittedOrderInfo(entity);
        action.close();
    }

    /**
     * Reports cart contents under fixed platform 1. goods is the intercepted object's toString, so
     * that object must be non-null. The reply is only logged.
     */
    public void _reportCartOrdersInfo(InterceptEntity interceptEntity){
        RequestReportCartOrders requestReportCartOrders = new RequestReportCartOrders();
        requestReportCartOrders.goods = interceptEntity.object.toString();
        requestReportCartOrders.sales_platform_id = 1;
        requestReportCartOrders.token = RhinoUtils._getToken(context);
        requestReportCartOrders.ts = System.currentTimeMillis();

        RhinoUtils.DEBUG("ts:"+requestReportCartOrders.ts);

        try {
            RhinoServerApi._reportCartOrdersInfo(requestReportCartOrders, new FalconResponseListener<ResponseEmptyEntity>() {
                @Override
                public void onResponseSuccess(ResponseEmptyEntity responseEmptyEntity, int errCode, String msg) {
                    RhinoUtils.DEBUG("" + errCode);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Type 2 forwards the intercepted object to the order report, while type 1 and any other value
     * do nothing.
     */
    public void interceptEvent(WebView webView, String url, final InterceptEntity interceptEntity){
        switch (interceptEntity.type){
            case 1:
                break;
            case 2:
                _reportInterceptOrderInfo(interceptEntity.object);
                break;

        }
    }

    public void _rhinoScheme(Context context, String url){
        if (url.startsWith("rhino://share")){
            String shareText = RhinoUtils._getKeyValue(url,"shareText",false);
            String iconUrl = RhinoUtils._getKeyValue(url,"iconUrl",false);
            String jumpUrl = RhinoUtils._getKeyValue(url,"jumpUrl",false);
            String title = RhinoUtils._getKeyValue(url,"title",false);
            RhinoUtils._toshareWechat(context,title,iconUrl,jumpUrl,shareText);
        }
    }

}
