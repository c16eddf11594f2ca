/*
 * Binds the goods detail screen's views and click handlers onto a GoodsDetailActivity instance,
 * and can clear those view references again. inject looks up each view by resource id in source
 * through the Finder and casts it into the matching field of target. Clickable views also get a
 * DebouncingOnClickListener that forwards to a no-argument method of target. Every lookup is
 * required, so a layout missing any of these ids fails during inject rather than at first use.
 * reset nulls exactly the fields inject assigned; views that only carry a listener keep no field,
 * so reset has nothing to clear for them.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * Generic over T, so the same binder serves GoodsDetailActivity and any subclass of it; target
 * fields and click methods are reached directly, so none of them may be private.
 */
public class GoodsDetailActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.goods.GoodsDetailActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {


        // One local is reused for every lookup, so each listener below must be attached before
        // view is reassigned.
        View view;
        // Each pair first finds the view and then casts it to the field's declared type, so a
        // mismatch between the layout's widget and the field type also fails here.
        view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
        target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
        view = finder.findRequiredView(source, R.id.item_name_tv, "field 'item_name_tv'");
        target.item_name_tv = finder.castView(view, R.id.item_name_tv, "field 'item_name_tv'");
        view = finder.findRequiredView(source, R.id.item_descrip_tv, "field 'item_descrip_tv'");
        target.item_descrip_tv = finder.castView(view, R.id.item_descrip_tv, "field 'item_descrip_tv'");
        view = finder.findRequiredView(source, R.id.item_ratingbar, "field 'item_ratingbar'");
        target.item_ratingbar = finder.castView(view, R.id.item_ratingbar, "field 'item_ratingbar'");
        view = finder.findRequiredView(source, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
        target.item_ratingbar_tv = finder.castView(view, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
        view = finder.findRequiredView(source, R.id.item_sale_tv, "field 'item_sale_tv'");
        target.item_sale_tv = finder.castView(view, R.id.item_sale_tv, "field 'item_sale_tv'");
        view = finder.findRequiredView(source, R.id.item_lable_tv, "field 'item_lable_tv'");
        target.item_lable_tv = finder.castView(view, R.id.item_lable_tv, "field 'item_lable_tv'");
        view = finder.findRequiredView(source, R.id.item_price_tv, "field 'item_price_tv'");
        target.item_price_tv = finder.castView(view, R.id.item_price_tv, "field 'item_price_tv'");
        view = finder.findRequiredView(source, R.id.item_overdue_tv, "field 'item_overdue_tv'");
        target.item_overdue_tv = finder.castView(view, R.id.item_overdue_tv, "field 'item_overdue_tv'");
        view = finder.findRequiredView(source, R.id.item_count_tv, "field 'item_count_tv'");
        target.item_count_tv = finder.castView(view, R.id.item_count_tv, "field 'item_count_tv'");
        view = finder.findRequiredView(source, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
        target.item_total_sale_tv = finder.castView(view, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
        view = finder.findRequiredView(source, R.id.detail_stock_tv, "field 'detail_stock_tv'");
        target.detail_stock_tv = finder.castView(view, R.id.detail_stock_tv, "field 'detail_stock_tv'");
        view = finder.findRequiredView(source, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
        target.bottom_deliver_tv = finder.castView(view, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
        view = finder.findRequiredView(source, R.id.bottom_price_tv, "field 'bottom_price_tv'");
        target.bottom_price_tv = finder.castView(view, R.id.bottom_price_tv, "field 'bottom_price_tv'");
        view = finder.findRequiredView(source, R.id.top_collect_iv, "field 'top_collect_iv'");
        target.top_collect_iv = finder.castView(view, R.id.top_collect_iv, "field 'top_collect_iv'");
        // item_add_iv is both stored and wired: the same view instance gets the listener that
        // forwards to countAdd.
        view = finder.findRequiredView(source, R.id.item_add_iv, "field 'item_add_iv' and method 'countAdd'");
        target.item_add_iv = finder.castView(view, R.id.item_add_iv, "field 'item_add_iv'");
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // handled, so a fast double tap runs countAdd once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countAdd();
            }
        });
        // Same pattern as the add button: the field is stored, then the click forwards to
        // countSub.
        view = finder.findRequiredView(source, R.id.item_delete_iv, "field 'item_delete_iv' and method 'countSub'");
        target.item_delete_iv = finder.castView(view, R.id.item_delete_iv, "field 'item_delete_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countSub();
            }
        });
        view = finder.findRequiredView(source, R.id.detail_rl, "field 'detail_rl'");
        target.detail_rl = finder.castView(view, R.id.detail_rl, "field 'detail_rl'");
        view = finder.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
        target.frame_layout = finder.castView(view, R.id.frame_layout, "field 'frame_layout'");
        // From here on, views are looked up only to attach listeners and no field keeps them,
        // which is why reset lists none of them.
        view = finder.findRequiredView(source, R.id.top_collect_rl, "method 'collectClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectClick();
            }
        });
        // The pairing is by id: go_to_buy_linear calls addToCarshopClick, and
        // bottom_addto_shopcar_linear below calls goToBuyClick.
        view = finder.findRequiredView(source, R.id.go_to_buy_linear, "method 'addToCarshopClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToCarshopClick();
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_addto_shopcar_linear, "method 'goToBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToBuyClick();
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_customer_service_linear, "method 'jumpToChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToChat();
            }
        });
        view = finder.findRequiredView(source, R.id.top_back_iv, "method 'jumpToBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToBack();
            }
        });
    }

    /**
     * Drops the stored view references so the target no longer holds them; listeners stay attached
     * to the views themselves.
     */
    @Override public void reset(T target) {

        target.convenientBanner = null;
        target.item_name_tv = null;
        target.item_descrip_tv = null;
        target.item_ratingbar = null;
        target.item_ratingbar_tv = null;
        target.item_sale_tv = null;
        target.item_lable_tv = null;
        target.item_price_tv = null;
        target.item_overdue_tv = null;
        target.item_count_tv = null;
        target.item_total_sale_tv = null;
        target.detail_stock_tv = null;
        target.bottom_deliver_tv = null;
        target.bottom_price_tv = null;
        target.top_collect_iv = null;
        target.item_add_iv = null;
        target.item_delete_iv = null;
        target.detail_rl = null;
        target.frame_layout = null;
    }
}
