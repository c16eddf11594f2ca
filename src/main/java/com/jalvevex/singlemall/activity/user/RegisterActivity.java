/*
 * Lets a user request an SMS code and submit a registration form, both through request helpers
 * inherited from BaseActivity. Clicking the time view validates the phone number, asks for a code,
 * and starts a background thread that counts down once per second. Each tick is posted to a
 * Handler built in onCreate, which updates the view on the UI thread. The isOk flag is shared
 * between the click handler and the Handler so only one countdown runs at a time. Replies arrive
 * through getResult, which here only logs and closes the progress dialog.
 */
package com.jalvevex.singlemall.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.util.ContentUtil;
import com.jalvevex.singlemall.util.ToastUtil;

/**
 * Descriptions:注册
 * <p/>
 */
public class RegisterActivity extends BaseActivity {

    private timeThread thread;
    /**
     * True when a code may be requested; it is cleared on request and set again only when the
     * countdown reaches zero.
     */
    private boolean isOk = true;
    private Handler handler;
    @InjectView(R.id.reg_pass_repeat_et)
    EditText reg_pass_repeat_et;
    @InjectView(R.id.reg_pass_et)
    EditText reg_pass_et;
    @InjectView(R.id.reg_code_et)
    EditText reg_code_et;
    @InjectView(R.id.reg_phone_et)
    EditText reg_phone_et;
    @InjectView(R.id.top_title_tv)
    TextView top_title_tv;
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.reg_recommend_et)
    EditText reg_recommend_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
        initBaseView();
        top_title_tv.setText("注册");
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        // Created on the main thread in onCreate, so handleMessage runs there and may touch views,
        // which timeThread cannot. For example, arg1 30 disables the view and shows "30秒后重发",
        // while arg1 0 re-enables it, shows "重新获取" and reopens isOk.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                int num = msg.arg1;
                if (num > 0) {
                    time.setEnabled(false);
                    time.setText(num + "秒后重发");
                } else {
                    isOk = true;
                    time.setEnabled(true);
                    time.setText("重新获取");
                }
            }
        };

    }

    @OnClick(R.id.time)
    public void sendCode() {
        String telephone = reg_phone_et.getText().toString();
        // Only a string of exactly eleven characters passes; the check counts characters, not
        // digits.
        if ((!TextUtils.isEmpty(telephone) && telephone.length() == 11)) {
            // A click while the countdown runs does nothing, not even a toast.
            if (isOk) {
                isOk = false;
                getPhoneCodeAPI(telephone);
                Log.i("TTSS", "获取注册码");
                // Drops the reference to any earlier thread; isOk was true at this point, so that
                // countdown had already sent its zero tick.
                thread = null;
                thread = new timeThread();
                thread.start();
            }
        } else {
            ContentUtil.makeToast(this, "请输入正确格式的手机号码");
        }

    }

    @OnClick(R.id.register_Btn)
    public void register() {
        String phone = reg_phone_et.getText().toString();
        String code = reg_code_et.getText().toString();
        String pwd = reg_pass_et.getText().toString();
        String r_pwd = reg_pass_repeat_et.getText().toString();
        String recommend = reg_recommend_et.getText().toString();
        // The checks run in order and stop at the first failure, so only one toast shows: phone
        // length 11, a non-empty code, a password of 6 to 18 characters, then a matching repeat.
        // The referral field is optional and is sent as typed.
        if (phone.length() != 11) {
            ToastUtil.DisplayToast(this, "请填写正确的手机号!");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.DisplayToast(this, "验证码不能为空!");
        } else if (pwd.length() < 6 || pwd.length() > 18) {
            ToastUtil.DisplayToast(this, "密码长度6-18位!");
        } else if (!pwd.equals(r_pwd)) {
            ToastUtil.DisplayToast(this, "两次密码不一致!");
        } else {
            // The dialog stays up until getResult closes it.
            showProcessDialog();
            // The phone number is passed twice, in the first and third argument positions.
            postUserRegisterApi(phone, pwd, phone, code, recommend);
        }

    }

    public void getResult(String result, int type) {
        super.getResult(result, type);
        Log.i("TTSS", "result=" + result);
        closeProcessDialog();
    }

    /**
     * Sends arg1 values from 30 down to 0, one per second, so 31 messages over about 31 seconds.
     * An interrupt only cuts that sleep short, and the loop continues.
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
}
