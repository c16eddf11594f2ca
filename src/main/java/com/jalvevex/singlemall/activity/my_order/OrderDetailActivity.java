/*
 * Shows one order's details: status, goods, address, payment breakdown and a shipment tracking
 * list. onCreate reads the signed-in user, takes the order code and evaluate flag from the intent
 * and sends the detail request, then builds the adapters. Replies come back through getResult: a
 * type 201 detail reply fills the screen via updataView and triggers the type 254 logistics
 * request, and other types only close the dialog. Evaluating a goods item opens OrderEvaActivity
 * with request code 133, and a RESULT_OK reply reloads only the goods list.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.interfaces.ItemMultClickListener;
import com.jalvevex.singlemall.adpter.GoodsItemLvAdapter2;
import com.jalvevex.singlemall.adpter.LogisticsInfoLvAdapter;
import com.jalvevex.singlemall.bean.LogisticsDetailBean;
import com.jalvevex.singlemall.bean.OrderDetailBean2;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 待完善状态订单(包括待付款)
 */
public class OrderDetailActivity extends BaseActivity {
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
    @InjectView(R.id.logistics_name_tv)
    TextView logistics_name_tv;
    @InjectView(R.id.logistics_code_tv)
    TextView logistics_code_tv;

    @InjectView(R.id.goods_lv)
    ListView goods_lv;
    @InjectView(R.id.base_sv)
    ScrollView base_sv;
    @InjectView(R.id.base_linear)
    LinearLayout base_linear;
    @InjectView(R.id.logistics_tip_tv)
    TextView logistics_tip_tv;
    @InjectView(R.id.logistics_lv)
    ListView logistics_lv;
    private List<LogisticsDetailBean.DataEntity.InfosEntity> logisList = new ArrayList<>();
    private LogisticsInfoLvAdapter logisticsInfoLvAdapter = null;

    /**
     * Four progress labels; posTvArray and statusTvArray take their length from this array, so
     * both hold four slots.
     */
    private String[] statusArray = {"已接单", " 正在配货", "配送中", "已完成"};
    private List<String> statusList = new ArrayList<>();
    private TextView[] posTvArray = new TextView[statusArray.length];
    private TextView[] statusTvArray = new TextView[statusArray.length];
    private List<OrderDetailBean2.DataEntity.GoodsEntity> datasEntityList = new ArrayList<>();
    private GoodsItemLvAdapter2 adapter = null;
    private User mUser = null;
    private String m_orderId = "";
    private String m_type = "";
    private Boolean isOnlyRereshGoods = false;//是否仅刷新商品列表
    private Boolean m_isScroll = false;
    private Boolean isFanxian = false;//是否有返现

    private String m_goodId = "";//退款产品id
    private OrderDetailBean2.DataEntity.GoodsEntity m_goodInfo = null;//退货商品信息对象

