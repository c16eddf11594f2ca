/*
 * Binds the pull-to-refresh list with id fragment_myrecommend_list into LevelCFragment's mListView
 * during injection, and nulls that field on reset; findRequiredView fails if the inflated layout
 * lacks that id.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class LevelCFragment$$ViewInjector<T extends LevelCFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_myrecommend_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.fragment_myrecommend_list, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
