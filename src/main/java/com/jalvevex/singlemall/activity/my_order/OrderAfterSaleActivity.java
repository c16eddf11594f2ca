/*
 * Sends a free-text after-sale request for one order with the stored user's id and token. The base
 * class closes the progress dialog and shows 405 messages. The type-264 reply shows the server's
 * text, posts an order-list refresh event and closes the screen.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.EventBean;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.ToastUtil;

import de.greenrobot.event.EventBus;

/* 申请售后 */
public class OrderAfterSaleActivity extends BaseApplyActivity {
	@InjectView(R.id.suggest_contentEt)
	EditText suggest_contentEt;
	// 订单ID
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_after_sale);
		// Must follow setContentView, so the injector finds the text field and submit button in
		// the layout.
		ButterKnife.inject(this);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.order_after_sale_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// Read from the launching intent once, when the screen opens.
		orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
	}

	/** 提交申请 */
	@OnClick(R.id.suggest_submitBtn)
	public void submit() {
		String content = suggest_contentEt.getText().toString().trim();
		// The text is trimmed first, so input of only spaces counts as empty.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.DisplayToast(this, "填写信息不能为空!");
		} else {
			showProcessDialog();
			AppClient.postAfterSaleApply(mUser.getmId(), mUser.getmToken(), orderId, content, this);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		if (type == 264) {
			try {
				ReasultBean reasult = new Gson().fromJson(result, ReasultBean.class);
				ToastUtil.DisplayToast(this, reasult.getData());
				// Any subscriber listening for this key can reload the order list after the status
				// change.
				EventBus.getDefault().post(new EventBean("EVENT_REFRESH_ORDER_LIST"));
				finish();
			} catch (Exception e) {
				// A reply that does not parse leaves the screen open, so the user can try again.
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
