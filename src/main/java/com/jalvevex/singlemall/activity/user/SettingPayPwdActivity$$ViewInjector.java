/*
 * Binds the pay-password screen's views to fields of a SettingPayPwdActivity and routes three
 * clicks to its methods. inject runs from ButterKnife.inject in onCreate, and reset clears the
 * fields. Every lookup uses findRequiredView, so a layout lacking any listed id fails at inject
 * time, with the quoted field or method text in the message.
 */
package com.jalvevex.singlemall.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class SettingPayPwdActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.user.SettingPayPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because the three anonymous listeners capture it. check_codeTv is the only
   * view that is both stored in a field and clickable.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_codeTv, "field 'check_codeTv' and method 'getCheckCode'");
    target.check_codeTv = finder.castView(view, R.id.check_codeTv, "field 'check_codeTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.getCheckCode();
        }
      });
    view = finder.findRequiredView(source, R.id.login_phoneEt, "field 'login_phoneEt'");
    target.login_phoneEt = finder.castView(view, R.id.login_phoneEt, "field 'login_phoneEt'");
    view = finder.findRequiredView(source, R.id.login_codeEt, "field 'login_codeEt'");
    target.login_codeEt = finder.castView(view, R.id.login_codeEt, "field 'login_codeEt'");
    view = finder.findRequiredView(source, R.id.pay_pwdEt, "field 'pay_pwdEt'");
    target.pay_pwdEt = finder.castView(view, R.id.pay_pwdEt, "field 'pay_pwdEt'");
    view = finder.findRequiredView(source, R.id.pay_confirm_pwdEt, "field 'pay_confirm_pwdEt'");
    target.pay_confirm_pwdEt = finder.castView(view, R.id.pay_confirm_pwdEt, "field 'pay_confirm_pwdEt'");
    // The submit and clear buttons get listeners only, so reset has no field to null for them.
    view = finder.findRequiredView(source, R.id.login_Btn, "method 'login'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.login();
        }
      });
    view = finder.findRequiredView(source, R.id.login_phone_deleteIv, "method 'clearPhone'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clearPhone();
        }
      });
  }

  /**
   * Clears the five fields that inject assigned.
   */
  @Override public void reset(T target) {
    target.check_codeTv = null;
    target.login_phoneEt = null;
    target.login_codeEt = null;
    target.pay_pwdEt = null;
    target.pay_confirm_pwdEt = null;
  }
}
