/*
 * Runs a keyword product search against the server and shows the results as a paged list with
 * three sort orders. A keyboard search or a sort button calls showfirstView, which clears the list
 * and fetches page one directly. Pull-to-refresh and load-more instead set the paging flags and
 * post message 456 to the handler, which calls requestGoods; that stores the page in mmorelist and
 * posts 123 so showView can merge it. mCount, refresh, more, mkeyword, sort and type are state
 * shared by these paths. Tapping a row opens SearchGoodsResultActivity for logged-in users, or the
 * login screen otherwise.
 */
package cn.zalvovo.rhino.home.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivitySearchGoodsBinding;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.home.adapter.GoodsListAdapter;
import cn.zalvovo.rhino.home.controller.SearchGoodsController;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 搜索商品的class
 */
public class SearchGoodsActivity extends RhinoSwiperBackActivity {

    SearchGoodsController mController;
    ActivitySearchGoodsBinding mBind;
    private XListView xListView;
    private Handler handler;
    /**
     * Page number sent to the server: starts at 1, is reset to 1 by a new search or a refresh, and
     * is raised by each load-more.
     */
    private int mCount = 1;
    /**
     * refresh and more record which kind of request is in flight: showView clears the list only
     * when refresh is true, and a failed request rolls back mCount only when more is true.
     */
    private boolean refresh = true;
    private boolean more = false;
    private GoodsListAdapter goodsListAdapter;
    private List<GoodsList> mlist = new ArrayList<>();
    /**
     * Compared with the list size to decide whether more pages remain.
     */
    private int mtotal = 0; // 商品总数
    /**
     * Page most recently returned by requestGoods, which showView merges into mlist.
     */
    private List<GoodsList> mmorelist;
    private String sort;
    private String type;
    /**
     * Keyword of the last search whose first page succeeded; sort buttons, refresh and load-more
     * reuse it, so it is null until one search succeeds.
     */
    private String mkeyword;
    /**
     * Timer returned when the keyboard is forced open; _cancle cancels it before finishing.
     */
    Timer mInoutMethodTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBind = DataBindingUtil.setContentView(this,R.layout.activity_search_goods);

        // 初始化listview
        xListView = mBind.listGoodslist;
        xListView.setXListViewListener(createXlistviewLIstener());
        goodsListAdapter = new GoodsListAdapter(this);
        xListView.setAdapter(goodsListAdapter);
        // Loading more stays off until a first page arrives with fewer items than the server
        // total.
        xListView.setPullEnable(false);// 刷新不可用

        mController = new SearchGoodsController();
        mBind.goodsName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning true consumes it, and
                // false lets other actions pass through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    try {
                        // An empty field shows a hint and leaves the action unconsumed, so no
                        // request is sent.
                        if(TextUtils.isEmpty(mBind.goodsName.getText())){
                            Toaster.show(R.string.input_goods_name);
                            return false;
                        }

