/*
 * Drives the membership screen reached from Mine's balance block against the server that Mall
 * resets before each test. Accounts and referrals are made by API (apiLogin, signup), so the
 * screens have known data. The tests then drive the UI and compare its texts, list counts, toasts
 * and dialogs with balances read back through Mall.money. openMembership, levelList and message
 * are shared helpers.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.recharge.LevelAFragment;
import com.jalvevex.singlemall.activity.recharge.LevelBFragment;
import com.jalvevex.singlemall.activity.recharge.LevelCFragment;
import com.jalvevex.singlemall.activity.recharge.MembershipGradeActivity;
import com.jalvevex.singlemall.activity.recharge.TransferAccountsActivity;
import com.jalvevex.singlemall.activity.recharge.WithDrawActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Membership: balance, awards and team; members by level, paged; transfer; withdraw. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    /**
     * Existing account that pays in the transfer and withdraw tests; 123456 is the pay password
     * the tests treat as right for it.
     */
    private static final String SEED = "13800000001";

    @Before
    public void setUp() {
        Mall.reset();
    }

    /** The team count, and the level-2 members page by page until the end. */
    @Test
    public void teamMembersByLevelPageByPage() {
        // a pager marks its first page visible before the page has a view
        new LevelBFragment().setUserVisibleHint(true);
        // These fragments are never attached, so only the hint call itself runs here, without any
        // view.
        new LevelCFragment().setUserVisibleHint(true);
        String me = "13900003300";
        Mall.apiLogin(me);
        // One direct referral (3301) plus eleven under it (3310 to 3320, from i = 10 to 20) make
        // the team count 12 and put 11 members on level 2.
        signup("13900003301", me);
        for (int i = 10; i < 21; i++) {
            signup("139000033" + i, "13900003301");
        }
        MembershipGradeActivity member = openMembership(me);
        Mall.waitFor(() -> "12人".equals(Mall.text(member, R.id.team_number_tv)));
        assertEquals("0.0元", Mall.text(member, R.id.account_my_balance));
        // The first tab lists direct referrals only, so exactly the one account 3301 is expected.
        ListView first = levelList(member, LevelAFragment.class).getRefreshableView();
        Mall.waitFor(() -> Mall.adapter(first).getCount() == 1);
        assertEquals("用户3301", ((TextView) Mall.row(first, 0).findViewById(R.id.item_member_name_tv)).getText().toString());

        ((ViewPager) member.findViewById(R.id.myrecommend_pager)).setCurrentItem(1);
        // Lets the page change run before levelList looks up the level-2 tab, whose view must
        // exist.
        Mall.settle();
        PullToRefreshListView list = levelList(member, LevelBFragment.class);
        ListView lv = list.getRefreshableView();
        // The pull-to-refresh list wraps its adapter with header and footer views, so these are
        // subtracted; 10 rows is the first page, leaving the 11th member for the next pull.
        Mall.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 10);
        Mall.pullUp(list);
        Mall.waitFor(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 11);
        Mall.pullUp(list);
        // A third pull finds nothing beyond the 11 members and must end in the no-more-data toast.
        Mall.waitFor(() -> "无更多数据!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Transfer checks its fields, shows a wrong pay password, then moves the money and the balance reloads. */
    @Test
    public void transferToAnotherUser() {
        // The recipient logs in only to get credentials for reading its balance; asserting exactly
        // 10 below relies on it holding nothing after reset.
        String[] to = Mall.apiLogin("13900003330");
        String[] auth = Mall.apiLogin(SEED);
        double before = Mall.money(auth);
        MembershipGradeActivity member = openMembership(SEED);
        Mall.click(member, R.id.transfer_accounts_rl);
        TransferAccountsActivity transfer = Mall.follow(member);
        // Checks run in order: empty amount first, then, with amount and name typed, the missing
        // account.
        Mall.click(transfer, R.id.recharge_confirm_btn);
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        Mall.type(transfer, R.id.money_et, "10");
        Mall.type(transfer, R.id.name_et, "李四");
        Mall.click(transfer, R.id.recharge_confirm_btn);
        assertEquals("请输入对方账户或手机号", ShadowToast.getTextOfLatestToast());
        Mall.type(transfer, R.id.account_et, "13900003330");
        Mall.click(transfer, R.id.recharge_confirm_btn);
        // The same password dialog takes the wrong code 000000, shows the error, then takes
        // 123456.
        AlertDialog pwd = ShadowAlertDialog.getLatestAlertDialog();
        Mall.payPassword(pwd, "000000");
        Mall.waitFor(() -> "支付密码错误".equals(message()));
        Mall.payPassword(pwd, "123456");
        Mall.waitFor(() -> message().startsWith("转账成功"));
        // Confirming the success dialog finishes the transfer screen; returnResult then hands its
        // result to the membership screen, which reloads the balance.
        Mall.click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Mall.waitFor(transfer::isFinishing);
        Mall.returnResult(member, transfer);
        assertEquals(before - 10, Mall.money(auth), 0.001);
        assertEquals(10, Mall.money(to), 0.001);
        // Built by Java double concatenation, so a balance of 100.0 would be expected as "90.0元".
        Mall.waitFor(() -> ((before - 10) + "元").equals(Mall.text(member, R.id.account_my_balance)));
    }

    /** Withdraw asks the pay password, then checks the amount, and debits the balance. */
    @Test
    public void withdrawToAlipay() {
        String[] auth = Mall.apiLogin(SEED);
        double before = Mall.money(auth);
        MembershipGradeActivity member = openMembership(SEED);
        Mall.click(member, R.id.withdraw_cash_rl);
        WithDrawActivity withdraw = Mall.follow(member);
        // Even with empty fields the pay password is asked first; the missing amount is reported
        // only after it.
        Mall.click(withdraw, R.id.withdraw_confirm_btn);
        Mall.payPassword(ShadowAlertDialog.getLatestAlertDialog(), "123456");
        Mall.waitFor(() -> "请输入提现金额".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        Mall.type(withdraw, R.id.money_et, "20");
        Mall.type(withdraw, R.id.name_et, "张三");
        Mall.type(withdraw, R.id.account_et, "zhangsan@example.com");
        Mall.click(withdraw, R.id.withdraw_confirm_btn);
        Mall.payPassword(ShadowAlertDialog.getLatestAlertDialog(), "123456");
        Mall.waitFor(() -> Mall.money(auth) == before - 20);
    }

    /**
     * Returns "" when there is no dialog or no message, so the equals and startsWith checks in
     * waitFor can run before any dialog exists.
     */
    private static String message() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null || shadowOf(d).getMessage() == null ? "" : shadowOf(d).getMessage().toString();
    }

    private static MembershipGradeActivity openMembership(String phone) {
        MainActivity main = Mall.loginOnMine(phone);
        Mall.click(Mall.mine(main).getView().findViewById(R.id.mine_balance_linear));
        return Mall.follow(main);
    }

    /**
     * Matches the tab's fragment by type; the tab's view must already exist, and a tab not yet
     * added fails with an AssertionError naming it.
     */
    private static PullToRefreshListView levelList(MembershipGradeActivity member, Class<?> tab) {
        for (Fragment f : member.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return (PullToRefreshListView) f.getView().findViewById(R.id.fragment_myrecommend_list);
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static void signup(String phone, String recommend) {
        // The code request must come first, since signup sends the code the server issued for this
        // phone; recommend places the new account under that phone.
        Mall.call("vercode/getCode", "mobile", phone, "vercode_type", "USE_LOGIN");
        Mall.call("user/signup", "mobile", phone, "password", "abc123", "code", Mall.server().getSmsCode(phone),
                "recommend", recommend);
    }
}
