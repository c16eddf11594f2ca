/*
 * Binds four views from the activity layout into the GoodsListActivity fields named after their
 * ids. It also sends taps on top_right_tv to goodsCashBackClick. reset nulls the four fields.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * Description：Help you find View
 */
public class GoodsListActivity$$ViewInjector<T extends GoodsListActivity> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.base_pgv, "field 'base_pgv'");
        target.base_pgv = finder.castView(view, R.id.base_pgv, "field 'base_pgv'");

        view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
        target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");

        view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
        target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");

        view = finder.findRequiredView(source, R.id.top_default_rl, "field 'top_default_rl'");
        target.top_default_rl = finder.castView(view, R.id.top_default_rl, "field 'top_default_rl'");

        // This view is not stored in any field; it is only found so a click listener can be set on
        // it, and a missing view fails with an error naming the method.
        view = finder.findRequiredView(source, R.id.top_right_tv, "method 'goodsCashBackClick'");
        // The debouncing listener drops taps that come right after a handled tap, so a fast double
        // tap opens the screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goodsCashBackClick();
            }
        });
    }

    @Override
    public void reset(T target) {

        // The click listener set in inject stays on its view; only the field references are
        // dropped.
        target.base_pgv = null;
        target.base_plv = null;
        target.top_title_tv = null;
        target.top_default_rl = null;
    }
}
