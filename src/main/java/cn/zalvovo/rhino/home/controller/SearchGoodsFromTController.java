/*
 * Builds a search-result URL locally from the typed keyword and opens it. A logged-out user is
 * sent to the login screen first, and empty text only gets a toast.
 */
package cn.zalvovo.rhino.home.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;

import java.net.URLEncoder;

public class SearchGoodsFromTController {
    /**
     * Works like the local search in SearchGoodsController, but hides the soft keyboard before
     * opening results. ctx must be an Activity for that cast. The login check runs before the
     * empty-text check, and the keyword is URL-encoded as UTF-8.
     */
    public void _searchGoodsFromLocal(Context ctx, String content) throws Exception {
        if (!RhinoUtils.isLogin(ctx)) {
            Intent intent = new Intent(ctx, UserLoginActivity.class);
            ctx.startActivity(intent);
        } else {
            if (TextUtils.isEmpty(content)) {
                Toaster.show(ctx.getString(R.string.input_goods_name));
            } else {
                RhinoUtils._hideInputMethod((Activity) ctx);
                Intent intent = new Intent(ctx, SearchGoodsResultActivity.class);
                intent.putExtra("search_goods_url", "https://ai.m.taobao.com/search.html?pid=YOUR_PID&q=" + URLEncoder.encode(content, "UTF-8"));
                ctx.startActivity(intent);
            }
        }
    }
}
