/*
 * Shows the user's order list ten orders per page, with pull-to-refresh and load-more.
 * firstOrderListRequest fetches page 1 directly. Later refreshes and load-mores set refresh, more
 * and mCount and post message 456, which the handler turns into RequestOrderlist. A successful
 * response stores the page in mmorelist and the total in mTotal, then posts 123 so showView merges
 * the page into mlist. showView then compares the merged size with mTotal to decide whether
 * load-more stays on. _topshare opens a WebActivity with a fixed title and page address.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityOrderBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.RebateOrdersList;
import cn.zalvovo.rhino.entity.ResponseEntry.RebateOrdersResponseEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.adapter.OrderListAdapter;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends RhinoSwiperBackActivity {

    private ActivityOrderBinding binding;
    /**
     * When this is true, showView clears mlist before adding the new page, so a refresh replaces
     * the list.
     */
    private boolean refresh = true;//如果是刷新 下拉 就刷新 否则 上拉 就不刷新
    private boolean more = false;//如果是刷新 下拉 就刷新 否则 上拉 就不刷新
    private Handler handler;
    private XListView xListView;
    /**
     * Page number sent with each request; it starts at 1, onLoadMore raises it, and a failed or
     * empty load-more lowers it again.
     */
    private int mCount = 1;
    /**
     * Total order count reported by the server; load-more stays on while mlist holds fewer entries
     * than this.
     */
    private int mTotal;
    private List<RebateOrdersResponseEntry> mlist = new ArrayList<RebateOrdersResponseEntry>();
    /**
     * Holds the last page from RequestOrderlist until showView adds it to mlist.
     */
    private List<RebateOrdersResponseEntry> mmorelist;
    private OrderListAdapter orderListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order);
        binding.setActionTitle(new ActionTitle(getText(R.string.orderlist).toString()));
        xListView = binding.listOrder;
        xListView.setXListViewListener(createXlistviewLIstener());
        orderListAdapter = new OrderListAdapter(this);
        xListView.setAdapter(orderListAdapter);
        orderListAdapter.setData(mlist);
        // Load-more stays off until a response shows that more orders exist than are loaded.
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(true);
        // Called before initView, so the first load must not use handler, and firstOrderListRequest
        // does not.
        showfirstView();
        initView();
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    public void _back(View view) {
        finish();
    }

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
                    } else if(more) {
                        xListView.stopLoadMore();
                    }
                    RequestOrderlist();
                }
            }
        };
    }

    private void showfirstView() {
        refresh = true;
        more = false;
        mCount = 1;
        // mlist is cleared here, but a successful first response replaces it with the returned
        // list object.
        mlist.clear();
        firstOrderListRequest();
    }

    //本页 首次 数据请求
    private void firstOrderListRequest() {
        RebateOrdersEntry entry = new RebateOrdersEntry();
        SharedPreferences sharedPreferences = OrderListActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        entry.setPage(mCount);
        entry.setSize(10);
        // Both request methods send the same status, page size and token; only the callbacks
        // differ.
        entry.setStatus(0);
        entry.setToken(sharedPreferences.getString("mytoken", ""));
        try {
            RhinoServerApi.requestRateOrders(entry, new FalconResponseListener<RebateOrdersList>() {
                @Override
                public void onResponseSuccess(RebateOrdersList rebateOrdersList, int code, String msg) {
                    if (rebateOrdersList != null){
                        mlist = rebateOrdersList.getList();
                        mTotal = Integer.valueOf(rebateOrdersList.getTotal());
                        orderListAdapter.setData(mlist);
                        // For example, with a total of 25, page 1 gives 10 entries and 10 < 25, so
                        // load-more is turned on.
                        if (mlist.size() < mTotal) {
                            xListView.setPullEnable(true);
                        } else {
                            xListView.setPullEnable(false);
                        }
                    }
                    // A total of "0" shows the relOrder empty panel; a null response leaves the
                    // screen unchanged.
                    if (rebateOrdersList != null && "0".equals(rebateOrdersList.getTotal())){
                        binding.relOrder.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    // On a network error the panel is shown, with the nodata_icon drawable set on
                    // imgBadnetwork.
                    binding.relOrder.setVisibility(View.VISIBLE);
                    binding.imgBadnetwork.setBackgroundResource(R.drawable.nodata_icon);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下拉刷新与上拉加载的数据请求
    private void RequestOrderlist() {
        RebateOrdersEntry entry = new RebateOrdersEntry();
        SharedPreferences sharedPreferences = OrderListActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        entry.setPage(mCount);
        entry.setSize(10);
        entry.setStatus(0);
        entry.setToken(sharedPreferences.getString("mytoken", ""));
        try {
            RhinoServerApi.requestRateOrders(entry, new FalconResponseListener<RebateOrdersList>() {
                @Override
                public void onResponseSuccess(RebateOrdersList rebateOrdersList, int code, String msg) {
                    if (rebateOrdersList != null){
                        // The page is passed on through mmorelist and message 123, so showView
                        // updates the list on the handler's thread.
                        mmorelist = rebateOrdersList.getList();
                        mTotal = Integer.valueOf(rebateOrdersList.getTotal());
                        xListView.setPullRefreshEnable(true);
                        handler.sendEmptyMessage(123);
                    } else if (more) {
                        // No page came back, so the next load-more asks for this page again.
                        mCount--;
                    }
                }

                @Override
                public void onFail(Object object) {
                    super.onFail(object);
                    // A failed load-more lowers mCount, so the same page is requested again next
                    // time.
                    if (more) {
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
            mlist.clear();
        }
        mlist.addAll(mmorelist);
        // The merged count is compared with the total, not the page size. For example, 20 of 20
        // loaded turns load-more off even though the last page was full.
        if (mlist.size() < mTotal) {
            xListView.setPullEnable(true);
        } else {
            xListView.setPullEnable(false);
        }
        xListView.setPullRefreshEnable(true);
        orderListAdapter.setData(mlist);
    }

    /*
         * 构建xListview的监听器
         */
    private XListView.IXListViewListener createXlistviewLIstener() {
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // Refresh restarts paging at page 1; the request runs once the handler receives
                // message 456.
                mCount = 1;

                refresh = true;
                more = false;
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // mCount is raised before the request is posted, so RequestOrderlist sends the
                // next page number.
                mCount++;
                more = true;
                refresh = false;

                handler.sendEmptyMessage(456);
            }
        };
    }

    /**
     * Opens WebActivity with a title extra and a page address under the "helpcenterurl" key.
     */
    public void _topshare(View view){
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        intent.putExtra("title", "漏单查询");
        intent.putExtra("helpcenterurl", "http://rebate.example/home/index/lost_order");
        startActivity(intent);

    }
}
