/*
 * Shows one crowdfunding order's address, item and payment details. onCreate binds views, sets the
 * title and back button, reads the signed-in user and then the order id from the intent, and
 * requests the detail with the user's id and token under a progress dialog. The reply arrives in
 * getResult; a type 271 reply is parsed with Gson and its data fills every view in updataView.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.CrowdDetailBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

/**
 * 功能描述:众筹订单详情界面
 * 传入参数:订单id
 */
public class CrowdfundingOrderDetailActivity extends BaseActivity {

    @InjectView(R.id.address_name_tv)
    TextView address_name_tv;
    @InjectView(R.id.address_phone_tv)
    TextView address_phone_tv;
    @InjectView(R.id.address_detail_tv)
    TextView address_detail_tv;
    @InjectView(R.id.detail_pic_iv)
    ImageView detail_pic_iv;
    @InjectView(R.id.detail_title_tv)
    TextView detail_title_tv;
    @InjectView(R.id.detail_pay_money_tv)
    TextView detail_pay_money_tv;
    @InjectView(R.id.detail_remark_tv)
    TextView detail_remark_tv;
    @InjectView(R.id.pay_info_tv1)
    TextView pay_info_tv1;
    @InjectView(R.id.pay_info_tv2)
    TextView pay_info_tv2;

    private User mUser = null;
    private String m_orderId = "";//订单id


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowd_fund_order_detail);
        ButterKnife.inject(this);
        initBaseView();
        setBaseTitle("众筹订单", 0);
        initBackButton(R.id.top_back_iv);
        setTranslucentStatus(R.color.main_bg);
        // initView must run before loadIntent because loadData reads mUser's id and token for the
        // request.
        initView();
        loadIntent();
    }

    private void initView() {

        mUser = SharePreferenceUtils.getInstance(this).getUser();

    }

    /**
     * Fills the address, picture, title and payment rows from one order record; the money value
     * appears twice, once as the payment amount and once as the amount actually paid, and
     * ImageLoader loads the picture into detail_pic_iv asynchronously.
     */
    private void updataView(CrowdDetailBean.DataEntity data) {
        address_name_tv.setText(data.getName());
        address_phone_tv.setText(data.getMobile());
        address_detail_tv.setText("地址:" + data.getAddress());
        //商品图片
        ImageLoader.getInstance().displayImage(data.getImg(), detail_pic_iv);
        detail_title_tv.setText(data.getTitle());
        detail_pay_money_tv.setText("支付金额:¥"+data.getMoney());
        detail_remark_tv.setText("备注:"+data.getRemark());
        pay_info_tv1.setText("支付方式:"+data.getPay_method());
        pay_info_tv2.setText("实付金额: ¥"+data.getMoney());
    }

    private void loadIntent() {
        // A missing extra makes getStringExtra return null, replacing the empty-string default,
        // and that null is then sent with the request.
        m_orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
        LogsUtil.normal("众筹订单.m_orderId=" + m_orderId);
        loadData();
    }

    private void loadData() {
        showProcessDialog();
        getCrowdFundingOrderDetailApi(mUser.getmId(),mUser.getmToken(),m_orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogsUtil.normal("requestCode=" + requestCode + ",resultCode=" + resultCode);
    }


    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The progress dialog opened in loadData is closed for every response type before parsing,
        // so a failed parse does not leave it showing.
        closeProcessDialog();
        Gson gson = new Gson();
        // Empty JSON objects become empty strings, e.g. {"remark":{}} turns into {"remark":""}, so
        // such fields parse as strings.
        String resultJson = result.replace("{}", "\"\"");
        if (type == 271){//订单详情
            try {
                CrowdDetailBean data = gson.fromJson(resultJson,CrowdDetailBean.class);
                if (data != null) {
                    updataView(data.getData());
                }
            } catch (Exception e) {
                ToastUtil.DisplayToastDebug(this,"返回内容异常!\n" +
                        e.getMessage());
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
