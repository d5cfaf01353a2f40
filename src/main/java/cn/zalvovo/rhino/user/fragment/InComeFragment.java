/*
 * Shows a paged list of income records in an XListView, ten records per page. The first view
 * creation loads page 1 directly through showfirstView, which replaces mlist and shows the
 * rel_order panel when the total is "0" or the network fails. Later refresh and load-more gestures
 * set mCount and the refresh/more flags, then send message 456 to the Handler. The Handler calls
 * requestIncome, whose success stores the page in mmorelist and posts 123. On 123, showView
 * replaces or extends mlist depending on the refresh flag. The flags, mCount and the two lists are
 * shared between the list listener, the request callbacks and showView.
 */
package cn.zalvovo.rhino.user.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.InComeEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.InComeListEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.adapter.IncomeListAdapter;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：收入明细
 *
 */
public class InComeFragment extends Fragment{
    public static final String FRAGMENT_TAG = "InComeFragment";
    private View mContentView;
    private XListView xListView;
    /**
     * Page number sent to the server, starting at 1; load-more raises it, while refresh and the
     * first load reset it to 1.
     */
    private int mCount = 1;
    private Handler handler;
    private IncomeListAdapter incomeListAdapter;
    /**
     * These two flags record which gesture started the pending request; showView reads refresh to
     * choose between replacing and appending.
     */
    private boolean refresh = true;
    private boolean more = false;
    /**
     * Holds the page most recently returned by requestIncome until showView copies it into mlist.
     */
    private List<InComeListEntry> mmorelist;
    /**
     * Backing data handed to the adapter; showfirstView swaps this reference for the list the
     * server returned.
     */
    private List<InComeListEntry> mlist = new ArrayList<InComeListEntry>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept across onCreateView calls, so findview and the first request run only
        // once per fragment instance.
        if (mContentView == null){
            mContentView = inflater.inflate(R.layout.fragment_incomelist,null);
            findview();
        }
        return mContentView;
    }

    private void findview() {
        CountBehaviorEntry countBehaviorEntry = new CountBehaviorEntry(getActivity(), 9, 1, "");
        new AcountController()._reportAcount(countBehaviorEntry);


        xListView = mContentView.findViewById(R.id.list_income);
        xListView.setXListViewListener(createXlistviewLIstener());
        incomeListAdapter = new IncomeListAdapter(getActivity());
        xListView.setAdapter(incomeListAdapter);
        // Load-more stays off until a response shows that more records exist.
        xListView.setPullEnable(false);
        showfirstView();
        // The Handler is created after the first request starts; that request does not use it, and
        // only the list listener's gestures need it.
        initView ();
    }

    private void initView () {
        handler = new Handler (){
            @Override
            public void handleMessage (Message msg) {
                // Both indicators are stopped on every message, whichever gesture started the
                // request.
                xListView.stopRefresh();
                xListView.stopLoadMore();
                // 123 is posted once a page has arrived; 456 comes from the list listener and
                // means a new request is needed.
                if (msg.what == 123) {
                    showView ();
                } else if (msg.what == 456) {
                    if (refresh) {
                        xListView.stopRefresh();
                    } else if (more) {
                        xListView.stopLoadMore();
                    }
                    requestIncome();
                }
            }
        };
    }

    private void requestIncome () {
        RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        rebateOrdersEntry.setPage(mCount);
        rebateOrdersEntry.setSize(10);
        rebateOrdersEntry.setToken(sp.getString("mytoken",""));
        try {
            RhinoServerApi.requestInComeList(rebateOrdersEntry, new FalconResponseListener<InComeEntry>() {
                @Override
                public void onResponseSuccess(InComeEntry responseEntry, int code, String msg) {
                    if (responseEntry != null) {
                        mmorelist = responseEntry.getList();
                        // A full page suggests more may follow: 10 records keeps load-more on,
                        // while 7 turns it off.
                        if (mmorelist.size() == 10) {
                            xListView.setPullEnable(true);
                        } else {
                            xListView.setPullEnable(false);
                        }
                        xListView.setPullRefreshEnable(true);
                        // The list update is handed to the Handler, which runs on the thread that
                        // created it in initView.
                        handler.sendEmptyMessage(123);
                    } else if (more) {
                        // No page came back, so the next load-more asks for this page again.
                        mCount--;
                    }
                }

                @Override
                public void onFail(Object object) {
                    super.onFail(object);
                    if (more) {
                        mCount--;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On refresh the list is cleared before the new page is added; on load-more the page is
     * appended, so after two load-mores of 10 records mlist holds 30.
     */
    protected void showView () {
        if (refresh) {
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        incomeListAdapter.setData(mlist);
    }

    private void showfirstView (){

        refresh = true;
        more = false;
        mCount = 1;
        RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
        SharedPreferences sp = getActivity().getSharedPreferences("user", Context.MODE_PRIVATE);
        rebateOrdersEntry.setPage(mCount);
        rebateOrdersEntry.setSize(10);
        rebateOrdersEntry.setToken(sp.getString("mytoken",""));
        try {
            RhinoServerApi.requestInComeList(rebateOrdersEntry, new FalconResponseListener<InComeEntry>() {

                @Override
                public void onResponseSuccess(InComeEntry responseEntry, int code, String msg) {
                    if (responseEntry!=null){
                        mlist = responseEntry.getList();
                        incomeListAdapter.setData(mlist);
                        // The total arrives as a string and is parsed here; 10 shown of "25"
                        // enables load-more, while 10 of "10" disables it.
                        if (mlist.size() < Integer.valueOf(responseEntry.getTotal())) {
                            xListView.setPullEnable(true);
                        } else {
                            xListView.setPullEnable(false);
                        }
                    }

                    // A total of "0" reveals the empty-state panel; the list itself stays empty.
                    if (responseEntry != null && "0".equals(responseEntry.getTotal())){
                        mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    // A network error reveals the same panel, with a different image swapped in.
                    mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
                    mContentView.findViewById(R.id.img_badnetwork).setBackgroundResource(R.drawable.icon_qs_data);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private XListView.IXListViewListener createXlistviewLIstener (){
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // Refresh always restarts at page 1, so showView's clear leaves only that first
                // page.
                mCount = 1;
                refresh = true;
                more = false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // The page number is advanced before the request, so the next request asks for the
                // following page; a failed request lowers it again.
                mCount++;
                more = true;
                refresh = false;
                handler.sendEmptyMessage(456);
            }
        };
    }
}
