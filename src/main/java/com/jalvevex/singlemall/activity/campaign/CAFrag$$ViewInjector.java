/*
 * Binds the two views a CAFrag needs from its inflated layout: inject finds base_plv and base_load
 * by id and stores them on the target, and reset sets both fields back to null.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class CAFrag$$ViewInjector<T extends CAFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
    // castView converts the found View to the field's declared PullToRefreshListView type.
    target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
    view = finder.findRequiredView(source, R.id.base_load, "field 'base_load'");
    target.base_load = view;
  }

  @Override public void reset(T target) {
    target.base_plv = null;
    target.base_load = null;
  }
}
