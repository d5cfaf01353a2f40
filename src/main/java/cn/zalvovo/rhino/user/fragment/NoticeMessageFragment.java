/*
 * Shows a paged list of messages requested with message type 1 on an XListView that has
 * pull-to-refresh and load-more. The root view is inflated once and then reused. Building it wires
 * the listener and adapter, sends the first-page request, then creates the Handler. Pull gestures
 * reset or advance mCount and send message 456, whose handling calls RequestMessageList. A
 * successful page is parked in mmorelist, and message 123 merges it into mlist through showView.
 * The refresh and more flags, set by each gesture, decide whether showView replaces or appends and
 * whether a failure rolls mCount back.
 */
package cn.zalvovo.rhino.user.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.activity.BaseFragment;
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.adapter.MessageListAdapter;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class NoticeMessageFragment extends BaseFragment {

	public static final String FRAGMENT_TAG = "NoticeMessageFragment";
	/**
	 * Cached root view; once set, later onCreateView calls return it without inflating or
	 * requesting the first page again.
	 */
	private View mContentView;
	private XListView xListView;
	private MessageListAdapter messageListAdapter;
	private Handler handler;
	/**
	 * Page number sent with every request, starting at 1; load-more raises it by one and refresh
	 * puts it back to 1.
	 */
	private int mCount = 1;
	/**
	 * refresh and more are always set as an opposite pair by the gestures and showfirstView.
	 */
	private boolean refresh = true;
	private boolean more = false;
	private List<MessageListEntry> mlist = new ArrayList<MessageListEntry>();
	/**
	 * Holds the latest page from RequestMessageList until message 123 makes showView copy it into
	 * mlist.
	 */
	private List<MessageListEntry> mmorelist;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mContentView == null) {
			mContentView = inflater.inflate(R.layout.fragment_incomelist, null);
			findview();
		}
		return mContentView;
	}

	private void findview() {
		xListView = mContentView.findViewById(R.id.list_income);
		xListView.setXListViewListener(createXlistviewLIstener());
		messageListAdapter = new MessageListAdapter();
		xListView.setAdapter(messageListAdapter);
		messageListAdapter.setData(mlist);
		// Load-more starts off and is switched on only when a full first page of ten arrives.
		xListView.setPullEnable(false);
		xListView.setPullRefreshEnable(true);
		// The first request goes out before initView creates the handler; its callback sets the
		// adapter data directly and never uses the handler.
		showfirstView();
		initView();
	}

	private void initView() {
		// Built with the no-argument constructor, so messages are handled on the thread that built
		// the view, the same thread that touches the list and adapter here.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both indicators stop on every message, so no spinner keeps turning once a page
				// is shown or a new request is sent.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				if (msg.what == 123) {
					showView();
				}
				else if (msg.what == 456) {
					if (refresh) {
						xListView.stopRefresh();
					}
					else if (more) {
						xListView.stopLoadMore();
					}
					RequestMessageList();
				}
			}
		};
	}

	private void RequestMessageList() {
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		// The page size of 10 matches the full-page test in the success callback.
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setMsg_type(1);
		rebateOrdersEntry.setToken(sharedPreferences.getString("mytoken", ""));
		try {
			RhinoServerApi.requestMessageList(rebateOrdersEntry, new FalconResponseListener<List<MessageListEntry>>() {

				@Override
				public void onResponseSuccess(List<MessageListEntry> messageListEntry, int code, String msg) {
					if (messageListEntry != null) {
						// A full page of ten keeps load-more on; a shorter one means the end was reached.
						if (messageListEntry.size() == 10) {
							xListView.setPullEnable(true);
						} else {
							xListView.setPullEnable(false);
						}
						mmorelist = messageListEntry;
						handler.sendEmptyMessage(123);
					} else {
						// A null page turns load-more off, and a load-more's mCount goes back to
						// the page that failed.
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
	 * Refresh replaces the shown rows, while load-more appends; for example, 10 shown rows plus a
	 * page of 4 gives 14.
	 */
	protected void showView() {
		if (refresh) {
			mlist.clear();
		}
		mlist.addAll(mmorelist);
		messageListAdapter.setData(mlist);
	}

	private void showfirstView() {
		refresh = true;
		more = false;
		mCount = 1;
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setMsg_type(1);
		rebateOrdersEntry.setToken(sharedPreferences.getString("mytoken", ""));
		try {
			RhinoServerApi.requestMessageList(rebateOrdersEntry, new FalconResponseListener<List<MessageListEntry>>() {

				@Override
				public void onResponseSuccess(List<MessageListEntry> messageListEntry, int code, String msg) {
					if (messageListEntry != null) {
						// mlist becomes the returned list object itself, so later refreshes clear
						// and append into that same list.
						mlist = messageListEntry;
						messageListAdapter.setData(mlist);
						if (mlist.size() == 10) {
							xListView.setPullEnable(true);
						} else {
							xListView.setPullEnable(false);
						}
						xListView.setPullRefreshEnable(true);
					} else {
						// A null first page reveals the rel_order placeholder instead of rows.
						mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onNetError() {
					super.onNetError();
					// A network error on the first page shows the same placeholder, with the
					// no-data image set as background.
					mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
					mContentView.findViewById(R.id.img_badnetwork).setBackgroundResource(R.drawable.nodata_icon);
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private XListView.IXListViewListener createXlistviewLIstener() {
		return new XListView.IXListViewListener() {
			@Override
			public void onRefresh(XListView xListView) {
				// After pages 1 and 2 have loaded, a pull-down sets mCount to 1, and the following
				// showView clears before adding, which leaves only page 1.
				mCount = 1;
				refresh = true;
				more = false;
				handler.sendEmptyMessage(456);
			}

			@Override
			public void onLoadMore(XListView xListView) {
				// From page 2, this asks for page 3; if that page fails or comes back null, mCount
				// returns to 2.
				mCount++;
				more = true;
				refresh = false;
				handler.sendEmptyMessage(456);
			}
		};
	}
}
