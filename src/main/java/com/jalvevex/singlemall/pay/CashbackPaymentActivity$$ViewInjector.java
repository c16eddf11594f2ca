/*
 * Binds the views of a CashbackPaymentActivity to its annotated fields, wires three click
 * handlers, and clears those fields again in reset. inject looks up each id in the source with
 * findRequiredView, casts the view with castView and stores it on the target. reset nulls the same
 * nine fields. The click handlers sit on the views themselves, so reset leaves them in place.
 * inject must run after the target's layout is set, because every lookup is required and a missing
 * id fails the binding.
 */
package com.jalvevex.singlemall.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;


import com.jalvevex.singlemall.R;

public class CashbackPaymentActivity$$ViewInjector<T extends CashbackPaymentActivity> implements ButterKnife.Injector<T> {
  /**
   * Each id goes through find, cast and assign in turn. The description string names the field or
   * method, so a failed lookup can report which binding broke.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
    target.recharge_coupon_tv = finder.castView(view, R.id.recharge_coupon_tv, "field 'recharge_coupon_tv'");
    view = finder.findRequiredView(source, R.id.recharge_balance_tv, "field 'recharge_balance_tv'");
    target.recharge_balance_tv = finder.castView(view, R.id.recharge_balance_tv, "field 'recharge_balance_tv'");
    // The confirm button is both a field and a click target, so the same view is cast into the
    // field and then given the listener that calls confirmPay.
    view = finder.findRequiredView(source, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn' and method 'confirmPay'");
    target.recharge_confirm_btn = finder.castView(view, R.id.recharge_confirm_btn, "field 'recharge_confirm_btn'");
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not open two
    // password dialogs through confirmPay.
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
    view = finder.findRequiredView(source, R.id.recharge_balance_right_iv, "field 'recharge_balance_right_iv'");
    target.recharge_balance_right_iv = finder.castView(view, R.id.recharge_balance_right_iv, "field 'recharge_balance_right_iv'");
    view = finder.findRequiredView(source, R.id.cv_countdownView, "field 'cv_countdownView'");
    target.cv_countdownView = finder.castView(view, R.id.cv_countdownView, "field 'cv_countdownView'");
    view = finder.findRequiredView(source, R.id.payment_countdom_ll, "field 'payment_countdom_ll'");
    target.payment_countdom_ll = finder.castView(view, R.id.payment_countdom_ll, "field 'payment_countdom_ll'");
    // top_back_iv and recharge_balance_rl are bound only for clicks. No field holds them, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.topBack();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_balance_rl, "method 'jumpToBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToBalance();
        }
      });
  }

  /**
   * Nulls exactly the fields inject filled, so the target drops its view references. The listeners
   * stay on the views.
   */
  @Override public void reset(T target) {
    target.recharge_coupon_tv = null;
    target.recharge_balance_tv = null;
    target.recharge_confirm_btn = null;
    target.recharge_number_tv = null;
    target.recharge_count_tv = null;
    target.recharge_money_tv = null;
    target.recharge_balance_right_iv = null;
    target.cv_countdownView = null;
    target.payment_countdom_ll = null;
  }
}
