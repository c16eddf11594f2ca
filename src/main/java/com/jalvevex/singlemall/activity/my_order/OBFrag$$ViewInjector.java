/*
 * Binds OBFrag's views from a root view: each required id is looked up and cast into its field,
 * failing with the quoted field name if absent, and taps on base_login_tv call jumpToLogin through
 * ButterKnife's debouncing listener.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class OBFrag$$ViewInjector<T extends OBFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
    target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
    view = finder.findRequiredView(source, R.id.base_empty_linear, "field 'base_empty_linear'");
    target.base_empty_linear = finder.castView(view, R.id.base_empty_linear, "field 'base_empty_linear'");
    view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    // Looked up only to attach the click listener; no field holds this view.
    view = finder.findRequiredView(source, R.id.base_login_tv, "method 'jumpToLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToLogin();
        }
      });
  }

  /**
   * Only the three field references are nulled; the click listener set in inject stays on the
   * view.
   */
  @Override public void reset(T target) {
    target.base_lv = null;
    target.base_empty_linear = null;
    target.base_noorder_linear = null;
  }
}
