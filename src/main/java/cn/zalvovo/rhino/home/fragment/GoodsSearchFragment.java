/*
 * Shows keyword search results as a paged list: page 1 is fetched when the view is created or when
 * the search activity reports a new keyword, and later pages come from the list's pull-to-refresh
 * and load-more gestures. Every request sorts by sales, highest first, and carries the section id
 * from the fragment arguments. The refresh/more flags and the two status markers record which
 * gesture a pending request belongs to, so requestGoods' response reaches showView, which either
 * replaces or extends the shown items, while loadFailed restores the state after a failure.
 * Load-more is enabled only while fewer items are shown than the server's reported total.
 */
package cn.zalvovo.rhino.home.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import cn.zalvovo.rhino.GoodsSearchFragmentDataBinding;
import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHighCommissionProduct;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsResponseEntry;
import cn.zalvovo.rhino.home.activity.JdSearchResultActivity;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.adapter.GoodsListAdapter;
import cn.zalvovo.rhino.home.controller.SearchGoodsController;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.xlistview.XListView;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索商品（关键词搜索）
 */

public class GoodsSearchFragment extends Fragment {
	GoodsSearchFragmentDataBinding mBind;
	SearchGoodsController mController;

	private GoodsListAdapter goodsListAdapter;
	private Handler handler;

