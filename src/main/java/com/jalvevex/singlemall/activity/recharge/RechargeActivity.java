/*
 * Takes an amount and a pay type and runs a top-up as two server steps around a payment.
 * confirmRecharge sends the order request. getResult's type-226 branch reads pay_code and hands
 * it, with the amount, to the pay implementation picked by mPayType. chargeCallBack then reports
 * the paid order with the same amount, the code and a pay-type label. mMoney, mPayCode and
 * mPayType are shared across these steps, so they must stay unchanged between the order and its
 * confirmation. EventBus actions drive chargeCallBack, the failure dialog and finish().
 */
package com.jalvevex.singlemall.activity.recharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bizz.paymanage.PayImplFactory;
import com.jalvevex.singlemall.fragment.CreateOrderPayCommonFragment;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Function:余额==充值. The server makes a charge order (226), the chosen pay service pays it, and
 * only a paid charge is confirmed to the server (227), which then posts EVENT_REFRESH_RECHARGE.
 */
public class RechargeActivity extends BaseActivity {
	@InjectView(R.id.money_et)
	EditText money_et;
	@InjectView(R.id.recharge_wx_right_iv)
	TextView recharge_wx_right_iv;
	@InjectView(R.id.recharge_aliy_right_iv)
	TextView recharge_aliy_right_iv;

	private User mUser;
	/**
	 * 5474 支付宝, 5475 微信支付
	 */
	private int mPayType = 5474;// 默认是支付宝支付
	private String mMoney = "";
	private String mPayCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_recharge);
		ButterKnife.inject(this);
		EventBus.getDefault().register(this);
		setTranslucentStatus(R.color.main_bg);
		initBaseView();
		setBaseTitle("余额充值", 0);
		initBackButton(R.id.top_back_iv);
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		// Marks the default pay type on screen, so the markers match mPayType before any click.
		setPointStatus(mPayType);
	}

	// 设置点的状态
	private void setPointStatus(int payType) {
		// Stores the choice and colours the markers: 5475 turns the wx marker orange, 5474 the
		// aliy one, and any other value leaves both gray.
		mPayType = payType;
		recharge_wx_right_iv.setBackgroundResource(payType == 5475 ? R.drawable.shape_stroke_circle_orange_point
				: R.drawable.shape_stroke_circle_gray_point);
		recharge_aliy_right_iv.setBackgroundResource(payType == 5474 ? R.drawable.shape_stroke_circle_orange_point
				: R.drawable.shape_stroke_circle_gray_point);
	}

	// 微信支付
	@OnClick(R.id.recharge_wx_rl)
	public void jumpToWxPay() {
		setPointStatus(5475);
	}

	// 支付宝支付
	@OnClick(R.id.recharge_aliy_rl)
	public void jumpToAliyPay() {
		setPointStatus(5474);
	}

	@OnClick(R.id.recharge_confirm_btn)
	public void confirmRecharge() {
		mMoney = money_et.getEditableText().toString().trim();
		// Only emptiness is checked; the trimmed text is sent as typed.
		if (TextUtils.isEmpty(mMoney)) {
			ToastUtil.DisplayToast(this, "请输入充值金额");
			return;
		}
		// The dialog stays up until getResult closes it on the order reply.
		showProcessDialog();
		// 生成充值订单, the reply arrives as type 226
		AppClient.postVouchercardsBefore(mUser.getmId(), mUser.getmToken(), "0", mPayType + "", mMoney, this);
	}

	/**
	 * Reached both from the pay callback and on EVENT_WXPAY_SUCCESS. The label sent is "微信支付" only
	 * for type 5475; any other type sends "支付宝".
	 */
	private void chargeCallBack() {
		// 支付成功后通知服务器, the reply arrives as type 227
		AppClient.postVouchercardsAfter(mUser.getmId(), mUser.getmToken(), mMoney, mPayCode,
				mPayType == 5475 ? "微信支付" : "支付宝", this);
	}

	public void onEventMainThread(EventBean bean) {
		if (bean.getAction().equals("EVENT_PAY_SUCCESS")) {
			// EVENT_PAY_SUCCESS is the action string given to the success dialog after type 227,
			// and this screen closes when that action arrives.
			finish();
		}
		if (bean.getAction().equals("EVENT_WXPAY_SUCCESS")) {
			chargeCallBack();
		}
		if (bean.getAction().equals("EVENT_PAY_ERROR")) {
			DialogUtil.showFailureDialog(this, bean.getMsg());
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		closeProcessDialog();
		try {
			switch (type) {
			case 226:// 充值订单
				mPayCode = new JSONObject(result).getJSONObject("data").getString("pay_code");
				PayImplFactory.getInstance().getPayImpl(mPayType)
						.onPay(this, mPayCode, mMoney, "充值", new CreateOrderPayCommonFragment.PayCallBack() {

							@Override
							public void onPaySuccess() {
								chargeCallBack();
							}
						});
				break;
			case 227:// 充值结果
				EventBus.getDefault().post(new EventBean("EVENT_REFRESH_RECHARGE"));
				DialogUtil.showSuccessDialog(this, "充值成功!", "EVENT_PAY_SUCCESS");
				break;
			case 405:
				DialogUtil.showFailureDialog(this, new JSONObject(result).getString("data"));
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
		EventBus.getDefault().unregister(this);
	}
}
