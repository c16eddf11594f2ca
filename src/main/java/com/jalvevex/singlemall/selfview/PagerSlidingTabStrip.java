/*
 * Tab bar for a ViewPager. setViewPager builds one equal-width TextView per page from the
 * adapter's titles. Clicking a tab moves the pager. The pager's scroll callback stores the current
 * page and offset, which onDraw uses to slide the underline between tabs, while onPageSelected
 * recolours the titles. The pager needs its adapter before setViewPager runs, and each call adds
 * another page-change listener to the pager.
 */
package com.jalvevex.singlemall.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvevex.singlemall.R;

/** ViewPager的标题栏：显示各页标题，点击切换页面，当前页标题高亮并画下划线 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private int currentPosition = 0;// 当前页
	private float currentOffset = 0f;// 滑动偏移
	private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int indicatorHeight;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Fill-viewport stretches the container to the strip's width so weighted tabs can share
		// it; setWillNotDraw(false) makes sure onDraw runs for the underline.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);
		indicatorPaint.setColor(getResources().getColor(R.color.main_bg));
		// Two dp converted to pixels and truncated: density 3.0 gives 6 px and 1.5 gives 3 px.
		indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
	}

	/** 关联ViewPager，标题取自适配器的getPageTitle */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		currentPosition = pager.getCurrentItem();
		tabsContainer.removeAllViews();
		// getAdapter must be non-null here, so set the pager's adapter before calling this.
		int count = pager.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			// Copied into a final local so each click listener keeps its own page index.
			final int position = i;
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					PagerSlidingTabStrip.this.pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the strip evenly: four tabs on a 1080 px strip get 270
			// px each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the left page of the pair on screen, and positionOffset is the
				// fraction scrolled toward the next page. onDraw reads both after invalidate.
				currentPosition = position;
				currentOffset = positionOffset;
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				// Only the text colours change here; the underline follows onPageScrolled.
				updateTabStyles(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Colours the titles once for the starting page, since onPageSelected fires only on later
		// changes.
		updateTabStyles(currentPosition);
	}

	/** 当前页标题高亮 */
	private void updateTabStyles(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			tab.setTextColor(getResources().getColor(i == selected ? R.color.main_bg : R.color.text_font_gray));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Before setViewPager there are no tabs, so there is nothing to underline.
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		// 下划线跟随滑动
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// The bound check stops reading past the last tab. Example: tab 1 spans 270–540 and tab 2
		// spans 540–810; an offset of 0.5 gives left 270+0.5·270=405 and right 540+0.5·270=675.
		if (currentOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left = left + currentOffset * (nextTab.getLeft() - left);
			right = right + currentOffset * (nextTab.getRight() - right);
		}
		int height = getHeight();
		// Fills the bottom indicatorHeight pixels of the strip between left and right.
		canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
	}
}
