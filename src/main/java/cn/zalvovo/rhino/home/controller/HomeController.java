/*
 * Drives the home screen: it requests the home data and module lists from the server, binds
 * banners, the main list and the bottom banner into the given views, and pages in "hot goods" into
 * a grid. Hot-goods paging shares state between calls: _requestMoreHotGoods advances the request's
 * start_num by 6 and sets a busy flag, then _setHotPage sends the request and its callbacks clear
 * the flag and, on failure, undo the offset. The two _addClassifyAction overloads rebuild the
 * locally stored classify table from either a module response or a home response. _jump maps a
 * numeric target type to the screen to open and is used by the bottom-banner click.
 */
package cn.zalvovo.rhino.home.controller;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.controller.BaseController;
import cn.zalvovo.rhino.database.ClassifyAction;
import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.entity.RequestEntry.RequestHotsGoods;
import cn.zalvovo.rhino.entity.ResponseEntry.BannerSpecial;
import cn.zalvovo.rhino.entity.ResponseEntry.ChildsEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBanner;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBottomBanners;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHome;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHomeModule;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHomeModuleItem;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHomeSectionItem;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoods;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoodsEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseMainList;
import cn.zalvovo.rhino.home.activity.ClassifyTabForShopsActivity;
import cn.zalvovo.rhino.home.activity.ClassifyTabForSpecialActivity;
import cn.zalvovo.rhino.home.activity.SearchGoodsFromTActivity;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.adapter.BannerAdapter;
import cn.zalvovo.rhino.home.adapter.HomeAdapter;
import cn.zalvovo.rhino.home.adapter.HotGoodsAdapter;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.protocol.RhinoServerApi;
import cn.zalvovo.rhino.util.RhinoImageLoader;
import cn.zalvovo.rhino.util.Toaster;
import cn.zalvovo.rhino.view.CustomGridView;
import cn.zalvovo.rhino.view.CustomImageView;
import cn.zalvovo.rhino.view.banner.Banner;

import sydelio.sydelio.volley.falcon.FalconResponseListener;

import java.util.Iterator;
import java.util.List;

public class HomeController extends BaseController {

    /**
     * One request object per controller; its start_num paging offset is changed in place whenever
     * it is the object passed to _requestMoreHotGoods and _setHotPage.
     */
    final RequestHotsGoods requestHotsGoods = new RequestHotsGoods();

    /**
     * Busy flag that lets only one "more hot goods" request run at a time. It is set in
     * _requestMoreHotGoods and cleared on success, on failure and when sending throws.
     */
    private boolean isRequestMoreHotGoods = false;

    /**
     * Exceptions thrown while sending propagate to the caller, unlike in _requestHomeData.
     */
    public void _getHomeModules(FalconResponseListener<ResponseHomeModule> listenr) throws Exception {
        RhinoServerApi._getHomeModules(listenr);

    }

    /**
     * Always returns null, so callers must handle a missing cached module list.
     */
    public ResponseHomeModule _getHomeModulesFromCache(Context ctx) {
        ctx.getCacheDir();
        return null;
    }

