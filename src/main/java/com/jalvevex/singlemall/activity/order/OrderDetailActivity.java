/*
 * Shows one order's details. It reads an order id and a completed flag from the launching intent,
 * requests the order from the server, and fills text views and two lists from the parsed reply.
 * onCreate fixes the order of steps: the views are injected, then the stored user is read, then
 * the adapters are attached to the two lists, and last the request is sent. The reply comes back
 * through getResult, which parses it and passes the data to updataView2. The logistics and goods
 * adapters are created empty and receive items only when a reply arrives.
 */
package com.jalvevex.singlemall.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.adpter.GoodsItemLvAdapter;
import com.jalvevex.singlemall.adpter.TimeAxisLvAdapter;
import com.jalvevex.singlemall.bean.OrderDetailBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.JsonUtil;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.RegexUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *订单详情
 **/
public class OrderDetailActivity extends BaseActivity {
    /**
     * These fields are filled by the generated injector during ButterKnife.inject, so they are
     * null until onCreate has run that call.
     */
    @InjectView(R.id.order_status_tv)
    TextView order_status_tv;
    @InjectView(R.id.logistics_status_tv)
    TextView logistics_status_tv;
    @InjectView(R.id.goods_status_tv)
    TextView goods_status_tv;

    @InjectView(R.id.order_number_tv)
    TextView order_number_tv;
    @InjectView(R.id.order_time_tv)
    TextView order_time_tv;
    @InjectView(R.id.order_service_tv)
    TextView order_service_tv;
    @InjectView(R.id.order_remark_tv)
    TextView order_remark_tv;

    @InjectView(R.id.address_name_tv)
    TextView address_name_tv;
    @InjectView(R.id.address_phone_tv)
    TextView address_phone_tv;
    @InjectView(R.id.address_detail_tv)
    TextView address_detail_tv;

    @InjectView(R.id.pay_type_tv)
    TextView pay_type_tv;
    @InjectView(R.id.pay_info_tv1)
    TextView pay_info_tv1;
    @InjectView(R.id.pay_info_tv2)
    TextView pay_info_tv2;

    @InjectView(R.id.logistics_lv)
    ListView logistics_lv;
    @InjectView(R.id.goods_lv)
    ListView goods_lv;

    /**
     * statusArray and descripArray are parallel arrays: the status code at index i is shown using
     * the label at the same index. Both arrays hold nine entries and must stay the same length and
     * order.
     */
    private String[] statusArray = { "RESERVED", "DISTRIBUTING", "ACCEPTED", "PICKUP", "ARRIVE_FC", "ARRIVE_GC","RETURN_FC","RETURN_POSTMAN", "FINISHED"};
    private String[] descripArray = {"已预约","派单中","已接单","已取件","已达分仓","已达工厂","已返分仓","送达中","订单已完成"};


    /**
     * This list is handed to the timeline adapter in initAdapter and starts empty.
     */
    private List<OrderDetailBean.DataEntity.LogisticsEntity> logisList = new ArrayList<OrderDetailBean.DataEntity.LogisticsEntity>();
    private TimeAxisLvAdapter timeAxisLvAdapter = null;//时间线适配器

    private List<OrderDetailBean.DataEntity.GoodsEntity> goodsList = new ArrayList<OrderDetailBean.DataEntity.GoodsEntity>();
    private GoodsItemLvAdapter goodsItemLvAdapter = null;//衣服包裹

    /**
     * Read from shared preferences in initView. Its id and token authenticate the detail request.
     */
    private User mUser = null;
    private String m_id = "";
    private Boolean isOrderCompleted = false;//是否订单完成

    /**
     * The order matters. initAdapter needs the injected ListViews, and loadIntent needs both mUser
     * and the adapters, because the reply feeds them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncompleted_order_detail);
        ButterKnife.inject(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.order_uncompleted_detail), 0);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        initView();
        initAdapter();
        loadIntent();
    }

    /**
     * 初始化view
     **/
    private void initView() {
        mUser = SharePreferenceUtils.getInstance(this).getUser();
    }

