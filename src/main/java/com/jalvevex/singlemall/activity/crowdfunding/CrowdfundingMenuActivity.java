/*
 * Shows the current crowdfunding campaign and lets a signed-in user support it or open their
 * crowdfunding orders. onCreate binds views, registers on the EventBus and requests the campaign
 * detail; that reply arrives in getResult as type 270, and its data fills the title, price and
 * banner, builds a one-item cart list and sets up the two-tab pager. The buy button checks login
 * and requests certification status, answered as type 274, and isHasCertification then shows a
 * dialog or opens order confirmation with that cart list. Later EventBus events refresh the user
 * or change how the header scrolls.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.goods.CashbackListActivity;
import com.jalvevex.singlemall.activity.goods.GoodsListActivity;
import com.jalvevex.singlemall.activity.order.OrderConfirmCrowdfundingActivity;
import com.jalvevex.singlemall.adpter.FragmentAdapter;
import com.jalvevex.singlemall.bean.CertificationStatusBean;
import com.jalvevex.singlemall.bean.CrowdfundingDetailBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.SearchBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.selfview.GoodsImageHolderView;
import com.jalvevex.singlemall.util.DensityUtil;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能描述: 众筹活动Activity
 * 传入参数:无
 */

public class CrowdfundingMenuActivity extends BaseFragmentActivity {
    /**
     * Read from preferences in initView and re-read on EVENT_REFRESH_UI; its id and token are sent
     * with the certification request.
     */
    private User mUser;
    /**
     * Image URLs split from the campaign's images string; it feeds the banner and is also
     * published as Constant.goodPhotos.
     */
    private ArrayList<String> bannerList = new ArrayList<>();
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @InjectView(R.id.bottom_deliver_tv)
    TextView bottom_deliver_tv;
    @InjectView(R.id.item_name_tv)
    TextView item_name_tv;
    @InjectView(R.id.item_descrip_tv)
    TextView item_descrip_tv;

    private ViewPager viewPager;//1.实例化viewPager
    public FragmentPagerAdapter mAdapter;
    public List<Fragment> mFragments = new ArrayList<Fragment>();//1、初始化数据
    private TabLayout tabLayout;//2.实例化Tablayout
    private FragmentAdapter adapter;

    private String[] title;//标题数组

    private SearchBean bean;
    private String goods_id;
    private String goods_img;
    private String goods_price;
    private boolean isCollect = false;//是否收藏


    /*是否跳转回来的活动列表*/
    private boolean isBackToList = false;

    private AppBarLayout app_barLayout;
    private int m_screenHeight = 0;//屏幕高度
    private int m_screenWight = 0;

