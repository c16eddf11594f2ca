/*
 * Shows a user's crowdfunding records in a pull-to-refresh list, fetched ten at a time from the
 * user stored in preferences. Server replies arrive through getResult, keyed by typeId: one fills
 * the adapter, and the others drive a refund flow. A record's action button stores its id in m_id,
 * then either opens the evaluation screen or shows a pay-password dialog. A successful password
 * reply triggers a refund-eligibility request, and an eligible reply opens the drawback screen.
 * Both screens are started with request code 133, and a RESULT_OK return reloads the list from
 * page one.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.activity.user.SettingPayPwdActivity;
import com.jalvevex.singlemall.adpter.OrderCrowdfundingLvAdapter;
import com.jalvevex.singlemall.bean.CrowdfundingIsCanDrawbackBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.OrderCrowdfundingBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.selfview.PasswordInputView;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 众筹记录
 *
 */
public class OrderCrowdfundingListActivity extends BaseActivity {
    @InjectView(R.id.base_plv)
    PullToRefreshListView base_plv;
    private Context mContext;
    /**
     * Stays null until initView reads it from preferences; refresh does nothing while it is null.
     */
    private User mUser = null;
    /**
     * Id of the record whose button was last tapped; the later refund-check and drawback steps
     * read it rather than taking a parameter.
     */
    private String m_id = "";
    /**
     * Page number for the next list request, reset to 1 by refresh and incremented by loadMore.
     */
    private int mPage = 1;
    private int mSize = 1000;
    /**
     * Total record count from the last list reply; loadMore compares it with the adapter count to
     * decide whether another page exists.
     */
    private int mTotalRecord = 0;
    private Boolean isVisible = false;
    private Boolean isSelectAll = false;
    private OrderCrowdfundingLvAdapter orderCrowdfundingLvAdapter;
    /**
     * Shared with the adapter, which receives this list at construction, so adapter
     * clearAll/addAll act on the same backing data.
     */
    private List<OrderCrowdfundingBean.DataEntity.DatasEntity> orderCrowdfundingAllBean = new ArrayList<>();
    private OrderCrowdfundingBean data = null;
    public String crowdfundingId;
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_balance_bill);
        // Injection must come before initAdapter and initLisener, which dereference base_plv.
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        String str = getResources().getText(R.string.crowdfundingbalance_bill).toString();
        setBaseTitle("" + str, 0);
        setTranslucentStatus(R.color.main_bg);
        // Loads mUser before the refresh below, which otherwise would skip the first request.
        initView();
        initAdapter();
        initLisener();
        initBackButton(R.id.top_back_iv);
        refresh();
    }

    private void initLisener() {
        // BOTH enables pull-down (refresh from page 1) and pull-up (next page) on the same list.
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

    private void initAdapter() {
        orderCrowdfundingLvAdapter = new OrderCrowdfundingLvAdapter(this, orderCrowdfundingAllBean);
        base_plv.setAdapter(orderCrowdfundingLvAdapter);
        orderCrowdfundingLvAdapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                // The adapter item at postion is cast to the row bean, so the id comes from the
                // tapped row.
                OrderCrowdfundingBean.DataEntity.DatasEntity bean = (OrderCrowdfundingBean.DataEntity.DatasEntity) orderCrowdfundingLvAdapter.getItem(postion);
                m_id = bean.getId() + "";
                LogsUtil.normal("B.onItemSubViewClick.choice=" + choice);
                // choice 1 starts the refund flow via password check, choice 2 opens evaluation;
                // any other value only updates m_id.
                if (choice == 1) {
                    showInputPayPwdDialog(OrderCrowdfundingListActivity.this);
                } else if (choice == 2) {
                    Intent intent = new Intent(OrderCrowdfundingListActivity.this
                            , CrowdfundingEvaActivity.class);
                    intent.putExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID, bean.getId() + "");
                    startActivityForResult(intent, 133);
                }
            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {

            }
        });
    }

    //传入新的弹出框布局
    private void showInputPayPwdDialog(Context mContext) {
        //创建对话框
        dialog = new AlertDialog.Builder(mContext).create();
        // The custom layout is set after show(), since an AlertDialog builds its own content when
        // shown and would replace anything set earlier.
        dialog.show();
        //得到对话框的窗口
        final Window window = dialog.getWindow();
        //设置窗口位置
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning rather than OR-ing replaces all existing window flags with only the dim-behind
        // flag.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
        //向window中填布局
        View view = View.inflate(mContext, R.layout.layout_pay_pwd, null);
        window.setContentView(view);
        TextView cancel_tv = (TextView) view.findViewById(R.id.time_cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.time_confirm_tv);
        TextView setting_pay_pwd_tv = (TextView) view.findViewById(R.id.setting_pay_pwd_tv);
        LinearLayout setting_pay_pwd_ll = (LinearLayout) view.findViewById(R.id.setting_pay_pwd_ll);
        final PasswordInputView payPwd = (PasswordInputView) view.findViewById(R.id.passwordInputView);


        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拿到输入框里面的密码
                Log.i("TTLS", "获取密码");
                // The trimmed input is hashed with MD5.getDigest before it is sent; the dialog
                // stays open here and is dismissed only by the reply handling in getResult.
                postPayPwdAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(payPwd.getEditableText().toString().trim()));
            }
        });
        setting_pay_pwd_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到设置界面
                Log.i("TTLS", "跳转到设置界面");
                jumpToSeetingPayPwd();
            }
        });
    }

    private void jumpToSeetingPayPwd() {
        Intent intent = new Intent(this, SettingPayPwdActivity.class);
        startActivity(intent);
    }

    private void refresh() {
        if (mUser != null) {
            orderCrowdfundingLvAdapter.clearAll();
            // Page resets to 1 and page size to 10, replacing the initial mSize of 1000, so every
            // later request uses pages of ten.
            mPage = 1;
            mSize = 10;
            getOrderCrowdListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
        }
    }

    private void loadMore() {
        // Example: 10 rows shown and mTotalRecord 25 gives page 2 of size 10; at 30 of 30 the
        // toast appears instead.
        if (orderCrowdfundingLvAdapter.getCount() < mTotalRecord) {
            mPage++;
            getOrderCrowdListApi(mUser.getmId(), mUser.getmToken(), mPage, mSize);
        } else {
            ToastUtil.DisplayToast(this, "无更多数据!");
            // Posting to the view defers onRefreshComplete by 200 ms, so the pull-up indicator is
            // cleared after this listener call has returned.
            base_plv.postDelayed(new Runnable() {

                @Override
                public void run() {
                    base_plv.onRefreshComplete();
                }
            }, 200);
        }
    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.normal("OrderConfirm.requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only an OK result refreshes; a cancelled evaluation or drawback screen leaves the list
        // as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 133:
                    LogsUtil.normal("ShopCarFragment.REQUESTCODE_NORMAL");
                    refresh();
                    break;
                default:
                    break;
            }
        }
    }

    public void onEventMainThread(EventBean event) {
        LogsUtil.normal("OB.ShopCarFragment=" + event.getAction());
    }

    @Override
    public void getResult(String result, int typeId) {
        super.getResult(result, typeId);
        // Runs for every typeId, so the pull indicator stops even when the reply fails to parse.
        base_plv.onRefreshComplete();
        Gson gson = new Gson();
        switch (typeId) {
            case 246:
                try {
                    data = gson.fromJson(result, OrderCrowdfundingBean.class);
                    if (data != null) {
                        // A total of 0 returns before adding rows; since refresh already cleared
                        // the adapter, the list stays empty.
                        mTotalRecord = data.getData().getTotalRecord();
                        if (mTotalRecord == 0) {
                            ToastUtil.DisplayToast(this, "当前无数据~~");
                            return;
                        }
                        // Takes the first row's id, so a reply with a non-zero total but an empty
                        // datas list throws here and lands in the catch below.
                        crowdfundingId = data.getData().getDatas().get(0).getId() + "";
                        orderCrowdfundingLvAdapter.addAll(data.getData().getDatas());
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 267:
                try {
                    if (result != null) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // getString throws JSONException when data is absent or null, which
                            // skips the refund check and leaves the dialog open; only a reply
                            // carrying data proceeds.
                            jb.getString("data");
                            LogsUtil.normal("支付密码正确");
                            // The refund check uses m_id from the tapped row, so that row is the
                            // one checked.
                            postIsCanDrawbackApi(mUser.getmId(), mUser.getmToken(), m_id);
                            dialog.dismiss();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.DisplayToast(this, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 405:
                try {
                    if (result != null) {
                        try {
                            JSONObject jb = new JSONObject(result);
                            // The data string is shown to the user as the toast text as is.
                            String s = jb.getString("data");
                            ToastUtil.DisplayToast(this, s + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.DisplayToast(this, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            case 201:
                try {
                    // This local shadows the data field, so a refund reply never replaces the
                    // stored list reply.
                    CrowdfundingIsCanDrawbackBean data = gson.fromJson(result, CrowdfundingIsCanDrawbackBean.class);
                    // Only code "000" opens the drawback screen; any other code, or a null bean,
                    // shows the parse-error toast.
                    if (data != null && data.getCode().equals("000")) {
                        Intent intent = new Intent(this, OrderCrowdfundingDrawbackActivity.class);
                        intent.putExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID, m_id);
                        // The amount is passed on as a string built from the reply's
                        // zhongchou_money value, along with the same m_id that was checked.
                        intent.putExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_MONEY, data.getData().getZhongchou_money() + "");
                        startActivityForResult(intent, 133);
                    } else {
                        ToastUtil.DisplayToast(this, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering from the default EventBus happens after the superclass teardown.
        EventBus.getDefault().unregister(this);
    }
}
