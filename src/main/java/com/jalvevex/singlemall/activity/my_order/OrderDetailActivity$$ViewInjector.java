/*
 * Binds the order detail screen's views to the activity's fields and wires its back button. inject
 * looks up each view ID in source through the finder, casts the view to the field's type and
 * stores it on target, then attaches a click listener to top_back_iv that calls topBack. reset
 * nulls the same fields afterwards. The two methods must list the same fields, so a field added to
 * OrderDetailActivity needs a lookup in inject and a clearing line in reset.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * Typed to OrderDetailActivity or a subclass, so each assignment below can write the
 * package-private fields of the target directly.
 */
public class OrderDetailActivity$$ViewInjector<T extends OrderDetailActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the object the finder searches for views; the quoted description strings appear
     * only in the error message when a lookup or cast fails.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the layout has no view with this
        // ID, so a missing ID stops injection at that field rather than leaving a null to surface
        // later.
        view = finder.findRequiredView(source, R.id.order_status_tv, "field 'order_status_tv'");
        // castView converts the found View to the declared field type; a layout widget of a
        // different class makes this step fail, naming the field in the message.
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
        view = finder.findRequiredView(source, R.id.logistics_name_tv, "field 'logistics_name_tv'");
        target.logistics_name_tv = finder.castView(view, R.id.logistics_name_tv, "field 'logistics_name_tv'");
        view = finder.findRequiredView(source, R.id.logistics_code_tv, "field 'logistics_code_tv'");
        target.logistics_code_tv = finder.castView(view, R.id.logistics_code_tv, "field 'logistics_code_tv'");
        view = finder.findRequiredView(source, R.id.goods_lv, "field 'goods_lv'");
        target.goods_lv = finder.castView(view, R.id.goods_lv, "field 'goods_lv'");
        view = finder.findRequiredView(source, R.id.base_sv, "field 'base_sv'");
        target.base_sv = finder.castView(view, R.id.base_sv, "field 'base_sv'");
        view = finder.findRequiredView(source, R.id.base_linear, "field 'base_linear'");
        target.base_linear = finder.castView(view, R.id.base_linear, "field 'base_linear'");
        view = finder.findRequiredView(source, R.id.logistics_tip_tv, "field 'logistics_tip_tv'");
        target.logistics_tip_tv = finder.castView(view, R.id.logistics_tip_tv, "field 'logistics_tip_tv'");
        view = finder.findRequiredView(source, R.id.logistics_lv, "field 'logistics_lv'");
        target.logistics_lv = finder.castView(view, R.id.logistics_lv, "field 'logistics_lv'");
        // The back image is looked up only to attach a listener, so it has no field and reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
        // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click
        // is still pending, so a fast double tap reaches topBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View p0
            ) {
                target.topBack();
            }
        });
    }

    /**
     * Clears every field set in inject so the activity keeps no view references; the listener on
     * top_back_iv stays attached to its view.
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
        target.logistics_name_tv = null;
        target.logistics_code_tv = null;
        target.goods_lv = null;
        target.base_sv = null;
        target.base_linear = null;
        target.logistics_tip_tv = null;
        target.logistics_lv = null;
    }
}
