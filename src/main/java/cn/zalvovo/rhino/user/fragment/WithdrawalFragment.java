/*
 * Shows a paged withdrawal record list on an XListView with pull-to-refresh and load-more. The
 * root view is inflated once. Building it reports a count-behaviour entry, wires the listener and
 * adapter, sends the first-page request, then creates the Handler. The first page decides
 * load-more from the server's total. Later pages come through message 456, which calls
 * requestWithdrawalList, and message 123, which lets showView merge mmorelist into mlist. The
 * refresh and more flags decide whether that merge replaces or appends, and whether a failed
 * load-more moves mCount back.
 */
package cn.zalvovo.rhino.user.fragment;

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
import cn.zalvovo.rhino.user.adapter.WithdrawalListAdapter;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawalFragment extends Fragment{

	public static final String FRAGMENT_TAG = "WithdrawalFragment";
	/**
	 * Cached root view; while it is set, onCreateView skips inflating, reporting and requesting.
	 */
	private View mContentView;
	private XListView xListView;
	private WithdrawalListAdapter withdrawalListAdapter;
	private Handler handler;
	/**
	 * Page number sent with each request; 1 on the first load and after a pull-down.
	 */
	private int mCount = 1;
	private boolean refresh = true;
	private boolean more = false;
	private List<InComeListEntry> mlist = new ArrayList<InComeListEntry>();
	/**
	 * Rows from the latest requestWithdrawalList page, waiting for showView.
	 */
	private List<InComeListEntry> mmorelist ;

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
		// Reports an entry built with 9, 2 and an empty string through AcountController, once for
		// each inflated view.
		CountBehaviorEntry behaviorEntry = new CountBehaviorEntry(getActivity(), 9, 2, "");
		new AcountController()._reportAcount(behaviorEntry);
		xListView = mContentView.findViewById(R.id.list_income);
		xListView.setXListViewListener(createXlistviewLIstener());
		withdrawalListAdapter = new WithdrawalListAdapter(getActivity());
		xListView.setAdapter(withdrawalListAdapter);
		// Pull-refresh is not switched on here; setPullRefreshEnable(true) is called only after a
		// later page succeeds.
		xListView.setPullEnable(false);
		showfirstView();
		initView();
	}

	private void initView() {
		// Built with the no-argument constructor, so messages run on the thread that built the
		// view.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Both indicators stop on every message, before a page is shown or a request is
				// sent.
				xListView.stopRefresh();
				xListView.stopLoadMore();
				if(msg.what == 123){
					showView();
				}
				else if(msg.what == 456){
					if(refresh){
						xListView.stopRefresh();
					}
					else if(more){
						xListView.stopLoadMore();
					}
					requestWithdrawalList();
				}
			}
		};
	}

	private void requestWithdrawalList(){
		// Unlike the message lists, this request sets no message type, only the page, the size and
		// the token from "user" preferences.
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setToken(sharedPreferences.getString("mytoken", ""));
		try {
			RhinoServerApi.requestWithdrawalList(rebateOrdersEntry, new FalconResponseListener<InComeEntry>() {

				@Override
				public void onResponseSuccess(InComeEntry inComeEntry, int code, String msg) {
					if(inComeEntry != null){
						mmorelist = inComeEntry.getList();
						// Later pages use the full-page rule: exactly 10 rows keeps load-more on,
						// and fewer switches it off.
						if(mmorelist.size() == 10){
							xListView.setPullEnable(true);
						}
						else{
							xListView.setPullEnable(false);
						}
						xListView.setPullRefreshEnable(true);
						handler.sendEmptyMessage(123);
					}
					else if(more){
						// No page came back, so the next load-more asks for this page again.
						mCount--;
					}
				}

				@Override
				public void onFail(Object object) {
					super.onFail(object);
					if(more){
						mCount--;
					}
				}
			}) ;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A refresh replaces the rows and a load-more appends them; 10 rows plus a page of 6 gives 16.
	 */
	protected void showView() {
		if(refresh){
			mlist.clear();
		}
		mlist.addAll(mmorelist);
		withdrawalListAdapter.setData(mlist);
	}

	private void showfirstView() {
		refresh = true;
		more = false;
		mCount = 1;
		RebateOrdersEntry rebateOrdersEntry = new RebateOrdersEntry();
		SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		rebateOrdersEntry.setPage(mCount);
		rebateOrdersEntry.setSize(10);
		rebateOrdersEntry.setToken(sharedPreferences.getString("mytoken", ""));
		try {
			RhinoServerApi.requestWithdrawalList(rebateOrdersEntry, new FalconResponseListener<InComeEntry>() {

				@Override
				public void onResponseSuccess(InComeEntry inComeEntry, int code, String msg) {
					if(inComeEntry != null){
						// mlist becomes the returned list object itself, so later merges clear and
						// append into that same list.
						mlist = inComeEntry.getList();
						withdrawalListAdapter.setData(mlist);
						// The first page compares its row count with the parsed total; 10 rows of
						// total "25" enables load-more, while 7 rows of total "7" disables it.
						if(mlist.size() < Integer.valueOf(inComeEntry.getTotal())){
							xListView.setPullEnable(true);
						}
						else{
							xListView.setPullEnable(false);
						}
					}
					// A total of "0" reveals the rel_order placeholder; a null response leaves the
					// view unchanged.
					if(inComeEntry != null && "0".equals(inComeEntry.getTotal())){
						mContentView.findViewById(R.id.rel_order).setVisibility(View.VISIBLE);
					}

				}

				@Override
				public void onNetError() {
					super.onNetError();
					// A network error on the first page shows the placeholder, with the no-data
					// image as its background.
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
				// A pull-down sends page 1, and showView then clears the old rows before adding
				// it.
				mCount = 1;
				refresh = true;
				more = false;
				handler.sendEmptyMessage(456);
			}

			@Override
			public void onLoadMore(XListView xListView) {
				// From page 2 this asks for page 3; if that page comes back null or fails, mCount
				// returns to 2.
				mCount++;
				more = true;
				refresh = false;
				handler.sendEmptyMessage(456);
			}
		};
	}
}
