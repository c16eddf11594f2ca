/*
 * Shows the return-goods record page by adding one RBFrag to the content container, then marks it
 * visible in onPostCreate so it starts loading.
 */
package com.jalvevex.singlemall.activity.my_return_goods;

import android.os.Bundle;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;

/**
 * 退货记录: 显示售后记录页 RBFrag。
 */
public class MyReturnGoodsMenuActivity extends BaseFragmentActivity {
	/**
	 * Created once with the activity; the same object is added in onCreate and flagged visible in
	 * onPostCreate.
	 */
	private RBFrag rbFrag = new RBFrag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_return_goods_menu);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.my_return_goods_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// Added once here; the visibility flag is set later, after onStart, in onPostCreate.
		getSupportFragmentManager().beginTransaction().add(R.id.return_goods_content, rbFrag).commit();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// RBFrag 在变为可见时加载; 它的列表在 onStart 里才建好, 所以在此告诉它可见
		rbFrag.setUserVisibleHint(true);
	}
}
