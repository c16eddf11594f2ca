/*
 * Collects a user's name, phone and ID number together with three ID photos, uploads each photo,
 * and then submits everything for certification. A photo pick returns through onActivityResult,
 * which previews it, records in m_select the slot it fills, and posts the upload. The response
 * comes back in getResult with type 269, where the returned value is stored in valueArray at that
 * slot. jumpToNext checks every input and all three slots before posting the submission; its type
 * 201 response shows a success dialog. That dialog and the permission dialog answer through
 * EventBus actions handled in onEventMainThread, which relies on the registration made in onCreate
 * and dropped in onDestroy.
 */
package com.jalvevex.singlemall.activity.mine;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.selfview.photepicker.utils.PhotoPickerIntent;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PermissionUtils;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 身份认证
 */
public class CertificationActivity extends BaseActivity {
    @InjectView(R.id.top_title_tv)
    TextView top_title_tv;

    @InjectView(R.id.person_name_et)
    EditText person_name_et;
    @InjectView(R.id.person_telephone_et)
    EditText person_telephone_et;
    @InjectView(R.id.person_cardnumber_et)
    EditText person_cardnumber_et;


    @InjectView(R.id.upload_top_iv)
    ImageView upload_top_iv;
    @InjectView(R.id.upload_back_iv)
    ImageView upload_back_iv;
    @InjectView(R.id.upload_hand_hold_iv)
    ImageView upload_hand_hold_iv;


    /**
     * Request codes for the three pickers; onActivityResult switches on them to choose the preview
     * view and the slot.
     */
    private static final int REQUESTCODE_TYPE_CARD_TOP = 1;//身份证正面
    private static final int REQUESTCODE_TYPE_CARD_BACK = 2;//身份证反面
    private static final int REQUESTCODE_TYPE_HAND_HOLD = 3;//手持身份证

    /**
     * Latest picker result. Only its first path is used, since each picker request allows one
     * photo.
     */
    private ArrayList<String> curPhoto = null;
    /**
     * Slot of the upload in flight: 0 front, 1 back, 2 hand-held. It holds a single slot, so a 269
     * response is filed under whichever slot the most recent pick set.
     */
    private int m_select = 0;
    /**
     * Loaded from SharePreferenceUtils in initView; the upload and submit calls take its id and
     * token.
     */
    private User mUser = null;

