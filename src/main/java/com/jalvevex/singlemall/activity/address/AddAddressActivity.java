/*
 * Lets the user enter a new delivery address or edit an existing one, and posts it to the server.
 * onCreate binds the views, loads the stored user and area, then reads the intent extras; a
 * non-empty address id switches the title to modify and prefills name, phone and detail. Tapping
 * the map row opens a picker for result, whose extras supply province, city, district and
 * coordinates. confirm validates the fields and sends the request; the reply comes back through
 * getResult under flag 201, which shows the server message, returns RESULT_OK and closes the
 * screen.
 */
package com.jalvevex.singlemall.activity.address;

import android.content.Intent;
import android.os.Bundle;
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
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.bean.Area;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

public class AddAddressActivity extends BaseActivity {
    /**
     * Request code that lets onActivityResult recognise the map picker's reply.
     */
    private static final int ADDR = 0x11;
    @InjectView(R.id.add_name_et)
    EditText add_name_et; //收货人
    @InjectView(R.id.add_phone_et)
    EditText add_phone_et; //收货电话
    @InjectView(R.id.add_map_tv)
    TextView add_map_tv; //地图选择
    @InjectView(R.id.add_detail_et)
    EditText add_detail_et; //详细地址

    private String m_aid = "";
    private String m_name = "";
    private String m_phone = "";
    private String m_address = "";

    String mDistrict = "";
    String mProvince = "";
    String mCity = "";
    String cid;

    //用户登录信息
    private User mUser = null;
    private Area mArea = null;
    /**
     * Coordinates from the map picker; if no pick was made, they stay 0.0 and are still sent as
     * "0.0".
     */
    private double lat = 0.0;
    private double lng = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_changeadd);
        // Injection must come before loadIntent, which writes into the bound EditTexts.
        ButterKnife.inject(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_new_add_address), 0);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        initView();
        loadIntent();
    }

    private void initView() {
        // Read once here; confirm later takes the id and token for the request from this object.
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        mArea = SharePreferenceUtils.getInstance(this).getArea();
    }

    private void loadIntent() {
        // getStringExtra yields null when the extra is absent, and TextUtils.isEmpty treats null
        // as empty, so the screen then stays in add mode.
        m_aid = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
        m_name = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
        m_phone = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
        m_address = getIntent().getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);
        LogsUtil.normal("ID=" + m_aid + ",name=" + m_name + ",phone=" + m_phone);

        if (!TextUtils.isEmpty(m_aid)) {
            setBaseTitle(getResources().getString(R.string.mine_modify_address), 0);
            add_name_et.setText(m_name);
            add_phone_et.setText(m_phone);
            add_detail_et.setText(m_address);
        }
    }

    @OnClick(R.id.add_address_rl)
    public void jumpToMap() {
        Intent intent = new Intent(this, AddressSelectMapActivity.class);
        // The reply arrives in onActivityResult tagged with ADDR.
        startActivityForResult(intent, ADDR);
    }

    @OnClick(R.id.add_confirm_btn)
    public void confirm() {
        // Validation and posting only run when checkLogin returns true.
        if (checkLogin(this)) {
            String name = add_name_et.getEditableText().toString().trim();
            String phone = add_phone_et.getEditableText().toString().trim();
            String map = add_map_tv.getText().toString().trim();
            String map_detail = add_detail_et.getEditableText().toString().trim();
            // Values are trimmed first, so a field holding only spaces counts as empty.
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(map) || TextUtils.isEmpty(map_detail)) {
                ToastUtil.DisplayToast(this, "填写信息不能为空!");
            } else if (!RegexUtil.isMobileNumber(phone)) {
                ToastUtil.DisplayToast(this, "请填写正确的手机号!");
            } else if (map.equals(getResources().getString(R.string.mine_address_select_text4))) {
                ToastUtil.DisplayToast(this, "请点击选择地址!");
            } else {
                showProcessDialog();
                // The full address is the map label followed by the typed detail, e.g. label "AB"
                // and detail "C" give "ABC". m_aid is sent exactly as read from the intent.
                postModifyAddressInfoApi(mUser.getmId(), mUser.getmToken(), m_aid, "0", name, phone, map + map_detail, "" + lat, "" + lng, mProvince, mCity, mDistrict);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing data leaves the previous selection and coordinates
        // unchanged.
        if (requestCode == ADDR && resultCode == RESULT_OK && data != null) {
            // cid and mCity both come from the same city extra.
            cid = data.getStringExtra(IntentBundleKey.CITY);
            Log.e("Fly", "定位的城市的名字===" + cid);
            lat = data.getDoubleExtra(IntentBundleKey.LAT_LNG_EXTRA_LAT, 0.0);
            lng = data.getDoubleExtra(IntentBundleKey.LAT_LNG_EXTRA_LNG, 0.0);
            mProvince = data.getStringExtra(IntentBundleKey.PROVINCE);
            mCity = data.getStringExtra(IntentBundleKey.CITY);
            mDistrict = data.getStringExtra(IntentBundleKey.DISTRICT);
            // With an empty province the placeholder is restored, which confirm then rejects.
            if (TextUtils.isEmpty(data.getStringExtra(IntentBundleKey.PROVINCE))) {
                add_map_tv.setText(getResources().getString(R.string.mine_address_select_text4));
            } else {
                // The label shows only province and city; the district is kept in mDistrict and
                // sent separately.
                add_map_tv.setText(mProvince + mCity);
            }
        }
    }

    @Override
    public void getResult(String result, int flag) {
        super.getResult(result, flag);
        // The progress dialog is closed for every flag, not only for the address reply.
        closeProcessDialog();
        // 201: response of the add/modify address request
        if (flag == 201) {
            Gson g = new Gson();
            try {
                ReasultBean data = g.fromJson(result, ReasultBean.class);
                // Gson's fromJson returns null for empty input, which lands in this check rather
                // than in the catch.
                if (data != null) {
                    ToastUtil.DisplayToast(this, data.getData());
                    // Reports success to the activity that started this screen before finishing.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