    /**
     * Screen y of the app bar when the pager was set up; the distance event measures how far the
     * bar has moved up from here.
     */
    private int m_firstYHeight = 0;
    private PopupWindow pop;
    /**
     * Holds the campaign as a cart entry; element 0 supplies the order total when buying.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();

    /**
     * Layout params of the app bar's first child, whose scroll flags the event handler edits;
     * assigned only in initFragment.
     */
    private AppBarLayout.LayoutParams mParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding);
        // Injection must follow setContentView because the lookups need the inflated layout.
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        // Paired with unregister in onDestroy so the bus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().register(this);
        initView();
        // Only starts the request; the campaign views are built later in getResult when the reply
        // arrives.
        loadData();

    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        LogsUtil.normal("mUser=" + mUser);
        bottom_deliver_tv.setText("去支持");
    }

    private void loadData() {
        getCrowdfundingDetailInfoApi();
    }

    /**
     * 初始化fragment
     */
    private void initFragment() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        title = getResources().getStringArray(R.array.crowdfunding_menu);//初始化数组
        viewPager.setAdapter(adapter = new FragmentAdapter(
                getSupportFragmentManager(), this, getFragments(), title));
        // With two pages and a limit of 1, the neighbouring page stays alive, so both fragments
        // are kept while swiping.
        viewPager.setOffscreenPageLimit(1);//预加载，优化不卡顿
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        app_barLayout = (AppBarLayout) findViewById(R.id.app_barLayout);
        // Taking the first child's LayoutParams gives the object whose scroll flags are later
        // changed in onEventMainThread.
        mParams = (AppBarLayout.LayoutParams) app_barLayout.getChildAt(0).getLayoutParams();

        m_screenHeight = DensityUtil.getScreenHeight(this);
        m_screenWight = DensityUtil.getScreenWidth(this);

        // The position read right after setup becomes the baseline that later readings are
        // subtracted from.
        int[] location = new int[2];
        app_barLayout.getLocationOnScreen(location);
        m_firstYHeight = location[1];

    }

    /**
     * 得到FragmentList
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fgLists = new ArrayList<>();
        fgLists.add(new CAFrag());
        fgLists.add(new CBFrag());
        return fgLists;
    }

    /***
     * 更新界面
     *
     * @param data
     */
    private void updateView(final CrowdfundingDetailBean.DataEntity data) {
        if (data != null) {
            // Splits on single spaces, e.g. "a.jpg b.jpg" gives two banner entries; entries are
            // appended to bannerList, not replacing it.
            String[] picArray = data.getImages().split(" ");
            for (int i = 0; i < picArray.length; i++) {
                bannerList.add(picArray[i]);
            }
            item_name_tv.setText(data.getTitle());
            item_descrip_tv.setText("支持¥" + data.getMoney());

            // Assigns the same list reference, so later additions to bannerList are visible
            // through Constant.goodPhotos too.
            Constant.goodPhotos = bannerList;

            // The cart entry built here is what isHasCertification reads with get(0), so buying
            // depends on a detail response having been handled.
            initData(data);//填充好了购物车数据
            initBanner();
            //fragment
            initFragment();

        }
    }

    private void initData(CrowdfundingDetailBean.DataEntity data) {
        // Wraps the campaign as a cart item from its title, money, id and goods_img, with the
        // remaining constructor arguments fixed, so order confirmation can take it like a cart
        // selection.
        ShopCartBean.DataEntity.DatasEntity bean = new ShopCartBean.DataEntity.DatasEntity(
                data.getTitle(), data.getMoney(),-1,1,"","",
                data.getId(),"",3.0,goods_img);
        selectedBeanList.add(bean);
    }

    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // The creator yields a new GoodsImageHolderView for each page, and bannerList supplies one
        // page per URL.
        convenientBanner.setPages(
                new CBViewHolderCreator<GoodsImageHolderView>() {
                    @Override
                    public GoodsImageHolderView createHolder() {
                        return new GoodsImageHolderView();
                    }
                }, bannerList)
                        //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的指示器,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})
                //设置翻页的效果，不需要翻页效果可用不设
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);

    }

    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha runs from 0 to 1, e.g. 0.5 dims the window to half; the change takes effect
        // only once the attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    // 去众筹规则
    @OnClick(R.id.top_right_tv)
    public void goCrowdfundingInfoClick() {
        Intent intent = new Intent(this, CrowdfundingRulesActivity.class);
        startActivity(intent);
    }

    //立即购买
    @OnClick(R.id.go_to_buy_linear)
    public void goToBuyClick() {
        if (checkLogin(this)) {
            // The status reply comes back through getResult as type 274.
            postCertificationStatusApi(mUser.getmId(), mUser.getmToken());
        }
    }

    @OnClick(R.id.bottom_order_crowdfunding_linear)
    public void jumpToOrderCrowdfundingList() {
        if (checkLogin(this)) {
            Intent intent = new Intent(this, OrderCrowdfundingListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {//Banner轮播暂停与开始
        super.onResume();
        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        convenientBanner.stopTurning();
    }


    public void isHasCertification(CertificationStatusBean.DataEntity userInfo) {
        //判断审核状态：待审核提示正在审核，审核通过跳到订单确认，其他提示重新提交信息
        if (checkLogin(this)) {
            String auth_status = userInfo.getStatus();
            String reason = userInfo.getReason();
            // Status strings are compared constant-first, so a null status matches none of them
            // and falls to the final branch.
            if ("待审核".equals(auth_status)) {
                DialogUtil.showCertificationSuccessDialog(this, reason);
            } else if ("审核通过".equals(auth_status)) {
                Intent intent = new Intent(this,
                        OrderConfirmCrowdfundingActivity.class);
                // The ArrayList is passed as Serializable; the total is element 0's price and the
                // cash-back flag is fixed to true.
                intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST,
                        (Serializable) selectedBeanList);
                intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE,
                        selectedBeanList.get(0).getPrice());
                intent.putExtra(Constant.CONFIG_INENT_IS_CASH_BACK, true);
                // Request code 133 must match the check in onActivityResult that dismisses the
                // popup.
                startActivityForResult(intent, 133);
            } else if ("审核不通过".equals(auth_status)) {
                DialogUtil.showCertificationDialog(this, reason);
            } else {
                DialogUtil.showCertificationDialog(this, reason);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //从订单确认返回后关闭弹窗
        if (requestCode == 133 && pop != null) {
            pop.dismiss();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // Empty JSON objects become empty strings, e.g. {"data":{}} turns into {"data":""}; this
        // copy is used only in the type 270 log.
        String result1 = result.replace("{}", "\"\"");
        Log.i("TTLS", "result" + result + "type" + type);
        Gson gson = new Gson();
        if (type == 274) {
            try {
                // Parses the raw reply: code "000" goes on to Gson parsing, any other code shows
                // the data text in a dialog, and a missing code is only logged; a missing data key
                // throws and is caught below.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("code")) {
                    String code = jsonObject.getString("code");
                    String data = jsonObject.getString("data");
                    if (code.equals("000")) {
                        CertificationStatusBean certificationStatus = gson.fromJson(result, CertificationStatusBean.class);
                        if (certificationStatus != null) {
                            isHasCertification(certificationStatus.getData());
                        }
                    } else {
                        DialogUtil.showCertificationDialog(this, data);
                    }
                } else {
                    LogsUtil.error("数据异常");
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogsUtil.error("isParse.Error=" + e.getMessage());
            }
        }
        // Checked independently of the 274 branch, but a response has one type, so at most one
        // branch runs.
        if (type == 270) {
            try {
                CrowdfundingDetailBean getData = gson.fromJson(result, CrowdfundingDetailBean.class);
                Log.i("TTLS", "众筹商品" + result
                        + "getData" + getData);
                if (getData != null) {
                    // A null data object or title is treated as "no crowdfunding running", and the
                    // view is left unbuilt.
                    if (getData.getData() == null || getData.getData().getTitle() == null) {
                        ToastUtil.DisplayToast(this, "暂时没有众筹信息");
                    } else {
                        Log.i("TTLS", "众筹商品" + result1
                                + "getData.getData()" + getData.getData().getTitle());
                        updateView(getData.getData());
                        // The campaign id is stored in preferences and posted on the bus as a
                        // string, so other components can read it either way.
                        PreferenceUtil.putCrowdfundingIDPreference(
                                this, Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID,
                                "" + getData.getData().getId());
                        EventBus.getDefault().post(new EventBean(
                                "EVENT_GET_CROWD_FUNDING_DETAIL",
                                "" + getData.getData().getId()
                        ));
                    }
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (JsonSyntaxException e) {
                ToastUtil.DisplayToast(this, "错误的返回内容!\n" +
                        e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.top_back_iv)
    public void jumpToBack() {
        // With isBackToList set, the toolbar back button opens GoodsListActivity before finishing;
        // otherwise it just finishes.
        if (isBackToList) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * 拦截退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is not checked, so with isBackToList set any key press opens
        // CashbackListActivity and is consumed; otherwise default handling runs.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            LogsUtil.normal("isBackToList...1=" + isBackToList);
            //判断是否返回活动列表
            if (isBackToList) {
                Intent intent = new Intent(this, CashbackListActivity.class);
                startActivity(intent);
                finish();
                return true;
            }
        }
        LogsUtil.normal("isBackToList...2=" + isBackToList);
        return super.onKeyDown(keyCode, event);
    }

    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
        }
        if (bean.getAction().equals("EVENT_ENABLE_ROLL_CROWDFUNDING")) {
            // Flags are written only when they differ from scroll plus enter-always.
            int curFlag = mParams.getScrollFlags();
            if (curFlag != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }
        if (bean.getAction().equals("EVENT_ENABLE_DISTANCE_CROWDFUNDING")) {
            int[] location = new int[2];
            app_barLayout.getLocationOnScreen(location);
            int y = location[1];
            // Example: baseline 300 and current y -300 give diff 600; with width 1080, 600/1080 =
            // 0.556 exceeds 0.554 and the header switches to enter-always-collapsed, while diff
            // 590 gives 0.546 and leaves the flags alone.
            int diff = m_firstYHeight - y;
            //上移距离与屏幕宽度之比
            Double divide = diff * 1.0 / (m_screenWight * 1.0);
            int curFlag = mParams.getScrollFlags();
            // Once collapsed flags are set, this branch makes no further change until a roll event
            // restores enter-always.
            if (curFlag != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED)) {
                if (divide > 0.554) {
                    mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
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
