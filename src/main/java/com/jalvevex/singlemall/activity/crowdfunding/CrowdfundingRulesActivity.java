/*
 * Shows the crowdfunding rules screen. onCreate inflates the layout, binds the rules TextView,
 * sets up the title bar and back button, then asks AppClient for the instruction text with this
 * activity as the callback. For a reply of type 252, getResult parses the JSON into a ReasultBean
 * and shows its data string with each <br> turned into a line break.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.network.AppClient;

/**
 * 众筹说明: the crowdfunding rules, fetched as text with <br> breaks.
 */
public class CrowdfundingRulesActivity extends BaseActivity {

    @InjectView(R.id.crowdfunding_rules_tv)
    TextView crowdfunding_rules_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crowdfunding_rules);
        // Injection must come after setContentView so crowdfunding_rules_tv can be found;
        // getResult writes to that field.
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle("众筹说明", 0);
        AppClient.getCrowdfundingInstruction(this);
    }

    @Override
    public void getResult(String resule, int type) {
        super.getResult(resule, type);
        if (type == 252) {
            try {
                ReasultBean beans = new Gson().fromJson(resule, ReasultBean.class);
                if (beans != null) {
                    String intro = beans.getData();
                    String domin = "";
                    // "a<br>b" gives "a\nb"
                    String[] intro1 = intro.split("<br>");
                    // split drops trailing empty pieces, so "a<br>" gives just "a", while a
                    // leading "<br>b" gives "" and "b" and becomes "\nb"; the last piece gets no
                    // newline after it.
                    for (int i = 0; i < intro1.length; i++) {
                        if (i == intro1.length - 1) {
                            domin = domin + intro1[i];
                        } else {
                            domin = domin + intro1[i] + "\n";
                        }
                    }
                    crowdfunding_rules_tv.setText(domin);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }
}
