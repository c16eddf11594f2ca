/*
 * Shows the checkout screen for a crowdfunding order and submits it. onCreate binds the views,
 * loads the stored user and address, then reads the cart list passed in the Intent, totals it and
 * fills the list adapter. The address and coupon rows open picker screens, and their replies come
 * back through onActivityResult to update the receiver fields or the discounted total. Submitting
 * requires an address id and posts the first item's goods id; a result of type 243 opens payment,
 * and its return on request code 133 finishes this screen with RESULT_OK.
 */
package com.jalvevex.singlemall.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.LableBean;
import com.jalvevex.singlemall.bean.ShopCartBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.pay.PaymentActivity;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 众筹结算页
 */
public class OrderConfirmCrowdfundingActivity extends BaseActivity{
    /**选择地址请求码*/
    private static final int REQUESTCODE_SELECT = 0x01;
    /**选择优惠券请求码*/
    private static final int REQUEST_VOUCHER = 0x64;
    /**收货人姓名文本*/
    @InjectView(R.id.order_person_name_tv)
    TextView order_person_name_tv;
    /**收货人电话文本*/
    @InjectView(R.id.order_person_phone_tv)
    TextView order_person_phone_tv;
    /**收货地址文本*/
    @InjectView(R.id.order_person_address_tv)
    TextView order_person_address_tv;
     /**商品列表*/
    @InjectView(R.id.order_info_detail_lv)
    ListView order_info_detail_lv;
     /**优惠方式文本*/
    @InjectView(R.id.order_discount_tv)
    TextView order_discount_tv;
     /**优惠价格文本*/
    @InjectView(R.id.order_discount_money_tv)
    TextView order_discount_money_tv;
       /**订货清单文本*/
    @InjectView(R.id.order_sum_tv)
    TextView order_sum_tv;
     /**合计文本*/
    @InjectView(R.id.order_botton_sum_tv)
    TextView order_botton_sum_tv;

    /**优惠券文本*/
    @InjectView(R.id.recharge_coupon_tv)
    TextView recharge_coupon_tv;
    /**备注编辑框*/
    @InjectView(R.id.item_remark_et)
    EditText item_remark_et;
    /**列表数据适配器*/
    private OrderConfirmLvAdapter orderConfirmLvAdapter;
    /**收货人Id*/
    private String a_id="";
    /**收货人姓名*/
    private String a_name="";
    /**收货人电话*/
    private String a_phone="";
    /**收货人地区*/
    private String a_district="";
    /**收货人地区code码*/
    private String a_districtCode="";
    /**收货人详细地址*/
    private String a_detail="";
    /**原地址对象*/
    private AddressBean.DataEntity.DatasEntity mAddress=null;
    /**数目总和*/
    private int sum=0;
    /**全部提交商品列表*/
    private List<ShopCartBean.DataEntity.DatasEntity> getBeanList=new ArrayList<ShopCartBean.DataEntity.DatasEntity>();
    /**需要结算的总和钱数*/
    private Double getSumPrice=0.00;
    /**优惠卷扣除金额*/
    private Double v_value=0.00;
    /**使用的优惠券id*/
    int voucher_id;
    /**优惠券选择栏*/
    @InjectView(R.id.recharge_coupon_rl)
    RelativeLayout recharge_coupon_rl;
    /**用户全部信息*/
    private User mUser=null;
    /**提交订单是否是充值现金券(不能使用系统优惠券)*/
    private Boolean isCashBack=false;

