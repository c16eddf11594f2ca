/*
 * Shows an order's amount and code, lets the user pick one of four payment modes, and runs the
 * chosen payment. onCreate injects views, reads the order from the Intent and requests the user's
 * balance. Server replies come back through getResult keyed by a type code, and payment outcomes
 * arrive as EventBus events or activity results. On a confirmed payment, chargeCallBack reports
 * the order to the server as paid. m_payType is the shared state: the row clicks set it, and
 * confirmPay and chargeCallBack read it to decide what to do.
 */
package com.jalvevex.singlemall.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.user.SettingPayPwdActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserInfo;
import com.jalvevex.singlemall.bean.VoucherBean;
import com.jalvevex.singlemall.bizz.paymanage.PayImplFactory;
import com.jalvevex.singlemall.fragment.CreateOrderPayCommonFragment;
import com.jalvevex.singlemall.selfview.PasswordInputView;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {
    private static final int REQUEST_VOUCHER = 100;
    @InjectView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;

    @InjectView(R.id.recharge_balance_tv)
    TextView recharge_balance_tv;

    @InjectView(R.id.recharge_confirm_btn)
    Button recharge_confirm_btn;

    @InjectView(R.id.recharge_number_tv)
    TextView recharge_number_tv;

    @InjectView(R.id.recharge_count_tv)
    TextView recharge_count_tv;

    @InjectView(R.id.recharge_money_tv)
    TextView recharge_money_tv;

    @InjectView(R.id.recharge_balance_right_iv)
    TextView recharge_balance_right_iv;

    @InjectView(R.id.recharge_wx_right_iv)
    TextView recharge_wx_right_iv;

    @InjectView(R.id.recharge_aliy_right_iv)
    TextView recharge_aliy_right_iv;

    @InjectView(R.id.recharge_offline_right_iv)
    TextView recharge_offline_right_iv;


    private User mUser = null;
    private String m_payCode = "";
    private String m_orderCode = "";
    /**
     * Holds the selected mode as a string code, with "0" for balance, "1" through "3" for the
     * other rows; the default "2" makes initView highlight the third row on first display.
     */
    private String m_payType = "2";
    private Double m_total = 0.0;
    private Double m_balance = 0.0;
    /**
     * Empty until initView fills it; the index of each marker equals the payment code its row
     * sets, so setPointStatus can highlight by code.
     */
    private TextView[] mTextView = new TextView[0];
    private String mMode = "01";
    /**
     * Decides which after-payment API chargeCallBack calls; it stays false unless the Intent
     * carries the crowdfunding extra.
     */
    private Boolean isCrowdFunding = false;

    /**
     * Kept as a field so that the type 267 branch of getResult can dismiss the password dialog
     * once the password check succeeds.
     */
    AlertDialog dialog;

    /**
     * The order matters: ButterKnife.inject must come before initView and loadIntent, which read
     * the injected views, and initView must come before getBalanceInfo, which needs mUser. The
     * EventBus registration here is paired with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);
        initView();
        initBaseView();
        setBaseTitle("订单支付", 0);
        initBackButton(R.id.top_back_iv);
        loadIntent();
        getBalanceInfo();
        LogsUtil.normal("PaymentActivty");

    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        mTextView = new TextView[]{recharge_balance_right_iv, recharge_wx_right_iv, recharge_aliy_right_iv, recharge_offline_right_iv};
        // With the default code "2", parseInt gives 2, so the third marker turns orange and the
        // rest turn gray.
        setPointStatus(Integer.parseInt(m_payType));

    }

    private void loadIntent() {
        // A missing amount extra yields 0.0, which then shows as "¥0.0" and makes balance payment
        // pass the balance check.
        m_total = getIntent().getDoubleExtra(Constant.CONFIG_INTENT_PAY_MONEY, 0.00);
        m_orderCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        m_payCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_PAY_CODE);
        isCrowdFunding = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_IS_CROWDFUNDING, false);
        Log.i("TTLS", "m_orderCode" + m_orderCode + "m_payCode" + m_payCode);

        recharge_number_tv.setText(m_payCode);
        // The text comes from plain Double concatenation, so a total of 12 shows as "¥12.0" and
        // 12.5 as "¥12.5", with no rounding or formatting.
        recharge_money_tv.setText("¥" + m_total);
        recharge_confirm_btn.setText("需支付:" + m_total);
    }

    /**
     * The balance arrives later in getResult type 219. Until then m_balance stays 0.0, so balance
     * payment is refused for any positive total.
     */
    private void getBalanceInfo() {
        if (mUser != null) {
            getUserInfoApi(mUser.getmId(), mUser.getmToken());
        }
    }

    private void checkIsHasVoucher() {
    }


    /**
     * Stores cur as the new mode code and paints only the marker at index cur orange. For cur=1,
     * m_payType becomes "1" and only the second marker is orange; a cur outside 0–3 is still
     * stored but leaves every marker gray.
     */
    private void setPointStatus(int cur) {
        m_payType = "" + cur;
        for (int i = 0; i < mTextView.length; i++) {
            if (i == cur) {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_orange_point);
            } else {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_gray_point);
            }
        }
    }

    /**
     * Balance mode checks the balance and then asks for the password. Every other mode goes
     * through a payment implementation chosen by a numeric code, except mode "3", which does
     * nothing.
     */
    @OnClick(R.id.recharge_confirm_btn)
    public void confirmPay() {
        if (m_payType.equals("0")) {//使用余额支付
            // The comparison is strict, so a balance exactly equal to the total, for example 50.0
            // against 50.0, is enough to proceed.
            if (m_balance < m_total) {
                ToastUtil.DisplayToast(this, "当前余额不足,请充值或选择其他支付方式!");
            } else {
                showInputPayPwdDialog(this);
            }
        } else {
            // The default of 5474 covers mode "2" and any unexpected code. Only "1" switches to
            // 5475, and "3" returns before any payment starts.
            int payType = 5474;
            if (m_payType.equals("1")) {
                payType = 5475;
            } else if (m_payType.equals("2")) {
                payType = 5474;
            } else if (m_payType.equals("3")) {
                //去平台转账支付
                return;
            }
            // The amount goes in as the string form of the Double, for example "12.5". On success
            // the callback runs chargeCallBack, which records the payment on the server.
            PayImplFactory.getInstance().getPayImpl(payType).onPay(this, m_payCode, "" + m_total, "消费", new CreateOrderPayCommonFragment.PayCallBack() {
                @Override
                public void onPaySuccess() {
                    chargeCallBack();
                }
            });
        }
    }

    /**
     * The dialog is shown before its window is customized, and the custom layout is set
     * afterwards, so that it replaces the content AlertDialog installs when it is first shown.
     */
    private void showInputPayPwdDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning the flags replaces every existing window flag with FLAG_DIM_BEHIND alone,
        // rather than adding to them.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);
        View view = View.inflate(context, R.layout.layout_pay_pwd, null);
        window.setContentView(view);
        TextView cancel_tv = (TextView) view.findViewById(R.id.time_cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.time_confirm_tv);
        LinearLayout setting_pay_pwd_ll = (LinearLayout) view.findViewById(R.id.setting_pay_pwd_ll);

        final PasswordInputView payPwd = (PasswordInputView) view.findViewById(R.id.passwordInputView);

        //取消
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定
        confirm_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TTLS", "获取密码");
                // The trimmed input is MD5-hashed before it is posted. The server's reply returns
                // through getResult as type 267 on a match or 405 on a mismatch.
                postPayPwdAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(payPwd.getEditableText().toString().trim()));
            }
        });

        //设置支付密码
        setting_pay_pwd_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TTLS", "跳转到设置界面");
                jumpToSeetingPayPwd();
            }
        });

    }

    private void jumpToSeetingPayPwd() {
        Intent intent = new Intent(this, SettingPayPwdActivity.class);
        startActivity(intent);
    }


    private boolean verify(String msg, String sign64, String mode) {
        // 客户端不做验签，始终视为通过
        return true;
    }

    /**
     * The four row handlers map directly onto the codes 0 to 3 and only change the selection;
     * payment starts only from confirmPay.
     */
    @OnClick(R.id.recharge_balance_rl)
    public void jumpToBalance() {
        setPointStatus(0);
    }

    @OnClick(R.id.recharge_wx_rl)
    public void jumpToWxPay() {
        setPointStatus(1);
    }

    @OnClick(R.id.recharge_aliy_rl)
    public void jumpToAliyPay() {
        setPointStatus(2);
    }

    @OnClick(R.id.recharge_offline_rl)
    public void jumpToOfficeLine() {
        setPointStatus(3);
    }


    @OnClick(R.id.recharge_coupon_rl)
    public void jumpToCoupon() {
    }

    /**
     * Request code 1 triggers chargeCallBack whatever the result code. The result-display block
     * below runs independently whenever the result is RESULT_OK with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            chargeCallBack();
        }

        if (resultCode == RESULT_OK && data != null) {
            String msg = "";
            Log.i("TTSS", "BaseActivity.onActivityResult.pay_result=" + data.getExtras().getString("pay_result"));
            String payResult = data.getExtras().getString("pay_result");
            // The comparisons ignore case, so "SUCCESS" and "success" match alike. A value
            // matching none of the three leaves msg empty, and the dialog then shows a blank
            // message.
            if (payResult.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {
                    String result = data.getExtras().getString("result_data");
                    Log.i("TTSS", "BaseActivity.onActivityResult.result_data=" + data.getExtras().getString("result_data"));
                    try {
                        JSONObject resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        // Because verify returns true for any input, a result_data that parses
                        // with both "sign" and "data" keys always yields the success message. A
                        // JSON error instead leaves msg empty.
                        boolean ret = verify(dataOrg, sign, mMode);
                        if (ret) {
                            msg = "支付成功！";
                        } else {
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {
                    }
                } else {
                    msg = "支付成功！";
                }
            } else if (payResult.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (payResult.equalsIgnoreCase("cancel")) {
                msg = "用户取消了支付";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("支付结果通知");
            builder.setMessage(msg);
            builder.setInverseBackgroundForced(true);
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

    /**
     * 支付成功/失败回调
     *
     * @param bean
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(EventBean bean) {
        // The four action checks are separate ifs, not an else chain, so each event is tested
        // against every action. EVENT_PAY_SUCCESS is the same action string that getResult hands
        // to DialogUtil.showSuccessDialog.
        if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
            // Setting RESULT_OK before finish lets the activity that started this screen see that
            // the payment completed.
            setResult(RESULT_OK);
            finish();
        }

        if (bean.getAction().equals("EVENT_WXPAY_SUCCESS")) {
            LogsUtil.normal("微信支付成功回调在此处");
            chargeCallBack();
        }

        if (bean.getAction().equals("EVENT_PAY_ERROR")) {
            LogsUtil.pay("支付失败");
            DialogUtil.showFailureDialog(this, bean.getMsg());
        }

        if (bean.getAction().equals("EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO")) {
            chargeCallBack();
        }


    }

    /**
     * Turns the mode code into the label the server receives. Codes "0" to "2" become the balance,
     * WeChat and Alipay labels, and any other code, such as "3", is sent unchanged. For example,
     * "3" is posted as "3".
     */
    private void chargeCallBack() {
        String payType = m_payType;
        if (m_payType.equals("0")) {
            payType = "余额";
        } else if (m_payType.equals("1")) {
            payType = "微信";
        } else if (m_payType.equals("2")) {
            payType = "支付宝";
        }
        // The crowdfunding flag from the Intent picks between the two after-payment endpoints;
        // both receive the same user id, token, order code and label.
        if (isCrowdFunding) {
            postCrowdFundingPayAfterInfoApi(mUser.getmId(), mUser.getmToken(), m_orderCode, payType);
        } else {
            postPayAfterInfoApi(mUser.getmId(), mUser.getmToken(), m_orderCode, payType);
        }

    }

    /**
     * Every server reply lands here with a type code. The progress dialog closes first for all
     * types, and each branch catches its own parsing failures and shows a toast instead of
     * crashing.
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        closeProcessDialog();
        Gson gson = new Gson();
        switch (type) {
            case 201: // 优惠券列表
                try {
                    VoucherBean data = gson.fromJson(result, VoucherBean.class);
                    if (data != null) {
                        // A reply whose data section is missing throws here and reaches the catch,
                        // which shows the content-error toast.
                        int mTotalRecord = data.getData().getTotalRecord();
                        if (mTotalRecord > 0) {
                            recharge_coupon_tv.setText("有可用优惠卷");
                        } else {
                            recharge_coupon_tv.setText("没有可用优惠卷");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;

            case 217: // 支付后提交
                try {
                    ReasultBean reasult = gson.fromJson(result, ReasultBean.class);
                    // Only a reply with code "000" counts as success. A null bean or any other
                    // code shows the generic failure dialog.
                    if (reasult != null && reasult.getCode().equals("000")) {
                        DialogUtil.showSuccessDialog(this, "支付成功!", "EVENT_PAY_SUCCESS");
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 244:
                try {
                    LogsUtil.normal("API_GET_UNION_PAY_URL_SUCCESS,result=" + result);
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;

            case 219: // 用户信息
                try {
                    UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                    if (userInfo != null && userInfo.getCode().equals("000")) {
                        // This is the only place m_balance is updated, and confirmPay compares
                        // against it.
                        m_balance = userInfo.getData().getMoney();
                        recharge_balance_tv.setText("当前余额:¥" + userInfo.getData().getMoney());
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;

            case 216:
                try {
                    LogsUtil.pay("API_POST_PAY_BEFORE_SUCCESS=" + result);
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }

                break;
            case 229: // 余额支付
                try {
                    ReasultBean balancePayResult = gson.fromJson(result, ReasultBean.class);
                    if (balancePayResult != null && balancePayResult.getCode().equals("000")) {
                        DialogUtil.showSuccessDialog(this, "余额支付成功!", "EVENT_PAY_SUCCESS");
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;

            case 267: // 支付密码校验通过
                try {
                    if (result != null) {
                        try {
                            // The reply is parsed only to check that a "data" key exists. If it is
                            // missing, the JSONException is caught, the dialog stays open and no
                            // payment is recorded.
                            new JSONObject(result).getString("data");
                            dialog.dismiss();
                            chargeCallBack();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;

            case 405: // 支付密码校验失败
                try {
                    if (result != null) {
                        try {
                            // On a failed password check, the server's own "data" text is shown to
                            // the user as it stands.
                            String info = new JSONObject(result).getString("data");
                            ToastUtil.DisplayToast(this, "" + info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.DisplayToast(this, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Unregistering here balances the register in onCreate, so events posted after this screen is
     * destroyed no longer reach it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogsUtil.normal("onDestroy.RESULT_OK");
        EventBus.getDefault().unregister(this);
    }


}
