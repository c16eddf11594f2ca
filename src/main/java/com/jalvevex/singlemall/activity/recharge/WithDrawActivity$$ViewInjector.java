/*
 * Binds WithDrawActivity's amount, name and account EditText fields to their layout views and
 * sends confirm-button clicks to withdrawsubmitbtn; reset drops the field references.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class WithDrawActivity$$ViewInjector<T extends WithDrawActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.money_et, "field 'money_et'");
    target.money_et = finder.castView(view, R.id.money_et, "field 'money_et'");
    view = finder.findRequiredView(source, R.id.name_et, "field 'name_et'");
    target.name_et = finder.castView(view, R.id.name_et, "field 'name_et'");
    view = finder.findRequiredView(source, R.id.account_et, "field 'account_et'");
    target.account_et = finder.castView(view, R.id.account_et, "field 'account_et'");
    // A missing withdraw_confirm_btn makes findRequiredView throw, with the message naming
    // withdrawsubmitbtn.
    view = finder.findRequiredView(source, R.id.withdraw_confirm_btn, "method 'withdrawsubmitbtn'");
    // Debouncing drops clicks that arrive in quick succession, so repeated taps do not stack
    // password dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.withdrawsubmitbtn();
        }
      });
  }

  /**
   * The button keeps its listener; only the three fields are cleared.
   */
  @Override public void reset(T target) {
    target.money_et = null;
    target.name_et = null;
    target.account_et = null;
  }
}
