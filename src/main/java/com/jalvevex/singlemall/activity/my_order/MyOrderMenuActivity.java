/*
 * Shows the four order-status pages in a ViewPager under a sliding tab strip. The adapter takes
 * titles from TOP_TAB and pages from mChild at the same position. setResult(145) runs in onCreate,
 * so the caller gets that code whenever the screen closes.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.activity.base.BaseFragmentActivity;
import com.jalvevex.singlemall.selfview.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单: 四个订单状态页。各页的 startActivityForResult 结果经 FragmentActivity 交给对应的页。
 */
public class MyOrderMenuActivity extends BaseFragmentActivity {
	private List<Fragment> mChild = new ArrayList<Fragment>();

	/**
	 * Its order must match mChild.
	 */
	private String[] TOP_TAB = {"全部", "待付款", "待收货", "待评价"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order_menu);
		initBaseView();
		setBaseTitle(getResources().getText(R.string.my_order_title).toString(), 0);
		initBackButton(R.id.top_back_iv);
		setTranslucentStatus(R.color.main_bg);
		// 支付、取消等会改变余额和优惠券, 返回时总是通知我的界面刷新
		setResult(145);
		initPagerSlide();
	}

	private void initPagerSlide() {
		PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.myorder_tabs);
		ViewPager pager = (ViewPager) findViewById(R.id.myorder_pager);

		// The order here has to follow TOP_TAB, because getItem and getPageTitle use the same
		// index.
		mChild.add(new OAFrag());
		mChild.add(new OBFrag());
		mChild.add(new OCFrag());
		mChild.add(new ODFrag());

		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				// The page count comes from the title array, so a title without a matching
				// fragment would make getItem fail.
				return TOP_TAB.length;
			}

			@Override
			public Fragment getItem(int pos) {
				return mChild.get(pos);
			}

			@Override
			public CharSequence getPageTitle(int pos) {
				return TOP_TAB[pos];
			}
		});
		// A limit of 3 keeps all four pages alive once created, because the three neighbours of
		// any page cover the rest.
		pager.setOffscreenPageLimit(3);
		// Bound after the adapter is set, so the strip can read the titles and page count.
		tabs.setViewPager(pager);
	}
}
