package com.jalvevex.singlemall.fragment;

/**
 * Holds the callback that the pay screens hand to PayImplFactory's pay services.
 */
public class CreateOrderPayCommonFragment {

    /**
     * Called when a payment went through; the screens then confirm it with the server (chargeCallBack).
     */
    public interface PayCallBack {
        void onPaySuccess();
    }
}
