/*
 * Binds the sales list fragment's SuperRecyclerView to its base_rv field by id. reset clears it.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class GBFrag$$ViewInjector<T extends GBFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_rv, "field 'base_rv'");
    //noinspection ConstantConditions
    target.base_rv = finder.castView(view, R.id.base_rv, "field 'base_rv'");
  }

  @Override public void reset(T target) {
    target.base_rv = null;
  }
}
