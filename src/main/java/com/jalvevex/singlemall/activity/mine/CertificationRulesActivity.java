/*
 * Shows the certification rules text. onCreate finds the TextView and asks AppClient for the
 * instruction; for a type 252 reply, getResult parses it into a ReasultBean and shows its data
 * with <br> tags turned into line breaks.
 */
package com.jalvevex.singlemall.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.network.AppClient;

/**
 * 认证说明
 */
public class CertificationRulesActivity extends BaseActivity {

    private TextView certification_rules_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_rules);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_authenticate_statement), 0);
        // The view is looked up by hand, so this must follow setContentView or findViewById
        // returns null.
        certification_rules_tv = (TextView) findViewById(R.id.certification_rules_tv);
        AppClient.getCertificationInstruction(this);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        if (type == 252) {
            try {
                ReasultBean beans = new Gson().fromJson(result, ReasultBean.class);
                // A missing body or data leaves the text as it was; parse errors are caught below
                // and only logged.
                if (beans != null && beans.getData() != null) {
                    // 每个 "<br>" 换一行
                    certification_rules_tv.setText(beans.getData().replace("<br>", "\n"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
