/*
 * Collects a transfer amount, a recipient account and an optional name, and sends the transfer
 * only after a pay-password dialog is confirmed and answered. The confirm button checks the amount
 * and account, then opens the dialog, whose own confirm sends the digested password through
 * postPayPwdAPI. getResult branches on the type code: 267 runs the checked transfer and closes the
 * dialog, 201 shows a success dialog, and 405 shows a failure dialog, each using the reply's data
 * text. The success dialog is given the EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO action, which
 * onEventMainThread answers by returning RESULT_OK and finishing. mUser, loaded at creation,
 * supplies the id and token for every request.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.user.SettingPayPwdActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.selfview.PasswordInputView;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.MD5;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:余额==转账
 */
public class TransferAccountsActivity extends BaseActivity {
	@InjectView(R.id.money_et)EditText money_et;
	@InjectView(R.id.name_et)EditText name_et;
	@InjectView(R.id.account_et)EditText account_et;
	/**
	 * Read from SharePreferenceUtils in initView; every request reads its id and token, so it has
	 * to be loaded before any click handler runs.
	 */
	private User mUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_transfer_accounts);
		// inject must follow setContentView so the bound ids exist; otherwise findRequiredView
		// throws.
		ButterKnife.inject(this);
		setTranslucentStatus(R.color.main_bg);
		// Registered here and unregistered in onDestroy, so onEventMainThread receives events only
		// while the activity is alive.
		EventBus.getDefault().register(this);
		initBaseView();
		String title = getResources().getText(R.string.balance_transfer_accounts).toString();
		setBaseTitle(title + "", 0);
		setTranslucentStatus(R.color.main_bg);
		initBackButton(R.id.top_back_iv);
		initView();
	}


	

	private void initView(){
		mUser = SharePreferenceUtils.getInstance(this).getUser();
		
	}
	
	
	@OnClick(R.id.recharge_confirm_btn)
	public void rechargesubmitbtn(){
		// Inputs are trimmed, so "  " counts as empty and " 100 " is taken as "100"; the name
		// field is not checked for transfers.
		String money = money_et.getEditableText().toString().trim();
		String account = account_et.getEditableText().toString().trim();
		if(TextUtils.isEmpty(money)){
			ToastUtil.DisplayToast(this, "请输入金额");
			return;
		}else if(TextUtils.isEmpty(account)){
			ToastUtil.DisplayToast(this, "请输入对方账户或手机号");
			return;
		}
		//弹出支付密码
		showInputPayPwdDialog(this);
	}
	
	/**
	 * Holds the most recently shown pay-password dialog; getResult dismisses it after a type-267
	 * reply.
	 */
	AlertDialog dialog;
	private void showInputPayPwdDialog(Context context) {
		 dialog = new AlertDialog.Builder(context).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown; setting the view afterwards keeps layout_pay_pwd in place.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Assignment replaces every existing window flag with dim-behind alone.
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		window.setAttributes(lp);
		// 设置布局
		View view = View.inflate(context, R.layout.layout_pay_pwd, null);
		window.setContentView(view);
		TextView cancel_tv = (TextView) view.findViewById(R.id.time_cancel_tv);
		TextView confirm_tv = (TextView) view.findViewById(R.id.time_confirm_tv);
		LinearLayout setting_pay_pwd_ll = (LinearLayout) view.findViewById(R.id.setting_pay_pwd_ll);
		
		//所输入的支付密码
				final PasswordInputView payPwd = (PasswordInputView) view.findViewById(R.id.passwordInputView);
		cancel_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
			}
		});
		// The dialog stays open here; it closes only when getResult handles a parsable type-267
		// reply.
		confirm_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//判断支付密码是否正确
				Log.i("TTLS", "获取密码");
				//支付密码接口
				postPayPwdAPI(mUser.getmId(),mUser.getmToken(),MD5.getDigest(payPwd.getEditableText().toString().trim()));
			}
		});
		
		// Opens SettingPayPwdActivity on top of this one without closing the dialog.
		setting_pay_pwd_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("TTLS", "跳转到设置界面");
				//跳转到设置支付密码界面进行设置
				jumpToSeetingPayPwd();
			}
		});
	}
	
	private void jumpToSeetingPayPwd(){
		Intent payIntent = new Intent(this, SettingPayPwdActivity.class);
		startActivity(payIntent);
	}

	
	//事件总线
		public void onEventMainThread(EventBean event){
			
			LogsUtil.normal("OA.ShopCarFragment="+event.getAction());
			// Repeats the click-time checks before sending; the name is passed trimmed and may be
			// empty.
			if(event.getAction().equals("CONFIRM_TRANSFRER_ACCOUNT")){
				String money = money_et.getEditableText().toString().trim();
				String account = account_et.getEditableText().toString().trim();
				if(TextUtils.isEmpty(money)){
					ToastUtil.DisplayToast(this, "请输入金额");
					return;
				}else if(TextUtils.isEmpty(account)){
					ToastUtil.DisplayToast(this, "请输入对方账户或手机号");
					return;
				}
				
				postTransferAccountApi(mUser.getmId(), mUser.getmToken(), money, account, name_et.getEditableText().toString().trim());
			}
			// Matches the action string handed to the success dialog in the type-201 branch; the
			// caller receives RESULT_OK.
			if(event.getAction().equals("EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO")){
				setResult(RESULT_OK);
				finish();
			}
		}

		/**
		 * Runs the same checks as rechargesubmitbtn again when the password reply arrives; an
		 * empty amount or account shows a toast and nothing is sent.
		 */
		private void goToTransferAccount(){
			String money = money_et.getEditableText().toString().trim();
			String account = account_et.getEditableText().toString().trim();
			if(TextUtils.isEmpty(money)){
				ToastUtil.DisplayToast(this, "请输入金额");
				return;
			}else if(TextUtils.isEmpty(account)){
				ToastUtil.DisplayToast(this, "请输入对方账户或手机号");
				return;
			}
				
			postTransferAccountApi(mUser.getmId(), mUser.getmToken(), money, account, name_et.getEditableText().toString().trim());
		}
		
		
		@Override
		public void getResult(String result, int type) {
			closeProcessDialog();
			LogsUtil.normal("TransferAccountsActivity.getResult=---->result"+result+"type"+type);
			closeProcessDialog();
			//返回支付密码
			if(type==267){
				// A null result shows the parse-error toast; a body without a "data" key throws
				// JSONException, which shows a debug toast and leaves the dialog open.
				if(result!=null){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String data = jsonObject.getString("data");
						LogsUtil.normal("支付密码正确");
						
						// The transfer request goes out before the dialog closes; if the checks
						// fail inside, the dialog still closes.
						goToTransferAccount();
						dialog.dismiss();
					} catch (JSONException e) {
						ToastUtil.DisplayToastDebug(this, "返回内容异常!\n"+e.getMessage());
						e.printStackTrace();
					}
					}else{
						ToastUtil.DisplayToast(this, "数据解析异常!");
					}
				}
			//转账成功返回
			if(type==201){
				if(result!=null){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String data = jsonObject.getString("data");
						// Shows the reply's data text, and the action string is the one
						// onEventMainThread finishes on.
						DialogUtil.showRechargeSuccessDialog(this, data, "EVENT_CONFIRM_TRANSFER_ACCOUNT_INFO");
					} catch (JSONException e) {
						ToastUtil.DisplayToastDebug(this, "返回内容异常!\n"+e.getMessage());
						e.printStackTrace();
					}
					}else{
						ToastUtil.DisplayToast(this, "数据解析异常!");
					}
				}
			
			// Parses the same way as above, but the data text goes to a failure dialog and the
			// activity stays open.
			if(type==405){
				if(result!=null){
					try {
						JSONObject jsonObject = new JSONObject(result);
						String data = jsonObject.getString("data");
						DialogUtil.showFailureDialog(this, data);
					} catch (JSONException e) {
						ToastUtil.DisplayToastDebug(this, "返回内容异常!\n"+e.getMessage());
						e.printStackTrace();
					}
					}else{
						ToastUtil.DisplayToast(this, "数据解析异常!");
					}
				}
			
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Pairs with the register in onCreate so the bus stops calling a destroyed activity.
			EventBus.getDefault().unregister(this);
		}

}
