/*
 * Lists the user's vouchers page by page in a pull-to-refresh list of raw JSONObject rows. refresh
 * restarts at page 1, and loadMore asks for further pages while fewer rows have been received than
 * the server's totalRecord. In selection mode, getResult drops rows whose need_money exceeds
 * mOrderMoney, and each row's click calls selectVoucher, which packs the voucher into the result
 * intent and finishes.
 */
package com.jalvevex.singlemall.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的优惠券. 订单页以 VOUCHER_EXTRA=1 和订单金额 VOUCHER_MONEY 打开时, 只列出满足金额的优惠券,
 * 点击后以结果码 137 返回 优惠券 id, 面值, 使用门槛.
 */
public class MyVoucherActivity extends BaseActivity {

    /**
     * Passed to setResult in place of RESULT_OK, so the caller has to check for 137.
     */
    private static final int RESULT_VOUCHER = 137;

    private PullToRefreshListView base_plv;
    private View base_noorder_linear;
    private User mUser;
    private int mPage = 1;
    private int mSize = 10;
    private int mTotalRecord = 0;
    /**
     * Counts rows received from the server, apart from voucherList.size(), because rows dropped by
     * the filter are not in the list but still count toward totalRecord.
     */
    private int mReceived = 0; // 已收到的条数 (选择时只显示可用的)
    private boolean isSelect = false; // 是否从订单页选择优惠券
    private double mOrderMoney = 0.0; // 订单金额
    private VoucherAdapter adapter;
    private List<JSONObject> voucherList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_voucher);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_voucher), 0);
        // Any VOUCHER_EXTRA other than 1, including none, leaves the screen in plain browsing mode
        // with mOrderMoney at 0.0.
        isSelect = getIntent().getIntExtra(IntentBundleKey.VOUCHER_EXTRA, 0) == 1;
        // doubleValue widens a float exactly, so 99.9f becomes 99.90000152587890625, and the
        // threshold check in getResult uses that value.
        if (isSelect) {
            // 订单页传入 Double, RechargeActivity2 传入 float
            mOrderMoney = ((Number) getIntent().getExtras().get(IntentBundleKey.VOUCHER_MONEY)).doubleValue();
        }
        LogsUtil.normal("MyVoucher.isSelect=" + isSelect + ",money=" + mOrderMoney);
        base_plv = (PullToRefreshListView) findViewById(R.id.base_plv);
        base_noorder_linear = findViewById(R.id.base_noorder_linear);
        adapter = new VoucherAdapter(this);
        base_plv.setAdapter(adapter);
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
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        refresh();
    }

    private void refresh() {
        voucherList.clear();
        adapter.notifyDataSetChanged();
        mPage = 1;
        // mReceived is reset along with the page so the loadMore check starts over for the new
        // list.
        mReceived = 0;
        getVoucherListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
    }

    private void loadMore() {
        // Example: in selection mode page 1 returns 10 rows and 4 pass the filter; voucherList
        // holds 4 but mReceived is 10, so with totalRecord 10 no further page is requested.
        if (mReceived < mTotalRecord) {
            mPage++;
            getVoucherListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
        } else {
            ToastUtil.DisplayToast(this, "无更多数据!");
            // No request goes out here, so the pull indicator is ended after 200 ms instead of in
            // getResult.
            base_plv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            }, 200);
        }
    }

    /**
     * 选中优惠券, 返回订单页
     */
    private void selectVoucher(JSONObject bean) {
        Intent intent = new Intent();
        // The voucher id goes back under VOUCHER_EXTRA, the same key that carried the selection
        // flag in.
        intent.putExtra(IntentBundleKey.VOUCHER_EXTRA, bean.optInt("id"));
        // A missing money or need_money field comes back as 0.0 because of the optDouble defaults.
        intent.putExtra(IntentBundleKey.VOUCHER_MONEY, bean.optDouble("money", 0.0));
        intent.putExtra(IntentBundleKey.VOUCHER_NEEDED, bean.optDouble("need_money", 0.0));
        setResult(RESULT_VOUCHER, intent);
        finish();
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The indicator is ended for every reply type, so an error or unrelated reply still stops
        // the spinner.
        base_plv.onRefreshComplete();
        try {
            if (type == 201) {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                mTotalRecord = data.optInt("totalRecord");
                JSONArray datas = data.optJSONArray("datas");
                for (int i = 0; datas != null && i < datas.length(); i++) {
                    JSONObject bean = datas.getJSONObject(i);
                    // Counted before the filter, so rows hidden by the threshold still advance the
                    // paging count.
                    mReceived++;
                    // 选择时只列出订单金额达到使用门槛的优惠券
                    if (!isSelect || bean.optDouble("need_money", 0.0) <= mOrderMoney) {
                        // Example: with mOrderMoney 100, a row with need_money 100 is kept because
                        // the check uses <=, and one with 120 is skipped; a row without need_money
                        // counts as 0 and is kept.
                        voucherList.add(bean);
                    }
                }
                adapter.notifyDataSetChanged();
                // In selection mode the empty view can show even when vouchers were received, if
                // none meet the threshold.
                base_noorder_linear.setVisibility(voucherList.size() == 0 ? View.VISIBLE : View.GONE);
            } else if (type == 405) {
                ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
            }
        } catch (Exception e) {
            ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 优惠券列表: 面值, 满X减Y, 有效期
     */
    private class VoucherAdapter extends BaseAdapter {
        private Context mContext;

        VoucherAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return voucherList.size();
        }

        @Override
        public Object getItem(int position) {
            return voucherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_my_voucher, null);
            }
            final JSONObject bean = voucherList.get(position);
            ((TextView) convertView.findViewById(R.id.item_voucher_money_tv)).setText("¥" + bean.optString("money"));
            ((TextView) convertView.findViewById(R.id.item_voucher_need_tv)).setText(String.format("满%1$s减%2$s", bean.optString("need_money"), bean.optString("money")));
            ((TextView) convertView.findViewById(R.id.item_voucher_time_tv)).setText("有效期至:" + bean.optString("end_time"));
            // Rows are clickable only in selection mode; isSelect is set only in onCreate, so it
            // never changes while the list is shown.
            if (isSelect) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectVoucher(bean);
                    }
                });
            }
            return convertView;
        }
    }
}
