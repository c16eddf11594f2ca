/*
 * Confirms an order built from cart items passed in the launching intent. It totals their count
 * and price and lets the user pick a delivery address and a voucher through other screens started
 * for a result. onCreate first loads the saved user and address, then builds the adapter, then
 * reads the intent items. Those items fill the list, the cart id list and the running totals.
 * Submitting needs an address id and posts the cart ids, a delivery type, one voucher entry and
 * the address id. A type 243 response opens the payment screen with request code 133. When that
 * screen returns, this activity finishes with RESULT_OK.
 */
package com.jalvevex.singlemall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.address.MyAddressActivity;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.base.IntentBundleKey;
import com.jalvevex.singlemall.activity.mine.MyVoucherActivity;
import com.jalvevex.singlemall.adpter.OrderConfirmLvAdapter;
import com.jalvevex.singlemall.bean.AddressBean;
import com.jalvevex.singlemall.bean.CalcBean;
import com.jalvevex.singlemall.bean.CartCalcBean;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.GoodsBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.pay.PaymentCrowdfundingActivity;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirmActivity extends BaseActivity {
    @InjectView(R.id.order_person_name_tv)
    TextView order_person_name_tv;
    @InjectView(R.id.order_person_phone_tv)
    TextView order_person_phone_tv;
    @InjectView(R.id.order_person_address_tv)
    TextView order_person_address_tv;

    @InjectView(R.id.order_info_detail_lv)
    ListView order_info_detail_lv;

    @InjectView(R.id.order_discount_tv)
    TextView order_discount_tv;
    @InjectView(R.id.order_discount_money_tv)
    TextView order_discount_money_tv;
    @InjectView(R.id.order_sum_tv)
    TextView order_sum_tv;
    @InjectView(R.id.order_botton_sum_tv)
    TextView order_botton_sum_tv;
    @InjectView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;


    @InjectView(R.id.item_remark_et)
    EditText item_remark_et;



    /**
     * jumpToSubmit refuses to submit while this is empty; it is filled either from the saved
     * address in initView or from the address picker's result.
     */
    private String a_id = "";
    private String a_name = "";//所选择的收货人
    private String a_phone = "";//所选择的电话
    private String a_district = "";//其中两级地区
    private String a_districtCode = "";//区域代码
    private String a_detail = "";//详细地址

    private final static int REQUESTCODE_SELECT = 1;//选择地址
    private List<GoodsBean> goodsListBeans = new ArrayList<GoodsBean>();

    private AddressBean.DataEntity.DatasEntity mAddress = null;





    private OrderConfirmLvAdapter orderConfirmLvAdapter;//列表适配器

    /**
     * Both totals accumulate in updataView, which runs once from initIntent, so they describe the
     * items passed in the intent.
     */
    private int sum = 0;//总件数
    List<ShopCartBean.DataEntity.DatasEntity> getBeanList = new ArrayList<ShopCartBean.DataEntity.DatasEntity>();

    /**
     * Filled from each item's cart_id in initIntent and joined into a comma-separated string on
     * submit.
     */
    private List<Integer> cartIdList = new ArrayList<Integer>();//根据订单支付所需的购物车列表ID

    private Double getSumPrice = 0.0;//金额总价
    private User mUser = null;
    /**
     * Sent unchanged with every submission; nothing on this screen changes it.
     */
    private String deliveryType = "快递";

    /**
     * Rebuilt on every submit to hold exactly one entry built from the chosen voucher and the
     * remark.
     */
    private List<CartCalcBean> cartCalcBeans = new ArrayList<CartCalcBean>();//提交时的优惠券列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initBaseView();
        setBaseTitle(getResources().getText(R.string.order_confirm).toString(), 0);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        initView();
        initAdapter();
        initIntent();
    }

    private void initView() {
        mUser = SharePreferenceUtils.getInstance(OrderConfirmActivity.this).getUser();
        // A saved address preselects the recipient and sets a_id, so the user can submit without
        // opening the address picker.
        mAddress = SharePreferenceUtils.getInstance(this).getAddress();
        if (mAddress != null) {
            order_person_name_tv.setText(mAddress.getName());
            order_person_phone_tv.setText(mAddress.getMobile());
            order_person_address_tv.setText("收货地址:" + mAddress.getAddress());
            a_name = mAddress.getName();
            a_phone = mAddress.getMobile();
            a_detail = mAddress.getAddress();
            a_id = mAddress.getId();
        }
    }

    private void initAdapter() {
        orderConfirmLvAdapter = new OrderConfirmLvAdapter(OrderConfirmActivity.this, getBeanList);
        order_info_detail_lv.setAdapter(orderConfirmLvAdapter);
    }

    private void initIntent() {
        // The intent's list replaces the field here, after initAdapter has already built the
        // adapter from the previous list object; the rows reach the adapter through addAll below.
        getBeanList = (List<ShopCartBean.DataEntity.DatasEntity>) getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST);
        updataView(getBeanList);
        order_sum_tv.setText("产品清单(共" + getBeanList.size() + "件)");
        for (int i = 0; i < getBeanList.size(); i++) {
            cartIdList.add(Integer.valueOf(getBeanList.get(i).getCart_id()));
        }
        orderConfirmLvAdapter.addAll(getBeanList, false);

    }

    private void updataView(List<ShopCartBean.DataEntity.DatasEntity> bean) {
        // Example: items (count 2, price "3.50") and (count 1, price "10") give sum 3 and
        // getSumPrice 17.0, shown with the "0.00" pattern.
        for (int i = 0; i < bean.size(); i++) {
            sum += bean.get(i).getCount();
            getSumPrice += bean.get(i).getCount() * Double.valueOf(bean.get(i).getPrice());
        }
        order_botton_sum_tv.setText("¥" + RegexUtil.numberFormat("0.00", getSumPrice));
    }

    public void onEventMainThread(EventBean bean) {


    }

    /*选择收货地址*/
    @OnClick(R.id.order_address_select_rl)
    public void jumpToSelectAddress() {
        Intent intent = new Intent(OrderConfirmActivity.this, MyAddressActivity.class);
        startActivityForResult(intent, REQUESTCODE_SELECT);
    }

    private static final int REQUEST_VOUCHER = 100;//选择优惠券

    @OnClick(R.id.recharge_coupon_rl)
    public void jumpToSelectVouchers() {
        Intent intent = new Intent(OrderConfirmActivity.this, MyVoucherActivity.class);
        intent.putExtra(IntentBundleKey.VOUCHER_EXTRA, 1);
        // The voucher screen receives the pre-discount total, which is the amount a voucher
        // threshold would be compared with.
        intent.putExtra(IntentBundleKey.VOUCHER_MONEY, getSumPrice);
        startActivityForResult(intent, REQUEST_VOUCHER);
    }

    /*提交*/
    @OnClick(R.id.order_submit_tv)
    public void jumpToSubmit() {
        if (TextUtils.isEmpty(a_id)) {
            ToastUtil.DisplayToast(OrderConfirmActivity.this, "地址尚未选择~~");
        } else {

            String cartIds = getListIds(cartIdList);
            String mark = item_remark_et.getText().toString();
            LogsUtil.normal("提交前结果:" + cartCalcBeans.toString());
            // voucher_id is 0 and v_value null until a voucher result arrives; the log just above
            // prints the list from the previous submission, because it is cleared after logging.
            CartCalcBean bean = new CartCalcBean(voucher_id, 0, 0.00, v_value, mark);
            cartCalcBeans.clear();
            cartCalcBeans.add(bean);
            postShopCartCalcApi(mUser.getmId(), mUser.getmToken(), cartIds, deliveryType, cartCalcBeans, a_id);
        }


    }

    /*根据列表ID生成String*/
    private String getListIds(List<Integer> list) {
        // Example: [12, 7, 30] gives "12,7,30"; a single id has no comma and an empty list gives
        // "".
        String ids = "";
        for (int i = 0; i < list.size(); i++) {
            if (i == list.size() - 1) {
                ids += String.valueOf(list.get(i));
            } else {
                ids += (String.valueOf(list.get(i)) + ",");
            }
        }
        return ids;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from request code 133, whatever its result code, closes this screen with
        // RESULT_OK.
        if (requestCode == 133) {//从支付页返回，直接退出
            setResult(RESULT_OK);
            finish();
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_SELECT:
                    // The address fields change only on an OK result with data; otherwise the
                    // previous selection, possibly the saved one, stays.
                    if (data != null) {
                        a_id = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
                        a_name = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
                        a_phone = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
                        a_districtCode = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DISTRICTCODE);
                        a_detail = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);
                        order_person_name_tv.setText(a_name);
                        order_person_phone_tv.setText(a_phone);
                        order_person_address_tv.setText("收货地址:" + a_detail);
                    }

                    break;
                default:
                    break;
            }
        }

        // The voucher screen signals a choice with result code 137, not RESULT_OK, so this check
        // is separate from the switch above.
        if (requestCode == REQUEST_VOUCHER && resultCode == 137) {
            LogsUtil.normal("优惠券返回");
            voucher_id = data.getIntExtra(IntentBundleKey.VOUCHER_EXTRA, 0);
            v_value = data.getDoubleExtra(IntentBundleKey.VOUCHER_MONEY, 0.0);
            Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED, 0.0);
            String descrip = String.format("满%1$s减%2$s", v_need, v_value);
            recharge_coupon_tv.setText(descrip);
            // Example: total 17.0 and voucher value 5.0 show "¥12.00" with a second line noting
            // the 5.0 deduction; getSumPrice itself is not reduced.
            order_botton_sum_tv.setText("¥" + RegexUtil.numberFormat("0.00", getSumPrice - v_value) + "\n(优惠卷减去:¥" + v_value + ")");
        }

    }

    /**
     * Set only by the voucher result and read when building the submission entry.
     */
    int voucher_id;
    Double v_value;


    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        closeProcessDialog();
        Log.i("TTLS", "确认订单" + result);
        // Only type 243 is handled; every response closes the progress dialog first, whatever its
        // type.
        if (type == 243) {
            Gson gson = new Gson();
            CalcBean data = gson.fromJson(result, CalcBean.class);
            if (data != null) {
                Intent intent = new Intent(OrderConfirmActivity.this, PaymentCrowdfundingActivity.class);
                intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, data.getData().getPay_code());
                // Only the first order code is forwarded, while the pay code covers the whole
                // calculation.
                intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, data.getData().getOrder_codes().get(0));
                // need_pay arrives as a string and is parsed to a double here; a non-numeric value
                // throws, since nothing catches it.
                intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, Double.parseDouble(data.getData().getNeed_pay()));
                startActivityForResult(intent, 133);

            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
