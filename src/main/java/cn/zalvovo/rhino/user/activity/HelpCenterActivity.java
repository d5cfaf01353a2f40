/*
 * Shows the help centre screen: it binds its layout, sets the bar title from a string resource and
 * turns on edge swipe-back. _back closes the screen; its View parameter matches the click-handler
 * signature and is not used.
 */
package cn.zalvovo.rhino.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityHelpcenterBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.util.RhinoUtils;

/**
 * 帮助中心
 */
public class HelpCenterActivity extends RhinoSwiperBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHelpcenterBinding binding = DataBindingUtil.setContentView(this,R.layout.activity_helpcenter);
        binding.setActionTitle(new ActionTitle(getText(R.string.helpcenter).toString()));
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view){
        finish();
    }
}
