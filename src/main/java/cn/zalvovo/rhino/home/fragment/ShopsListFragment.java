/*
 * Lists the shops of one category, taken from the cid argument, in a pull-to-refresh XListView,
 * ten at a time. showfirstView shows a loading page, fetches page 1 through shopsRequest, and sets
 * the list, the empty view and whether load-more is allowed. Pull gestures set the refresh/more
 * flags and mCount, then post message 456 to the Handler, which calls requestShops. Its success
 * stores the page in mmorelist and posts 123, so showView replaces or appends it. mlist, mTotal,
 * mCount and the two flags are shared by both paths.
 */
package cn.zalvovo.rhino.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.BaseFragment;
import cn.zalvovo.rhino.entity.RequestEntry.ShopsRequestEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopList;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopsResponseEntry;
import cn.zalvovo.rhino.home.adapter.ShopListAdapter;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class ShopsListFragment extends BaseFragment {

    /**
     * Inflated once and reused, so a later onCreateView returns the same views without running
     * findview again.
     */
    private View mContentView;
    private Handler handler;
    //页数
    private int mCount = 1;
    private XListView xListView;
    private ShopListAdapter shopListAdapter;
    /**
     * Holds the page from the latest requestShops success until message 123 lets showView merge it
     * into mlist.
     */
    private List<ShopList> mmorelist;
    /**
     * showView clears mlist only when refresh is set. Only onLoadMore sets more and clears
     * refresh.
     */
    private boolean refresh=true;
    private boolean more=false;
    private List<ShopList> mlist=new ArrayList<>();
    private int cid;
    private int sectionid;
    /**
     * Total shop count parsed from the reply; load-more stays enabled while mlist holds fewer
     * shops than this.
     */
    private int mTotal;
    /**
     * Returns a fragment with no arguments, so cid and sectionid stay 0 unless the caller sets
     * arguments before the view is created.
     */
    public static ShopsListFragment newInstance(){
        return new ShopsListFragment();
    }
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mContentView==null){
            mContentView=inflater.inflate(R.layout.fragment_goodslist,null);
            findview();
        }
        return mContentView;
    }

    private void findview() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            // cid selects the category passed to shopsRequest; sectionid is read but not sent in
            // these requests.
            cid=bundle.getInt("cid");
            sectionid=bundle.getInt("sectionid");
        }
        xListView=(XListView)mContentView.findViewById(R.id.list_goodslist);
        xListView.setXListViewListener(createXlistviewLIstener());
        shopListAdapter=new ShopListAdapter(getActivity());
        xListView.setAdapter(shopListAdapter);
        // Load-more starts off and is turned on only once a reply reports more shops than are
        // listed.
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(true);
        // Page 1 is requested before the Handler exists. That path does not use the Handler, and
        // initView runs within this same call, before any pull gesture can post to it.
        showfirstView();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        // Message 456 starts a request for the page in mCount, and message 123 means mmorelist
        // holds a new page for showView. Both first stop the list's refresh and load-more
        // indicators.
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                xListView.stopRefresh();
                xListView.stopLoadMore();
                if(msg.what==123){
                    showView();
                }else if(msg.what==456){
                    if(refresh){
                        xListView.stopRefresh();
                    }else if(more){
                        xListView.stopLoadMore();
                    }
                    requestShops();
                }
            }
        };
    }
    private void requestShopsTest() {
        ShopsRequestEntry shopsRequestEntry=new ShopsRequestEntry();
        shopsRequestEntry.setCid(cid);
        shopsRequestEntry.setPage(mCount);
        shopsRequestEntry.setSize(40);
        shopsRequestEntry.setSort("commission_volum");
        shopsRequestEntry.setType("");
        shopsRequestEntry.setGoods_num(3);
        try {
            RhinoServerApi.shopsRequest(shopsRequestEntry, new FalconResponseListener<ShopsResponseEntry>() {
                @Override
                public void onResponseSuccess(ShopsResponseEntry shopsResponseEntry, int code, String msg) {
                    if (shopsResponseEntry != null) {
                        mCount++;
                        List<ShopList> shops = shopsResponseEntry.getList();

                        for (ShopList shop : shops) {

                            if (shop.getGoods_list().size() != 3) {
                                RhinoUtils.DEBUG("size","shop.getShop_id()" + shop.getShop_id() +" size:"+ shop.getGoods_list().size());
                            }

                        }
                        requestShopsTest();
                    }else{
                        RhinoUtils.DEBUG("shop.getShop_id() done");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fetches page mCount of category cid, ten per page, with the same fixed sort and goods_num as
     * the first-page request. It does not touch the loading page or the empty view; on success it
     * leaves the merge to showView.
     */
    private void requestShops() {
        ShopsRequestEntry shopsRequestEntry=new ShopsRequestEntry();
        shopsRequestEntry.setCid(cid);
        shopsRequestEntry.setPage(mCount);
        shopsRequestEntry.setSize(10);
        shopsRequestEntry.setSort("commission_volum");
        shopsRequestEntry.setType("");
        shopsRequestEntry.setGoods_num(3);
        try {
            RhinoServerApi.shopsRequest(shopsRequestEntry, new FalconResponseListener<ShopsResponseEntry>() {
                @Override
                public void onResponseSuccess(ShopsResponseEntry shopsResponseEntry, int code, String msg) {
                    if(shopsResponseEntry!=null){
                        mmorelist = shopsResponseEntry.getList();
                        // Integer.valueOf throws NumberFormatException if total is not a decimal
                        // integer.
                        mTotal=Integer.valueOf(shopsResponseEntry.getTotal());
                        xListView.setPullRefreshEnable(true);
                        // The merge is posted rather than done here, so it goes through the
                        // Handler, which also stops the pull indicators.
                        handler.sendEmptyMessage(123);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces the list on refresh and appends on load-more. As on the first page, load-more
     * stays on while fewer shops than the total are shown.
     */
    protected void showView() {
        if (refresh) {
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        if(mlist.size()<mTotal){
            xListView.setPullEnable(true);
        }else{
            xListView.setPullEnable(false);
        }
        xListView.setPullRefreshEnable(true);
        shopListAdapter.setData(mlist);
    }

    private void showfirstView() {
        // The loading page is closed in the success and network-error callbacks below.
        showLoadingPage(R.id.linder_loading);
        refresh=true;
        more=false;
        // Resets paging state so that a later load-more continues from page 2 of this category.
        mCount = 1;
        ShopsRequestEntry shopsRequestEntry=new ShopsRequestEntry();
        shopsRequestEntry.setCid(cid);
        shopsRequestEntry.setPage(mCount);
        shopsRequestEntry.setSize(10);
        shopsRequestEntry.setSort("commission_volum");
        shopsRequestEntry.setType("");
        shopsRequestEntry.setGoods_num(3);
        try {
            RhinoServerApi.shopsRequest(shopsRequestEntry, new FalconResponseListener<ShopsResponseEntry>() {
                @Override
                public void onResponseSuccess(ShopsResponseEntry shopsResponseEntry, int code, String msg) {
                    closeLoadingPage();
                    if(shopsResponseEntry!=null){
                        // mlist becomes the reply's own list, which showView later clears or
                        // appends to.
                        mlist = shopsResponseEntry.getList();
                        shopListAdapter.setData(mlist);
                        mTotal=Integer.valueOf(shopsResponseEntry.getTotal());
                        // With total 8, a first page of 8 shops is not below 8, so load-more stays
                        // off. With total 12 it is turned on, page 2 brings the list to 12, and
                        // showView then turns it off.
                        if(mlist.size()<mTotal){
                            xListView.setPullEnable(true);
                        }else{
                            xListView.setPullEnable(false);
                        }
                        // A total equal to the string "0" shows the rel_goodslist empty view. Any
                        // other total makes it INVISIBLE, which keeps its layout space. The list's
                        // own visibility is never changed in this fragment.
                        if("0".equals(shopsResponseEntry.getTotal())){
                            mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                        }else{
                            mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.INVISIBLE);
                        }
                    }else{
                        // A null reply is shown the same way as no results.
                        mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                    }

                }
                @Override
                public void onNetError() {
                    super.onNetError();
                    closeLoadingPage();
                    // The empty view is shown and its img_badnetwork image gets the no-data
                    // drawable, after the loading page is closed.
                    mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.img_badnetwork).setBackgroundResource(R.drawable.nodata_icon);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private XListView.IXListViewListener createXlistviewLIstener(){
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // Page and flags are set before posting, so requestShops asks for page 1 and
                // showView replaces the list.
                mCount=1;
                refresh=true;
                more=false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // The page advances before the request is posted, so requestShops asks for the
                // next page and showView appends it.
                mCount++;
                more=true;
                refresh=false;
                handler.sendEmptyMessage(456);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
