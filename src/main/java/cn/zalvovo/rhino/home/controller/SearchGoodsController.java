/*
 * Turns a user's search text into a screen to open, in three ways. The text can be sent to the
 * server to get a result URL, a paged goods-search request can be built for a caller's listener,
 * or a search URL can be built locally for logged-in users. Each way shows a toast and does
 * nothing else when the text is empty. Results are shown by SearchGoodsResultActivity through the
 * "search_goods_url" extra.
 */
package cn.zalvovo.rhino.home.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseGoodsUrl;
import cn.zalvovo.rhino.entity.ResponseEntry.SearchResponseEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.net.URLEncoder;

public class SearchGoodsController extends BaseController {
    /**
     * The result screen opens only when the server returns a non-empty URL; otherwise the success
     * callback does nothing visible. No failure handler is supplied here.
     */
    public void _searchGoodsUrl(final Context context, String content) throws Exception {
        if (TextUtils.isEmpty(content)) {
            Toaster.show(context.getString(R.string.input_goods_name));
        } else {
            RhinoServerApi._getGoodsUrl(content, new FalconResponseListener<ResponseGoodsUrl>() {
                @Override
                public void onResponseSuccess(ResponseGoodsUrl responseGoodsUrl, int code, String msg) {
                    if (responseGoodsUrl != null && !TextUtils.isEmpty(responseGoodsUrl.url)) {
                        Intent intent = new Intent(context, SearchGoodsResultActivity.class);
                        intent.putExtra("search_goods_url", responseGoodsUrl.url);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Pages are requested with a fixed size of 10. order is sent as the request type. Failures to
     * send are only logged, so the listener may never be called.
     */
    public void _searchGoodsFromServer(Context ctx, String content, int sectionid, String sort,
                                       String order, int page, FalconResponseListener<GoodsResponseEntry> listener) {
        // Empty text only shows a toast, and the listener is not called.
        if (TextUtils.isEmpty(content)) {
            Toaster.show(ctx.getString(R.string.input_goods_name));
        } else {
            // The search entry object is filled and sent as the request description; page is
            // passed through unchanged.
            SearchResponseEntry entry = new SearchResponseEntry();
            entry.setKeyword(content);
            entry.setSectionId(sectionid);
            entry.setPage(page);
            entry.setSize(10);
            entry.setSort(sort);
            entry.setType(order);
            try {
                RhinoServerApi.requestSeacrchGoodsList(entry, listener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The login check comes first, so a logged-out user is sent to login even when the text is
     * empty. The keyword is URL-encoded as UTF-8 into the q parameter, e.g. "red shoes" becomes
     * "red+shoes".
     */
    public void _searchGoodsFromLocal(Context ctx, String content) throws Exception {
        if (!RhinoUtils.isLogin(ctx)) {
            Intent intent = new Intent(ctx, UserLoginActivity.class);
            ctx.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(content)) {
                Toaster.show(ctx.getString(R.string.input_goods_name));
            } else {
                Intent intent = new Intent(ctx, SearchGoodsResultActivity.class);
                intent.putExtra("search_goods_url", "https://ai.m.taobao.com/search.html?pid=YOUR_PID&q=" + URLEncoder.encode(content, "UTF-8"));
                ctx.startActivity(intent);
            }
        }
    }
}
