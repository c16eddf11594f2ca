/*
 * Connects RechargeActivity to its layout. It binds the amount field and the two pay-option
 * markers, and sends clicks on the recharge_wx_rl row, the recharge_aliy_rl row and the confirm
 * button to jumpToWxPay, jumpToAliyPay and confirmRecharge. reset clears only the three fields and
 * leaves the click listeners on the views.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class RechargeActivity$$ViewInjector<T extends RechargeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails at injection if its id is absent, so the layout must hold all
    // six ids.
    view = finder.findRequiredView(source, R.id.money_et, "field 'money_et'");
    target.money_et = finder.castView(view, R.id.money_et, "field 'money_et'");
    view = finder.findRequiredView(source, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    target.recharge_wx_right_iv = finder.castView(view, R.id.recharge_wx_right_iv, "field 'recharge_wx_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    target.recharge_aliy_right_iv = finder.castView(view, R.id.recharge_aliy_right_iv, "field 'recharge_aliy_right_iv'");
    view = finder.findRequiredView(source, R.id.recharge_wx_rl, "method 'jumpToWxPay'");
    // DebouncingOnClickListener ignores further clicks until the main thread has run the first
    // one's handler, so a quick double tap on confirm calls confirmRecharge once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToWxPay();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_aliy_rl, "method 'jumpToAliyPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToAliyPay();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_confirm_btn, "method 'confirmRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.confirmRecharge();
      }
    });
  }

  @Override public void reset(T target) {
    target.money_et = null;
    target.recharge_wx_right_iv = null;
    target.recharge_aliy_right_iv = null;
  }
}
