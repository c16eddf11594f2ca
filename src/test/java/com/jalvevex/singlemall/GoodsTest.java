/*
 * Robolectric tests that drive the goods screens against the local mall server that Mall starts,
 * reading the rows, toasts, dialogs and popups the app shows. Each test first clears the default
 * EventBus. Preconditions such as orders, reviews and cart rows are made through the server's HTTP
 * API, using the auth pairs that Mall.apiLogin returns. Screens are chained with Mall.follow,
 * which starts the activity the previous screen asked Android to start. Waits run the main looper
 * until the server's replies are shown.
 */
package com.jalvevex.singlemall;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.goods.CashBackGoodsDetailActivity;
import com.jalvevex.singlemall.activity.goods.CashbackListActivity;
import com.jalvevex.singlemall.activity.goods.GBFrag;
import com.jalvevex.singlemall.activity.goods.GoodsDetailActivity;
import com.jalvevex.singlemall.activity.goods.GoodsListActivity;
import com.jalvevex.singlemall.activity.search.SearchGoodsActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods: browse by category, search, detail, favourite, add to cart with attributes, jump to the cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Runs before every test so that screens left registered by earlier tests do not receive this
     * test's events.
     */
    @Before
    public void setUp() {
        Mall.reset();
    }

    /** Names of the goods rows a list shows, one per line. */
    static String names(View list) {
        // Each row is built afresh by the adapter and its name label is read, so two goods give
        // "A\nB\n" with a trailing newline, and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < Mall.adapter(list).getCount(); i++) {
            sb.append(((TextView) Mall.row(list, i).findViewById(R.id.item_goods_name_tv)).getText()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Logs in through the login screen only, typing the SMS code the server sent; no result is
     * handed back to a calling screen.
     */
    static void login(String phone) {
        Mall.login(Mall.start(LoginActivity.class), phone);
    }

    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_ID, goodsId);
        GoodsDetailActivity detail = Mall.start(GoodsDetailActivity.class, intent);
        // Waiting for the name means the first reply has been shown, so callers can tap the
        // detail's buttons straight away.
        Mall.waitFor(() -> Mall.text(detail, R.id.item_name_tv).length() > 0);
        return detail;
    }

    /** Taps value v of attribute a in the attribute popup. */
    static void pick(View popup, int a, int v) {
        // Row a of the attribute list is rebuilt by its adapter with its click listeners, so
        // tapping its child v acts like tapping value v on screen.
        View row = Mall.row(popup.findViewById(R.id.attr_lv), a);
        Mall.click(((ViewGroup) row.findViewById(R.id.item_property_ll)).getChildAt(v));
    }

    static View page(ViewPager pager, int i) {
        // The cast assumes the pager's adapter is a FragmentPagerAdapter, and the page's view is
        // read from the fragment its getItem returns for index i.
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    static String text(View root, int id) {
        // Same as Mall.text, but it searches under any view, such as a popup's content, rather
        // than an activity.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Browse by category (paged by 10 after a tap), then the detail and its tabs: description, sales and reviews (an order made, paid, received and reviewed through the API first). */
    @Test
    public void browseByCategoryShowsTappedCategoryAloneAndOpensDetailWithTabs() {
        // The order is made, paid, finished and reviewed with a mark of 4 through the API, so the
        // sales and review tabs each have a row by this user.
        String[] auth = Mall.apiLogin("13800000001");
        String code = Mall.newOrder(auth);
        Mall.payByApi(auth, code);
        Mall.call("order/finish", Mall.with(auth, "order_id", Mall.orderId(auth, code)));
        Mall.call("order/review", Mall.with(auth, "order_id", Mall.orderId(auth, code), "mark", "4", "content", "西兰花很新鲜"));
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main.mFragments.get(0).getView().findViewById(R.id.index_lable1));
        GoodsListActivity list = Mall.follow(main);
        View goods = list.findViewById(R.id.base_pgv);
        Mall.waitFor(() -> Mall.adapter(goods).getCount() > 0);
        // Before any category is tapped, the list shows these two goods.
        assertEquals("新疆阿克苏苹果\n海南金煌芒果\n", names(goods));

        // Category row 3 holds 12 goods: the first page shows 10, one pull-up appends the last 2
        // (10 + 2 = 12), and a second pull-up finds nothing more and only shows a toast.
        Mall.click(Mall.row(list.findViewById(R.id.base_plv), 3));
        Mall.waitFor(() -> Mall.adapter(goods).getCount() == 10);
        Mall.pullUp((PullToRefreshListView) goods);
        assertEquals(12, Mall.adapter(goods).getCount());
        Mall.pullUp((PullToRefreshListView) goods);
        assertEquals("无更多数据!", ShadowToast.getTextOfLatestToast());

        // Tapping category row 1 replaces the 12 rows rather than adding to them.
        Mall.click(Mall.row(list.findViewById(R.id.base_plv), 1));
        Mall.waitFor(() -> Mall.adapter(goods).getCount() > 0);
        assertEquals("有机西兰花\n", names(goods));

        Mall.click(Mall.row(goods, 0));
        // The detail's pager is made in its first reply, so its replies are delayed until the
        // screen is laid out; otherwise the tab pages would not yet exist when read.
        GoodsDetailActivity detail = Mall.followLaidOut(list);
        Mall.waitFor(() -> "有机西兰花".equals(Mall.text(detail, R.id.item_name_tv)));
        assertEquals("12.5", Mall.text(detail, R.id.item_price_tv));
        assertEquals("门市价¥18.0", Mall.text(detail, R.id.item_overdue_tv));
        // The stock count is matched by pattern because orders made in other tests change it.
        assertTrue(Mall.text(detail, R.id.detail_stock_tv).matches("库存还剩\\d+份"));
        TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        WebView description = (WebView) page(pager, 0).findViewById(R.id.goods_detail_wv);
        // The description page loads its HTML through loadDataWithBaseURL, which the WebView
        // shadow records.
        Mall.waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("有机种植西兰花"));
        tabs.getTabAt(1).select();
        // The sales tab's first row shows the buyer from the order above with a count of 1.
        Mall.waitFor(() -> Mall.rvTexts(page(pager, 1).findViewById(R.id.base_rv)).startsWith("张三\nx1\n"));
        // A second sales fragment, made visible before its view exists, is added directly;
        // commitNow creates its view at once, so the wait checks that it still loads its own rows.
        GBFrag first = new GBFrag();
        first.setUserVisibleHint(true); // as a pager does to its first page before the view is made
        detail.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, first).commitNow();
        Mall.waitFor(() -> Mall.rvTexts(first.getView().findViewById(R.id.base_rv)).startsWith("张三\nx1\n"));
        tabs.getTabAt(2).select();
        // The review tab's first row shows the reviewer and the review text posted above.
        Mall.waitFor(() -> Mall.rvTexts(page(pager, 2).findViewById(R.id.base_rv)).startsWith("张三\n西兰花很新鲜\n"));

        Mall.click(detail, R.id.bottom_customer_service_linear);
        // The customer-service button only shows a toast.
        assertEquals("暂未开通!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteNeedsLoginThenHeartToggles() {
        GoodsDetailActivity detail = detail("1");
        Mall.click(detail, R.id.top_collect_rl);
        // Without a login, the favourite tap only brings up the login prompt; Mall.dialog fails if
        // that dialog does not appear within 10 s.
        Mall.dialog("您还未登录,请先登录!");

        // The UI login changes the app's state, while apiLogin gives a separate token used only to
        // check the server's side.
        login("13900002001");
        String[] auth = Mall.apiLogin("13900002001");
        ImageView heart = (ImageView) detail.findViewById(R.id.top_collect_iv);
        Mall.click(detail, R.id.top_collect_rl);
        // The heart's drawable is compared by the resource it was made from.
        assertEquals(R.drawable.icon_collect_red, shadowOf(heart.getDrawable()).getCreatedFromResId());
        ViewGroup banner = (ViewGroup) detail.findViewById(R.id.convenientBanner);
        // After the login, goods 1's banner still has its two pages.
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // The server confirms the favourite: "1" when set, "0" when cleared.
        assertEquals("1", Mall.call("goods/isMyFavourites", Mall.with(auth, "goods_id", "1")).getAsString());

        Mall.click(detail, R.id.top_collect_rl);
        assertEquals(R.drawable.icon_collect_gray, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("0", Mall.call("goods/isMyFavourites", Mall.with(auth, "goods_id", "1")).getAsString());
    }

    @Test
    public void addToCartChecksAttributesSoldOutAndQuantity() {
        login("13900002002");
        GoodsDetailActivity detail = detail("2");
        Mall.click(detail, R.id.go_to_buy_linear);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Mall.click(popup.findViewById(R.id.attr_confirm_btn));
        // Confirming before any value is picked is refused with a toast.
        assertEquals("请先选择商品属性", ShadowToast.getTextOfLatestToast());

        // Value 1 of attribute 0 with value 1 of attribute 1 is a combination with no stock, so
        // confirming is refused as sold out.
        pick(popup, 0, 1);
        pick(popup, 1, 1);
        Mall.waitFor(() -> "库存0件".equals(text(popup, R.id.attr_stock_tv)));
        Mall.click(popup.findViewById(R.id.attr_confirm_btn));
        assertEquals("抱歉,此组合商品已售罄!请重新商品属性", ShadowToast.getTextOfLatestToast());

        pick(popup, 0, 0);
        // Value 0 of attribute 0 with the same second value has 10 in stock.
        Mall.waitFor(() -> "库存10件".equals(text(popup, R.id.attr_stock_tv)));
        // Every request made while this interceptor is installed fails with an IOException, so the
        // stock lookup for the next pick fails and the app shows its error toast.
        com.squareup.okhttp.Interceptor offline = chain -> {
            throw new java.io.IOException("网络断开");
        };
        Mall.httpClient().interceptors().add(offline);
        try {
            // pick clicks through Mall.click, which settles, so the failed request has finished
            // before the interceptor is removed.
            pick(popup, 0, 1);
        } finally {
            // Removed in finally so that later requests reach the server even if pick throws.
            Mall.httpClient().interceptors().remove(offline);
        }
        assertEquals("返回内容异常!", ShadowToast.getTextOfLatestToast());
        // Picking value 0 again brings back the combination with 10 in stock; the count starts at
        // 1.
        pick(popup, 0, 0);
        assertEquals("1", text(popup, R.id.attr_count_tv));
        // Going below 1 is refused.
        Mall.click(popup.findViewById(R.id.attr_sub_tv));
        assertEquals("数量不能再减了哦~~", ShadowToast.getTextOfLatestToast());
        // No request is expected, so performClick is used without settling: 9 taps take the count
        // from 1 to 10, the stock, and the tenth tap is refused with the out-of-range toast.
        for (int i = 0; i < 10; i++) {
            popup.findViewById(R.id.attr_add_tv).performClick();
        }
        assertEquals("数量超出范围啦~~", ShadowToast.getTextOfLatestToast());
        assertEquals("10", text(popup, R.id.attr_count_tv));
        // One step down leaves 9, which the cart should then hold.
        Mall.click(popup.findViewById(R.id.attr_sub_tv));

        Mall.click(popup.findViewById(R.id.attr_confirm_btn));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // A successful add closes the attribute popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        String[] auth = Mall.apiLogin("13900002002");
        String cart = Mall.call("cart/list", auth).toString();
        // The cart reply is passed as the failure message so that a mismatch shows the whole row.
        assertTrue(cart, cart.contains("\"goods_id\":2") && cart.contains("\"count\":9"));
    }

    /** Logging in on a cashback detail keeps its one banner page and its one order row. */
    @Test
    public void cashbackDetailLoginKeepsOneBannerAndOneOrderRow() {
        // Goods 3 opens on the cashback detail screen; the login comes after the detail has
        // loaded.
        CashBackGoodsDetailActivity detail = Mall.start(CashBackGoodsDetailActivity.class,
                new Intent().putExtra(Constant.CONFIG_INTENT_ID, "3"));
        Mall.waitFor(() -> "赣南脐橙(返现)".equals(Mall.text(detail, R.id.item_name_tv)));
        login("13900002004");
        ViewGroup banner = (ViewGroup) detail.findViewById(R.id.convenientBanner);
        // After the login, the banner still has its single page.
        assertEquals(1, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        Mall.click(detail, R.id.go_to_buy_linear);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pick(popup, 0, 0);
        Mall.click(popup.findViewById(R.id.attr_confirm_btn));
        // Confirming here starts an order screen rather than adding to the cart; its list extra
        // must hold exactly one goods row.
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(1, ((java.util.List<?>) order.getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST)).size());
    }

    /** A closed goods or cashback list leaves the event bus. */
    @Test
    public void closedListsLeaveTheEventBus() {
        // Both list screens are checked the same way: registered on the freshly reset EventBus
        // after setup, and no longer registered after destroy.
        for (Class<? extends Activity> cls : java.util.Arrays.asList(GoodsListActivity.class, CashbackListActivity.class)) {
            ActivityController<? extends Activity> list = Robolectric.buildActivity(cls);
            Mall.start(list);
            assertTrue(EventBus.getDefault().isRegistered(list.get()));
            list.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(list.get()));
        }
    }

    @Test
    public void goToCartSwitchesMainToCartTab() {
        login("13900002003");
        String[] auth = Mall.apiLogin("13900002003");
        // A cart row for goods 4 is added through the API so that the cart tab has something to
        // list.
        Mall.call("cart/add", Mall.with(auth, "goods_id", "4", "count", "1",
                "dtos", "[{\"attr\":\"规格\",\"value\":\"1000g\"}]"));
        // Main is started first so that the detail's cart button has a main screen whose tab it
        // can switch.
        MainActivity main = Mall.start(MainActivity.class);
        GoodsDetailActivity detail = detail("4");
        Mall.click(detail, R.id.bottom_addto_shopcar_linear);
        // The cart button closes the detail and moves main's pager to page 2, the cart tab.
        assertTrue(detail.isFinishing());
        ViewPager pager = (ViewPager) main.findViewById(R.id.container);
        assertEquals(2, pager.getCurrentItem());
        View cart = main.mFragments.get(2).getView().findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == 1);
        assertEquals("有机西兰花\n", names(cart));
        // Back on the cart tab reopens the goods; going to the cart again, with the tab already shown, reloads it
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        GoodsDetailActivity again = Mall.follow(main);
        Mall.call("cart/add", Mall.with(auth, "goods_id", "1", "count", "1", "dtos", "[{\"attr\":\"规格\",\"value\":\"2.5kg\"}]"));
        Mall.click(again, R.id.bottom_addto_shopcar_linear);
        // A second row, for goods 1, is added through the API; tapping the cart button while the
        // cart tab is already shown must reload the list to 2 rows.
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == 2);
    }

    @Test
    public void searchFindsGoodsByNameAndBackReturnsToResults() {
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main.mFragments.get(0).getView().findViewById(R.id.mine1_title_rl));
        SearchGoodsActivity search = Mall.follow(main);
        Mall.type(search, R.id.search_et, "脐橙");
        Mall.click(search, R.id.search_tv);
        // A query with no hits only shows a toast.
        assertEquals("没有找到相关商品!", ShadowToast.getTextOfLatestToast());
        Mall.type(search, R.id.search_et, "芒果");
        Mall.click(search, R.id.search_tv);
        View results = search.findViewById(R.id.search_lv);
        Mall.waitFor(() -> Mall.adapter(results).getCount() > 0);
        assertEquals("海南金煌芒果\n", names(results));

        Mall.click(Mall.row(results, 0));
        GoodsDetailActivity detail = Mall.follow(search);
        Mall.waitFor(() -> "海南金煌芒果".equals(Mall.text(detail, R.id.item_name_tv)));
        // A key other than Back leaves the detail open.
        detail.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(detail.isFinishing());
        Mall.click(detail, R.id.top_back_iv);
        // The detail's back button starts the search screen again rather than just finishing, and
        // that screen shows the same results again.
        SearchGoodsActivity back = Mall.follow(detail);
        View again = back.findViewById(R.id.search_lv);
        Mall.waitFor(() -> Mall.adapter(again).getCount() > 0);
        assertEquals("海南金煌芒果\n", names(again));
    }
}
