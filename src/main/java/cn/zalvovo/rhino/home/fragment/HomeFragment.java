/*
 * Builds the home screen: a header holding the banner, a bottom banner image and a nested list
 * sits above a grid of hot goods. Cached home data is rendered at once when it exists; otherwise a
 * loading indicator appears. The network copy is requested either way and, when it differs from
 * the cache, is rendered and written back. A successful network load then restarts hot goods at
 * the first six items, and scrolling the grid loads more through the same shared request object
 * and goods list while fading in the search bar.
 */
package cn.zalvovo.rhino.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zalvovo.rhino.HomeFragmentDataBinding;
import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.entity.CountBehaviorEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHotsGoods;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBanner;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHome;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHomeModule;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoodsEntry;
import cn.zalvovo.rhino.home.activity.SearchGoodsActivity;
import cn.zalvovo.rhino.home.adapter.BannerAdapter;
import cn.zalvovo.rhino.home.adapter.HotGoodsAdapter;
import cn.zalvovo.rhino.home.controller.HomeController;
import cn.zalvovo.rhino.home.listener.AutoLoadListener;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.user.controller.AcountController;
import cn.zalvovo.rhino.util.CacheUtils;
import cn.zalvovo.rhino.util.RhinoUtils;
import cn.zalvovo.rhino.view.CustomImageView;
import cn.zalvovo.rhino.view.InLayerLinearLayoutManager;
import cn.zalvovo.rhino.view.banner.Banner;

