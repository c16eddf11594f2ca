/*
 * Reuses the paging list of BillListActivity for the crowdfunding balance bill, replacing only the
 * title, which comes from a string resource, and the AppClient call that fetches each page.
 */
package com.jalvevex.singlemall.activity.recharge;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;

/**
 * 众筹账单
 */
public class CrowdfundingBillListActivity extends BillListActivity {

    @Override
    protected String getBillTitle() {
        return getResources().getText(R.string.crowdfundingbalance_bill).toString();
    }

    @Override
    protected void getBills(User user, int page, int size) {
        AppClient.getCrowdfundingBillList(user.getmId(), user.getmToken(), page, size, this);
    }
}
