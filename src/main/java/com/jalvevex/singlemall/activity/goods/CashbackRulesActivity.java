/*
 * Shows cashback introduction and rules text fetched from the server. onCreate binds the views,
 * sets the title and requests the introduction. The type 252 response fills the introduction view
 * and only then requests the rules, whose type 253 response fills the rules view. As a result, the
 * two requests run one after the other.
 */
package com.jalvevex.singlemall.activity.goods;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.ReasultBean;

public class CashbackRulesActivity extends BaseActivity {


    @InjectView(R.id.cashback_introduction_tv)
    TextView cashback_introduction_tv;
    @InjectView(R.id.cashback_rules_tv)
    TextView cashback_rules_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashback_rules);
        ButterKnife.inject(this);
        setTranslucentStatus(R.color.main_bg);
        initView();
        getCashbackInstructionAPI();
    }

    private void initView() {
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.cashback_detail), 0);

    }


    @Override
    public void getResult(String resule, int type) {
        super.getResult(resule, type);
        Gson gson = new Gson();
        if (type == 252) {
            try {
                ReasultBean beans = gson.fromJson(resule, ReasultBean.class);
                if (beans != null) {
                    String intro = beans.getData();
                    String domin = "";
                    // Each "<br>" becomes a newline, with no newline added after the last piece.
                    // "a<br>b" gives "a\nb". String.split drops trailing empty pieces, so "a<br>"
                    // gives just "a".
                    String[] intro1 = intro.split("<br>");
                    for (int i = 0; i < intro1.length; i++) {
                        if (i == intro1.length - 1) {
                            domin = domin + intro1[i];
                        } else {
                            domin = domin + intro1[i] + "\n";
                        }
                    }
                    cashback_introduction_tv.setText(domin);
                    // The rules are requested only after the introduction has parsed to a non-null
                    // bean. A failed or empty introduction response means the rules view is never
                    // filled.
                    getCashbackRulesAPI();
                }


            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
        if (type == 253) {
            try {
                ReasultBean beans = gson.fromJson(resule, ReasultBean.class);
                if (beans != null) {
                    String intro = beans.getData();
                    String domin = "";
                    // Same "<br>"-to-newline conversion as for the introduction, applied to the
                    // rules text.
                    String[] intro1 = intro.split("<br>");
                    for (int i = 0; i < intro1.length; i++) {
                        if (i == intro1.length - 1) {
                            domin = domin + intro1[i];
                        } else {
                            domin = domin + intro1[i] + "\n";
                        }
                    }
                    cashback_rules_tv.setText(domin);
                }


            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }
    }
}
