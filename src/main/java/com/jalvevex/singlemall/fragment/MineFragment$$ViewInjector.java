/*
 * Connects a MineFragment to its inflated layout for ButterKnife: inject looks up each view by id
 * in source, stores eight of them in the fragment's package-visible fields, and attaches click
 * listeners that call seventeen fragment methods. The fragment calls ButterKnife.inject(this,
 * view) right after inflating, so every id looked up here must exist in that layout or injection
 * fails at once. reset drops the stored view references afterwards; inject and reset share nothing
 * but the target's fields.
 */
package com.jalvevex.singlemall.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class MineFragment$$ViewInjector<T extends com.jalvevex.singlemall.fragment.MineFragment> implements ButterKnife.Injector<T> {
  /**
   * finder decides where views are searched; source is the root view the fragment passes in. The
   * one local view is overwritten by each lookup, so every listener is attached before the next
   * findRequiredView call, and the anonymous listeners capture target rather than view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is absent, so a layout without
    // imageView aborts the whole injection; the description names both the field and the click
    // method that depend on this id.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'jumpToPersonData'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // processed, so a quick double tap calls jumpToPersonData once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToPersonData();
        }
      });
    // This view is bound only as a field and gets no listener, like the coupon, balance, identity,
    // crowdfunding and points text views below.
    view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
    target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
    // The login label is both a field and a click target, so the fragment can read its text in
    // mineloginclick to decide whether to open login.
    view = finder.findRequiredView(source, R.id.mineloginTv, "field 'mineloginTv' and method 'mineloginclick'");
    target.mineloginTv = finder.castView(view, R.id.mineloginTv, "field 'mineloginTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mineloginclick();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_coupon_amount, "field 'mine_coupon_amount'");
    target.mine_coupon_amount = finder.castView(view, R.id.mine_coupon_amount, "field 'mine_coupon_amount'");
    view = finder.findRequiredView(source, R.id.mine_balance_amount, "field 'mine_balance_amount'");
    target.mine_balance_amount = finder.castView(view, R.id.mine_balance_amount, "field 'mine_balance_amount'");
    view = finder.findRequiredView(source, R.id.mine_identityTv, "field 'mine_identityTv'");
    target.mine_identityTv = finder.castView(view, R.id.mine_identityTv, "field 'mine_identityTv'");
    view = finder.findRequiredView(source, R.id.crowdfunding_balance_tv, "field 'crowdfunding_balance_tv'");
    target.crowdfunding_balance_tv = finder.castView(view, R.id.crowdfunding_balance_tv, "field 'crowdfunding_balance_tv'");
    view = finder.findRequiredView(source, R.id.integral_number_tv, "field 'integral_number_tv'");
    target.integral_number_tv = finder.castView(view, R.id.integral_number_tv, "field 'integral_number_tv'");
    // From here on each id is looked up only to attach a listener; no field keeps these views, so
    // reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.top_right_rl, "method 'mineMessageTipclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mineMessageTipclick();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_coupon_tip_linear, "method 'jumpToCouponTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToCouponTip();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_coupon_linear, "method 'jumpToCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToCoupon();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_balance_tip_linear, "method 'jumpToRechargeTip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToRechargeTip();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_balance_linear, "method 'jumpToRecharge'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.jumpToRecharge();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine1_certification, "method 'mycertificationclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mycertificationclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine2_recommendshare, "method 'recommendsharedclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.recommendsharedclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine3_myrecommend, "method 'myrecommendclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.myrecommendclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine1_crowdfunding_bill, "method 'mycrowdfundingbillclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.mycrowdfundingbillclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine1_integral, "method 'myintegralbillclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.myintegralbillclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine4_address, "method 'add_addressclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.add_addressclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine5_collect, "method 'my_collectclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.my_collectclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine6_feedback, "method 'feedbackclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.feedbackclick();
        }
      });
    // moreclick, unlike most row handlers, opens its screen without calling checkLogin.
    view = finder.findRequiredView(source, R.id.rl_mine7_more, "method 'moreclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.moreclick();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_mine8_my_return_goods, "method 'myreturngoodsclick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.myreturngoodsclick();
        }
      });
  }

  /**
   * Nulls the eight view fields so the fragment stops holding views from a discarded layout; the
   * click listeners set in inject stay on those views and are not removed here.
   */
  @Override public void reset(T target) {
    target.imageView = null;
    target.top_title_tv = null;
    target.mineloginTv = null;
    target.mine_coupon_amount = null;
    target.mine_balance_amount = null;
    target.mine_identityTv = null;
    target.crowdfunding_balance_tv = null;
    target.integral_number_tv = null;
  }
}
