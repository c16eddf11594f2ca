/*
 * NestedScrollView that forwards every change of scroll position to one optional listener, after
 * its own handling.
 */
package com.jalvevex.singlemall.selfview;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/** 把滚动位置回调出去的NestedScrollView */
public class HeadNestedScrollView extends NestedScrollView {
	private ScrollInterface mScrollInterface;

	public HeadNestedScrollView(Context context) {
		super(context);
	}

	public HeadNestedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeadNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// super runs first, so the view's own scroll state is updated before the listener sees l
		// and t.
		super.onScrollChanged(l, t, oldl, oldt);
		// With no listener, scrolling behaves as in the base class. A new listener replaces the
		// old one, and passing null removes it.
		if (mScrollInterface != null) {
			mScrollInterface.onSChanged(l, t, oldl, oldt);
		}
	}

	/** 设置滚动监听 */
	public void setOnCustomScroolChangeListener(ScrollInterface t) {
		this.mScrollInterface = t;
	}

	/** 滚动回调，t为纵向位置 */
	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}
}
