/*
 * Shows an order payment screen that pays with points after a pay password check. onCreate binds
 * the views, registers on EventBus, and reads the amount, order code, pay code and an optional
 * countdown from the intent. It then requests the user's info, and the type 219 response, parsed
 * as UserInfo, fills m_integral. confirmPay checks m_integral against m_total and then payStatus
 * before opening the password dialog, whose confirm sends the MD5 digest of the entered password.
 * All network responses arrive in getResult keyed by type: a type 267 response leads to
 * chargeCallBack, and an EVENT_PAY_SUCCESS event closes the screen with RESULT_OK.
 */
package com.jalvevex.singlemall.pay;

import android.app.AlertDialog;
import android.content.Context;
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
import com.jalvevex.singlemall.selfview.PasswordInputView;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CashbackPaymentActivity extends BaseActivity {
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

	@InjectView(R.id.cv_countdownView)
	CountdownView cv_countdownView;
	@InjectView(R.id.payment_countdom_ll)
	LinearLayout payment_countdom_ll;
	private User mUser = null;
	private String m_payCode = "";
	private String m_orderCode = "";
	/**
	 * Holds the selected pay method as a string. setPointStatus writes the index, and
	 * chargeCallBack replaces "0" with the label that is sent to the server.
	 */
	private String m_payType = "0"; // 0积分
	private Double m_total = 0.0;
	private Double m_balance = 0.0;
	private Double m_integral = 0.0;
	boolean isFromOrder;
	/**
	 * A value of 1 lets payment go ahead and 2 blocks it. It becomes 2 when a zero countdown
	 * arrives or the countdown ends, and it is checked in confirmPay and in the type 267 response.
	 */
	private int payStatus = 1;// 是否还可以进行支付

	/**
	 * Holds the pay password dialog so the type 267 response can dismiss it. It stays null until
	 * showInputPayPwdDialog runs.
	 */
	AlertDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cashback_payment);
		// Injection must follow setContentView, and initView and loadIntent use the injected
		// fields, so this order has to stay.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		setTranslucentStatus(R.color.main_bg);
		initView();
		initBaseView();
		setBaseTitle("订单支付", 0);
		loadIntent();
		getBalanceInfo();
	}

	/**
	 * Pay-method indicators indexed by pay type. initView fills it with one entry, so only index 0
	 * exists.
	 */
	private TextView[] mTextView = {};

	private void initView() {
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		mTextView = new TextView[]{recharge_balance_right_iv};
		// Index 0 starts highlighted, matching the default m_payType of "0".
		recharge_balance_right_iv.setBackgroundResource(R.drawable.shape_stroke_circle_orange_point);

	}

	private void loadIntent() {
		// A missing amount extra gives 0.0, so the screen then shows ¥0.0.
		m_total = getIntent().getDoubleExtra(Constant.CONFIG_INTENT_PAY_MONEY, 0D);
		m_orderCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
		m_payCode = getIntent().getStringExtra(Constant.CONFIG_INTENT_PAY_CODE);
		isFromOrder = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_ORDER_IS_FROM_ORDER, false);
		Log.i("TTLS", "m_orderCode" + m_orderCode + "m_payCode" + m_payCode + "isFromOrder" + isFromOrder);
		if (isFromOrder) {
			payment_countdom_ll.setVisibility(View.VISIBLE);
		} else {
			payment_countdom_ll.setVisibility(View.INVISIBLE);
		}
		// The countdown extra is in seconds and start takes milliseconds, so 90 becomes 90000.
		long countdown_time = getIntent().getLongExtra(Constant.CONFIG_INTENT_COUNTDOWN_TIME, 0);

		if (isFromOrder) {
			// A zero countdown means the order has already timed out, so payment is blocked at
			// once, though the view is still started.
			if (countdown_time == 0) {
				payStatus = 2;
			}
			Log.i("TTLS", "PaymentCrowdfundingActivity剩余时间" + countdown_time);
			cv_countdownView.start(countdown_time * 1000);
			cv_countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
				@Override
				public void onEnd(CountdownView cv) {
					LogsUtil.normal("倒计时结束");
					payStatus = 2;// 不可支付
				}
			});
		}

		recharge_number_tv.setText(m_payCode);
		recharge_money_tv.setText("¥" + m_total);
		recharge_confirm_btn.setText("需支付:" + m_total);
	}

	private void getBalanceInfo() {
		// Without a stored user no request is sent and m_integral stays 0.0, so confirmPay reports
		// too few points for any positive total.
		if (mUser != null) {
			getUserInfoApi(mUser.getmId(), mUser.getmToken());
		}
	}

	/**
	 * Stores cur as the pay type and highlights only the indicator at that index, graying the
	 * rest. With one indicator, cur 0 turns it orange.
	 */
	private void setPointStatus(int cur) {
		m_payType = cur + "";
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
		Log.i("TTSS", "payStatus是否可支付" + payStatus);
		// Points are checked before expiry. With m_integral 50 and m_total 80 the
		// insufficient-points toast shows even if the order has expired.
		if (m_integral < m_total) {
			ToastUtil.DisplayToast(this, "当前积分不足,请通过购买商城商品或者推荐好友获取积分");
		} else {
			if (payStatus == 2) {
				ToastUtil.DisplayToast(this, "订单已失效");
			} else {
				showInputPayPwdDialog(this);
			}
		}
	}

	@OnClick(R.id.top_back_iv)
	public void topBack() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled like topBack and returns RESULT_OK to the caller instead of passing the
		// key on.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showInputPayPwdDialog(Context context) {
		// Each call creates a new dialog and stores it in dialog, replacing any earlier reference.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams params = window.getAttributes();
		// Assigning flags replaces the whole value, so FLAG_DIM_BEHIND is the only window flag
		// left.
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(params);
		View view = View.inflate(context, R.layout.layout_pay_pwd, null);
		window.setContentView(view);
		final TextView cancel_tv = (TextView) view.findViewById(R.id.time_cancel_tv);
		final TextView confirm_tv = (TextView) view.findViewById(R.id.time_confirm_tv);
		final LinearLayout setting_pay_pwd_ll = (LinearLayout) view.findViewById(R.id.setting_pay_pwd_ll);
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
				// Sends only the MD5 digest of the trimmed password. The dialog stays open here
				// and is closed by cancel or by the type 267 response.
				postPayPwdAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(payPwd.getEditableText().toString().trim()));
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

	private void jumpToSeetingPayPwd() {
		Intent intent = new Intent(this, SettingPayPwdActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.recharge_balance_rl)
	public void jumpToBalance() {
		setPointStatus(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 triggers chargeCallBack. resultCode and data are not checked.
		if (requestCode == 1) {
			chargeCallBack();
		}
	}

	/**
	 * EventBus calls this on the main thread. EVENT_PAY_SUCCESS is the action string given to the
	 * success dialog in the type 217 branch.
	 */
	public void onEventMainThread(EventBean bean) {
		if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * Maps pay type "0" to the points label before sending. After the first call m_payType keeps
	 * that label, so a later call sends it unchanged.
	 */
	private void chargeCallBack() {
		if (m_payType.equals("0")) {
			m_payType = "积分";
		}
		postIntegralPayAfterInfoAPI(mUser.getmId(), mUser.getmToken(), m_orderCode, m_payType);
	}

	private static final int REQUEST_VOUCHER = 100;

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		closeProcessDialog();
		Gson gson = new Gson();
		try {
			// Dispatches on the request type. An exception escaping a branch is caught below and
			// shown as a toast.
			switch (type) {
			case 267:
				if (result != null) {
					// The JSON is parsed only to confirm a data key exists. A JSONException skips
					// both the dismissal and chargeCallBack.
					try {
						JSONObject jsonObject = new JSONObject(result);
						String message = jsonObject.getString("data");
						dialog.dismiss();
						// Expiry is checked again because the countdown can end while the password
						// request is in flight.
						if (payStatus == 2) {
							ToastUtil.DisplayToast(this, "订单已失效,支付未完成");
						} else {
							chargeCallBack();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					DialogUtil.showFailureDialog(this, "出错了!");
				}
				break;
			case 219:
				try {
					UserInfo userInfo = gson.fromJson(result, UserInfo.class);
					// Only code "000" updates the amounts. The label shows m_integral, the same
					// value confirmPay tests.
					if (userInfo != null && userInfo.getCode().equals("000")) {
						m_balance = userInfo.getData().getMoney();
						m_integral = userInfo.getData().getBonus_points();
						recharge_balance_tv.setText("当前余额:¥" + m_integral);
					}
				} catch (Exception e) {
					ToastUtil.DisplayToast(this, "返回内容异常!");
					e.printStackTrace();

				}

				break;
			case 217:
				try {
					ReasultBean reasultBean = gson.fromJson(result, ReasultBean.class);
					if (reasultBean != null && reasultBean.getCode().equals("000")) {
						// The success dialog carries EVENT_PAY_SUCCESS, the action
						// onEventMainThread reacts to by finishing the screen.
						DialogUtil.showSuccessDialog(this, "余额支付成功!", "EVENT_PAY_SUCCESS");
					} else {
						DialogUtil.showFailureDialog(this, "出错了!");
					}
				} catch (Exception e) {
					ToastUtil.DisplayToast(this, "返回内容异常!");
					e.printStackTrace();
				}

				break;
			case 405:
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String message = jsonObject.getString("data");
						// Shows the server's data text as a toast.
						ToastUtil.DisplayToast(this, "" + message);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.DisplayToast(this, "数据解析异常!");
				}
				break;
			}
		} catch (Exception e) {
			ToastUtil.DisplayToast(this, "返回内容异常!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogsUtil.normal("onDestroy.RESULT_OK");
		// Balances the register call in onCreate, so EventBus stops delivering events to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

}
