/*
 * Shows a paged list of messages requested with message type 2, and tapping a row opens its page
 * in SysMsgDetialActivity. The root view is inflated once and reused. Building it wires the list
 * listener, adapter and click handler, sends the first-page request, then creates the Handler.
 * Pull gestures reset or advance mCount and send message 456, which calls RequestMessageList. A
 * successful page waits in mmorelist until message 123 lets showView merge it into mlist. The
 * refresh and more flags decide whether that merge replaces or appends, and whether a failed
 * request moves mCount back.
 */
package cn.zalvovo.rhino.user.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.zalvovo.rhino.entity.RequestEntry.RebateOrdersEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.MessageListEntry;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.user.activity.SysMsgDetialActivity;
import cn.zalvovo.rhino.user.adapter.SysMsgListAdapter;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends BaseFragment {

	public static final String FRAGMENT_TAG = "SystemMessageFragment";
	/**
	 * Cached root view; once set, onCreateView returns it without inflating or requesting again.
	 */
	private View mContentView;
	private XListView xListView;
	private SysMsgListAdapter sysMsgListAdapter;
	private Handler handler;
	/**
	 * Page number sent with each request; 1 on the first load and after every pull-down.
	 */
	private int mCount = 1;
	/**
	 * refresh and more are always set as an opposite pair by the gestures and showfirstView.
	 */
	private boolean refresh = true;
	private boolean more = false;
	private List<MessageListEntry> mlist = new ArrayList<MessageListEntry>();
	/**
	 * Latest page from RequestMessageList, waiting for showView to add it to mlist.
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
		sysMsgListAdapter = new SysMsgListAdapter(getActivity());
		xListView.setAdapter(sysMsgListAdapter);
		sysMsgListAdapter.setData(mlist);
		// Load-more stays off until a full first page of ten arrives.
		xListView.setPullEnable(false);
		xListView.setPullRefreshEnable(true);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Taps are ignored while mlist is empty, for example before the first page has
				// arrived.
				if (mlist != null && mlist.size() != 0) {
					Intent intent  = new Intent();
					// The detail screen gets the row's image alt text as its title.
					intent.setClass(getActivity(), SysMsgDetialActivity.class);
					// position is offset by one for the list header
					intent.putExtra("title", mlist.get(position - 1).getImg_alt());
					// The URL passed on is the row's msg_url with the cached session id added as a
					// session query parameter.
					intent.putExtra("helpcenterurl", mlist.get(position - 1).getMsg_url() + "?session=" + CacheDataManager.getInstance().getSessionId());
					getActivity().startActivity(intent);
				}
			}
		});
		// The first request is sent before initView creates the handler; its callback fills the
		// adapter directly and never uses the handler.
		showfirstView();
		initView();
	}

	private void initView() {
		// Built with the no-argument constructor, so messages run on the thread that built the
		// view, where the list and adapter are also touched.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Both indicators stop on every message, so no spinner outlives a shown page or a
				// newly sent request.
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
		// A page size of 10 matches the full-page test in the callback below.
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setMsg_type(2);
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
	 * A refresh replaces the rows and a load-more appends them; 20 shown rows plus a page of 3
	 * gives 23.
	 */
	protected void showView() {
		if (refresh) {
			mlist.clear();
		}
		mlist.addAll(mmorelist);
		sysMsgListAdapter.setData(mlist);
	}

	private void showfirstView() {
		refresh = true;
		more = false;
		mCount = 1;
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setMsg_type(2);
		rebateOrdersEntry.setToken(sharedPreferences.getString("mytoken", ""));
		try {
			RhinoServerApi.requestMessageList(rebateOrdersEntry, new FalconResponseListener<List<MessageListEntry>>() {

				@Override
				public void onResponseSuccess(List<MessageListEntry> messageListEntry, int code, String msg) {
					if (messageListEntry != null) {
						// mlist becomes the returned list object itself, so later refreshes clear
						// and append into that same list.
						mlist = messageListEntry;
						sysMsgListAdapter.setData(mlist);
						if (mlist.size() == 10) {
							xListView.setPullEnable(true);
						} else {
							xListView.setPullEnable(false);
						}
						xListView.setPullRefreshEnable(true);
					} else {
						// A null first page shows the rel_order placeholder.
						mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onNetError() {
					super.onNetError();
					// A network error on the first page shows the same placeholder, with the
					// no-data image as its background.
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
				// After pages 1 to 3 have loaded, a pull-down sends page 1, and showView clears
				// the old rows before adding it.
				mCount = 1;
				refresh = true;
				more = false;
				handler.sendEmptyMessage(456);
			}

			@Override
			public void onLoadMore(XListView xListView) {
				// Page number rises before the request; a failed load lowers it again.
				mCount++;
				// more being true is what lets the null-page and onFail branches undo this
				// increment; a refresh never changes mCount on failure.
				more = true;
				refresh = false;
				handler.sendEmptyMessage(456);
			}
		};
	}
}
