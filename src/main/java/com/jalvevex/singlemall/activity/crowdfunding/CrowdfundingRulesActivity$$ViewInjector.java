/*
 * Binds the rules TextView of a CrowdfundingRulesActivity to its field when views are injected,
 * and sets that field back to null on reset.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CrowdfundingRulesActivity$$ViewInjector<T extends CrowdfundingRulesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.crowdfunding_rules_tv, "field 'crowdfunding_rules_tv'");
    target.crowdfunding_rules_tv = finder.castView(view, R.id.crowdfunding_rules_tv, "field 'crowdfunding_rules_tv'");
  }

  @Override public void reset(T target) {
    target.crowdfunding_rules_tv = null;
  }
}
