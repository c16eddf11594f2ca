/*
 * Shows one product's detail page. It reads the product id and navigation flags from the launching
 * Intent, requests the detail, and fills the banner, text fields and tab pages from the reply. All
 * network replies arrive in getResult, which branches on an integer type and starts follow-up
 * requests: the detail reply leads to a favourite-status request when a user is stored, a type 405
 * reply with code 999 leads to a stock request, and a type 259 reply with code 000 leads to an
 * attribute request whose reply opens the selection popup. Fields such as goods_id, goods_price,
 * getData, mUser and isCollect are written by these replies and read by the click handlers.
 * EventBus events refresh the login state and change the app bar's scroll flags.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.CBViewHolderCreator;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.GetResultCallBack;
import com.jalvevex.singlemall.activity.interfaces.ItemMoreClickListener;
import com.jalvevex.singlemall.activity.search.SearchGoodsActivity;
import com.jalvevex.singlemall.adpter.FragmentAdapter;
import com.jalvevex.singlemall.adpter.PropertyAdapter;
import com.jalvevex.singlemall.bean.AreaLimited;
import com.jalvevex.singlemall.bean.AttrBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsListDetailBean;
import com.jalvevex.singlemall.bean.GoodsResetNumberBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.SearchBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.selfview.GoodsImageHolderView;
import com.jalvevex.singlemall.util.DensityUtil;
import com.jalvevex.singlemall.util.DialogUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情
 */

public class GoodsDetailActivity extends BaseFragmentActivity {

    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    @InjectView(R.id.item_name_tv)
    TextView item_name_tv;

    @InjectView(R.id.item_descrip_tv)
    TextView item_descrip_tv;

    @InjectView(R.id.item_ratingbar)
    RatingBar item_ratingbar;

    @InjectView(R.id.item_ratingbar_tv)
    TextView item_ratingbar_tv;

    @InjectView(R.id.item_sale_tv)
    TextView item_sale_tv;

    @InjectView(R.id.item_lable_tv)
    TextView item_lable_tv;

    @InjectView(R.id.item_price_tv)
    TextView item_price_tv;

    @InjectView(R.id.item_overdue_tv)
    TextView item_overdue_tv;

    @InjectView(R.id.item_count_tv)
    TextView item_count_tv;

    @InjectView(R.id.item_total_sale_tv)
    TextView item_total_sale_tv;

    @InjectView(R.id.detail_stock_tv)
    TextView detail_stock_tv;

    @InjectView(R.id.bottom_deliver_tv)
    TextView bottom_deliver_tv;

    @InjectView(R.id.bottom_price_tv)
    TextView bottom_price_tv;

    @InjectView(R.id.top_collect_iv)
    ImageView top_collect_iv;

    @InjectView(R.id.item_add_iv)
    LinearLayout item_add_iv;

    @InjectView(R.id.item_delete_iv)
    LinearLayout item_delete_iv;

    @InjectView(R.id.detail_rl)
    RelativeLayout detail_rl;

    @InjectView(R.id.frame_layout)
    FrameLayout frame_layout;

    /**
     * Logged-in user read from preferences, or null when none is stored; with null, the detail
     * reply fills the page at once without asking for favourite status.
     */
    private User mUser;

    /**
     * Banner image URLs; Constant.goodPhotos is pointed at this same list object, so clearing it
     * here also empties that shared reference.
     */
    private ArrayList<String> bannerList = new ArrayList<String>();

    private String goods_id;//商品ID
    /**
     * Set from the detail reply's price as a string; countAdd and countSub parse it with
     * Double.valueOf, so they need the detail reply to have arrived first.
     */
    private String goods_price;//商品单价

    private Double unitPrice = 0.00;//单价

    private boolean isCollect = false;
    private boolean isBackToList = false;//是否返回到列表页面
    private Boolean isFromSearch = false;//是否从搜索页跳转
    /**
     * Stock count from the detail reply; updateView copies it into curNum.
     */
    int rest_number;//该商品库存的数量

    /**
     * Upper bound used by countAdd; it is taken from rest_number in updateView, not from the later
     * type 266 stock reply.
     */
    private int curNum = 0;//当前数量

    /*布局参数*/
    private AppBarLayout app_barLayout;
    /**
     * Layout params of the app bar's first child. The EventBus handlers change scroll flags on
     * this object, and it stays null until initFragment runs.
     */
    private AppBarLayout.LayoutParams mParams;
    private CoordinatorLayout app_coordlinear;

