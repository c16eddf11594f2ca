/*
 * Binds the review screen: inject stores the content EditText in its field and wires the submit
 * button to call submit() through a listener that filters rapid repeat clicks; reset clears only
 * the field, leaving the click listener on the button.
 */
package com.jalvevex.singlemall.activity.crowdfunding;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class CrowdfundingEvaActivity$$ViewInjector<T extends CrowdfundingEvaActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.suggest_contentEt, "field 'suggest_contentEt'");
    target.suggest_contentEt = finder.castView(view, R.id.suggest_contentEt, "field 'suggest_contentEt'");
    view = finder.findRequiredView(source, R.id.suggest_submitBtn, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  @Override public void reset(T target) {
    target.suggest_contentEt = null;
  }
}
