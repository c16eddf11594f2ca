package com.jalvevex.singlemall.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class IntegralBillListActivity$$ViewInjector<T extends IntegralBillListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
    target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
  }

  @Override public void reset(T target) {
    target.base_plv = null;
  }
}
