/*
 * Searches products by keyword within a category and shows them in a paged list with
 * pull-to-refresh and load-more. showfirstView starts a fresh search at page 1; after that, the
 * list listener sets the refresh or more flag, adjusts the page counter and posts message 456, the
 * handler calls requestGoods, and a successful response posts 123 so showView merges the new page
 * into mlist. Tapping an item either sends the user to log in or opens the product's result page
 * with the data needed for a high-commission lookup.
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
import cn.zalvovo.rhino.databinding.ActivityGoodsSearchBinding;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.home.adapter.GoodsListAdapter;
import cn.zalvovo.rhino.home.controller.SearchGoodsController;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchActivity extends RhinoSwiperBackActivity {

    private ActivityGoodsSearchBinding binding;
    private XListView xListView;
    private GoodsListAdapter goodsListAdapter;
    SearchGoodsController mController;
    private String mkeyword;
    private Handler handler;
    /**
     * Page number sent to the server, starting at 1.
     */
    private int mCount = 1;
    /**
     * Exactly one of refresh and more is true after any list gesture; showView uses refresh to
     * decide between replacing and appending.
     */
    private boolean refresh = true;
    private boolean more = false;
    private  List<GoodsList> mlist = new ArrayList<>();
    private int mtotal = 0;
    /**
     * The page just fetched by requestGoods, held until the handler runs showView.
     */
    private List<GoodsList> mmorelist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_search);

        xListView = binding.listGoodslist;
        xListView.setXListViewListener(createXlistviewLIstener());
        goodsListAdapter = new GoodsListAdapter(this);
        xListView.setAdapter(goodsListAdapter);

        // Load-more stays off until the first response shows there are more items than fetched.
        xListView.setPullEnable(false);
        mController = new SearchGoodsController();
        mkeyword = getIntent().getStringExtra("keyword");
        binding.edtTop.setText(mkeyword);
        binding.edtTop.setSelection(binding.edtTop.length());
        binding.edtTop.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A non-empty edit starts a new search from page 1; the stored keyword changes
                    // only when that search succeeds.
                    if (!TextUtils.isEmpty(binding.edtTop.getText().toString())) {
                        RhinoUtils._hideInputMethod(GoodsSearchActivity.this);
                        showfirstView(binding.edtTop.getText().toString());
                        return true;

                    } else {
                            Toaster.show(getString(R.string.input_goods_name));
                    }
                }
                return false;
            }
        });

        showfirstView(mkeyword);
        initView();

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (!RhinoUtils.isLogin(view.getContext())) {
                    // Adapter positions are one ahead of mlist, so position - 1 indexes the tapped
                    // product. Without login, the item's URL is handed to the login screen.
                    RhinoUtils._go2LoginActivity(view.getContext(), mlist.get(position - 1).getItem_url());
                } else {

                    RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
                    requestHighCommissionProduct.goodsId=mlist.get(position-1).getGoods_id();
                    requestHighCommissionProduct.platFormId=mlist.get(position-1).getShop_type();

                    Intent intent = new Intent(GoodsSearchActivity.this, SearchGoodsResultActivity.class);
                    intent.putExtra("search_goods_url", mlist.get(position - 1).getItem_url());
                    intent.putExtra("showhighcommission", false);
                    intent.putExtra("ResponseHighCommissionProduct", requestHighCommissionProduct);
                    // Records the product view with the goods id before the result page opens.
                    CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(GoodsSearchActivity.this, 7, 4, mlist.get(position - 1).getGoods_id());
                    new AcountController()._reportAcount(countBehaviorEntry);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Resets paging to page 1 and both flags to their fresh-search values before requesting, so
     * later load-more calls count from here.
     */
    private void showfirstView(final String keyword) {
        refresh = true;
        more = false;
        mCount = 1;
        mlist.clear();
        mController._searchGoodsFromServer(this, keyword, getIntent().getIntExtra("classtify_id", 0), "", "", mCount, new FalconResponseListener<GoodsResponseEntry>() {
            @Override
            public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg) {
                if (goodsResponseEntry != null) {
                    // Saved only on success, so refresh and load-more reuse the keyword of the
                    // last search that returned data.
                    mkeyword = keyword;
                    // Replaces mlist with the response's list; later pages are appended to this
                    // list object.
                    mlist = goodsResponseEntry.getList();
                    goodsListAdapter.setData(mlist);
                    mtotal = Integer.valueOf(goodsResponseEntry.getTotal());
                    // Example: 20 items fetched with a total of 55 turns load-more on; 55 of 55
                    // turns it off.
                    if (mlist.size() < mtotal) {
                        xListView.setPullEnable(true);
                    } else {
                        xListView.setPullEnable(false);
                    }
                    // The total arrives as a string; "0" swaps the list for the empty-result view.
                    if ("0".equals(goodsResponseEntry.getTotal())) {
                        binding.listGoodslist.setVisibility(View.GONE);
                        binding.relGoodslist.setVisibility(View.VISIBLE);
                    } else {
                        binding.listGoodslist.setVisibility(View.VISIBLE);
                        binding.relGoodslist.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNetError() {
                super.onNetError();
                binding.relGoodslist.setVisibility(View.VISIBLE);
                binding.imgBadnetwork.setBackgroundResource(R.drawable.nodata_icon);
            }
        });


    }

    private void initView() {


        // Both list spinners are stopped for either message; 123 shows a fetched page, 456 starts
        // a fetch.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if (msg.what == 123) {
                    showView();
                } else if (msg.what == 456) {

                    if (refresh) {
                        xListView.stopRefresh();
                    } else if (more) {
                        xListView.stopLoadMore();
                    }
                    requestGoods();
                }
            }
        };
    }

    /**
     * Fetches page mCount for the current keyword and category; the page is applied only via
     * message 123, never directly.
     */
    private void requestGoods() {
        mController._searchGoodsFromServer(this, mkeyword, getIntent().getIntExtra("classtify_id", 0), "", "", mCount, new FalconResponseListener<GoodsResponseEntry>() {
            @Override
            public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg) {

                if (goodsResponseEntry != null) {
                    mmorelist = goodsResponseEntry.getList();
                    mtotal = Integer.valueOf(goodsResponseEntry.getTotal());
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

    protected void showView() {
        if (refresh) {
            mlist.clear();
        }
        // Refresh clears first, so page 1 replaces the list; load-more appends the new page to
        // what is shown.
        mlist.addAll(mmorelist);
        xListView.setPullRefreshEnable(true);
        // Load-more stays available while the accumulated count is below the server's total.
        if (mlist.size() < mtotal) {
            xListView.setPullEnable(true);
        } else {
            xListView.setPullEnable(false);
        }
        goodsListAdapter.setData(mlist);
    }

    private XListView.IXListViewListener createXlistviewLIstener() {
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView pull) {
                // Refresh always restarts at page 1.
                mCount = 1;
                refresh = true;
                more = false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView pull) {
                // The page number is advanced before the request; requestGoods takes it back
                // if the load fails.
                mCount++;
                more = true;
                refresh = false;
                handler.sendEmptyMessage(456);
            }
        };
    }

    /**
     * Layout click handler for the cancel button.
     */
    public void _cancle(View v) {
        finish();
    }


}
