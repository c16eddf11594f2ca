/*
 * Thin wrappers over android.util.Log: debug and error messages go under one tag, and payment
 * messages go at info level under a second tag.
 */
package com.jalvevex.singlemall.util;

import android.util.Log;

/**
 * 日志工具
 */
public class LogsUtil {

    private static final String TAG = "singlemall";
    private static final String TAG_PAY = "singlemall_pay";

    public static void normal(String msg) {
        Log.d(TAG, "" + msg);
    }

    public static void error(String msg) {
        Log.e(TAG, "" + msg);
    }

    /**
     * 支付日志
     */
    public static void pay(String msg) {
        Log.i(TAG_PAY, "" + msg);
    }
}
