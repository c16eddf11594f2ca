/*
 * Binds the nine views of the crowdfunding order detail screen to an activity instance. inject
 * finds each id in the source and casts it into the matching field, eight text views and one image
 * view, with no click handlers. reset nulls the same nine fields.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalvevex.singlemall.R;

public class CrowdfundingOrderDetailActivity$$ViewInjector<T extends CrowdfundingOrderDetailActivity> implements ButterKnife.Injector<T> {
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    // One local is reused for every lookup; findRequiredView fails with the quoted field
    // description if an id is missing from the source, so all nine ids must exist in the layout.
    View view;
    view = finder.findRequiredView(source, R.id.address_name_tv, "field 'address_name_tv'");
    target.address_name_tv = finder.castView(view, R.id.address_name_tv, "field 'address_name_tv'");
    view = finder.findRequiredView(source, R.id.address_phone_tv, "field 'address_phone_tv'");
    target.address_phone_tv = finder.castView(view, R.id.address_phone_tv, "field 'address_phone_tv'");
    view = finder.findRequiredView(source, R.id.address_detail_tv, "field 'address_detail_tv'");
    target.address_detail_tv = finder.castView(view, R.id.address_detail_tv, "field 'address_detail_tv'");
    view = finder.findRequiredView(source, R.id.detail_pic_iv, "field 'detail_pic_iv'");
    // castView converts to the field's declared type, here ImageView rather than TextView.
    target.detail_pic_iv = finder.castView(view, R.id.detail_pic_iv, "field 'detail_pic_iv'");
    view = finder.findRequiredView(source, R.id.detail_title_tv, "field 'detail_title_tv'");
    target.detail_title_tv = finder.castView(view, R.id.detail_title_tv, "field 'detail_title_tv'");
    view = finder.findRequiredView(source, R.id.detail_pay_money_tv, "field 'detail_pay_money_tv'");
    target.detail_pay_money_tv = finder.castView(view, R.id.detail_pay_money_tv, "field 'detail_pay_money_tv'");
    view = finder.findRequiredView(source, R.id.detail_remark_tv, "field 'detail_remark_tv'");
    target.detail_remark_tv = finder.castView(view, R.id.detail_remark_tv, "field 'detail_remark_tv'");
    view = finder.findRequiredView(source, R.id.pay_info_tv1, "field 'pay_info_tv1'");
    target.pay_info_tv1 = finder.castView(view, R.id.pay_info_tv1, "field 'pay_info_tv1'");
    view = finder.findRequiredView(source, R.id.pay_info_tv2, "field 'pay_info_tv2'");
    target.pay_info_tv2 = finder.castView(view, R.id.pay_info_tv2, "field 'pay_info_tv2'");
  }

  /**
   * Any field added to inject needs a matching null here, or reset leaves that view referenced by
   * the activity.
   */
  public void reset(T target) {
    target.address_name_tv = null;
    target.address_phone_tv = null;
    target.address_detail_tv = null;
    target.detail_pic_iv = null;
    target.detail_title_tv = null;
    target.detail_pay_money_tv = null;
    target.detail_remark_tv = null;
    target.pay_info_tv1 = null;
    target.pay_info_tv2 = null;
  }
}
