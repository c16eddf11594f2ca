/*
 * Binds the base_rv view from the inflated layout into the GCFrag field named base_rv, and nulls
 * that field again in reset.
 */
package com.jalvevex.singlemall.activity.goods;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

/**
 * Description：Help you find View
 */
public class GCFrag$$ViewInjector<T extends GCFrag> implements ButterKnife.Injector<T>{

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;

        // findRequiredView fails with an error naming base_rv when the layout has no view with
        // that id, so the layout and the field must stay in step.
        view = finder.findRequiredView(source, R.id.base_rv, "field 'base_rv'");
        target.base_rv = finder.castView(view, R.id.base_rv, "field 'base_rv'");
    }

    @Override
    public void reset(T target) {

        target.base_rv = null;
    }
}
