/*
 * Offers a keyword field whose search button hands the text to the controller's local search and
 * then reports a search event, along with help and cancel actions. The controller is created once
 * in onCreate.
 */
package cn.zalvovo.rhino.home.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivitySearchTBinding;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.home.controller.SearchGoodsFromTController;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;

public class SearchGoodsFromTActivity extends RhinoSwiperBackActivity {

    ActivitySearchTBinding mBind;
    SearchGoodsFromTController mController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = DataBindingUtil.setContentView(this, R.layout.activity_search_t);

        mController = new SearchGoodsFromTController();

        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    /**
     * Closes the screen without reporting an event.
     */
    public void _cancle(View v){
        finish();
    }

    /**
     * Reports a help event and opens the web screen on a fixed guide page.
     */
    public void _gotohelpcenter(View v){
        //增加埋点
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsFromTActivity.this, 6,2,"");
        new AcountController()._reportAcount(countBehaviorEntry);
        Intent intent = new Intent(SearchGoodsFromTActivity.this, WebActivity.class);
        intent.putExtra("title", "详细教程");
        intent.putExtra("helpcenterurl", "http://app.example/help/guide.html");
        startActivity(intent);
    }

    /**
     * The text is passed untrimmed; the event is reported only if the controller call returns
     * without throwing, and any exception is just logged.
     */
    public void _search(View v){
        try {
            mController._searchGoodsFromLocal(SearchGoodsFromTActivity.this, mBind.keyword.getText().toString());

            CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsFromTActivity.this, 6,1,mBind.keyword.getText().toString());
            new AcountController()._reportAcount(countBehaviorEntry);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
