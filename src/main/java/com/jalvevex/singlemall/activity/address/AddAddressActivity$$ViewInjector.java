/*
 * Binds the add-address screen's views and click handlers onto an AddAddressActivity instance.
 * inject looks up each required view through the finder by resource id. It stores four of them in
 * the target's fields and attaches click listeners that call the target's jumpToMap and confirm.
 * reset clears only those four field references; the click listeners stay on their views. inject
 * must run before the target reads the bound fields.
 */
package com.jalvevex.singlemall.activity.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class AddAddressActivity$$ViewInjector<T extends AddAddressActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only appears in the error raised when this id is absent from the
        // layout being searched.
        view = finder.findRequiredView(source, R.id.add_name_et, "field 'add_name_et'");
        target.add_name_et = finder.castView(view, R.id.add_name_et, "field 'add_name_et'");
        view = finder.findRequiredView(source, R.id.add_phone_et, "field 'add_phone_et'");
        target.add_phone_et = finder.castView(view, R.id.add_phone_et, "field 'add_phone_et'");
        view = finder.findRequiredView(source, R.id.add_map_tv, "field 'add_map_tv'");
        target.add_map_tv = finder.castView(view, R.id.add_map_tv, "field 'add_map_tv'");
        view = finder.findRequiredView(source, R.id.add_detail_et, "field 'add_detail_et'");
        target.add_detail_et = finder.castView(view, R.id.add_detail_et, "field 'add_detail_et'");
        view = finder.findRequiredView(source, R.id.add_address_rl, "method 'jumpToMap'");
        // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
        // on the row opens the map picker once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.jumpToMap();
                    }
                });
        // The confirm button gets the same debouncing, which keeps a quick double tap from
        // submitting the address twice.
        view = finder.findRequiredView(source, R.id.add_confirm_btn, "method 'confirm'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.confirm();
                    }
                });
    }

    /**
     * Views looked up only for click listeners have no field, so there is nothing of theirs to
     * null here.
     */
    @Override public void reset(T target) {
        target.add_name_et = null;
        target.add_phone_et = null;
        target.add_map_tv = null;
        target.add_detail_et = null;
    }
}