    /**提交订单是只能选一个商家(不能混合订单)*/
    private Boolean isAnotherOne = false;
    /**用来存储订单号*/
    private String m_orderId = "";
    /**市场众筹使用的配送方式*/
    private String deliveryType = "快递";
    /**
     * Goods id of the first item in the passed list, as text; set in initIntent and sent on
     * submit.
     */
    String mcrowdfundingId ;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initBaseView();
        //设置标题
		setBaseTitle(getResources().getText(R.string.order_confirm).toString(), 0);
		//顶部回退按钮
		initBackButton(R.id.top_back_iv);
		//沉浸式状态栏
		setTranslucentStatus(R.color.main_bg);
        // initView and initAdapter write to the injected views, and initIntent calls addAll on the
        // adapter, so they must run after ButterKnife.inject and in this order.
        initView();
        initAdapter();
        initIntent();
	}
    private void initView(){
        // mUser is dereferenced on submit, so a stored user must exist before this screen opens.
        mUser= SharePreferenceUtils.getInstance(this).getUser();
        mAddress= SharePreferenceUtils.getInstance(this).getAddress();

        //初始化地址数据
        if(mAddress!=null){
            order_person_name_tv.setText(mAddress.getName());
            order_person_phone_tv.setText(mAddress.getMobile());
            order_person_address_tv.setText("收货地址:"+mAddress.getAddress());
            a_name=mAddress.getName();
            a_phone=mAddress.getMobile();
            a_detail=mAddress.getAddress();
            a_id=mAddress.getId();
        }

    }
    /**初始化适配器*/
    private void initAdapter(){
        // The adapter is built over the field's initial empty list; the real items arrive later
        // through addAll in initIntent.
        orderConfirmLvAdapter=new OrderConfirmLvAdapter(OrderConfirmCrowdfundingActivity.this,getBeanList);
        order_info_detail_lv.setAdapter(orderConfirmLvAdapter);
    }

    /**初始化intent*/
    private void initIntent(){
        // Precondition: the extra must hold a non-empty list, since size() and get(0) below read
        // it directly.
        getBeanList=(List<ShopCartBean.DataEntity.DatasEntity>)getIntent().getSerializableExtra(Constant.CONFIG_INENT_ORDER_BEAN_LIST);
        isCashBack = getIntent().getBooleanExtra(Constant.CONFIG_INENT_IS_CASH_BACK,false);
        if(isCashBack){
            // INVISIBLE hides the coupon row but keeps its space in the layout; an invisible view
            // takes no clicks, so no voucher can be chosen for cash-back orders.
            recharge_coupon_rl.setVisibility(View.INVISIBLE);
        }

        updataView(getBeanList);
        order_sum_tv.setText("产品清单(共"+getBeanList.size()+"件)");
        // Only the first item's goods id is used, so the order is submitted for that one
        // crowdfunding item.
        mcrowdfundingId=getBeanList.get(0).getGoods_id()+"";
        orderConfirmLvAdapter.addAll(getBeanList,false);
    }

    /**汇总商品数量与总价并刷新合计*/
    private void updataView(List<ShopCartBean.DataEntity.DatasEntity> bean){
       // Adds into the sum and getSumPrice fields, which start at 0 and are not reset here, so a
       // second call would double the totals. Example: an item priced 9.9 with count 2 and one
       // priced 5 with count 1 give sum 3 and getSumPrice 24.8.
       for(int i=0;i<bean.size();i++){
           new LableBean(bean.get(i).getGoods_id()+"",bean.get(i).getCount()+"");
           sum=sum+bean.get(i).getCount();
           getSumPrice=getSumPrice+Double.valueOf(bean.get(i).getPrice())*bean.get(i).getCount();

       }
        order_botton_sum_tv.setText("¥"+ RegexUtil.numberFormat("0.00",getSumPrice));
    }

    /**
     * Empty handler; it gives EventBus a public event method to find when onCreate registers this
     * activity.
     */
    public void onEventMainThread(EventBean bean) {

    }

    //============================= CLICK事件触发 =============================//

    /**选择地址栏*/
    @OnClick(R.id.order_address_select_rl)
    public void jumpToSelectAddress(){
        Intent intent=new Intent(OrderConfirmCrowdfundingActivity.this, MyAddressActivity.class);
        startActivityForResult(intent,REQUESTCODE_SELECT);
    }

    /**选择优惠券*/
    @OnClick(R.id.recharge_coupon_rl)
    public void jumpToSelectVouchers(){
        Intent intent = new Intent(OrderConfirmCrowdfundingActivity.this, MyVoucherActivity.class);
        // Sends the flag 1 and the current pre-discount total to the voucher picker;
        // onActivityResult reads its reply only when the result code is 137.
        intent.putExtra(IntentBundleKey.VOUCHER_EXTRA, 1);
        intent.putExtra(IntentBundleKey.VOUCHER_MONEY, getSumPrice);
        startActivityForResult(intent, REQUEST_VOUCHER);
    }

    //============================= 网络请求及解析 =============================//

    /**
     * 提交众筹订单
     */
  @OnClick(R.id.order_submit_tv)
  public void jumpToSubmit(){
      // a_id comes from the saved address in initView or from the address picker; an empty value
      // means neither supplied one.
      if(TextUtils.isEmpty(a_id)){
          ToastUtil.DisplayToast(OrderConfirmCrowdfundingActivity.this,"地址尚未选择~~");
      }
      else {
          String mark = item_remark_et.getText().toString();
          Log.i("TTLS", "mcrowdfundingId" + mcrowdfundingId);
          // Sends the stored user id and token, the crowdfunding id, the address id and the remark
          // text.
          postCrowdfundingOrderApi(mUser.getmId(),mUser.getmToken(),
                  mcrowdfundingId,a_id,mark);

      }
  }
    /**网络请求结果回调*/
    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        //得到结果
        closeProcessDialog();
        Log.i("TTLS","确认订单"+result);
            if(type== 243){
                Gson gson = new Gson();
                // Only type 243 is handled: the pay code, the first order code and need_pay parsed
                // to a double are forwarded to the payment screen, flagged as crowdfunding.
                CalcBean data = gson.fromJson(result,CalcBean.class);
                if(data!=null) {
                    Intent intent = new Intent(OrderConfirmCrowdfundingActivity.this, PaymentActivity.class);
                    intent.putExtra(Constant.CONFIG_INTENT_PAY_CODE, data.getData().getPay_code());
                    intent.putExtra(Constant.CONFIG_INTENT_ORDER_CODE, data.getData().getOrder_codes().get(0));
                    intent.putExtra(Constant.CONFIG_INTENT_PAY_MONEY, Double.parseDouble(data.getData().getNeed_pay()));
                    intent.putExtra(Constant.CONFIG_INTENT_IS_CROWDFUNDING,true);
                    // Request code 133 makes onActivityResult close this screen when payment
                    // returns.
                    startActivityForResult(intent,133);
                }
            }

    }

    /**
     * Joins the integers with commas and no trailing comma: [3, 5, 9] gives "3,5,9", a single item
     * gives just that number, and an empty list gives an empty string.
     */
    private String getListIds(List<Integer> list){
        String ids="";
        for(int i=0;i<list.size();i++){
            if(i==list.size()-1){
                ids=ids+String.valueOf(list.get(i));
            }
            else {
                ids=ids+String.valueOf(list.get(i))+",";
            }
        }
        return ids;
    }

    /**各Activity返回码委托*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // Any return from the payment screen, whatever its result code, ends checkout with
            // RESULT_OK for the caller.
            if(requestCode== 133){
                setResult(RESULT_OK);
                finish();
            }

        if (resultCode==RESULT_OK){
            switch (requestCode){
                case REQUESTCODE_SELECT:

                    // Copies the picked receiver into the a_* fields, so a later submit sends the
                    // new a_id.
                    if(data!=null) {
                        a_id=data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_ID);
                        a_name = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_NAME);
                        a_phone = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_PHONE);
                        a_districtCode=data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DISTRICTCODE);
                        a_detail = data.getStringExtra(Constant.CONFIG_INTENT_ADDRESS_DETAIL);


                        order_person_name_tv.setText(a_name);
                        order_person_phone_tv.setText(a_phone);
                        order_person_address_tv.setText("收货地址:"+a_detail);
                    }
                    break;
                default:break;
            }
        }
        // The voucher picker answers with result code 137, not RESULT_OK, so this branch is
        // checked apart from the switch above.
        if(requestCode==REQUEST_VOUCHER&&resultCode==137){
            LogsUtil.normal("优惠券返回");
               voucher_id =data.getIntExtra(IntentBundleKey.VOUCHER_EXTRA,0);
               v_value=data.getDoubleExtra(IntentBundleKey.VOUCHER_MONEY,0.00);
               Double v_need = data.getDoubleExtra(IntentBundleKey.VOUCHER_NEEDED,0.00);
               // With v_need 100.0 and v_value 20.0 this reads 满100.0减20.0, since %s prints each
               // Double as is.
               String descrip=String.format("满%1$s减%2$s",v_need,v_value);
               recharge_coupon_tv.setText(descrip);
               // Subtracts the voucher from the undiscounted getSumPrice without changing that
               // field, so picking another voucher replaces rather than stacks the discount.
               // Example: 124.8 with a 20.0 voucher passes 104.8 to numberFormat, followed by
               // (优惠卷减去:¥20.0).
               order_botton_sum_tv.setText(RegexUtil.numberFormat("0.00",getSumPrice-v_value)+"(优惠卷减去:¥"+v_value+")");
       }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops holding this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
