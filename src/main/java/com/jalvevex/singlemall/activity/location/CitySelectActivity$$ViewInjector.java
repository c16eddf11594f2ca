/*
 * Binds the city ListView of a CitySelectActivity to its city_lv field on injection and sets the
 * field back to null on reset.
 */
package com.jalvevex.singlemall.activity.location;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CitySelectActivity$$ViewInjector<T extends CitySelectActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_lv, "field 'city_lv'");
    target.city_lv = finder.castView(view, R.id.city_lv, "field 'city_lv'");
  }

  @Override public void reset(T target) {
    target.city_lv = null;
  }
}
