/*
 * Binds the cashback rules activity's two text views, introduction and rules, to its fields by id.
 * reset clears both fields.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CashbackRulesActivity$$ViewInjector<T extends CashbackRulesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cashback_introduction_tv, "field 'cashback_introduction_tv'");
    //noinspection ConstantConditions
    target.cashback_introduction_tv = finder.castView(view, R.id.cashback_introduction_tv, "field 'cashback_introduction_tv'");
    view = finder.findRequiredView(source, R.id.cashback_rules_tv, "field 'cashback_rules_tv'");
    //noinspection ConstantConditions
    target.cashback_rules_tv = finder.castView(view, R.id.cashback_rules_tv, "field 'cashback_rules_tv'");
  }

  @Override public void reset(T target) {
    target.cashback_introduction_tv = null;
    target.cashback_rules_tv = null;
  }
}
