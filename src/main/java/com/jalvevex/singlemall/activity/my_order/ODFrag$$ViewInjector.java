/*
 * Binds the three view fields of the ODFrag target to views found by id in the given source. It
 * also gives the login text view a debounced click handler that calls the target's jumpToLogin.
 * inject must run before those fields are read, and reset clears only the three fields.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * Injector for com.jalvevex.singlemall.activity.my_order.ODFrag
 */
public class ODFrag$$ViewInjector<T extends com.jalvevex.singlemall.activity.my_order.ODFrag> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
        target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
        view = finder.findRequiredView(source, R.id.base_empty_linear, "field 'base_empty_linear'");
        target.base_empty_linear = finder.castView(view, R.id.base_empty_linear, "field 'base_empty_linear'");
        view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
        target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
        // The login view is not stored in a field; the anonymous listener holds the target, so the
        // handler keeps working after reset nulls the fields.
        view = finder.findRequiredView(source, R.id.base_login_tv, "method 'jumpToLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.jumpToLogin();
            }
        });
    }

    @Override
    public void reset(T target) {
        // The listener set in inject is not removed here, so it stays on the view after reset.
        target.base_lv = null;
        target.base_empty_linear = null;
        target.base_noorder_linear = null;
    }
}
