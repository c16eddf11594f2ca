/*
 * Binds LevelAFragment's mListView to the pull-to-refresh list with id fragment_myrecommend_list
 * on inject, and sets it back to null on reset.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class LevelAFragment$$ViewInjector<T extends LevelAFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout has no view with this id; the quoted field name goes
    // into that failure message.
    view = finder.findRequiredView(source, R.id.fragment_myrecommend_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_myrecommend_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
