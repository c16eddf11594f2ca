/*
 * Shows one company news item. onCreate reads the item id from the intent extra
 * CONFIG_INTENT_COMPANY_DETAIL_URL, shows the progress dialog and asks AppClient for the detail,
 * with this activity as the callback. The reply comes back through getResult, which closes the
 * dialog and, for type 201, fills the title, time and content views from the reply's data object.
 * A parse failure shows a toast instead.
 */
package com.jalvevex.singlemall.activity.other;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.LogsUtil;
import com.jalvevex.singlemall.util.ToastUtil;

import org.json.JSONObject;

/**
 * 公司资讯详情: CompanyInfoFragment 传入资讯 id
 */
public class CompanyInfoDetailActivity extends BaseActivity {

    private TextView company_detail_title_tv;
    private TextView company_detail_time_tv;
    private TextView company_detail_content_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info_detail);
        setTranslucentStatus(R.color.main_bg);
        initBaseView();
        initBackButton(R.id.top_back_iv);
        setBaseTitle(getResources().getString(R.string.home_second), 0);
        company_detail_title_tv = (TextView) findViewById(R.id.company_detail_title_tv);
        company_detail_time_tv = (TextView) findViewById(R.id.company_detail_time_tv);
        company_detail_content_tv = (TextView) findViewById(R.id.company_detail_content_tv);
        // The extra under this key is used as the id. If the extra is missing, the null id is
        // logged and passed to AppClient unchanged.
        String id = getIntent().getStringExtra(Constant.CONFIG_INTENT_COMPANY_DETAIL_URL);
        LogsUtil.normal("CompanyInfoDetail.id=" + id);
        showProcessDialog();
        AppClient.getCompanyInfoDetail(id, this);
    }

    @Override
    public void getResult(String result, int type) {
        super.getResult(result, type);
        // The dialog is closed for every reply type, so a reply of any other type ends the wait
        // and leaves the views as laid out.
        closeProcessDialog();
        if (type == 201) {
            try {
                JSONObject data = new JSONObject(result).getJSONObject("data");
                company_detail_title_tv.setText(data.optString("title"));
                company_detail_time_tv.setText(data.optString("create_time"));
                // Content is rendered with Html.fromHtml, so tags in the server text become styled
                // text instead of literal markup.
                company_detail_content_tv.setText(Html.fromHtml(data.optString("content")));
            } catch (Exception e) {
                ToastUtil.DisplayToast(this, "返回内容异常!");
                e.printStackTrace();
            }
        }
    }
}
