/*
 * Sends user feedback of one of two kinds, chosen with a radio group: a plain suggestion, or a
 * complaint that also carries a category from the spinner. onCreate finds the views, fills the
 * spinner from COMPLAINT_CATEGORY and ties the spinner's visibility to the complaint button.
 * submit checks the text and picks the AppClient call from the checked button. getResult shows the
 * server's message and closes the screen on type 201, or shows the error text on type 405.
 */
package com.jalvevex.singlemall.activity.suggest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import org.json.JSONObject;

/**
 * 意见反馈: 反馈 / 投诉 (投诉选择类别)
 */
public class MySuggestMenuActivity extends BaseActivity {

    private static final String[] COMPLAINT_CATEGORY = {"商品质量", "物流配送", "售后服务", "其他"};

    private RadioGroup suggest_type_rg;
    private Spinner suggest_category_sp;
    private EditText suggest_contentEt;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_suggest_menu);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.mine_feedback), 0);
        mUser = SharePreferenceUtils.getInstance(this).getUser();
        suggest_type_rg = (RadioGroup) findViewById(R.id.suggest_type_rg);
        suggest_category_sp = (Spinner) findViewById(R.id.suggest_category_sp);
        suggest_contentEt = (EditText) findViewById(R.id.suggest_contentEt);
        // The spinner holds only these four strings, so getSelectedItem returns one of them as a
        // String.
        suggest_category_sp.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, COMPLAINT_CATEGORY));
        suggest_type_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Only the visibility changes here. The spinner keeps its selection while hidden and
            // is read only when the complaint button is checked.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 投诉时才选择类别
                suggest_category_sp.setVisibility(checkedId == R.id.suggest_complaint_rb ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.suggest_submitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String content = suggest_contentEt.getEditableText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.DisplayToast(this, "请填写内容!");
            return;
        }
        showProcessDialog();
        // Any checked id other than the complaint button, including none at all, sends a
        // suggestion.
        if (suggest_type_rg.getCheckedRadioButtonId() == R.id.suggest_complaint_rb) {
            // The category is sent as the shown text of the selected spinner item.
            AppClient.postCompliantInfo(mUser.getmId(), mUser.getmToken(), content, (String) suggest_category_sp.getSelectedItem(), this);
        } else {
            AppClient.postSuggestInfo(mUser.getmId(), mUser.getmToken(), content, this);
        }
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        closeProcessDialog();
        if (type == 201) {
            try {
                ReasultBean data = new Gson().fromJson(result, ReasultBean.class);
                if (data != null) {
                    ToastUtil.DisplayToast(this, data.getData());
                    // The screen closes only when Gson returns a bean, and the bean's data string
                    // becomes the toast text.
                    finish();
                } else {
                    ToastUtil.DisplayToast(this, "数据解析异常!");
                }
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        } else if (type == 405) {
            try {
                // A 405 reply leaves the form filled, so the user can send it again.
                ToastUtil.DisplayToast(this, new JSONObject(result).getString("data"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