    /**
     * Exceptions from sending are only printed, so in that case the listener is never called.
     */
    public void _requestHomeData(Context ctx, FalconResponseListener<ResponseHome> listener) {

        try {
            RhinoServerApi.requestBannerPost(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The banner is started only when activity banners are present, while the recycler view is
     * always shown with a HomeAdapter over the main list. Only the first bottom banner is
     * displayed and made clickable.
     */
    public void _setHomePage(final Context ctx, final ResponseHome responseHome, BannerAdapter bannerAdapter, final Banner banner,
                             final CustomImageView bottomImageView, RecyclerView recyclerView) {
        if (responseHome.getActvity_banners() != null) {
            bannerAdapter.setData(responseHome.getActvity_banners());
            banner.start();
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(new HomeAdapter(ctx, responseHome.getMain_list()));

        if (responseHome.getBottom_banners() != null && responseHome.getBottom_banners().size() >= 1) {
            RhinoImageLoader.getInstance().display(ctx, bottomImageView, responseHome.getBottom_banners().get(0).getPicture());
            bottomImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner is read again at click time, and its jump URL gets the current
                    // session id appended, e.g. jump_url "u" becomes "u?session=" followed by that
                    // id.
                    ResponseBottomBanners bottomBanners = responseHome.getBottom_banners().get(0);
                    _jump(ctx, bottomBanners.type, bottomBanners.bannerSpecial.id, bottomBanners.bannerSpecial.resource_type, bottomBanners.jump_url + "?session=" + CacheDataManager.getInstance().getSessionId(), bottomBanners.title);
                }
            });
        }
    }

    /**
     * The goods list is shared by reference with the adapter. The first page creates a
     * HotGoodsAdapter over it, and later pages append to the same list and only notify the
     * existing adapter.
     */
    public void _setHotPage(final Context ctx, final RequestHotsGoods requestHotsGoods, final CustomGridView gridView, final List<ResponseHotGoodsEntry> goods_list) {
        try {
            RhinoServerApi.requestHotsGoods(requestHotsGoods, new FalconResponseListener<ResponseHotGoods>() {
                @Override
                public void onResponseSuccess(ResponseHotGoods responseHotGoods, int code, String msg) throws Exception {
                    isRequestMoreHotGoods = false;
                    // A null or empty page counts as the end of the list: a toast is shown and the
                    // offset is not rolled back.
                    if (responseHotGoods != null && responseHotGoods.goods_list != null && responseHotGoods.goods_list.size() > 0) {
                        // The first page is detected by both no adapter and an empty list.
                        // Otherwise the grid's adapter must be a
                        // CustomGridView.HeaderViewGridAdapter, or the cast fails.
                        if (gridView.getAdapter() == null && goods_list.size() == 0) {
                            goods_list.addAll(removeEmptyCampaignUrls(responseHotGoods.goods_list));
                            gridView.setAdapter(new HotGoodsAdapter(ctx, goods_list));
                        } else {
                            CustomGridView.HeaderViewGridAdapter headerViewGridAdapter = (CustomGridView.HeaderViewGridAdapter) gridView.getAdapter();
                            // Appended pages are filtered the same way as the first page.
                            goods_list.addAll(removeEmptyCampaignUrls(responseHotGoods.goods_list));
                            headerViewGridAdapter.notifyDataSetChanged();
                        }

                    } else {
                        Toaster.show(R.string.no_more_goods);
                    }
                }

                @Override
                public void onFail(Object object) {
                    super.onFail(object);
                    isRequestMoreHotGoods = false;
                    // A failed later page is asked for again on the next scroll.
                    if (requestHotsGoods.start_num > 0) {
                        // Only later pages are rolled back, so a failed first page stays at offset
                        // 0 instead of going to -6. For example, a failed request at 12 returns to
                        // 6, and the next call asks for 12 again.
                        requestHotsGoods.start_num -= 6;
                    }
                }
            });
        } catch (Exception e) {
            // Unlike onFail, a send exception clears the busy flag but leaves start_num as already
            // advanced.
            e.printStackTrace();
            isRequestMoreHotGoods = false;
        }
    }

    /**
     * Filters in place and returns the same list. Only entries whose campagin_url equals "" are
     * removed, and null URLs are kept; for example [a(""), b("x"), c(null)] becomes [b, c]. The
     * list must support Iterator.remove.
     */
    public List<ResponseHotGoodsEntry> removeEmptyCampaignUrls(List<ResponseHotGoodsEntry> responseHotGoodsEntries) {
        Iterator<ResponseHotGoodsEntry> entryIterator = responseHotGoodsEntries.iterator();
        while (entryIterator.hasNext()) {
            if ("".equals(entryIterator.next().campagin_url)) {
                entryIterator.remove();
            }
        }
        return responseHotGoodsEntries;
    }

    /**
     * Clears all stored classify rows, then inserts every classify entry of every section of every
     * module, skipping pairs of (section_id, cid) already inserted. Null responses leave the table
     * untouched, but the nested lists must be non-null.
     */
    public void _addClassifyAction(Context ctx, ResponseHomeModule responseHomeModule) {
        if (responseHomeModule != null) {
            ClassifyAction classifyAction = new ClassifyAction(ctx);
            classifyAction.open(true);
            classifyAction.deleteClassify();
            List<ResponseHomeModuleItem> responseHomeModuleItemList = responseHomeModule.getList();
            for (int i = 0; i < responseHomeModuleItemList.size(); i++) {
                List<ResponseHomeSectionItem> responseHomeSectionItemList = responseHomeModuleItemList.get(i).getSections();
                for (int j = 0; j < responseHomeSectionItemList.size(); j++) {
                    List<ClassifyEntry> classifies = responseHomeSectionItemList.get(j).getClassifyEntries();
                    for (int k = 0; k < classifies.size(); k++) {
                        if (!classifyAction.classifyIsExist(classifies.get(k).getSection_id(), classifies.get(k).getCid())) {
                            classifyAction.addClassify(classifies.get(k));
                        }
                    }
                }
            }
            // Closed only after all inserts; an exception thrown inside the loops skips this
            // close.
            classifyAction.close();
        }
    }

    /**
     * Same delete-then-rebuild as the module overload, but it collects children from three lists
     * in order: activity banners, the main list and bottom banners. The existence check keeps a
     * child shared by several banners from being stored twice. Child lists may be null, but the
     * three top-level lists and each banner's special must not be.
     */
    public void _addClassifyAction(Context ctx, ResponseHome responseHome) {
        if (responseHome != null) {
            ClassifyAction classifyAction = new ClassifyAction(ctx);
            classifyAction.open(true);
            classifyAction.deleteClassify();
            List<ResponseBanner> responseBannerList = responseHome.getActvity_banners();
            // Holds the id of the banner special currently being walked; each child is stored
            // under it together with the child's own id and title.
            int sid = 0;
            for (int i = 0; i < responseBannerList.size(); i++) {
                BannerSpecial bannerSpecial = responseBannerList.get(i).getBannerSpecial();
                sid = bannerSpecial.getId();
                List<ChildsEntry> childsEntryList = bannerSpecial.getChildsEntries();
                if (childsEntryList != null) {
                    for (int j = 0; j < childsEntryList.size(); j++) {
                        if (!classifyAction.classifyIsExist(sid, childsEntryList.get(j).getId())) {
                            classifyAction.addClassifyNew(childsEntryList.get(j).getId(), sid, childsEntryList.get(j).getTitle());
                        }
                    }
                }
            }
            List<ResponseMainList> responseMainLists = responseHome.getMain_list();
            for (int i = 0; i < responseMainLists.size(); i++) {
                BannerSpecial bannerSpecial = responseMainLists.get(i).getBannerSpecial();
                sid = bannerSpecial.getId();
                List<ChildsEntry> childsEntryList = bannerSpecial.getChildsEntries();
                if (childsEntryList != null) {
                    for (int j = 0; j < childsEntryList.size(); j++) {
                        if (!classifyAction.classifyIsExist(sid, childsEntryList.get(j).getId())) {
                            classifyAction.addClassifyNew(childsEntryList.get(j).getId(), sid, childsEntryList.get(j).getTitle());
                        }
                    }
                }
            }
            List<ResponseBottomBanners> responseBottomBannerses = responseHome.getBottom_banners();
            for (int i = 0; i < responseBottomBannerses.size(); i++) {
                BannerSpecial bannerSpecial = responseBottomBannerses.get(i).getBannerSpecial();
                sid = bannerSpecial.getId();
                List<ChildsEntry> childsEntryList = bannerSpecial.getChildsEntries();
                if (childsEntryList != null) {
                    for (int j = 0; j < childsEntryList.size(); j++) {
                        if (!classifyAction.classifyIsExist(sid, childsEntryList.get(j).getId())) {
                            classifyAction.addClassifyNew(childsEntryList.get(j).getId(), sid, childsEntryList.get(j).getTitle());
                        }
                    }
                }
            }
            classifyAction.close();
        }
    }


    /*
    *type 1=搜索淘宝；2=专题，3=h5搜索商品，4=分类商品
    */
    public void _jump(Context ctx, int type, int sid, int specialType, String jumpUrl, String title) {
        // Each target gets only the extras it reads. Type 1 uses no arguments, type 2 sends sid,
        // title and specialType, type 3 sends only jumpUrl, and type 4 sends title and sid. Any
        // other type opens nothing.
        switch (type) {
            case 1:

                Intent intent = new Intent(ctx, SearchGoodsFromTActivity.class);
                ctx.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(ctx, ClassifyTabForSpecialActivity.class);
                intent2.putExtra("classtify_id", sid);
                intent2.putExtra("classify_title", title);
                intent2.putExtra("specialtype", specialType);
                ctx.startActivity(intent2);
                break;
            case 3:
                Intent intent3 = new Intent(ctx, SearchGoodsResultActivity.class);
                intent3.putExtra("search_goods_url", jumpUrl);
                ctx.startActivity(intent3);
                break;
            case 4:
                Intent intent4 = new Intent(ctx, ClassifyTabForShopsActivity.class);
                intent4.putExtra("classify_title", title);
                intent4.putExtra("classtify_id", sid);
                ctx.startActivity(intent4);
                break;
            default:
                break;
        }
    }

    /**
     * Each call advances the offset by 6 before sending the request, for example start_num 0
     * becomes 6 and then 12. A failed page is rolled back in _setHotPage, so a retry asks for the
     * same offset.
     */
    public void _requestMoreHotGoods(Context ctx, RequestHotsGoods requestHotsGoods, CustomGridView gridView, List<ResponseHotGoodsEntry> entries) {
        // A call made while a request is in flight is dropped without touching the offset. The
        // flag is set before sending so that repeated scroll events trigger at most one request.
        if (!isRequestMoreHotGoods) {
            requestHotsGoods.start_num += 6;
            isRequestMoreHotGoods = true;
            _setHotPage(ctx, requestHotsGoods, gridView, entries);
        }
    }
}
