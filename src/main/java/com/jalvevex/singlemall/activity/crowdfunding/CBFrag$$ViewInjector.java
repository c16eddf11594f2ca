/*
 * Binds CBFrag's list and its two total labels: inject finds each view by id in the source and
 * casts it into the fragment's package-visible field, and reset nulls all three so the fragment no
 * longer references them once its view is gone.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.jalvevex.singlemall.R;

public class CBFrag$$ViewInjector<T extends CBFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_rv, "field 'base_rv'");
    target.base_rv = finder.castView(view, R.id.base_rv, "field 'base_rv'");
    view = finder.findRequiredView(source, R.id.item_person_tv, "field 'item_person_tv'");
    target.item_person_tv = finder.castView(view, R.id.item_person_tv, "field 'item_person_tv'");
    view = finder.findRequiredView(source, R.id.item_money_tv, "field 'item_money_tv'");
    target.item_money_tv = finder.castView(view, R.id.item_money_tv, "field 'item_money_tv'");
  }

  @Override public void reset(T target) {
    target.base_rv = null;
    target.item_person_tv = null;
    target.item_money_tv = null;
  }
}
