/*
 * Exercises the cart tab. Items go into the cart over the API with addToCart; then the tab is
 * opened, and its rows, ticks, quantity buttons and delete action are driven while the test reads
 * the total and the counts. The fields main and cart let the small helpers tick, total and count
 * reach the open tab, so openCart, or the same steps done inline, must come first. Server state is
 * read back with cart/list to prove each change was saved.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cart tab: rows, ticks and the total, quantity changes, deleting. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Spec lists sent as dtos with cart/add, one 规格 attribute each: the apple in 2.5kg or 5kg, the
     * broccoli in 500g.
     */
    private static final String APPLE = "[{\"attr\":\"规格\",\"value\":\"2.5kg\"}]";
    private static final String APPLE_5KG = "[{\"attr\":\"规格\",\"value\":\"5kg\"}]";
    private static final String BROCCOLI = "[{\"attr\":\"规格\",\"value\":\"500g\"}]";

    private MainActivity main;
    private View cart;

    @Before
    public void setUp() {
        Mall.reset();
    }

    /**
     * Adds count units of one goods id with the given spec; in these tests goods 1 is the apple
     * and goods 4 the broccoli.
     */
    static void addToCart(String[] auth, String goodsId, int count, String dtos) {
        Mall.call("cart/add", Mall.with(auth, "goods_id", goodsId, "count", "" + count, "dtos", dtos));
    }

    /** Logs in through the login screen, then opens the cart tab and waits for its rows. */
    private void openCart(String phone, int rows) {
        Mall.login(Mall.start(LoginActivity.class), phone);
        main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_group);
        // Index 2 of mFragments belongs to the rl_group tab just tapped; cart holds its list view
        // for the helpers below.
        cart = main.mFragments.get(2).getView().findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == rows);
    }

    private void tick(int row) {
        Mall.click(Mall.row(cart, row).findViewById(R.id.item_select_tv));
    }

    private String total() {
        return Mall.text(main, R.id.order_sum_tv);
    }

    private String count(int row) {
        return ((TextView) Mall.row(cart, row).findViewById(R.id.item_goods_sum_tv)).getText().toString();
    }

    @Test
    public void cartNeedsLoginThenTotalIsSumOfTickedRows() {
        main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_group);
        View fragment = main.mFragments.get(2).getView();
        // Logged out, the tab shows its empty panel with a login link instead of rows.
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.base_empty_linear).getVisibility());
        Mall.click(fragment.findViewById(R.id.base_login_tv));
        Mall.login(Mall.follow(main), "13900002010");
        assertEquals("购物车为空哦~~", ShadowToast.getTextOfLatestToast());

        String[] auth = Mall.apiLogin("13900002010");
        addToCart(auth, "1", 2, APPLE);
        addToCart(auth, "4", 1, BROCCOLI);
        // Switching to Mine and back lets the cart tab load again, now with the two API-added
        // rows.
        Mall.click(main, R.id.rl_my);
        Mall.click(main, R.id.rl_group);
        cart = fragment.findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == 2);
        // Newest first: the broccoli, added last, is row 0 and the apple is row 1.
        assertEquals("有机西兰花\n新疆阿克苏苹果\n", GoodsTest.names(cart));

        // Ticking the apple alone gives 2 × 39.90 = 79.80. Select all adds the broccoli's 12.50
        // for 92.30, and unticking the apple leaves 12.50. Select all then clears every tick,
        // giving 0.00.
        tick(1);
        assertEquals("79.80", total());
        Mall.click(main, R.id.item_select_all_linear);
        assertEquals("92.30", total());
        tick(1);
        assertEquals("12.50", total());
        Mall.click(main, R.id.item_select_all_linear);
        assertEquals("0.00", total());
    }

    @Test
    public void quantityChangeIsSavedAndServerRefusalRestoresIt() {
        String[] auth = Mall.apiLogin("13900002011");
        // 19 of the 5kg apple, so one tap of plus reaches 20, the most the stock allows.
        addToCart(auth, "1", 19, APPLE_5KG);
        openCart("13900002011", 1);
        tick(0);
        Mall.click(Mall.row(cart, 0).findViewById(R.id.item_goods_add_rl));
        assertEquals("20", count(0));
        // 20 × 39.90 = 798.00.
        assertEquals("798.00", total());
        assertTrue(Mall.call("cart/list", auth).toString().contains("\"count\":20"));

        // The server refuses 21; the screen keeps 20 and the same total.
        Mall.click(Mall.row(cart, 0).findViewById(R.id.item_goods_add_rl));
        assertEquals("库存不足,最多可购买20件", ShadowToast.getTextOfLatestToast());
        assertEquals("20", count(0));
        assertEquals("798.00", total());

        Mall.click(Mall.row(cart, 0).findViewById(R.id.item_goods_sub_rl));
        assertEquals("19", count(0));
        assertTrue(Mall.call("cart/list", auth).toString().contains("\"count\":19"));
    }

    @Test
    public void deleteNeedsATickedRowAndRemovesIt() {
        String[] auth = Mall.apiLogin("13900002012");
        addToCart(auth, "1", 1, APPLE);
        addToCart(auth, "4", 1, BROCCOLI);
        openCart("13900002012", 2);
        // Delete with nothing ticked only shows a dialog and removes nothing.
        Mall.click(main.mFragments.get(2).getView().findViewById(R.id.top_right_tv));
        Mall.dialog("您还没有选择商品哦!");

        tick(0);
        Mall.click(main.mFragments.get(2).getView().findViewById(R.id.top_right_tv));
        Mall.click(Mall.dialog("确定删除该商品吗?").getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == 1);
        Mall.dialog("删除成功");
        assertEquals("新疆阿克苏苹果\n", GoodsTest.names(cart));
        // The server's cart now holds one record as well.
        assertEquals(1, Mall.call("cart/list", auth).getAsJsonObject().get("totalRecord").getAsInt());
    }
}