                        RhinoUtils._hideInputMethod(SearchGoodsActivity.this);

                        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsActivity.this, 6, 1, mBind.goodsName.getText().toString().trim());
                        new AcountController()._reportAcount(countBehaviorEntry);

                        // A new keyword always starts with sales order, descending, and highlights
                        // that button, whatever sort was chosen before.
                        sort = "sales";
                        type = "desc";
                        mBind.btnSalesAsc.setTextColor(getResources().getColor(R.color.COLOR12));
                        mBind.btnCommissionDesc.setTextColor(getResources().getColor(R.color.black));
                        mBind.btnPriceAsc.setTextColor(getResources().getColor(R.color.black));
                        // The trimmed text is passed on; mkeyword is updated only once this first
                        // page succeeds.
                        showfirstView(mBind.goodsName.getText().toString().trim());
                        mBind.btnSalesAsc.setTextColor(getResources().getColor(R.color.COLOR12));
                    }catch (Exception e){e.printStackTrace();}
                    return true;
                }
                return false;
            }
        });

        //强制显示inputMethod
        mInoutMethodTimer = RhinoUtils._showInputMethod(this,mBind.goodsName);

        initView();

        /**
         * ListView的OnItemClickListener
         */
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Clicks are ignored while the list is empty, for example during a new search
                // after showfirstView has cleared it.
                if (mlist != null && mlist.size() != 0) {
                    // 判断是否登陆
                    if (!RhinoUtils.isLogin(view.getContext())) {
                        // List positions are one ahead of mlist indexes, so position 1 is item 0;
                        // a user who is not logged in goes to login with the item's URL instead of
                        // to the detail screen.
                        RhinoUtils._go2LoginActivity(view.getContext(), mlist.get(position - 1).getItem_url());
                        return;
                    } else {
                        RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
                        requestHighCommissionProduct.goodsId = mlist.get(position - 1).getGoods_id();
                        requestHighCommissionProduct.platFormId = mlist.get(position - 1).getShop_type();
                        // 跳转到详情
                        Intent intent = new Intent(SearchGoodsActivity.this, SearchGoodsResultActivity.class);
                        intent.putExtra("search_goods_url", mlist.get(position - 1).getItem_url());
                        // Passes false so the result screen skips its own high-commission lookup;
                        // the goods id and shop type travel in the request object.
                        intent.putExtra("showhighcommission",false);
                        intent.putExtra("ResponseHighCommissionProduct", requestHighCommissionProduct);

                        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsActivity.this,7,4, mlist.get(position - 1).getGoods_id());
                        new AcountController()._reportAcount(countBehaviorEntry);
                        startActivity(intent);
                    }
                }
            }
        });

        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    /**
     * 展示第一屏
     */
    private void showfirstView(final String keyword) {
        // Shows the loading overlay and blocks taps and loading more until the first page answers.
        mBind.loadingLayout.setVisibility(View.VISIBLE);
        xListView.setPullEnable(false);
        xListView.setClickable(false);
        if (mlist != null) {
            xListView.smoothScrollToPosition(0);
        }
        // Paging state is reset to page one as a refresh, so a later load-more continues from page
        // 2.
        mlist.clear();
        goodsListAdapter.notifyDataSetChanged();
        refresh = true;
        more = false;
        mCount = 1;

        mController._searchGoodsFromServer(SearchGoodsActivity.this, keyword, 0, sort, type, mCount, new FalconResponseListener<GoodsResponseEntry>() {
            @Override
            public void onResponseSuccess(GoodsResponseEntry data, int statusCode, String errorMsg) {
                mBind.loadingLayout.setVisibility(View.GONE);
                xListView.setClickable(true);
                if (data != null) {
                    // The keyword is saved only after success, so sort changes and paging keep
                    // using the last keyword that returned data.
                    mkeyword = keyword;
                    mBind.linderSearchGoods.setVisibility(View.VISIBLE);
                    mBind.listGoodslist.setVisibility(View.VISIBLE);
                    mBind.relSearchGoods.setVisibility(View.GONE);

                    mBind.linderAitaobao.setVisibility(View.VISIBLE);
                    mlist = data.getList();
                    goodsListAdapter.setData(mlist);
                    // The total arrives as a string: for example, 20 items with a total of "57"
                    // leaves loading more on, while 57 items with "57" turns it off.
                    mtotal = Integer.valueOf(data.getTotal());
                    if (mlist.size() < mtotal) {
                        xListView.setPullEnable(true);
                    } else {
                        xListView.setPullEnable(false);
                    }
                    // A total of "0" swaps the list for the empty-result view.
                    if ("0".equals(data.getTotal())) {
                        mBind.listGoodslist.setVisibility(View.GONE);
                        mBind.relGoodslist.setVisibility(View.VISIBLE);
                    } else {
                        mBind.listGoodslist.setVisibility(View.VISIBLE);
                        mBind.relGoodslist.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNetError() {
                // On a network failure the empty-result view is shown with the no-data image.
                super.onNetError();
                xListView.setClickable(true);
                mBind.loadingLayout.setVisibility(View.GONE);
                mBind.relSearchGoods.setVisibility(View.GONE);
                mBind.relGoodslist.setVisibility(View.VISIBLE);
                mBind.imgBadnetwork.setBackgroundResource(R.drawable.nodata_icon);
            }
        });
    }


    private void initView() {
        // Refresh and load-more callbacks post messages here, so requests start and results are
        // applied on the thread that ran onCreate.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Both indicators are stopped for every message, before the case is chosen.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                switch (msg.what) {
                    // 123 follows a successful requestGoods and merges mmorelist into the list.
                    case 123:// 加载成功就显示view，失败不做处理
                        showView();
                        break;
                    // 456 comes from onRefresh or onLoadMore and fetches page mCount for the last
                    // keyword.
                    case 456:
                        if (refresh) {
                            xListView.stopRefresh();
                        } else if (more) {
                            xListView.stopLoadMore();
                        }
                        requestGoods();
                        break;
                    default:
                        break;
                }
            }

        };
    }

    /**
     * Fetches page mCount with the current keyword and sort. On success it stores the page and the
     * total and hands off through message 123, rather than updating the list here.
     */
    private void requestGoods() {
        mController._searchGoodsFromServer(SearchGoodsActivity.this, mkeyword, 0, sort, type, mCount, new FalconResponseListener<GoodsResponseEntry>() {
            @Override
            public void onResponseSuccess(GoodsResponseEntry data, int statusCode, String errorMsg) {
                if (data != null) {
                    mmorelist = data.getList();
                    mtotal = Integer.valueOf(data.getTotal());
                    handler.sendEmptyMessage(123);
                }
            }

            @Override
            public void onFail(Object object) {
                super.onFail(object);
                // A failed load-more asks for the same page again next time.
                if (more) {
                    mCount--;
                }
            }
        });
    }

    /**
     * 界面根据状态改变
     */
    protected void showView() {
        // A refresh replaces the list and a load-more appends to it: for example, page 2 with 20
        // items after 20 makes 40, and with a total of 57 loading more stays enabled.
        if (refresh) {
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        if (mlist.size() < mtotal) {
            xListView.setPullEnable(true);
        } else {
            xListView.setPullEnable(false);
        }
        // Pull-to-refresh is switched on once a handler-driven load has completed.
        xListView.setPullRefreshEnable(true);
        goodsListAdapter.setData(mlist);

    }


    private XListView.IXListViewListener createXlistviewLIstener() {
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // Refresh restarts at page one; the list is cleared only when its response arrives
                // in showView.
                mCount = 1;
                refresh = true;
                more = false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // Load-more asks for the next page; requestGoods lowers mCount again if that
                // request fails.
                mCount++;
                more = true;
                refresh = false;
                handler.sendEmptyMessage(456);
            }
        };
    }


    /**
     * Each sort handler sets the sort field and direction, highlights its own button, darkens the
     * other two, and reloads page one for mkeyword.
     */
    public void _salesasc(View v) {
        sort = "sales";
        type = "desc";
        mBind.btnSalesAsc.setTextColor(getResources().getColor(R.color.COLOR12));
        mBind.btnCommissionDesc.setTextColor(getResources().getColor(R.color.black));
        mBind.btnPriceAsc.setTextColor(getResources().getColor(R.color.black));
        showfirstView(mkeyword);
    }

    /**
     * Sorts by commission rate, highest first.
     */
    public void _commissiondesc(View v) {
        sort = "commission_rate";
        type = "desc";
        mBind.btnSalesAsc.setTextColor(getResources().getColor(R.color.black));
        mBind.btnCommissionDesc.setTextColor(getResources().getColor(R.color.COLOR12));
        mBind.btnPriceAsc.setTextColor(getResources().getColor(R.color.black));
        showfirstView(mkeyword);
    }

    /**
     * Sorts by price, lowest first.
     */
    public void _priceasc(View v) {
        sort = "price";
        type = "asc";
        mBind.btnSalesAsc.setTextColor(getResources().getColor(R.color.black));
        mBind.btnCommissionDesc.setTextColor(getResources().getColor(R.color.black));
        mBind.btnPriceAsc.setTextColor(getResources().getColor(R.color.COLOR12));
        showfirstView(mkeyword);
    }

    /**
     * When the keyboard timer exists, it is cancelled and the screen closes.
     */
    public void _cancle(View v){
        if(mInoutMethodTimer != null){
            mInoutMethodTimer.cancel();
            finish();
        }
    }

    /**
     * Hands the last successful keyword to the controller's URL search; any exception is only
     * logged.
     */
    public void _gotoaitaobao(View v) {
        try {
            mController._searchGoodsUrl(SearchGoodsActivity.this, mkeyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a help event, then opens the web screen with a fixed title and guide page.
     */
    public void _gotohelpcenter(View v){
        //增加埋点
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(SearchGoodsActivity.this, 6,2,"");
        new AcountController()._reportAcount(countBehaviorEntry);
        Intent intent = new Intent(SearchGoodsActivity.this, WebActivity.class);
        intent.putExtra("title", "详细教程");
        intent.putExtra("helpcenterurl", "http://app.example/help/guide.html");
        startActivity(intent);
    }
}
