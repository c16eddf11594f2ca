/*
 * Binds CampaignListActivity's single base_lv view: inject finds it by id and casts it to the
 * field's type, and reset sets it back to null.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CampaignListActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.campaign.CampaignListActivity> implements ButterKnife.Injector<T>{

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_lv, "field 'base_lv'");
        target.base_lv = finder.castView(view, R.id.base_lv, "field 'base_lv'");
    }

   @Override public void reset(T target) {
        target.base_lv = null;
    }

}
