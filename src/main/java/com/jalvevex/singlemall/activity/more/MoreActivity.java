/*
 * Runs the "more" screen: two text pages, an update check and logout. Each click shows a progress
 * dialog and sends one request, and the reply arrives in getResult. Both text pages reply with
 * type 203, so mTextTitle remembers which one was asked for. A 405 reply can follow any request,
 * so mRequest records what is in flight and lets getResult tell "no update" and "session gone"
 * apart from a plain server message. Logout, whether confirmed or forced by 405, goes through
 * logout(), which clears stored state and posts a refresh event.
 */
package com.jalvevex.singlemall.activity.more;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.UpdataVersionBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * 更多: 常见问题, 功能介绍, 检查更新, 退出登录
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private TextView version_tv;
    private Button logout_btn;
    private User mUser;
    /**
     * Stays 0 if the package lookup fails; "0" is then sent with the update check.
     */
    private int mVersionCode = 0; // 已安装的版本号
    private String mTextTitle = ""; // 当前请求的文字 (常见问题 / 功能介绍 同为 203)
    /**
     * Reset to 0 at the start of every click, so only the update and logout branches set it.
     */
    private int mRequest = 0; // 当前请求: 0 文字, 1 检查更新, 2 退出登录 (405 时区分)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_more), 0);
        version_tv = (TextView) findViewById(R.id.version_tv);
        logout_btn = (Button) findViewById(R.id.logout_btn);
        findViewById(R.id.common_problem_rl).setOnClickListener(this);
        findViewById(R.id.function_intro_rl).setOnClickListener(this);
        findViewById(R.id.update_rl).setOnClickListener(this);
        logout_btn.setOnClickListener(this);
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            mVersionCode = pInfo.versionCode;
            version_tv.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        // The logout button is shown only when a stored user exists, and the logout click reads
        // that user's id and token.
        logout_btn.setVisibility(mUser != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Cleared first, so a 405 reply to a text request is not read as an update or logout
        // reply.
        mRequest = 0;
        switch (v.getId()) {
            case R.id.common_problem_rl: // 常见问题
                mTextTitle = "常见问题";
                showProcessDialog();
                AppClient.getCommonProblemInfo(this);
                break;
            case R.id.function_intro_rl: // 功能介绍
                mTextTitle = "功能介绍";
                showProcessDialog();
                AppClient.getIntroduceFunctionInfo(this);
                break;
            case R.id.update_rl: // 检查更新
                mRequest = 1;
                showProcessDialog();
                // Sent as a string: installed code 12 sends "12".
                AppClient.postUpdateVersionInfo(mVersionCode + "", this);
                break;
            case R.id.logout_btn: // 退出登录
                mRequest = 2;
                showProcessDialog();
                AppClient.postUserLogOut(mUser.getmId(), mUser.getmToken(), this);
                break;
            default:
                break;
        }
    }

    /**
     * 清除本地登录信息, 通知各界面刷新
     */
    private void logout() {
        // Clears the stored user, the address and the login flag before the in-memory user and the
        // button, so later reads of the preferences find no login.
        SharePreferenceUtils.getInstance(this).clearUser();
        SharePreferenceUtils.getInstance(this).clearAddress();
        PreferenceUtil.clearBooleanSharePreference(this, Constant.CONFIG_IS_LOGIN);
        mUser = null;
        logout_btn.setVisibility(View.GONE);
        ToastUtil.DisplayToast(this, "已退出登录");
        // Posted on the default EventBus under this key, so any subscriber can redraw for the
        // logged-out state.
        EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI"));
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Closed before the switch, so every reply type, including those the switch ignores, ends
        // the progress dialog.
        closeProcessDialog();
        Gson gson = new Gson();
        switch (type) {
            case 203: // 常见问题 / 功能介绍
                try {
                    ReasultBean bean = gson.fromJson(result, ReasultBean.class);
                    if (bean != null && bean.getData() != null) {
                        // mTextTitle picks the dialog title because both text pages share type
                        // 203; <br> tags become line breaks.
                        new AlertDialog.Builder(this).setTitle(mTextTitle)
                                .setMessage(bean.getData().replace("<br>", "\n"))
                                .setPositiveButton("确定", null).show();
                    }
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 201: // 检查更新
                try {
                    UpdataVersionBean data_version = gson.fromJson(result, UpdataVersionBean.class);
                    // Line breaks and surrounding spaces are stripped so the url parses as one
                    // Uri. A null anywhere along getData().getUrl() throws and ends in the toast
                    // below.
                    String apk_url = data_version.getData().getUrl().replace("\r\n", "").trim();
                    // 服务器返回 000 即有新版本, 版本号同 IndexFragment 取已安装的加一
                    UpdateManager manager = new UpdateManager(this, (mVersionCode + 1) + "", apk_url, data_version.getData().getComment());
                    // With installed code 12 the manager receives "13" and compares it with the
                    // installed 12 again, so checkUpdate takes the dialog path.
                    manager.checkUpdate();
                } catch (Exception e) {
                    ToastUtil.DisplayToast(this, "返回内容异常!");
                    e.printStackTrace();
                }
                break;
            case 231: // 退出登录
                logout();
                break;
            case 405:
                // On the update check a 405 means there is no newer version. For a text page the
                // server's data message is shown instead.
                if (mRequest == 1) {
                    ToastUtil.DisplayToast(this, "当前已是最新版本");
                } else if (mRequest == 2) {
                    // 登录已失效, 同样清除本地登录信息
                    logout();
                } else {
                    try {
                        // getString throws when "data" is absent; this catch only logs, so nothing
                        // is shown then.
                        ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