import com.kaopiz.kprogresshud.KProgressHUD;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment {
	public static final String filerHomeModule = "HomeModule";
	public static final String FRAGMENT_TAG = "HomeFragment";

	/**
	 * Loading indicator, created only when no cached home data exists, so it can stay null.
	 */
	KProgressHUD hub;
	HomeFragmentDataBinding mBind;
	HomeController mController;
	RecyclerView recyclerView;

	Banner mBanner;
	ResponseHomeModule responseHomeModule = null;
	/**
	 * Paging request shared by the first hot-goods load and every scroll-triggered load;
	 * addHotGoods resets it.
	 */
	final RequestHotsGoods requestHotsGoods = new RequestHotsGoods();

	private BannerAdapter bannerAdapter;
	/**
	 * Backing list of the hot-goods adapter; the controller fills it in place.
	 */
	List<ResponseHotGoodsEntry> mGoodsList = new ArrayList<ResponseHotGoodsEntry>();

	private View headView;
	/**
	 * Latest home data received from the network.
	 */
	private ResponseHome mCacheHome;
	CustomImageView bottomBanner;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mBind = DataBindingUtil.inflate(inflater, R.layout.fragment_home,
				container, false);
		mBind.setFragment(this);
		mController = new HomeController();
		_initHome();
		return mBind.getRoot();
	}

	void _initHome() {

		// The search bar starts fully transparent; onScrollDistance raises its alpha as the grid
		// scrolls.
		mBind.searchLL.setAlpha(0);
		headView = LayoutInflater.from(getContext()).inflate(
				R.layout.layout_head_home, null);
		mBanner = (Banner) headView.findViewById(R.id.banner);
		bannerAdapter = new BannerAdapter(getContext(),
				new BannerItemClickListener() {
					@Override
					public void onItemClick(ResponseBanner bannerEntity) {
						// The current session id is appended to the banner's jump URL as a query
						// parameter.
						mController._jump(
								getContext(),
								bannerEntity.type,
								bannerEntity.bannerSpecial.id,
								bannerEntity.bannerSpecial.resource_type,
								bannerEntity.jump_url + "?session="
										+ CacheDataManager.getInstance()
												.getSessionId(),// 跟webh5交互
								bannerEntity.title);
					}
				});
		mBanner.setAdapter(bannerAdapter);

		bottomBanner = (CustomImageView) headView
				.findViewById(R.id.bottomBanner);
		recyclerView = (RecyclerView) headView.findViewById(R.id.recycleView);
		recyclerView.setHasFixedSize(true);
		recyclerView.setNestedScrollingEnabled(false);
		RecyclerView.LayoutManager layoutManager = new InLayerLinearLayoutManager(
																					getContext());
		recyclerView.setLayoutManager(layoutManager);
		// The header is added before the adapter is set, so it sits above the hot goods.
		mBind.gridView.addHeaderView(headView);
		final HotGoodsAdapter hotGoodsAdapter = new HotGoodsAdapter(
				getContext(), mGoodsList);
		mBind.gridView.setAdapter(hotGoodsAdapter);

		requestHomeHeaderBannerList(getContext());
		mBind.gridView.setOnScrollListener(new AutoLoadListener(
				new AutoLoadListener.AutoLoadCallBack() {
					@Override
					public void execute(String url) {
						mController._requestMoreHotGoods(getContext(),
								                 requestHotsGoods,
								                 mBind.gridView,
							                     mGoodsList);
					}

					@Override
					public void onScrollDistance(int distance) {
						mBind.searchLL
								.setAlpha(RhinoUtils._getSearchLayoutAlpha(
										getContext(), distance));
					}
				}));

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void requestHomeHeaderBannerList(Context context) {

		try {
			ResponseHome responseHome = getCacheResponseHome();
			// Without a cache, the loading indicator is shown; with one, the cached data is
			// rendered immediately. In both cases setHomePage then asks the network.
			if (responseHome == null) {
				hub = RhinoUtils._buildHub(getActivity(), "加载中...");
			} else {
				mController._setHomePage(getContext(), responseHome,
										bannerAdapter, mBanner,
										bottomBanner, recyclerView);
			}
			setHomePage();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	private ResponseHome getCacheResponseHome() {
		// Read and write share the key "home_data".
		return (ResponseHome) CacheUtils.readObject("home_data");
	}

	private void cacheResponseHome(ResponseHome responseHome) {
		CacheUtils.writeObject("home_data", responseHome);
	}

	private void setHomePage() {
		mController._requestHomeData(getContext(),
				new FalconResponseListener<ResponseHome>() {
					@Override
					public void onResponseSuccess(ResponseHome responseHome, int code, String msg)
							throws Exception {
						if (responseHome != null) {
							//先从本地加载到内存，然后和网络请求的数据进行比对，不一样的话，缓存到本地
							mCacheHome = responseHome;
							ResponseHome cacheResponseHome = getCacheResponseHome();
							// Rendering and the cache write happen only when the new data is not
							// equal to the cached copy; with no cache the data always counts as
							// different.
							if (!responseHome.equals(cacheResponseHome)) {
								cacheResponseHome(responseHome);
								mController._setHomePage(getContext(),
														responseHome,
														bannerAdapter,
														mBanner, bottomBanner,
														recyclerView);
							}
							addHotGoods();
						}
						// This runs even for a null response, and the indicator is dismissed after
						// both success and failure.
						mController._addClassifyAction(getActivity(), responseHome);
						dismiss();
					}

					@Override
					public void onFail(Object object) {
						super.onFail(object);
						dismiss();
					}
				});
	}

	private void addHotGoods() throws Exception {

		// Resets paging so hot goods start again from item 0, six per request.
		requestHotsGoods.start_num = 0;
		requestHotsGoods.page_size = 6;
		mController._setHotPage(getContext(), requestHotsGoods, mBind.gridView,
				mGoodsList);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void _toSearchActivity(View view) {
		// The search tap is reported with behaviour codes 1 and 1 before the search screen opens.
		CountBehaviorEntry entry = new CountBehaviorEntry(getActivity(), 1, 1, "");
		new AcountController()._reportAcount(entry);
		startActivity(new Intent(view.getContext(), SearchGoodsActivity.class));
	}

	private void dismiss() {

		// hub is null when cached data was shown, so there may be nothing to dismiss.
		if (hub != null) {
			if (hub.isShowing()) {
				hub.setProgress(100);
				hub.dismiss();
			}
		}
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
	}



	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
