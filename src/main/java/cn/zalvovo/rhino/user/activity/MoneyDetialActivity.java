/*
 * Shows money details as two swipeable tabs, InComeFragment and WithdrawalFragment, hosted in the
 * layout's FragmentPagerTabGroup. onCreate sets the title from a string resource, calls setup and
 * sets the focus drawable, then adds the tabs. It then sets the offscreen limit, selects tab 0 and
 * turns on edge swipe-back.
 */
package cn.zalvovo.rhino.user.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityMainmoneydetialBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.user.fragment.InComeFragment;
import cn.zalvovo.rhino.user.fragment.WithdrawalFragment;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

public class MoneyDetialActivity extends RhinoSwiperBackActivity {

    private ActivityMainmoneydetialBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mainmoneydetial);
        binding.setActionTitle(new ActionTitle(getText(R.string.moneydetial).toString()));

        FragmentPagerTabGroup tabGroup = binding.mainTabgroup;
        tabGroup.setup(1);

        // The tab focus drawable is set after setup and before any tab is added.
        tabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.vpi_tab_focus), true);

        tabGroup.addTab("InComeFragment", InComeFragment.class, null);
        tabGroup.addTab("WithdrawalFragment", WithdrawalFragment.class, null);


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
