/*
 * Wires OCFrag's list, empty-state layout and no-order layout to their views by id, and sends
 * clicks on the login view to the fragment's jumpToLogin. reset nulls the three view fields but
 * leaves the click listener in place.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class OCFrag$$ViewInjector<T extends OCFrag> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent; the quoted description is what the failure
        // message names.
        view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
        target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
        view = finder.findRequiredView(source, R.id.base_empty_linear, "field 'base_empty_linear'");
        target.base_empty_linear = finder.castView(view, R.id.base_empty_linear, "field 'base_empty_linear'");
        view = finder.findRequiredView(source, R.id.base_noorder_linear, "field 'base_noorder_linear'");
        target.base_noorder_linear = finder.castView(view, R.id.base_noorder_linear, "field 'base_noorder_linear'");
        view = finder.findRequiredView(source, R.id.base_login_tv, "method 'jumpToLogin'");
        view.setOnClickListener(
          new DebouncingOnClickListener() {
            @Override public void doClick(
              android.view.View p0
            ) {
              target.jumpToLogin();
            }
          });
    }

    @Override public void reset(T target) {
        target.base_lv = null;
        target.base_empty_linear = null;
        target.base_noorder_linear = null;
    }
}
