/*
 * Lets a user set a six-digit payment password after proving their phone number with an SMS code.
 * getCheckCode asks for the code, and getResult starts the 30-second countdown thread only when
 * the reply carries code "000". The thread posts ticks to a Handler that updates check_codeTv on
 * the UI thread and reopens the isOk flag at zero. login validates the form and sends it, and
 * getResult dispatches the reply on its type value. onEventMainThread, registered with EventBus in
 * onCreate and unregistered in onDestroy, finishes the screen when an EVENT_SET_PAY_PWD_SUCCESS
 * event arrives, the same name passed to the success dialog.
 */
package com.jalvevex.singlemall.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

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
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.NetWorkUtil;
import com.jalvevex.singlemall.util.ToastUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Descriptions:设置支付密码
 * <p/>
 */
public class SettingPayPwdActivity extends BaseActivity {

    private static final int SUCCESS_REQUESTCODE = 2;
    public static String mAppid = "YOUR_QQ_APP_ID";
    public static Tencent mTencent;
    @InjectView(R.id.check_codeTv)
    TextView check_codeTv;
    @InjectView(R.id.login_codeEt)
    EditText login_codeEt;
    @InjectView(R.id.login_phoneEt)
    EditText login_phoneEt;
    @InjectView(R.id.pay_pwdEt)
    EditText pay_pwdEt;
    @InjectView(R.id.pay_confirm_pwdEt)
    EditText pay_confirm_pwdEt;
    /**
     * Guards against overlapping code requests. It is cleared when a code is asked for and set
     * again on a failed or unparsable reply, or when the countdown reaches zero.
     */
    private Boolean isOk = true;
    private timeThread thread;
    private Handler handler;
    /**
     * Set from the launching intent's CONFIG_JUMP_FROM_REPORT extra, and false when that extra is
     * absent.
     */
    private Boolean isFromReport = false;
    private static Intent mPrizeIntent = null;
    private boolean isLoginSuccess = false;
    private UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");
    private IWXAPI api;
    private static boolean isServerSideLogin = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_set_pay_pwd);
        ButterKnife.inject(this);
        initBaseView();
        String title = getResources().getString(R.string.user_setting_pay_pwd);
        setBaseTitle(title, 0);

        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        // Registering here lets onEventMainThread receive events for the whole life of the screen;
        // onDestroy undoes it so the bus no longer holds this activity.
        EventBus.getDefault().register(this);
        loadIntent();
        if (getIntent() != null){
            mPrizeIntent = getIntent();
        }

        // Built in onCreate on the main thread, so ticks from timeThread are applied to
        // check_codeTv there. A positive arg1, say 12, disables the view, shows "12秒后重发" and
        // switches to the waiting background. arg1 0 re-enables the view with "重新获取" and the other
        // background, and sets isOk back to true.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                int num = msg.arg1;
                if (num > 0) {
                    check_codeTv.setEnabled(false);
                    check_codeTv.setText(num + "秒后重发");
                    check_codeTv.setBackgroundResource(R.drawable.button_getcode_shape_bg2);
                } else {
                    isOk = true;
                    check_codeTv.setEnabled(true);
                    check_codeTv.setText("重新获取");
                    check_codeTv.setBackgroundResource(R.drawable.button_getcode_shape_bg3);
                }
            }
        };
        // Only warns when offline; the screen still loads.
        if (!NetWorkUtil.isNetWorkConnected(this)){
            DialogUtil.showNetWorkDialog(this);
        }
    }

    private void loadIntent() {
        isFromReport  = getIntent().getBooleanExtra(Constant.CONFIG_JUMP_FROM_REPORT, false);
    }

    /**
     * Any returning activity result closes the progress dialog before the base class handles it.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        closeProcessDialog();
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick(R.id.login_Btn)
    public void login() {
        String phone = login_phoneEt.getText().toString().trim();
        String code = login_codeEt.getText().toString().trim();
        String payPwd = pay_pwdEt.getText().toString().trim();
        String confirmPayPwd = pay_confirm_pwdEt.getText().toString().trim();
        // The checks stop at the first failure, so one toast shows: an 11-character phone, a
        // non-empty code, two passwords that are each exactly six digits, then equality. Inputs
        // are trimmed first, so surrounding spaces do not count; for example, " 123456 " passes as
        // 123456.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtil.DisplayToast(this, "请填写正确的手机号!");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.DisplayToast(this, "填写信息不能为空!");
        } else if (!payPwd.matches("[0-9]{6}")) {
            ToastUtil.DisplayToast(this, "请输入6位数纯数字格式支付密码!");
        } else if (!confirmPayPwd.matches("[0-9]{6}")) {
            ToastUtil.DisplayToast(this, "请输入6位数纯数字格式支付密码!");
        }else if (!payPwd.equals(confirmPayPwd)){
            ToastUtil.DisplayToast(this, "两次密码输入不一致!");
        }else {
                // The progress dialog is shown after the request is sent and closed in getResult.
                postUserFindBackPwdAPI(phone, code, payPwd);
                showProcessDialog();
        }
    }

    private void jumpToMain(boolean loginType, String account) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(Constant.CONFIG_IS_LOGIN, loginType);
        intent.putExtra(Constant.CONFIG_LOGIN_ACCOUTN, account);
        if (isFromReport && loginType){
            intent.putExtra(Constant.CONFIG_JUMP_FROM_REPORT, isFromReport);
        }
        startActivity(intent);
        this.finish();
    }


    @OnClick(R.id.login_phone_deleteIv)
    public void clearPhone() {
        login_phoneEt.setText("");
    }

    @OnClick(R.id.check_codeTv)
    public void getCheckCode() {
        // Unlike in login, the phone number is not trimmed here.
        String telephone = login_phoneEt.getText().toString();
        if ((TextUtils.isEmpty(telephone) || telephone.length() != 11)) {
            ToastUtil.DisplayToast(this, "请填写正确的手机号!");
        } else {
            // While isOk is false a click is silently ignored. The countdown starts later, in
            // getResult, not here.
            if (isOk) {
                isOk = false;
                getPhoneCodeFindPwdAPI(telephone);
            }
        }

    }

    /**
     * Runs on the main thread for each EventBean posted to the default bus. Every event closes the
     * progress dialog first; the cancel and refuse actions show a toast, and the success action
     * finishes the screen.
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
        if (bean.getAction().equals("EVENT_SET_PAY_PWD_SUCCESS")){
            finish();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        Log.i("TTSS", "LoginActivity.getResult=" + result + ",type=" + type);
        closeProcessDialog();
        // Reply to a code request: the countdown starts only on a parsed success, so a failed send
        // leaves the button ready for another try.
        if (type == Constant.API_GET_PAY_PWD_PHONE_CODE_SUCCESS) {
            Gson gson = new Gson();
            CodeBean data = gson.fromJson(result, CodeBean.class);
            // "000" is the success code. A null body or any other code gives the parse-error
            // toast and opens the get-code button again.
            if (data != null && data.getCode().equals("000")) {
                ToastUtil.DisplayToast(this, "验证码发送成功!");
                thread = null;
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

        // Type 230 counts as success whenever the body parses to a non-null ReasultBean; none of
        // its fields are checked.
        if (type == 230) {
            Log.i("TTSS", "LoginActivity.getResult=--type->>" + result + ",type=" + type);
            Gson gson = new Gson();
            ReasultBean data = gson.fromJson(result, ReasultBean.class);
            if (data != null) {
                DialogUtil.showSuccessDialog(this,"设置密码成功!","EVENT_SET_PAY_PWD_SUCCESS");
            } else {
                ToastUtil.DisplayToast(this, "数据解析异常!");
            }
        }

        // Type 405 reads the "data" string from the JSON body and shows it in a failure dialog. A
        // body without that key is only logged, through the caught JSONException.
        if (type == 405){
            if(result !=null){
                try {
                    JSONObject dataObject = new JSONObject(result);
                    String info = dataObject.getString("data");
                    DialogUtil.showFailureDialog(this,info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                ToastUtil.DisplayToast(this, "数据解析异常!");
            }
        }

    }

    /**
     * The same countdown as on the register screen: arg1 runs from 30 to 0, one message per
     * second, 31 messages in all. An interrupt cuts one sleep short and the loop goes on.
     */
    private class timeThread extends Thread {
        @Override
        public void run() {
            for (int i = 30; i >= 0; i--) {
                try {
                    android.os.Message msg = handler.obtainMessage();
                    msg.arg1 = i;
                    handler.sendMessage(msg);
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
