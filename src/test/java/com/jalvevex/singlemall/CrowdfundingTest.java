/*
 * Walks the crowdfunding screens reached from the home tab's third label: the project page with
 * its description and supporter tabs, the user's crowdfunding orders with refund and review, and
 * the payment screen. Orders are created and paid over the API through support before the screens
 * open, so the lists load them. Rows in the order list are found by order id rather than by
 * position, through the adapter wrapped inside the pull-to-refresh list. A fresh row view is built
 * on each lookup so it reflects the latest data. Balances are read back with crowdMoney to check
 * that the money moved.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalvevex.singlemall.activity.base.Constant;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingEvaActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingMenuActivity;
import com.jalvevex.singlemall.activity.crowdfunding.OrderCrowdfundingDrawbackActivity;
import com.jalvevex.singlemall.activity.crowdfunding.OrderCrowdfundingListActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.OrderCrowdfundingBean;
import com.jalvevex.singlemall.pay.PaymentActivity;
import com.jalvevex.singlemall.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Crowdfunding: the project, backing it (certification required), my crowdfunding orders, refund, review. */
@RunWith(RobolectricTestRunner.class)
public class CrowdfundingTest {

    @Before
    public void setUp() {
        Mall.reset();
    }

    /**
     * The project is shown with its description, totals and supporters (a support made
     * through the API first); a user without certification is sent to certify instead of backing.
     */
    @Test
    public void projectShownAndBackingNeedsCertification() {
        // One support by 13800000001 comes first, so the supporters tab has a row and the summary
        // totals count it.
        support(Mall.apiLogin("13800000001"));
        // The totals the screen should show are taken from the API rather than fixed, so they
        // match however many supports exist.
        JsonObject sum = Mall.call("crowdFunding/summary", "crowd_funding_id", "1").getAsJsonObject();
        CrowdfundingMenuActivity menu = openProject("13800000002");
        ViewPager pager = (ViewPager) menu.findViewById(R.id.viewPager);
        // Page 0 of the pager is the description, loaded into its WebView as HTML data; the wait
        // ends once loadDataWithBaseURL has been called.
        WebView description = (WebView) GoodsTest.page(pager, 0).findViewById(R.id.goods_detail_wv);
        Mall.waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("支持高原农户种植有机青稞"));
        ((TabLayout) menu.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View supporters = GoodsTest.page(pager, 1);
        Mall.waitFor(() -> Mall.rvTexts(supporters.findViewById(R.id.base_rv)).startsWith("张三\nx1\n"));
        assertEquals("总金额:" + sum.get("total_money").getAsString() + "元", GoodsTest.text(supporters, R.id.item_money_tv));
        assertEquals("总人数:" + sum.get("persons").getAsString() + "人", GoodsTest.text(supporters, R.id.item_person_tv));
        // 13800000002 has no certification, so backing opens a dialog saying so instead of going
        // to payment.
        Mall.click(menu, R.id.go_to_buy_linear);
        Mall.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(msg, msg.contains("尚未提交实名认证"));
    }

