/*
 * Binds the goods detail fragment's WebView and its custom nested scroll view to the fragment's
 * fields by id. reset clears both fields.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;
import com.jalvevex.singlemall.selfview.HeadNestedScrollView;

public class GAFrag$$ViewInjector<T extends GAFrag> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.goods_detail_wv, "field 'goods_detail_wv'");
    //noinspection ConstantConditions
    target.goods_detail_wv = finder.castView(view, R.id.goods_detail_wv, "field 'goods_detail_wv'");
    view = finder.findRequiredView(source, R.id.goods_detail_nsv, "field 'goods_detail_nsv'");
    //noinspection ConstantConditions
    target.goods_detail_nsv = finder.castView(view, R.id.goods_detail_nsv, "field 'goods_detail_nsv'");
  }

  @Override public void reset(T target) {
    target.goods_detail_wv = null;
    target.goods_detail_nsv = null;
  }
}
