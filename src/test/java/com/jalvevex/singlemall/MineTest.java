/*
 * Exercises the Mine tab of MainActivity, the screens its rows open, and the company news tab,
 * against the server Mall resets before each test. loginFromMine fills the shared fields main and
 * mine, so open and auth work only after it has run. auth reads the stored user to build
 * credential pairs for direct API calls, and the tests compare those answers with what the screens
 * show. rows and row render each adapter position afresh to search list texts, and
 * confirmLatestDialog presses OK on the newest dialog.
 */
package com.jalvevex.singlemall;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.activity.mine.MyCollectActivity;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.activity.mine.PersonDataActivity;
import com.jalvevex.singlemall.activity.mine.RecommendSharedActivity;
import com.jalvevex.singlemall.activity.more.MoreActivity;
import com.jalvevex.singlemall.activity.other.CompanyInfoDetailActivity;
import com.jalvevex.singlemall.activity.suggest.MySuggestMenuActivity;
import com.jalvevex.singlemall.activity.user.LoginActivity;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab and the screens it opens, and company news. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Set by loginFromMine or by a test itself; open, auth and the Mine-tab lookups read it.
     */
    private MainActivity main;
    /**
     * Root view of the Mine fragment, read only after the Mine tab has been tapped.
     */
    private View mine;

    @Before
    public void setUp() {
        Mall.reset();
    }

    /** Starts the app, opens Mine and logs in there with the SMS code. */
    private void loginFromMine(String phone) {
        main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_my);
        // Index 3 is the fragment behind the rl_my tab, read after the click so its view exists.
        mine = main.mFragments.get(3).getView();
        Mall.click(mine.findViewById(R.id.mineloginTv));
        LoginActivity login = Mall.follow(main);
        Mall.login(login, phone);
        // Hands the login screen's result back to main, after which the Mine header must leave its
        // "立即登录" prompt.
        Mall.returnResult(main, login);
        Mall.waitFor(() -> !"立即登录".equals(Mall.text(main, R.id.mineloginTv)));
    }

    /**
     * Taps a Mine row and returns the activity that tap started, typed as the caller assigns it.
     */
    private <T extends android.app.Activity> T open(int id) {
        Mall.click(mine.findViewById(id));
        return Mall.follow(main);
    }

    private String[] auth() {
        // Reads the user saved at login; the four strings are name, value pairs, passed to
        // Mall.call after the path like its other arguments.
        User user = SharePreferenceUtils.getInstance(main).getUser();
        return new String[]{"lt-id", user.getmId(), "lt-token", user.getmToken()};
    }

    /** Texts of each row of a pull-to-refresh list, one string per row. */
    private static String rows(PullToRefreshListView plv) {
        ListView lv = plv.getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        // Rows are joined with '\n' and a row's own line breaks become spaces, so contains can
        // search the whole list and the voucher test can count a marker across rows.
        for (int i = 0; i < adapter.getCount(); i++) {
            sb.append(Mall.texts(adapter.getView(i, null, lv)).replace('\n', ' ')).append('\n');
        }
        return sb.toString();
    }

    private static View row(PullToRefreshListView plv, String text) {
        ListView lv = plv.getRefreshableView();
        // Builds a fresh view for each position, with no view to reuse, and returns the first
        // whose texts contain text; a miss fails with an AssertionError.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (Mall.texts(v).contains(text)) {
                return v;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void confirmLatestDialog() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settling after the click lets the work the button started run before the caller checks
        // its effect.
        Mall.settle();
    }

    @Test
    public void mineShowsTheServersAccountSummary() {
        loginFromMine("13800000001");
        String[] a = auth();
        JsonObject info = Mall.call("user/personInfo", a[0], a[1], a[2], a[3]).getAsJsonObject();
        // "用户身份" is the text shown before the server's data arrives, so waiting for it to change
        // means the summary has loaded.
        Mall.waitFor(() -> !"用户身份".equals(Mall.text(main, R.id.mine_identityTv)));
        assertEquals(info.get("nickname").getAsString(), Mall.text(main, R.id.mineloginTv));
        // Amounts are compared as numbers with a 0.001 margin, so differing decimal formats on
        // screen and server still match.
        assertEquals(info.get("money").getAsDouble(), Double.parseDouble(Mall.text(main, R.id.mine_balance_amount)), 0.001);
        assertEquals(info.get("voucherNum").getAsString(), Mall.text(main, R.id.mine_coupon_amount));
        assertEquals(info.get("login_status").getAsString(), Mall.text(main, R.id.mine_identityTv));
        // substring(1) drops the one leading character the screen puts before these two amounts.
        assertEquals(info.get("zhongchou_money").getAsDouble(),
                Double.parseDouble(Mall.text(main, R.id.crowdfunding_balance_tv).substring(1)), 0.001);
        assertEquals(info.get("bonus_points").getAsDouble(),
                Double.parseDouble(Mall.text(main, R.id.integral_number_tv).substring(1)), 0.001);
    }

    @Test
    public void loggedOutMineAsksForLoginAndMessagesAreComingSoon() {
        main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_my);
        mine = main.mFragments.get(3).getView();
        assertEquals("0", Mall.text(main, R.id.mine_balance_amount));
        // Clears earlier starts so the null check below sees only what the collect tap started: a
        // login dialog, and no new screen.
        shadowOf(main).clearNextStartedActivities();
        Mall.click(mine.findViewById(R.id.rl_mine5_collect));
        assertEquals("您还未登录,请先登录!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Mall.click(mine.findViewById(R.id.top_right_rl));
        assertEquals("敬请期待消息提示", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedNicknameShowsOnMine() {
        loginFromMine("13900001011");
        PersonDataActivity person = open(R.id.imageView);
        assertEquals("13900001011", Mall.text(person, R.id.phone_tv));
        Mall.click(person, R.id.nickname_rl);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("小明");
        // The dialog's view is an EditText; pressing OK submits the typed name.
        confirmLatestDialog();
        // the cart tab, reloading on the same refresh event, may toast after it
        assertTrue(ShadowToast.showedToast("昵称修改成功"));
        Mall.waitFor(() -> "小明".equals(Mall.text(main, R.id.mineloginTv)));
    }

    @Test
    public void moreShowsProblemsOffersUpdateAndLogsOut() {
        loginFromMine("13900001012");
        String[] a = auth();
        MoreActivity more = open(R.id.rl_mine7_more);
        Mall.click(more, R.id.common_problem_rl);
        assertEquals("常见问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Mall.click(more, R.id.update_rl);
        assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Mall.click(more, R.id.logout_btn);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        Mall.waitFor(() -> "立即登录".equals(Mall.text(main, R.id.mineloginTv)));
        try {
            // The whole auth array goes in as varargs; after logout the call must fail with an
            // AssertionError whose message contains "002".
            Mall.call("user/personInfo", a);
            fail("the token still works after logout");
        } catch (AssertionError e) {
            assertTrue(e.getMessage().contains("002"));
        }
    }

    @Test
    public void removedFavouriteIsGone() {
        loginFromMine("13900001013");
        String[] a = auth();
        // Two favourites are added through the API, one to delete and one that must remain.
        Mall.call("goods/addMyFavourites", a[0], a[1], a[2], a[3], "goods_id", "1");
        Mall.call("goods/addMyFavourites", a[0], a[1], a[2], a[3], "goods_id", "4");
        MyCollectActivity collect = open(R.id.rl_mine5_collect);
        PullToRefreshListView plv = (PullToRefreshListView) collect.findViewById(R.id.base_plv);
        Mall.waitFor(() -> rows(plv).contains("苹果") && rows(plv).contains("西兰花"));
        // Delete on the 苹果 row opens a confirm dialog; the row goes only after OK.
        Mall.click(row(plv, "苹果").findViewById(R.id.item_collect_delete_tv));
        confirmLatestDialog();
        Mall.waitFor(() -> !rows(plv).contains("苹果"));
        assertTrue(rows(plv).contains("西兰花"));
    }

    @Test
    public void voucherListMatchesTheCountOnMine() {
        loginFromMine("13800000001");
        // Waits until the count has changed from "0.00", then reads it as an integer.
        Mall.waitFor(() -> !Mall.text(main, R.id.mine_coupon_amount).equals("0.00"));
        int count = Integer.parseInt(Mall.text(main, R.id.mine_coupon_amount));
        MyVoucherActivity vouchers = open(R.id.mine_coupon_linear);
        PullToRefreshListView plv = (PullToRefreshListView) vouchers.findViewById(R.id.base_plv);
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts every "满";
        // "满10 满20\n" gives 3 pieces, so 2 vouchers.
        Mall.waitFor(() -> rows(plv).split("满", -1).length - 1 == count);
    }

    @Test
    public void feedbackIsCheckedThenAccepted() {
        loginFromMine("13900001014");
        MySuggestMenuActivity suggest = open(R.id.rl_mine6_feedback);
        // Empty text only toasts and keeps the screen open; filled text finishes it before the
        // thank-you toast.
        Mall.click(suggest, R.id.suggest_submitBtn);
        assertEquals("请填写内容!", ShadowToast.getTextOfLatestToast());
        Mall.type(suggest, R.id.suggest_contentEt, "希望多上新鲜水果");
        Mall.click(suggest, R.id.suggest_submitBtn);
        Mall.waitFor(suggest::isFinishing);
        assertEquals("提交成功,感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareShowsLinkAndRewardAndOpensTheShareSheet() {
        loginFromMine("13900001015");
        RecommendSharedActivity share = open(R.id.rl_mine2_recommendshare);
        // The link carries the logged-in phone, so it must match the phone given to loginFromMine.
        String link = Mall.server().getBaseUrl() + "share?recommend=13900001015";
        Mall.waitFor(() -> Mall.text(share, R.id.recommend_reward_tv).startsWith("¥"));
        assertEquals(link, Mall.text(share, R.id.recommend_link_tv));
        // A fresh account has earned nothing, so the amount after the leading "¥" is 0.
        assertEquals(0.0, Double.parseDouble(Mall.text(share, R.id.recommend_reward_tv).substring(1)), 0.001);
        Mall.click(share, R.id.recommend_share_btn);
        // The share button starts a chooser wrapping an ACTION_SEND intent whose text is the same
        // link.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void newsTabAsksForLoginThenListsAndOpensNews() {
        main = Mall.start(MainActivity.class);
        Mall.click(main, R.id.rl_business);
        // Index 1 is the fragment behind the rl_business tab.
        View news = main.mFragments.get(1).getView();
        PullToRefreshListView plv = (PullToRefreshListView) news.findViewById(R.id.base_plv);
        // Logged out, the news list is hidden and a login link is shown instead.
        assertFalse(plv.getVisibility() == View.VISIBLE);
        Mall.click(news.findViewById(R.id.base_login_tv));
        LoginActivity login = Mall.follow(main);
        Mall.login(login, "13900001016");
        Mall.returnResult(main, login);
        // After login the list loads both items, and tapping one opens its detail with the full
        // content.
        Mall.waitFor(() -> rows(plv).contains("商城春季促销活动通知") && rows(plv).contains("公司新仓储中心投入使用"));
        Mall.click(row(plv, "公司新仓储中心投入使用"));
        CompanyInfoDetailActivity detail = Mall.follow(main);
        Mall.waitFor(() -> "公司新仓储中心投入使用".equals(Mall.text(detail, R.id.company_detail_title_tv)));
        assertTrue(Mall.text(detail, R.id.company_detail_content_tv).contains("次日达"));
    }
}
