/*
 * Shows the user's balance, awards and team size above a three-tab pager of member lists, and
 * handles the balance, recharge, transfer, withdraw and back actions. onCreate binds views,
 * registers with EventBus, reads the stored user, requests the user's info and then builds the
 * pager. Network replies come back through getResult, which branches on the request type: 224
 * fills the header and posts EVENT_REFRESH_AWARDS_DETAIL_INFO, 275 picks the withdraw step from a
 * review status, and 405 opens the withdraw screen. A successful return from the transfer screen
 * reloads the header and sets isBackRefresh, which makes leaving report result 145 to the caller.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.CertificationStatusBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserInfo;
import com.jalvevex.singlemall.selfview.PagerSlidingTabStrip;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MembershipGradeActivity extends BaseFragmentActivity {
    @InjectView(R.id.account_my_balance)
    TextView account_my_balance;
    @InjectView(R.id.account_my_awards)
    TextView account_my_awards;
    @InjectView(R.id.team_number_tv)
    TextView team_number_tv;
    private LevelAFragment afrag;
    private LevelBFragment bfrag;
    private LevelCFragment cfrag;
    private ViewPager pager;
    private PagerSlidingTabStrip tabs;
    private List<Fragment> mChild;

    /**
     * Tab titles; their order matches mChild, and the pager's page count is this array's length,
     * so both must have three entries.
     */
    private String[] TOP_TAB = {"一级成员", "二级成员","三级成员"};

    private String money = "";

    private User mUser;

    /**
     * Set once a transfer returns RESULT_OK; makes back navigation report result 145 so the
     * previous screen can refresh.
     */
    boolean isBackRefresh = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mine_account);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);

        initBaseView();
        setBaseTitle(getResources().getText(R.string.mine_blance).toString(), 0);
        setTranslucentStatus(R.color.main_bg);

        initView();
        loadData();
        initPagerSlide();

    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }

    /**
     * Skipped when no user is stored, leaving the header texts as laid out.
     */
    private void loadData() {
        if (null != mUser) {
            getUserBaseInfoApi(mUser.getmId(), mUser.getmToken());
        }
    }

    private void initPagerSlide() {
        tabs = (PagerSlidingTabStrip) findViewById(R.id.myrecommend_tabs);
        pager = (ViewPager) findViewById(R.id.myrecommend_pager);

        // The three fragments are created here and handed to the pager in this order, matching the
        // tab titles.
        afrag = new LevelAFragment();
        bfrag = new LevelBFragment();
        cfrag = new LevelCFragment();

        mChild = new ArrayList<Fragment>();
        if (mChild != null)
            mChild.clear();

        mChild.add(afrag);
        mChild.add(bfrag);
        mChild.add(cfrag);


        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TOP_TAB.length;
            }

            @Override
            public Fragment getItem(int pos) {// 显示第几个界面
                return mChild.get(pos);
            }

            @Override
            public CharSequence getPageTitle(int pos) {// 设置名称
                return TOP_TAB[pos];
            }
        });
        // With three pages, a limit of 2 keeps every page's fragment alive whichever tab is shown;
        // the fragments still reload when FragmentPagerAdapter marks them visible through
        // setUserVisibleHint.
        pager.setOffscreenPageLimit(2);
        pager.setCurrentItem(0);
        tabs.setViewPager(pager);

    }

    public void onEventMainThread(EventBean event) {
        if (event.getAction().equals("EVENT_REFRESH_RECHARGE")) {
        }
    }

    /**
     * view Click Event
     */
    @OnClick(R.id.balance_rl)
    public void jumpToBalanceClick() {
        // Each click handler first checks login, and does nothing more if the check fails.
        if (checkLogin(this)) {
            Intent intent = new Intent(this, BillListActivity.class);
            // The money field is passed along as an extra under CONFIG_INTENT_USER_RECHARGE_MONEY.
            intent.putExtra(Constant.CONFIG_INTENT_USER_RECHARGE_MONEY, money);
            startActivity(intent);
        }
    }

    @OnClick(R.id.recharge_rl)
    public void jumpToRechargeClick() {
        if (checkLogin(this)) {
            Intent intent = new Intent(this, RechargeActivity.class);
            intent.putExtra(Constant.CONFIG_INTENT_USER_RECHARGE_MONEY, money);
            startActivity(intent);
        }
    }

    @OnClick(R.id.transfer_accounts_rl)
    public void jumpToTransferAccountClick() {
        if (checkLogin(this)) {
            Intent intent = new Intent(this, TransferAccountsActivity.class);
            // 转账界面请求码
            startActivityForResult(intent, 133);
        }
    }

    @OnClick(R.id.withdraw_cash_rl)
    public void jumpToWithCashClick() {
        if (checkLogin(this)) {
            //状态为待审核时不进入提现界面
            postWithDrawStatusApi(mUser.getmId(), mUser.getmToken());

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.normal("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Both conditions are needed; cancelling the transfer screen or other requests changes
        // nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 133) {
            isBackRefresh = true;
            loadData();
        }
    }


    @OnClick(R.id.top_back_iv)
    public void topBack() {
        // When a transfer succeeded, result 145 is set before closing so the caller can refresh.
        if (isBackRefresh) {
            // 通知上一界面刷新
            setResult(145);
            finish();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key behaves like topBack; without a successful transfer it falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isBackRefresh) {
            setResult(145);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Every reply type is logged here before the type checks.
        Log.i("TTLL", "提现返回数据result" + result + "type" + type);
        // 用户基本信息
        if (type == 224) {
            try {
                Gson gson = new Gson();
                UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                if (userInfo != null) {

                    updateView(userInfo.getData());
                    // Posted after the header update; LevelBFragment only logs this action.
                    EventBus.getDefault().post(new EventBean("EVENT_REFRESH_AWARDS_DETAIL_INFO"));
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        // 提现审核状态
        if (type == 275) {
            try {
                Gson gson = new Gson();
                CertificationStatusBean bean = gson.fromJson(result, CertificationStatusBean.class);
                // A null bean shows nothing and opens nothing.
                if (bean != null) {

                    // A null data object throws and is caught below, with the content toast.
                    String auth_status = bean.getData().getStatus();

                    String reason = bean.getData().getReason();
                    // Pending review shows a dialog with the reason, approved opens
                    // WithDrawActivity, rejected shows the withdraw dialog with the reason, and
                    // any other status also opens WithDrawActivity.
                    if ("待审核".equals(auth_status)) {
                        DialogUtil.showCertificationSuccessDialog(this, reason);
                    } else if ("审核通过".equals(auth_status)) {
                        Intent intent = new Intent(this, WithDrawActivity.class);
                        startActivity(intent);
                    } else if ("审核不通过".equals(auth_status)) {
                        DialogUtil.showWithdrawDialog(this, reason);
                    } else {
                        Intent intent = new Intent(this, WithDrawActivity.class);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        // Type 405 needs a non-null reply; otherwise the parse-error toast is shown.
        if (type == 405) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws JSONException when the data key is missing, so
                    // WithDrawActivity opens only when the reply has a data entry.
                    jsonObject.getString("data");
                    Intent intent = new Intent(this, WithDrawActivity.class);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                ToastUtil.DisplayToast(this, "数据解析异常!");
            }

        }
    }

    /**
     * Units are appended as text, for example money 12.5 shows as "12.5元" and team_persons 3 as
     * "3人".
     */
    private void updateView(UserInfo.DataEntity data) {
        account_my_balance.setText(data.getMoney() + "元");
        account_my_awards.setText(data.getAwards() + "元");
        team_number_tv.setText(data.getTeam_persons()+"人");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
