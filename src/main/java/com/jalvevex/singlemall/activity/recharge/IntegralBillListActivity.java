/*
 * Reuses the paging list of BillListActivity for the 积分账单, overriding only the fixed title and the
 * AppClient call that fetches each page.
 */
package com.jalvevex.singlemall.activity.recharge;

import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;

/**
 * 积分账单
 */
public class IntegralBillListActivity extends BillListActivity {

    @Override
    protected String getBillTitle() {
        return "积分账单";
    }

    @Override
    protected void getBills(User user, int page, int size) {
        AppClient.getIntegralBillListApi(user.getmId(), user.getmToken(), page, size, this);
    }
}
