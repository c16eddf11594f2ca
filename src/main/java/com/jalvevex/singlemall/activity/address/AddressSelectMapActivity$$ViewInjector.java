/*
 * Binds AddressSelectMapActivity's address TextView from the layout and sends confirm-button
 * clicks to its confirm method; reset clears only that field and leaves the click listener on the
 * view.
 */
package com.jalvevex.singlemall.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class AddressSelectMapActivity$$ViewInjector<T extends AddressSelectMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map_address_tv, "field 'map_address_tv'");
    target.map_address_tv = finder.castView(view, R.id.map_address_tv, "field 'map_address_tv'");
    view = finder.findRequiredView(source, R.id.map_confirm_btn, "method 'confirm'");
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // calls confirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override public void reset(T target) {
    target.map_address_tv = null;
  }
}
