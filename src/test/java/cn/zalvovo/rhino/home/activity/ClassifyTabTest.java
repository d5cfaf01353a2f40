/*
 * Robolectric tests of the classify screens, run against the StandIn server. Before each test,
 * setUp opens the main activity and waits until the home tab is filled. Screens are opened by
 * tapping home tiles or by building them from intents directly. StandIn.until then runs the main
 * looper until a list reaches the row count these requests are expected to return. page and tab
 * find a fragment's XListView by its cid argument or by its class; search types into the top box
 * and fires the search action; pagesJoin checks a multi-page search from first page to refresh.
 */
package cn.zalvovo.rhino.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsEntry;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.entity.ResponseEntry.ShopList;
import cn.zalvovo.rhino.home.Poll;
import cn.zalvovo.rhino.home.adapter.GoodsListAdapter;
import cn.zalvovo.rhino.home.adapter.ShopListAdapter;
import cn.zalvovo.rhino.home.fragment.GoodsListFragment;
import cn.zalvovo.rhino.home.fragment.GoodsListForSpecialFragment;
import cn.zalvovo.rhino.home.fragment.GoodsSearchFragment;
import cn.zalvovo.rhino.home.fragment.SearchShopsFragment;
import cn.zalvovo.rhino.home.fragment.HomeNewFragment;
import cn.zalvovo.rhino.view.xlistview.XListView;
import sydelio.sydelio.json.JsonResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 special topic, J12 shop category with its JD search, J15 the screens nothing opens. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyTabTest {
    /**
     * The main activity, rebuilt for every test, with its home tab already loaded.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        // StandIn.main points the JVM proxy at this sandbox's server and runs SplashActivity
        // first, so the main screen's requests reach that server.
        home = StandIn.main();
        // The tiles that openTile taps only exist once the home data has been shown, so this wait
        // must finish before any test clicks them.
        Poll.home(home);
    }

    /** Taps a home tile and starts the screen it asks for. */
    private <T extends Activity> T openTile(int tile, Class<T> type) {
        // The click only records the intent on the shadow; the target activity is built below from
        // that same intent, so its extras reach it.
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list of the pager page whose fragment was made for this child id. */
    private static XListView page(FragmentActivity activity, int cid) throws Exception {
        // A one-element array lets the lambda set the result, since a lambda can capture only
        // effectively final locals.
        final XListView[] list = new XListView[1];
        StandIn.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                // The pager creates page fragments lazily, so a page that is not built yet gives
                // no match; until keeps running the looper until it appears. If several fragments
                // match, the last one wins.
                if (f != null && f.getView() != null && f.getArguments().getInt("cid") == cid) {
                    list[0] = (XListView) f.getView().findViewById(R.id.list_goodslist);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    /**
     * Matches by fragment class rather than by cid, for the result tabs of JdSearchResultActivity.
     */
    private static XListView tab(FragmentActivity activity, Class<?> type) throws Exception {
        final XListView[] list = new XListView[1];
        StandIn.until(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    list[0] = (XListView) f.getView().findViewById(R.id.list_goodslist);
                }
            }
            return list[0] != null;
        });
        return list[0];
    }

    private static void search(Activity activity, String keyword) {
        TextView box = (TextView) activity.findViewById(R.id.edt_top);
        Poll.type(activity, box, keyword);
        // Fires the search action directly, as the keyboard's search key would, so the screen's
        // editor-action handling runs the search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * A search with more than one page: page 1 and load more list each good once, all kept by inside, in one
     * order (sales, highest first); refresh gives page 1 back.
     */
    private static void pagesJoin(final XListView list, int total, Predicate<String> inside) throws Exception {
        // The first page is expected to hold 10 rows.
        StandIn.until(() -> Poll.rows(list).getCount() == 10);
        List<String> first = ids(list);
        // Each round asks for one more page and waits for min(shown + 10, total) rows. For a total
        // of 25 the count goes 10 → 20 → 25, so the last page adds 5 rows.
        for (int shown = 10; shown < total; ) {
            final int next = Math.min(shown + 10, total);
            Poll.loadMore(list);
            StandIn.until(() -> Poll.rows(list).getCount() == next);
            shown = next;
        }
        // The number of distinct goods ids equals the total, which shows no good was repeated
        // across pages.
        assertEquals(total, new HashSet<>(ids(list)).size());
        for (int i = 0; i < total; i++) {
            GoodsList goods = (GoodsList) Poll.rows(list).getItem(i);
            assertTrue(goods.getTitle(), inside.test(goods.getTitle()));
            // Each row's volume must be at most the previous one's, which checks the order across
            // page joins as well as within a page.
            assertTrue(i == 0 || goods.getVolume() <= ((GoodsList) Poll.rows(list).getItem(i - 1)).getVolume());
        }
        // A refresh drops the later pages. Waiting for 10 rows and comparing ids shows page 1
        // comes back in the same order.
        Poll.pullToRefresh(list);
        StandIn.until(() -> Poll.rows(list).getCount() == 10);
        assertEquals(first, ids(list));
    }

    private static List<String> ids(XListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < Poll.rows(list).getCount(); i++) {
            ids.add(((GoodsList) Poll.rows(list).getItem(i)).getGoods_id());
        }
        return ids;
    }

    @Test
    public void specialTopicShowsItsTabsPagesGridAndSearch() throws Exception {
        // Tile linder_six_one opens the special-topic screen.
        ClassifyTabForSpecialActivity topic = openTile(R.id.linder_six_one, ClassifyTabForSpecialActivity.class);
        View root = topic.findViewById(android.R.id.content);
        assertNotNull(Poll.text(root, "服饰鞋包"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) topic.findViewById(R.id.indicator)).getChildAt(0);
        // The indicator's first child holds one view per tab: four tabs, with the first one
        // selected on opening.
        assertEquals(4, tabs.getChildCount());
        assertEquals("连衣裙", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // cid 1 belongs to the first tab's page.
        final XListView first = page(topic, 1);
        StandIn.until(() -> Poll.rows(first).getCount() == 5);
        assertTrue(((GoodsEntry) Poll.rows(first).getItem(0)).getName().endsWith("连衣裙"));

        ViewPager pager = (ViewPager) topic.findViewById(R.id.pager);
        // Pager index 2 is the third tab, whose fragment has cid 3; the indicator's selection
        // follows the pager.
        pager.setCurrentItem(2);
        final XListView third = page(topic, 3);
        StandIn.until(() -> Poll.rows(third).getCount() == 5);
        assertTrue(((GoodsEntry) Poll.rows(third).getItem(4)).getName().endsWith("运动鞋"));
        assertTrue(tabs.getChildAt(2).isSelected());

        // The click handlers are called directly with a null view, and the test relies on them not
        // reading it.
        topic._showgridclassify(null);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.rel_grid).getVisibility());
        GridView grid = (GridView) topic.findViewById(R.id.grid_classify_tab);
        assertEquals("双肩包", ((TextView) grid.getAdapter().getView(3, null, grid)).getText().toString());
        // Tapping grid item 1 selects pager page 1 and hides the grid again.
        grid.performItemClick(grid, 1, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, topic.findViewById(R.id.rel_grid).getVisibility());

        topic._topsearch(null);
        assertEquals(View.VISIBLE, topic.findViewById(R.id.rel_top_search).getVisibility());
        // A search from the topic starts GoodsSearchActivity and passes the topic's id 101 as
        // classtify_id.
        search(topic, "夏季");
        Intent intent = shadowOf(topic).getNextStartedActivity();
        assertEquals(101, intent.getIntExtra("classtify_id", 0));
        GoodsSearchActivity results = Robolectric.buildActivity(GoodsSearchActivity.class, intent).setup().get();
        final XListView found = (XListView) results.findViewById(R.id.list_goodslist);
        StandIn.until(() -> Poll.rows(found).getCount() == 4);
        for (int i = 0; i < 4; i++) {
            assertTrue(((GoodsList) Poll.rows(found).getItem(i)).getTitle().startsWith("夏季新款"));
        }
        // A user id is stored before the tap. Item position 1 maps to adapter row 0 because the
        // list's header takes position 0, and the started activity carries that row's item URL.
        Poll.login(results);
        found.performItemClick(found, 1, 0);
        assertEquals(((GoodsList) Poll.rows(found).getItem(0)).getItem_url(),
                shadowOf(results).getNextStartedActivity().getStringExtra("search_goods_url"));

        // Searching "店" inside the topic is expected to list 20 goods over two pages.
        search(topic, "店"); // the topic's 20 goods from its four shops, two pages
        GoodsSearchActivity shops = Robolectric.buildActivity(GoodsSearchActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        pagesJoin((XListView) shops.findViewById(R.id.list_goodslist), 20, title -> title.matches(".*(连衣裙|T恤|运动鞋|双肩包)"));
    }

    @Test
    public void specialPagesPageByOffsetUntilTheTotal() throws Exception {
        // The fragment is built here with the same arguments a topic page uses: section 101, type
        // 2.
        GoodsListForSpecialFragment fragment = new GoodsListForSpecialFragment();
        Bundle args = new Bundle();
        args.putInt("sectionid", 101);
        args.putInt("type", 2);
        fragment.setArguments(args);
        FragmentActivity activity = Poll.host(fragment);
        final XListView list = (XListView) fragment.getView().findViewById(R.id.list_goodslist);
        // Hosting the fragment is enough to start its first load.
        StandIn.until(() -> Poll.rows(list).getCount() == 10);
        Poll.loadMore(list);
        StandIn.until(() -> Poll.rows(list).getCount() == 20);
        ListAdapter rows = Poll.rows(list);
        java.util.Set<String> ids = new java.util.HashSet<String>();
        for (int i = 0; i < 20; i++) {
            ids.add(((GoodsEntry) rows.getItem(i)).getGoods_id());
        }
        assertEquals(20, ids.size());
        // The total of 20 is already reached, so a further load-more adds no rows once the looper
        // is idle.
        Poll.loadMore(list);
        Poll.idle();
        assertEquals(20, rows.getCount());
        Poll.pullToRefresh(list);
        StandIn.until(() -> Poll.rows(list).getCount() == 10);
        // After the refresh brings 10 rows back, rel_goodslist is expected to be hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.rel_goodslist).getVisibility());
    }

    @Test
    public void shopCategoryListsShopsAndSearchesGoodsAndShops() throws Exception {
        ClassifyTabForShopsActivity shops = openTile(R.id.linder_six_three, ClassifyTabForShopsActivity.class);
        // Opening the shop screen shows a prompt dialog, which must be dismissed before the list
        // is checked.
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.cancel).performClick();
        // cid 12 belongs to this screen's first shop page.
        final XListView list = page(shops, 12);
        StandIn.until(() -> Poll.rows(list).getCount() == 4);
        ShopList shop = (ShopList) Poll.rows(list).getItem(0);
        View row = Poll.rows(list).getView(0, null, list);
        assertEquals(shop.getShop_name(), ((TextView) row.findViewById(R.id.txt_item_shop_shopname)).getText().toString());
        // Each row's texts come from the shop's own fields. The commission text gets its prefix,
        // and the third goods cell shows the third good's price after "¥".
        assertEquals("平均返:" + shop.getCommission_rate_avg(), ((TextView) row.findViewById(R.id.txt_item_shop_percent)).getText().toString());
        assertEquals("¥" + shop.getGoods_list().get(2).getCurrent_price(), ((TextView) row.findViewById(R.id.txt_three)).getText().toString());
        Poll.login(shops);
        // img_two opens the good at index 1. Both the enter-shop button and a tap on the row
        // itself open the shop URL.
        row.findViewById(R.id.img_two).performClick();
        assertEquals(shop.getGoods_list().get(1).getItem_url(), shadowOf(shops).getNextStartedActivity().getStringExtra("search_goods_url"));
        row.findViewById(R.id.btn_intoshop).performClick();
        assertEquals(shop.getShop_url(), shadowOf(shops).getNextStartedActivity().getStringExtra("search_goods_url"));
        row.performClick();
        assertEquals(shop.getShop_url(), shadowOf(shops).getNextStartedActivity().getStringExtra("search_goods_url"));

        shops._topsearch(null);
        search(shops, "T恤");
        Intent intent = shadowOf(shops).getNextStartedActivity();
        assertEquals(JdSearchResultActivity.class.getName(), intent.getComponent().getClassName());
        JdSearchResultActivity results = Robolectric.buildActivity(JdSearchResultActivity.class, intent).setup().get();
        final XListView goods = tab(results, GoodsSearchFragment.class);
        final XListView found = tab(results, SearchShopsFragment.class);
        // One search fills both result tabs: 5 goods and 1 shop.
        StandIn.until(() -> Poll.rows(goods).getCount() == 5 && Poll.rows(found).getCount() == 1);
        assertEquals("潮流T恤专营店", ((ShopList) Poll.rows(found).getItem(0)).getShop_name());
        // A new search from the results screen reloads both tabs in place. The shop count stays at
        // 1, so the wait checks the shop's name instead.
        search(results, "连衣裙");
        StandIn.until(() -> Poll.rows(found).getCount() == 1 && "优雅女装旗舰店".equals(((ShopList) Poll.rows(found).getItem(0)).getShop_name()));
        StandIn.until(() -> ((GoodsList) Poll.rows(goods).getItem(0)).getTitle().endsWith("连衣裙"));
        // This search covers the category's shops: 25 goods over three pages of 10, 10 and 5.
        search(results, "店"); // 25 goods of the category's shops, three pages
        pagesJoin(goods, 25, title -> !title.endsWith("保温杯"));

        // The screen is opened a second time with the same intent. The latest dialog is still the
        // first prompt, so the prompt is not shown again.
        Robolectric.buildActivity(ClassifyTabForShopsActivity.class, shops.getIntent()).setup();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == prompt);
    }

    /** A load-more that fails (the stand-in answers HTTP 500) leaves the list working: load more again shows that page. */
    @Test
    public void failedLoadMoreIsAskedForAgain() throws Exception {
        // The topic arguments serve the first two fragments; the shop search arguments serve
        // GoodsSearchFragment.
        Bundle topic = new Bundle();
        topic.putInt("sectionid", 101);
        topic.putInt("type", 2);
        Bundle shops = new Bundle();
        shops.putInt("sectionid", 201);
        shops.putString("keyword", "店");
        Fragment[] pages = {new GoodsListForSpecialFragment(), new GoodsListFragment(), new GoodsSearchFragment()};
        // Action codes pair with the fragments by index; failNext makes the next request with that
        // code fail.
        int[] actions = {6002, 3003, 3006};
        for (int i = 0; i < pages.length; i++) {
            pages[i].setArguments(i < 2 ? topic : shops);
            Poll.host(pages[i]);
            final XListView list = (XListView) pages[i].getView().findViewById(R.id.list_goodslist);
            StandIn.until(() -> Poll.rows(list).getCount() == 10);
            // Armed only after the first page has arrived, so only the load-more request fails.
            StandIn.get().failNext(actions[i]);
            Poll.loadMore(list);
            HeaderViewListAdapter all = (HeaderViewListAdapter) list.getAdapter();
            final View more = ((ViewGroup) all.getView(all.getCount() - 1, null, list)).getChildAt(0);
            final Fragment page = pages[i]; // its load-more marker (2) is cleared once the failure is handled
            // The second loadMore is sent only once the footer is shown again and the fragment's
            // currentMStatu is back to 0.
            StandIn.until(() -> more.getVisibility() == View.VISIBLE && (int) ReflectionHelpers.getField(page, "currentMStatu") == 0);
            Poll.loadMore(list);
            StandIn.until(() -> Poll.rows(list).getCount() == 20);
        }
    }

    /** A recycled row shows the new item's own picture and goods, none of the earlier item's. */
    @Test
    public void recycledRowsShowOnlyTheirOwnGoods() throws Exception {
        ClassifyTabForShopsActivity shops = openTile(R.id.linder_six_three, ClassifyTabForShopsActivity.class);
        final XListView list = page(shops, 12);
        StandIn.until(() -> Poll.rows(list).getCount() == 4);
        // The list's wrapped adapter is a ShopListAdapter, whose items the test changes directly.
        ShopListAdapter adapter = (ShopListAdapter) Poll.rows(list);
        View row = adapter.getView(0, null, list);
        // Item 1 is left with no goods, and item 2 gets a copy of its first good so that it has at
        // least three.
        ShopList none = (ShopList) adapter.getItem(1), four = (ShopList) adapter.getItem(2);
        none.getGoods_list().clear();
        four.getGoods_list().add(four.getGoods_list().get(0));
        // The row made for position 0 is reused for item 1; since that item has no goods, the
        // first goods cell must be hidden.
        adapter.getView(1, row, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.linder_item_one).getVisibility());
        // The same row is reused again for item 2. Its third cell is visible and shows item 2's
        // own third price, with nothing left over from before.
        adapter.getView(2, row, list);
        assertEquals("¥" + four.getGoods_list().get(2).getCurrent_price(), ((TextView) row.findViewById(R.id.txt_three)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.linder_item_three).getVisibility());

        GoodsListAdapter goods = new GoodsListAdapter(shops);
        // The second good is parsed from JSON holding only a price and a commission, so it has no
        // picture to load.
        goods.setData(java.util.Arrays.asList(four.getGoods_list().get(0), JsonResolver.fromJson("{\"current_price\":9.9,\"commission_rate\":5}", GoodsList.class)));
        row = goods.getView(0, null, list);
        final ImageView picture = (ImageView) row.findViewById(R.id.img_goods_img);
        // Advances the clock 100 ms per round until the picture is no longer the default
        // img_qs_mrt.
        StandIn.until(() -> { // the image loader hands loaded pictures over 100 ms later
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.img_qs_mrt;
        });
        // Reusing the row for the good without a picture must put the default drawable back.
        goods.getView(1, row, list);
        assertEquals(R.drawable.img_qs_mrt, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void screensNothingOpensStillWork() throws Exception {
        // Nothing opens this screen, so it is built from its intent directly with category 102 and
        // its title.
        Intent intent = new Intent(home, ClassifyTabActivity.class).putExtra("classtify_id", 102).putExtra("classify_title", "数码家居");
        ClassifyTabActivity tabs = Robolectric.buildActivity(ClassifyTabActivity.class, intent).setup().get();
        // cid 5 belongs to one of this screen's pages.
        final XListView list = page(tabs, 5);
        StandIn.until(() -> Poll.rows(list).getCount() == 5 && ((GoodsList) Poll.rows(list).getItem(0)).getTitle().endsWith("蓝牙耳机"));

        HomeNewFragment grid = new HomeNewFragment();
        Poll.host(grid);
        // HomeNewFragment's grid is expected to list 100 items.
        assertEquals(100, ((GridView) grid.getView().findViewById(R.id.gridView)).getAdapter().getCount());
        // None of these steps started any activity from the main screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
