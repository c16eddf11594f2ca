/*
 * Tests screens that the rest of the app seldom or never opens, reaching them either by their own
 * Intent or by walking from the main screen. State is first prepared through Mall.call against the
 * server API, such as a crowdfunding support that is then paid, or an order paid by payByApi. The
 * app is then logged in, and the screen's text is compared with what the server returned.
 * openProject is the shared path from the home fragment to the crowdfunding project menu, and it
 * returns only once the project title has loaded.
 */
package com.jalvevex.singlemall;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.address.AddressSelectMapActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.campaign.CampaignDetailMenuActivity;
import com.jalvevex.singlemall.activity.campaign.CampaignListActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingMenuActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingOrderDetailActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingRulesActivity;
import com.jalvevex.singlemall.activity.crowdfunding.OrderCrowdfundingListActivity;
import com.jalvevex.singlemall.activity.mine.AddressActivityManage;
import com.jalvevex.singlemall.activity.mine.ChangeAddressActivity;
import com.jalvevex.singlemall.activity.order.OrderDetailActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderCrowdfundingBean;
import com.jalvevex.singlemall.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Crowdfunding rules and order detail, and the screens nothing opens (started by their own Intent). */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensTest {

    private static final String SEED = "13800000001";

    @Before
    public void setUp() {
        Mall.reset();
    }

    /** The project's title button shows the server's rules, one line per <br>. */
    @Test
    public void crowdfundingRulesShowTheServersText() {
        // No login is done here; the rules are reached from the project menu alone.
        CrowdfundingMenuActivity menu = openProject(Mall.start(MainActivity.class));
        Mall.click(menu, R.id.top_right_tv);
        CrowdfundingRulesActivity rules = Mall.follow(menu);
        // The expected text is the server's intro with each <br> turned into a newline, the change
        // the screen has to make.
        String text = Mall.call("crowdFunding/intro").getAsString().replace("<br>", "\n");
        Mall.waitFor(() -> text.equals(Mall.text(rules, R.id.crowdfunding_rules_tv)));
    }

    /** A row of my crowdfunding orders opens that order's detail. */
    @Test
    public void crowdfundingOrderRowOpensItsDetail() {
        String[] auth = Mall.apiLogin(SEED);
        // Supports project 1 at the account's address and keeps the new order code.
        String code = Mall.call("crowdFunding/support", Mall.with(auth, "crowd_funding_id", "1",
                "address_id", Mall.addressId(auth))).getAsJsonObject().getAsJsonArray("order_codes").get(0).getAsString();
        // Pays the support order: a password check, then afterPay with 余额 as the pay method, which
        // the detail screen shows later.
        Mall.call("user/checkPassword", Mall.with(auth, "password", MD5.getDigest("123456")));
        Mall.call("crowdFunding/afterPay", Mall.with(auth, "code", code, "pay_method", "余额"));
        String id = "";
        // Finds the list id of the new order by matching order_code; if no row matches, id stays
        // empty.
        for (com.google.gson.JsonElement e : Mall.call("crowdFunding/personal_orders", auth).getAsJsonObject().getAsJsonArray("datas")) {
            id = code.equals(e.getAsJsonObject().get("order_code").getAsString()) ? e.getAsJsonObject().get("id").getAsString() : id;
        }
        // Copied into an effectively final local so the lambda below can use it.
        String orderId = id;
        CrowdfundingMenuActivity menu = openProject(Mall.loginOnMine(SEED));
        Mall.click(menu, R.id.bottom_order_crowdfunding_linear);
        OrderCrowdfundingListActivity list = Mall.follow(menu);
        View rows = list.findViewById(R.id.base_plv);
        // One-element array so the lambda can record the row index; -1 means not found yet.
        int[] at = {-1};
        // Rescans every row on each poll until the order shows up in the loaded list.
        Mall.waitFor(() -> {
            for (int i = 0; i < Mall.adapter(rows).getCount(); i++) {
                if (orderId.equals(((OrderCrowdfundingBean.DataEntity.DatasEntity) Mall.adapter(rows).getItem(i)).getId())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        Mall.click(Mall.row(rows, at[0]));
        CrowdfundingOrderDetailActivity detail = Mall.follow(list);
        Mall.waitFor(() -> "高原有机青稞众筹".equals(Mall.text(detail, R.id.detail_title_tv)));
        assertEquals("支付金额:¥99.0", Mall.text(detail, R.id.detail_pay_money_tv));
        assertEquals("支付方式:余额", Mall.text(detail, R.id.pay_info_tv1));
        assertEquals("张三", Mall.text(detail, R.id.address_name_tv));
        // Splitting all screen text on 备注 with limit -1 gives exactly 2 parts only when 备注 appears
        // once.
        assertEquals(2, Mall.texts(detail.getWindow().getDecorView()).split("备注", -1).length);
    }

    /** The campaign pictures (kept by a refresh) open the campaign detail with its three tabs; pulling up says there is no more. */
    @Test
    public void campaignRowsOpenDetailWithTabs() {
        Mall.login(Mall.start(LoginActivity.class), "13900004430");
        CampaignListActivity campaigns = Mall.start(CampaignListActivity.class);
        PullToRefreshListView list = (PullToRefreshListView) campaigns.findViewById(R.id.base_lv);
        // The list starts with one row per Constant.campaginPic entry.
        assertEquals(Constant.campaginPic.length, Mall.adapter(list).getCount());
        // A refresh event must leave the row count unchanged.
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI"));
        Mall.settle();
        assertEquals(Constant.campaginPic.length, Mall.adapter(list).getCount());
        Mall.click(Mall.row(list, 1));
        CampaignDetailMenuActivity detail = Mall.follow(campaigns);
        ViewPager pager = (ViewPager) detail.findViewById(R.id.container);
        // The detail pager holds three pages, indexed 0 to 2.
        assertEquals(3, pager.getAdapter().getCount());
        // Tab clicks move the pager: third_rl to page 2, then second_rl to page 1.
        Mall.click(detail, R.id.third_rl);
        assertEquals(2, pager.getCurrentItem());
        Mall.click(detail, R.id.second_rl);
        assertEquals(1, pager.getCurrentItem());

        // Pulling up loads nothing more: a toast appears and the row count stays the same.
        Mall.pullUp(list);
        // String.valueOf turns a missing toast into text, so the comparison can run before any
        // toast shows.
        Mall.waitFor(() -> "无更多数据!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(Constant.campaginPic.length, Mall.adapter(list).getCount());
    }

    /** The old address screen's 新增 adds an address as AddAddressActivity does. */
    @Test
    public void addressManageAddsAnAddress() {
        String phone = "13900004440";
        Mall.login(Mall.start(LoginActivity.class), phone);
        AddressActivityManage manage = Mall.start(AddressActivityManage.class);
        Mall.click(manage, R.id.address_new);
        ChangeAddressActivity add = Mall.follow(manage);
        Mall.type(add, R.id.add_name_et, "赵六");
        Mall.type(add, R.id.add_phone_et, phone);
        Mall.type(add, R.id.add_detail_et, "黄山路8号");
        // The region comes from the map screen: its address text must load before confirming, and
        // the result is then fed back to the add screen.
        Mall.click(add, R.id.add_address_rl);
        AddressSelectMapActivity map = Mall.follow(add);
        Mall.waitFor(() -> Mall.text(map, R.id.map_address_tv).length() > 0);
        Mall.click(map, R.id.map_confirm_btn);
        Mall.returnResult(add, map);
        Mall.click(add, R.id.add_confirm_btn);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // Checks the server's address list through a fresh API login for the same phone.
        String row = Mall.call("address/list", Mall.apiLogin(phone)).toString();
        assertTrue(row, row.contains("赵六") && row.contains("黄山路8号"));
    }

    /** The old order detail (order/OrderDetailActivity) shows a paid order from the server. */
    @Test
    public void oldOrderDetailShowsAPaidOrder() {
        String[] auth = Mall.apiLogin(SEED);
        // The order is paid over the API before the screen opens, so the detail shows balance pay.
        String code = Mall.newOrder(auth);
        Mall.payByApi(auth, code);
        Mall.login(Mall.start(LoginActivity.class), SEED);
        OrderDetailActivity detail = Mall.start(OrderDetailActivity.class, new Intent()
                .putExtra(Constant.CONFIG_INTENT_ORDER_ID, Mall.orderId(auth, code)));
        // The order number matching the code means the detail has loaded.
        Mall.waitFor(() -> code.equals(Mall.text(detail, R.id.order_number_tv)));
        assertEquals("余额支付", Mall.text(detail, R.id.pay_type_tv));
        assertEquals("实付款:¥12.50", Mall.text(detail, R.id.pay_info_tv2));
        assertEquals("张三", Mall.text(detail, R.id.address_name_tv));
    }

    /**
     * Home tab first, then the home fragment's index_lable3 entry; returns only after the project
     * name loads, so callers can click the menu's buttons at once.
     */
    private static CrowdfundingMenuActivity openProject(MainActivity main) {
        Mall.click(main, R.id.rl_index);
        Mall.click(main.mFragments.get(0).getView().findViewById(R.id.index_lable3));
        CrowdfundingMenuActivity menu = Mall.follow(main);
        Mall.waitFor(() -> "高原有机青稞众筹".equals(Mall.text(menu, R.id.item_name_tv)));
        return menu;
    }
}
