/*
 * Drives the mall's order and payment screens under Robolectric, mixing server calls through
 * Mall.call with clicks on real activities. Helpers first set up state over the API, such as an
 * address or an unpaid order, then open a screen with the same extras the app's own screens pass.
 * pickAddress and pickVoucher follow the list activity the caller just started, click its first
 * row and hand the result back, so they must run right after that list opens. Each test checks the
 * screen's text and then the server's view afterwards: the order status, or the money and
 * bonus_points read from user/personInfo.
 */
package com.jalvevex.singlemall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalvevex.singlemall.activity.address.MyAddressActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.goods.CashBackGoodsDetailActivity;
import com.jalvevex.singlemall.activity.goods.CashbackListActivity;
import com.jalvevex.singlemall.activity.goods.CashbackRulesActivity;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.activity.order.OrderConfirmActivity;
import com.jalvevex.singlemall.activity.order.OrderImmediateActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.pay.CashbackPaymentActivity;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.jalvevex.singlemall.pay.RechargeActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order confirmation (address, voucher), paying from the balance, third-party pay, cashback goods paid with points. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest {

    /**
     * Shared account for most tests; the tests that empty a cart or need a low balance log in with
     * numbers of their own instead.
     */
    private static final String SEED = "13800000001";

    @Before
    public void setUp() {
        Mall.reset();
    }

    /**
     * Adds an address over the API and returns the id of row 0 of address/list, which callers use
     * as the address just added.
     */
    static String addAddress(String[] auth, String name) {
        Mall.call("address/add", Mall.with(auth, "name", name, "mobile", "13900002999",
                "address", "安徽省合肥市测试路8号", "province", "安徽省", "city", "合肥市", "area", "蜀山区"));
        return Mall.call("address/list", auth).getAsJsonObject().getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    /**
     * A fresh profile is fetched on every call, so two calls taken around a payment show how money
     * or bonus_points changed.
     */
    private static JsonObject info(String[] auth) {
        return Mall.call("user/personInfo", auth).getAsJsonObject();
    }

    /** An unpaid order for one 西兰花 500g (12.5), and its pay screen as the order screens open it. */
    private static PaymentCrowdfundingActivity payScreen(String phone, String[] auth, String[] code) {
        // Places one order for goods_id 4, count 1, with is_fanxian 否 and a new address, so the
        // reply carries a single order code and the amount due.
        JsonObject o = Mall.call("order/add", Mall.with(auth, "address_id", addAddress(auth, "李四"),
                "is_fanxian", "否", "add_order_dtos", "[{\"goods_id\":4,\"count\":1}]",
                "dtos", "[{\"attr\":\"规格\",\"value\":\"500g\"}]")).getAsJsonObject();
        // code is an out-parameter: the one-element array hands the order code back alongside the
        // returned activity.
        code[0] = o.getAsJsonArray("order_codes").get(0).getAsString();
        // The app is logged in as the same phone, so the pay screen acts for the account that owns
        // the order.
        Mall.login(Mall.start(LoginActivity.class), phone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentCrowdfundingActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, o.get("pay_code").getAsString());
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, code[0]);
        // need_pay comes back as a string but the screen takes a double extra, hence the parse;
        // the balance test expects 12.5 here.
        intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, Double.parseDouble(o.get("need_pay").getAsString()));
        PaymentCrowdfundingActivity pay = Mall.start(PaymentCrowdfundingActivity.class, intent);
        // Waiting for the balance label means the screen has loaded the balance before any test
        // clicks pay.
        Mall.waitFor(() -> Mall.text(pay, R.id.recharge_balance_tv).startsWith("当前余额:¥"));
        return pay;
    }

    /** Types the pay password into the open pay-password dialog and confirms it. */
    private static void payPassword(String pwd) {
        // Keeps the last shown dialog that is still showing and holds a password field, so an
        // earlier dismissed password dialog is skipped.
        Dialog d = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown.isShowing() && shown.findViewById(R.id.passwordInputView) != null) {
                d = shown;
            }
        }
        ((EditText) d.findViewById(R.id.passwordInputView)).setText(pwd);
        Mall.click(d.findViewById(R.id.time_confirm_tv));
    }

    /** Picks row 0 of the address list that {@code from} opened, and hands it back. */
    private static void pickAddress(Activity from) {
        // Mall.follow takes the activity that from started last, so this must run right after from
        // opened the address list.
        MyAddressActivity list = Mall.follow(from);
        View rows = list.findViewById(R.id.base_lv);
        // Row 0 is clicked next, so this waits until the list holds at least one row.
        Mall.waitFor(() -> Mall.adapter(rows).getCount() > 0);
        Mall.click(Mall.row(rows, 0));
        // Feeds the list's result back to from, which then fills in the chosen address.
        Mall.returnResult(from, list);
    }

    /** Opens the voucher list from the screen and picks its first voucher. */
    private static void pickVoucher(Activity from) {
        // Unlike pickAddress, this opens the list itself through the coupon row before following
        // it.
        Mall.click(from, R.id.recharge_coupon_rl);
        MyVoucherActivity vouchers = Mall.follow(from);
        View rows = vouchers.findViewById(R.id.base_plv);
        Mall.waitFor(() -> Mall.adapter(rows).getCount() > 0);
        Mall.click(Mall.row(rows, 0));
        Mall.returnResult(from, vouchers);
    }

    /**
     * Fixed Locale.US and two decimals, so 74.8 prints as 74.80 whatever the default locale,
     * matching the ¥ total on screen.
     */
    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    @Test
    public void cartOrderNeedsAddressVoucherLowersTotalThenPayScreenOpens() {
        // A separate number, so emptying its cart here leaves SEED's data alone.
        String phone = "13800000002";
        String[] auth = Mall.apiLogin(phone);
        // Deletes every cart row first, so the cart list below holds only the item added next; ids
        // is sent as one id followed by a comma.
        for (JsonElement e : Mall.call("cart/list", auth).getAsJsonObject().getAsJsonArray("datas")) {
            Mall.call("cart/delete", Mall.with(auth, "ids", e.getAsJsonObject().get("cart_id").getAsString() + ","));
        }
        addAddress(auth, "王五");
        // Two of goods 1 in 2.5kg; the ¥79.80 total checked on the confirm screen is for these
        // two.
        CartTest.addToCart(auth, "1", 2, "[{\"attr\":\"规格\",\"value\":\"2.5kg\"}]");
        Mall.login(Mall.start(LoginActivity.class), phone);
        MainActivity main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_group);
        // mFragments index 2 is the cart fragment opened by the rl_group tab click above.
        View cart = main.mFragments.get(2).getView().findViewById(R.id.base_lv);
        Mall.waitFor(() -> Mall.adapter(cart).getCount() == 1);
        // Submitting before any row is ticked must be refused with a toast.
        Mall.click(main, R.id.order_submit_tv);
        assertEquals("您尚未选择商品!", ShadowToast.getTextOfLatestToast());
        Mall.click(Mall.row(cart, 0).findViewById(R.id.item_select_tv));
        Mall.click(main, R.id.order_submit_tv);

        // The second submit, after ticking the row, is the one that starts the confirm screen.
        OrderConfirmActivity confirm = Mall.follow(main);
        assertEquals("¥79.80", Mall.text(confirm, R.id.order_botton_sum_tv));
        // No address has been chosen yet, so this submit is refused.
        Mall.click(confirm, R.id.order_submit_tv);
        assertEquals("地址尚未选择~~", ShadowToast.getTextOfLatestToast());
        Mall.click(confirm, R.id.order_address_select_rl);
        pickAddress(confirm);
        assertEquals("王五", Mall.text(confirm, R.id.order_person_name_tv));

        pickVoucher(confirm);
        // Takes the discount from the coupon label by dropping everything up to 减; a label ending
        // in 减5 gives off = 5.
        double off = Double.parseDouble(Mall.text(confirm, R.id.recharge_coupon_tv).replaceAll(".*减", ""));
        assertTrue(off > 0);
        // startsWith allows text after the amount; with off = 5 the label must begin ¥74.80.
        assertTrue(Mall.text(confirm, R.id.order_botton_sum_tv).startsWith("¥" + money(79.8 - off)));

        Mall.click(confirm, R.id.order_submit_tv);
        PaymentCrowdfundingActivity pay = Mall.follow(confirm);
        // substring(1) drops the leading ¥ before parsing the amount due.
        assertEquals(79.8 - off, Double.parseDouble(Mall.text(pay, R.id.recharge_money_tv).substring(1)), 0.001);
        String code = pay.getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        // Opening the pay screen alone must leave the order unpaid.
        assertEquals("待付款", Mall.status(auth, code));
        // gives the voucher back for later runs
        Mall.call("order/cancel", Mall.with(auth, "order_id", Mall.orderId(auth, code)));
    }

    /** Buying an order again (3 × 西兰花 12.5) with 满30减5: a refused submit leaves the goods total for the next voucher pick. */
    @Test
    public void anotherOneRefusedSubmitKeepsGoodsTotal() {
        String[] auth = Mall.apiLogin(SEED);
        String address = addAddress(auth, "钱七");
        // A real order of three goods_id 4 is needed so its id can be passed to the screen's
        // buy-again mode.
        String code = Mall.call("order/add", Mall.with(auth, "address_id", address, "is_fanxian", "否",
                "add_order_dtos", "[{\"goods_id\":4,\"count\":3}]", "dtos", "[{\"attr\":\"规格\",\"value\":\"500g\"}]"))
                .getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
        Mall.login(Mall.start(LoginActivity.class), SEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderImmediateActivity.class);
        // One cart bean priced 12.5 with count 3 makes the goods total 37.5.
        intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, new java.util.ArrayList<>(java.util.Collections.singletonList(
                new ShopCartBean.DataEntity.DatasEntity("西兰花", 12.5, -1, 3, "", "", 4, "", 0, ""))));
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, Mall.orderId(auth, code));
        intent.putExtra(Constant.CONFIG_INENT_IS_ANOTHER_ONE, true);
        OrderImmediateActivity confirm = Mall.start(OrderImmediateActivity.class, intent);
        Mall.click(confirm, R.id.order_address_select_rl);
        pickAddress(confirm);
        pickVoucher(confirm);
        // 37.5 less the 5 taken off by the voucher gives 32.50, followed by the voucher note.
        assertEquals("32.50(优惠卷减去:¥5.0)", Mall.text(confirm, R.id.order_botton_sum_tv));
        // Removes the picked address on the server, so the submit that follows is refused and
        // starts no screen.
        Mall.call("address/delete", Mall.with(auth, "id", address));
        Mall.click(confirm, R.id.order_submit_tv);
        assertEquals(null, shadowOf(confirm).getNextStartedActivity());
        Mall.click(confirm, R.id.recharge_coupon_rl);
        // After the refused submit, the voucher list opens with VOUCHER_MONEY 37.5, the goods
        // total, not the discounted 32.5.
        assertEquals(37.5, shadowOf(confirm).getNextStartedActivity().getDoubleExtra(IntentBundleKey.VOUCHER_MONEY, 0), 0.001);
    }

    @Test
    public void balancePayNeedsRightPasswordThenOrderIsPaid() {
        String[] auth = Mall.apiLogin(SEED);
        String[] code = new String[1];
        PaymentCrowdfundingActivity pay = payScreen(SEED, auth, code);
        // Balance is read after the order exists but before paying, so the difference afterwards
        // is this order's 12.5.
        double before = info(auth).get("money").getAsDouble();
        // Choosing balance first makes confirm open the pay-password dialog.
        Mall.click(pay, R.id.recharge_balance_rl);
        Mall.click(pay, R.id.recharge_confirm_btn);
        payPassword("000000");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", Mall.status(auth, code[0]));

        // This second payPassword call relies on a password dialog still showing after the wrong
        // password.
        payPassword("123456");
        Mall.waitFor(pay::isFinishing);
        Mall.dialog("支付成功!");
        assertEquals(145, shadowOf(pay).getResultCode());
        assertEquals(before - 12.5, info(auth).get("money").getAsDouble(), 0.001);
        // Once paid, the order goes from 待付款 to 待收货.
        assertEquals("待收货", Mall.status(auth, code[0]));
    }

    /** A refused payment (the order was paid elsewhere) keeps the balance chosen: confirming asks for the password again. */
    @Test
    public void refusedBalancePayKeepsBalanceChosen() {
        String[] auth = Mall.apiLogin(SEED);
        String[] code = new String[1];
        PaymentCrowdfundingActivity pay = payScreen(SEED, auth, code);
        Mall.click(pay, R.id.recharge_balance_rl);
        Mall.click(pay, R.id.recharge_confirm_btn);
        // Paying the order over the API while the password dialog is open makes the screen's own
        // attempt a repeat payment.
        Mall.payByApi(auth, code[0]);
        payPassword("123456");
        assertEquals("订单已支付,请勿重复支付", ShadowToast.getTextOfLatestToast());
        // Confirming again reopens the password dialog, which shows balance is still the chosen
        // method.
        Mall.click(pay, R.id.recharge_confirm_btn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
    }

    /** Paying an order on RechargeActivity2: the voucher picked (满30减5) comes off price plus freight. */
    @Test
    public void orderPayScreenTakesVoucherOff() {
        Mall.login(Mall.start(LoginActivity.class), SEED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity2.class);
        // Price 95 and freight 5 are passed as strings; the button shows their sum, 100.0.
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_PRICE, "95");
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_FREIGHT, "5");
        RechargeActivity2 pay = Mall.start(RechargeActivity2.class, intent);
        assertEquals("需支付:100.0", Mall.text(pay, R.id.recharge_confirm_btn));
        pickVoucher(pay);
        assertEquals("满30.0减5.0", Mall.text(pay, R.id.recharge_coupon_tv));
        // The voucher's 5.0 comes off price plus freight: 100.0 − 5.0 = 95.0.
        assertEquals("需支付:95.0", Mall.text(pay, R.id.recharge_confirm_btn));
    }

    @Test
    public void lowBalanceIsRefusedAndWeChatPayEndsUnpaid() {
        // A separate number whose balance is expected to fall short of the 12.5 due.
        String phone = "13900002020";
        String[] auth = Mall.apiLogin(phone);
        String[] code = new String[1];
        PaymentCrowdfundingActivity pay = payScreen(phone, auth, code);
        Mall.click(pay, R.id.recharge_balance_rl);
        Mall.click(pay, R.id.recharge_confirm_btn);
        assertEquals("当前余额不足,请充值或选择其他支付方式!", ShadowToast.getTextOfLatestToast());

        // WeChat pay ends in a dialog saying it is unavailable, and the order stays unpaid.
        Mall.click(pay, R.id.recharge_wx_rl);
        Mall.click(pay, R.id.recharge_confirm_btn);
        Mall.dialog("微信支付暂不可用,支付未完成!");
        assertEquals("待付款", Mall.status(auth, code[0]));
    }

    @Test
    public void cashbackGoodsBoughtDirectlyAndPaidWithPoints() {
        String[] auth = Mall.apiLogin(SEED);
        addAddress(auth, "赵六");
        Mall.login(Mall.start(LoginActivity.class), SEED);
        MainActivity main = Mall.start(MainActivity.class);
        // index_lable2 on the home fragment opens the cashback goods list.
        Mall.click(main.mFragments.get(0).getView().findViewById(R.id.index_lable2));
        CashbackListActivity list = Mall.follow(main);
        View goods = list.findViewById(R.id.base_pgv);
        Mall.waitFor(() -> Mall.adapter(goods).getCount() > 0);
        assertEquals("赣南脐橙(返现)\n", GoodsTest.names(goods));

        // The rules screen only has to fill both of its texts; the test then carries on from the
        // list's goods grid.
        Mall.click(list, R.id.top_right_tv);
        CashbackRulesActivity rules = Mall.follow(list);
        Mall.waitFor(() -> Mall.text(rules, R.id.cashback_rules_tv).length() > 0
                && Mall.text(rules, R.id.cashback_introduction_tv).length() > 0);

        Mall.click(Mall.row(goods, 0));
        CashBackGoodsDetailActivity detail = Mall.follow(list);
        Mall.waitFor(() -> "赣南脐橙(返现)".equals(Mall.text(detail, R.id.item_name_tv)));
        Mall.click(detail, R.id.go_to_buy_linear);
        // Buy opens an attribute popup, taken as the application's latest popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Mall.click(popup.findViewById(R.id.attr_add_tv));
        // Raising the count is refused for cashback goods.
        assertEquals("亲,返现商品不可修改数量哦~~", ShadowToast.getTextOfLatestToast());
        GoodsTest.pick(popup, 0, 0);
        Mall.click(popup.findViewById(R.id.attr_confirm_btn));

        OrderImmediateActivity order = Mall.follow(detail);
        Mall.click(order, R.id.order_submit_tv);
        assertEquals("地址尚未选择~~", ShadowToast.getTextOfLatestToast());
        Mall.click(order, R.id.order_address_select_rl);
        pickAddress(order);
        Mall.click(order, R.id.order_submit_tv);

        CashbackPaymentActivity pay = Mall.follow(order);
        // For cashback goods the pay screen's 当前余额 label shows bonus_points, not money.
        double points = info(auth).get("bonus_points").getAsDouble();
        Mall.waitFor(() -> Mall.text(pay, R.id.recharge_balance_tv).startsWith("当前余额:¥"));
        // substring(6) skips the six-character prefix 当前余额:¥ before parsing.
        assertEquals(points, Double.parseDouble(Mall.text(pay, R.id.recharge_balance_tv).substring(6)), 0.001);
        Mall.click(pay, R.id.recharge_confirm_btn);
        payPassword("123456");
        Mall.dialog("余额支付成功!");
        // Paying with points takes 49 off bonus_points for this order.
        assertEquals(points - 49, info(auth).get("bonus_points").getAsDouble(), 0.001);
        String code = pay.getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        assertEquals("待收货", Mall.status(auth, code));
    }
}
