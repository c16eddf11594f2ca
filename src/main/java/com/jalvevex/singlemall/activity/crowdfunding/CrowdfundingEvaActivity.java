/*
 * Lets the user write a review for a crowdfunding order and send it. onCreate reads the order id
 * from the launching intent and the user from shared preferences. submit posts both with the text
 * and shows a progress dialog, and getResult closes that dialog and handles the reply.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseActivity;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.bean.User;
import com.jalvevex.singlemall.util.SharePreferenceUtils;
import com.jalvevex.singlemall.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/* 众筹订单评价 */
public class CrowdfundingEvaActivity extends BaseActivity {
	private User mUser;
	@InjectView(R.id.suggest_contentEt)
	EditText suggest_contentEt;
	// 众筹订单ID
	String crowdfundingOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowdfunding_order_eva);
		ButterKnife.inject(this);
		initBaseView();
		String title = getResources().getText(R.string.crowdfunding_eva_text).toString();
		setBaseTitle(title + "", 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		initView();
		loadIntent();
	}

	private void loadIntent() {
		// 众筹ID
		crowdfundingOrderId = getIntent().getStringExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID);

	}

	private void initView() {
		mUser = SharePreferenceUtils.getInstance(this).getUser();

	}

	/** 提交评价 */
	@OnClick(R.id.suggest_submitBtn)
	public void submit() {
		String content = suggest_contentEt.getText().toString();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.DisplayToast(this, "填写信息不能为空!");
		} else {
			// Uses the user loaded in initView and the id from loadIntent, so both must have run
			// in onCreate first.
			postCrowdfundingOrderEvaInfoApi(mUser.getmId(), mUser.getmToken(), content, crowdfundingOrderId);
			showProcessDialog();
		}
	}

	/** 请求网络获取结果 @param result @param type */
	@Override
	public void getResult(String result, int type) {
		Log.i("TTSS", "BaseActivity,suggest -result=" + result + ",type=" + type);
		// Closed before the switch so the dialog shown by submit goes away for every reply type.
		closeProcessDialog();
		Gson gson = new Gson();
		switch (type) {
		case 201:
			try {
				if (result != null) {
					ReasultBean reasult = gson.fromJson(result, ReasultBean.class);
					// Success needs code "000"; a null code throws and reaches the catch below. On
					// success the server's data text is shown and RESULT_OK is returned to the
					// caller before finishing.
					if (reasult != null && reasult.getCode().equals("000")) {
						ToastUtil.DisplayToast(this, reasult.getData());
						setResult(RESULT_OK);
						finish();
					} else {
						ToastUtil.DisplayToast(this, "数据解析异常!");
					}
				} else {
					ToastUtil.DisplayToast(this, "数据解析异常!");
				}
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());

				e.printStackTrace();
			}
			break;
		case 405:
			try {
				if (result != null) {
					JSONObject json = null;
					try {
						// A 405 reply carries its message in the data field; a body that is not
						// JSON or lacks data is only logged, with no toast.
						json = new JSONObject(result);
						String info = json.getString("data");
						ToastUtil.DisplayToast(this, info + "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.DisplayToast(this, "数据解析异常!");
				}

			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
			break;
		}

	}

}
