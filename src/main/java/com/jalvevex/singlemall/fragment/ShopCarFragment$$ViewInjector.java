/*
 * Binds the shop-cart fragment's views and click handlers from a source view. inject looks up each
 * required view by id, stores five of them in the target's fields, and attaches debouncing click
 * listeners that forward four clicks to target methods. reset sets the five fields back to null.
 */
package com.jalvevex.singlemall.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class ShopCarFragment$$ViewInjector<T extends ShopCarFragment> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView call carries a description naming the field or method, which ButterKnife
   * puts in its error when the id is absent. The local view is reused for every lookup, so each
   * listener is attached before the next lookup reassigns it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
    // castView assigns the found view to the field's declared type, PullToRefreshListView here,
    // and the LinearLayout or TextView types below.
    target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
    view = finder.findRequiredView(source, R.id.base_empty_linear, "field 'base_empty_linear'");
    target.base_empty_linear = finder.castView(view, R.id.base_empty_linear, "field 'base_empty_linear'");
    view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    view = finder.findRequiredView(source, R.id.item_select_all_tv, "field 'item_select_all_tv'");
    target.item_select_all_tv = finder.castView(view, R.id.item_select_all_tv, "field 'item_select_all_tv'");
    view = finder.findRequiredView(source, R.id.order_sum_tv, "field 'order_sum_tv'");
    target.order_sum_tv = finder.castView(view, R.id.order_sum_tv, "field 'order_sum_tv'");
    view = finder.findRequiredView(source, R.id.top_right_tv, "method 'deleteGoods'");
    // DebouncingOnClickListener drops further clicks until the current one has been dispatched, so
    // a double tap calls deleteGoods once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.deleteGoods();
        }
      });
    view = finder.findRequiredView(source, R.id.base_login_tv, "method 'jumpToLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToLogin();
        }
      });
    view = finder.findRequiredView(source, R.id.item_select_all_linear, "method 'selectAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.selectAll();
        }
      });
    view = finder.findRequiredView(source, R.id.order_submit_tv, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the five view fields are cleared. The click listeners stay on their views and still reach
   * target through the final parameter they capture.
   */
  @Override public void reset(T target) {
    target.base_lv = null;
    target.base_empty_linear = null;
    target.base_noorder_linear = null;
    target.item_select_all_tv = null;
    target.order_sum_tv = null;
  }
}
