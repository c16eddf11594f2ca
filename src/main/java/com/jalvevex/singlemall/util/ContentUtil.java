/*
 * Passes the message straight to ToastUtil.DisplayToast with the same context.
 */
package com.jalvevex.singlemall.util;

import android.content.Context;

/**
 * 内容提示工具
 */
public class ContentUtil {

    public static void makeToast(Context context, String msg) {
        ToastUtil.DisplayToast(context, msg);
    }
}
