/*
 * Binds the register screen's views to the fields of a RegisterActivity and wires two clickable
 * views to its methods. inject runs when the activity calls ButterKnife.inject after
 * setContentView, and reset clears the same fields. Each lookup goes through findRequiredView, so
 * a layout missing any of these ids fails at inject time, and the quoted field or method text
 * names the binding that failed.
 */
package com.jalvevex.singlemall.activity.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class RegisterActivity$$ViewInjector<T extends com.jalvevex.singlemall.activity.user.RegisterActivity> implements ButterKnife.Injector<T> {
  /**
   * target is final because both click listeners capture it. The time view is stored as a field
   * and also given a listener, so one lookup serves both.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
    target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
    view = finder.findRequiredView(source, R.id.time, "field 'time' and method 'sendCode'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.sendCode();
        }
      });
    view = finder.findRequiredView(source, R.id.reg_phone_et, "field 'reg_phone_et'");
    target.reg_phone_et = finder.castView(view, R.id.reg_phone_et, "field 'reg_phone_et'");
    view = finder.findRequiredView(source, R.id.reg_code_et, "field 'reg_code_et'");
    target.reg_code_et = finder.castView(view, R.id.reg_code_et, "field 'reg_code_et'");
    view = finder.findRequiredView(source, R.id.reg_pass_et, "field 'reg_pass_et'");
    target.reg_pass_et = finder.castView(view, R.id.reg_pass_et, "field 'reg_pass_et'");
    view = finder.findRequiredView(source, R.id.reg_pass_repeat_et, "field 'reg_pass_repeat_et'");
    target.reg_pass_repeat_et = finder.castView(view, R.id.reg_pass_repeat_et, "field 'reg_pass_repeat_et'");
    view = finder.findRequiredView(source, R.id.reg_recommend_et, "field 'reg_recommend_et'");
    target.reg_recommend_et = finder.castView(view, R.id.reg_recommend_et, "field 'reg_recommend_et'");
    // The register button gets only a listener and no field, which is why reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.register_Btn, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.register();
        }
      });
  }

  /**
   * Nulls exactly the seven fields that inject assigned, so the activity keeps no view references
   * after unbinding.
   */
  @Override public void reset(T target) {
    target.top_title_tv = null;
    target.time = null;
    target.reg_phone_et = null;
    target.reg_code_et = null;
    target.reg_pass_et = null;
    target.reg_pass_repeat_et = null;
    target.reg_recommend_et = null;
  }
}
