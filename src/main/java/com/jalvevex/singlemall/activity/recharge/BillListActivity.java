/*
 * Shows the signed-in user's balance bill as a pull-to-refresh list, ten rows per page. onCreate
 * binds the views, loads the stored user and starts with refresh(). Pulling down calls refresh()
 * again and pulling up calls loadMore(), and both send their request through getBills. Subclasses
 * override getBills to change the endpoint and getBillTitle to change the heading. Each reply
 * lands in getResult, which stores the total record count and appends the page to the adapter, and
 * loadMore compares the adapter's count with that total to decide whether another page exists.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.adpter.BillLvAdapter;
import com.jalvevex.singlemall.bean.BillBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 余额账单
 */
public class BillListActivity extends BaseActivity {
    @InjectView(R.id.base_plv)
    PullToRefreshListView base_plv;
    private User mUser = null;
    private int mPage = 1;
    private int mSize = 10;
    private int mTotalRecord = 0;
    private BillLvAdapter billLvAdapter;
    private List<BillBean.DataEntity.DatasEntity> billBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_balance_bill);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        setBaseTitle(getBillTitle(), 0);
        initBackButton(R.id.top_back_iv);
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        billLvAdapter = new BillLvAdapter(this, billBeans);
        base_plv.setAdapter(billLvAdapter);
        initLisener();
        refresh();
    }

    protected String getBillTitle() {
        return "余额账单";
    }

    protected void getBills(User user, int page, int size) {
        AppClient.getBillList(user.getmId(), user.getmToken(), page, size, this);
    }

    private void initLisener() {
        base_plv.setMode(PullToRefreshBase.Mode.BOTH);
        base_plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore();
            }
        });
    }

    private void refresh() {
        // Without a stored user no request is sent, so the list stays empty.
        if (mUser != null) {
            billLvAdapter.clearAll();
            mPage = 1;
            getBills(mUser, mPage, mSize);
        }
    }

    private void loadMore() {
        // Example: with 25 records in total and 20 rows shown, mPage goes from 2 to 3 and page 3
        // is requested; with 25 shown, no request goes out.
        if (billLvAdapter.getCount() < mTotalRecord) {
            mPage++;
            getBills(mUser, mPage, mSize);
        } else {
            ToastUtil.DisplayToast(this, "无更多数据!");
            // No reply will end the pull in this branch, so the spinner is stopped by hand after
            // 200 ms.
            base_plv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            }, 200);
        }
    }

    @Override
    public void getResult(String result, int typeId) {
        super.getResult(result, typeId);
        base_plv.onRefreshComplete();
        try {
            if (typeId == 201) {
                BillBean data = new Gson().fromJson(result, BillBean.class);
                if (data != null) {
                    mTotalRecord = data.getData().getTotalRecord();
                    // A zero total returns before addAll, so the toast shows and the list that
                    // refresh() cleared stays empty.
                    if (mTotalRecord == 0) {
                        ToastUtil.DisplayToast(this, "当前无数据~~");
                        return;
                    }
                    billLvAdapter.addAll(data.getData().getDatas());
                }
            } else if (typeId == 405) {
                // A type-405 reply carries its message as the string under data, and that string
                // is shown as is.
                ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
            }
        } catch (Exception e) {
            ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
            e.printStackTrace();
        }
    }
}
