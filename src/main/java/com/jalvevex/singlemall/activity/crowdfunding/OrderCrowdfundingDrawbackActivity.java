/*
 * Lets the user ask for a refund on a crowdfunding order. onCreate reads the order id and
 * refundable amount from the launching intent and shows the amount. submit checks that a reason
 * was typed, then posts the id, the reason and getImages() to AppClient. A type 201 reply shows
 * the server's message, sets RESULT_OK and closes the screen.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.activity.my_order.BaseApplyActivity;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.ToastUtil;

/* 众筹退款 */
public class OrderCrowdfundingDrawbackActivity extends BaseApplyActivity {
	@InjectView(R.id.drawback_money_tv)
	TextView drawback_money_tv;
	@InjectView(R.id.suggest_contentEt)
	EditText suggest_contentEt;
	// 众筹订单ID
	String crowdfundingOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crowdfunding_drawback);
		ButterKnife.inject(this);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.order_crowdfunding_drawback_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		initPhotoView();
		crowdfundingOrderId = getIntent().getStringExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_ID);
		// The amount is shown exactly as the intent extra gives it; if the extra is absent the
		// text ends in "null".
		drawback_money_tv.setText("可退金额:¥" + getIntent().getStringExtra(Constant.CONFIG_PREFERENCE_CROWDFUNDING_MONEY));
	}

	/** 提交退款 */
	@OnClick(R.id.suggest_submitBtn)
	public void submit() {
		String reason = suggest_contentEt.getText().toString().trim();
		// Trimming first means a reason made only of spaces counts as empty and nothing is sent.
		if (TextUtils.isEmpty(reason)) {
			ToastUtil.DisplayToast(this, "请填写退款原因!");
		} else {
			showProcessDialog();
			AppClient.postDrawbackWithPicture(mUser.getmId(), mUser.getmToken(), crowdfundingOrderId, reason, getImages(), this);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		if (type == 201) {
			try {
				ReasultBean reasult = new Gson().fromJson(result, ReasultBean.class);
				ToastUtil.DisplayToast(this, reasult.getData());
				// 通知众筹订单列表刷新
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				// Any failure while reading the reply, including a null reasult, lands here; the
				// toast runs before setResult, so the screen stays open and RESULT_OK is not set.
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
