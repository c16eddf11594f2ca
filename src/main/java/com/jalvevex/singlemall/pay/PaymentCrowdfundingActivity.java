/*
 * Runs the pay step for one order. It reads the amount, order code and pay code from the starting
 * intent, loads the user's balance and crowdfunding balance, and lets the user pick one of four
 * pay methods, each shown as a dot. Confirming an unlocked order first requests a lock, unless the
 * countdown has ended. Replies handled in getResult by type code then drive the next step: the
 * lock reply (276) calls goToPayment, the balance-password reply (267) records the payment, and a
 * successful record (217) requests an unlock whose reply (277) closes the screen. The crowdfunding
 * option pays half the total once, and the other half must then go through another method.
 */
package com.jalvevex.singlemall.pay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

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

public class PaymentCrowdfundingActivity extends BaseActivity {
    @InjectView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;
    @InjectView(R.id.recharge_balance_tv)
    TextView recharge_balance_tv;
    @InjectView(R.id.recharge_offline_tv)
    TextView recharge_offline_tv;
    @InjectView(R.id.recharge_confirm_btn)
    Button recharge_confirm_btn;
    @InjectView(R.id.recharge_number_tv)
    TextView recharge_number_tv;
    @InjectView(R.id.recharge_count_tv)
    TextView recharge_count_tv;
    @InjectView(R.id.recharge_money_tv)
    TextView recharge_money_tv;
    /**
     * These four TextViews act as selection dots rather than text. setPointStatus colors them by
     * index through mTextView.
     */
    @InjectView(R.id.recharge_balance_right_iv)
    TextView recharge_balance_right_iv;
    @InjectView(R.id.recharge_wx_right_iv)
    TextView recharge_wx_right_iv;
    @InjectView(R.id.recharge_aliy_right_iv)
    TextView recharge_aliy_right_iv;

    @InjectView(R.id.recharge_offline_right_iv)
    TextView recharge_offline_right_iv;
    @InjectView(R.id.recharge_offline_rl)
    RelativeLayout recharge_offline_rl;
    @InjectView(R.id.cv_countdownView)
    CountdownView cv_countdownView;
    @InjectView(R.id.payment_countdom_ll)
    LinearLayout payment_countdom_ll;

    /**
     * Read from preferences in initView. getBalanceInfo skips the request while it is null.
     */
    private User mUser = null;
    private String m_payCode = "";
    private String m_orderCode = "";
    private static final int REQUEST_VOUCHER = 100;
    /**
     * Holds the selected method as a digit string from "0" to "3", matching the mTextView index
     * and the jumpTo* handlers. initView highlights index 2 from this default before any click.
     */
    private String m_payType = "2";
    /**
     * Holds the amount still due. Case 273 halves it once the crowdfunding half is paid, and later
     * charges and the button text use the halved value.
     */
    private Double m_total = 0.00;
    private Double m_balance = 0.00;//余额
    private Double m_crowdfunding_balance = 0.00;//众筹余额

    private boolean isUseCrowdfundingBalanc = false;//是否使用了一半的众筹余额去支付
    private int PWD_TYPE_BALANCE = 1;//余额支付密码
    private int PWD_TYPE_CROWDFUNDING = 2;//众筹余额支付密码
    /**
     * Is 1 while the countdown runs and 2 once it ends. confirmPay will not lock an order once
     * this is 2.
     */
    private int payStatus = 1;//支付的状态
    /**
     * Set only by the lock reply and cleared by the unlock reply. confirmPay, topBack and the back
     * key all branch on it.
     */
    private boolean isLocked = false;//订单是否锁住了

    /**
     * Stays empty until initView fills it, so setPointStatus colors nothing if it is called
     * earlier.
     */
    private TextView[] mTextView = new TextView[0];

    /**
     * Passed to verify together with the signed result data.
     */
    private String mMode = "01";
    /**
     * Set after the crowdfunding password reply, so goToPayment refuses a second crowdfunding
     * charge for this screen.
     */
    private Boolean isHasUseCrowdFundingPay = false;//众筹余额支付只能使用一次
    boolean isFromOrder;