    /** A backed order is listed; its refund (after the pay password) returns the money to the crowd balance, and it can be reviewed. */
    @Test
    public void myCrowdOrdersRefundAndReview() {
        String[] auth = Mall.apiLogin("13800000001");
        // Two backed orders of 99.0 each: one to review and one to refund.
        String reviewed = support(auth);
        String refunded = support(auth);
        // The crowd balance after both payments, the base for the refund check.
        double crowd = crowdMoney(auth);
        CrowdfundingMenuActivity menu = openProject("13800000001");
        Mall.click(menu, R.id.bottom_order_crowdfunding_linear);
        OrderCrowdfundingListActivity list = Mall.follow(menu);

        // Rows are found by order id, so the test does not depend on the list order.
        Mall.waitFor(() -> find(list, refunded) >= 0);
        assertEquals("已支持", ((TextView) row(list, refunded).findViewById(R.id.item_status_tv)).getText().toString());
        // Refunding asks for the pay password first. 000000 is refused with a toast; the same
        // dialog then takes 123456 and opens the refund form.
        Mall.click(row(list, refunded).findViewById(R.id.item_btn1_tv));
        AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
        Mall.payPassword(pwd, "000000");
        Mall.waitFor(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Mall.payPassword(pwd, "123456");
        OrderCrowdfundingDrawbackActivity drawback = Mall.follow(list);
        // The whole 99.0 paid can be refunded.
        assertEquals("可退金额:¥99.0", Mall.text(drawback, R.id.drawback_money_tv));
        Mall.type(drawback, R.id.suggest_contentEt, "不想支持了");
        Mall.click(drawback, R.id.suggest_submitBtn);
        Mall.waitFor(drawback::isFinishing);
        Mall.returnResult(list, drawback);
        // After the form returns, the list reloads; the refunded row must be found again and show
        // 已退款.
        Mall.waitFor(() -> find(list, refunded) >= 0
                && "已退款".equals(((TextView) row(list, refunded).findViewById(R.id.item_status_tv)).getText().toString()));
        // The refund goes to the crowd balance: crowd + 99, within 0.001.
        assertEquals(crowd + 99, crowdMoney(auth), 0.001);

        Mall.click(row(list, reviewed).findViewById(R.id.item_btn2_tv));
        CrowdfundingEvaActivity eva = Mall.follow(list);
        // Submitting an empty review only toasts.
        Mall.click(eva, R.id.suggest_submitBtn);
        assertEquals("填写信息不能为空!", ShadowToast.getTextOfLatestToast());
        Mall.type(eva, R.id.suggest_contentEt, "青稞很好");
        Mall.click(eva, R.id.suggest_submitBtn);
        Mall.waitFor(eva::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // -1 is Activity.RESULT_OK, set as the review screen finishes.
        assertEquals(-1, shadowOf(eva).getResultCode());
    }

    /** Backing paid from the balance: after a refused after-pay call, confirming asks for the pay password again. */
    @Test
    public void refusedBalancePayKeepsBalanceChosen() {
        String[] auth = Mall.apiLogin("13800000001");
        // A fresh unpaid order for project 1 to the user's address; its code is the first entry of
        // order_codes.
        String code = Mall.call("crowdFunding/support", Mall.with(auth, "crowd_funding_id", "1", "address_id",
                Mall.addressId(auth))).getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
        Mall.login(Mall.start(LoginActivity.class), "13800000001");
        // PaymentActivity is started directly with the order code, the amount of 99.0 and the
        // crowdfunding flag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, code);
        intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, 99.0);
        intent.putExtra(Constant.CONFIG_INTENT_IS_CROWDFUNDING, true);
        PaymentActivity pay = Mall.start(PaymentActivity.class, intent);
        Mall.click(pay, R.id.recharge_balance_rl);
        // Confirming with balance chosen opens the pay-password dialog. Before the password is
        // typed, the order is paid over the API, so the app's own after-pay call is refused.
        Mall.click(pay, R.id.recharge_confirm_btn);
        Mall.call("user/checkPassword", Mall.with(auth, "password", MD5.getDigest("123456")));
        Mall.call("crowdFunding/afterPay", Mall.with(auth, "code", code, "pay_method", "余额"));
        Mall.payPassword(ShadowAlertDialog.getLatestAlertDialog(), "123456");
        // The refusal is only a toast; confirming again opens the password dialog again, showing
        // balance is still the chosen method.
        assertEquals("订单已支付,请勿重复支付", ShadowToast.getTextOfLatestToast());
        Mall.click(pay, R.id.recharge_confirm_btn);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.passwordInputView) != null);
    }

    /** A detail reply without a data object says there is no crowdfunding, as one without a title does. */
    @Test
    public void detailReplyWithoutDataSaysNoCrowdfunding() {
        CrowdfundingMenuActivity menu = openProject("13800000003");
        // Feeds the screen a reply whose data is null, as if it came for request 270; the text of
        // msg is toasted.
        menu.getResult("{\"code\":\"001\",\"msg\":\"暂时没有众筹信息\",\"data\":null}", 270);
        assertEquals("暂时没有众筹信息", ShadowToast.getTextOfLatestToast());
    }

    private static CrowdfundingMenuActivity openProject(String phone) {
        MainActivity main = Mall.loginOnMine(phone);
        Mall.click(main, R.id.rl_index);
        Mall.click(main.mFragments.get(0).getView().findViewById(R.id.index_lable3));
        // followLaidOut is used rather than follow, since the tests then read the pages of the
        // screen's ViewPager.
        CrowdfundingMenuActivity menu = Mall.followLaidOut(main);
        Mall.waitFor(() -> "高原有机青稞众筹".equals(Mall.text(menu, R.id.item_name_tv)));
        // Backing the project costs 99.0.
        assertEquals("支持¥99.0", Mall.text(menu, R.id.item_descrip_tv));
        return menu;
    }

    private static ListView listView(OrderCrowdfundingListActivity list) {
        // The pull-to-refresh wrapper holds the real ListView, whose adapter wraps the order
        // adapter together with header rows.
        return ((PullToRefreshListView) list.findViewById(R.id.base_plv)).getRefreshableView();
    }

    private static int find(OrderCrowdfundingListActivity list, String id) {
        // Unwraps the header adapter so positions match the order beans; answers the index of the
        // bean with this id, or -1 if there is none.
        android.widget.ListAdapter adapter = ((HeaderViewListAdapter) listView(list).getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (id.equals("" + ((OrderCrowdfundingBean.DataEntity.DatasEntity) adapter.getItem(i)).getId())) {
                return i;
            }
        }
        return -1;
    }

    private static View row(OrderCrowdfundingListActivity list, String id) {
        ListView lv = listView(list);
        // Builds a new row view for the found position from the order adapter, with no view to
        // reuse; callers first wait until find answers 0 or more.
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(find(list, id), null, lv);
    }

    /** Backs project 1 through the API and pays it from the balance; answers the order id. */
    private static String support(String[] auth) {
        // Backs project 1 to the user's address, then pays it from 余额 after the password check
        // that precedes the payment call.
        String code = Mall.call("crowdFunding/support", Mall.with(auth, "crowd_funding_id", "1",
                "address_id", Mall.addressId(auth))).getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
        Mall.call("user/checkPassword", Mall.with(auth, "password", MD5.getDigest("123456")));
        Mall.call("crowdFunding/afterPay", Mall.with(auth, "code", code, "pay_method", "余额"));
        // Takes the first of the user's personal orders as the one just paid and answers its id,
        // not its order code.
        return Mall.call("crowdFunding/personal_orders", auth).getAsJsonObject().getAsJsonArray("datas").get(0)
                .getAsJsonObject().get("id").getAsString();
    }

    private static double crowdMoney(String[] auth) {
        // zhongchou_money is the crowd balance in the user's profile.
        return Mall.call("user/personInfo", auth).getAsJsonObject().get("zhongchou_money").getAsDouble();
    }
}
