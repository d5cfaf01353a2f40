/*
 * Shows the user's messages ten at a time, with pull-to-refresh and load-more. onCreate clears the
 * "message" preferences and loads page 1 directly through showfirstView, and only then builds the
 * handler that later requests need. Refresh and load-more set refresh, more and mCount, then post
 * message 456. The handler turns that message into RequestMessageList, and a successful response
 * posts 123 so showView replaces or extends the list on the main thread. The listener, the handler
 * and the network callbacks all share refresh, more, mCount, mlist and mmorelist.
 */
package cn.zalvovo.rhino.user.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.RhinoSwiperBackActivity;
import cn.zalvovo.rhino.databinding.ActivityMessagecenterBinding;
import cn.zalvovo.rhino.entity.ActionTitle;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.adapter.MessageListAdapter;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends RhinoSwiperBackActivity {
    /**
     * onRefresh and showfirstView set this to true; when it is true, showView empties the list and
     * hides the empty panel before adding a page.
     */
    private boolean refresh = true;//如果是刷新 下拉 就刷新 否则 上拉 就不刷新
    /**
     * onLoadMore sets this to true; the request callbacks check it to decide whether to move
     * mCount back after a failure.
     */
    private boolean more = false;//如果是刷新 下拉 就刷新 否则 上拉 就不刷新

    private Handler handler;
    private ActivityMessagecenterBinding binding;
    /**
     * Page number sent to the server, starting at 1; onLoadMore raises it, and a null or failed
     * load-more lowers it again.
     */
    private int mCount = 1;
    private List<MessageListEntry> mlist = new ArrayList<MessageListEntry>();
    /**
     * Holds the last page from RequestMessageList until message 123 makes showView add it to
     * mlist.
     */
    private List<MessageListEntry> mmorelist;
    private XListView xListView;
    private MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_messagecenter);
        binding.setActionTitle(new ActionTitle(getText(R.string.messagecenter).toString()));
        xListView = binding.listMessagecenter;
        xListView.setXListViewListener(createXlistviewLIstener());
        messageListAdapter = new MessageListAdapter();
        xListView.setAdapter(messageListAdapter);
        messageListAdapter.setData(mlist);
        // Load-more stays off until a response brings back exactly ten entries.
        xListView.setPullEnable(false);
        xListView.setPullRefreshEnable(true);
        SharedPreferences sharedPreferences = MessageCenterActivity.this.getSharedPreferences("message", Context.MODE_PRIVATE);
        // Removes every entry in the "message" preferences file when the screen opens; commit
        // writes the change synchronously.
        sharedPreferences.edit().clear().commit();
        // Runs before initView, so handler is still null here; showfirstView updates the adapter
        // inside its own callback instead.
        showfirstView();
        initView();
        RhinoUtils._setSwipeBackEdgeTracking(this);
    }

    private void initView() {
        // Message 123 shows the page held in mmorelist, and 456 requests page mCount; both first
        // stop any refresh or load-more animation.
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
                    RequestMessageList();
                }
            }
        };
    }

    private void RequestMessageList() {
        SharedPreferences sharedPreferences = MessageCenterActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        RebateOrdersEntry entry = new RebateOrdersEntry();
        // The size of 10 matches the check below. For example, a second page of 10 entries lets
        // the user ask for page 3, while a page of 7 turns load-more off.
        entry.setSize(10);
        entry.setPage(mCount);
        entry.setToken(sharedPreferences.getString("mytoken", ""));
        try {
            RhinoServerApi.requestMessageList(entry, new FalconResponseListener<List<MessageListEntry>>() {
                @Override
                public void onResponseSuccess(List<MessageListEntry> messageListEntry, int code, String msg) {
                    // A null list disables load-more, so paging stops; a short page does too.
                    if (messageListEntry != null){
                        if(messageListEntry.size() == 10){
                            xListView.setPullEnable(true);
                        }else {
                            xListView.setPullEnable(false);
                        }
                        // The page is passed on through a field and message 123, so showView runs
                        // on the handler's thread and not inside the callback.
                        mmorelist = messageListEntry;
                        handler.sendEmptyMessage(123);
                    }else {
                        if (more) {
                            mCount--;
                        }
                        xListView.setPullEnable(false);
                    }
                    xListView.setPullRefreshEnable(true);
                }

                @Override
                public void onFail(Object object) {
                    super.onFail(object);
                    // A failed load-more asks for the same page next time.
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
     * With refresh set, page 1 replaces the list and the empty panel is hidden; otherwise the page
     * is appended to it.
     */
    protected void showView() {
        if (refresh) {
            mlist.clear();
            binding.relOrder.setVisibility(View.GONE);
        }
        mlist.addAll(mmorelist);
        messageListAdapter.setData(mlist);
    }


    private void showfirstView() {
        // Resets the paging state to page 1 before the first request is sent.
        refresh = true;
        more = false;
        mCount = 1;
        SharedPreferences sharedPreferences = MessageCenterActivity.this.getSharedPreferences("user", Context.MODE_PRIVATE);
        RebateOrdersEntry entry = new RebateOrdersEntry();
        entry.setSize(10);
        entry.setPage(mCount);
        entry.setToken(sharedPreferences.getString("mytoken", ""));
        try {
            RhinoServerApi.requestMessageList(entry, new FalconResponseListener<List<MessageListEntry>>() {
                @Override
                public void onResponseSuccess(List<MessageListEntry> messageListEntry, int code, String msg) {
                    if (messageListEntry != null){
                        // mlist now refers to the returned list object itself, so later showView
                        // calls clear and append to that same list.
                        mlist = messageListEntry;
                        messageListAdapter.setData(mlist);
                        // Applies the same ten-entry rule as RequestMessageList: a full first page
                        // turns load-more on.
                        if(mlist.size() == 10){
                            xListView.setPullEnable(true);
                        }else {
                            xListView.setPullEnable(false);
                        }
                    }else {
                        // A null list shows the relOrder panel; showView hides it again after a
                        // later refresh.
                        binding.relOrder.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNetError() {
                    super.onNetError();
                    // On a network error the same panel is shown, with the nodata_icon drawable
                    // set on imgBadnetwork.
                    binding.relOrder.setVisibility(View.VISIBLE);
                    binding.imgBadnetwork.setBackgroundResource(R.drawable.nodata_icon);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes the activity; the view argument is not used.
     */
    public void _back(View view) {
        finish();
    }


    /*
         * 构建xListview的监听器
         */
    private XListView.IXListViewListener createXlistviewLIstener() {
        return new XListView.IXListViewListener() {
            @Override
            public void onRefresh(XListView xListView) {
                // Refresh restarts at page 1 and turns load-more back on; the response then
                // decides whether load-more stays on.
                mCount = 1;
                refresh = true;
                more = false;
                xListView.setPullEnable(true);
                // The handler starts the request once it receives message 456, not this listener.
                handler.sendEmptyMessage(456);
            }

            @Override
            public void onLoadMore(XListView xListView) {
                // mCount is incremented before the request, so the request for the next page uses
                // the new value; a failed request lowers it again.
                mCount++;
                more = true;
                refresh = false;
                handler.sendEmptyMessage(456);
            }
        };
    }
}
