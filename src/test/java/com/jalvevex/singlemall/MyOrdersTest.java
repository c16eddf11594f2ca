/*
 * Drives the order menu reached from Mine: a pager whose tabs 0 to 3 hold OAFrag (全部), OBFrag
 * (待付款), OCFrag (待收货) and ODFrag (待评价), each listing orders in a pull-to-refresh list. Orders are
 * created and moved on by API (newOrder, payByApi, order/finish), so each test starts from a known
 * status. The UI action goes through rowButton, and its outcome is checked on the server through
 * status and money and in the tab lists through find. The helpers stack: find reads order beans
 * from the adapter unwrapped out of the list's header wrapper, and row renders the view at the
 * position find returns.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.my_order.MyOrderMenuActivity;
import com.jalvevex.singlemall.activity.my_order.OAFrag;
import com.jalvevex.singlemall.activity.my_order.OBFrag;
import com.jalvevex.singlemall.activity.my_order.OCFrag;
import com.jalvevex.singlemall.activity.my_order.ODFrag;
import com.jalvevex.singlemall.activity.my_order.OrderAfterSaleActivity;
import com.jalvevex.singlemall.activity.my_order.OrderDetailActivity;
import com.jalvevex.singlemall.activity.my_order.OrderEvaActivity;
import com.jalvevex.singlemall.activity.my_order.OrderRefundApplyActivity;
import com.jalvevex.singlemall.activity.my_return_goods.MyReturnGoodsMenuActivity;
import com.jalvevex.singlemall.activity.my_return_goods.RBFrag;
import com.jalvevex.singlemall.adpter.OrderLvAdapter;
import com.jalvevex.singlemall.bean.OrderAllBean;
import com.jalvevex.singlemall.bean.OrderGoodsBean;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalvevex.singlemall.Mall.addressId;
import static com.jalvevex.singlemall.Mall.loginOnMine;
import static com.jalvevex.singlemall.Mall.mine;
import static com.jalvevex.singlemall.Mall.money;
import static com.jalvevex.singlemall.Mall.newOrder;
import static com.jalvevex.singlemall.Mall.orderId;
import static com.jalvevex.singlemall.Mall.payByApi;
import static com.jalvevex.singlemall.Mall.payPassword;
import static com.jalvevex.singlemall.Mall.pullUp;
import static com.jalvevex.singlemall.Mall.status;
import static com.jalvevex.singlemall.Mall.with;

/** My orders and after-sales: Mine → 我的订单 → the tabs by status and their row buttons. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

    /**
     * Existing buyer account; the tests pay with it using password 123456.
     */
    private static final String SEED = "13800000001";

    @Before
    public void setUp() {
        Mall.reset();
    }

    /** An unpaid order listed under 待付款 is paid from the balance there and leaves the tab. */
    @Test
    public void payUnpaidOrderFromItsTab() {
        String[] auth = Mall.apiLogin(SEED);
        String code = newOrder(auth);
        // Read after ordering but before paying, so the difference checked below is the order
        // price alone.
        double before = money(auth);
        MyOrderMenuActivity menu = openOrders(SEED);
        // Button 3 on a 待付款 row opens the payment screen.
        rowButton(menu, 1, OBFrag.class, code, R.id.item_btn3_tv);
        PaymentCrowdfundingActivity pay = Mall.follow(menu);
        Mall.waitFor(() -> Mall.text(pay, R.id.recharge_balance_tv).startsWith("当前余额:¥"));
        // Picks the balance as the payment source before confirming.
        Mall.click(pay, R.id.recharge_balance_rl);
        Mall.click(pay, R.id.recharge_confirm_btn);
        AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
        // The wrong code 000000 toasts an error and leaves the same dialog open for 123456.
        payPassword(pwd, "000000");
        Mall.waitFor(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        payPassword(pwd, "123456");
        Mall.waitFor(pay::isFinishing);
        // The pay screen must finish with result code 145; returnResult hands it to the menu,
        // whose 待付款 tab then reloads without this order.
        assertEquals(145, org.robolectric.Shadows.shadowOf(pay).getResultCode());
        Mall.returnResult(menu, pay);
        Mall.waitFor(() -> find(menu, OBFrag.class, code) < 0 && adapter(menu, OBFrag.class) != null);
        // The balance was read while unpaid and the order costs 12.5, as the detail test's
        // "实付款:¥12.5" shows.
        assertEquals(before - 12.5, money(auth), 0.001);
        // A paid order moves to "待收货", the status of tab 2.
        assertEquals("待收货", status(auth, code));
    }

    /** Cancel an unpaid order from 待付款; under 全部 its row (also one reused from an unpaid row) shows no buttons; pulling up past the end says so. */
    @Test
    public void cancelUnpaidOrderAndNoMorePages() {
        String phone = "13900003001";
        String[] auth = Mall.apiLogin(phone);
        String code = newOrder(auth);
        // A second unpaid order stays open so that its row can serve as a reused view for the
        // closed one.
        String open = newOrder(auth);
        MyOrderMenuActivity menu = openOrders(phone);
        // Button 4 on a 待付款 row cancels the order, after a confirmation dialog.
        rowButton(menu, 1, OBFrag.class, code, R.id.item_btn4_tv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("订单取消后不可再恢复!", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        Mall.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(() -> find(menu, OBFrag.class, code) < 0);
        assertEquals("已关闭", status(auth, code));
        // A newly started menu loads 全部 from the server, so the closed order appears there with
        // its current status.
        MyOrderMenuActivity again = Mall.start(MyOrderMenuActivity.class);
        Mall.waitFor(() -> find(again, OAFrag.class, code) >= 0);
        android.view.View closed = row(again, OAFrag.class, code);
        // Renders the closed order into the view built for the open order, so buttons the open row
        // showed must be hidden again.
        android.view.View reused = adapter(again, OAFrag.class).getView(find(again, OAFrag.class, code),
                row(again, OAFrag.class, open), listOf(again, OAFrag.class).getRefreshableView());
        for (int button : new int[]{R.id.item_btn1_tv, R.id.item_btn2_tv, R.id.item_btn3_tv, R.id.item_btn4_tv}) {
            // All four buttons must be INVISIBLE on both the freshly built and the reused row.
            assertEquals(android.view.View.INVISIBLE, closed.findViewById(button).getVisibility());
            assertEquals(android.view.View.INVISIBLE, reused.findViewById(button).getVisibility());
        }

        // The first menu's 待付款 list now holds only the second order, so a pull-up finds no further
        // page and toasts.
        pullUp(listOf(menu, OBFrag.class));
        Mall.waitFor(() -> "无更多数据!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Confirm receipt of a paid order under 待收货; it moves to 待评价. */
    @Test
    public void confirmReceipt() {
        String[] auth = Mall.apiLogin(SEED);
        String code = newOrder(auth);
        payByApi(auth, code);
        MyOrderMenuActivity menu = openOrders(SEED);
        // Button 3 on a 待收货 row confirms receipt, after a dialog.
        rowButton(menu, 2, OCFrag.class, code, R.id.item_btn3_tv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认收到物品?", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        Mall.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(() -> find(menu, OCFrag.class, code) < 0);
        assertEquals("待评价", status(auth, code));
        // The received order must now appear under tab 3, 待评价.
        select(menu, 3);
        Mall.waitFor(() -> find(menu, ODFrag.class, code) >= 0);
    }

    /** A refund asked from 待收货 through the refund screen gives the money back. */
    @Test
    public void refundPaidOrder() {
        String[] auth = Mall.apiLogin(SEED);
        String code = newOrder(auth);
        payByApi(auth, code);
        // Read after paying, so the refund must add the full 12.5 back.
        double paid = money(auth);
        MyOrderMenuActivity menu = openOrders(SEED);
        // Button 2 on a 待收货 row opens the refund form, which refuses an empty reason.
        rowButton(menu, 2, OCFrag.class, code, R.id.item_btn2_tv);
        OrderRefundApplyActivity refund = Mall.follow(menu);
        Mall.click(refund, R.id.suggest_submitBtn);
        assertEquals("请填写退款原因!", ShadowToast.getTextOfLatestToast());
        Mall.type(refund, R.id.suggest_contentEt, "买错了");
        Mall.click(refund, R.id.suggest_submitBtn);
        Mall.waitFor(refund::isFinishing);
        assertEquals("退款成功,款项已原路退回", ShadowToast.getTextOfLatestToast());
        assertEquals(paid + 12.5, money(auth), 0.001);
        // A refunded order is closed and leaves 待收货.
        assertEquals("已关闭", status(auth, code));
        Mall.waitFor(() -> find(menu, OCFrag.class, code) < 0);
    }

    /** 评价 opens the detail with logistics; a review there leaves 待评价 and shows 已评价 under 全部. */
    @Test
    public void reviewFromOrderDetail() {
        String[] auth = Mall.apiLogin(SEED);
        String code = newOrder(auth);
        payByApi(auth, code);
        // Finishing by API puts the order under 待评价 without the receipt dialog.
        Mall.call("order/finish", with(auth, "order_id", orderId(auth, code)));
        MainActivity main = loginOnMine(SEED);
        Mall.click(mine(main).getView().findViewById(R.id.rl_mine3_myrecommend));
        MyOrderMenuActivity menu = Mall.follow(main);
        // Button 3 on a 待评价 row opens the order detail rather than a dialog.
        rowButton(menu, 3, ODFrag.class, code, R.id.item_btn3_tv);
        OrderDetailActivity detail = Mall.follow(menu);
        Mall.waitFor(() -> "商城物流".equals(Mall.text(detail, R.id.logistics_name_tv)));
        assertEquals(code, Mall.text(detail, R.id.order_number_tv));
        assertEquals("实付款:¥12.5", Mall.text(detail, R.id.pay_info_tv2));
        ListView goods = (ListView) detail.findViewById(R.id.goods_lv);
        // Each goods row in the detail carries its own review link; the first row's is used.
        Mall.click(goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_evaluate_tv));
        OrderEvaActivity eva = Mall.follow(detail);
        Mall.click(eva, R.id.suggest_submitBtn);
        assertEquals("填写信息不能为空!", ShadowToast.getTextOfLatestToast());
        Mall.type(eva, R.id.suggest_contentEt, "很新鲜");
        Mall.click(eva, R.id.suggest_submitBtn);
        Mall.waitFor(eva::isFinishing);
        Mall.returnResult(detail, eva);
        // After the review screen's result returns to the detail, the detail still lists three
        // logistics entries.
        assertEquals(3, ((ListView) detail.findViewById(R.id.logistics_lv)).getAdapter().getCount());
        Mall.click(detail, R.id.top_back_iv);
        Mall.returnResult(menu, detail);
        // Going back from the detail reloads 待评价 without the reviewed order.
        Mall.waitFor(() -> find(menu, ODFrag.class, code) < 0);
        assertEquals("已评价", status(auth, code));
        Mall.click(mine(main).getView().findViewById(R.id.rl_mine3_myrecommend));
        MyOrderMenuActivity again = Mall.follow(main);
        Mall.waitFor(() -> find(again, OAFrag.class, code) >= 0);
        // Under 全部, button 3 of a reviewed order reads "已评价".
        assertEquals("已评价", ((TextView) row(again, OAFrag.class, code).findViewById(R.id.item_btn3_tv)).getText().toString());
    }

    /** After-sale for a received order shows in the after-sale records; the order is then deleted. */
    @Test
    public void afterSaleRecordThenDelete() {
        String[] auth = Mall.apiLogin(SEED);
        String code = newOrder(auth);
        payByApi(auth, code);
        Mall.call("order/finish", with(auth, "order_id", orderId(auth, code)));
        MainActivity main = loginOnMine(SEED);
        Mall.click(mine(main).getView().findViewById(R.id.rl_mine3_myrecommend));
        MyOrderMenuActivity menu = Mall.follow(main);
        // Button 1 on a 待评价 row opens the after-sale form, and button 4 below deletes the order.
        rowButton(menu, 3, ODFrag.class, code, R.id.item_btn1_tv);
        OrderAfterSaleActivity sale = Mall.follow(menu);
        Mall.type(sale, R.id.suggest_contentEt, "有一颗坏了");
        Mall.click(sale, R.id.suggest_submitBtn);
        Mall.waitFor(sale::isFinishing);
        assertEquals("售后申请已提交", ShadowToast.getTextOfLatestToast());

        rowButton(menu, 3, ODFrag.class, code, R.id.item_btn4_tv);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您确认要删除该订单!", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
        Mall.click(confirm.getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(() -> find(menu, ODFrag.class, code) < 0);
        Mall.click(menu, R.id.top_back_iv);
        Mall.returnResult(main, menu);

        // The return-goods row on Mine opens the after-sale records, which must show the submitted
        // reason marked "处理中".
        Mall.click(mine(main).getView().findViewById(R.id.rl_mine8_my_return_goods));
        MyReturnGoodsMenuActivity records = Mall.follow(main);
        Mall.waitFor(() -> Mall.texts(records.getWindow().getDecorView()).contains("有一颗坏了"));
        assertTrue(Mall.texts(records.getWindow().getDecorView()).contains("处理中"));

        // A records page added on its own must load the same record once its view exists.
        RBFrag page = new RBFrag();
        page.setUserVisibleHint(true); // as a pager does before the page's view exists
        records.getSupportFragmentManager().beginTransaction().replace(R.id.return_goods_content, page).commitNow();
        Mall.waitFor(() -> Mall.texts(page.getView()).contains("有一颗坏了"));
    }

    /**
     * Pager order: a tab made visible before its view exists loads its orders, 全部 loads when swiped to
     * after its view was made, views made again keep working, and a reused goods row shows its own picture.
     */
    @Test
    public void tabsShownBeforeOrAfterTheirViews() {
        String[] auth = Mall.apiLogin(SEED);
        // An unpaid order holding two goods, 7 and 8, so the goods list inside its row has two
        // rows for the reuse check below.
        String unpaid = Mall.call("order/add", with(auth, "address_id", addressId(auth), "is_fanxian", "否",
                "add_order_dtos", "[{\"goods_id\":7,\"count\":1},{\"goods_id\":8,\"count\":1}]",
                "dtos", "[{\"attr\":\"规格\",\"value\":\"250g\"}]"))
                .getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
        String paid = newOrder(auth);
        payByApi(auth, paid);
        String done = newOrder(auth);
        payByApi(auth, done);
        Mall.call("order/finish", with(auth, "order_id", orderId(auth, done)));
        loginOnMine(SEED);
        // Indexed like tabs, holding the order each of tabs 1 to 3 must show; tab 0 is checked
        // separately with done.
        String[] codes = {null, unpaid, paid, done};
        java.util.List<Class<? extends Fragment>> tabs = java.util.Arrays.asList(OAFrag.class, OBFrag.class, OCFrag.class, ODFrag.class);
        MyOrderMenuActivity menu = null;
        for (int tab = 1; tab <= 3; tab++) {
            org.robolectric.android.controller.ActivityController<MyOrderMenuActivity> c =
                    Robolectric.buildActivity(MyOrderMenuActivity.class).create();
            ((ViewPager) c.get().findViewById(R.id.myorder_pager)).setCurrentItem(tab);
            // The pager item is set after create but before start, so the tab becomes visible
            // before its fragment has a view, and it must still load its order.
            MyOrderMenuActivity at = c.start().postCreate(null).resume().visible().get();
            String code = codes[tab];
            Class<? extends Fragment> shown = tabs.get(tab);
            Mall.waitFor(() -> find(at, shown, code) >= 0);
            // Only the last menu, opened on tab 3, is used afterwards.
            menu = at;
        }
        MyOrderMenuActivity last = menu;
        // Swiping to 全部 after its view was made must load it too, with the finished order among
        // its rows.
        select(last, 0);
        Mall.waitFor(() -> find(last, OAFrag.class, done) >= 0);

        android.support.v4.app.FragmentManager fm = last.getSupportFragmentManager();
        // Detaching and then attaching each fragment destroys and recreates its view; the tabs
        // must keep loading after that.
        for (Fragment f : fm.getFragments()) {
            fm.beginTransaction().detach(f).commitNow();
            fm.beginTransaction().attach(f).commitNow();
        }
        select(last, 1);
        Mall.waitFor(() -> find(last, OBFrag.class, unpaid) >= 0);
        ListView goods = (ListView) row(last, OBFrag.class, unpaid).findViewById(R.id.item_order_forbidlv);
        // Item 1 is rendered into the view built for item 0, which is the reuse case.
        android.view.View reused = goods.getAdapter().getView(1, goods.getAdapter().getView(0, null, goods), goods);
        String img = ((OrderGoodsBean) goods.getAdapter().getItem(1)).getImg();
        // Item 1's picture URI contains "purple", which marks it as item 1's own picture.
        assertTrue(img.contains("purple"));
        String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) reused.findViewById(R.id.item_goods_pic_iv));
        // The loader keys a view's pending load as the URI followed by "_" and the target size, so
        // this prefix shows the reused ImageView loads item 1's picture rather than the one left
        // from item 0.
        assertTrue(loading, String.valueOf(loading).startsWith(img + "_"));
    }

    // ---- driving the screens ----

    private static MyOrderMenuActivity openOrders(String phone) {
        // Logs in on Mine and opens the order menu through rl_mine3_myrecommend, returning the
        // menu that tap started.
        MainActivity main = loginOnMine(phone);
        Mall.click(mine(main).getView().findViewById(R.id.rl_mine3_myrecommend));
        return Mall.follow(main);
    }

    private static void select(MyOrderMenuActivity menu, int tab) {
        ((ViewPager) menu.findViewById(R.id.myorder_pager)).setCurrentItem(tab);
        // Lets the page change and any load it starts run before the caller looks at the tab.
        Mall.settle();
    }

    /**
     * Returns the list of the first fragment of the given type in the fragment manager; that tab's
     * view must exist, and a missing tab fails with an AssertionError.
     */
    private static PullToRefreshListView listOf(MyOrderMenuActivity menu, Class<? extends Fragment> tab) {
        for (Fragment f : menu.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (PullToRefreshListView) f.getView().findViewById(R.id.base_lv);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static OrderLvAdapter adapter(MyOrderMenuActivity menu, Class<? extends Fragment> tab) {
        ListView lv = listOf(menu, tab).getRefreshableView();
        // The list's adapter is a HeaderViewListAdapter around the order adapter; unwrapping it
        // gives positions that do not count the header and footer rows.
        return (OrderLvAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
    }

    /**
     * Gives the position of the order with this code in the tab's adapter, or -1; callers wait on
     * >= 0 or < 0 to see it appear or leave.
     */
    private static int find(MyOrderMenuActivity menu, Class<? extends Fragment> tab, String code) {
        OrderLvAdapter adapter = adapter(menu, tab);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (code.equals(((OrderAllBean.DataEntity.DatasEntity) adapter.getItem(i)).getOrder_code())) {
                return i;
            }
        }
        return -1;
    }

    private static android.view.View row(MyOrderMenuActivity menu, Class<? extends Fragment> tab, String code) {
        ListView lv = listOf(menu, tab).getRefreshableView();
        // Renders a new view with no view to reuse; callers first wait for find to locate the
        // code.
        return adapter(menu, tab).getView(find(menu, tab, code), null, lv);
    }

    /** Shows tab {@code index}, waits for the order's row and clicks one of its buttons. */
    private static void rowButton(MyOrderMenuActivity menu, int index, Class<? extends Fragment> tab, String code, int button) {
        select(menu, index);
        Mall.waitFor(() -> find(menu, tab, code) >= 0);
        Mall.click(row(menu, tab, code).findViewById(button));
    }

}
