/*
 * Binds ten OrderConfirmActivity fields by id from the source: the text views, the detail list and
 * the remark input. It also attaches click listeners on three layout ids that call
 * jumpToSelectAddress, jumpToSelectVouchers and jumpToSubmit. Each lookup uses findRequiredView,
 * so a missing id fails the whole injection rather than leaving a field null. reset clears the ten
 * fields only; the click listeners stay on their views.
 */
package com.jalvevex.singlemall.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class OrderConfirmActivity$$ViewInjector<T extends OrderConfirmActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's declared type, so a layout id pointing at
    // the wrong widget class fails here instead of at first use.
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
    view = finder.findRequiredView(source, R.id.order_address_select_rl, "method 'jumpToSelectAddress'");
    // A debouncing listener ignores a click that closely follows another. A quick double tap
    // therefore runs the target method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToSelectAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.recharge_coupon_rl, "method 'jumpToSelectVouchers'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToSelectVouchers();
        }
      });
    // Tapping this id runs jumpToSubmit, which sends the order calculation request; the debounce
    // keeps a double tap from sending it twice.
    view = finder.findRequiredView(source, R.id.order_submit_tv, "method 'jumpToSubmit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToSubmit();
        }
      });
  }

  /**
   * Only the field references are dropped; the three listeners still hold the target until their
   * views go away.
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
  }
}