    /**
     * 更新view
     **/
    private void updataView2(OrderDetailBean.DataEntity data) {
        // This is a linear match of the status code against statusArray. For example, "ACCEPTED"
        // is found at index 2 and shows "已接单". An unknown code leaves the status text unchanged.
        for (int i = 0; i < statusArray.length; i++) {
            if (data.getOrder().getStatus().equals(statusArray[i])) {
                order_status_tv.setText(descripArray[i]);
            }
        }
        // Each list is appended only when the reply holds items, so an empty section leaves its
        // adapter as it was.
        if (data.getLogistics().size() != 0)
            timeAxisLvAdapter.addAll(data.getLogistics());

        if (data.getGoods().size() != 0)
            goodsItemLvAdapter.addAll(data.getGoods());
        address_name_tv.setText(data.getAddr().getName());
        address_phone_tv.setText(data.getAddr().getMobile());
        address_detail_tv.setText(data.getAddr().getAddress());

        order_number_tv.setText(data.getOrder().getCode());
        order_time_tv.setText(data.getOrder().getPickupTime());
        order_service_tv.setText(data.getOrder().getType());
        order_remark_tv.setText(data.getOrder().getRemark());
        goods_status_tv.setText("共" + data.getGoodsNum() + "件衣服");

        // A null total is treated as unpaid, and the two pay-info lines are then left untouched.
        if (data.getPayInfo().getTotal() == null) {
            pay_type_tv.setText("尚未支付");
        } else {
            pay_type_tv.setText(data.getPayInfo().getPayment() + "支付");
            String tatal = data.getPayInfo().getTotal();
            String freight = data.getPayInfo().getFreight();
            String voucher = data.getPayInfo().getVoucher();
            String discount = data.getPayInfo().getDiscount();
            pay_info_tv1.setText("订单:¥"+tatal + "+运费¥" + freight+"-优惠券¥" + voucher+ "-优惠活动¥" + discount);
            // The amount paid is total plus freight minus voucher minus discount. For example, 100
            // + 10 − 5 − 2.5 gives 102.5, which is then formatted with the pattern "0.00". A null
            // or non-numeric string makes parseDouble throw, and the catch in getResult reports
            // it.
            Double actual=Double.parseDouble(tatal)+Double.parseDouble(freight)-Double.parseDouble(voucher)-Double.parseDouble(discount);
            pay_info_tv2.setText("实付款:¥" +RegexUtil.numberFormat("0.00",actual));
        }
    }

    /**
     * 初始化Adapter
     **/
    private void initAdapter() {
        //时间线
        timeAxisLvAdapter = new TimeAxisLvAdapter(this, logisList);
        logistics_lv.setAdapter(timeAxisLvAdapter);
        //衣服包裹
        LogsUtil.normal("initAdapter.size1()="+logisList.size()+",size2="+goodsList.size());
        goodsItemLvAdapter = new GoodsItemLvAdapter(this, goodsList);
        goods_lv.setAdapter(goodsItemLvAdapter);
    }

    /**
     * 获取传值
     **/
    private void loadIntent() {
        // If the extra is missing, getStringExtra returns null and that null id is sent with the
        // request.
        m_id = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_ID);
        // A completed order hides the logistics status text but keeps its space in the layout.
        isOrderCompleted = getIntent().getBooleanExtra(Constant.CONFIG_INTENT_ORDER_IS_COMPLETED, false);
        if (isOrderCompleted) logistics_status_tv.setVisibility(View.INVISIBLE);
        // The progress dialog stays up until getResult closes it.
        showProcessDialog();
        getOrderDetailInfoApi(mUser.getmId(), mUser.getmToken(), m_id);
    }

    @Override
    public void getResult(String result, int type) {
        // The dialog is closed for every result type. Only type 201, the order detail reply, is
        // parsed here.
        super.getResult(result, type);
        closeProcessDialog();
        if (type == 201) {//订单详情
            try {
                OrderDetailBean.DataEntity dataEntity = JsonUtil.getOrderDetailBean(result);
                // A null parse result leaves the screen showing its initial content. Any exception
                // from parsing or from updataView2 falls to the catch, which logs it and shows a
                // toast.
                if (dataEntity != null) updataView2(dataEntity);
            } catch (Exception e) {
                LogsUtil.error("Error=" + e.getMessage());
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
