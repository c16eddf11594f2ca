/*
 * Shows an order's number, item count and total, lets the user pick one of four payment methods
 * and optionally a voucher, then runs a two-step payment. onCreate injects views, reads the stored
 * user, fills the order fields from the Intent and requests user info and a voucher page.
 * getResult parses the JSON replies, chosen by a numeric type. On a success code for the first
 * step, method 0 ends with a dialog, methods 1 and 2 hand m_actual_pay to a pay implementation
 * whose success sends the second step, and method 3 only shows a tip. EventBus events close the
 * screen or report errors.
 */
package com.jalvevex.singlemall.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserBean;
import com.jalvevex.singlemall.bean.VoucherBean;
import com.jalvevex.singlemall.bizz.paymanage.PayImplFactory;
import com.jalvevex.singlemall.fragment.CreateOrderPayCommonFragment;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class RechargeActivity2 extends BaseActivity {

	/**
	 * Request code for the voucher picker; onActivityResult acts only when it returns with this
	 * code and result code 137.
	 */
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

	private String m_orderId = "";
	private String m_orderNum = "";
	private String m_name = "";
	private String m_price = "";
	private String m_freight = "";
	private String m_sum = "";

	/**
	 * Kept as a string because it is sent to the server as-is; its number is also the index into
	 * mTextView of the highlighted dot.
	 */
	private String m_payType = "2";// 默认是支付宝支付
	private int m_extra = 0; // 卡券ID
	private float m_money = 0; // 卡券面额
	private float m_need = 0;//卡券门槛
    private float m_actual_pay = 0;
	/**
	 * Index order is fixed: 0 balance, 1 WeChat, 2 Alipay, 3 offline, matching the values the
	 * jumpTo handlers pass to setPointStatus.
	 */
	private TextView[] mTextView = {};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// Injection must come before initView and loadIntent, which read the bound fields;
		// registering with EventBus here pairs with the unregister in onDestroy.
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		setTranslucentStatus(R.color.main_bg);
		initView();
		initBaseView();
		setBaseTitle("订单支付", 0);
		initBackButton(R.id.top_back_iv);
		loadIntent();
		// mUser is set in initView, so these calls depend on initView having run first.
		getUserInfoApi(mUser.getmId(), mUser.getmToken());
		checkIsHasVoucher();
		LogsUtil.normal("RechargeActivity2");
	}

	private void initView() {
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		mTextView = new TextView[] { recharge_balance_right_iv,
				recharge_wx_right_iv, recharge_aliy_right_iv,
				recharge_offline_right_iv };

		// Makes the default method 2 visible as soon as the dots exist.
		setPointStatus(Integer.parseInt(m_payType)); // 默认是支付宝支付
	}

	private void loadIntent() {
		m_orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_ID);
		m_orderNum = getIntent().getStringExtra(
				Constant.CONFIG_INTENT_ORDER_NUMBER);
		m_price = getIntent().getStringExtra(
				Constant.CONFIG_INTENT_ORDER_PRICE);
		m_freight = getIntent().getStringExtra(
				Constant.CONFIG_INTENT_ORDER_FREIGHT);
		// 无运费时按0计算
		if (TextUtils.isEmpty(m_freight)) {
			m_freight = "0";
		}
		m_name = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_NAME);
		m_sum = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_SUM);

		recharge_number_tv.setText(m_orderNum);
		recharge_count_tv.setText(m_sum + "件");
		// With freight "0" and price "20" this shows "¥20"; with freight "5" it shows
		// "¥25.0(包含运费:5元)", since the float sum prints with a decimal.
		if (TextUtils.isEmpty(m_freight) || (Float.parseFloat(m_freight) == 0)) {
			recharge_money_tv.setText("¥" + m_price);
		} else {
			recharge_money_tv.setText("¥"
					+ (Float.parseFloat(m_price) + Float.parseFloat(m_freight))
					+ "(" + "包含运费:" + m_freight + "元)");
		}
		recharge_confirm_btn.setText("需支付:"
				+ (Float.parseFloat(m_price) + Float.parseFloat(m_freight)));

		// Price plus freight is the amount handed to onPay until a voucher is picked; the voucher ID
		// reaches the server separately.
		m_actual_pay = (Float.parseFloat(m_price) + Float.parseFloat(m_freight));
	}

	private void checkIsHasVoucher() {
		// Asks for page 1 with 10 per page; the reply only decides which voucher hint text to
		// show.
		getVoucherListApi(mUser.getmId(), mUser.getmToken(), 1, 10);
	}

	// 设置点的状态
	private void setPointStatus(int cur) {
		// Stores the index as the pay type, then paints exactly one dot orange; an index outside 0
		// to 3 leaves all four gray.
		m_payType = "" + cur;
		for (int i = 0; i < mTextView.length; i++) {
			if (i == cur) {
				mTextView[i]
						.setBackgroundResource(R.drawable.shape_stroke_circle_orange_point);
			} else {
				mTextView[i]
						.setBackgroundResource(R.drawable.shape_stroke_circle_gray_point);
			}
		}
	}

	@OnClick(R.id.recharge_confirm_btn)
	public void confirmPay() {
		// The empty fourth argument and m_extra, which stays 0 until a voucher is picked, go to
		// the server along with the chosen pay type.
		postPayBeforeInfoApi(mUser.getmId(), mUser.getmToken(), m_orderId, "",
				m_extra + "", m_payType);
	}

	// 余额支付
	@OnClick(R.id.recharge_balance_rl)
	public void jumpToBalance() {
		setPointStatus(0);
	}

	// 微信支付
	@OnClick(R.id.recharge_wx_rl)
	public void jumpToWxPay() {
		setPointStatus(1);
	}

	@OnClick(R.id.recharge_aliy_rl)
	public void jumpToAliyPay() {
		setPointStatus(2);
	}

	// 线下支付
	@OnClick(R.id.recharge_offline_rl)
	public void jumpToOfficeLine() {
		setPointStatus(3);
	}

	// 卡券支付
	@OnClick(R.id.recharge_coupon_rl)
	public void jumpToCoupon() {
		LogsUtil.normal("jumpToCoupon,m_extra=" + m_extra + ",m_price="
				+ m_price);
		Intent intent = new Intent(this, MyVoucherActivity.class);
		intent.putExtra(IntentBundleKey.VOUCHER_EXTRA, 1);
		// Passes the price without freight to the voucher picker.
		intent.putExtra(IntentBundleKey.VOUCHER_MONEY, Float.parseFloat(m_price));
		startActivityForResult(intent, REQUEST_VOUCHER);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_VOUCHER && resultCode == 137) {
			// Missing extras default to 0, so a result without a voucher ID leaves m_extra at 0.
			m_extra = data.getIntExtra(IntentBundleKey.VOUCHER_EXTRA, 0);
			m_money = (float) data.getDoubleExtra(IntentBundleKey.VOUCHER_MONEY, 0);
			m_need = (float) data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0);
			LogsUtil.normal("优惠券ID:" + m_extra + ",m_money=" + m_money+",m_need="+m_need);
			// A threshold of 50 and face value of 20 show as "满50.0减20.0", since the floats print
			// with one decimal.
			String descrip = String.format("满%1$s减%2$s", m_need, m_money);
			recharge_coupon_tv.setText(descrip);
			// Recomputed from price and freight rather than from the last total, so picking a
			// second voucher replaces the first: price 100, freight 10 and voucher 20 give 90.
			m_actual_pay = Float.parseFloat(m_price) + Float.parseFloat(m_freight) - m_money;
			recharge_confirm_btn.setText("需支付:" + m_actual_pay);
		}
	}

	public void onEventMainThread(EventBean bean) {
		// The checks are separate ifs rather than else-ifs, so each action string is tested
		// independently.
		if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
			// Result code 144 tells the caller the order was paid.
			setResult(144);
			finish();
		}
		if (bean.getAction().equals("EVENT_WXPAY_SUCCESS")) {
			LogsUtil.normal("微信支付成功回调在此处");
			chargeCallBack();
		}

		if (bean.getAction().equals("EVENT_PAY_ERROR")) {
			DialogUtil.showFailureDialog(this, bean.getMsg());
		}
	}

	private void chargeCallBack() {
		postPayAfterInfoApi(mUser.getmId(), mUser.getmToken(), m_orderId, m_extra + "");
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		closeProcessDialog();
		Gson gson = new Gson();
		try {
			switch (type) {
			case 219:// 用户信息

				UserBean getUserBean = gson.fromJson(result, UserBean.class);
				if (getUserBean == null) {

					return;
				}
				// A success code on the user-info reply leads to no action.
				if (getUserBean.getCode().equals("000")) {
				}
				break;
			case 201:// 优惠券列表
				VoucherBean voucherBean = gson.fromJson(result,
						VoucherBean.class);
				if (voucherBean == null) {
					return;
				}
				// Only the count is used; no voucher is selected automatically.
				int mTotalRecord = voucherBean.getData().getTotalRecord();
				if (mTotalRecord > 0) {
					recharge_coupon_tv.setText("有可用优惠券");
				} else {
					recharge_coupon_tv.setText("没有可用优惠券");
				}
				break;

			case 216:// 充值

				ReasultBean payResultBean = gson.fromJson(result,
						ReasultBean.class);
				if (payResultBean == null) {
					ToastUtil.DisplayToast(this, "数据解析异常!");
					return;
				}
				if (payResultBean.getCode().equals("000")) {

					if (m_payType.equals("0")) {// 余额支付
						DialogUtil.showSuccessDialog(this,
								payResultBean.getData(),
								"EVENT_PAY_SUCCESS");

					} else {

						// Starts from 5474 so that any type other than 1 or 3 takes the same route
						// as type 2.
						int payType = 5474;
						if (m_payType.equals("1")) {// 微信支付
							payType = 5475;
						} else if (m_payType.equals("2")) {// 支付宝支付
							payType = 5474;
						} else if (m_payType.equals("3")) {// 线下支付
							// Returns before any pay implementation is called, so the second
							// request is never sent on this path.
							DialogUtil.showTipDialog(this, "请提示小区管家代付!");
							return;
						}

						// The amount handed on is m_actual_pay, already reduced by any voucher;
						// the callback sends the second request with the same order and voucher
						// ID.
						PayImplFactory
								.getInstance()
								.getPayImpl(payType)
								.onPay(this, m_orderId, m_actual_pay+"", "充值", new CreateOrderPayCommonFragment.PayCallBack() {

                                    @Override
                                    public void onPaySuccess() {
                                        chargeCallBack();
                                    }
                                });
					}
				} else {
					ToastUtil.DisplayToast(this, payResultBean.getData() + "");
				}

				break;

			case 217:// 支付结果

				ReasultBean successResultBean = gson.fromJson(result,
						ReasultBean.class);
				// A null parse or a non-"000" code both show the same failure dialog; success
				// passes the action string that onEventMainThread finishes on.
				if (successResultBean != null && successResultBean.getCode().equals("000")) {

					DialogUtil.showSuccessDialog(this, "支付成功!",
							"EVENT_PAY_SUCCESS");
				} else {
					DialogUtil.showFailureDialog(this, "出错了!");
				}
				break;
			}
		} catch (Exception e) {
			// Catches parse errors and calls on null parts of the reply, such as getCode() or
			// getData().
			ToastUtil.DisplayToast(this, "返回内容异常!");
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops EventBus from calling onEventMainThread on a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
	}
}
