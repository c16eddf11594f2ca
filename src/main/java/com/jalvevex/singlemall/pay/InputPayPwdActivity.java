/*
 * Collects an amount and a target account and sends a transfer request when a confirm event
 * arrives over EventBus. Tapping the confirm button sends the MD5 digest of the account field's
 * text through postPayPwdAPI. A CONFIRM_TRANSFRER_ACCOUNT event checks both fields and calls
 * postTransferAccountApi. A type 201 response shows a success dialog tagged
 * EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO, and that action finishes the activity. Registration on
 * EventBus lasts from onCreate to onDestroy.
 */
package com.jalvevex.singlemall.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class InputPayPwdActivity extends BaseActivity {

	@InjectView(R.id.money_et)
	EditText money_et;
	@InjectView(R.id.name_et)
	EditText name_et;
	@InjectView(R.id.account_et)
	EditText account_et;
	private User mUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_pay_pwd);
		ButterKnife.inject(this);
		setTranslucentStatus(R.color.main_bg);
		EventBus.getDefault().register(this);
		initBaseView();
		setBaseTitle("支付密码验证", 0);
		setTranslucentStatus(R.color.main_bg);
		initBackButton(R.id.top_back_iv);
		initView();
	}

	private void initView() {
		mUser = SharePreferenceUtils.getInstance(this).getUser();
	}

	@OnClick(R.id.recharge_confirm_btn)
	public void rechargesubmitbtn() {
		final String account = account_et.getEditableText().toString().trim();
		// Trim runs before the check, so whitespace-only input also stops here with the toast.
		if (TextUtils.isEmpty(account)) {
			ToastUtil.DisplayToast(this, "请输入对方账户或手机号");
		} else {
			postPayPwdAPI(mUser.getmId(), mUser.getmToken(), MD5.getDigest(account_et.getEditableText().toString().trim()));
		}
	}

	public void onEventMainThread(EventBean bean) {
		LogsUtil.normal("OA.ShopCarFragment=" + bean.getAction());
		// Money is checked before account, so with both empty only the amount prompt shows.
		if (bean.getAction().equals("CONFIRM_TRANSFRER_ACCOUNT")) {
			String money = money_et.getEditableText().toString().trim();
			String account = account_et.getEditableText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				ToastUtil.DisplayToast(this, "请输入金额");
				return;
			} else if (TextUtils.isEmpty(account)) {
				ToastUtil.DisplayToast(this, "请输入对方账户或手机号");
				return;
			}
			// The account text is passed twice, as two separate arguments.
			postTransferAccountApi(mUser.getmId(), mUser.getmToken(), money, account, account);
		}
		// These are separate checks rather than an else, so both run for every event, though one
		// action can match only one of them.
		if (bean.getAction().equals("EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO")) {
			finish();
		}
	}

	@Override
	public void getResult(String result, int type) {
		closeProcessDialog();
		LogsUtil.normal("RechargeCardFragment.getResult=---->result" + result + "type" + type);
		closeProcessDialog();
		// Only types 201 and 405 are handled. Any other type just closes the progress dialog and
		// logs.
		if (type == 201) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.getString("data");
					DialogUtil.showRechargeSuccessDialog(this, message, "EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.DisplayToast(this, "数据解析异常!");
			}
		}
		// A 405 result shows the server's data text in a failure dialog. A JSONException is only
		// logged.
		if (type == 405) {
			if (result != null) {
				try {
					JSONObject jsonObject = new JSONObject(result);
					String message = jsonObject.getString("data");
					DialogUtil.showFailureDialog(this, message);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastUtil.DisplayToast(this, "数据解析异常!");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
}
