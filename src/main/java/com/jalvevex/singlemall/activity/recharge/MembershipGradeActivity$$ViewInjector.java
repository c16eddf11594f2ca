/*
 * Binds the three header TextViews of MembershipGradeActivity by id and attaches click listeners
 * that forward the balance, recharge, transfer, withdraw and back views to the activity's handler
 * methods. Each findRequiredView fails if the layout lacks that id, so every id here must exist in
 * activity_mine_account.
 */
package com.jalvevex.singlemall.activity.recharge;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class MembershipGradeActivity$$ViewInjector<T extends MembershipGradeActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_my_balance, "field 'account_my_balance'");
    target.account_my_balance = finder.castView(view, R.id.account_my_balance, "field 'account_my_balance'");
    view = finder.findRequiredView(source, R.id.account_my_awards, "field 'account_my_awards'");
    target.account_my_awards = finder.castView(view, R.id.account_my_awards, "field 'account_my_awards'");
    view = finder.findRequiredView(source, R.id.team_number_tv, "field 'team_number_tv'");
    target.team_number_tv = finder.castView(view, R.id.team_number_tv, "field 'team_number_tv'");
    view = finder.findRequiredView(source, R.id.balance_rl, "method 'jumpToBalanceClick'");
    // DebouncingOnClickListener drops a second click that comes in before the first has been
    // handled, so a double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToBalanceClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_rl, "method 'jumpToRechargeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToRechargeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.transfer_accounts_rl, "method 'jumpToTransferAccountClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToTransferAccountClick();
      }
    });
    view = finder.findRequiredView(source, R.id.withdraw_cash_rl, "method 'jumpToWithCashClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToWithCashClick();
      }
    });
    // The back arrow goes to topBack, which decides whether to set result 145 before finishing.
    view = finder.findRequiredView(source, R.id.top_back_iv, "method 'topBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.topBack();
      }
    });
  }

  /**
   * Only the three TextView fields are cleared; the click listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.account_my_balance = null;
    target.account_my_awards = null;
    target.team_number_tv = null;
  }
}
