/*
 * Shows a paged list of goods for one special section and child id, taken from the fragment
 * arguments. A tapped item's campaign URL opens in SearchGoodsResultActivity, or in the login flow
 * when the user is not logged in. showfirstView loads offset 0 and replaces the list.
 * Pull-to-refresh and load-more set mCount, the refresh/more flags and a pending marker before
 * requestGoods asks for the next 10 items, and showView merges that result into mlist. Every
 * response is stripped of items whose campaign URL is the empty string, and load-more stays
 * enabled only while fewer items are held than the server's total.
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
import cn.zalvovo.rhino.entity.RequestEntry.RequestGoodsList;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseGoodsList;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.adapter.GoodsListForSpecialAdapter;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GoodsListForSpecialFragment extends BaseFragment {

    /**
     * Child id from the "cid" argument, sent as the request's child_id and reported together with
     * sectionid when the view is built.
     */
    private int cid;

    /**
     * Section id from the "sectionid" argument, sent as special_id.
     */
    private int sectionid;

    /**
     * Inflated once and reused on later onCreateView calls, so the view and the loaded list are
     * not rebuilt.
     */
    private View mContentView;

    private XListView xListView;
    private GoodsListForSpecialAdapter goodsListAdapter;

    /**
     * Start offset of the next request, stepped by the page size of 10: 0, 10, 20 for the first
     * three pages.
     */
    private int mCount = 0;
    /**
     * Server-reported total; load-more is enabled while mlist holds fewer items than this.
     */
    private int mTotal;
    private Handler handler;
    /**
     * refresh and more pick how showView merges a response: refresh clears mlist first, more
     * appends to it.
     */
    private boolean refresh = true;
    private boolean more = false;
    /**
     * Items on screen in display order; the adapter is given this list and the click listener
     * indexes it.
     */
    private List<GoodsEntry> mlist = new ArrayList<GoodsEntry>();
    /**
     * Last page received by requestGoods, held until showView appends it.
     */
    private List<GoodsEntry> mmorelist;


    /**
     * Sent as resource_type; overwritten by the "type" argument whenever arguments exist, which
     * gives 0 if that key is absent.
     */
    private int specialtype = 2;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout, reads the arguments and loads the first page.
        if (mContentView == null) {
            mContentView = inflater.inflate(R.layout.fragment_goodslist, null);
            findview();
        }
        return mContentView;
    }

    /**
     * Removes, in place, every entry whose campaign URL equals the empty string and returns the
     * same list. A null URL is kept because only the empty string matches. The list must be
     * non-null and support Iterator.remove. Example: entries with URLs "a", "" and "b" leave two.
     */
    public List<GoodsEntry> removeEmptyCampaignUrls(List<GoodsEntry> goods_list) {
        Iterator<GoodsEntry> iterator = goods_list.iterator();
        while (iterator.hasNext()) {
            if ("".equals(iterator.next().getCampagin_url())) {
                iterator.remove();
            }
        }

        return goods_list;
    }

    private void findview() {

        // The arguments are read before any request is built, since every request uses cid,
        // sectionid and specialtype.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cid = bundle.getInt("cid");
            sectionid = bundle.getInt("sectionid");
            specialtype=bundle.getInt("type");
            // Reports the opening with the detail cid;sectionid, e.g. cid 5 and sectionid 12 give
            // "5;12".
            CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 1, cid + ";" + sectionid);
            (new AcountController())._reportAcount(entry);
        }

        xListView = (XListView) mContentView.findViewById(R.id.list_goodslist);

        xListView.setXListViewListener(createXlistviewLIstener());
        goodsListAdapter = new GoodsListForSpecialAdapter(getActivity());

        xListView.setAdapter(goodsListAdapter);

        // Load-more starts disabled and is turned on only once the first response shows that more
        // items exist.
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(true);
        showfirstView();
        initView();

        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored until something has loaded.
                if (!mlist.isEmpty()) {
                    if (RhinoUtils.isLogin(view.getContext())) {
                        RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
                        // Row positions are taken as one greater than the mlist index, so position
                        // 1 opens mlist entry 0.
                        requestHighCommissionProduct.goodsId = mlist.get(position - 1).getGoods_id();
                        requestHighCommissionProduct.platFormId = mlist.get(position - 1).getSales_platform();
                        // The result activity gets the campaign URL, the high-commission display
                        // turned off, and a request object holding the goods id and sales
                        // platform.
                        Intent intent = new Intent(getActivity(), SearchGoodsResultActivity.class);
                        intent.putExtra("search_goods_url", mlist.get(position - 1).getCampagin_url());
                        intent.putExtra("showhighcommission", false);
                        intent.putExtra("ResponseHighCommissionProduct", requestHighCommissionProduct);
                        CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7,
                                4, mlist.get(position - 1).getGoods_id());
                        (new AcountController())._reportAcount(entry);
                        getActivity().startActivity(intent);

                    } else {
                        // Without a login, the campaign URL goes to the login flow instead of the
                        // result page.
                        RhinoUtils._go2LoginActivity(view.getContext(), mlist.get(position - 1).getCampagin_url());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from offset 0 when nothing is shown; the adapter check skips this until findview
        // has built the list.
        if (mlist.size() == 0 && goodsListAdapter != null) {
            showfirstView();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The arguments are read again because this hint can arrive before findview has run; a
        // reload happens only while the list is empty.
        if (isVisibleToUser && mlist.size() == 0) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                cid = bundle.getInt("cid");
                sectionid = bundle.getInt("sectionid");
                specialtype=bundle.getInt("type");
            }
            showfirstView();
        }
    }

    private void initView() {
        // Both branches first stop the refresh and load-more indicators. On 123 the page held in
        // mmorelist is shown; on 456 requestGoods is sent again.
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
     * Pending markers: onRefresh sets currentRStatu to 1 and onLoadMore sets currentMStatu to 2. A
     * successful response reads them to decide how to show its page, then clears both.
     */
    int currentRStatu = 0;
    int currentMStatu = 0;
    /**
     * True from the moment requestGoods sends until its success or failure callback runs.
     */
    boolean isLoading = false;

    /**
     * Turns off both pull gestures while a request is in flight; they come back on with the page,
     * or through loadFailed when the request fails.
     */
    private synchronized void requestGoods() {
        // The request uses the current mCount as start_num, so callers must set mCount and the
        // refresh/more flags before calling.
        isLoading = true;
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(false);
        RequestGoodsList requestGoodsList = new RequestGoodsList();
        requestGoodsList.setSpecial_id(sectionid);
        requestGoodsList.setChild_id(cid);
        requestGoodsList.setResource_type(specialtype);
        requestGoodsList.setPage_size(10);
        requestGoodsList.setStart_num(mCount);
        try {
            RhinoServerApi.requestGoodsListNew(requestGoodsList, new FalconResponseListener<ResponseGoodsList>() {

                        @Override
                        public void onResponseSuccess(ResponseGoodsList goodsResponseEntry, int code, String msg) {
                            // Cleared first, so the flag drops even when the body is null.
                            isLoading = false;

                            if (goodsResponseEntry != null) {
                                // The filtered page waits in mmorelist until a pending marker says
                                // how to merge it.
                                mmorelist = removeEmptyCampaignUrls(goodsResponseEntry.getGoods_list());
                                mTotal = goodsResponseEntry.getTotal();
                                xListView.setPullRefreshEnable(true);
                                // A pending refresh wins, because this branch clears currentMStatu
                                // before the load-more check, so at most one showView runs per
                                // response. With neither marker set, the page is stored but not
                                // shown.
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
                                // A null body is handled the same way as a failed request.
                                loadFailed();
                            }

                        }

                        @Override
                        public void onFail(Object obj) {
                            super.onFail(obj);
                            isLoading = false;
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
     * for the same offset again next time, and both pull gestures work again.
     */
    private void loadFailed() {
        currentRStatu = 0;
        currentMStatu = 0;
        // Only a failed load-more steps back, since a refresh already uses offset 0. Example: a
        // load-more at 20 that fails returns mCount to 10, so the next load-more asks for 20
        // again.
        if (more) {
            mCount -= 10;
        }
        // Load-more follows the items already held; for example, 10 held of 25 keeps it enabled.
        xListView.setPullEnable(mlist.size() < mTotal);
        xListView.setPullRefreshEnable(true);
    }

    /**
     * Merges mmorelist into mlist: a refresh replaces the contents and a load-more appends.
     * mmorelist must come from a non-null response. Example with a total of 25: holding 10 and
     * receiving 10 more gives 20, so load-more stays on; a last page of 5 gives 25 and turns it
     * off. mlist counts filtered items, while mTotal is the server's count.
     */
    protected synchronized void showView() {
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
     * Initial load. It shows the loading page, resets to refresh mode at offset 0, and on success
     * puts the filtered first page straight into mlist instead of going through showView.
     */
    private void showfirstView() {
        showLoadingPage(R.id.linder_loading);
        refresh = true;
        more = false;
        mCount = 0;
        RequestGoodsList requestGoodsList = new RequestGoodsList();
        requestGoodsList.setSpecial_id(sectionid);
        requestGoodsList.setChild_id(cid);
        requestGoodsList.setResource_type(specialtype);
        requestGoodsList.setPage_size(10);
        requestGoodsList.setStart_num(mCount);
        try {
            RhinoServerApi.requestGoodsListNew(requestGoodsList, new FalconResponseListener<ResponseGoodsList>() {

                        @Override
                        public void onResponseSuccess(ResponseGoodsList goodsResponseEntry, int code, String msg) {
                            closeLoadingPage();
                            if (goodsResponseEntry != null) {
                                // mlist now refers to the filtered list from the response, not to
                                // the list it held before.
                                mlist = removeEmptyCampaignUrls(goodsResponseEntry.getGoods_list());
                                goodsListAdapter.setData(mlist);
                                mTotal = goodsResponseEntry.getTotal();

                                if (mlist.size() < mTotal) {

                                    xListView.setPullEnable(true);
                                } else {
                                    xListView.setPullEnable(false);
                                }
                                // rel_goodslist is shown when the server reports a total of 0 or
                                // the body is null, and hidden when items exist.
                                if (goodsResponseEntry.getTotal() == 0) {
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
                // Each gesture is reported before its request, with 3 for refresh and 2 for
                // load-more as the third argument.
                CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 3, "");
                (new AcountController())._reportAcount(entry);
                // A refresh goes back to offset 0 and marks itself pending, so its response
                // replaces the list.
                mCount = 0;
                refresh = true;
                currentRStatu = 1;
                more = false;
                requestGoods();
            }

            @Override
            public void onLoadMore(XListView xListView) {
                CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 7, 2, "");
                (new AcountController())._reportAcount(entry);
                // Load-more advances one page of 10 before sending, e.g. 10 to 20; loadFailed
                // undoes this step if the request fails.
                mCount += 10;
                more = true;
                refresh = false;
                currentMStatu = 2;
                requestGoods();
            }
        };
    }


}
