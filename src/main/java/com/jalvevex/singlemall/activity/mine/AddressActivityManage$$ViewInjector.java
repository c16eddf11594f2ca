/*
 * Binds AddressActivityManage's click handler through ButterKnife: inject looks up the required
 * R.id.address_new view in the source and sends its debounced clicks to address_newclick. reset
 * has nothing to clear because no fields are bound.
 */
package com.jalvevex.singlemall.activity.mine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class AddressActivityManage$$ViewInjector<T extends AddressActivityManage> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.address_new, "method 'address_newclick'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.address_newclick();
                }
            });
    }

    @Override public void reset(T target) {
    }
}
