/*
 * Binds CompanyInfoFragment's injected view fields from an inflated source view and wires the
 * login text's click to jumpToLogin. inject looks up each view with findRequiredView, which fails
 * if the id is absent from the layout, and castView fits each view to its field's type. reset
 * nulls the five view fields so the fragment holds no stale views. Clicks go through
 * DebouncingOnClickListener, which drops a click that arrives right after another.
 */
package com.jalvevex.singlemall.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class CompanyInfoFragment$$ViewInjector<T extends com.jalvevex.singlemall.fragment.CompanyInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
    target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
    view = finder.findRequiredView(source, R.id.base_load, "field 'base_load'");
    // base_load is declared as a plain View, so it is assigned without a cast.
    target.base_load = view;
    view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
    target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
    view = finder.findRequiredView(source, R.id.base_empty_linear, "field 'base_empty_linear'");
    target.base_empty_linear = finder.castView(view, R.id.base_empty_linear, "field 'base_empty_linear'");
    view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    // The login text is only looked up to attach the click listener; no field keeps it, which is
    // why reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.base_login_tv, "method 'jumpToLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToLogin();
        }
      });
  }

  @Override public void reset(T target) {
    target.base_plv = null;
    target.base_load = null;
    target.top_title_tv = null;
    target.base_empty_linear = null;
    target.base_noorder_linear = null;
  }
}
