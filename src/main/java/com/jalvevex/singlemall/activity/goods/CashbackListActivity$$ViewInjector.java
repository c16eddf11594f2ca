/*
 * Binds the cashback list activity's views to its fields and sends taps on the title bar's
 * right-hand text to the activity. inject finds each view by id in the source, casts it to the
 * field's type and assigns it. reset clears the four view fields.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class CashbackListActivity$$ViewInjector<T extends CashbackListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_pgv, "field 'base_pgv'");
    //noinspection ConstantConditions
    target.base_pgv = finder.castView(view, R.id.base_pgv, "field 'base_pgv'");
    view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
    //noinspection ConstantConditions
    target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
    view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
    //noinspection ConstantConditions
    target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
    view = finder.findRequiredView(source, R.id.top_default_rl, "field 'top_default_rl'");
    //noinspection ConstantConditions
    target.top_default_rl = finder.castView(view, R.id.top_default_rl, "field 'top_default_rl'");
    // top_right_tv is not kept in a field. It only gets a debounced click listener that calls
    // goodsCashBackClick, so its id must exist in the layout even though the activity never reads
    // it.
    view = finder.findRequiredView(source, R.id.top_right_tv, "method 'goodsCashBackClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goodsCashBackClick();
        }
      });
  }

  /**
   * Only the fields are nulled here; the click listener set in inject stays on its view.
   */
  @Override public void reset(T target) {
    target.base_pgv = null;
    target.base_plv = null;
    target.top_title_tv = null;
    target.top_default_rl = null;
  }
}
