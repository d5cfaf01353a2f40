/*
 * Shows shop search results for a keyword in a pull-to-refresh XListView, ten shops per page.
 * showfirstView fetches page 1 directly and sets the list, the empty view and whether load-more is
 * allowed. Pull gestures instead set the refresh/more flags and mCount, then post message 456 to
 * the Handler, which calls requestShops. A successful reply stores the page in mmorelist and posts
 * 123, so showView merges it through the same Handler. The keyword comes from the "keyword"
 * argument and is replaced whenever JdSearchResultActivity delivers a new one through the callback
 * registered in findview.
 */
package cn.zalvovo.rhino.home.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.RequestEntry.ShopsRequestEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopList;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopsResponseEntry;
import cn.zalvovo.rhino.home.activity.JdSearchResultActivity;
import cn.zalvovo.rhino.home.adapter.ShopListAdapter;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SearchShopsFragment extends Fragment {

    /**
     * Inflated once and reused, so a later onCreateView returns the same views and does not run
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
     * refresh and more record which gesture started the current request. showView clears mlist
     * only when refresh is set, and a failed or null reply steps mCount back only when more is
     * set.
     */
    private boolean refresh=true;
    private boolean more=false;
    private List<ShopList> mlist=new ArrayList<>();
    private int cid=0;
    private int sectionid;
    /**
     * Total shop count parsed from the reply; load-more stays enabled while mlist holds fewer
     * shops than this.
     */
    private int mTotal;
    private String mKeyword;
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
            mKeyword=bundle.getString("keyword");
        }
        // Registers a callback through a static setter on JdSearchResultActivity. Each keyword it
        // delivers restarts from page 1 through the first-page request.
        JdSearchResultActivity.setChangesearchshops(new JdSearchResultActivity.onChangesearchshops() {
            @Override
            public void onkeyword(String key) {
                mKeyword=key;
                showfirstView();
            }
        });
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
        // Page 1 is requested again whenever no shops are held at resume, including after a search
        // that returned none.
        if(mlist.size()==0){
            showfirstView();
        }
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

    private void requestShops() {
        ShopsRequestEntry shopsRequestEntry=new ShopsRequestEntry();
        shopsRequestEntry.setKeyword(mKeyword);
        shopsRequestEntry.setPage(mCount);
        shopsRequestEntry.setSize(10);
        shopsRequestEntry.setSort("commission_volum");
        shopsRequestEntry.setType("");
        shopsRequestEntry.setGoods_num(3);
        try {
            RhinoServerApi.searchShopsRequest(shopsRequestEntry, new FalconResponseListener<ShopsResponseEntry>() {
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
                    }else if(more){
                        mCount--;
                    }
                }

                @Override
                public void onFail(Object obj) {
                    super.onFail(obj);
                    // A failed load-more asks for the same page again next time.
                    if(more){
                        mCount--;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void showView() {
        if (refresh) {
            // On refresh the new page replaces the held shops; on load-more it is appended after
            // them.
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        // With total 25 and ten per page, page 1 gives 10 < 25, so load-more is on. Page 2 brings
        // the list to 20, and page 3 reaches 25, which is not below the total, so load-more is
        // turned off.
        if(mlist.size()<mTotal){
            xListView.setPullEnable(true);
        }else{
            xListView.setPullEnable(false);
        }
        xListView.setPullRefreshEnable(true);
        shopListAdapter.setData(mlist);
    }

    private void showfirstView() {
        // Resets paging state so that a later load-more continues from page 2 of this keyword.
        refresh=true;
        more=false;
        mCount = 1;
        ShopsRequestEntry shopsRequestEntry=new ShopsRequestEntry();
        shopsRequestEntry.setKeyword(mKeyword);
        shopsRequestEntry.setPage(mCount);
        shopsRequestEntry.setSize(10);
        shopsRequestEntry.setSort("commission_volum");
        shopsRequestEntry.setType("");
        shopsRequestEntry.setGoods_num(3);
        try {
            RhinoServerApi.searchShopsRequest(shopsRequestEntry, new FalconResponseListener<ShopsResponseEntry>() {
                @Override
                public void onResponseSuccess(ShopsResponseEntry shopsResponseEntry, int code, String msg) {
                    if(shopsResponseEntry!=null){
                        // mlist becomes the reply's own list, and later load-more pages are
                        // appended to it.
                        mlist = shopsResponseEntry.getList();
                        shopListAdapter.setData(mlist);
                        mTotal=Integer.valueOf(shopsResponseEntry.getTotal());
                        if(mlist.size()<mTotal){
                            xListView.setPullEnable(true);
                        }else{
                            xListView.setPullEnable(false);
                        }
                        // A total equal to the string "0" swaps the list for the rel_goodslist
                        // empty view. Any other total shows the list and hides that view.
                        if("0".equals(shopsResponseEntry.getTotal())){
                            xListView.setVisibility(View.GONE);
                            mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                        }else{
                            xListView.setVisibility(View.VISIBLE);
                            mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.GONE);
                        }
                    }else{
                        // A null reply is shown the same way as no results.
                        xListView.setVisibility(View.GONE);
                        mContentView.findViewById(R.id.rel_goodslist).setVisibility(View.VISIBLE);
                    }

                }
                @Override
                public void onNetError() {
                    super.onNetError();
                    // The empty view is shown and its img_badnetwork image gets the no-data
                    // drawable. The list's visibility is left as it was.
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
                // Page and flags are set before posting, so requestShops and showView see the
                // refresh state.
                mCount=1;
                refresh=true;
                more=false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // The page advances before the request is posted. A failed or null reply steps it
                // back again.
                mCount++;
                more=true;
                refresh=false;
                handler.sendEmptyMessage(456);
            }
        };
    }

}