    /*PopupWindow*/
    private PopupWindow pop;

    /*屏幕参数*/
    private int m_screenHeight = 0;
    private int m_screenWight = 0;
    /**
     * Screen y of the app bar when initFragment ran; EVENT_ENABLE_DISTANCE measures how far the
     * bar has moved as this value minus the current y.
     */
    private int m_firstYHeight = 0;

    /**
     * Last parsed detail reply; read by updateView, by the type 236 branch and by the attribute
     * popup.
     */
    private GoodsListDetailBean getData = null;

    private SearchBean bean;

    /*ViewPager*/
    public FragmentPagerAdapter mAdapter;
    public List<Fragment> mFragments = new ArrayList<Fragment>();
    private FragmentAdapter adapter;
    private String[] title;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    private Boolean isChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Views must be injected before initView and loadIntent, because the reply path writes
        // straight into these fields.
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        // Paired with unregister in onDestroy; onEventMainThread receives EventBean posts only
        // while registered.
        EventBus.getDefault().register(this);
        initView();
        // Starts the detail request; nothing on the page is filled until its reply reaches
        // getResult.
        loadIntent();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Also re-run on EVENT_REFRESH_UI, so a login made elsewhere is picked up without
        // recreating the activity.
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        LogsUtil.normal("mUser=" + mUser);
    }


    /**
     * Builds the three tab pages and records the app bar's starting screen position. It is called
     * from updateView, so each refill of the page sets a new adapter with new fragment instances.
     */
    private void initFragment() {
        app_coordlinear = (CoordinatorLayout) findViewById(R.id.app_coordlinear);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        title = getResources().getStringArray(R.array.seller_detail_menu);
        viewPager.setAdapter(adapter = new FragmentAdapter(getSupportFragmentManager(), this, getFragments(), title));
        // A limit of 3 with three pages keeps every tab page alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        //设置TabLayout的模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        app_barLayout = (AppBarLayout) findViewById(R.id.app_barLayout);
        // Only the first child's flags are read and changed later, so that child must be the one
        // carrying the scroll behaviour.
        mParams = (AppBarLayout.LayoutParams) app_barLayout.getChildAt(0).getLayoutParams();
        m_screenHeight = DensityUtil.getScreenHeight(this);
        m_screenWight = DensityUtil.getScreenWidth(this);
        int[] location = new int[2];
        app_barLayout.getLocationOnScreen(location);
//得到x和y的坐标
        m_firstYHeight = location[1];
        LogsUtil.normal("getScrollFlags.First=" + mParams.getScrollFlags() + ",m_firstYHeight=" + m_firstYHeight);
    }


    /**
     * Tabs are labelled by position from the seller_detail_menu array, so this order has to match
     * that array's order.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(new GAFrag());
        fragments.add(new GBFrag());
        fragments.add(new GCFrag());

        return fragments;
    }

    /**
     * 接收上个页面的数据
     */
    private void loadIntent() {
        // getStringExtra returns null when the extra is absent; goods_id is then stored and sent
        // as null.
        goods_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
        isBackToList = getIntent().getBooleanExtra(Constant.CONFIG_IS_BACKTO_LIST, false);
        isFromSearch = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_IS_FROM_SEARCH, false);
        Log.i("TTLS", "商品ID" + goods_id + ",isBackToList=" + isBackToList);

        /*添加本地选中值*/
        PreferenceUtil.putGoodsIDPreference(this, Constant.CONFIG_PREFERENCE_GOODS_ID, goods_id);//商品ID

        // The reply comes back through getResult with type 235.
        getGoodsListDetailInfoApi(goods_id);
    }

    /**
     * 更新本地ui
     *
     * @param data
     */
    private void updateView(GoodsListDetailBean.DataEntity data) {
        // A null data leaves the page as it is: no fields, banner, tabs or event.
        if (data != null) {
            item_name_tv.setText(data.getTitle());
            item_descrip_tv.setText(data.getFeature_labels());
            // The rating and its label come from the same mark value, e.g. a mark of 4.5 gives 4.5
            // stars and the text 4.5分.
            item_ratingbar.setRating(Float.parseFloat("" + data.getMark()));
            item_ratingbar_tv.setText(data.getMark() + "分");
            item_sale_tv.setText("月售" + data.getMonthly_sales() + "单");
            item_lable_tv.setText(data.getPrice_label());
            item_price_tv.setText("" + data.getPrice());
            item_overdue_tv.setText("门市价¥" + data.getMarket_price());
            item_total_sale_tv.setText("总售" + data.getSell_num());
            rest_number = data.getRest_num();
            detail_stock_tv.setText("库存还剩" + rest_number + "份");

            // curNum caps countAdd at the stock count, e.g. rest 5 lets the counter rise to 5 and
            // blocks 6.
            curNum = rest_number;
            // Image URLs arrive as one space-separated string, e.g. "a.jpg b.jpg" gives two banner
            // pages. The old entries are cleared first, as every favourite-status reply runs this again.
            String[] picArray = data.getImages().split(" ");
            bannerList.clear();
            for (int i = 0; i < picArray.length; i++) {
                bannerList.add(picArray[i]);
            }

            // This shares the list object rather than copying it, so later clears and refills are
            // seen through Constant.goodPhotos as well.
            Constant.goodPhotos = bannerList;


            initBanner();


            initFragment();

            /*发送商品数据*/
            EventBus.getDefault().post(new EventBean("EVENT_GET_GOODS_DETAIL", "" + getData.getData().getGoods_id()));
        }
    }


    /**
     * 初始化banner
     */
    private void initBanner() {
        // Each call replaces the banner's pages with the current bannerList entries, each shown
        // through a new GoodsImageHolderView.
        convenientBanner.setPages(
                new CBViewHolderCreator<GoodsImageHolderView>() {
                    @Override
                    public GoodsImageHolderView createHolder() {
                        return new GoodsImageHolderView();
                    }
                }, bannerList)
                .setPageIndicator(new int[]{R.drawable.white_point, R.drawable.red_point})
                .setPageTransformer(ConvenientBanner.Transformer.DefaultTransformer);
    }


    /**
     * 点击收藏
     */
    @OnClick(R.id.top_collect_rl)
    public void collectClick() {
        // isCollect picks the request: true cancels the favourite, false adds it; the type 256 and
        // 237 branches then set the flag and icon.
        if (checkLogin(this)) {
            if (isCollect) {
                postCancelMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
            } else {
                postAddMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
            }
        }
    }

    /**
     * 加入购物车
     */
    @OnClick(R.id.go_to_buy_linear)
    public void addToCarshopClick() {
        if (checkLogin(this)) {
            // The stored area is used directly, so an AreaLimited must already be saved; its
            // province and city go with the request.
            AreaLimited area = SharePreferenceUtils.getInstance(this).getAreaLimited();
            getIsCanBuyApi(mUser.getmId(), mUser.getmToken(), goods_id, area.getmProvince(), area.getmCity());
        }
    }

    /**
     * 跳转到购物车
     */
    @OnClick(R.id.bottom_addto_shopcar_linear)
    public void goToBuyClick() {
        // Posts an event for other screens to open the cart and then closes this page; the search
        // variant also stores a preference flag for the search path.
        if (checkLogin(this)) {
            if (isFromSearch) {
                EventBus.getDefault().post(new EventBean("EVENT_JUMP_TO_SHOPCART_SEARCH", goods_id));
                PreferenceUtil.putBooleanSharePreference(this, Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT, true);
            } else {
                EventBus.getDefault().post(new EventBean("EVENT_JUMP_TO_SHOPCART", goods_id));
            }
            finish();
        }
    }


    /**
     * 商品减
     */
    @OnClick(R.id.item_delete_iv)
    public void countSub() {
        // The count is read back from the text view, so that view must hold an integer string.
        int count = Integer.parseInt(item_count_tv.getText().toString().trim());
        Double punit = Double.valueOf(goods_price);
        Double price = 0.00;
        // The count never drops below 1: 3 becomes 2, while 1 stays 1 and shows a toast.
        if (count > 1) {
            count -= 1;
            item_delete_iv.setClickable(true);
        } else {
            count = 1;
            ToastUtil.DisplayToast(GoodsDetailActivity.this, "数量为1不能再减少");
        }

        price = punit * count;

        item_count_tv.setText("" + count);

    }

    /**
     * 商品加
     */
    @OnClick(R.id.item_add_iv)
    public void countAdd() {
        int count = Integer.parseInt(item_count_tv.getText().toString().trim());
        count += 1;
        // The incremented value is checked, e.g. count 4 with curNum 4 gives 5 > 4, so the toast
        // shows and the text stays 4.
        if (count > curNum) {
            ToastUtil.DisplayToast(this, "商品剩余不足");
        } else {

            Double punit = Double.valueOf(goods_price);
            Double price = 0.00;

            price = punit * count;

            item_count_tv.setText("" + count);
            Log.i("TTLS", "购物金额" + price);
        }
    }


    /**
     * 弹出PopuWindow
     */
    private void showAttrSelectDialog(final Context context, final List<AttrBean.DataEntity> data, GoodsListDetailBean getData) {
        // Dims the activity while the popup is open; the close button and the dismiss listener set
        // it back to 1.0.
        setBackgroundAlpha(0.7f);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.layout_select_good_attribute, null);
        // The popup height is 70% of the screen, e.g. 1920 px gives 1344 px.
        Double popHeight = DensityUtil.getScreenHeight(this) * 0.7;
        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, popHeight.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setFocusable(true);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);//图片
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);//删除
        TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);//价格
        final TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);//库存
        final TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);//描述
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);//其它描述
        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);//减
        final TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);//数量
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);//增
        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);//属性
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);//确定


        // This uses the getData parameter, which hides the field of the same name; only the first
        // image is shown in the popup.
        String[] bannerArray = getData.getData().getImages().split(" ");

        ImageLoader.getInstance().displayImage(bannerArray[0], attr_pic_iv);
        // CURRENT_REST_NUM is shared by the minus, plus and confirm handlers below; it starts at
        // the whole product's stock and is replaced once a full combination is chosen.
        Constant.CURRENT_REST_NUM = getData.getData().getRest_num();

        attr_price_tv.setText("¥" + getData.getData().getPrice());
        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");

        ArrayList<HashMap<String, Object>> hashList = new ArrayList<HashMap<String, Object>>();
        final PropertyAdapter adapter = new PropertyAdapter(this, hashList);
        String descrip = "";
        // Each attribute becomes a map with its title under type and its values under lable, and
        // descrip joins the titles, e.g. Color and Size give the prompt 请选择 Color Size.
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> object = new HashMap<>();
            object.put("type", data.get(i).getTitle());
            descrip += data.get(i).getTitle() + " ";
            ArrayList<String> lables = new ArrayList<>();
            for (int j = 0; j < data.get(i).getValue().size(); j++) {
                lables.add(data.get(i).getValue().get(j));
            }
            object.put("lable", lables);
            hashList.add(object);
        }

        // The adapter's selection state is built from the same list it displays, so both hold one
        // entry per attribute.
        adapter.initSelectProMap(hashList);

        attr_lv.setAdapter(adapter);

        attr_descrip_tv.setText("请选择 " + descrip);

        adapter.setItemClickListener(new ItemMoreClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                Boolean isGetRest = false;
                List<LableBean> getSelect = adapter.getSelectProMap();
                String curSelect = "";//已选的
                String notSelect = "";//未选的提示

                // An entry with an empty name counts as unselected, and its id is added to the
                // prompt; named entries are listed as chosen.
                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getName())) {
                        notSelect += getSelect.get(i).getId() + " ";
                    } else {
                        curSelect += getSelect.get(i).getName() + " ";
                    }
                }

                // Stock is requested only once every attribute has a name; until then the prompt
                // lists what is still missing.
                if (TextUtils.isEmpty(notSelect)) {
                    attr_descrip_tv.setText("已选:" + curSelect);
                    isGetRest = true;
                } else {
                    attr_descrip_tv.setText("请选择 " + notSelect);
                }

                if (isGetRest)

                {   //获取库存数量
                    // Stock is requested for the chosen combination. A failed request or a reply
                    // whose data is not an integer string ends in a toast.
                    AppClient.getInstance().postAttrGetRestNum(mUser.getmId(), mUser.getmToken(), goods_id, getSelect, new GetResultCallBack() {
                        @Override
                        public void getResult(String result, int type) {
                            LogsUtil.normal("result=" + result);
                            try {
                                Gson gson = new Gson();
                                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                                Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                                attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");

                                // A stock of 0 sets the count to 0; any other stock resets it to
                                // 1, whatever was typed before.
                                if (Constant.CURRENT_REST_NUM == 0) {
                                    attr_count_tv.setText("0");
                                } else {
                                    attr_count_tv.setText("1");
                                }
                            } catch (Exception e) {
                                ToastUtil.DisplayToast(context, "返回内容异常!");
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }

            @Override
            public void onItemMulViewClick(int type, int choice, int postion) {
            }
        });


        attr_delete_iv.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setBackgroundAlpha(1.0f);
                        pop.dismiss();
                    }
                });
        attr_sub_tv.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Values of 1 or less stay unchanged with a toast, so a count of 0 from a
                        // sold-out combination also stays 0.
                        int count = Integer.parseInt(attr_count_tv.getText().toString());
                        if (count > 1) {
                            count -= 1;
                        } else {
                            ToastUtil.DisplayToast(context, "数量不能再减了哦~~");
                        }
                        attr_count_tv.setText(count + "");

                    }
                });

        attr_add_tv.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The plus button is capped by CURRENT_REST_NUM, e.g. stock 2 with count 2
                        // gives 3 > 2, so the text stays 2.
                        int count = Integer.parseInt(attr_count_tv.getText().toString());
                        count += 1;
                        if (count > Constant.CURRENT_REST_NUM) {
                            ToastUtil.DisplayToast(context, "数量超出范围啦~~");
                        } else {
                            attr_count_tv.setText(count + "");
                        }
                    }
                });

        attr_confirm_btn.

                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 已选 appears in the description only after every attribute has been
                        // chosen, so its presence gates the confirm step.
                        if (!attr_descrip_tv.getText().toString().contains("已选")) {
                            ToastUtil.DisplayToast(context, "请先选择商品属性");
                        } else {
                            if (Constant.CURRENT_REST_NUM == 0) {
                                ToastUtil.DisplayToast(context, "抱歉,此组合商品已售罄!请重新商品属性", 1);
                            } else {
                                int count = Integer.parseInt(attr_count_tv.getText().toString());
                                bottom_price_tv.setText(count + "");
                                // CURRENT_REST_NUM is overwritten with the chosen count, which is
                                // then sent as the quantity; from here on it no longer holds the
                                // stock figure.
                                Constant.CURRENT_REST_NUM = count;


                                List<LableBean> lastSelect = adapter.getSelectProMap();

                                /*往购物车添加商品*/
                                postAddToCarShopApi(mUser.getmId(), mUser.getmToken(), goods_id, goods_price, Constant.CURRENT_REST_NUM + "", lastSelect);
                            }
                        }
                    }
                });

        // Covers dismissals that bypass the close button, such as the type 238 branch calling
        // pop.dismiss.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener()

        {// 在dismiss中恢复透明度
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });

    }

    /**
     * 当PopupWindow出现时，改变Activiyt的背景
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Window alpha ranges from 0 to 1; 1.0 is fully opaque and 0.7 is used while the popup is
        // shown.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }


    /**
     * 跳转到客服聊天界面
     */
    @OnClick(R.id.bottom_customer_service_linear)
    public void jumpToChat() {
        ToastUtil.DisplayToast(GoodsDetailActivity.this, "暂未开通!");
    }


    @Override
    public void onResume() {
        super.onResume();
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        convenientBanner.stopTurning();


    }

    @Override
    public void getResult(String result, int type) {
        // The base class handles the result first; the branches below then act only on the types
        // they know.
        super.getResult(result, type);
        // Empty JSON objects become empty strings before parsing, e.g. "data":{} turns into
        // "data":"", so Gson can read them into String fields.
        result = result.replace("{}", "\"\"");

        Gson gson = new Gson();
        // Type 235 is the detail reply: with a stored user the page is filled later by the type
        // 236 branch, otherwise it is filled right away.
        if (type == 235) {
            try {
                getData = gson.fromJson(result, GoodsListDetailBean.class);
                if (getData != null) {

                    if (mUser != null) {
                        postIsMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
                    } else {
                        updateView(getData.getData());
                    }
                    /*接口返回商品单价*/
                    goods_price = "" + getData.getData().getPrice();
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }

            } catch (JsonSyntaxException e) {
                ToastUtil.DisplayToast(this, "错误的返回内容!\n" + e.getMessage());
                e.printStackTrace();
            }
        }
        if (type == 236) {
            // The page is filled before the favourite flag is parsed, so a bad favourite reply
            // still shows the product. Every reply of this type runs updateView again, once a
            // detail reply has been parsed.
            if (getData != null) {
                updateView(getData.getData());
            }
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    Log.i("TTLS", "是否收藏" + data.getData());
                    // 0 means not favourited and 1 means favourited; any other value leaves both
                    // the icon and isCollect unchanged.
                    if (data.getData().equals("0")) {
                        top_collect_iv.setImageResource(R.drawable.icon_collect_gray);
                        isCollect = false;
                    } else if (data.getData().equals("1")) {
                        top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                        isCollect = true;
                    }
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }

            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        // Any parsed reply marks the product as favourited and shows the data text as the message.
        if (type == 237) {
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    isCollect = true;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        // Any parsed reply clears the favourite; a parse failure here only prints the stack trace,
        // with no toast.
        if (type == 256) {
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    isCollect = false;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_gray);
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 259) {
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                // Only code 000 goes on to fetch the attribute data; any other code shows data as
                // the message.
                if (data != null && data.getCode().equals("000")) {
                    getGoodAttrInfoApi(mUser.getmId(), mUser.getmToken(), goods_id);
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
        /*往购物车添加商品*/
        if (type == 238) {
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, data.getData());
                    if (pop != null) {
                        pop.dismiss();
                    }
                } else {
                    ToastUtil.DisplayToast(GoodsDetailActivity.this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        /*判断当前市域是否购买该商品*/
        if (type == 405) {
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                // Code 999 lets the purchase go on to the stock request; any other code shows a
                // failure dialog with data as its text.
                if (data != null && data.getCode().equals("999")) {
                    getGoodsRestNumberApi(mUser.getmId(), mUser.getmToken(), goods_id);
                } else {
                    DialogUtil.showFailureDialog(this, data.getData(), "EVENT_EMPTY");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /*获取库存*/
        if (type == 266) {
            try {
                GoodsResetNumberBean data = gson.fromJson(result, GoodsResetNumberBean.class);
                if (data != null) {
                    // Only the first entry's rest_num is used, and it fills both the count view
                    // and the stock label.
                    int goodsResetNumber = data.getData().get(0).getRest_num();
                    item_count_tv.setText("" + goodsResetNumber);
                    detail_stock_tv.setText("库存还剩" + goodsResetNumber + "份");

                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        /*商品属性数据*/
        if (type == 267) {
            try {
                AttrBean data = gson.fromJson(result, AttrBean.class);
                if (data != null) {
                    // Passes the detail reply held in the field, which supplies the popup's image,
                    // price and starting stock.
                    showAttrSelectDialog(GoodsDetailActivity.this, data.getData(), getData);
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回操作
     */
    @OnClick(R.id.top_back_iv)
    public void jumpToBack() {
        // isBackToList is checked before isFromSearch; with both false the page simply closes.
        if (isBackToList) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            startActivity(intent);
            finish();
        } else if (isFromSearch) {
            Intent intent = new Intent(this, SearchGoodsActivity.class);
            intent.putExtra(Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT,true);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors jumpToBack so the back key follows the same route. All other keys and cases fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (isBackToList) {
                Intent intent = new Intent(this, GoodsListActivity.class);
                startActivity(intent);
                finish();
                return true;
            } else if (isFromSearch) {
                Intent intent = new Intent(this, SearchGoodsActivity.class);
                intent.putExtra(Constant.CONFIG_PREFERENCE_IS_SEARCH_DIRECT,true);
                startActivity(intent);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * EventBus calls this method on the main thread for every posted EventBean; the three actions
     * are checked independently.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
            if (mUser != null) {
                postIsMyFavouritesApi(mUser.getmId(), mUser.getmToken(), goods_id);
            }
        }
        if (bean.getAction().equals("EVENT_ENABLE_ROLL")) {//开启滑动
            int curFlag = mParams.getScrollFlags();
            // The flags are distinct bits, so their sum equals their bitwise OR; the setter runs
            // only when the value actually changes.
            if (curFlag != AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }
        // mParams and app_barLayout are set only in initFragment, so the scroll events depend on
        // the detail page having been filled.
        if (bean.getAction().equals("EVENT_ENABLE_DISTANCE")) {//允许手指滑动的距离
            int[] location = new int[2];
            app_barLayout.getLocationOnScreen(location);
//得到x和y的坐标
            int y = location[1];
            // diff is how far the bar has moved up since initFragment, scaled by screen width,
            // e.g. width 1080 and diff 900 give 0.833 > 0.804, which switches to
            // enterAlwaysCollapsed.
            int diff = m_firstYHeight - y;
            Double divide = (diff * 1.0) / (m_screenWight * 1.0);

            int curFlag = mParams.getScrollFlags();
            if (curFlag != AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED) {
                if (divide > 0.804) {
                    mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops event delivery to a destroyed activity whose views may already be
        // gone.
        EventBus.getDefault().unregister(this);
    }
}