	/**
	 * Set together with more so that exactly one of them is true; while refresh holds, showView
	 * replaces mlist instead of appending to it.
	 */
	private boolean refresh = true;
	private boolean more = false;
	/**
	 * Page number sent to the server, starting at 1; onLoadMore increments it before each request
	 * (loadFailed takes a failed one back) and a refresh resets it to 1.
	 */
	private int mCount = 1;
	/**
	 * Items currently shown; page 1 replaces this reference with the server's list, and later
	 * pages are copied into it by showView.
	 */
	private List<GoodsList> mlist = new ArrayList<GoodsList>();
	/**
	 * The latest page received by requestGoods, waiting for showView to add it.
	 */
	private List<GoodsList> mmorelist;
	/**
	 * Total match count reported by the server, compared with mlist.size() to decide whether
	 * load-more stays enabled.
	 */
	private int mtotal = 0;
	private int mSectionId = 0;
	/**
	 * Set to 1 by onRefresh and to 2 by onLoadMore; the success callback in requestGoods reads
	 * them to choose the replace or append path, then clears both to 0.
	 */
	int currentRStatu = 0;
	int currentMStatu = 0;
	private String mkeyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mBind = DataBindingUtil.inflate(inflater,
				R.layout.fragment_jd_goods, container, false);
		mBind.setFragment(this);
		// Must run before showfirstView, because the first page's callback hands its results to
		// the adapter created here.
		initXListView();
		mController = new SearchGoodsController();
		Bundle bundle = getArguments();
		// A missing "sectionid" argument reads as 0.
		mSectionId = bundle.getInt("sectionid");
		showfirstView(bundle.getString("keyword"));
		// Replaces the handler built in initXListView with one that handles messages the same way.
		initView();
		return mBind.getRoot();
	}

	private void showfirstView(String keyword) {
		refresh = true;
		more = false;
		mCount = 1;
		mlist.clear();
		// The flags and mCount are reset before the request, so a later load-more asks for page 2.
		mController._searchGoodsFromServer(getActivity(), keyword, mSectionId, "sales", "desc",
				mCount,
				new FalconResponseListener<GoodsResponseEntry>() {
					@Override
					public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg)
							throws Exception {
						if (goodsResponseEntry != null) {
							mkeyword=keyword;
							// mlist now refers to the returned list, so later pages appended by
							// showView go into it.
							mlist=goodsResponseEntry.getList();
							goodsListAdapter.setData(mlist);
							// A total that is not a decimal integer makes Integer.valueOf throw
							// NumberFormatException out of this callback.
							mtotal = Integer.valueOf(goodsResponseEntry
									.getTotal());
							// For example, 20 items returned out of a total of 45 enables
							// load-more; 45 out of 45 disables it.
							if (mlist.size() < mtotal) {	// 可以加载更多
								mBind.listGoodslist.setPullEnable(true);
							} else {
								// exec disable function.
								mBind.listGoodslist.setPullEnable(false);
							}
							// Only a total of exactly "0" swaps the list for the empty-result
							// layout; any other value shows the list.
							if ("0".equals(goodsResponseEntry
									.getTotal())) {
								mBind.listGoodslist.setVisibility(View.GONE);
								mBind.relGoodslist.setVisibility(View.VISIBLE);
							} else {
								mBind.listGoodslist.setVisibility(View.VISIBLE);
								mBind.relGoodslist.setVisibility(View.GONE);
							}

						}
					}

					@Override
					public void onNetError() {
						super.onNetError();
						// On a network error the list stays visible and the bad-network image gets
						// the no-data drawable.
						mBind.listGoodslist.setVisibility(View.VISIBLE);
						mBind.imgBadnetwork
								.setBackgroundResource(R.drawable.nodata_icon);
					}
				});
	}

	void initXListView() {
		mBind.listGoodslist.setXListViewListener(createXlistviewLIstener());
		goodsListAdapter = new GoodsListAdapter(getActivity());
		mBind.listGoodslist.setAdapter(goodsListAdapter);
		mBind.listGoodslist.setPullEnable(false);
		// Registers a static callback on JdSearchResultActivity, so a keyword changed there
		// restarts this search from page 1.
		JdSearchResultActivity.setChangesearch(new JdSearchResultActivity.onChangesearch() {
			@Override
			public void onkeyword(String keyword) {
				mkeyword = keyword;
				showfirstView(keyword);
			}
		});
		// Message 123 shows the last fetched page and 456 fetches the current page again; both
		// first stop the list's refresh and load-more indicators.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mBind.listGoodslist.stopRefresh();
				mBind.listGoodslist.stopLoadMore();
				if (msg.what == 123) {
					showView();
				} else if (msg.what == 456) {
					if (refresh) {
						mBind.listGoodslist
								.stopRefresh();
					} else if (more) {
						mBind.listGoodslist
								.stopLoadMore();
					}
					requestGoods();
				}

			}
		};
		mBind.listGoodslist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
											View view, int position, long id) {
						// List positions are one ahead of mlist indexes, so position 1 opens mlist
						// item 0; without a login, that item's URL is handed to the login screen.
						if (!RhinoUtils.isLogin(view.getContext())) {
							RhinoUtils._go2LoginActivity(view.getContext(),
									mlist.get(position - 1).getItem_url());
						} else {
							RequestHighCommissionProduct requestHighCommissionProduct = new RequestHighCommissionProduct();
							requestHighCommissionProduct.goodsId = mlist.get(position - 1).getGoods_id();
							requestHighCommissionProduct.platFormId = mlist.get(position - 1).getShop_type();
							Intent intent = new Intent(getActivity(),
									SearchGoodsResultActivity.class);
							intent.putExtra("search_goods_url", mlist.get(position - 1).getItem_url());
							intent.putExtra("showhighcommission", false);
							//默认进入比价页，不是高佣页
							intent.putExtra("ResponseHighCommissionProduct",requestHighCommissionProduct);
							// The click is reported with codes 7 and 4 plus the goods id before
							// the result screen opens.
							CountBehaviorEntry behaviorEntry = new CountBehaviorEntry(getActivity(), 7, 4, mlist.get(position - 1).getGoods_id());
							new AcountController()._reportAcount(behaviorEntry);
							getActivity()
									.startActivity(intent);
						}
					}
				});
	}

	private void initView() {

		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mBind.listGoodslist.stopRefresh();
				mBind.listGoodslist.stopLoadMore();
				if (msg.what == 123) {
					showView();
				} else if (msg.what == 456) {
					if (refresh) {
						mBind.listGoodslist
								.stopRefresh();
					} else if (more) {
						mBind.listGoodslist
								.stopLoadMore();
					}
					requestGoods();

				}

			}
		};
	}

	// 网络请求数据
	private void requestGoods() {
		// Both pull gestures are disabled during a request so a second refresh or load-more cannot
		// overlap it; showView, or loadFailed when the request fails, turns them back on.
		mBind.listGoodslist.setPullEnable(false);
		mBind.listGoodslist.setPullRefreshEnable(false);

		// Later pages ask for the order of page 1 (sales, highest first), so pages join up.
		mController._searchGoodsFromServer(getActivity(), mkeyword, mSectionId,
				"sales", "desc", mCount,
				new FalconResponseListener<GoodsResponseEntry>() {
					@Override
					public void onResponseSuccess(GoodsResponseEntry goodsResponseEntry, int code, String msg)
							throws Exception {
						// A null entry is handled like onFail, through loadFailed.
						if (goodsResponseEntry != null) {
							mmorelist = goodsResponseEntry.getList();
							mtotal = Integer.valueOf(goodsResponseEntry
									.getTotal());
							// Marker 1 sends the page down the refresh path and marker 2 down the
							// append path; both markers are cleared before showView runs.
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
							loadFailed();
						}
					}

					@Override
					public void onFail(Object object) {
						super.onFail(object);
						loadFailed();
					}
				});
	}

	/**
	 * A refresh or load-more that failed: the pending markers are cleared, a failed load-more asks
	 * for the same page again next time, and both pull gestures work again.
	 */
	private void loadFailed() {
		currentRStatu = 0;
		currentMStatu = 0;
		if (more) {
			--mCount;
		}
		// Load-more is re-enabled on the same rule showView uses, counting only the items already
		// shown.
		mBind.listGoodslist.setPullEnable(mlist.size() < mtotal);
		mBind.listGoodslist.setPullRefreshEnable(true);
	}

	protected void showView() {
		mBind.listGoodslist.stopRefresh();
		mBind.listGoodslist.stopLoadMore();
		if (refresh) {
			mlist.clear();
		}
		// For example, with 20 items per page and a total of 45, a refresh leaves 20 items; two
		// load-mores bring this to 40 and then 45, at which point paging turns off.
		mlist.addAll(mmorelist);
		// Paging stays enabled while fewer items are shown than the server total, as on the first
		// load.
		if (mlist.size() < mtotal) {
			mBind.listGoodslist.setPullEnable(true);
		} else {
			// exec disable function.
			mBind.listGoodslist.setPullEnable(false);
		}
		mBind.listGoodslist.setPullRefreshEnable(true);// 允许下拉
		goodsListAdapter.setData(mlist);
	}

	private XListView.IXListViewListener createXlistviewLIstener() {
		return new XListView.IXListViewListener() {

			@Override
			public void onRefresh(XListView xListView) {
				// A refresh always restarts from page 1 and marks its response to replace the
				// list.
				mCount = 1;
				refresh = true;
				more = false;

				currentRStatu = 1;
				requestGoods();

			}

			@Override
			public void onLoadMore(XListView xListView) {
				++mCount;
				more = true;
				refresh = false;
				// Marks the response to be appended rather than replacing the list.
				currentMStatu = 2;
				requestGoods();
			}
		};
	}
}
