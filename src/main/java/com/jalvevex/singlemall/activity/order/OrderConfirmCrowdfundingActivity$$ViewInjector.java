/*
 * Binds the views of OrderConfirmCrowdfundingActivity's layout to its fields and wires three click
 * handlers, following ButterKnife's Injector contract. inject looks up each id in the source
 * through the Finder, casts the view to the field's type and assigns it. It then attaches
 * debouncing listeners that call jumpToSelectVouchers, jumpToSelectAddress and jumpToSubmit on the
 * target. reset clears the eleven field references again, and the listeners stay on their views.
 */
package com.jalvevex.singlemall.activity.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class OrderConfirmCrowdfundingActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.order.OrderConfirmCrowdfundingActivity> implements ButterKnife.Injector<T> {
	/**
	 * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
	 * quoted description rather than leaving a null field; the target's content must already be in
	 * place when this runs.
	 */
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.order_person_name_tv, "field 'order_person_name_tv'");
		target.order_person_name_tv = finder.castView(view, R.id.order_person_name_tv, "field 'order_person_name_tv'");
		view = finder.findRequiredView(source, R.id.order_person_phone_tv, "field 'order_person_phone_tv'");
		target.order_person_phone_tv = finder.castView(view, R.id.order_person_phone_tv, "field 'order_person_phone_tv'");
		view = finder.findRequiredView(source, R.id.order_person_address_tv, "field 'order_person_address_tv'");
		target.order_person_address_tv = finder.castView(view, R.id.order_person_address_tv, "field 'order_person_address_tv'");
		view = finder.findRequiredView(source, R.id.order_info_detail_lv, "field 'order_info_detail_lv'");
		target.order_info_detail_lv = finder.castView(view, R.id.order_info_detail_lv, "field 'order_info_detail_lv'");
		view = finder.findRequiredView(source, R.id.order_discount_tv, "field 'order_discount_tv'");
		target.order_discount_tv = finder.castView(view, R.id.order_discount_tv, "field 'order_discount_tv'");
		view = finder.findRequiredView(source, R.id.order_discount_money_tv, "field 'order_discount_money_tv'");
		target.order_discount_money_tv = finder.castView(view, R.id.order_discount_money_tv, "field 'order_discount_money_tv'");
		view = finder.findRequiredView(source, R.id.order_sum_tv, "field 'order_sum_tv'");
		target.order_sum_tv = finder.castView(view, R.id.order_sum_tv, "field 'order_sum_tv'");
		view = finder.findRequiredView(source, R.id.order_botton_sum_tv, "field 'order_botton_sum_tv'");
		target.order_botton_sum_tv = finder.castView(view, R.id.order_botton_sum_tv, "field 'order_botton_sum_tv'");
		view = finder.findRequiredView(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
		target.recharge_coupon_tv = finder.castView(view, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
		view = finder.findRequiredView(source, R.id.item_remark_et, "field 'item_remark_et'");
		target.item_remark_et = finder.castView(view, R.id.item_remark_et, "field 'item_remark_et'");
		// One view serves both a field and a click method, so the description names both, and the
		// same view reference receives the listener below.
		view = finder.findRequiredView(source, R.id.recharge_coupon_rl, "field 'recharge_coupon_rl' and method 'jumpToSelectVouchers'");
		target.recharge_coupon_rl = finder.castView(view, R.id.recharge_coupon_rl, "field 'recharge_coupon_rl'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
		// does not open the voucher picker twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.jumpToSelectVouchers();
			}
		});
		// Only a listener is needed here, so the looked-up view is not stored on the target.
		view = finder.findRequiredView(source, R.id.order_address_select_rl, "method 'jumpToSelectAddress'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.jumpToSelectAddress();
			}
		});
		view = finder.findRequiredView(source, R.id.order_submit_tv, "method 'jumpToSubmit'");
		// Same debounced wiring for the submit button, so a quick double tap does not submit the
		// order twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(
				View p0
			) {
				target.jumpToSubmit();
			}
		});
	}

	/**
	 * Clears only the field references; the click listeners set in inject remain attached to their
	 * views.
	 */
	@Override public void reset(T target) {
		target.order_person_name_tv = null;
		target.order_person_phone_tv = null;
		target.order_person_address_tv = null;
		target.order_info_detail_lv = null;
		target.order_discount_tv = null;
		target.order_discount_money_tv = null;
		target.order_sum_tv = null;
		target.order_botton_sum_tv = null;
		target.recharge_coupon_tv = null;
		target.item_remark_et = null;
		target.recharge_coupon_rl = null;
	}
}
