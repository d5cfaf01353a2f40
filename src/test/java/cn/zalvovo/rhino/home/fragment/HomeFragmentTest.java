/*
 * Robolectric tests of the home tab on the main screen: what it shows, the hot goods grid paging
 * six at a time, the classify rows it stores, and which screen each banner, tile and goods cell
 * opens. setUp builds the main activity through StandIn and keeps the HomeFragment that Poll.home
 * returns once home data has loaded. The grid adapter holds two cells before the goods, so goods
 * start at position 2. Paging is driven by scrollToEnd, and tests read each opened intent with
 * opened(), which consumes it.
 */
package cn.zalvovo.rhino.home.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.database.ClassifyAction;
import cn.zalvovo.rhino.database.ClassifyEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseBanner;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseHotGoodsEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.ResponseMainList;
import cn.zalvovo.rhino.home.Poll;
import cn.zalvovo.rhino.home.activity.ClassifyTabForShopsActivity;
import cn.zalvovo.rhino.home.activity.ClassifyTabForSpecialActivity;
import cn.zalvovo.rhino.home.activity.SearchGoodsFromTActivity;
import cn.zalvovo.rhino.home.activity.SearchGoodsResultActivity;
import cn.zalvovo.rhino.home.adapter.HomeAdapter;
import cn.zalvovo.rhino.manager.CacheDataManager;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.view.CustomGridView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7 the home tab of the main screen and J8 where its banners, tiles and goods lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private HomeFragment fragment;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        MainActivity main = StandIn.main();
        fragment = Poll.home(main);
        activity = main;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeTabShowsHomeDataAndLoadsHotGoodsSixAtATime() throws Exception {
        // The banner view holds its ViewPager as first child; the home data carries 3 banners.
        ViewPager banners = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals("服饰鞋包", text(R.id.txt_six_one_name));
        assertEquals("最高返30%", text(R.id.txt_six_one_percent));
        assertEquals("京东好店", text(R.id.txt_six_six_name));
        assertTrue(activity.findViewById(R.id.bottomBanner).hasOnClickListeners());

        CustomGridView grid = (CustomGridView) activity.findViewById(R.id.gridView);
        ListAdapter adapter = grid.getAdapter();
        // Two leading cells plus the first page of 6 goods.
        assertEquals(2 + 6, adapter.getCount());
        ResponseHotGoodsEntry top = (ResponseHotGoodsEntry) adapter.getItem(2);
        View cell = adapter.getView(2, null, grid);
        assertEquals(top.name, ((TextView) cell.findViewById(R.id.title)).getText().toString());
        assertEquals("¥ " + top.price, ((TextView) cell.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("已售" + top.sales_volume, ((TextView) cell.findViewById(R.id.tv_already_sell)).getText().toString());
        assertTrue(((TextView) cell.findViewById(R.id.tv_return)).getText().toString().startsWith("约"));
        // Positions 3 to 7 sold no more than position 2, so the first page is ordered by sales
        // volume, highest first.
        for (int i = 3; i < 8; i++) {
            assertTrue(((ResponseHotGoodsEntry) adapter.getItem(i)).sales_volume <= top.sales_volume);
        }

        View searchBar = activity.findViewById(R.id.searchLL);
        // The search bar starts fully transparent and becomes visible once the grid scrolls 100
        // px.
        assertEquals(0f, searchBar.getAlpha(), 0f);
        grid.scrollListBy(100);
        assertTrue(searchBar.getAlpha() > 0f);

        // Each scroll to the end loads 6 more: 12, 18, 24, 30, four rounds in all.
        for (int expected = 12; expected <= 30; expected += 6) {
            scrollToEnd(grid);
            final int count = expected;
            StandIn.until(() -> fragment.mGoodsList.size() == count);
        }
        assertEquals(2 + 30, adapter.getCount());
        // A fifth scroll at 30 only shows the toast and the list stays at 30, so 30 is the whole
        // set.
        scrollToEnd(grid);
        StandIn.until(() -> "没有更多商品了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30, fragment.mGoodsList.size());

        // Loading home also filled the classify table: section 101 has 4 rows, the first with cid
        // 1.
        ClassifyAction classify = new ClassifyAction(activity);
        classify.open(true);
        List<ClassifyEntry> topic = classify.getlistClassify(101);
        classify.close();
        assertEquals(4, topic.size());
        assertEquals(1, topic.get(0).getCid());

        // A second fragment attached with Poll.host shows the same three banner pages.
        HomeFragment cached = new HomeFragment();
        Poll.host(cached);
        assertEquals(3, ((ViewPager) cached.mBanner.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void hotGoodsOfEachPlatformShowTheirOwnRate() throws Exception {
        // Logging in first makes each goods tap open the result page instead of the login screen.
        Poll.login(activity);
        CustomGridView grid = (CustomGridView) activity.findViewById(R.id.gridView);
        // Three rounds load 24 goods, enough to include the three offers below.
        for (int expected = 12; expected <= 24; expected += 6) {
            scrollToEnd(grid);
            final int count = expected;
            StandIn.until(() -> fragment.mGoodsList.size() == count);
        }
        // Seeded goods with a rebate offer among the first 24: 京东, 淘宝, 天猫.
        String[][] offers = {{"520001020", "返30.0%"}, {"520001028", "返34.0%"}, {"520001024", "返32.0%"}};
        Set<Integer> platforms = new HashSet<>();
        for (String[] offer : offers) {
            // Searches from cell 2, the first goods cell; the loop has no bound, so an id missing
            // from the list fails once the index runs past the adapter.
            int cell = 2;
            while (((ResponseHotGoodsEntry) grid.getAdapter().getItem(cell)).goods_id != Integer.parseInt(offer[0])) {
                cell++;
            }
            platforms.add(((ResponseHotGoodsEntry) grid.getAdapter().getItem(cell)).sales_platform);
            grid.getAdapter().getView(cell, null, grid).performClick();
            SearchGoodsResultActivity page = Robolectric.buildActivity(SearchGoodsResultActivity.class, opened()).setup().get();
            WebView web = (WebView) page.findViewById(R.id.rhino_web_view);
            // The test calls onPageStarted itself with the URL the WebView was asked to load,
            // since Robolectric's WebView loads nothing; the rate view is then awaited.
            shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
            TextView rate = (TextView) page.findViewById(R.id.jd_rate);
            StandIn.until(() -> rate.getVisibility() == View.VISIBLE);
            assertEquals(offer[1], rate.getText().toString());
        }
        // Three distinct sales_platform values show that each offer came from a different
        // platform.
        assertEquals(3, platforms.size());
    }

    @Test
    public void homeListOfFewerThanFourEntriesShowsNoRow() throws Exception {
        // Three copies of one entry, fewer than four; measuring and laying out at 720 by 400 makes
        // the RecyclerView build whatever rows the adapter yields, and it yields none.
        ResponseMainList entry = new ResponseMainList();
        entry.title = entry.sub_title = "服饰鞋包";
        fragment.recyclerView.setAdapter(new HomeAdapter(activity, java.util.Arrays.asList(entry, entry, entry)));
        fragment.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        fragment.recyclerView.layout(0, 0, 720, 400);
        assertEquals(0, fragment.recyclerView.getChildCount());
    }

    /**
     * Selects the last cell, waits until it is on screen, then calls the grid's private scroll
     * listener through reflection with SCROLL_STATE_IDLE, the state that triggers loading the next
     * page.
     */
    private void scrollToEnd(final CustomGridView grid) throws Exception {
        grid.setSelection(grid.getCount() - 1);
        StandIn.until(() -> grid.getLastVisiblePosition() == grid.getCount() - 1);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(grid, "mOnScrollListener");
        listener.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    private Intent opened() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The ViewPager keeps only some pages as children, so each page is made current without
     * animation and the looper is idled before its children are scanned for a ResponseBanner tag
     * with that title; if no page matches, the AssertionError names the title.
     */
    private void tapBanner(String title) {
        ViewPager banners = (ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0);
        for (int i = 0; i < banners.getAdapter().getCount(); i++) {
            banners.setCurrentItem(i, false);
            Poll.idle();
            for (int c = 0; c < banners.getChildCount(); c++) {
                View page = banners.getChildAt(c);
                if (title.equals(((ResponseBanner) page.getTag(R.id.tag)).title)) {
                    page.performClick();
                    return;
                }
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void bannersTilesAndGoodsOpenWhatTheirTypeSays() throws Exception {
        // A banner of this type opens the special classify screen with its section id under the
        // key classtify_id, spelled as the code sends it.
        tapBanner("夏日服饰特卖");
        Intent intent = opened();
        assertEquals(ClassifyTabForSpecialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("classtify_id", 0));
        assertEquals("夏日服饰特卖", intent.getStringExtra("classify_title"));

        tapBanner("新人返利指南");
        intent = opened();
        assertEquals(SearchGoodsResultActivity.class.getName(), intent.getComponent().getClassName());
        // The web banner's URL gets the current session id appended as the session parameter.
        assertEquals("http://rebate.example/activity/guide.html?session=" + CacheDataManager.getInstance().getSessionId(),
                intent.getStringExtra("search_goods_url"));

        tapBanner("淘宝搜索领返利");
        assertEquals(SearchGoodsFromTActivity.class.getName(), opened().getComponent().getClassName());

        // The third tile opens the shops classify screen for section 201, and the fifth tile opens
        // a plain web URL with no session added.
        activity.findViewById(R.id.linder_six_three).performClick();
        intent = opened();
        assertEquals(ClassifyTabForShopsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(201, intent.getIntExtra("classtify_id", 0));
        activity.findViewById(R.id.linder_six_five).performClick();
        assertEquals("http://rebate.example/activity/strategy.html", opened().getStringExtra("search_goods_url"));
        activity.findViewById(R.id.bottomBanner).performClick();
        assertEquals(ClassifyTabForShopsActivity.class.getName(), opened().getComponent().getClassName());

        CustomGridView grid = (CustomGridView) activity.findViewById(R.id.gridView);
        ResponseHotGoodsEntry goods = (ResponseHotGoodsEntry) grid.getAdapter().getItem(2);
        grid.getAdapter().getView(2, null, grid).performClick();
        intent = opened();
        // Without a login the goods tap opens the login screen, and that intent already carries
        // the goods' campagin_url.
        assertEquals(UserLoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goods.campagin_url, intent.getStringExtra("search_goods_url"));
        Poll.login(activity);
        grid.getAdapter().getView(2, null, grid).performClick();
        intent = opened();
        assertEquals(SearchGoodsResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(goods.campagin_url, intent.getStringExtra("search_goods_url"));
        // Each tap starts exactly one activity.
        assertNull(opened());
    }
}
