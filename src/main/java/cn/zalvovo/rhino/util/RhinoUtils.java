/*
 * Collects static helpers for the in-app browser and its screens: login checks and navigation,
 * keyboard show and hide, URL matching and parameter extraction, view styling and sizing, prompt
 * dialogs, sharing, and re-upload of stored orders. On the URL path, _matchUrl tests a URL against
 * the domain and path pairs cached in CacheDataManager. _getCrux then picks a host by substring
 * and pulls query values out with _getKeyValue into an InterceptEntity whose type says what the
 * object holds. The token and the two prompt flags share the preferences from
 * RhinoSharePreferences, and user messages go through Toaster.
 */
package cn.zalvovo.rhino.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.browser.RhinoWebView;
import cn.zalvovo.rhino.entity.InterceptEntity;
import cn.zalvovo.rhino.entity.JDOrderEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestInterceptInfoEntity;
import cn.zalvovo.rhino.entity.RequestEntry.RequestMatchResultEntry;
import cn.zalvovo.rhino.entity.RequestEntry.ResponseMatchEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseEmptyEntity;
import cn.zalvovo.rhino.entity.TCodeEntity;
import cn.zalvovo.rhino.home.database.OrderAction;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.kaopiz.kprogresshud.KProgressHUD;

import sydelio.sydelio.json.JsonResolver;
import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class RhinoUtils {

    /**
     * 调试代码专用
     */
    public static void DEBUG(String msg) {
    }

    public static void DEBUG(String fileName, String msg) {
    }

    /**
     * Applies the same "userid" test as RhinoStringRule.isLogin, but shows a fixed message instead
     * of a string resource.
     */
    public static boolean isLogin(Context mCtx) {
        boolean result = false;
        SharedPreferences prefer = mCtx.getSharedPreferences("user", Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(prefer.getString("userid", ""))) {
            Toaster.show("直接进入页面将不进行返利,必须通过返利妈妈登录才有!");
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 登录
     *
     * @param url 为淘宝地址
     */
    public static void _go2LoginActivity(Context mCtx, String url) {
        Intent intent = new Intent(mCtx, UserLoginActivity.class);
        // The URL reaches the login screen as the "search_goods_url" extra.
        intent.putExtra("search_goods_url", url);
        mCtx.startActivity(intent);
    }

    /**
     * 下隐藏输入法
     */
    public static void _hideInputMethod(Activity _ctx) {
        InputMethodManager imm = (InputMethodManager) _ctx
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getCurrentFocus() returns null when no view has focus; then there is nothing to hide.
        View focus = _ctx.getCurrentFocus();
        if (focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 匹配URL
     *
     * @return 如果url正确存在,则匹配并返回url链接的实体，未匹配则为null
     */
    public static <T> RequestMatchResultEntry _matchUrl(String url) {
        // Returns the first cached entry whose domain and path both occur anywhere in the URL as
        // substrings, so list order decides which entry wins. It returns null when none matches.
        RequestMatchResultEntry requestMatchResultEntry = null;
        List<ResponseMatchEntry> responseMatchEntries = CacheDataManager.getInstance().getMatchs();
        for (ResponseMatchEntry item : responseMatchEntries) {
            // Both substrings must be present; a URL containing only the domain is skipped.
            if (!url.contains(item.domain) || !url.contains(item.path)) {
                continue;
            }

            requestMatchResultEntry = new RequestMatchResultEntry();
            requestMatchResultEntry.sales_platform_id = item.sales_platform;
            requestMatchResultEntry.url_id = item.url_id;
            requestMatchResultEntry.url = url;
            break;
        }

        return requestMatchResultEntry;
    }

    /**
     * 获取URL链接中的关键信息
     */
    public static InterceptEntity _getCrux(Context mCtx, String url) throws Exception {
        // type is set as follows: 1 carries an "id_count" list string, 2 an order or code object,
        // 3 a bare item id, and 1001 marks a payment-scheme URL. When no branch applies, type and
        // object are left unset.
        InterceptEntity interceptEntity = new InterceptEntity();
        // Hosts are tested in this order, and only the first matching branch runs.
        if (url.contains("alipay.com")) { // 阿里支付
            if (url.contains("tcode")) { // 提取TCocde
                // Because the flag is true, _getKeyValue URL-decodes and Base64-decodes the tcode
                // value before it is parsed as JSON into TCodeEntity.
                String tcode = _getKeyValue(url, "tcode", true);
                interceptEntity.object = JsonResolver.fromJson(tcode, TCodeEntity.class);

                interceptEntity.type = 2;
            }
        } else if (url.contains("http://p.m.jd.com")) {
            if (url.contains("orderId")) {
                String jdOrderId = _getKeyValue(url, "orderId", false);
                JDOrderEntity jdOrderEntity = new JDOrderEntity();
                jdOrderEntity.orderId = jdOrderId;

                interceptEntity.object = jdOrderEntity;
                interceptEntity.type = 2;
            }
        } else if (url.contains("https://cashier.jd.com")) {
            if (url.contains("suc_orderid")) {
                String jdSubOrderId = _getKeyValue(url, "suc_orderid", false);
                JDOrderEntity jdOrderEntity = new JDOrderEntity();
                jdOrderEntity.orderId = jdSubOrderId;

                interceptEntity.object = jdOrderEntity;
                interceptEntity.type = 2;
            }
        } else if (url.contains("h5.m.taobao.com") || url.contains("detail.m.tmall.com") || url.contains("buy.m.tmall.com")) {
            // This branch is tested before the cart-page and confirm-order branches. _getKeyValue
            // then looks for the exact key "id" and returns "" when no such key exists.
            if (url.contains("id")) { // 进入详情页
                String taoId = _getKeyValue(url, "id", false);
                interceptEntity.object = taoId;
                interceptEntity.type = 3;
            } else if (url.contains("h5.m.taobao.com/cart/order.html")) { // 提取淘宝商品和数量
                if (url.contains("buyParam")) { // 多商品购买
                    String buyParaStr = _getKeyValue(url, "buyParam", false);
                    // buyParam is a comma list of underscore-separated fields, and only the first
                    // two fields of each entry are kept. For example, "11_2_x,22_1_y" becomes
                    // "11_2,22_1"; entries with fewer than two fields are dropped.
                    String[] buyParam = buyParaStr.split(",");
                    String buyMapStr = "";
                    for (String str : buyParam) { // 提取商品id信息和数量信息
                        String[] ary = str.split("_");
                        if (ary.length >= 2) {
                            buyMapStr += ary[0] + "_" + ary[1] + ",";
                        }
                    }
                    // Removes the comma appended after the last kept entry.
                    buyMapStr = buyMapStr.substring(0, buyMapStr.length() - 1);
                    interceptEntity.object = buyMapStr;
                    interceptEntity.type = 1;
                } else if (url.contains("itemId")) { // 单个商品购买
                    String itemId = _getKeyValue(url, "itemId", false);
                    // A single purchase is recorded with quantity 1 in the same "id_count" form
                    // and reported as a cart, like the multi-item branch.
                    itemId += "_1";
                    interceptEntity.type = 1;
                    interceptEntity.object = itemId;
                }
            } else if (url.startsWith("https://buy.m.tmall.com/order/confirmOrderWap.htm") || url.startsWith("http://buy.m.tmall.com/order/confirmOrderWap.htm")) { // 天猫支付
                String itemId = _getKeyValue(url, "itemId", false);
                // Reported as a one-item cart in the "id_count" form, like the Taobao single purchase.
                itemId += "_1";
                interceptEntity.type = 1;
                interceptEntity.object = itemId;
            }
        } else if (url.startsWith("weixin://wap/pay?")) { // 微讯
            // The URL is opened with ACTION_VIEW only when DeviceUtil reports the package
            // installed, but type 1001 is set either way.
            if (DeviceUtil.checkApkExist(mCtx, "com.tencent.mm")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mCtx.startActivity(intent);
            }

            interceptEntity.type = 1001;
        }
        return interceptEntity;
    }

    /**
     * 判断rhino协议
     *
     * @return true为处理过
     */
    public static boolean isRhinoScheme(String url) {
        // Only tests the prefix; nothing is handled in this method.
        return url.startsWith("rhino://");
    }

    /**
     * 判断是否为intent
     *
     * @return true为处理过
     */
    public static boolean isIntentUrl(Context mCtx, String url) {
        // Returns true for every payment-scheme URL, whether or not the app could be launched.
        boolean result = false;

        if (url.startsWith("weixin://wap/pay?")) { // 微讯
            if (DeviceUtil.checkApkExist(mCtx, "com.tencent.mm")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mCtx.startActivity(intent);
            }

            result = true;
        }
        return result;
    }

    /**
     * 获取URL中的关键字value值
     *
     * @param strURL  URL链接
     * @param keyName 需要查询的key属性名称
     * @param isUrlEncode 是否需要UrlDecode并Base64解码
     * @return 如果是Alipay，如果包含，则是base64转化过
     */
    public static String _getKeyValue(String strURL, String keyName, boolean isUrlEncode) {
        // URL解码
        strURL = URLDecoder.decode(strURL);
        // The whole URL was decoded above, so encoded "&" or "=" inside values now split as
        // separators too. Only the text after the first "?" and before any second "?" is read as
        // the query.
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = null;
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }

        Map<String, String> mapRequest = new HashMap<String, String>();
        String[] arrSplitEqual = null;
        String strUrlParam = strAllParam;
        if (strUrlParam == null) {
            // A URL with no "?" yields "" for every key.
            return "";
        }
        arrSplit = strUrlParam.split("[&]");
        for (String strSplit : arrSplit) {
            // Only the text before a second "=" is kept, so "a=b=c" maps a to "b". A repeated key
            // keeps its last value, because put overwrites.
            arrSplitEqual = strSplit.split("[=]");
            // 解析出键值
            if (arrSplitEqual.length > 1) {
                // 正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1]);
            } else {
                if (arrSplitEqual[0] != "") {
                    // 只有参数没有值，值记为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        for (String key : mapRequest.keySet()) {
            // The key must match exactly, including case; "itemId" does not match "id".
            if (key.equals(keyName)) {
                String value = mapRequest.get(key);
                if (isUrlEncode) {
                    value = URLDecoder.decode(value);
                    // For encoded keys, the value is URL-decoded a second time and then
                    // Base64-decoded. The bytes become a String in the platform default charset.
                    value = new String(Base64.decode(value.getBytes(), Base64.DEFAULT));
                }

                return value;
            }
        }
        return "";
    }

    /**
     * 将Span转成Font
     */
    public static String _span2Font(String str) {
        // Blank input returns "". Text already containing "font" is returned after only the
        // "white" replacement.
        if (str.trim().length() == 0) {
            return "";
        }

        if (str.contains("white")) {
            str = str.replace("white", "#ffffff");
        }

        if (str.contains("font")) {
            return str;
        }

        // Traced: <span style="color:red;">x</span> becomes <font color='red'>x</font> after the
        // three replacements.
        str = str.replace("span style=\"color:", "font color='");

        str = str.replace(";\"", "'");

        str = str.replace("</span>", "</font>");

        // 去掉制表符
        str = str.replace("\t", "");

        return str;
    }

    /**
     * 显示输入框
     */
    public static Timer _showInputMethod(final Context context, final EditText editText) {
        editText.requestFocus();
        editText.setFocusable(true);
        // The keyboard is requested 500 ms later on the Timer's own thread. The Timer is returned
        // so the caller can cancel it before it fires.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
            }
        }, 500L);
        return timer;
    }

    /**
     * 设置圆角
     *
     * @param params   边角值,分别表示四个角的大小
     */
    public static void _setCorners(View img, String colorStr, float... params) {
        float[] radius = new float[4];
        // Exactly four values set the corners in order. Any other count uses the first value for
        // all four, so (v, "#ff0000", 8f) gives 8 on every corner. An empty params array throws
        // ArrayIndexOutOfBoundsException.
        if (params.length == 4) {
            radius[0] = params[0];
            radius[1] = params[1];
            radius[2] = params[2];
            radius[3] = params[3];
        } else {
            radius[0] = params[0];
            radius[1] = params[0];
            radius[2] = params[0];
            radius[3] = params[0];
        }

        // Used when colorStr does not parse; 0xFFFFFF has alpha 0, so the fill is fully
        // transparent.
        int fillColor = 0xFFFFFF;

        try {
            fillColor = Color.parseColor(colorStr);
        } catch (Exception e) {

        }
        GradientDrawable gd = new GradientDrawable();// 用来设置button背景为圆形或实现其他形状
        // 设置填充色
        if (!colorStr.equals("0")) {
            gd.setColor(fillColor);
        }
        // Each corner takes an x and a y radius, so every value is written twice, in
        // GradientDrawable's order: top-left, top-right, bottom-right, bottom-left.
        gd.setCornerRadii(new float[]{radius[0], radius[0],
                radius[1], radius[1],
                radius[2], radius[2],
                radius[3], radius[3]});

        img.setBackgroundDrawable(gd);
    }

    /**
     * 自动上传没有上传的订单
     */
    public static void _reportOmittedOrders(Context mContext) {
        // Opens the order store, then sends each unreported record in a separate request. A record
        // is marked reported only when the server answers with errorcode 0, so failed records
        // remain for a later call. An exception while sending one record is printed and the loop
        // moves on.
        final OrderAction action = new OrderAction(mContext);
        // 获取没有上传的订单
        action.open(true);
        List<RequestInterceptInfoEntity> requestInterceptInfoEntities = action.getOmitterOrders();
        for (final RequestInterceptInfoEntity entity : requestInterceptInfoEntities) {
            try {
                RhinoServerApi._reportInterceptOrderInfo(entity, new FalconResponseListener<ResponseEmptyEntity>() {
                    @Override
                    public void onResponseSuccess(ResponseEmptyEntity responseEmptyEntity, int errorcode, String info) {
                        if (errorcode == 0) {
                            // 修改指定记录状态
                            action.updateReportStatus(entity.orderIds);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 屏蔽广告
     * 京东:http://item.m.jd.com/product/1633590098.html http://item.m.jd.com/product/c87729645.html
     * 天猫:http://detail.m.tmall.com/item.htm?id=13199936856 http://detail.m.tmall.com/item.htm?id=521686830172
     */
    public static void _shieldAD(final RhinoWebView webView, String url) {
        if (url.contains("jd.com/")) {
            // Both branches inject script 500 ms later that assigns window.onload, replacing any
            // handler the page set there. The second branch re-hides its element every 1000 ms.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:window.onload=function(){document.getElementById('content').style.display='none'; " +
                                "}");
                    }
                }
            }, 500);
        } else if (url.contains("tmall.com/item.htm?id=")) {
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null) {
                        webView.loadUrl("javascript:window.onload = function(){" +
                                "setInterval(\"document.getElementById('detail-base-smart-banner').style.display='none'\",1000);" +
                                "}");
                    }
                }
            }, 500);
        }
    }

    /**
     * 获取屏幕宽度
     */
    public static int _getDefaultDisplayWidth(Context _ctx) {
        WindowManager wm = (WindowManager) _ctx.getSystemService(Context.WINDOW_SERVICE);
        return wm.getDefaultDisplay().getWidth();
    }

    /**
     * 获取Layout的alpha值
     */
    public static float _getSearchLayoutAlpha(Context _ctx, int scrollX) {
        // Maps the scroll position linearly onto 0..1 across half the screen width, clamped at
        // both ends. On a 1080 px screen middleWidth is 540, so scrollX 270 gives 0.5, anything
        // from 540 up gives 1, and negatives give 0.
        int middleWidth = _getDefaultDisplayWidth(_ctx) / 2;
        float alpha = (1 / (float) middleWidth);
        if (scrollX >= middleWidth) {
            scrollX = middleWidth;
        }
        if (scrollX <= 0) {
            scrollX = 0;
        }

        alpha *= scrollX;

        return alpha;
    }

    /**
     * 获取令牌
     */
    public static String _getToken(Context mCtx) {
        // Returns "" when no token is stored.
        return RhinoSharePreferences.getInstance(mCtx).
                getSharePreferences().getString("mytoken", "");
    }

    /**
     * 获取屏幕高度
     */
    public static int _getDefaultDisplayHeight(Context _ctx) {
        WindowManager wm = (WindowManager) _ctx.getSystemService(Context.WINDOW_SERVICE);

        // Screen height in pixels minus the 180dp dimension resource converted to pixels.
        return wm.getDefaultDisplay().getHeight() -
                _ctx.getResources().getDimensionPixelOffset(R.dimen.layout_height_180dp);
    }

    /**
     * 获取RecyclerView高度
     */
    public static int _getRecyclerViewHeight(Context _ctx) {
        WindowManager wm = (WindowManager) _ctx.getSystemService(Context.WINDOW_SERVICE);

        // Screen height minus the 200dp and 60dp dimension resources, both in pixels.
        return wm.getDefaultDisplay().getHeight() -
                _ctx.getResources().getDimensionPixelOffset(R.dimen.layout_height_200dp) -
                _ctx.getResources().getDimensionPixelOffset(R.dimen.layout_height_60dp);
    }

    /**
     * 创建登录等待转圈的效果
     */
    public static KProgressHUD _buildHub(final Context mCtx, String title) {
        final KProgressHUD hud = KProgressHUD.create(mCtx)
                .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                .setWindowColor(mCtx.getResources().getColor(R.color.webview_title_color))
                .setDimAmount(0.5f)
                .setLabel(title);
        hud.setMaxProgress(100);
        // The Runnable raises progress by 1 every 25 ms after a 100 ms start and stops
        // rescheduling at 100. The bar therefore fills in about 100 + 99 × 25 = 2575 ms,
        // regardless of any real work.
        final Handler handler = new Handler(mCtx.getMainLooper());
        handler.postDelayed(new Runnable() {
            int currentProgress;

            @Override
            public void run() {
                currentProgress++;
                hud.setProgress(currentProgress);
                if (currentProgress < 100)
                    handler.postDelayed(this, 25);
            }
        }, 100);
        hud.show();

        return hud;
    }

    /**
     * 是否显示支付宝充值提醒
     */
    public static void _showAlipayPrompt(Context mCtx) {
        final SharedPreferences preferences = RhinoSharePreferences.getInstance(mCtx).getSharePreferences();
        boolean isShowAlipayPrompt = preferences.getBoolean("showAlipayPrompt", true);
        // The flag defaults to true, so the dialog appears until cancel stores false; "sure" only
        // closes it this time.
        if (isShowAlipayPrompt) {
            final AlertDialog dlg = new AlertDialog.Builder(mCtx).create();
            dlg.show();
            Window window = dlg.getWindow();
            // The custom layout is set after show(), because AlertDialog installs its own content
            // when first shown and would replace it.
            window.setContentView(R.layout.dialog_alipay_prompt);
            window.findViewById(R.id.sure)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });
            window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().putBoolean("showAlipayPrompt", false).commit();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 是否显示京东提醒
     */
    public static void _showJDPrompt(Context mCtx) {
        final SharedPreferences preferences = RhinoSharePreferences.getInstance(mCtx).getSharePreferences();
        // Uses the same pattern as _showAlipayPrompt with its own flag and layout.
        boolean isShowProm = preferences.getBoolean("isshowjdprompt", true);
        if (isShowProm) {
            final AlertDialog dlg = new AlertDialog.Builder(mCtx).create();
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.dialog_jd_prompt);
            window.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.dismiss();
                }
            });
            window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    preferences.edit().putBoolean("isshowjdprompt", false).commit();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 设置关注类的滑动监控
     */
    public static void _setSwipeBackEdgeTracking(SwipeBackActivity _ctx) {
        // 左边缘滑动返回
        _ctx.getSwipeBackLayout().setEdgeTrackingEnabled(1);
    }

    /**
     * 获取匹配结果
     */
    public static Matcher _pattern(String pattern, String content) {
        // The pattern is compiled on every call, and an invalid pattern throws
        // PatternSyntaxException. The returned Matcher has not searched yet, so the caller must
        // call find or matches first.
        Pattern p = Pattern.compile(pattern);
        return p.matcher(content);
    }

    /**
     * 修改listview的高度
     */
    public static void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter, the layout is left untouched; an empty adapter sets the height to 0.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;   //总高度
        final int len = listAdapter.getCount();   //listview的item总数
        // One item per row; before the grid's first layout getNumColumns() is -1 and each item
        // counts as a row.
        final int columns = Math.max(1, listView.getNumColumns());
        for (int i = 0; i < len; i += columns) {
            // Builds a fresh view per row to measure it; measure(0,0) passes unspecified size, so
            // each height is its natural one.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 测量high度
            totalHeight += listItem.getMeasuredHeight(); // 获得单个高度
        }

        //ListView的总高度由item高度相加获得
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Sums the height of the first item of each row.
        params.height = totalHeight ;
        listView.setLayoutParams(params); // 重新设置布局参数，也就是重新设置宽高参数

    }

    /**
     * 写入日志到文件
     */
    private static void _writeLogToFile(String strFileName, String strContent) {
        try {
            // Appends a CRLF and a month-day 12-hour timestamp without AM/PM, then the content, to
            // a fixed path on external storage. Any failure, including a missing parent directory,
            // is swallowed.
            String strFile = "/mnt/sdcard/Android/data/cn.zalvovo.rhino/" + strFileName;
            File file = new File(strFile);
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd hh:mm:ss");
            bw.write("\r\n" + sdf.format(new Date()) + ":" + strContent);
            bw.flush();
            bw.close();
        } catch (Exception e) {
        }
    }

    public static void _toshareWechat(final Context context, final String str_share_title
            , final String str_share_img_url, final String url_share_target_url, final String str_share_content) {
        // Fills the share dialog with the title, link, text and image URL and shows it; no target
        // platform is chosen in this method.
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        oks.setTitle(str_share_title);
        oks.setUrl(url_share_target_url);
        oks.setText(str_share_content);
        oks.setImageUrl(str_share_img_url);
        oks.show(context);

    }
}
