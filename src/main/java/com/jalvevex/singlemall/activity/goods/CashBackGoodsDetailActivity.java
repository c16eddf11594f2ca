/*
 * Shows one cash-back goods item and drives its order flow. loadIntent reads the goods id and
 * requests the detail; replies to every request reach getResult, which branches on a type code.
 * The 235 branch parses the detail, and updateView fills the header, banner, tabs and a one-item
 * order list, at once for a guest, or after the 236 favourite reply for a logged-in user. Buying
 * is a chain of replies: goToBuyClick leads to 259, then 267 opens the attribute popup, and the
 * popup's confirm starts the order screen. EventBus events reload the user and switch the app
 * bar's scroll flags.
 */
package com.jalvevex.singlemall.activity.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalvevex.singlemall.activity.order.OrderImmediateActivity;
import com.jalvevex.singlemall.adpter.FragmentAdapter;
import com.jalvevex.singlemall.adpter.PropertyAdapter;
import com.jalvevex.singlemall.bean.AreaLimited;
import com.jalvevex.singlemall.bean.AttrBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsListDetailBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.SearchBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.selfview.GoodsImageHolderView;
import com.jalvevex.singlemall.util.DensityUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.PreferenceUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CashBackGoodsDetailActivity extends
        BaseFragmentActivity {
    @InjectView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Image URLs appended by updateView. The 236 branch treats an empty list as "view not filled
     * yet", and the same list object is published as Constant.goodPhotos.
     */
    private ArrayList<String> bannerList = new ArrayList<>();
    /**
     * Last parsed detail reply. The 236 branch and the attribute popup read it, so it must be set
     * before goToBuyClick's chain reaches type 267.
     */
    private GoodsListDetailBean getData = null;
    private Double unitPrice = 0.0;
    private SearchBean bean;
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
    /**
     * Stock from the last updateView, shown in detail_stock_tv.
     */
    int rest_number;

    @InjectView(R.id.bottom_deliver_tv)
    TextView bottom_deliver_tv;

    @InjectView(R.id.bottom_price_tv)
    TextView bottom_price_tv;
    /**
     * Price text, set only once a detail reply with a title has been parsed, and null before that;
     * addToCarshopClick checks for null.
     */
    private String goods_price;
    // 收藏按钮
    @InjectView(R.id.top_collect_iv)
    ImageView top_collect_iv;
    @InjectView(R.id.item_add_iv)
    LinearLayout item_add_iv;
    @InjectView(R.id.item_delete_iv)
    LinearLayout item_delete_iv;

    @InjectView(R.id.bottom_addto_shopcar_linear)
    LinearLayout bottom_addto_shopcar_linear;

    // tab相关属性
    private AppBarLayout app_barLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;
    private String[] title;
    private AppBarLayout.LayoutParams mParams;

    public FragmentPagerAdapter mAdapter;
    public List<Fragment> mFragments = new ArrayList<>();
    /**
     * Favourite state mirrored from the 236, 237 and 256 replies; collectClick picks add or cancel
     * by it.
     */
    private boolean isCollect = false;

    private User mUser;
    private String goods_id;
    private String goods_img;
    /**
     * From the intent; decides whether leaving this screen opens a list screen before finishing.
     */
    private boolean isBackToList = false;
    /**
     * Screen size captured in initFragment. The width is the divisor of the scroll ratio in
     * onEventMainThread, so it stays 0 until the tabs exist.
     */
    private int m_screenHeight = 0;
    private int m_screenWight = 0;

    // 属性选择弹出框
    private PopupWindow pop;


    /**
     * initData appends one entry per updateView call. The confirm button sends this list with the
     * order and takes entry 0's price as the sum.
     */
    private List<ShopCartBean.DataEntity.DatasEntity> selectedBeanList = new ArrayList<>();//订单商品详情类

    /**
     * inject has to come before initView, which touches injected views, and EventBus registration
     * has to come before loadIntent starts the request that ends in an event post.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        EventBus.getDefault().register(this);
        initView();
        loadIntent();
    }

    /**
     * Reloads the stored user, which the code treats as possibly null (logged out).
     * onEventMainThread calls this again on EVENT_REFRESH_UI so a new login is picked up.
     */
    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        LogsUtil.normal("mUser=" + mUser);

        // The add-to-cart entry is hidden, leaving the order button as the bottom bar's purchase
        // path.
        bottom_addto_shopcar_linear.setVisibility(View.GONE);

        bottom_deliver_tv.setText("立即下单");
    }

    /**
     * Runs from updateView, so the tabs exist only after a detail reply. mParams and app_barLayout
     * stay null until it runs, and both scroll events in onEventMainThread read them.
     */
    private void initFragment() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        title = getResources().getStringArray(R.array.seller_detail_menu);
        adapter = new FragmentAdapter(getSupportFragmentManager(), this,
                getFragments(), title);
        viewPager.setAdapter(adapter);
        // With three fragments, a limit of 3 keeps every tab page alive once it is created.
        viewPager.setOffscreenPageLimit(3);// 预加载 3个页面

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        app_barLayout = (AppBarLayout) findViewById(R.id.app_barLayout);
        // Scroll flags are changed through this LayoutParams of the app bar's first child, which
        // the scroll events share.
        mParams = (AppBarLayout.LayoutParams) app_barLayout.getChildAt(0)
                .getLayoutParams();
        m_screenHeight = DensityUtil.getScreenHeight(this);
        m_screenWight = DensityUtil.getScreenWidth(this);

        int[] location = new int[2];
        // Baseline y of the app bar; EVENT_ENABLE_DISTANCE measures how far the bar has moved from
        // here.
        app_barLayout.getLocationOnScreen(location);
        m_firstYHeight = location[1];

    }

    /**
     * List order here is tab order, matched by position to the titles array.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new GAFrag());
        fragments.add(new GBFrag());
        fragments.add(new GCFrag());
        return fragments;
    }

    /**
     * The goods id is saved to preferences before the detail request; a missing extra leaves
     * goods_id null and sends null on.
     */
    private void loadIntent() {
        goods_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
        isBackToList = getIntent().getBooleanExtra(
                Constant.CONFIG_IS_BACKTO_LIST, false);
        goods_img = getIntent().getStringExtra(Constant.CONFIG_INTENT_IMG);// 图片地址

        Log.i("TTLS", "商品ID" + goods_id + ",isBackToList=" + isBackToList);

        PreferenceUtil.putGoodsIDPreference(this,
                Constant.CONFIG_PREFERENCE_GOODS_ID, goods_id);

        getGoodsListDetailInfoApi(goods_id);

    }

    /**
     * Does nothing for null data. Otherwise it fills the texts, loads bannerList, then builds the
     * order entry, banner and tabs in that order, and finally posts EVENT_GET_GOODS_DETAIL with
     * the goods id.
     */
    private void updateView(GoodsListDetailBean.DataEntity data) {
        if (data != null) {
            item_name_tv.setText(data.getTitle());
            item_descrip_tv.setText(data.getFeature_labels());
            // The mark is turned into a string and parsed back, so any numeric type becomes the
            // float rating; for example 4.5 becomes 4.5f.
            item_ratingbar.setRating(Float.parseFloat(data.getMark() + ""));
            item_ratingbar_tv.setText(data.getMark() + "分");
            item_sale_tv.setText("月售" + data.getMonthly_sales() + "单");

            item_lable_tv.setText(data.getPrice_label());
            item_price_tv.setText(data.getPrice() + "");
            item_overdue_tv.setText("门市价¥" + data.getMarket_price());
            item_total_sale_tv.setText("总售" + data.getSell_num());
            rest_number = data.getRest_num();
            detail_stock_tv.setText("库存还剩" + rest_number + "份");

            // Splits on single spaces, so "a.jpg b.jpg" gives two pages. A double space yields an
            // empty entry between them, and an empty field yields one empty entry.
            String[] picArray = data.getImages().split(" ");
            for (int i = 0; i < picArray.length; i++) {
                bannerList.add(picArray[i]);
            }

            // Stores a reference to the same list, not a copy, so later additions to bannerList
            // show there too.
            Constant.goodPhotos = bannerList;

            initData(data);

            initBanner();
            initFragment();

            // The id is read from getData rather than from the argument, so getData must hold the
            // reply that produced data.
            EventBus.getDefault().post(
                    new EventBean("EVENT_GET_GOODS_DETAIL", getData.getData()
                            .getGoods_id() + ""));
        }

    }

    /**
     * 初始化临时数据
     *
     * @param data
     */
    private void initData(GoodsListDetailBean.DataEntity data) {

        // Builds the entry from the detail data plus goods_img taken from the intent; the fixed -1
        // and 1 arguments are passed as given.
        ShopCartBean.DataEntity.DatasEntity bean = new ShopCartBean.DataEntity.DatasEntity(
                data.getTitle(), data.getPrice(), -1, 1,
                data.getMarket_price(), data.getFeature_labels(),
                data.getGoods_id(), data.getPrice_label(), data.getMark(),
                goods_img);

        // The entry is appended, not replaced, so a second updateView call leaves two entries and
        // confirm still prices entry 0.
        selectedBeanList.add(bean);
    }

    /**
     * App bar's initial on-screen y, taken in initFragment; 0 until then.
     */
    private int m_firstYHeight = 0;
    boolean isRequestCanbuy = false;


    /**
     * Binds bannerList to the banner with one GoodsImageHolderView per page and a pair of
     * indicator drawables. Turning is started and stopped in onResume and onPause.
     */
    private void initBanner() {
        convenientBanner.setPages(
                new CBViewHolderCreator<GoodsImageHolderView>() {
                    @Override
                    public GoodsImageHolderView createHolder() {
                        return new GoodsImageHolderView();
                    }
                }, bannerList)
                .setPageIndicator(
                        new int[]{R.drawable.white_point, R.drawable.red_point})
                .setPageTransformer(
                        ConvenientBanner.Transformer.DefaultTransformer);
    }


    /**
     * 属性选择弹出框
     *
     * @param context
     * @param dataEntities
     * @param detailBean
     */
    private void showAttrSelectDialog(final Context context,
                                      List<AttrBean.DataEntity> dataEntities, GoodsListDetailBean detailBean) {

        // Dims the window while the popup is open; both the close button and the dismiss listener
        // restore alpha 1.
        this.setBackgroundAlpha(0.7f);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_select_good_attribute,
                null);

        // The popup takes 70% of the screen height, and intValue truncates; for example 1920 px
        // gives 1344.
        Double popHeight = DensityUtil.getScreenHeight(this) * 0.7;

        pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                popHeight.intValue());
        pop.update();
        pop.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        pop.setTouchable(true);
        pop.setOutsideTouchable(false);
        pop.setFocusable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setAnimationStyle(R.style.toastdig);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        ImageView attr_pic_iv = (ImageView) view.findViewById(R.id.attr_pic_iv);
        ImageView attr_delete_iv = (ImageView) view.findViewById(R.id.attr_delete_iv);

        TextView attr_price_tv = (TextView) view.findViewById(R.id.attr_price_tv);
        final TextView attr_stock_tv = (TextView) view.findViewById(R.id.attr_stock_tv);
        final TextView attr_descrip_tv = (TextView) view.findViewById(R.id.attr_descrip_tv);
        TextView attr_other_descrip_tv = (TextView) view.findViewById(R.id.attr_other_descrip_tv);

        TextView attr_sub_tv = (TextView) view.findViewById(R.id.attr_sub_tv);
        final TextView attr_count_tv = (TextView) view.findViewById(R.id.attr_count_tv);
        TextView attr_add_tv = (TextView) view.findViewById(R.id.attr_add_tv);

        ListView attr_lv = (ListView) view.findViewById(R.id.attr_lv);
        Button attr_confirm_btn = (Button) view.findViewById(R.id.attr_confirm_btn);

        // The first image of the detail's images field is the popup thumbnail. An empty field
        // still yields one entry, the empty string.
        final String[] bannerArray = detailBean.getData().getImages()
                .split(" ");
        ImageLoader.getInstance().displayImage(bannerArray[0], attr_pic_iv);
        // Starts from the goods' overall stock. This shared static is overwritten by a stock reply
        // for a full selection and later by confirm.
        Constant.CURRENT_REST_NUM = detailBean.getData().getRest_num();
        attr_price_tv.setText("¥" + detailBean.getData().getPrice());
        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");


        // One map per attribute: "type" holds its title and "lable" its list of values, the keys
        // PropertyAdapter receives.
        final ArrayList<HashMap<String, Object>> hashList = new ArrayList<HashMap<String, Object>>();
        final PropertyAdapter adapter = new PropertyAdapter(this, hashList);
        String descrip = "";

        for (int i = 0; i < dataEntities.size(); i++) {
            HashMap<String, Object> object = new HashMap<String, Object>();
            object.put("type", dataEntities.get(i).getTitle());
            // Collects the attribute titles for the prompt; for example, titles Color and Size
            // give the prompt text followed by "Color Size ".
            descrip += dataEntities.get(i).getTitle() + " ";

            ArrayList<String> lables = new ArrayList<String>();
            for (int j = 0; j < dataEntities.get(i).getValue().size(); j++) {
                lables.add(dataEntities.get(i).getValue().get(j));
            }

            object.put("lable", lables);
            hashList.add(object);
        }
        // Selection state is built from the same list before the adapter is attached to the
        // ListView.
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
                String curSelect = "";
                String notSelect = "";

                for (int i = 0; i < getSelect.size(); i++) {
                    if (TextUtils.isEmpty(getSelect.get(i).getName())) {
                        notSelect += getSelect.get(i).getId() + " ";
                    } else {
                        curSelect += getSelect.get(i).getName() + " ";
                    }
                }

                if (TextUtils.isEmpty(notSelect)) {
                    attr_descrip_tv.setText("已选:" + curSelect);
                    isGetRest = true;
                } else {
                    attr_descrip_tv.setText("请选择 " + notSelect);
                }

                if (isGetRest) {
                    // Asks for the stock of the chosen combination. A failed request or a result
                    // whose data field is not an integer string ends in a toast.
                    AppClient.getInstance().postAttrGetRestNum(
                            mUser.getmId(), mUser.getmToken(),
                            goods_id, getSelect,
                            new GetResultCallBack() {
                                @Override
                                public void getResult(String result, int type) {
                                    LogsUtil.normal("result=" + result);

                                    try {
                                        Gson gson = new Gson();
                                        ReasultBean data = gson.fromJson(result, ReasultBean.class);

                                        Constant.CURRENT_REST_NUM = Integer.parseInt(data.getData());
                                        attr_stock_tv.setText("库存" + Constant.CURRENT_REST_NUM + "件");

                                        // Zero stock shows count 0 and leaves CURRENT_REST_NUM at
                                        // 0, so confirm refuses. Any other stock shows 1, the only
                                        // count possible, because sub and add only toast.
                                        if (Constant.CURRENT_REST_NUM == 0) {
                                            attr_count_tv.setText(0 + "");
                                        } else {
                                            attr_count_tv.setText(1 + "");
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


        // Closes the popup by hand; the alpha reset here repeats the one in the dismiss listener.
        attr_delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1.0f);
                pop.dismiss();
            }
        });

        // Quantity stays fixed: both popup buttons only show a toast.
        attr_sub_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.DisplayToast(context, "亲,返现商品不可修改数量哦~~");
            }
        });
        attr_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.DisplayToast(context, "亲,返现商品不可修改数量哦~~");
            }
        });

        attr_confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen marker appears only after every attribute has a name, so this blocks
                // partial selections.
                if (!attr_descrip_tv.getText().toString().contains("已选")) {
                    ToastUtil.DisplayToast(context, "请先选择商品属性");
                    return;
                }
                if (Constant.CURRENT_REST_NUM == 0) {
                    ToastUtil.DisplayToast(context, "抱歉,此组合商品已售罄!请重新商品属性", Toast.LENGTH_LONG);
                    return;
                }

                int count = Integer.parseInt(attr_count_tv.getText().toString());
                // From here on the static holds the ordered count rather than stock; for example,
                // stock 5 becomes 1.
                Constant.CURRENT_REST_NUM = count;
                List<LableBean> lastSelect = adapter.getSelectProMap();

                Intent intent = new Intent(CashBackGoodsDetailActivity.this, OrderImmediateActivity.class);

                intent.putExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST, (Serializable) selectedBeanList);
                intent.putExtra(Constant.CONFIG_INENT_ORDER_ATTR, (Serializable) lastSelect);

                // The sum price is entry 0's unit price alone; the count is not multiplied in.
                intent.putExtra(Constant.CONFIG_INENT_ORDER_SUM_PRICE, selectedBeanList.get(0).getPrice());

                intent.putExtra(Constant.CONFIG_INENT_IS_CASH_BACK, true);
                intent.putExtra(Constant.CONFIG_INENT_IS_FROM_CASH_BACK_DETAIL, true);

                // Request code 133 is matched in onActivityResult, which dismisses the popup when
                // the order screen returns.
                startActivityForResult(intent, 133);

            }
        });

         // Every dismissal, including the one from onActivityResult, undims the window.
         pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override

            public void onDismiss() {

                setBackgroundAlpha(1f);

            }

        });
    }

    /**
     * Sets the alpha of the whole window: 0.7 while the popup shows, 1.0 to restore.
     */
    public void setBackgroundAlpha(float bgAlpha) {

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        this.getWindow().setAttributes(lp);
    }

    /**
     * Requires login and picks add or cancel by isCollect; the 237 or 256 reply then updates the
     * flag and the icon.
     */
    @OnClick(R.id.top_collect_rl)
    public void collectClick() {

        if (checkLogin(this)) {
            if (isCollect) {
                postCancelMyFavouritesApi(mUser.getmId(), mUser.getmToken(),
                        goods_id);
            } else {
                postAddMyFavouritesApi(mUser.getmId(), mUser.getmToken(),
                        goods_id);
            }
        }
    }

    @OnClick(R.id.bottom_addto_shopcar_linear)
    public void addToCarshopClick() {
        if (checkLogin(this)) {
            if (goods_price == null) {
                ToastUtil.DisplayToast(this, "获取不到商品信息");
            }

        }

    }

    /**
     * First link of the buy chain: requires login and sends the goods id with the stored province
     * and city. The 259 branch continues on code 000 by requesting attributes.
     */
    @OnClick(R.id.go_to_buy_linear)
    public void goToBuyClick() {
        if (checkLogin(this)) {

            AreaLimited area = SharePreferenceUtils.getInstance(this)
                    .getAreaLimited();

            getIsCanBuyApi(mUser.getmId(), mUser.getmToken(), goods_id,
                    area.getmProvince(), area.getmCity());

        }
    }
    /**
     * The header buttons only show the fixed-quantity toast, so item_count_tv is never changed
     * here.
     */
    @OnClick(R.id.item_delete_iv)
    public void countSub() {
        ToastUtil.DisplayToast(this, "亲,返现商品不可修改数量哦~~");
    }

    @OnClick(R.id.item_add_iv)
    public void countAdd() {
        ToastUtil.DisplayToast(this, "亲,返现商品不可修改数量哦~~");
    }

    /**
     * Only shows a not-yet-available toast.
     */
    @OnClick(R.id.bottom_customer_service_linear)
    public void jumpToChat() {
        ToastUtil.DisplayToast(this, "暂未开通!");
    }

    /**
     * The banner turns every 3000 ms while the screen is visible; for example, ten pages cycle in
     * 30 s.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        convenientBanner.startTurning(3000);
    }

    // 停止自动翻页
    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        convenientBanner.stopTurning();
    }


    /**
     * Closes the attribute popup once the order screen returns, whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 133) {
            if (pop != null) {
                pop.dismiss();
            }
        }
    }

    /**
     * Single callback for every request made by this screen. The branches are separate ifs keyed
     * on distinct codes, so only the matching one runs, and bad content ends in a toast.
     */
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);

        Gson gson = new Gson();
        if (type == 235) {// 商品详情
            try {
                Log.i("TTLS", "商品详情" + result);
                getData = gson.fromJson(result,
                        GoodsListDetailBean.class);
                if (getData != null) {

                    // A null title stops here with a toast, leaving the view unfilled and
                    // goods_price null.
                    if (getData.getData().getTitle() == null) {
                        ToastUtil.DisplayToast(this, "暂时没有此商品信息");
                        return;
                    }

                    // A logged-in user's view waits for the 236 reply, which fills it; a guest's
                    // view is filled now.
                    if (mUser != null) {
                        postIsMyFavouritesApi(mUser.getmId(),
                                mUser.getmToken(), goods_id);
                    } else {
                        updateView(getData.getData());
                    }
                    goods_price = getData.getData().getPrice() + "";

                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (JsonSyntaxException e) {

                ToastUtil.DisplayToast(this, "错误的返回内容!\n" + e.getMessage());
                e.printStackTrace();
            }
        }

        if (type == 236) {// 请求返回是否收藏

            // Fills the detail view first, once, because the 235 branch deferred it for logged-in
            // users. A later reply (after a login here) leaves banner, order entry and tabs as made.
            if (getData != null && bannerList.isEmpty()) {
                updateView(getData.getData());
            }

            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    Log.i("TTLS", "是否收藏" + data.getData());

                    // Only "0" and "1" change the icon; any other value leaves the icon and
                    // isCollect as they were.
                    if (data.getData().equals("0")) {
                        top_collect_iv
                                .setImageResource(R.drawable.icon_collect_gray);
                        isCollect = false;
                    } else if (data.getData().equals("1")) {
                        top_collect_iv
                                .setImageResource(R.drawable.icon_collect_red);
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
        if (type == 237) {// 添加收藏
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    // The server's data text becomes the toast, then the flag and the icon turn to
                    // favourited.
                    ToastUtil.DisplayToast(this, data.getData());
                    isCollect = true;
                    top_collect_iv.setImageResource(R.drawable.icon_collect_red);
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {

                ToastUtil.DisplayToast(this, "返回内容异常!");

                e.printStackTrace();
            }
        }

        if (type == 256) {// 取消收藏

            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(this, data.getData());
                    isCollect = false;
                    top_collect_iv
                            .setImageResource(R.drawable.icon_collect_gray);
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (type == 259) {// 是否可购买
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);
                // Continues only on code 000; any other reply shows its data text instead.
                if (data != null && data.getCode().equals("000")) {

                    getGoodAttrInfoApi(mUser.getmId(),
                            mUser.getmToken(), goods_id);
                } else {
                    ToastUtil.DisplayToast(this, data.getData());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }


        // Type 999 only shows the returned data text.
        if (type == 999) {
            LogsUtil.normal("999=" + result + type);
            try {
                ReasultBean data = gson.fromJson(result, ReasultBean.class);

                if (data != null) {
                    ToastUtil.DisplayToast(this, data.getData());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }

        if (type == 267) {// 商品属性

            try {

                AttrBean data = gson.fromJson(result, AttrBean.class);
                if (data != null) {
                    // The popup reads the stored detail reply for its picture, price and stock.
                    showAttrSelectDialog(this, data.getData(), getData);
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
     * Top back button: with isBackToList it opens GoodsListActivity before finishing, while the
     * hardware back key opens CashbackListActivity instead.
     */
    @OnClick(R.id.top_back_iv)
    public void jumpToBack() {
        if (isBackToList) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Consumes the back key only when isBackToList is set; every other key, and back without the
     * flag, goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 重写返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            LogsUtil.normal("isBackToList...1=" + isBackToList);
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

    /**
     * Runs on the main thread for each posted EventBean. EVENT_REFRESH_UI reloads the user and, if
     * logged in, asks for favourite status again; that 236 reply also fills the view if it is
     * still empty.
     */
    public void onEventMainThread(EventBean bean) {
        if (bean.getAction().equals("EVENT_REFRESH_UI")) {
            initView();
            if (mUser != null) {
                postIsMyFavouritesApi(mUser.getmId(), mUser.getmToken(),
                        goods_id);
            }
        }

        // 做滚动view的处理 EVENT_ENABLE_ROLL
        if (bean.getAction().equals("EVENT_ENABLE_ROLL")) {
            // The two flags are distinct bits, so adding them equals OR-ing them. They are written
            // only when they are not already the current value.
            int curFlag = mParams.getScrollFlags();
            if (curFlag != AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
            }
        }

        // 不可以滚动
        if (bean.getAction().equals("EVENT_ENABLE_DISTANCE")) {

            int[] location = new int[2];
            app_barLayout.getLocationOnScreen(location);
            int y = location[1];// 当前y轴的高度

            int diff = m_firstYHeight - y;

            // Vertical shift divided by screen width; for example, baseline 300, current y -600
            // and width 1080 give diff 900 and a ratio of 0.833.
            Double divide = diff * 1.0 / (m_screenWight * 1.0);

            int curFlag = mParams.getScrollFlags();
            // Above a ratio of 0.8040, the flags become SCROLL plus ENTER_ALWAYS_COLLAPSED. Each flag
            // is set only when it differs from the current one.
            if (curFlag != AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED && divide > 0.8040) {
                mParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL + AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
            }
        }

    }

    /**
     * Unregisters from EventBus, pairing with the register in onCreate so no events reach the
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
