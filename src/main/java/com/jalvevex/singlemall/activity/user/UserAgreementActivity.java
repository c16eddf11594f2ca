/*
 * Shows the user agreement screen with a back button and the title from
 * R.string.user_agreement_title; it sets up the layout and sends no request.
 */
package com.jalvevex.singlemall.activity.user;

import android.os.Bundle;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;

/**
 * 用户协议: 协议正文随应用发布 (R.string.user_agreement_content)
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.user_agreement_title), 0);
    }
}
