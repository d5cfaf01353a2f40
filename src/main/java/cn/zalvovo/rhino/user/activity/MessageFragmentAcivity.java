/*
 * Shows the message centre as two swipeable tabs, SystemMessageFragment and NoticeMessageFragment,
 * hosted in the layout's FragmentPagerTabGroup. onCreate clears the "message" preferences and sets
 * up the tab group with a focus drawable. It then adds the two tabs, sets the offscreen page
 * limit, selects tab 0 and turns on edge swipe-back.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityMessageBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.user.fragment.NoticeMessageFragment;
import cn.zalvovo.rhino.user.fragment.SystemMessageFragment;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

/**
 * 消息中心
 */
public class MessageFragmentAcivity extends RhinoSwiperBackActivity {

    private ActivityMessageBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        binding.setActionTitle(new ActionTitle(getText(R.string.messagecenter).toString()));
        SharedPreferences sharedPreferences = MessageFragmentAcivity.this.getSharedPreferences("message", Context.MODE_PRIVATE);
        // Removes every entry in the "message" preferences file when this screen opens; commit
        // writes the change synchronously.
        sharedPreferences.edit().clear().commit();
        FragmentPagerTabGroup tabGroup = binding.mainTabgroup;
        tabGroup.setup(1);
        tabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.vpi_tab_focus), true);

        tabGroup.addTab("SystemMessageFragment", SystemMessageFragment.class, null);
        tabGroup.addTab("NoticeMessageFragment", NoticeMessageFragment.class, null);

        tabGroup.setPagerOffscreenPageLimit(2);

        tabGroup.setCurrentTab(0);
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    /**
     * Finishes the activity; the view argument is not used.
     */
    public void _back(View view) {
        finish();
    }
}
