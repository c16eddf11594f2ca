/*
 * Generated view binding: inject looks up the required base_plv view in the source and assigns it
 * to the activity's field, and reset clears that field again.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jalvevex.singlemall.R;

public class OrderCrowdfundingListActivity$$ViewInjector<T extends OrderCrowdfundingListActivity>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.base_plv, "field 'base_plv'");
        target.base_plv = finder.castView(view, R.id.base_plv, "field 'base_plv'");
    }

    @Override
    public void reset(T target) {
        // Dropping the reference lets the activity stop holding the list view once bindings are
        // reset.
        target.base_plv = null;
    }
}
