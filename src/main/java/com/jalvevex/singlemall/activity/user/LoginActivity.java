/*
 * Runs a login screen where a user signs in with a phone number and an SMS code, or continues as a
 * guest, with entry points for WeChat and QQ authorization. The get-code and login buttons send
 * server requests whose replies all come back through getResult, dispatched on an integer type. A
 * successful code request starts timeThread, which counts down through the main-thread handler and
 * re-enables the button. A successful login stores the user, sets the logged-in preference and
 * finishes with result 136. The EventBus registration in onCreate is paired with unregister in
 * onDestroy, and the WeChat api must exist before any click or new intent uses it.
 */
package com.jalvevex.singlemall.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.MainActivity;
import com.jalvevex.singlemall.bean.CodeBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserBean;
import com.jalvevex.singlemall.bean.WXBean;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.NetWorkUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements IWXAPIEventHandler {
	@InjectView(R.id.check_codeTv)
	TextView check_codeTv;
	@InjectView(R.id.login_phoneEt)
	EditText login_phoneEt;
	@InjectView(R.id.login_codeEt)
	EditText login_codeEt;

	/**
	 * Comes from the launching intent (default 0). A value of 1 makes jumpToMain() skip the UI
	 * refresh event.
	 */
	private int companyInfoLogin;
	private Boolean isOk = true;
	private Boolean isFromReport = false;
	private Handler handler;
	private timeThread thread;
	private static final int SUCCESS_REQUESTCODE = 2;
	/**
	 * Set by BaseUiListener before doComplete runs, and read by initOpenidAndToken.
	 */
	private boolean isLoginSuccess = false;

	private IWXAPI api;

	// QQ
	public static Tencent mTencent;
	public static String mAppid = "YOUR_QQ_APP_ID";
	/**
	 * Static, so it holds the last non-null launch intent across every instance of this activity.
	 */
	private static Intent mPrizeIntent = null;
	private static boolean isServerSideLogin = false;

	/**
	 * Obtained once per activity instance from the "com.umeng.login" descriptor.
	 */
	private UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.login");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must run before anything touches check_codeTv or the edit texts.
		ButterKnife.inject(this);
		initBaseView();
		String title = getResources().getString(R.string.user_login);
		setBaseTitle(title, 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);

		// The event bus is registered before the WeChat setup, so EventBean results posted
		// afterwards reach onEventMainThread.
		EventBus.getDefault().register(this);
		loadIntent();
		initWXViews();
		initQQViews();
		if (getIntent() != null) {
			mPrizeIntent = getIntent();
		}

		// The handler is created on the main thread, so its messages from timeThread can safely
		// change the button. For example, arg1 = 12 disables the button and shows "12秒后重发", while
		// arg1 = 0 enables it, shows "重新获取" and sets isOk back to true.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				int num = msg.arg1;
				if (num > 0) {
					check_codeTv.setEnabled(false);
					check_codeTv.setText(num + "秒后重发");
					check_codeTv
							.setBackgroundResource(R.drawable.button_getcode_shape_bg2);
				} else {
					isOk = true;
					check_codeTv.setEnabled(true);
					check_codeTv.setText("重新获取");
					check_codeTv
							.setBackgroundResource(R.drawable.button_getcode_shape_bg3);
				}
			}
		};
		// A missing network connection only shows a dialog; the screen still opens.
		if (!NetWorkUtil.isNetWorkConnected(this)) {
			DialogUtil.showNetWorkDialog(this);
		}
	}

	private void loadIntent() {
		companyInfoLogin = getIntent().getIntExtra(
				Constant.CONFIG_INTENT_LOGIN_FLAG, 0);
		// 判断是否来自递交报名表数据
		isFromReport = getIntent().getBooleanExtra(
				Constant.CONFIG_JUMP_FROM_REPORT, false);
	}

	/**
	 * 初始化设置QQ相关的tencent
	 */
	private void initQQViews() {
		// mTencent is static, so the QQ instance is created once and reused by later instances of
		// this activity.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(mAppid, this);
		}
	}

	private void onQQLogin() {
		// The listener passed here is the one that receives the QQ authorization result.
		mTencent.login(this, "get_simple_userinfo", loginListener);
		isServerSideLogin = false;
	}

	/**
	 * Overrides only the doComplete hook, so the token is stored only after BaseUiListener has
	 * accepted a non-empty response.
	 */
	IUiListener loginListener = new BaseUiListener() {
		@Override
		protected void doComplete(JSONObject values) {
			initOpenidAndToken(values);
		}
	};

	private void updateUserInfo() {
		if (mTencent != null && mTencent.isSessionValid()) {
			IUiListener listener = new IUiListener() {

				@Override
				public void onError(UiError e) {

				}

				@Override
				public void onComplete(final Object response) {
					Message msg = new Message();
					msg.obj = response;
					msg.what = 0;
				}

				@Override
				public void onCancel() {

				}
			};
		}
	}

	private class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			Log.v("SDKQQAgentPref", "BaseUiListener," + response);
			// A null response or an empty JSON object counts as a failed login. Any other object
			// sets isLoginSuccess and is handed to doComplete.
			if (response == null) {
				isLoginSuccess = false;
			} else {
				JSONObject jsonResponse = (JSONObject) response;
				if (jsonResponse != null && jsonResponse.length() == 0) {
					isLoginSuccess = false;
				} else {
					isLoginSuccess = true;
					doComplete((JSONObject) response);
				}
			}

		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			isLoginSuccess = false;
		}

		@Override
		public void onCancel() {
			if (isServerSideLogin) {
				isServerSideLogin = false;
			}

		}

	}

	/**
	 * Reads access_token, expires_in and openid from the QQ response. A missing key makes
	 * getString throw, and the empty catch ends the method with no toast. The session and
	 * Constant.CURRENT_ACCOUNT are updated only when all three values are non-empty.
	 */
	public void initOpenidAndToken(JSONObject jsonObject) {
		try {
			Log.v("SDKQQAgentPref", "initOpenidAndToken");
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				mTencent.setAccessToken(token, expires);
				mTencent.setOpenId(openId);

				Log.i("SDKQQAgentPref", "expires=" + expires + "\nopenID="
						+ openId);
				Constant.CURRENT_ACCOUNT = openId;
			}
			if (!isLoginSuccess) {
				ToastUtil.DisplayToast(this, "登陆失败!");
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes the progress dialog on every activity result, including the QQ login's return,
		// before passing the result on.
		closeProcessDialog();
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The phone number must be exactly 11 characters; "1380013800" (10 characters) is rejected.
	 * The request goes out first and the dialog is shown afterwards. getResult closes the dialog
	 * when the reply arrives.
	 */
	@OnClick(R.id.login_Btn)
	public void login() {
		String phone = login_phoneEt.getText().toString();
		String pwd = login_codeEt.getText().toString();
		if (TextUtils.isEmpty(phone) || phone.length() != 11) {
			ToastUtil.DisplayToast(this, "请填写正确的手机号!");
		} else {
			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.DisplayToast(this, "填写信息不能为空!");
			} else {
				postCodeLoginAPI(phone, pwd);
				showProcessDialog();
			}
		}
	}

	/**
	 * Guest entry: starts MainActivity with the login flag and account, then finishes this screen.
	 * The report flag is forwarded only when loginType is true, so touristLogin's (false,
	 * "default") never carries it.
	 */
	private void jumpToMain(boolean loginType, String account) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(Constant.CONFIG_IS_LOGIN, loginType);
		intent.putExtra(Constant.CONFIG_LOGIN_ACCOUTN, account);
		if (isFromReport && loginType) {
			intent.putExtra(Constant.CONFIG_JUMP_FROM_REPORT, isFromReport);
		}
		startActivity(intent);
		finish();
	}

	@OnClick(R.id.login_phone_deleteIv)
	public void clearPhone() {
		login_phoneEt.setText("");
	}

	@OnClick(R.id.login_touristTv)
	public void touristLogin() {
		jumpToMain(false, "default");
	}

	@OnClick(R.id.check_codeTv)
	public void getCheckCode() {
		String telephone = login_phoneEt.getText().toString();
		if (TextUtils.isEmpty(telephone) || telephone.length() != 11) {
			ToastUtil.DisplayToast(this, "请填写正确的手机号!");
		} else {
			// isOk blocks a second request while one is out or a countdown runs; a failed request
			// or the handler at zero resets it.
			if (isOk) {
				isOk = false;
				getPhoneCodeAPI(telephone);
			}
		}
	}

	@OnClick(R.id.login_wx_rl)
	public void loginByWx() {
		// The WeChat app must be installed; otherwise only a toast is shown and no dialog opens.
		if (!(api.isWXAppInstalled())) {
			ToastUtil.DisplayToast(this, "微信客户端未安装!无法通过微信登录!");
		} else {
			showProcessDialog();
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			// WeChat returns the state value unchanged in its response.
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		}
	}

	@OnClick(R.id.login_qq_rl)
	public void loginByQq() {
		Log.v("SDKQQAgentPref", "loginByQq");
		showProcessDialog();
		onQQLogin();
	}

	@OnClick(R.id.login_tip2_tv)
	public void jumpToUserAgreement() {
		Intent intent = new Intent(this, UserAgreementActivity.class);
		startActivity(intent);
	}

	/**
	 * The app is registered before handleIntent, so a WeChat callback in the launch intent is
	 * dispatched to onReq or onResp.
	 */
	private void initWXViews() {
		// 初始化微信api
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",
				true);
		api.registerApp("YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the original launch
		// intent.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result;

		// Maps the WeChat error code to a string resource; unrecognized codes use errcode_unknown,
		// and every case ends in one long toast.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			String code = ((SendAuth.Resp) resp).code;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	/**
	 * EventBus calls this on the main thread. The dialog is closed for any action, and only the
	 * cancel and refuse actions show a toast.
	 */
	public void onEventMainThread(EventBean bean) {
		closeProcessDialog();
		if (bean.getAction().equals("WXENTRY_END")) {
		}
		if (bean.getAction().equals("WXENTRY_CANCEL")) {
			ToastUtil.DisplayToast(this, "登陆取消!");
		}
		if (bean.getAction().equals("WXENTRY_REFUSE")) {
			ToastUtil.DisplayToast(this, "登陆拒绝!");
		}
	}

	/**
	 * Successful phone login: posts a refresh event unless companyInfoLogin is 1, then finishes
	 * with result code 136 for the caller's onActivityResult.
	 */
	private void jumpToMain() {
		Log.i("TTLL", "companyInfoLogin" + companyInfoLogin);
		if (companyInfoLogin != 1) {
			EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI"));
		}

		setResult(136);
		finish();
	}

	/**
	 * 得到服务器返回的信息
	 */
	@Override
	public void getResult(String result, int type) {
		// Every server reply closes the progress dialog first. The type checks are separate ifs,
		// so each reply is matched against all of them, with 200 for WeChat, 201 for QQ, the
		// get-code and code-login success types, and 404 for a failed request.
		super.getResult(result, type);
		Log.i("TTSS", "LoginActivity.getResult=" + result + ",type=" + type);
		closeProcessDialog();
		// 微信
		if (type == 200) {
			Gson gson = new Gson();
			WXBean data = gson.fromJson(result, WXBean.class);
			if (data == null) {
				ToastUtil.DisplayToast(this, "数据解析异常!");
			}
		}

		// qq
		if (type == 201) {

			Gson gson = new Gson();
			User data = gson.fromJson(result, User.class);
			if (data == null) {
				ToastUtil.DisplayToast(this, "数据解析异常!");
			}
		}

		// 获取验证码成功
		if (type == Constant.API_GET_PHONE_CODE_SUCCESS) {
			Gson gson = new Gson();
			CodeBean data = gson.fromJson(result, CodeBean.class);
			// "000" is the success code; any other code or a null bean counts as a parse failure,
			// no countdown starts and the get-code button opens again.
			if (data != null && data.getCode().equals("000")) {
				ToastUtil.DisplayToast(this, "验证码发送成功!");
				thread = null;
				// A new countdown thread is created for each successful code request. isOk stays
				// false until the thread sends 0.
				thread = new timeThread();
				thread.start();
			} else {
				isOk = true;
				ToastUtil.DisplayToast(this, "数据解析异常!");
			}
		}
		// A failed request (no reply) opens the get-code button again as well.
		if (type == 404) {
			isOk = true;
		}

		// 手机号登陆
		if (type == Constant.API_POST_CODE_LOGIN_SUCCESS) {
			Log.i("TTSS", "LoginActivity.getResult=--type->>" + result
					+ ",type=" + type);
			Gson gson = new Gson();
			// A null bean or a code other than "000" shows a parse-error toast and leaves the user
			// on this screen.
			UserBean data = gson.fromJson(result, UserBean.class);
			if (data != null) {
				if (data.getCode().equals("000")) {
					// User's constructor takes its values by position, filled here from the
					// reply's id, mobile, nickname, avatar and token, with fixed "message" and
					// "code" markers.
					User user = new User("" + data.getData().getUser_id(), data
							.getData().getMobile(), "", data.getData()
							.getNickname(), "message", data.getData()
							.getAvatar(), data.getData().getToken(), "code",
							"", "");
					SharePreferenceUtils.getInstance(this).saveUser(user);
					// The user and the logged-in flag are saved before jumpToMain finishes the
					// activity, so the caller reads the new login state.
					PreferenceUtil.putBooleanSharePreference(this,
							Constant.CONFIG_IS_LOGIN, true);
					Log.i("TTLS", "登陆成功-》PreferenceUtil");
					jumpToMain();
				} else {
					ToastUtil.DisplayToast(this, "数据解析异常!");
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

	/**
	 * Sends 31 messages, 30 down to 0, one second apart, so the button unlocks about 30 seconds
	 * after the code is sent. An interrupt is only logged and the loop keeps counting.
	 */
	private class timeThread extends Thread {
		public void run() {
			for (int i = 30; i >= 0; i--) {
				try {
					Message msg = handler.obtainMessage();
					msg.arg1 = i;
					handler.sendMessage(msg);
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
