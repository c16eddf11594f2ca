/*
 * Binds the crowdfunding menu screen's views and click handlers to an activity instance. inject
 * looks up each id in the given source, casts four of them into the activity's banner and text
 * fields, and attaches debounced click listeners to four more ids that forward to the activity's
 * handler methods. reset clears only those four fields and leaves the listeners on their views.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvevex.singlemall.R;

public class CrowdfundingMenuActivity$$ViewInjector<T extends CrowdfundingMenuActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup; each findRequiredView fails with the quoted
		// description if the id is absent from the source, so a layout lacking any of these ids
		// stops injection there.
		View view;
		view = finder.findRequiredView(source, R.id.convenientBanner,
				"field 'convenientBanner'");
		target.convenientBanner = finder.castView(view, R.id.convenientBanner,
				"field 'convenientBanner'");
		view = finder.findRequiredView(source, R.id.bottom_deliver_tv,
				"field 'bottom_deliver_tv'");
		target.bottom_deliver_tv = finder.castView(view,
				R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
		view = finder.findRequiredView(source, R.id.item_name_tv,
				"field 'item_name_tv'");
		target.item_name_tv = finder.castView(view, R.id.item_name_tv,
				"field 'item_name_tv'");
		view = finder.findRequiredView(source, R.id.item_descrip_tv,
				"field 'item_descrip_tv'");
		target.item_descrip_tv = finder.castView(view, R.id.item_descrip_tv,
				"field 'item_descrip_tv'");
		view = finder.findRequiredView(source, R.id.top_right_tv,"method 'goCrowdfundingInfoClick'");
		// The debouncing listener lets a rapid double tap reach goCrowdfundingInfoClick once, so
		// the rules screen is not started twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goCrowdfundingInfoClick();
			}
		});
		view = finder.findRequiredView(source, R.id.go_to_buy_linear,"method 'goToBuyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.goToBuyClick();
			}
		});
		// Tapping the order-list row only forwards the call; jumpToOrderCrowdfundingList does its
		// own login check before navigating.
		view = finder.findRequiredView(source, R.id.bottom_order_crowdfunding_linear,"method 'jumpToOrderCrowdfundingList'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.jumpToOrderCrowdfundingList();
			}
		});
		view = finder.findRequiredView(source, R.id.top_back_iv,"method 'jumpToBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.jumpToBack();
			}
		});
	}

	@Override
	public void reset(T target) {
		target.convenientBanner = null;
		target.bottom_deliver_tv = null;
		target.item_name_tv = null;
		target.item_descrip_tv = null;
	}
}