    /**
     * Created in onCreate after the detail request has been sent. The only message it handles,
     * what == 1, scrolls base_sv to the bottom.
     */
    private Handler mHander = null;//处理器
    private Boolean isBackRefresh = false;//是否需要在返回时刷新数据
    String url="http://m.kuaidi100.com/index_all.html?type=%s&postid=%s";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uncompleted_order_detail2);
        ButterKnife.inject(this);
        initBaseView();
        setBaseTitle(getResources().getString(R.string.order_uncompleted_detail), 0);
        setTranslucentStatus(R.color.main_bg);

        // Order matters here. initView must load mUser before loadIntent, because loadIntent calls
        // loadData, which reads the user's id and token. loadIntent must also run before
        // initAdapter, since it sets evaluate_flag, which decides how the goods adapter is built.
        initView(); //初始化控件
        loadIntent(); //加载intent数据
        initAdapter();
        mHander = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // FOCUS_DOWN scrolls the outer ScrollView to the end of its content,
                        // bringing the bottom of the detail into view.
                        base_sv.fullScroll(ScrollView.FOCUS_DOWN);
                        break;
                }
            }
        };
    }

    private void initData() {
        String[] ss = {"RESERVED", "DISTRIBUTING", "ACCEPTED", "PICKUP", "ARRIVE_FC", "ARRIVE_GC", "RETURN_FC", "RETURN_POSTMAN", "FINISHED"};
        List<LogisticsDetailBean.DataEntity.InfosEntity> beanList = new ArrayList<>();
        for (int i = 0; i < 1; i++) {
            LogisticsDetailBean.DataEntity.InfosEntity logisticsEntity = new LogisticsDetailBean.DataEntity.InfosEntity("2016-8-18", "13000000000");
            beanList.add(logisticsEntity);
        }
        logisticsInfoLvAdapter.addAll(beanList);

    }

    private void initView() {
        // Reads the stored user; loadData dereferences this value for the request credentials.
        mUser = SharePreferenceUtils.getInstance(this).getUser();

    }
    public void loadurl(final WebView view, final String url){
        view.loadUrl(url);
    }
    /**
     * 刷新界面数据
     */
    private void updataView(OrderDetailBean2.DataEntity data) {
        // A reload after a successful evaluation lands here. The flag is consumed, and the goods
        // list is rebuilt with clearAll so the updated items replace the old ones; the header,
        // address and payment text stay as they were.
        if (isOnlyRereshGoods) {
            LogsUtil.normal("updataView...1");
            isOnlyRereshGoods = false;
            adapter.clearAll();
            adapter.addAll(data.getGoods());
        } else {
            LogsUtil.normal("updataView...2");
            String logis_status = data.getOrder_status();
            logistics_status_tv.setText(logis_status);
            // pos is only logged; indexOf yields -1 whenever the status is not in statusList.
            int pos = statusList.indexOf(logis_status);
            LogsUtil.normal("logis_status=" + logis_status + ",pos=" + pos + ",size=" + statusList.size());
            // Once set, isFanxian stays true for the life of the screen and goes to the evaluation
            // screen with each evaluate click.
            if (data.getIs_fanxian().equals("是")) {
                isFanxian = true;
            }
            // The full path appends to the goods adapter without clearing, so it relies on the
            // list being empty, as on the first load.
            adapter.addAll(data.getGoods());
            address_name_tv.setText(data.getUsername());
            address_phone_tv.setText(data.getMobile());
            address_detail_tv.setText("地址:" + data.getAddress());
            order_number_tv.setText(data.getOrder_code());
            order_time_tv.setText(data.getCreate_time());
            order_remark_tv.setText(data.getRemark());
            if (m_type.equals("UNPAYMENT")) {
                pay_type_tv.setText("尚未支付");
            } else {
                pay_type_tv.setText(data.getPay_method() + "支付");
                String tatal = data.getTotal_money()+"";
                String freight = data.getFreight()+"";
                String voucher = data.getVoucher()+"";
                String discount = data.getOther_discount()+"";
                // The pre-discount order price is rebuilt from the paid total: total minus freight
                // plus voucher plus discount. With total 100, freight 10, voucher 5 and discount
                // 3, orderPrice is 98.0, and the line shows 98.0 plus 10 minus 5 minus 3, which
                // adds back to the paid 100.
                Double orderPrice=Double.parseDouble(tatal)-Double.parseDouble(freight)
                        +Double.parseDouble(voucher)+Double.parseDouble(discount);
                pay_info_tv1.setText("订单:¥" + orderPrice + "+运费¥" + freight + "-优惠券¥" + voucher+"-优惠活动¥"+discount);
                pay_info_tv2.setText("实付款:¥" + tatal);
            }

            if (m_isScroll) {
                LogsUtil.normal("滚动到底部");
                mHander.sendEmptyMessageDelayed(1, 200);
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        logisticsInfoLvAdapter = new LogisticsInfoLvAdapter(this, logisList);
        logistics_lv.setAdapter(logisticsInfoLvAdapter);

        // evaluate_flag 1 builds the adapter with its last argument true; any other value,
        // including the default 0, passes false.
        if (evaluate_flag == 1) {
            //需要显示评价
            adapter = new GoodsItemLvAdapter2(this, datasEntityList, evaluate_flag, true);
        } else
            adapter = new GoodsItemLvAdapter2(this, datasEntityList, evaluate_flag, false);

        goods_lv.setAdapter(adapter);
        adapter.setItemClickListener(new ItemMultClickListener() {
            @Override
            public void onItemClick(View view, int postion) {

            }

            @Override
            public void onItemSubViewClick(int choice, int postion) {
                OrderDetailBean2.DataEntity.GoodsEntity bean = (OrderDetailBean2.DataEntity.GoodsEntity) adapter.getItem(postion);
                // choice 0 only remembers the item in m_goodInfo, choice 1 opens the evaluation
                // screen, and other values do nothing.
                if (choice == 0) {
                    //退款按钮

                    m_goodInfo = bean;
                    LogsUtil.normal("退款按钮.m_orderId=" + m_orderId);
                } else if (choice == 1) {
                    //评价按钮
                    Intent intent = new Intent(OrderDetailActivity.this, OrderEvaActivity.class);
                    intent.putExtra(Constant.CONFIG_INTENT_GOODS_ID, bean.getGoods_id() + "");
                    intent.putExtra(Constant.CONFIG_INTENT_ORDER_ID, m_orderId);
                    intent.putExtra(Constant.CONFIG_INTENT_ORDER_IS_FANXIAN, isFanxian);
                    // Request code 133 is what onActivityResult matches to start the goods-only
                    // reload.
                    startActivityForResult(intent, 133);
                }
            }
        });
    }

    /**
     * Read in loadIntent, with 0 as the default when the intent has no such extra. It is consulted
     * once, when initAdapter builds the goods adapter.
     */
    int evaluate_flag = 0;//已付款订单，（有 evaluate_flag 0：没有评论 1：有评论）字段判断,不存在则为0
    private void loadIntent() {
        // m_orderId holds the order code extra; it is sent with the detail request and forwarded
        // to the evaluation screen.
        m_orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_CODE);
        evaluate_flag = getIntent().getIntExtra(Constant.CONFIG_INTENT_EVALUATE_FLAG, 0);
        loadData();
    }

    private void loadData() {
        // The progress dialog opened here is closed at the top of getResult when a reply of any
        // type arrives.
        showProcessDialog();
        getOrderDetailInfoApi(mUser.getmId(), mUser.getmToken(), m_orderId);
    }

    @OnClick(R.id.top_back_iv)
    public void topBack() {
        if (isBackRefresh) {
            // Without isBackRefresh the activity finishes with no result code set by this method.
            setResult(145);
        }
        finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a refresh is due, the back key finishes the activity itself after setting 145 and
        // returns false. Every other key, and back without a refresh, goes to the superclass.
        boolean consumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //back键
            if (isBackRefresh) {
                //需要刷新
                LogsUtil.normal("onKeyDown.isBackRefresh");
                setResult(145);
                finish();
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }

        } else
            consumed = super.onKeyDown(keyCode, event);
        return consumed;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回请求
        LogsUtil.normal("requestCode=" + requestCode + "," + "resultCode=" + resultCode);
        // Only a successful evaluation marks the goods for refresh and makes back report 145.
        if (resultCode == RESULT_OK && requestCode == 133) {
            //发表评论后
            isOnlyRereshGoods = true;
            isBackRefresh = true;
            //需要刷新界面
            loadData();
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        closeProcessDialog();
        Gson gson = new Gson();
        // Every literal {} in the reply becomes an empty string, so a field sent as an empty
        // object parses as "" into a String field; for example "remark":{} becomes "remark":"".
        // This runs on the raw text, so a {} inside a string value is rewritten too.
        result = result.replace("{}", "\"\"");
        Log.i("TTLL","result" + result + "type" + type);
        //获取订单详情
        if (type == 201) {
            try {
                // A parse failure lands in the catch and is shown as a debug toast with the
                // exception message.
                OrderDetailBean2 data = gson.fromJson(result,OrderDetailBean2.class);
                if (data != null) {
                    updataView(data.getData());
                    showProcessDialog();
                    // A second dialog is opened for the logistics request, keyed by the order code
                    // just received; getResult closes it again when that reply arrives.
                    getLogisticsInformationInfoApi(data.getData().getOrder_code());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToastDebug(OrderDetailActivity.this, "返回内容异常!" + "\n" + e.getMessage());
                e.printStackTrace();
            }
        }
        //获取物流详情
        if (type == 254) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // A reply without code is only logged. getString throws when data is absent, and
                // the catch turns that into a logged parse error.
                if (jsonObject.has("code")) {
                    String code = jsonObject.getString("code");

                    String data = jsonObject.getString("data");
                    // Only code 000 is parsed into LogisticsDetailBean; any other code shows a
                    // toast saying there is no logistics information.
                    if (code.equals("000")) {
                        LogisticsDetailBean LogisticsData = gson.fromJson(result, LogisticsDetailBean.class);
                        if (data != null) {
                            Log.i("TTLS", "获取到的物流信息" + data);
                            String odd_number = LogisticsData.getData().getNo();
                            String name = LogisticsData.getData().getCompany();
                            // The tip is shown only when both company and number are null.
                            // Otherwise the header is filled and the entries replace the old
                            // rows of the list.
                            if (name == null && odd_number == null) {
                                logistics_tip_tv.setVisibility(View.VISIBLE);
                            } else {
                                logistics_name_tv.setText(name);
                                logistics_code_tv.setText(odd_number);
                                logistics_tip_tv.setVisibility(View.INVISIBLE);
                                logisList.clear();
                                logisticsInfoLvAdapter.addAll(LogisticsData.getData().getInfos());

                            }
                        }

                    } else {
                        ToastUtil.DisplayToast(OrderDetailActivity.this, "暂无物流信息");
                    }

                } else {
                    LogsUtil.error("数据异常");
                }

            } catch (Exception e) {
                e.printStackTrace();
                LogsUtil.error("isParse.Error=" + e.getMessage());

            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 对字符串中的反斜杠进行转义
     */
    public String getDecodeJSONStr(String keyWD) {
        // Builds a copy with each backslash doubled and every other character unchanged, so the
        // input a\b becomes a\\b; an empty input returns an empty string.
        StringBuilder finalWD = new StringBuilder();
        char c;
        for (int i = 0; i < keyWD.length(); i++) {
            c = keyWD.charAt(i);
            switch (c) {
                case '\\':
                    finalWD.append("\\\\");
                    break;

                default:
                    finalWD.append(c);
                    break;
            }
        }
        return finalWD.toString();//返回转义完的jsonsubtring
    }
}
