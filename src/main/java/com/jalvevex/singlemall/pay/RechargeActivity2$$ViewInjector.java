/*
 * Binds RechargeActivity2's view fields and click handlers to the inflated layout, then clears
 * those fields again on reset. inject looks up ten views and casts each into a field on the
 * target, and attaches six debounced click listeners that forward to the activity's handler
 * methods. reset only nulls the fields; the click listeners stay attached to their views.
 */
package com.jalvevex.singlemall.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * The type parameter accepts RechargeActivity2 or any subclass, so the same binder serves both;
 * the fields it writes must be non-private for this direct assignment.
 */
public class RechargeActivity2$$ViewInjector<T extends RechargeActivity2> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids makes ButterKnife throw, with
   * the quoted description naming the field or method that needed the view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
    target.recharge_coupon_tv = finder.castView(view, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
    view = finder.findRequiredView(source, R.id.recharge_balance_tv, "field 'recharge_balance_tv'");
    target.recharge_balance_tv = finder.castView(view, R.id.recharge_balance_tv, "field 'recharge_balance_tv'");
    // The same view serves twice: it is cast into recharge_confirm_btn and also carries the
    // confirmPay listener, so the description names both.
    view = finder.findRequiredView(source, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn' and method 'confirmPay'");
    target.recharge_confirm_btn = finder.castView(view, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap on confirm starts only one payment request.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.confirmPay();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_number_tv, "field 'recharge_number_tv'");
    target.recharge_number_tv = finder.castView(view, R.id.recharge_number_tv, "field 'recharge_number_tv'");
    view = finder.findRequiredView(source, R.id.recharge_count_tv, "field 'recharge_count_tv'");
    target.recharge_count_tv = finder.castView(view, R.id.recharge_count_tv, "field 'recharge_count_tv'");
    view = finder.findRequiredView(source, R.id.recharge_money_tv, "field 'recharge_money_tv'");
    target.recharge_money_tv = finder.castView(view, R.id.recharge_money_tv, "field 'recharge_money_tv'");
    // Although the ids end in _iv, castView yields TextView here because that is the declared type
    // of these four fields.
    view = finder.findRequiredView(source, R.id.recharge_balance_right_iv, "field 'recharge_balance_right_iv'");
    target.recharge_balance_right_iv = finder.castView(view, R.id.recharge_balance_right_iv, "field 'recharge_balance_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    target.recharge_wx_right_iv = finder.castView(view, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    target.recharge_aliy_right_iv = finder.castView(view, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_offline_right_iv, "field 'recharge_offline_right_iv'");
    target.recharge_offline_right_iv = finder.castView(view, R.id.recharge_offline_right_iv, "field 'recharge_offline_right_iv'");
    // The five row views below are found only to attach listeners; they are never stored in a
    // field, so reset has nothing of theirs to null.
    view = finder.findRequiredView(source, R.id.recharge_balance_rl, "method 'jumpToBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToBalance();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_wx_rl, "method 'jumpToWxPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToWxPay();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_aliy_rl, "method 'jumpToAliyPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToAliyPay();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_offline_rl, "method 'jumpToOfficeLine'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToOfficeLine();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_coupon_rl, "method 'jumpToCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToCoupon();
        }
      });
  }

  /**
   * Nulls the same ten fields inject assigned, dropping the target's view references.
   */
  @Override public void reset(T target) {
    target.recharge_coupon_tv = null;
    target.recharge_balance_tv = null;
    target.recharge_confirm_btn = null;
    target.recharge_number_tv = null;
    target.recharge_count_tv = null;
    target.recharge_money_tv = null;
    target.recharge_balance_right_iv = null;
    target.recharge_wx_right_iv = null;
    target.recharge_aliy_right_iv = null;
    target.recharge_offline_right_iv = null;
  }
}