    @Override
    protected void onCreate(Bundle arg0) {
        // Order matters here. inject must follow setContentView so the ids resolve. initView must
        // run before getBalanceInfo because it loads mUser. loadIntent writes into views that were
        // injected above. The EventBus registration is undone in onDestroy.
        super.onCreate(arg0);
        setContentView(R.layout.activity_crowdfunding_payment);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        setTranslucentStatus(R.color.main_bg);
        initView();
        initBaseView();
        setBaseTitle("订单支付", 0);
        loadIntent();
        getBalanceInfo();
    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(PaymentCrowdfundingActivity.this).getUser();
        // This array order fixes the index mapping: 0 is balance, 1 wx, 2 aliy and 3 offline, the
        // same numbers the click handlers pass.
        mTextView = new TextView[] {recharge_balance_right_iv, recharge_wx_right_iv, recharge_aliy_right_iv, recharge_offline_right_iv};
        setPointStatus(Integer.parseInt(m_payType));
    }

    private void loadIntent() {
        // A missing amount extra reads as 0.0.
        m_total = getIntent().getDoubleExtra(Constant.CONFIG_INTENT_PAY_MONEY, 0.0);
        m_orderCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        m_payCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_PAY_CODE);
        isFromOrder = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER,false);
        if(isFromOrder){
            payment_countdom_ll.setVisibility(View.VISIBLE);
        }else{
            payment_countdom_ll.setVisibility(View.INVISIBLE);
        }
        // The extra is in seconds and the view takes milliseconds, so 90 becomes 90000. The timer
        // starts even when its container is hidden.
        long countdown_time = getIntent().getLongExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME, 0);
        Log.i("TTLS","PaymentCrowdfundingActivity剩余时间"+countdown_time);
        cv_countdownView.start(countdown_time * 1000);
        cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                LogsUtil.normal("倒计时结束");
                // After this, confirmPay on an unlocked order only shows the expired toast, but an
                // order that is already locked can still be paid.
                payStatus = 2;
            }
        });
        String is_fanxian = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_IS_FANXIAN);
        //返现订单隐藏直营支付方式
        if("是".equals(is_fanxian)){
            recharge_offline_rl.setVisibility(View.INVISIBLE);
        }
        Log.i("TTLS", "m_orderCode" + m_orderCode + "m_payCode" + m_payCode);
        recharge_number_tv.setText(m_payCode);
        // Concatenating a Double prints its default form, so 12.5 shows as ¥12.5 and 10 as ¥10.0.
        recharge_money_tv.setText("¥" + m_total);
        recharge_confirm_btn.setText("需支付:" + m_total);
    }

    /**
     * 获取余额，众筹余额
     */
    private void getBalanceInfo() {
        // With no stored user, both balances stay at 0.00. The balance option then passes only for
        // a total of 0, and the crowdfunding option only when half the total is 0.
        if (mUser != null) {
            getUserInfoApi(mUser.getmId(), mUser.getmToken());
        }
    }

    private void checkIsHasVoucher() {
    }

    private void setPointStatus(int cur) {
        // Stores the index as the selected method and highlights only that dot. An index outside 0
        // to 3 is still stored but leaves every dot gray.
        m_payType = "" + cur;
        for (int i = 0; i < mTextView.length; i++) {
            if (i == cur) {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_orange_point);
            } else {
                mTextView[i].setBackgroundResource(R.drawable.shape_stroke_circle_gray_point);
            }
        }
    }

    @OnClick(R.id.recharge_confirm_btn)
    public void confirmPay() {
        // There are three paths. An unlocked order that has not expired is locked first, and
        // payment starts from the lock reply. An unlocked expired order is refused. A locked order
        // goes straight to goToPayment, even after expiry.
        Log.i("TTSS", "payStatus是否可支付" + payStatus + "isLocked" + isLocked);
        if (!isLocked && payStatus == 1) {
            //订单未锁住，时间为1：未过期  ，那么需要锁住订单
                getOrderLockApi(m_orderCode);
        } else if (!isLocked && payStatus == 2) {
            //订单未锁住，时间为2：已过期
            ToastUtil.DisplayToast(this, "订单已失效");
        } else {
            //订单已锁住，不管时间过期还是没有过期  ，直接弹出支付界面
            goToPayment();
        }
    }

    @OnClick(R.id.top_back_iv)
    public void topBack() {
        // While the order is locked, only the unlock request is sent. finish happens in the unlock
        // reply, so the screen stays open until that reply succeeds.
        if(isLocked){
            getOrderUnlockingApi(m_orderCode);
        }else{
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Follows the same rule as topBack for the hardware back key. Returning true while locked
        // consumes the key, so the activity stays until the unlock reply arrives.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(!isLocked){
                finish();
                return false;
            }else{
                getOrderUnlockingApi(m_orderCode);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    AlertDialog dialog;

    private void showInputPayPwdDialog(Context context, final int type) {
        // The dialog is kept in a field because the password replies in getResult dismiss it.
        dialog = new AlertDialog.Builder(context).create();
        // show() runs before the window's content is set, so the custom layout replaces the
        // dialog's content after it is already showing.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框的样式
        WindowManager.LayoutParams params = window.getAttributes();
        // Assigning flags replaces every existing window flag with the dim-behind flag alone.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(params);

        View view = View.inflate(context, R.layout.layout_pay_pwd, null);
        window.setContentView(view);
        TextView cancel_tv = (TextView) view.findViewById(R.id.time_cancel_tv);
        TextView confirm_tv = (TextView) view.findViewById(R.id.time_confirm_tv);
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
                Log.i("TTLS", "获取密码");
                // The trimmed input is hashed with MD5.getDigest before sending, and the type
                // given when the dialog opened picks the balance or crowdfunding call. The dialog
                // stays open here until a reply dismisses it.
                if (type == PWD_TYPE_BALANCE) {
                    postPayPwdAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(payPwd.getEditableText().toString().trim()));
                } else {
                    postPayPwdCrowdfundingAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(payPwd.getEditableText().toString().trim()));
                }
            }
        });
        setting_pay_pwd_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("TTLS", "跳转到设置界面");
                jumpToSeetingPayPwd();
            }
        });

    }

    /**
     * Opens the pay-password settings screen while the password dialog stays open behind it.
     */
    private void jumpToSeetingPayPwd() {
        Intent intent = new Intent(this, SettingPayPwdActivity.class);
        startActivity(intent);
    }

    /**
     * 支付结果验签，当前直接返回通过
     */
    private boolean verify(String msg, String sign64, String mode) {
        return true;
    }

    @OnClick(R.id.recharge_balance_rl)
    public void jumpToBalance() {
        // The four jumpTo* handlers only select a method. Nothing is charged until confirmPay.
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


    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // requestCode 1 triggers chargeCallBack whatever the result code, before any result extras
        // are read.
        if (requestCode == 1) {
            chargeCallBack();
        }
        // Only an OK result that carries data shows the result dialog. Every other case returns
        // without a message.
        if (resultCode == RESULT_OK && data != null) {
            // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
            String msg = "";
            Log.i("TTSS", "BaseActivity.onActivityResult.pay_result=" + data.getExtras().getString("pay_result"));
            String str = data.getExtras().getString("pay_result");
            // An unrecognized pay_result, or a JSON error below, leaves msg empty, and the dialog
            // is still shown with that empty message.
            if (str.equalsIgnoreCase("success")) {
                if (data.hasExtra("result_data")) {// 结果result_data为json格式的数据
                    String result = data.getExtras().getString("result_data");
                    Log.i("TTSS", "BaseActivity.onActivityResult.result_data=" + data.getExtras().getString("result_data"));
                    JSONObject resultJson;
                    try {
                        resultJson = new JSONObject(result);
                        String sign = resultJson.getString("sign");
                        String dataOrg = resultJson.getString("data");
                        boolean ret = verify(dataOrg, sign, mMode);
                        if (ret) {
                            // 验签成功，显示支付结果
                            msg = "支付成功！";
                        } else {
                            // 验签失败
                            msg = "支付失败！";
                        }
                    } catch (JSONException e) {

                    }
                } else {
                    msg = "支付成功！";
                }
            } else if (str.equalsIgnoreCase("fail")) {
                msg = "支付失败！";
            } else if (str.equalsIgnoreCase("cancel")) {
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

    public void onEventMainThread(EventBean bean) {
        // EventBus delivers this on the main thread because of the method name. EVENT_PAY_SUCCESS
        // closes the screen with result 145, the same code the unlock reply uses.
        // EVENT_WXPAY_SUCCESS records the payment just like the other success paths.
        if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
            setResult(145);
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
        }

    }

    private void chargeCallBack() {
        // Maps the method index to the label sent to the server. "3" has no label and is sent as
        // "3".
        String payType = m_payType;
        if (m_payType.equals("0")) {
            payType = "余额";
        } else if (m_payType.equals("1")) {
            payType = "微信";
        } else if (m_payType.equals("2")) {
            payType = "支付宝";
        }
        //存储支付信息
        if (isUseCrowdfundingBalanc) {
            // After a crowdfunding half has been paid, the rest of the payment is recorded through
            // the crowdfunding variant with "YES"; otherwise it goes through the plain call.
            postUseCrowdFundingBalancePayAfterInfoApi(mUser.getmId(), mUser.getmToken(), m_orderCode, payType, "YES");
        } else {
            postPayAfterInfoApi(mUser.getmId(), mUser.getmToken(), m_orderCode, payType);
        }
    }

    private void goToPayment() {
        // The balance must cover the whole current m_total, which may already be halved. An equal
        // amount passes.
        if (m_payType.equals("0")) {//余额
            if (m_balance < m_total) {
                ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "当前余额不足,请充值或选择其他支付方式!");
            } else {
                showInputPayPwdDialog(this, PWD_TYPE_BALANCE);
            }
        } else if (m_payType.equals("3")) {//众筹余额（这个是直营和众筹拼的，所以叫做直众），直营和众筹的钱默认各一半
            // Half the total must be covered. For a total of 100 the half is 50, so a crowdfunding
            // balance of 40 shows the shortfall toast and a balance of 50 opens the password
            // dialog.
            double useCrowdfundingMoney = m_total / 2;
            if (useCrowdfundingMoney > m_crowdfunding_balance) {
                ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "当前众筹余额不足,请选择其他支付方式!");
            } else {
                if (isHasUseCrowdFundingPay) {
                    DialogUtil.showFailureDialog(PaymentCrowdfundingActivity.this, "已使用余额支付，请勿重复使用");
                } else {
                    showInputPayPwdDialog(this, PWD_TYPE_CROWDFUNDING);
                }
            }
        } else {//微信 / 支付宝
            // m_payType "1" selects 5475, and every other value that reaches this branch selects
            // 5474. That number picks the implementation returned by PayImplFactory.
            int payType = 5474;
            if (m_payType.equals("1")) {
                payType = 5475;
            } else if (m_payType.equals("2")) {
                payType = 5474;
            }
            // The pay code, not the order code, goes to the pay implementation, along with the
            // current m_total as a string. Only the success callback is handled, and it records
            // the payment.
            PayImplFactory.getInstance()
                          .getPayImpl(payType)
                          .onPay(this, m_payCode, "" + m_total, "消费", new CreateOrderPayCommonFragment.PayCallBack() {
                @Override
                public void onPaySuccess() {
                    chargeCallBack();
                }
            });
        }

    }


    @Override
    public void getResult(String result, int type) {
        // Dispatches on the reply type. closeProcessDialog runs for every reply, and each case
        // catches parse errors and shows the same toast.
        super.getResult(result, type);
        closeProcessDialog();
        Gson gson = new Gson();
        switch (type) {
            case 201://优惠券列表
                try {
                    VoucherBean data = gson.fromJson(result, VoucherBean.class);
                    if (data != null) {
                        int mTotalRecord = data.getData().getTotalRecord();
                        if (mTotalRecord > 0) {
                            recharge_coupon_tv.setText("有可用优惠卷");
                        } else {
                            recharge_coupon_tv.setText("没有可用优惠卷");
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 219://用户信息
                try {
                    UserInfo data = gson.fromJson(result, UserInfo.class);
                    // Only code "000" updates the balances. Any other code keeps the previous
                    // values, which are 0.00 at start.
                    if (data != null && data.getCode().equals("000")) {
                        m_balance = data.getData().getMoney();
                        m_crowdfunding_balance = data.getData().getZhongchou_money();
                        recharge_balance_tv.setText("当前余额:¥" + data.getData().getMoney());
                        recharge_offline_tv.setText("众筹余额:¥" + m_crowdfunding_balance);

                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 216://支付前信息
                try {
                    LogsUtil.pay("API_POST_PAY_BEFORE_SUCCESS=" + result);
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            //支付后信息
            case 217:
                try {
                    ReasultBean data = gson.fromJson(result, ReasultBean.class);
                    if (data != null && data.getCode().equals("000")) {
                        // The record succeeded, so the order is unlocked, and the unlock reply
                        // then finishes the screen with 145.
                        DialogUtil.showSuccessDialog(this, "支付成功!", "EVENT_PAY_SUCCESS");
                        //支付成功后把锁住的订单打开
                        getOrderUnlockingApi(m_orderCode);
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 229://使用众筹余额后的支付信息
                try {
                    ReasultBean data = gson.fromJson(result, ReasultBean.class);
                    if (data != null && data.getCode().equals("000")) {
                        // Unlike case 217, this path does not request an unlock.
                        DialogUtil.showSuccessDialog(this, "余额支付成功!", "EVENT_PAY_SUCCESS");
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 244://银联支付地址
                try {
                    LogsUtil.normal("API_GET_UNION_PAY_URL_SUCCESS,result=" + result);
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 267://余额支付密码
                try {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString throws when "data" is absent, which skips the dismiss and
                            // the charge. Any reply that holds "data" is treated as a correct
                            // password.
                            String data = object.getString("data");
                            dialog.dismiss();
                            chargeCallBack();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 273://众筹余额支付密码
                try {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String data = object.getString("data");
                            // Marks the crowdfunding half as paid. chargeCallBack will now use the
                            // crowdfunding record call, and goToPayment will block a repeat.
                            isUseCrowdfundingBalanc = true;
                            dialog.dismiss();
                            // Halves what is due, so 100 becomes 50 and the button shows 50.0. The
                            // selected method stays as it was.
                            m_total = m_total / 2;
                            isHasUseCrowdFundingPay = true;
                            recharge_confirm_btn.setText("还需支付:" + m_total);
                            DialogUtil.showTipDialog(PaymentCrowdfundingActivity.this, "众筹余额支付成功,余下一半的钱请选择其他支付方式");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 276://锁定订单
                try {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String data = object.getString("data");
                            // The lock succeeded, so payment continues at once with whichever
                            // method is selected now.
                            isLocked = true;
                            goToPayment();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 277://解锁订单
                try {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String data = object.getString("data");
                            // The order is unlocked, and the screen closes with result 145 for
                            // both the back path and the after-payment path.
                            isLocked = false;
                            setResult(145);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        DialogUtil.showFailureDialog(this, "出错了!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 405:
                try {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            String data = object.getString("data");
                            // Shows the reply's data text as a toast.
                            ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, data+"");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "数据解析异常!");
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(PaymentCrowdfundingActivity.this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogsUtil.normal("onDestroy.RESULT_OK");
        // Matches the registration in onCreate, so events stop reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
    }

}
