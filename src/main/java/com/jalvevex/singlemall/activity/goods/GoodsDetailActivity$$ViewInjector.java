package com.jalvevex.singlemall.activity.goods;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvevex.singlemall.R;

/**
 * Binds the views and click handlers declared in GoodsDetailActivity. It is reached through
 * ButterKnife.inject in onCreate, so the field and method names used here must match the
 * activity's.
 */
public class GoodsDetailActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.goods.GoodsDetailActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {


        View view;
        // findRequiredView throws when the id is missing from the inflated layout. The quoted
        // string names the field in that error.
        view = (View) finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
        // castView fails with the same description if the view found is not of the field's type.
        target.convenientBanner = (ConvenientBanner) finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
        view = (View) finder.findRequiredView(source, R.id.item_name_tv, "field 'item_name_tv'");
        target.item_name_tv = (TextView) finder.castView(view, R.id.item_name_tv, "field 'item_name_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_descrip_tv, "field 'item_descrip_tv'");
        target.item_descrip_tv = (TextView) finder.castView(view, R.id.item_descrip_tv, "field 'item_descrip_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_ratingbar, "field 'item_ratingbar'");
        target.item_ratingbar = (RatingBar) finder.castView(view, R.id.item_ratingbar, "field 'item_ratingbar'");
        view = (View) finder.findRequiredView(source, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
        target.item_ratingbar_tv = (TextView) finder.castView(view, R.id.item_ratingbar_tv, "field 'item_ratingbar_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_sale_tv, "field 'item_sale_tv'");
        target.item_sale_tv = (TextView) finder.castView(view, R.id.item_sale_tv, "field 'item_sale_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_lable_tv, "field 'item_lable_tv'");
        target.item_lable_tv = (TextView) finder.castView(view, R.id.item_lable_tv, "field 'item_lable_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_price_tv, "field 'item_price_tv'");
        target.item_price_tv = (TextView) finder.castView(view, R.id.item_price_tv, "field 'item_price_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_overdue_tv, "field 'item_overdue_tv'");
        target.item_overdue_tv = (TextView) finder.castView(view, R.id.item_overdue_tv, "field 'item_overdue_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_count_tv, "field 'item_count_tv'");
        target.item_count_tv = (TextView) finder.castView(view, R.id.item_count_tv, "field 'item_count_tv'");
        view = (View) finder.findRequiredView(source, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
        target.item_total_sale_tv = (TextView) finder.castView(view, R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
        view = (View) finder.findRequiredView(source, R.id.detail_stock_tv, "field 'detail_stock_tv'");
        target.detail_stock_tv = (TextView) finder.castView(view, R.id.detail_stock_tv, "field 'detail_stock_tv'");
        view = (View) finder.findRequiredView(source, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
        target.bottom_deliver_tv = (TextView) finder.castView(view, R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
        view = (View) finder.findRequiredView(source, R.id.bottom_price_tv, "field 'bottom_price_tv'");
        target.bottom_price_tv = (TextView) finder.castView(view, R.id.bottom_price_tv, "field 'bottom_price_tv'");
        view = (View) finder.findRequiredView(source, R.id.top_collect_iv, "field 'top_collect_iv'");
        target.top_collect_iv = (ImageView) finder.castView(view, R.id.top_collect_iv, "field 'top_collect_iv'");
        // This view is both stored in a field and wired to countAdd, so the description names
        // both.
        view = (View) finder.findRequiredView(source, R.id.item_add_iv, "field 'item_add_iv' and method 'countAdd'");
        target.item_add_iv = (LinearLayout) finder.castView(view, R.id.item_add_iv, "field 'item_add_iv'");
        // DebouncingOnClickListener passes one click and then ignores clicks from any of these
        // views until the main thread re-enables it. A quick double tap therefore runs countAdd
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countAdd();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.item_delete_iv, "field 'item_delete_iv' and method 'countSub'");
        target.item_delete_iv = (LinearLayout) finder.castView(view, R.id.item_delete_iv, "field 'item_delete_iv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.countSub();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.detail_rl, "field 'detail_rl'");
        target.detail_rl = (RelativeLayout) finder.castView(view, R.id.detail_rl, "field 'detail_rl'");
        view = (View) finder.findRequiredView(source, R.id.frame_layout, "field 'frame_layout'");
        target.frame_layout = (FrameLayout) finder.castView(view, R.id.frame_layout, "field 'frame_layout'");
        // These containers have no field. Only their click listener is attached.
        view = (View) finder.findRequiredView(source, R.id.top_collect_rl, "method 'collectClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.collectClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.go_to_buy_linear, "method 'addToCarshopClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addToCarshopClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bottom_addto_shopcar_linear, "method 'goToBuyClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToBuyClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bottom_customer_service_linear, "method 'jumpToChat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToChat();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.top_back_iv, "method 'jumpToBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.jumpToBack();
            }
        });
    }

    /**
     * Clears only the field references. The click listeners attached in inject stay on their
     * views.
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
