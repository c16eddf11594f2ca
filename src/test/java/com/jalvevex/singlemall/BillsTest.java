/*
 * Checks the bill lists and the recharge screen by first moving money with direct API calls and
 * then reading what the screens show. Each API payment is preceded by user/checkPassword with the
 * MD5 digest of 123456. The screen steps reach the bills through the Mine tab and the balance
 * screen, following each started activity with Mall.follow. Rows are read from the list adapter by
 * position, newest first as the assertions show. Toasts mark an empty list and the end of paging.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.recharge.BillListActivity;
import com.jalvevex.singlemall.activity.recharge.CrowdfundingBillListActivity;
import com.jalvevex.singlemall.activity.recharge.IntegralBillListActivity;
import com.jalvevex.singlemall.activity.recharge.MembershipGradeActivity;
import com.jalvevex.singlemall.activity.recharge.RechargeActivity;
import com.jalvevex.singlemall.activity.recharge.TransferAccountsActivity;
import com.jalvevex.singlemall.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Bills and recharge: the balance, points and crowdfunding bills list what payments made; a top-up ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    /**
     * The account that sends the API transfers in the first test and places and pays the order in
     * the second.
     */
    private static final String SEED = "13800000001";

    @Before
    public void setUp() {
        Mall.reset();
    }

    /** A transfer with a typed name heads the balance bill, 10 rows a page, then the end; an empty bill says so. */
    @Test
    public void balanceBillListsTransferWithTypedNamePageByPage() {
        String phone = "13900004401";
        String[] seed = Mall.apiLogin(SEED);
        // Logs the receiver and the later on-screen transfer target in over the API before any
        // money is sent to them.
        Mall.apiLogin(phone);
        Mall.apiLogin("13900004402");
        Mall.call("user/checkPassword", Mall.with(seed, "password", MD5.getDigest("123456")));
        // Ten transfers of 1 to phone, each named 甲, plus the one made on screen later, give that
        // user 11 balance entries, one more than a page of 10.
        for (int i = 0; i < 10; i++) {
            Mall.call("payAccount/transfer", Mall.with(seed, "transMoney", "1", "mobile", phone, "username", "甲"));
        }
        // Sets phone's password to 123456 through the SMS code, the value later typed into the
        // pay-password dialog.
        Mall.call("vercode/getCode", "mobile", phone, "vercode_type", "GTE_BACK_PWD");
        Mall.call("user/getBackPwd", "mobile", phone, "vercode", Mall.server().getSmsCode(phone), "newpwd", "123456");
        MainActivity main = Mall.loginOnMine(phone);
        View mine = Mall.mine(main).getView();
        // Opened before this user has any crowdfunding movement, so the crowdfunding bill is empty
        // and only shows the no-data toast.
        Mall.click(mine.findViewById(R.id.rl_mine1_crowdfunding_bill));
        Mall.follow(main);
        Mall.waitFor(() -> "当前无数据~~".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        Mall.click(mine.findViewById(R.id.mine_balance_linear));
        MembershipGradeActivity member = Mall.follow(main);
        Mall.click(member, R.id.transfer_accounts_rl);
        TransferAccountsActivity transfer = Mall.follow(member);
        Mall.type(transfer, R.id.money_et, "3");
        Mall.type(transfer, R.id.name_et, "王五");
        Mall.type(transfer, R.id.account_et, "13900004402");
        Mall.click(transfer, R.id.recharge_confirm_btn);
        // The transfer of 3 goes out only after the pay password is typed into the dialog the
        // confirm button opened.
        Mall.payPassword(ShadowAlertDialog.getLatestAlertDialog(), "123456");
        Mall.waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("转账成功"));
        Mall.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.returnResult(member, transfer);

        Mall.click(member, R.id.balance_rl);
        BillListActivity bill = Mall.follow(member);
        assertEquals("余额账单", Mall.text(bill, R.id.top_title_tv));
        PullToRefreshListView list = (PullToRefreshListView) bill.findViewById(R.id.base_plv);
        Mall.waitFor(() -> Mall.adapter(list).getCount() == 10);
        // The newest entry is first. The receiver's number keeps its first three and last four
        // digits, so 13900004402 becomes 139****4402, and the sent amount shows as -3.0.
        assertEquals("转账给王五(139****4402)", title(list, 0));
        assertEquals("-3.0", ((TextView) Mall.row(list, 0).findViewById(R.id.item_bill_money_tv)).getText().toString());
        // The next entry is one of the ten transfers received from SEED, masked the same way.
        assertEquals("收到转账 来自138****0001", title(list, 1));
        // The first pull-up loads page two with the one remaining entry, 10 + 1 = 11; a second
        // pull-up finds nothing and toasts.
        Mall.pullUp(list);
        Mall.waitFor(() -> Mall.adapter(list).getCount() == 11);
        Mall.pullUp(list);
        Mall.waitFor(() -> "无更多数据!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** A payment half from the crowd balance shows in the crowdfunding bill, its earned points in the points bill. */
    @Test
    public void pointsAndCrowdfundingBillsListAMixedPayment() {
        String[] auth = Mall.apiLogin(SEED);
        // Mall.newOrder places an order for SEED and answers its code, which both bills put in
        // their row titles.
        String code = Mall.newOrder(auth);
        Mall.call("user/checkPassword", Mall.with(auth, "password", MD5.getDigest("123456")));
        // Pays with 余额 through mixedPay. Half comes from the crowd balance, so the -6.25
        // crowdfunding row below is half of a 12.50 payment.
        Mall.call("order/mixedPay", Mall.with(auth, "codes", code, "pay_method", "余额"));
        MainActivity main = Mall.loginOnMine(SEED);
        View mine = Mall.mine(main).getView();

        Mall.click(mine.findViewById(R.id.rl_mine1_integral));
        IntegralBillListActivity points = Mall.follow(main);
        assertEquals("积分账单", Mall.text(points, R.id.top_title_tv));
        View pointList = points.findViewById(R.id.base_plv);
        Mall.waitFor(() -> Mall.adapter(pointList).getCount() > 0);
        assertEquals("购物获得积分 " + code, title(pointList, 0));
        // The points earned for this order show as 6.0 on the first row of the points bill.
        assertEquals("6.0", ((TextView) Mall.row(pointList, 0).findViewById(R.id.item_bill_money_tv)).getText().toString());

        Mall.click(mine.findViewById(R.id.rl_mine1_crowdfunding_bill));
        CrowdfundingBillListActivity crowd = Mall.follow(main);
        View crowdList = crowd.findViewById(R.id.base_plv);
        Mall.waitFor(() -> Mall.adapter(crowdList).getCount() > 0);
        assertEquals("订单支付 " + code, title(crowdList, 0));
        assertEquals("-6.25", ((TextView) Mall.row(crowdList, 0).findViewById(R.id.item_bill_money_tv)).getText().toString());
    }

    /** A top-up needs an amount; by Alipay (the default) or WeChat it ends unpaid and the balance stays. */
    @Test
    public void rechargeEndsUnpaid() {
        // A new user with no balance, so the last check can expect 0.
        String phone = "13900004410";
        String[] auth = Mall.apiLogin(phone);
        MainActivity main = Mall.loginOnMine(phone);
        Mall.click(Mall.mine(main).getView().findViewById(R.id.mine_balance_linear));
        MembershipGradeActivity member = Mall.follow(main);
        Mall.click(member, R.id.recharge_rl);
        RechargeActivity recharge = Mall.follow(member);
        // With no amount typed, confirming only toasts and starts no payment.
        Mall.click(recharge, R.id.recharge_confirm_btn);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        Mall.type(recharge, R.id.money_et, "100");
        Mall.click(recharge, R.id.recharge_confirm_btn);
        // Alipay needs no tap because it is the default; tapping recharge_wx_rl switches to WeChat
        // for the second attempt.
        Mall.dialog("支付宝暂不可用,支付未完成!");
        Mall.click(recharge, R.id.recharge_wx_rl);
        Mall.click(recharge, R.id.recharge_confirm_btn);
        Mall.dialog("微信支付暂不可用,支付未完成!");
        // Both attempts end in a dialog and leave the screen open; the balance read over the API
        // is still 0 within 0.001.
        assertFalse(recharge.isFinishing());
        assertEquals(0, Mall.money(auth), 0.001);
    }

    /**
     * Reads the title text of row i, the transfer or order line a bill shows.
     */
    private static String title(View list, int i) {
        return ((TextView) Mall.row(list, i).findViewById(R.id.item_bill_title_tv)).getText().toString();
    }
}
