/*
 * Sends a refund-only or return-and-refund request for one order, with a reason, any uploaded
 * photos and the chosen type as text. submit checks the reason before sending. The base class
 * handles the progress dialog and 405 messages. The type-261 reply shows the server's text, posts
 * an order-list refresh event and closes the screen.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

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

/* 申请退款/退货 */
public class OrderRefundApplyActivity extends BaseApplyActivity {
	@InjectView(R.id.refund_type_rg)
	RadioGroup refund_type_rg;
	@InjectView(R.id.suggest_contentEt)
	EditText suggest_contentEt;
	// 订单ID
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_refund_apply);
		ButterKnife.inject(this);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.order_refund_apply_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// Sets up the photo picker; the content view and injection above have to come first.
		initPhotoView();
		orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ID);
	}

	/** 提交申请 */
	@OnClick(R.id.suggest_submitBtn)
	public void submit() {
		String reason = suggest_contentEt.getText().toString().trim();
		// The reason is trimmed, so spaces alone are rejected.
		if (TextUtils.isEmpty(reason)) {
			ToastUtil.DisplayToast(this, "请填写退款原因!");
		} else {
			// 类型以文字提交: 仅退款 / 退货退款
			String type = getString(refund_type_rg.getCheckedRadioButtonId() == R.id.refund_return_rb ? R.string.order_refund_return : R.string.order_refund_only);
			// The type chosen above falls back to refund-only for any checked id other than the
			// return button, including -1 when nothing is checked.
			showProcessDialog();
			// Photos whose upload has not finished are not in getImages().
			AppClient.postRefundApplyInfo(mUser.getmId(), mUser.getmToken(), orderId, reason, getImages(), type, this);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		// Runs after the base getResult has already closed the dialog.
		if (type == 261) {
			try {
				ReasultBean reasult = new Gson().fromJson(result, ReasultBean.class);
				ToastUtil.DisplayToast(this, reasult.getData());
				// 订单状态已变, 刷新订单列表
				EventBus.getDefault().post(new EventBean("EVENT_REFRESH_ORDER_LIST"));
				finish();
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
