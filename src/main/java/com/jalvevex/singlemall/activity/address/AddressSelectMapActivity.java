/*
 * Starts a Baidu LocationClient from onCreate, and the first non-null fix both fills the address
 * label and stops further updates. That fix is kept in mLocation, the only state confirm reads.
 * Until the fix arrives, confirm shows a waiting toast and stays on screen. onDestroy stops the
 * client again for the case where no fix ever came.
 */
package com.jalvevex.singlemall.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.util.ToastUtil;

/**
 * Description：选择收货地区. The location fix gives province, city, district and coordinates, which
 * confirm returns to AddAddressActivity with RESULT_OK. No map is drawn.
 */
public class AddressSelectMapActivity extends BaseActivity {

    @InjectView(R.id.map_address_tv)
    TextView map_address_tv;

    private LocationClient mLocationClient = null;
    /**
     * Null until the first fix; confirm uses it as its ready flag.
     */
    private BDLocation mLocation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_select_map);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.mine_address_select_text4), 0);
        initBackButton(R.id.top_back_iv);
        // Runs after ButterKnife.inject, so map_address_tv exists before the listener can write to
        // it.
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // A null callback is ignored, so the client keeps running and a later fix can
                // still arrive.
                if (location != null) {
                    mLocation = location;
                    map_address_tv.setText(location.getProvince() + location.getCity() + location.getDistrict());
                    // Stopping after one fix keeps the label and mLocation from changing while the
                    // user reads them.
                    mLocationClient.stop();
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * 确认地址
     */
    @OnClick(R.id.map_confirm_btn)
    public void confirm() {
        if (mLocation == null) {
            ToastUtil.DisplayToast(this, "正在定位,请稍候!");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(IntentBundleKey.PROVINCE, mLocation.getProvince());
        intent.putExtra(IntentBundleKey.CITY, mLocation.getCity());
        intent.putExtra(IntentBundleKey.DISTRICT, mLocation.getDistrict());
        // Latitude and longitude are put as doubles, so the receiver must read them with
        // getDoubleExtra.
        intent.putExtra(IntentBundleKey.LAT_LNG_EXTRA_LAT, mLocation.getLatitude());
        intent.putExtra(IntentBundleKey.LAT_LNG_EXTRA_LNG, mLocation.getLongitude());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
    }
}
