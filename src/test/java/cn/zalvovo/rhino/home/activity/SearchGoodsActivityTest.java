/*
 * Robolectric tests drive the goods search screen reached from the home search bar, and the
 * separate keyword search page opened from a home tile. setUp builds the main activity through
 * StandIn, waits for the home tab with Poll.home, taps the search bar and builds
 * SearchGoodsActivity from the intent that tap started, so each test begins on a fresh search
 * screen. The helpers read rows through the HeaderViewListAdapter that the XListView wraps around
 * its own adapter. Results come over the network, so tests poll with StandIn.until before
 * asserting.
 */
package cn.zalvovo.rhino.home.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.zalvovo.rhino.R;
import cn.zalvovo.rhino.StandIn;
import cn.zalvovo.rhino.activity.MainActivity;
import cn.zalvovo.rhino.entity.ResponseEntry.GoodsList;
import cn.zalvovo.rhino.home.Poll;
import cn.zalvovo.rhino.user.activity.UserLoginActivity;
import cn.zalvovo.rhino.user.activity.WebActivity;
import cn.zalvovo.rhino.view.xlistview.XListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 keyword search (3006, 3001) and J10 the Taobao search page. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {
    /**
     * Kept because the last test starts from a tile on the home screen, not from the search
     * screen.
     */
    private MainActivity main;
    private SearchGoodsActivity activity;
    private XListView list;

    @Before
    public void setUp() throws Exception {
        main = StandIn.main();
        Poll.home(main);
        ((ViewGroup) main.findViewById(R.id.searchLL)).getChildAt(0).performClick();
        // setup() runs create, start and resume, so findViewById works right away.
        activity = Robolectric.buildActivity(SearchGoodsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        list = (XListView) activity.findViewById(R.id.list_goodslist);
    }

    /**
     * Types into the field with Poll.type and fires IME_ACTION_SEARCH, the same path the
     * keyboard's search key takes; it does not wait, so callers poll for the rows.
     */
    private void search(String keyword) {
        TextView name = (TextView) activity.findViewById(R.id.goodsName);
        Poll.type(activity, name, keyword);
        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Counts only the wrapped adapter's items, so header and footer are never included; ten goods
     * give 10 even though list.getAdapter().getCount() is larger.
     */
    private int rows() {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * The index is into the wrapped adapter, so row(0) is the first goods even though list
     * position 0 is the header.
     */
    private GoodsList row(int i) {
        return (GoodsList) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getItem(i);
    }

    /**
     * The last position of the header adapter is the footer; its first child is visible only while
     * another page can be loaded.
     */
    private boolean moreShown() {
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        return ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).getVisibility() == View.VISIBLE;
    }

    @Test
    public void keywordSearchPagesRefreshesAndOpensGoods() throws Exception {
        // An empty keyword shows a toast and leaves the loading layout hidden, so no request is
        // made.
        search("");
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_layout).getVisibility());

        search("款");
        StandIn.until(() -> rows() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linder_search_goods).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rel_search_goods).getVisibility());
        assertTrue(row(0).getTitle().contains("款"));
        assertTrue(row(0).getVolume() >= row(9).getVolume());
        assertTrue(moreShown());

        Poll.loadMore(list);
        // Growing from 10 to 12 with the footer hidden means the second page held 2 rows and was
        // the last.
        StandIn.until(() -> rows() == 12);
        assertFalse(moreShown());
        // Refresh reloads page one in place of the pages shown, so the count drops from 12 back to
        // 10 instead of growing.
        Poll.pullToRefresh(list);
        StandIn.until(() -> rows() == 10);

        list.performItemClick(list, 1, 0);
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Poll.login(activity);
        list.performItemClick(list, 1, 0);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchGoodsResultActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(row(0).getItem_url(), goods.getStringExtra("search_goods_url"));
        // The default passed here is true, so the assertion only holds if the extra was sent as
        // false.
        assertFalse(goods.getBooleanExtra("showhighcommission", true));

        activity.findViewById(R.id.linder_aitaobao).performClick();
        StandIn.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("https://ai.m.taobao.com/search.html?pid=YOUR_PID&q=%E6%AC%BE",
                shadowOf(activity).getNextStartedActivity().getStringExtra("search_goods_url"));

        // The help handler is called directly with a null view, so it must not read its argument.
        activity._gotohelpcenter(null);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("详细教程", help.getStringExtra("title"));
    }

    @Test
    public void sortTabsAskForTheirOrder() throws Exception {
        // After a sort tap the count stays at 10, so the waits below also check the order of the
        // first two rows to tell that the reloaded page has arrived.
        search("款");
        StandIn.until(() -> rows() == 10);
        activity.findViewById(R.id.btn_price_asc).performClick();
        StandIn.until(() -> rows() == 10 && row(0).getCurrent_price() <= row(1).getCurrent_price());
        for (int i = 1; i < 10; i++) {
            assertTrue(row(i - 1).getCurrent_price() <= row(i).getCurrent_price());
        }
        // The chosen sort tab is drawn in COLOR12.
        assertEquals(activity.getResources().getColor(R.color.COLOR12), ((TextView) activity.findViewById(R.id.btn_price_asc)).getCurrentTextColor());
        activity.findViewById(R.id.btn_commission_desc).performClick();
        StandIn.until(() -> rows() == 10 && row(0).getCommission_rate() >= row(1).getCommission_rate());
        for (int i = 1; i < 10; i++) {
            assertTrue(row(i - 1).getCommission_rate() >= row(i).getCommission_rate());
        }
    }

    @Test
    public void zeroTotalShowsTheEmptyState() throws Exception {
        // This keyword yields no goods: the empty panel rel_goodslist appears, the list is hidden
        // and the adapter is empty.
        search("潜水艇");
        StandIn.until(() -> activity.findViewById(R.id.rel_goodslist).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, rows());
    }

    @Test
    public void taobaoSearchPageNeedsLoginThenOpensTheSearchUrl() throws Exception {
        // The linder_six_four home tile opens the keyword page directly, without the search
        // screen.
        main.findViewById(R.id.linder_six_four).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchGoodsFromTActivity.class.getName(), open.getComponent().getClassName());
        SearchGoodsFromTActivity page = Robolectric.buildActivity(SearchGoodsFromTActivity.class, open).setup().get();
        Poll.type(page, (TextView) page.findViewById(R.id.keyword), "连衣裙");
        page.findViewById(R.id.search).performClick();
        // Without a login the first tap goes to the login screen; after Poll.login the same tap
        // opens the result page.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        Poll.login(page);
        page.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals(SearchGoodsResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://ai.m.taobao.com/search.html?pid=YOUR_PID&q=%E8%BF%9E%E8%A1%A3%E8%A3%99", intent.getStringExtra("search_goods_url"));
        // One tap starts exactly one activity, so nothing is left queued after the result page.
        assertNull(shadowOf(page).getNextStartedActivity());
        shadowOf(page).setCurrentFocus(null); // no view has focus: the search opens all the same
        page.findViewById(R.id.search).performClick();
        assertEquals(SearchGoodsResultActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
