/*
 * Binds RBFrag's base_plv pull-to-refresh list by its id from the source view, failing when that
 * id is absent. reset nulls the field again once the binding is dropped.
 */
package com.jalvevex.singlemall.activity.my_return_goods;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class RBFrag$$ViewInjector<T extends RBFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
    target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
  }

  @Override public void reset(T target) {
    target.base_plv = null;
  }
}
