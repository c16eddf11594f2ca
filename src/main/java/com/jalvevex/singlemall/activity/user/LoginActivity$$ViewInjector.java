/*
 * Binds the login screen's layout views to LoginActivity's fields and click methods through
 * ButterKnife, and clears those fields again. inject looks up each view by id in the source,
 * stores the three text views in the activity, and attaches click listeners that forward to the
 * activity's handler methods. reset drops the field references once the views are no longer in
 * use.
 */
package com.jalvevex.singlemall.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class LoginActivity$$ViewInjector<T extends LoginActivity> implements ButterKnife.Injector<T> {

  /**
   * Each view is looked up with findRequiredView, so an id missing from the inflated layout fails
   * here and names the field or method in the message. check_codeTv needs only one lookup because
   * the same view serves as both a field and a click target.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_codeTv, "field 'check_codeTv' and method 'getCheckCode'");
    target.check_codeTv = finder.castView(view, R.id.check_codeTv, "field 'check_codeTv'");
    // DebouncingOnClickListener drops further taps until the current one has been handled, so a
    // double tap does not request two codes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getCheckCode();
      }
    });
    view = finder.findRequiredView(source, R.id.login_phoneEt, "field 'login_phoneEt'");
    target.login_phoneEt = finder.castView(view, R.id.login_phoneEt, "field 'login_phoneEt'");
    view = finder.findRequiredView(source, R.id.login_codeEt, "field 'login_codeEt'");
    target.login_codeEt = finder.castView(view, R.id.login_codeEt, "field 'login_codeEt'");
    // The login button gets a click handler only; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.login_Btn, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.login_phone_deleteIv, "method 'clearPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.login_touristTv, "method 'touristLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.touristLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.login_wx_rl, "method 'loginByWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginByWx();
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq_rl, "method 'loginByQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.loginByQq();
      }
    });
    view = finder.findRequiredView(source, R.id.login_tip2_tv, "method 'jumpToUserAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.jumpToUserAgreement();
      }
    });
  }

  /**
   * Only the three injected fields are cleared; the click listeners set in inject stay on their
   * views.
   */
  @Override public void reset(T target) {
    target.check_codeTv = null;
    target.login_phoneEt = null;
    target.login_codeEt = null;
  }
}
