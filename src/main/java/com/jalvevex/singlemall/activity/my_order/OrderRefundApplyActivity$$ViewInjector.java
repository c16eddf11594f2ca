/*
 * Binds OrderRefundApplyActivity's refund-type radio group and reason field by id, and gives the
 * submit button a debounced listener that calls submit(); reset nulls both fields.
 */
package com.jalvevex.singlemall.activity.my_order;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

/**
 * Binds the form fields and the submit click.
 */
public class OrderRefundApplyActivity$$ViewInjector<T extends OrderRefundApplyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // submit reads this radio group to choose between the two refund types.
    view = finder.findRequiredView(source, R.id.refund_type_rg, "field 'refund_type_rg'");
    target.refund_type_rg = finder.castView(view, R.id.refund_type_rg, "field 'refund_type_rg'");
    view = finder.findRequiredView(source, R.id.suggest_contentEt, "field 'suggest_contentEt'");
    target.suggest_contentEt = finder.castView(view, R.id.suggest_contentEt, "field 'suggest_contentEt'");
    // The description names the method, so a missing button id is reported against the submit
    // binding.
    view = finder.findRequiredView(source, R.id.suggest_submitBtn, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.refund_type_rg = null;
    target.suggest_contentEt = null;
  }
}
