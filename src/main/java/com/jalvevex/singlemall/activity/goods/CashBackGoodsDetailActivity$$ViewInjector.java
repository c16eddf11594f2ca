/*
 * Binds the detail screen's views and click handlers into a CashBackGoodsDetailActivity. inject
 * looks up each required view by resource id in the given source and casts it into the matching
 * field of the target. For clickable views it also attaches a debouncing listener that calls a
 * method on the target. reset nulls the same fields again. inject has to run before the target
 * reads any of these fields, and after reset they stay null until inject runs again.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvevex.singlemall.R;

/**
 * Typed on the activity, so the field writes and method calls compile directly against its
 * package-visible members; the injector sits in the same package for that reason.
 */
public class CashBackGoodsDetailActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.goods.CashBackGoodsDetailActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target,
			Object source) {
		// A single local is reused for every lookup, and each lookup overwrites it before the cast
		// or listener uses it.
		View view;
		// findRequiredView fails on a missing id rather than returning null, and the description
		// text names the field in that failure message.
		view = finder.findRequiredView(source, R.id.convenientBanner,
				"field 'convenientBanner'");
		// castView converts the view to the field's declared type, here ConvenientBanner; passing
		// the same id and description reports a type mismatch against this field.
		target.convenientBanner = finder.castView(view, R.id.convenientBanner,
				"field 'convenientBanner'");
		view = finder.findRequiredView(source, R.id.item_name_tv,
				"field 'item_name_tv'");
		target.item_name_tv = finder.castView(view, R.id.item_name_tv,
				"field 'item_name_tv'");
		view = finder.findRequiredView(source, R.id.item_descrip_tv,
				"field 'item_descrip_tv'");
		target.item_descrip_tv = finder.castView(view, R.id.item_descrip_tv,
				"field 'item_descrip_tv'");
		view = finder.findRequiredView(source, R.id.item_ratingbar,
				"field 'item_ratingbar'");
		target.item_ratingbar = finder.castView(view, R.id.item_ratingbar,
				"field 'item_ratingbar'");
		view = finder.findRequiredView(source, R.id.item_ratingbar_tv,
				"field 'item_ratingbar_tv'");
		target.item_ratingbar_tv = finder.castView(view, R.id.item_ratingbar_tv,
				"field 'item_ratingbar_tv'");
		view = finder.findRequiredView(source, R.id.item_sale_tv,
				"field 'item_sale_tv'");
		target.item_sale_tv = finder.castView(view, R.id.item_sale_tv,
				"field 'item_sale_tv'");
		view = finder.findRequiredView(source, R.id.item_lable_tv,
				"field 'item_lable_tv'");
		target.item_lable_tv = finder.castView(view, R.id.item_lable_tv,
				"field 'item_lable_tv'");
		view = finder.findRequiredView(source, R.id.item_price_tv,
				"field 'item_price_tv'");
		target.item_price_tv = finder.castView(view, R.id.item_price_tv,
				"field 'item_price_tv'");
		view = finder.findRequiredView(source, R.id.item_overdue_tv,
				"field 'item_overdue_tv'");
		target.item_overdue_tv = finder.castView(view, R.id.item_overdue_tv,
				"field 'item_overdue_tv'");
		view = finder.findRequiredView(source, R.id.item_count_tv,
				"field 'item_count_tv'");
		target.item_count_tv = finder.castView(view, R.id.item_count_tv,
				"field 'item_count_tv'");
		view = finder.findRequiredView(source, R.id.item_total_sale_tv,
				"field 'item_total_sale_tv'");
		target.item_total_sale_tv = finder.castView(view,
				R.id.item_total_sale_tv, "field 'item_total_sale_tv'");
		view = finder.findRequiredView(source, R.id.detail_stock_tv,
				"field 'detail_stock_tv'");
		target.detail_stock_tv = finder.castView(view, R.id.detail_stock_tv,
				"field 'detail_stock_tv'");
		view = finder.findRequiredView(source, R.id.bottom_deliver_tv,
				"field 'bottom_deliver_tv'");
		target.bottom_deliver_tv = finder.castView(view,
				R.id.bottom_deliver_tv, "field 'bottom_deliver_tv'");
		view = finder.findRequiredView(source, R.id.bottom_price_tv,
				"field 'bottom_price_tv'");
		target.bottom_price_tv = finder.castView(view, R.id.bottom_price_tv,
				"field 'bottom_price_tv'");
		view = finder.findRequiredView(source, R.id.top_collect_iv,
				"field 'top_collect_iv'");
		target.top_collect_iv = finder.castView(view, R.id.top_collect_iv,
				"field 'top_collect_iv'");
		// The description names both a field and a method because this one view fills item_add_iv
		// and also gets the countAdd listener below.
		view = finder.findRequiredView(source, R.id.item_add_iv,
				"field 'item_add_iv' and method 'countAdd'");
		target.item_add_iv = finder.castView(view, R.id.item_add_iv,
				"field 'item_add_iv'");
		// DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap reaches
		// countAdd once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.countAdd();
			}
		});
		// Same pattern as item_add_iv: the field is set first, then the countSub listener is
		// attached to the same view.
		view = finder.findRequiredView(source, R.id.item_delete_iv,
				"field 'item_delete_iv' and method 'countSub'");
		target.item_delete_iv = finder.castView(view, R.id.item_delete_iv,
				"field 'item_delete_iv'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.countSub();
			}
		});
		// The field and the addToCarshopClick listener both come from this lookup, so the listener
		// is attached even though the activity hides this view.
		view = finder
				.findRequiredView(source, R.id.bottom_addto_shopcar_linear,
						"field 'bottom_addto_shopcar_linear' and method 'addToCarshopClick'");
		target.bottom_addto_shopcar_linear = finder.castView(view,
				R.id.bottom_addto_shopcar_linear, "field 'bottom_addto_shopcar_linear'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.addToCarshopClick();
			}
		});
		// Only a listener is bound for this id, and the activity keeps no field for it, so reset
		// has nothing to clear here; the same holds for the three lookups that follow.
		view = finder.findRequiredView(source, R.id.top_collect_rl,
				"method 'collectClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.collectClick();
			}
		});
		view = finder
				.findRequiredView(source, R.id.go_to_buy_linear, "method 'goToBuyClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.goToBuyClick();
			}
		});
		view = finder
				.findRequiredView(source, R.id.bottom_customer_service_linear,
						"method 'jumpToChat'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.jumpToChat();
			}
		});
		view = finder.findRequiredView(source, R.id.top_back_iv,
				"method 'jumpToBack'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.jumpToBack();
			}
		});
	}

	/**
	 * Nulls the same eighteen fields that inject set. Views bound only for clicks have no field,
	 * and no listener is removed, so the views keep their listeners.
	 */
	@Override
	public void reset(T target) {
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
		target.bottom_addto_shopcar_linear = null;
	}
}
