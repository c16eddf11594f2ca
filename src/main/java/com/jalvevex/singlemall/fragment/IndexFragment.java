/*
 * Runs the shop's home tab: its banner, its city label and its entry points to other screens.
 * onCreateView binds the views, registers with the event bus, starts a Baidu location client and,
 * once per instance, sends the app version. Each location fix, unless a city was fixed by hand,
 * shows the city, saves province and city and calls getBannerListApi. Network replies arrive in
 * getResult under a numeric type: 201 checks for an update, 205 chooses the saved area from a city
 * list, and 206 rebuilds the banner. onDestroyView undoes the bus registration and stops the
 * location client.
 */
package com.jalvevex.singlemall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingMenuActivity;
import com.jalvevex.singlemall.activity.crowdfunding.CrowdfundingRulesActivity;
import com.jalvevex.singlemall.activity.goods.CashbackListActivity;
import com.jalvevex.singlemall.activity.goods.CashbackRulesActivity;
import com.jalvevex.singlemall.activity.goods.GoodsListActivity;
import com.jalvevex.singlemall.activity.interfaces.FragmentChangeListener;
import com.jalvevex.singlemall.activity.location.CitySelectActivity;
import com.jalvevex.singlemall.activity.more.UpdateManager;
import com.jalvevex.singlemall.activity.search.SearchGoodsActivity;
import com.jalvevex.singlemall.bean.Area;
import com.jalvevex.singlemall.bean.AreaLimited;
import com.jalvevex.singlemall.bean.BannerBean;
import com.jalvevex.singlemall.bean.CityBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.UpdataVersionBean;
import com.jalvevex.singlemall.selfview.NetworkImageHolderView;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页nav content
 */
public class IndexFragment extends BaseFragment {

    /**
     * The banner is bound in onCreateView, and onResume, onPause, initBanner and scrollToTop all
     * dereference it, so they rely on injection having run first.
     */
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    /**
     * top
     */
    @InjectView(R.id.top_loc_tv)
    TextView top_loc_tv;

    /**
     * Banner轮播
     */
    List<String> bannerList = new ArrayList<String>();
    /**
     * 四个TextView
     */
    @InjectView(R.id.index_tv1)
    TextView index_tv1;
    @InjectView(R.id.index_tv2)
    TextView index_tv2;
    @InjectView(R.id.index_tv3)
    TextView index_tv3;
    @InjectView(R.id.index_tv4)
    TextView index_tv4;
    /**
     * 测试用图片地址
     */
    private String[] images = {"http://shop.example/images/pic_01.png",
            "http://shop.example/images/pic_02.png", "http://shop.example/images/pic_03.jpg"};
    /**
     * Set only by the location callback, as the String.valueOf text of the latitude in degrees.
     */
    private String mLatitude;
    private String mLongitude;
    private FragmentChangeListener fragmentChangeListener;
    /**
     * Holds the host activity from onCreateView onward. Click handlers, UpdateVersion and
     * getResult use it, so they need onCreateView to have run first.
     */
    private Context mContext;
    /**
     * Keeps the inflated layout. The getView override only returns the superclass result.
     */
    public View view;

    @Override
    public View getView() {
        return super.getView();
    }

    /**
     * Injection comes before initLocation because the location callback writes top_loc_tv, which
     * must already be bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_index, null);
        ButterKnife.inject(this, view);
        // Pairs with the unregister in onDestroyView. EventBus refuses a second registration of
        // the same subscriber while it is still registered.
        EventBus.getDefault().register(this);
        mContext = getActivity();
        initLocation();
        // mVersionIsFirst lives on the instance, so recreating this fragment's view skips the
        // version request.
        if (mVersionIsFirst) {

            UpdateVersion();
            mVersionIsFirst = false;
        }
        return view;
    }

    /**
     * Sends the installed versionCode as text, for example 12 becomes "12". If the package lookup
     * throws, the exception is ignored and no request goes out.
     */
    public void UpdateVersion() {
        try {
            PackageManager pm = mContext.getPackageManager();

            PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            String version = pInfo.versionCode + "";
            postUpdateVersionInfoAPI(version);
        } catch (Exception e) {
        }

    }

