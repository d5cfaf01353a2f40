package cn.zalvovo.rhino.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityPublicWebBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 系统消息详情：以消息标题为题，打开消息的网页
 */
public class SysMsgDetialActivity extends RhinoSwiperBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPublicWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_public_web);
        binding.setActionTitle(new ActionTitle(getIntent().getStringExtra("title")));
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient());
        binding.webview.loadUrl(getIntent().getStringExtra("helpcenterurl"));
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }
}
