// Stand-in for the Alipay and WeChat Pay services (billing): no payment can go through here, so every payment answers unpaid.
package com.jalvevex.singlemall.bizz.paymanage;

import android.app.Activity;

import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.fragment.CreateOrderPayCommonFragment;

import de.greenrobot.event.EventBus;

/**
 * Gives the pay service for a pay type: 5474 支付宝, 5475 微信支付 (any other type is taken as 5474).
 * onPay never calls onPaySuccess: it posts EVENT_PAY_ERROR with its message, which the pay screens
 * show in a failure dialog.
 */
public class PayImplFactory {

    private static final int PAY_TYPE_ALIPAY = 5474;
    private static final int PAY_TYPE_WXPAY = 5475;

    private static PayImplFactory instance;

    public static PayImplFactory getInstance() {
        if (instance == null) {
            instance = new PayImplFactory();
        }
        return instance;
    }

    public PayImpl getPayImpl(int payType) {
        return new PayImpl(payType == PAY_TYPE_WXPAY ? "微信支付" : "支付宝");
    }

    public static class PayImpl {

        private String mName;

        PayImpl(String name) {
            mName = name;
        }

        /**
         * tradeNo and amount (yuan, as text) name the payment; payCallBack would hear of a success,
         * which never comes here.
         */
        public void onPay(Activity activity, String tradeNo, String amount, String subject,
                          CreateOrderPayCommonFragment.PayCallBack payCallBack) {
            EventBus.getDefault().post(new EventBean("EVENT_PAY_ERROR", mName + "暂不可用,支付未完成!"));
        }
    }
}
