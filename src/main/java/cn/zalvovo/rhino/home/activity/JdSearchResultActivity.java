/*
 * Hosts a two-tab search result screen, goods first and shops second, both built from one bundle
 * carrying the keyword and the category id. A new keyword typed in the top box is not re-fetched
 * here: it is pushed to both tabs through static callbacks that they register with the two
 * setters.
 */
package cn.zalvovo.rhino.home.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityJdSearchBinding;
import cn.zalvovo.rhino.home.fragment.GoodsSearchFragment;
import cn.zalvovo.rhino.home.fragment.SearchShopsFragment;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.tab.FragmentPagerTabGroup;

public class JdSearchResultActivity extends RhinoSwiperBackActivity {
    ActivityJdSearchBinding mBind;
    private String mkeyword;


    /**
     * Static, so each holds the last registered callback independent of any activity instance.
     */
    public static onChangesearch changesearch;

    public static onChangesearchshops changesearchshops;

    public static void setChangesearch(onChangesearch changesearch) {
        JdSearchResultActivity.changesearch = changesearch;
    }

    public static void setChangesearchshops(onChangesearchshops changesearchshops) {
        JdSearchResultActivity.changesearchshops = changesearchshops;
    }

    public interface onChangesearchshops {
        void onkeyword(String keyword);
    }

    public interface onChangesearch {
        void onkeyword(String keyword);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = DataBindingUtil.setContentView(this, R.layout.activity_jd_search);
        mkeyword = getIntent().getStringExtra("keyword");
        mBind.edtTop.setText(mkeyword);
        mBind.edtTop.setSelection(mBind.edtTop.length());
        mBind.edtTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mBind.edtTop.getText().toString())) {
                        RhinoUtils._hideInputMethod(JdSearchResultActivity.this);
                        // Both callbacks are invoked directly, so each must have been registered
                        // before a search is submitted.
                        changesearch.onkeyword(mBind.edtTop.getText().toString());
                        changesearchshops.onkeyword(mBind.edtTop.getText().toString());
                        return true;

                    } else {
                        Toaster.show(getString(R.string.input_goods_name));
                    }
                }
                return false;
            }
        });

        // Both fragments receive the same arguments; the intent's "classtify_id" is passed on
        // under the key "sectionid".
        Bundle bundle = new Bundle();
        bundle.putString("keyword", mkeyword);
        int sectionid = getIntent().getIntExtra("classtify_id", 0);
        bundle.putInt("sectionid", sectionid);
        FragmentPagerTabGroup mainTabGroup = mBind.mainTabgroup;

        mainTabGroup.setup(1);

        //set indicator drawable
        mainTabGroup.getTabWidgetBar().setAnimDrawable(getResources().getDrawable(R.drawable.vpi_tab_focus), true);
        //add tabs
        mainTabGroup.addTab("GoodsSearchFragment", GoodsSearchFragment.class, bundle);
        mainTabGroup.addTab("SearchShopsFragment", SearchShopsFragment.class, bundle);
        //cache 2 more tabs
        mainTabGroup.setPagerOffscreenPageLimit(2);
        // The goods tab is shown first.
        mainTabGroup.setCurrentTab(0);
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }


    public void _cancle(View v) {
        finish();
    }


}
