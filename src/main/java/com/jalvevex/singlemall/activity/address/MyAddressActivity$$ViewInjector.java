/*
 * Binds MyAddressActivity's views. inject looks up base_lv in the source, casts it and stores it
 * on the target, then wires clicks on address_add_linear to jumpToAddAdrs through a debouncing
 * listener.
 */
package com.jalvevex.singlemall.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class MyAddressActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.address.MyAddressActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
    target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
    view = finder.findRequiredView(source, R.id.address_add_linear, "method 'jumpToAddAdrs'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToAddAdrs();
        }
      });
  }

  /**
   * Only the field is set back to null here; the click listener stays attached to the
   * address_add_linear view.
   */
  @Override public void reset(T target) {
    target.base_lv = null;
  }
}
