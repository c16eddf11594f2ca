/*
 * Binds CAFrag's web view and scroll container: inject finds each view by id in the source and
 * casts it into the fragment's field, and reset nulls both fields.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.selfview.HeadNestedScrollView;

public class CAFrag$$ViewInjector<T extends CAFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // A required lookup, so a layout without this id fails here; the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.goods_detail_wv, "field 'goods_detail_wv'");
    target.goods_detail_wv = finder.castView(view, R.id.goods_detail_wv, "field 'goods_detail_wv'");
    view = finder.findRequiredView(source, R.id.goods_detail_nsv, "field 'goods_detail_nsv'");
    target.goods_detail_nsv = finder.castView(view, R.id.goods_detail_nsv, "field 'goods_detail_nsv'");
  }

  @Override public void reset(T target) {
    target.goods_detail_wv = null;
    target.goods_detail_nsv = null;
  }
}
