/*
 * Registers this app's id with WeChat each time the receiver gets a broadcast. It creates a fresh
 * WeChat API handle from the receiving context, with no app id passed at creation.
 */
package com.jalvevex.singlemall.bizz.wenxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 收到广播后将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(Keys.APP_ID); // 向微信注册 APP_ID
    }
}