    /**
     * Sized by Constant.shopApplyArray.length, but only indexes 0 to 2 are used, so that constant
     * needs at least three entries. Entries stay null until the matching upload succeeds, and
     * TextUtils.isEmpty treats null as empty.
     */
    String[] valueArray = new String[Constant.shopApplyArray.length];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        ButterKnife.inject(this);
        // Registered before any dialog can post its action; paired with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_authenticate), R.string.mine_authenticate_statement);
        setTranslucentStatus(R.color.main_bg);//自定义状态栏色值
        initBackButton(R.id.top_back_iv);
        // Runtime permissions exist only from API 23 (Android 6.0) on, so older systems skip the
        // request.
        if (Build.VERSION.SDK_INT >=23){
            LogsUtil.normal("6.0系统。。。");
            // The constructor is called with this activity before the static request call; the
            // instance itself is not kept.
            new PermissionUtils(this);//调用相机权限
            // 200 is the permission request code. When the call returns false, a dialog offers to
            // open settings and answers through the EVENT_CONFIRM_GO_SET_PERMISSION action.
            boolean isHas = PermissionUtils.requestReadSDCardPermissions(200);
            if (!isHas){
                DialogUtil.showNormalDialog(this,"权限提示","需要相机相关权限，去设置吗?","EVENT_CONFIRM_GO_SET_PERMISSION");
            }
        }
        initView();
    }

    private void initView(){
        mUser = SharePreferenceUtils.getInstance(CertificationActivity.this).getUser();
    }

    @OnClick(R.id.next_btn)
    public void jumpToNext(){
        //提交新增的信息
        String persionName = person_name_et.getText().toString().trim();
        String persionPhone = person_telephone_et.getText().toString().trim();
        String persionNumber = person_cardnumber_et.getText().toString().trim();

        // Checks run in order and stop at the first failure with a toast. Lengths are counted
        // after trim, so a 12-digit phone or a 17-character ID number is rejected. Content is not
        // checked beyond its length.
        if(TextUtils.isEmpty(persionName)){
            ToastUtil.DisplayToast(CertificationActivity.this, "请输入您的姓名!");
            return;
        }

        if(TextUtils.isEmpty(persionPhone) || persionPhone.length()!=11){
            ToastUtil.DisplayToast(CertificationActivity.this, "请填写正确的手机号!");
            return;
        }

        if(TextUtils.isEmpty(persionNumber) || persionNumber.length()!=18){
            ToastUtil.DisplayToast(CertificationActivity.this, "请正确填写您的身份证号码!");
            return;
        }
        //图片
        if(TextUtils.isEmpty(valueArray[0])){
            ToastUtil.DisplayToast(CertificationActivity.this, "身份证正面");
            return;
        }
        // Each photo slot must hold the value returned by a successful upload, not just a picked
        // image, because only getResult fills valueArray.
        if(TextUtils.isEmpty(valueArray[1])){
            ToastUtil.DisplayToast(CertificationActivity.this, "身份证反面");
            return;
        }
        if(TextUtils.isEmpty(valueArray[2])){
            ToastUtil.DisplayToast(CertificationActivity.this, "手持身份证");
            return;
        }
        Log.i("TTLS","身份证地址"+valueArray[0]+",,,"+valueArray[1]+",,,"+valueArray[2]);
        //上传认证
        postCertificationInfoWithPictureAPI(mUser.getmId(),mUser.getmToken(),persionName,persionPhone,persionNumber,valueArray[0], valueArray[1], valueArray[2]);
    }

    @OnClick(R.id.top_right_tv)
    public void jumpToCertificationRules(){
        //查看上传规则
        Intent intent = new Intent(CertificationActivity.this, CertificationRulesActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.upload_top_btn)
    public void uploadTop(){
        // The picker is limited to one photo, and its result returns under
        // REQUESTCODE_TYPE_CARD_TOP.
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_CARD_TOP);
    }

    @OnClick(R.id.upload_back_btn)
    public void uploadBack(){
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_CARD_BACK);
    }

    @OnClick(R.id.upload_hand_hold_btn)
    public void uploadHandHolld(){
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_HAND_HOLD);
    }

    /**
     * Tapping the preview image repeats uploadTop, so the photo can be replaced. The same pairing
     * holds for the back and hand-held images below.
     */
    @OnClick(R.id.upload_top_iv)
    public void uploadTop2(){
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_CARD_TOP);
    }

    @OnClick(R.id.upload_back_iv)
    public void uploadBack2(){
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_CARD_BACK);
    }

    @OnClick(R.id.upload_hand_hold_iv)
    public void uploadHandHold2(){
        PhotoPickerIntent intent = new PhotoPickerIntent(CertificationActivity.this);
        intent.setPhotoCount(1);
        startActivityForResult(intent, REQUESTCODE_TYPE_HAND_HOLD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.normal("requestCode="+requestCode+",resultCode="+ resultCode+",data="+data);
        // A cancelled or failed pick leaves the existing preview and slot value unchanged.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case REQUESTCODE_TYPE_CARD_TOP://身份证正面
                if (data != null) {
                    curPhoto = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first selected path is previewed and uploaded.
                    if(curPhoto.size()>0) {
                        upload_top_iv.setVisibility(View.VISIBLE);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage("file://" + curPhoto.get(0), upload_top_iv);
                        // Set before the upload is posted so getResult files the response under
                        // slot 0.
                        m_select = 0;
                        // The progress dialog is closed in getResult when any response arrives.
                        showProcessDialog();
                        //身份证正面
                        postUploadPictureApi(mUser.getmId(), mUser.getmToken(), curPhoto.get(0), Constant.UPLOAD_TYPE_ORDER_REVIEW, this);
                    }
                }
                break;

            case REQUESTCODE_TYPE_CARD_BACK://身份证反面
                if (data != null) {
                    curPhoto = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(curPhoto.size()>0) {
                        upload_back_iv.setVisibility(View.VISIBLE);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage("file://" + curPhoto.get(0), upload_back_iv);
                        // All three slots post with the same upload type, so only m_select tells
                        // them apart. For example, picking the back photo sets 1, and a "000"
                        // reply stores its data in valueArray[1].
                        m_select = 1;
                        showProcessDialog();
                        //身份证反面
                        postUploadPictureApi(mUser.getmId(), mUser.getmToken(), curPhoto.get(0), Constant.UPLOAD_TYPE_ORDER_REVIEW, this);
                    }
                }
                break;

            case REQUESTCODE_TYPE_HAND_HOLD://手持身份证
                if (data != null) {
                    curPhoto = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if(curPhoto.size()>0) {
                        upload_hand_hold_iv.setVisibility(View.VISIBLE);
                        ImageLoader imageLoader = ImageLoader.getInstance();
                        imageLoader.displayImage("file://" + curPhoto.get(0), upload_hand_hold_iv);
                        m_select = 2;
                        showProcessDialog();
                        //手持身份证
                        postUploadPictureApi(mUser.getmId(), mUser.getmToken(), curPhoto.get(0), Constant.UPLOAD_TYPE_ORDER_REVIEW, this);
                    }
                }
                break;

            default:

                break;
        }
    }

    @Override
    public void getResult(String result, int type) {
        // Base handling runs first, and every response then closes the progress dialog whatever
        // its type.
        super.getResult(result, type);
        Log.i("TTSS","result="+result+",m_select="+m_select);
        closeProcessDialog();

        // Type 269 is the picture-upload response. With code "000", bean.getData() is stored at
        // the slot m_select names. Any other code leaves the slot empty, so jumpToNext keeps
        // blocking.
        if (type == 269) {//上传图片
            try {
                Gson gson = new Gson();
                ReasultBean bean = gson.fromJson(result, ReasultBean.class);
                if (bean != null) {
                    if(bean.getCode().equals("000")) {
                        ToastUtil.DisplayToast(CertificationActivity.this, "图片上传成功!");
                        // Any value other than 0 or 1 falls through to slot 2.
                        if(m_select == 0){
                            valueArray[0] = bean.getData();
                        }else if(m_select == 1){
                            valueArray[1] = bean.getData();
                        }else{
                            valueArray[2] = bean.getData();
                        }
                    }
                }
            } catch (Exception e) {
                // A malformed response or a null code ends up here and is only printed, so the
                // slot stays unset and no toast shows.
                e.printStackTrace();
            }
        }

        // Type 201 is the submission response. On "000" the dialog receives
        // EVENT_UPLOAD_CERTIFICATION_SUCCESS, the action on which onEventMainThread finishes the
        // screen. Other codes show nothing.
        if (type == 201) {//提交认证
            try {
                Gson gson = new Gson();
                ReasultBean bean = gson.fromJson(result, ReasultBean.class);
                if (bean != null) {
                    if(bean.getCode().equals("000")) {//上传成功
                        //展示审核信息
                        DialogUtil.showSuccessDialog(this,bean.getData(),"EVENT_UPLOAD_CERTIFICATION_SUCCESS");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * EventBus delivers EventBean posts here on the main thread. The two action strings match the
     * ones handed to DialogUtil in onCreate and getResult.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_UPLOAD_CERTIFICATION_SUCCESS")) {
            finish();
        }
        if (bean.getAction().equals("EVENT_CONFIRM_GO_SET_PERMISSION")) {
            // Handles the answer from the permission dialog shown in onCreate.
            PermissionUtils.getAppDetailSettingIntent(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this finished activity and delivering events
        // to it.
        EventBus.getDefault().unregister(this);
    }
}
