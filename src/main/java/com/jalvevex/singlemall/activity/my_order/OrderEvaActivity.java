/*
 * Submits a star rating, a text review and optional photos for one goods item of an order. The
 * photos come from the base class's picker and upload chain, and getImages() supplies the uploaded
 * urls at submit time. A type-201 reply shows the server's text and finishes with RESULT_OK so the
 * caller can refresh.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.Constant;
import com.jalvevex.singlemall.bean.ReasultBean;
import com.jalvevex.singlemall.network.AppClient;
import com.jalvevex.singlemall.util.ToastUtil;

/* 商品评价 */
public class OrderEvaActivity extends BaseApplyActivity {
	@InjectView(R.id.eva_mark_rb)
	RatingBar eva_mark_rb;
	@InjectView(R.id.suggest_contentEt)
	EditText suggest_contentEt;
	String orderId;
	String goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_eva);
		ButterKnife.inject(this);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.order_eva_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// Needs the content view set first, because it looks up photo_add_tv and photo_linear.
		initPhotoView();
		// The review request needs both ids from the intent: the order and the goods item.
		orderId = getIntent().getStringExtra(Constant.CONFIG_INTENT_ORDER_ID);
		goodsId = getIntent().getStringExtra(Constant.CONFIG_INTENT_GOODS_ID);
	}

	/** 提交评价 */
	@OnClick(R.id.suggest_submitBtn)
	public void submit() {
		String content = suggest_contentEt.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtil.DisplayToast(this, "填写信息不能为空!");
		} else {
			// The rating is cut to a whole number, so 3.5 stars sends "3".
			String mark = (int) eva_mark_rb.getRating() + "";
			showProcessDialog();
			// getImages() holds only the uploads finished so far; it is empty if no photo was
			// picked.
			AppClient.postOrderEvaInfoWithPicture(mUser.getmId(), mUser.getmToken(), mark, orderId, goodsId, content, getImages(), this);
		}
	}

	@Override
	public void getResult(String result, int type) {
		super.getResult(result, type);
		if (type == 201) {
			try {
				ReasultBean reasult = new Gson().fromJson(result, ReasultBean.class);
				ToastUtil.DisplayToast(this, reasult.getData());
				// 通知订单详情刷新
				setResult(RESULT_OK);
				finish();
			} catch (Exception e) {
				ToastUtil.DisplayToastDebug(this, "返回内容异常!\n" + e.getMessage());
				e.printStackTrace();
			}
		}
	}
}
