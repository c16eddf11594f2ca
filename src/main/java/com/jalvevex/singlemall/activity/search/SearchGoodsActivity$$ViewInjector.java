/*
 * Binds the search field and result list of SearchGoodsActivity to their ids and sends clicks on
 * search_tv to searchClick through a debouncing listener. A missing id fails at injection; reset
 * nulls the two fields but leaves the click listener in place.
 */
package com.jalvevex.singlemall.activity.search;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class SearchGoodsActivity$$ViewInjector<T extends SearchGoodsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.search_lv, "field 'search_lv'");
    target.search_lv = finder.castView(view, R.id.search_lv, "field 'search_lv'");
    view = finder.findRequiredView(source, R.id.search_tv, "method 'searchClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.search_et = null;
    target.search_lv = null;
  }
}
