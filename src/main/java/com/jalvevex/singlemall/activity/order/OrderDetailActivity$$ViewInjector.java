/*
 * Copies fifteen views of the order detail layout into the matching fields of an
 * OrderDetailActivity: thirteen TextViews and two ListViews. ButterKnife calls inject once the
 * content view exists, and each view is looked up by id as a required view and then cast to its
 * field's type. reset later sets the same fifteen fields back to null.
 */
package com.jalvevex.singlemall.activity.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

/**
 * The type bound T lets the injector assign the activity's package-private fields directly, so
 * those fields must not become private.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The source is whatever the Finder searches, here the activity itself. Each description string
   * names the field so that a lookup failure reports which id was missing from the inflated
   * layout.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is cast and stored right away
    // and is not needed again.
    View view;
    view = finder.findRequiredView(source, R.id.order_status_tv, "field 'order_status_tv'");
    target.order_status_tv = finder.castView(view, R.id.order_status_tv, "field 'order_status_tv'");
    view = finder.findRequiredView(source, R.id.logistics_status_tv, "field 'logistics_status_tv'");
    target.logistics_status_tv = finder.castView(view, R.id.logistics_status_tv, "field 'logistics_status_tv'");
    view = finder.findRequiredView(source, R.id.goods_status_tv, "field 'goods_status_tv'");
    target.goods_status_tv = finder.castView(view, R.id.goods_status_tv, "field 'goods_status_tv'");
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'");
    target.order_number_tv = finder.castView(view, R.id.order_number_tv, "field 'order_number_tv'");
    view = finder.findRequiredView(source, R.id.order_time_tv, "field 'order_time_tv'");
    target.order_time_tv = finder.castView(view, R.id.order_time_tv, "field 'order_time_tv'");
    view = finder.findRequiredView(source, R.id.order_service_tv, "field 'order_service_tv'");
    target.order_service_tv = finder.castView(view, R.id.order_service_tv, "field 'order_service_tv'");
    view = finder.findRequiredView(source, R.id.order_remark_tv, "field 'order_remark_tv'");
    target.order_remark_tv = finder.castView(view, R.id.order_remark_tv, "field 'order_remark_tv'");
    view = finder.findRequiredView(source, R.id.address_name_tv, "field 'address_name_tv'");
    target.address_name_tv = finder.castView(view, R.id.address_name_tv, "field 'address_name_tv'");
    view = finder.findRequiredView(source, R.id.address_phone_tv, "field 'address_phone_tv'");
    target.address_phone_tv = finder.castView(view, R.id.address_phone_tv, "field 'address_phone_tv'");
    view = finder.findRequiredView(source, R.id.address_detail_tv, "field 'address_detail_tv'");
    target.address_detail_tv = finder.castView(view, R.id.address_detail_tv, "field 'address_detail_tv'");
    view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'pay_type_tv'");
    target.pay_type_tv = finder.castView(view, R.id.pay_type_tv, "field 'pay_type_tv'");
    view = finder.findRequiredView(source, R.id.pay_info_tv1, "field 'pay_info_tv1'");
    target.pay_info_tv1 = finder.castView(view, R.id.pay_info_tv1, "field 'pay_info_tv1'");
    view = finder.findRequiredView(source, R.id.pay_info_tv2, "field 'pay_info_tv2'");
    target.pay_info_tv2 = finder.castView(view, R.id.pay_info_tv2, "field 'pay_info_tv2'");
    // The two list fields receive ListViews. The activity later attaches adapters to them, so
    // these lookups must finish before any adapter is set.
    view = finder.findRequiredView(source, R.id.logistics_lv, "field 'logistics_lv'");
    target.logistics_lv = finder.castView(view, R.id.logistics_lv, "field 'logistics_lv'");
    view = finder.findRequiredView(source, R.id.goods_lv, "field 'goods_lv'");
    target.goods_lv = finder.castView(view, R.id.goods_lv, "field 'goods_lv'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the activity keeps no references to views
   * from a torn-down layout.
   */
  @Override public void reset(T target) {
    target.order_status_tv = null;
    target.logistics_status_tv = null;
    target.goods_status_tv = null;
    target.order_number_tv = null;
    target.order_time_tv = null;
    target.order_service_tv = null;
    target.order_remark_tv = null;
    target.address_name_tv = null;
    target.address_phone_tv = null;
    target.address_detail_tv = null;
    target.pay_type_tv = null;
    target.pay_info_tv1 = null;
    target.pay_info_tv2 = null;
    target.logistics_lv = null;
    target.goods_lv = null;
  }
}
