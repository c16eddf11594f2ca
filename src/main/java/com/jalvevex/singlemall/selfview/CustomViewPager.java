/*
 * ViewPager whose touch handling hangs on one flag that starts false, so swipes do nothing until
 * setPagingEnabled(true) is called.
 */
package com.jalvevex.singlemall.selfview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 可禁止左右滑动翻页的ViewPager，setCurrentItem不受影响 */
public class CustomViewPager extends ViewPager {
	private boolean pagingEnabled = false;// 是否可以滑动翻页

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 设置是否可以滑动翻页 */
	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// When the flag is false, && skips super and returns false. The pager then consumes no
		// touch, and the event falls through to parent views.
		return pagingEnabled && super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}
}
