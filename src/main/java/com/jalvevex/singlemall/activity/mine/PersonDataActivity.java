/*
 * Shows and edits the user's profile. onCreate fills the phone and nickname from the saved User
 * and the avatar from Constant.CURRENT_AVATAR, then asks AppClient for fresh base info. The avatar
 * row opens a one-photo picker whose choice is shown locally and uploaded; the nickname row opens
 * a dialog that posts the new name. getResult handles every reply: it closes the progress dialog,
 * updates the views and, after a successful edit, posts EVENT_REFRESH_UI on the default EventBus.
 */
package com.jalvevex.singlemall.activity.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.bean.UserInfo;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.selfview.photepicker.utils.PhotoPickerIntent;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 个人资料: 头像, 昵称, 手机号; 修改头像和昵称
 */
public class PersonDataActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to tell the picker's result apart.
     */
    private static final int REQUEST_AVATAR = 0x12; // 选择头像

    private ImageView avatar_iv;
    private TextView nickname_tv;
    private TextView phone_tv;
    private User mUser;
    /**
     * Holds the name sent from the dialog until the type 222 reply, which then shows it.
     */
    private String mNewNick = "";
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_data);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_person_data), 0);
        avatar_iv = (ImageView) findViewById(R.id.avatar_iv);
        nickname_tv = (TextView) findViewById(R.id.nickname_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        findViewById(R.id.avatar_rl).setOnClickListener(this);
        findViewById(R.id.nickname_rl).setOnClickListener(this);
        // The same options give the default avatar for loading, empty and failed images, cache in
        // memory and on disk, and round the corners with radius 100.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_default_avatar).showImageForEmptyUri(R.drawable.icon_default_avatar).showImageOnFail(R
                .drawable.icon_default_avatar).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(100)).build();

        mUser = SharePreferenceUtils.getInstance(this).getUser();
        phone_tv.setText(mUser.getmPhone());
        nickname_tv.setText(mUser.getmNick());
        // The cached avatar URL shows at once; the type 224 reply may replace it with the server's
        // value.
        ImageLoader.getInstance().displayImage(Constant.CURRENT_AVATAR, avatar_iv, options);
        AppClient.getUserBaseInfo(mUser.getmId(), mUser.getmToken(), this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatar_rl: // 修改头像
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // Only one photo can be picked, and onActivityResult uses just the first entry.
                intent.setPhotoCount(1);
                startActivityForResult(intent, REQUEST_AVATAR);
                break;
            case R.id.nickname_rl: // 修改昵称
                showNickDialog();
                break;
            default:
                break;
        }
    }

    private void showNickDialog() {
        final EditText nick_et = new EditText(this);
        // The dialog starts from the nickname currently on screen.
        nick_et.setText(nickname_tv.getText());
        new AlertDialog.Builder(this).setTitle("修改昵称").setView(nick_et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Whitespace is trimmed, so a name made only of spaces is rejected and no
                        // request is sent.
                        mNewNick = nick_et.getEditableText().toString().trim();
                        if (TextUtils.isEmpty(mNewNick)) {
                            ToastUtil.DisplayToast(PersonDataActivity.this, "昵称不能为空!");
                        } else {
                            showProcessDialog();
                            AppClient.postModifyNick(mUser.getmId(), mUser.getmToken(), mNewNick, PersonDataActivity.this);
                        }
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker, or coming back with no photos, changes nothing.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                ImageLoader.getInstance().displayImage("file://" + photos.get(0), avatar_iv, options);
                showProcessDialog();
                AppClient.postUploadAvator(mUser.getmId(), mUser.getmToken(), photos.get(0), this, this);
            }
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Runs for every reply type, including 224, which was requested without showing the
        // dialog.
        closeProcessDialog();
        Gson gson = new Gson();
        try {
            switch (type) {
                case 224: // 用户基本信息
                    UserInfo userInfo = gson.fromJson(result, UserInfo.class);
                    if (userInfo != null && userInfo.getData() != null) {
                        nickname_tv.setText(userInfo.getData().getNickname());
                        // Stored in the static Constant.CURRENT_AVATAR, which onCreate reads on
                        // the next visit.
                        Constant.CURRENT_AVATAR = userInfo.getData().getAvatar();
                        ImageLoader.getInstance().displayImage(Constant.CURRENT_AVATAR, avatar_iv, options);
                    }
                    break;
                case 222: // 修改昵称
                    ReasultBean nick = gson.fromJson(result, ReasultBean.class);
                    ToastUtil.DisplayToast(this, nick.getData());
                    // The name shown is mNewNick from the dialog, not a value read back from the
                    // reply.
                    nickname_tv.setText(mNewNick);
                    EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI"));
                    break;
                case 221: // 修改头像
                    // The success text is fixed here, and the reply body is not read.
                    ToastUtil.DisplayToast(this, "头像修改成功");
                    EventBus.getDefault().post(new EventBean("EVENT_REFRESH_UI"));
                    break;
                case 405:
                    ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A parse failure in any branch ends here with the same generic toast.
            ToastUtil.DisplayToast(this, "返回内容异常!");
            e.printStackTrace();
        }
    }
}