    /**
     * A new client is made on every onCreateView and stopped in onDestroyView.
     */
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * Read only in setUserVisibleHint. It makes the first visible call skip reading the saved
     * area.
     */
    private boolean mIsFirst = true;//定位是否是第一次定位
    /**
     * Filled by the location callback and matched against the city list in getResult case 205.
     */
    private String mLocCity;
    private String mProvince;
    /**
     * Shared by onCreateView and getResult case 206. Whichever one sees it true first sends the
     * version and clears it.
     */
    private boolean mVersionIsFirst = true;

    /**
     * The listener is registered and the options are set before start(), so the first fix already
     * uses them and reaches myListener. The client is built on the application context, not the
     * activity.
     */
    private void initLocation() {

        //声明LocationClient类
        mLocationClient = new LocationClient(getActivity()
                .getApplicationContext());
        //注册监听函数
        mLocationClient.registerLocationListener(myListener);
        //配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        initLocationOption();
        //开始定位
        mLocationClient.start();
    }

    /**
     * Asking for the address is what lets the callback's getCity and getProvince carry values. The
     * coordinate type and direction flag only shape the result.
     */
    private void initLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);//返回的定位结果包含手机机头方向
        mLocationClient.setLocOption(option);
    }

    private void clearAll() {
        bannerList.clear();
    }

    /**
     * 初始化Banner数据
     */
    private void initBanner() {

        // The indicator array lists the unselected point first and the selected point second.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetworkImageHolderView>() {
                    @Override
                    public NetworkImageHolderView createHolder() {
                        // The banner creates a fresh holder for each page it builds.
                        return new NetworkImageHolderView();
                    }
                }, bannerList)
                //设置指示器的图片
                .setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})
                //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

    }

    @Override
    public void onResume() {
        // Auto-turns every 3000 ms while visible. onPause stops it, so the banner does not keep
        // paging in the background.
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();
    }

    @OnClick(R.id.index_left_iv)
    public void jumpToCashbackRules() {

        Intent intent;
        intent = new Intent(mContext, CashbackRulesActivity.class);
        startActivity(intent);


    }

    @OnClick(R.id.index_top_iv)
    public void jumpToCrowdfundingRules() {

        Intent intent;
        intent = new Intent(mContext, CrowdfundingRulesActivity.class);
        startActivity(intent);

    }

    /**
     * Shows a wait dialog instead of opening a screen, as does jumpToLuxury.
     */
    @OnClick(R.id.index_bottom_iv)
    public void jumpToTextiles3() {
        DialogUtil.showWaitDialog(mContext);
    }

    @OnClick(R.id.index_lable1)
    public void jumpToGoodsList() {


        Intent intent;

        intent = new Intent(mContext, GoodsListActivity.class);
        // Passes category value 0 under the category-name key. The two list screens below receive
        // buy type 1 instead.
        intent.putExtra(Constant.CONFIG_INTENT_CATEGORY_NAME, 0);
        startActivity(intent);


    }

    @OnClick(R.id.index_lable2)
    public void jumpToCashbackList() {


        Intent intent;
        intent = new Intent(mContext, CashbackListActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_BUY_TYPE, 1);
        startActivity(intent);


    }

    @OnClick(R.id.index_lable3)
    public void jumpToCrowdfunding() {


        Intent intent;
        intent = new Intent(mContext, CrowdfundingMenuActivity.class);
        intent.putExtra(Constant.CONFIG_INTENT_BUY_TYPE, 1);
        startActivity(intent);

    }

    @OnClick(R.id.index_lable4)
    public void jumpToLuxury() {
        DialogUtil.showWaitDialog(mContext);
    }

    @OnClick(R.id.top_loc_rl)
    public void jumpToLocation() {

        Intent intent;
        intent = new Intent(mContext, CitySelectActivity.class);
        // Started from the fragment, so the result comes back to this fragment's onActivityResult,
        // which checks the same request code 0x85.
        startActivityForResult(intent, 0x85);

    }

    @OnClick(R.id.mine1_title_rl)
    public void jumpToSearch() {

        Intent intent;

        intent = new Intent(mContext, SearchGoodsActivity.class);
        startActivity(intent);


    }

    /**
     * Making the banner focusable, including in touch mode, lets requestFocus succeed, so a
     * scrolling parent can bring the banner into view.
     */
    private void scrollToTop() {

        Log.i("TTSS", "Banner焦点");
        convenientBanner.setFocusable(true);
        convenientBanner.setFocusableInTouchMode(true);
        convenientBanner.requestFocus();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for code 0x85 are handled. Setting the global IS_FIXED_ADDRESS makes
        // every later location fix skip its update, so the chosen city stays on the label.
        switch (requestCode) {
            case 0x85:
                if (Activity.RESULT_OK == resultCode) {
                    Constant.IS_FIXED_ADDRESS = true;
                    top_loc_tv.setText(data.getStringExtra(IntentBundleKey.LOCCITY));
                }
                break;
        }

    }


    /**
     * 分析可用返回数据
     *
     * @param result
     * @param type
     */
    @Override
    public void getResult(String result, int type) {
        // Dispatches on the request type. Any type other than 201, 205, 206 and 405 does nothing.
        super.getResult(result, type);
        LogsUtil.normal("getResult,result=" + result);
        result.replace("{}", "\"\"");
        // result2 turns every empty object into 1, for example "ext":{} becomes "ext":1. Only case
        // 206 parses result2; the other cases use result.
        String result2 = result.replace("{}", "1");
        Gson gson = new Gson();
        switch (type) {
            case 201:
                try {
                    if (null == result) {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                        return;
                    } else {
                        // The inner catch takes every exception here, JSON parse errors included,
                        // and returns without a message.
                        try {
                            UpdataVersionBean data_version = gson.fromJson(result, UpdataVersionBean.class);


                            PackageManager pm = mContext.getPackageManager();

                            PackageInfo pInfo = pm.getPackageInfo(mContext.getPackageName(), 0);
                            // The installed code plus one is passed on, for example installed 12
                            // gives "13". It goes to UpdateManager together with the server's
                            // download address and comment.
                            int version = pInfo.versionCode + 1;
                            String versionCode = version + "";
                            Log.i("TTLS", "getResult-->versionCode" + versionCode);
                            String apk_url = data_version.getData().getUrl();
                            // Removes CR LF pairs and trims the ends, so "a.apk\r\n " becomes
                            // "a.apk".
                            apk_url = apk_url.replace("\r\n", "").trim();
                            UpdateManager manager = new UpdateManager(mContext, versionCode, apk_url, data_version.getData().getComment());

                            manager.checkUpdate();

                        } catch (Exception e) {
                            return;
                        }

                    }
                } catch (JsonSyntaxException e1) {
                    ToastUtil.DisplayToast(mContext, "返回内容异常!");
                    e1.printStackTrace();
                }
                return;
            case 205:

                try {
                    CityBean data = gson.fromJson(result, CityBean.class);
                    // The list is compared only when a city was located. An empty value, or the
                    // text "null" that String.valueOf yields for a null city, skips the whole
                    // match.
                    if (data != null && !TextUtils.isEmpty(mLocCity) && !mLocCity.equals("null")) {
                        Boolean isCorrentCity = false;
                        for (int i = 0; i < data.getData().size(); i++) {
                            // This is a substring test in list order, and the first name contained
                            // in mLocCity wins. For example, with "X市" located and names [Y, X],
                            // the entry X is saved and the method returns.
                            if (mLocCity.contains(data.getData().get(i).getName())) {
                                isCorrentCity = true;
                                Area area = new Area(data.getData().get(i).getId() + "", data.getData().get(i).getName() + "");
                                SharePreferenceUtils.getInstance(getActivity()).saveArea(area);
                                return;
                            }
                        }
                        if (!isCorrentCity) {
                            // When no city matches, the first city in the list, if any, is saved
                            // as the area.
                            ToastUtil.DisplayToast(mContext, "当前城市尚未开通服务!", 1);
                            if (!data.getData().isEmpty()) {
                                Area area = new Area(data.getData().get(0).getId() + "", data.getData().get(0).getName() + "");
                                SharePreferenceUtils.getInstance(getActivity()).saveArea(area);
                            }
                        }
                    }
                    return;
                } catch (JsonSyntaxException e) {
                    ToastUtil.DisplayToast(mContext, "返回内容异常!");
                    e.printStackTrace();
                }
                return;
            // Stores the raw reply and parses result2. It then rebuilds bannerList with one image
            // per entry and saves goods ids and types as "#"-joined strings.
            case 206:

                try {
                    if (null != result2) {
                        //保存轮播图所有数据
                        PreferenceUtil.putSharePreference(mContext, Constant.CONFIG_PREFERENCE_BANNER_CONTENT, result);
                        try {

                            BannerBean data = gson.fromJson(result2, BannerBean.class);
                            if (bannerList != null) {
                                // The list is cleared before refilling, so a repeat reply replaces
                                // the pages instead of appending to them.
                                bannerList.clear();
                            }
                            if (null != data) {

                                String b_id = "";
                                for (int i = 0; i < data.getData().size(); i++) {

                                    bannerList.add(data.getData().get(i).getImg());

                                    // Each id is followed by "#", so ids 7 and 9 give "7#9#". The
                                    // types string below is built the same way, index for index.
                                    b_id = b_id + data.getData().get(i).getGoods_id() + "#";
                                }
                                String fanxian_type = "";
                                for (int i = 0; i < data.getData().size(); i++) {
                                    fanxian_type = fanxian_type + data.getData().get(i).getType() + "#";
                                }

                                PreferenceUtil.putSharePreference(mContext, Constant.CONFIG_PREFERENCE_BANNER, b_id);
                                PreferenceUtil.putSharePreference(mContext, Constant.CONFIG_PREFERENCE_BANNER_TYPE, fanxian_type);
                                //到这刷新一下页面
                                initBanner();
                                if (mVersionIsFirst) {
                                    UpdateVersion();
                                    mVersionIsFirst = false;
                                }
                            }
                            // Runs whenever parsing succeeds, even when data is null and the
                            // banner was not rebuilt.
                            scrollToTop();
                        } catch (Exception e) {
                            // Any failure in parsing or rebuilding, a null list included, ends
                            // here with a toast.
                            ToastUtil.DisplayToast(mContext, "catch捕获的异常数据解析异常!");
                        }
                    } else {
                        ToastUtil.DisplayToast(mContext, "数据为空的数据解析异常!");
                    }
                } catch (JsonSyntaxException e2) {
                    ToastUtil.DisplayToast(mContext, "返回内容异常!");
                    e2.printStackTrace();
                }

                return;
            case 405:
                try {
                    if (null != result) {
                        try {
                            // Reads the "data" key and discards its value. Bad JSON or a missing
                            // key only prints a stack trace.
                            JSONObject jsonObject = new JSONObject(result);
                            jsonObject.getString("data");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        ToastUtil.DisplayToast(mContext, "数据解析异常!");
                    }
                } catch (JsonSyntaxException e2) {
                    ToastUtil.DisplayToast(mContext, "返回内容异常!");
                    e2.printStackTrace();
                }

                return;
        }

    }

    /**
     * Gives EventBus a subscriber method, since its register rejects a class that has none.
     */
    public void onEventMainThread(EventBean eventBean) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The first visible call only clears the flag. Every later visible call reads the
            // saved area.
            if (mIsFirst) {

                mIsFirst = false;
            } else {

                SharePreferenceUtils.getInstance(getActivity()).getArea();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The client is stopped here and a new one is built by the next onCreateView.
        super.onDestroyView();
        // Pairs with the register call in onCreateView, as stop() pairs with initLocation().
        EventBus.getDefault().unregister(this);
        mLocationClient.stop();
    }

    /**
     * 定位sdk回调内部类
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {


            // Once a city was picked by hand, every fix is ignored.
            if (!Constant.IS_FIXED_ADDRESS) {

                if (null == location) {
                    // With no location, only a fixed city name is stored. The label, saved area
                    // and banner request are left untouched.
                    mLocCity = "合肥市";
                } else {
                    mLatitude = String.valueOf(location.getLatitude());
                    mLongitude = String.valueOf(location.getLongitude());
                    // String.valueOf turns a null city into the text "null", which case 205
                    // screens out.
                    mLocCity = String.valueOf(location.getCity());
                    mProvince = String.valueOf(location.getProvince());
                    Log.i("TTLS", "定位到的市" + mLocCity + "定位到的省" + mProvince);
                    top_loc_tv.setText(mLocCity);
                    AreaLimited area = new AreaLimited(mProvince, mLocCity);
                    SharePreferenceUtils.getInstance(getActivity()).saveAreaLimited(area);
                    // Each fix calls getBannerListApi again.
                    getBannerListApi();

                }

            }
        }

    }
}
