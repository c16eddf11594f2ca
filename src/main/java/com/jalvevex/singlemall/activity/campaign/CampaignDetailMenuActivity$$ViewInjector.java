/*
 * Binds the five views that CampaignDetailMenuActivity marks with @InjectView. inject looks up
 * each view by id in the source and casts it to the type of the target's field. reset sets the
 * same fields back to null.
 */
package com.jalvevex.singlemall.activity.campaign;

import android.view.View;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CampaignDetailMenuActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.campaign.CampaignDetailMenuActivity> implements ButterKnife.Injector<T>{

    /**
     * findRequiredView fails rather than returning null when an id is absent, and the quoted field
     * name labels that failure. So once inject returns, all five fields hold views.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.container, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.first_rl, "field 'seller_first_rl'");
        target.seller_first_rl = finder.castView(view, R.id.first_rl, "field 'seller_first_rl'");
        view = finder.findRequiredView(source, R.id.second_rl, "field 'seller_second_rl'");
        target.seller_second_rl = finder.castView(view, R.id.second_rl, "field 'seller_second_rl'");
        view = finder.findRequiredView(source, R.id.third_rl, "field 'seller_third_rl'");
        target.seller_third_rl = finder.castView(view, R.id.third_rl, "field 'seller_third_rl'");
        view = finder.findRequiredView(source, R.id.detail_pic_iv, "field 'detail_pic_iv'");
        target.detail_pic_iv = finder.castView(view, R.id.detail_pic_iv, "field 'detail_pic_iv'");
    }

   /**
    * Clears exactly the fields that inject sets, so a field added to one method has to be added to
    * the other.
    */
   @Override public void reset(T target) {
        target.mViewPager = null;
        target.seller_first_rl = null;
        target.seller_second_rl = null;
        target.seller_third_rl = null;
        target.detail_pic_iv = null;
    }

}
