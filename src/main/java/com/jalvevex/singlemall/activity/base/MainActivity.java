/*
 * Runs the app's main screen: four fragment pages in a pager, switched by a bottom bar of four
 * buttons whose icon and text colour show the current page. setTabSelection is the one place that
 * moves the pager and repaints the bar, and it is reached from bar clicks, page changes, a launch
 * extra and EventBus events. Two events open the shopping cart page and arm a flag, so the next
 * Back press reopens a goods detail screen instead of running the press-twice-to-exit check. For
 * users whose type is "2", a location service runs with a receiver, and onDestroy undoes that
 * registration.
 */
package com.jalvevex.singlemall.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.goods.GoodsDetailActivity;
import com.jalvevex.singlemall.activity.location.LocationService;
import com.jalvevex.singlemall.activity.more.MoreActivity;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.fragment.CompanyInfoFragment;
import com.jalvevex.singlemall.fragment.IndexFragment;
import com.jalvevex.singlemall.fragment.MineFragment;
import com.jalvevex.singlemall.fragment.ShopCarFragment;
import com.jalvevex.singlemall.selfview.CustomViewPager;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.NetWorkUtil;
import com.jalvevex.singlemall.util.PermissionUtils;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    @InjectView(R.id.container)
    CustomViewPager mViewPager;


    /**
     * Holds the pages in tab order, index 0 to 3, which is the position the adapter and
     * setTabSelection use. It must be filled before the adapter is attached, because getCount
     * reads its size.
     */
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    public FragmentPagerAdapter mAdapter;
    MoreActivity mMoreActivity;

    @InjectView(R.id.rl_index)
    RelativeLayout rl_index;// 首页
    @InjectView(R.id.rl_business)
    RelativeLayout rl_business;
    @InjectView(R.id.rl_group)
    RelativeLayout rl_group;//购物车

    @InjectView(R.id.rl_my)
    RelativeLayout rl_my;// 我的

    @InjectView(R.id.main_indexTv)
    TextView main_indexTv;
    @InjectView(R.id.main_businessTv)
    TextView main_businessTv;
    @InjectView(R.id.main_groupTv)
    TextView main_groupTv;
    @InjectView(R.id.main_myTv)
    TextView main_myTv;
    @InjectView(R.id.main_indexIv)
    ImageView main_indexIv;
    @InjectView(R.id.main_businessIv)
    ImageView main_businessIv;
    @InjectView(R.id.main_groupIv)
    ImageView main_groupIv;
    @InjectView(R.id.main_myIv)
    ImageView main_myIv;

    private IndexFragment mTab01;//首页
    private CompanyInfoFragment mTab02;
    private ShopCarFragment mTab03;//购物车
    private MineFragment mTab04;
    /**
     * Time of the last Back press that showed the exit toast; starting at 0 means the first press
     * always shows the toast.
     */
    private long exitTime = 0;
    /**
     * When true, Back moves the pager to page 0 instead of running the exit check.
     */
    private Boolean isJumpIndex = false;
    /**
     * Set by a shopping cart event and cleared by the next Back press or any tab change; while it
     * is set, Back opens the goods detail for m_goodId.
     */
    private boolean isBackToGoodDetail = false;
    /**
     * Works like isBackToGoodDetail, but the detail screen is opened with the from-search extra.
     */
    private boolean isBackToGoodSearch = false;
    /**
     * Goods id taken from the event's message and passed to the detail screen on Back.
     */
    private String m_goodId = "";
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the views exist, and must come before every use of the
        // injected fields below.
        ButterKnife.inject(this);

        setTranslucentStatus(R.color.main_bg);
        // Registers onEventMainThread; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        initBaseView();
        initView();

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Repaints the bottom bar for whichever page becomes current, for example after a
                // swipe. Because setTabSelection also clears the back flags, a page change drops a
                // pending return to goods detail.
                setTabSelection(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With four pages, a limit of 3 keeps every page alive: from page 0 the other three are
        // within range, so no fragment is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(3);
        // Page 0 is the default; loadIntent may switch to the cart right after this.
        setTabSelection(0);
        if (!NetWorkUtil.isNetWorkConnected(MainActivity.this))
            DialogUtil.showNetWorkDialog(MainActivity.this);
        loadIntent();
        initService(0);
        if (Build.VERSION.SDK_INT >= 23) {//android 6.0系统
            LogsUtil.normal("6.0系统。。。");
            new PermissionUtils(MainActivity.this);
            PermissionUtils.needPermission(200);
        }
    }

    /**
     * Reads the stored user. Only a user whose type is "2", with type 0, starts LocationService
     * and registers mReceiver for its broadcasts. A null user or any other type leaves mReceiver
     * null, so onDestroy skips the cleanup.
     */
    private void initService(int type) {
        mUser = SharePreferenceUtils.getInstance(MainActivity.this).getUser();
        if (mUser != null) {
            if ("2".equals(mUser.getmType()) && type == 0) {
                startService(new Intent(MainActivity.this, LocationService.class));
                mReceiver = new LocationReceiver();
                //实例化过滤器并设置要过滤的广播
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(LocationService.ACTION);
                registerReceiver(mReceiver, intentFilter);
            }
        }
    }

    private void loadIntent() {
        // The flag extra defaults to 0 when absent; only 2 selects the shopping cart page, and any
        // other value leaves the page chosen earlier.
        int flag_id = getIntent().getIntExtra(Constant.CONFIG_PREFERENCE_FLAG_ID, 0);
        Log.i("TTLS", "跳转到购物车");
        if (flag_id == 2) {
            setTabSelection(2);
        }
    }

    /**
     * Non-null only after initService has registered it; onDestroy uses that to decide whether to
     * unregister and stop the service.
     */
    private LocationReceiver mReceiver;

    @Override
    public void onClick(View v) {
        // Maps each of the four bar buttons, all wired in initView, to its page index 0 to 3.
        switch (v.getId()) {
            case R.id.rl_index:
                setTabSelection(0);
                break;
            case R.id.rl_business:
                setTabSelection(1);
                break;
            case R.id.rl_group:
                setTabSelection(2);
                break;
            case R.id.rl_my:
                setTabSelection(3);
                break;
            default:
                break;
        }
    }


    /**
     * Clears both back flags and the direct-search preference on every call, even for an index
     * outside 0 to 3, which otherwise changes nothing. For 0 to 3 it jumps the pager without
     * animation, resets the bar through initBottomBtn, then highlights the chosen icon and text
     * with main_bg; for example, index 2 shows the cart page and the third icon in its clicked
     * form.
     */
    private void setTabSelection(int index) {
        isBackToGoodDetail = false;
        isBackToGoodSearch = false;
        PreferenceUtil.putBooleanSharePreference(MainActivity.this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, false);
        switch (index) {
            case 0:
                mViewPager.setCurrentItem(0, false);
                initBottomBtn();
                main_indexIv.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_main_home_click));
                main_indexTv.setTextColor(getResources().getColor(R.color.main_bg));
                break;
            case 1:
                mViewPager.setCurrentItem(1, false);
                initBottomBtn();
                main_businessIv.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_main_second_click));
                main_businessTv.setTextColor(getResources().getColor(R.color.main_bg));
                break;
            case 2:// 购物车
                mViewPager.setCurrentItem(2, false);
                initBottomBtn();
                main_groupIv.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_main_third_click));
                main_groupTv.setTextColor(getResources().getColor(R.color.main_bg));
                break;
            case 3:// 我的
                mViewPager.setCurrentItem(3, false);
                initBottomBtn();
                main_myIv.setImageDrawable(getResources().getDrawable(
                        R.drawable.icon_main_mine_click));
                main_myTv.setTextColor(getResources().getColor(R.color.main_bg));
                break;
            default:
                break;
        }
    }


    /**
     * Puts all four buttons back to their plain icon and gray text, so the caller only needs to
     * repaint the selected one.
     */
    private void initBottomBtn() {
        main_indexIv.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_main_home));
        main_indexTv.setTextColor(getResources().getColor(R.color.text_font_gray));

        main_businessIv.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_main_second));
        main_businessTv.setTextColor(getResources().getColor(R.color.text_font_gray));

        //购物车
        main_groupIv.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_main_third));
        main_groupTv.setTextColor(getResources().getColor(R.color.text_font_gray));

        //我的
        main_myIv.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_main_mine));
        main_myTv.setTextColor(getResources().getColor(R.color.text_font_gray));
    }

    /**
     * The add order fixes the page indices: home 0, company info 1, cart 2, mine 3, matching the
     * click and tab indices.
     */
    private void initView() {
        rl_index.setOnClickListener(this);
        rl_business.setOnClickListener(this);
        rl_group.setOnClickListener(this);
        rl_my.setOnClickListener(this);
        mTab01 = new IndexFragment();//首页
        mTab02 = new CompanyInfoFragment();
        mTab03 = new ShopCarFragment();//购物车
        mTab04 = new MineFragment();//我的
        mFragments.add(mTab01);
        mFragments.add(mTab02);
        mFragments.add(mTab03);
        mFragments.add(mTab04);
    }

    /*
       监听手机的动作事件
        */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only Back's ACTION_DOWN is acted on; Back is consumed, every other key (volume and the
        // rest) goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Checks in order: a pending return to goods detail, then a pending return from
            // search, then the page-0 jump or the exit check. Each return flag is cleared before
            // its screen opens, so it fires only once.
            LogsUtil.normal("onKeyDown...1," + isBackToGoodDetail);
            if (isBackToGoodDetail) {
                isBackToGoodDetail = false;
                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, m_goodId);
                intent.putExtra(Constant.CONFIG_IS_BACKTO_LIST, true);
                startActivity(intent);
            } else if (isBackToGoodSearch) {
                isBackToGoodSearch = false;
                Intent intent = new Intent(MainActivity.this, GoodsDetailActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_ID, m_goodId);
                intent.putExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, true);
                startActivity(intent);
            } else {
                /*
         * 两次按键事件小于2000毫秒，退出程序
         */
                LogsUtil.normal("onKeyDown...3," + isBackToGoodDetail);
                if (isJumpIndex) {
                    mViewPager.setCurrentItem(0, false);
                } else {
                    // Example: a press at 10000 ms records that time and shows the toast; a press
                    // at 11500 ms is 1500 apart, not over 2000, and finishes. A press at 12500 ms
                    // instead would show the toast again and restart the window.
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        ToastUtil.DisplayToast(MainActivity.this, "再按一次退出！");
                        exitTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
            }

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus calls this on the main thread for each posted EventBean. EVENT_END closes the
     * screen. The two cart events switch to page 2 and only then set their flag, because
     * setTabSelection clears both flags and setting the flag first would undo it.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_END")) {
            finish();
        }
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART")) {
            setTabSelection(2);
            isBackToGoodDetail = true;
            m_goodId = bean.getMsg();
        }
        if (bean.getAction().equals("EVENT_JUMP_TO_SHOPCART_SEARCH")) {
            setTabSelection(2);
            isBackToGoodSearch = true;
            m_goodId = bean.getMsg();
        }
    }

    /**
     * Handles LocationService broadcasts by reading lon and lat from the extras and reloading the
     * user. Only a missing user has an effect: it unregisters this receiver and stops the service.
     */
    public class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
            Bundle bundle = arg1.getExtras();
            String lon = bundle.getString("lon");
            String lat = bundle.getString("lat");

            mUser = SharePreferenceUtils.getInstance(MainActivity.this).getUser();
            if ("".equals(lat) || "".equals(lon) || mUser == null) {
                if (mUser == null) {
                    unregisterReceiver(mReceiver);
                    stopService(new Intent(MainActivity.this, LocationService.class));
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes initService's registration only if it happened; also resets the shared
        // fixed-address flag and unregisters from EventBus to match onCreate.
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);
            stopService(new Intent(MainActivity.this, LocationService.class));
        }
        Constant.IS_FIXED_ADDRESS = false;
        EventBus.getDefault().unregister(this);
    }
}
