/*
 * Shows a paged list of goods for one module and category id taken from the fragment arguments. A
 * tapped item's URL opens in SearchGoodsResultActivity, or in the login flow when the user is not
 * logged in. Requests carry a 1-based page number with a size of 10. showfirstView loads page 1
 * and replaces the list; refresh and load-more set mCount, the refresh/more flags and a pending
 * marker before requestGoods, whose response showView merges into mlist. The total arrives as a
 * string and is parsed, and load-more stays enabled while fewer items are held than that total.
 */
package cn.zalvovo.rhino.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.BaseFragment;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.GoodsListRequestEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.adapter.GoodsListAdapter;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @FileDescription:商品列表的fragment
 **/
public class GoodsListFragment extends BaseFragment {

    /**
     * Category id from the "cid" argument, sent as the request's cid.
     */
    private int cid;

    /**
     * Id from the "sectionid" argument, sent as mod_id.
     */
    private int sectionid;

    /**
     * Inflated once and reused on later onCreateView calls, so the view and the loaded list are
     * not rebuilt.
     */
    private View mContentView;

    private XListView xListView;
    private GoodsListAdapter goodsListAdapter;

    /**
     * 1-based page number of the next request: page 1 first, then 2, 3 and so on with each
     * load-more.
     */
    private int mCount = 1;
    /**
     * Parsed server total, compared with mlist.size() to decide whether load-more is enabled.
     */
    private int mTotal;
    private Handler handler;
    /**
     * refresh makes showView clear mlist before adding; more makes it append.
     */
    private boolean refresh = true;
    private boolean more = false;
    /**
     * Displayed items; the click listener indexes them by row position minus one.
     */
    private List<GoodsList> mlist = new ArrayList<GoodsList>();
    /**
     * Page from the latest requestGoods response, held until showView appends it.
     */
    private List<GoodsList> mmorelist;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout, reads the arguments and loads page 1.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_goodslist, null);
            findview();
        }
        return mContentView;
    }

    private void findview() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getInt("cid");
            sectionid = bundle.getInt("sectionid");
            // Reports the opening with the detail "cid;sectionid", e.g. cid 3 and sectionid 8 give
            // "3;8".
            CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 1, cid + ";" + sectionid);
            (new AcountController())._reportAcount(entry);
        }

        xListView = (XListView) mContentView.findViewById(R.id.list_goodslist);

        xListView.setXListViewListener(createXlistviewLIstener());
        goodsListAdapter = new GoodsListAdapter(getActivity());

        xListView.setAdapter(goodsListAdapter);

        // Load-more is off until the first response shows there are more items than one page.
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(true);
        showfirstView();
        initView();

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until items have loaded.
                if (!mlist.isEmpty()) {
                    if (RhinoUtils.isLogin(view.getContext())) {
                        RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
                        // Row position 1 maps to mlist index 0; every lookup in this listener uses
                        // position - 1.
                        requestHighCommissionProduct.goodsId = mlist.get(position - 1).getGoods_id();
                        // The shop type is sent as the platform id, alongside the goods id.
                        requestHighCommissionProduct.platFormId = mlist.get(position - 1).getShop_type();
                        Intent intent = new Intent(getActivity(), SearchGoodsResultActivity.class);
                        // The item URL is what the result activity opens, with the high-commission
                        // display turned off.
                        intent.putExtra("search_goods_url", mlist.get(position - 1).getItem_url());
                        intent.putExtra("showhighcommission", false);
                        intent.putExtra("ResponseHighCommissionProduct", requestHighCommissionProduct);
                        CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7,
                                4, mlist.get(position - 1).getGoods_id());
                        (new AcountController())._reportAcount(entry);
                        getActivity().startActivity(intent);

                    } else {
                        // Without a login, the item URL goes to the login flow instead.
                        RhinoUtils._go2LoginActivity(view.getContext(), mlist.get(position - 1).getItem_url());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries the first load whenever the fragment resumes with no items.
        if (mlist.size() == 0) {
            showfirstView();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the view exists (a pager marks its first page visible before creating it) this
        // waits: findview reads cid and sectionid and loads the first page.
        if (isVisibleToUser && mlist.size() == 0 && goodsListAdapter != null) {
            showfirstView();
        }
    }


    /**
     * Both branches stop the refresh and load-more indicators; 123 shows the held page and 456
     * sends requestGoods again.
     */
    private void initView() {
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
     * Pending markers: 1 means a refresh is waiting for its response, 2 means a load-more is. A
     * successful response checks both and clears them.
     */
    int currentRStatu = 0;
    int currentMStatu = 0;

    /**
     * Both pull gestures are turned off here and turned back on by a non-null success response,
     * or through loadFailed when the request fails.
     */
    private void requestGoods() {
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(false);

        // The page number comes from mCount, which the gesture handlers set before calling.
        GoodsListRequestEntry goodsListRequestEntry = new GoodsListRequestEntry();
        goodsListRequestEntry.setMod_id(sectionid);
        goodsListRequestEntry.setCid(cid);
        goodsListRequestEntry.setPage(mCount);
        goodsListRequestEntry.setSize(10);

        try {
            RhinoServerApi.requestGoodsList(goodsListRequestEntry, new FalconResponseListener<GoodsResponseEntry>() {

                        @Override
                        public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg) {
                            if (goodsResponseEntry != null) {
                                mmorelist = goodsResponseEntry.getList();
                                // getTotal is a string here and is parsed to an int; a non-numeric
                                // value makes Integer.valueOf throw NumberFormatException.
                                mTotal = Integer.valueOf(goodsResponseEntry.getTotal());
                                xListView.setPullRefreshEnable(true);
                                // Refresh is checked first and clears currentMStatu, so only one
                                // showView call happens per response. With no marker set, the page
                                // is kept but not shown.
                                if (currentRStatu == 1) {
                                    currentRStatu = 0;
                                    currentMStatu = 0;
                                    refresh = true;
                                    more = false;
                                    showView();

                                }
                                if (currentMStatu == 2) {

                                    currentRStatu = 0;
                                    currentMStatu = 0;
                                    refresh = false;
                                    more = true;
                                    showView();
                                }
                            } else {
                                // A null body counts as a failure.
                                loadFailed();
                            }
                        }

                        @Override
                        public void onFail(Object obj) {
                            super.onFail(obj);
                            loadFailed();
                        }
                    }

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh or load-more that failed: the pending markers are cleared, a failed load-more asks
     * for the same page again next time, and both pull gestures work again.
     */
    private void loadFailed() {
        currentRStatu = 0;
        currentMStatu = 0;
        // Only a failed load-more steps back a page. If page 3 fails, mCount returns to 2, so the
        // next load-more asks for page 3 again.
        if (more) {
            mCount--;
        }
        // For example, 20 held of a total of 35 keeps load-more on.
        xListView.setPullEnable(mlist.size() < mTotal);
        xListView.setPullRefreshEnable(true);
    }

    /**
     * Needs mmorelist from a non-null response. A refresh replaces mlist's contents and a
     * load-more appends. Example with 10 per page and a total of 23: successive pages give 10, 20,
     * then 23, and at 23 load-more turns off.
     */
    protected void showView() {
        xListView.stopRefresh();
        xListView.stopLoadMore();
        if (refresh) {
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        if (mlist.size() < mTotal) {
            xListView.setPullEnable(true);
        } else {
            xListView.setPullEnable(false);
        }
        xListView.setPullRefreshEnable(true);
        goodsListAdapter.setData(mlist);
    }


    /**
     * Initial load of page 1 in refresh mode, behind the loading page. On success the response's
     * list becomes mlist directly rather than passing through showView.
     */
    private void showfirstView() {
        showLoadingPage(R.id.linder_loading);
        refresh = true;
        more = false;
        mCount = 1;

        GoodsListRequestEntry goodsListRequestEntry = new GoodsListRequestEntry();
        goodsListRequestEntry.setMod_id(sectionid);
        goodsListRequestEntry.setCid(cid);
        goodsListRequestEntry.setPage(mCount);
        goodsListRequestEntry.setSize(10);
        try {
            RhinoServerApi.requestGoodsList(goodsListRequestEntry, new FalconResponseListener<GoodsResponseEntry>() {

                        @Override
                        public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg) {
                            closeLoadingPage();
                            if (goodsResponseEntry != null) {
                                // mlist now refers to the response's list object, so later
                                // refreshes clear it and append into it.
                                mlist = goodsResponseEntry.getList();
                                goodsListAdapter.setData(mlist);
                                mTotal = Integer.valueOf(goodsResponseEntry.getTotal());

                                if (mlist.size() < mTotal) {

                                    xListView.setPullEnable(true);
                                } else {
                                    xListView.setPullEnable(false);
                                }
                                // The total is compared as the text "0"; rel_goodslist is shown in
                                // that case and for a null body, and hidden otherwise.
                                if ("0".equals(goodsResponseEntry.getTotal())) {
                                    mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                                } else {
                                    mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.INVISIBLE);
                                }

                            } else {
                                mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);

                            }
                        }

                        @Override
                        public void onNetError() {
                            super.onNetError();
                            closeLoadingPage();
                            mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                            mContentView.findViewById(R.id.img_badnetwork).setBackgroundResource(R.drawable.nodata_icon);
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private XListView.IXListViewListener createXlistviewLIstener() {
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // A refresh is reported, then restarts at page 1 with its marker set, so the
                // response replaces the list.
                CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 3, "");
                (new AcountController())._reportAcount(entry);
                mCount = 1;
                refresh = true;
                currentRStatu = 1;
                more = false;
                requestGoods();
            }

            @Override
            public void onLoadMore(XListView xListView) {
                CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 2, "");
                (new AcountController())._reportAcount(entry);
                // Advances to the next page before requesting, e.g. 2 to 3; loadFailed steps it
                // back if that request fails.
                mCount++;
                more = true;
                refresh = false;
                currentMStatu = 2;
                requestGoods();
            }
        };
    }
}
