/*
 * Binds the two annotated view fields of OAFrag from an inflated layout and clears them again.
 * Each id is looked up as a required view, then cast to the field's declared type.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class OAFrag$$ViewInjector<T extends OAFrag> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
        target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
        view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
        target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
    }

    /**
     * Nulls both bound fields so the fragment keeps no references to views after they are
     * released.
     */
    @Override public void reset(T target) {
        target.base_lv = null;
        target.base_noorder_linear = null;
    }
}
