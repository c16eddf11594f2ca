/*
 * Wires CertificationActivity's views through ButterKnife. inject finds each required view in the
 * source, casts the text, edit and image views into the activity's fields, and attaches debounced
 * click listeners that call the activity's picker and navigation methods. Each image preview and
 * its matching upload button start the same kind of picker request, so the user can tap either
 * one. reset nulls the seven bound fields so the activity stops holding those views. The four
 * click-only views have no field to clear.
 */
package com.jalvevex.singlemall.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalvevex.singlemall.R;

public class CertificationActivity$$ViewInjector<T extends CertificationActivity> implements ButterKnife.Injector<T> {
    /**
     * The description strings name the field or method being bound; findRequiredView uses them in
     * the error it throws when a required id is missing from the layout.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.top_title_tv, "field 'top_title_tv'");
        target.top_title_tv = finder.castView(view, R.id.top_title_tv, "field 'top_title_tv'");
        view = finder.findRequiredView(source, R.id.person_name_et, "field 'person_name_et'");
        target.person_name_et = finder.castView(view, R.id.person_name_et, "field 'person_name_et'");
        view = finder.findRequiredView(source, R.id.person_telephone_et, "field 'person_telephone_et'");
        target.person_telephone_et = finder.castView(view, R.id.person_telephone_et, "field 'person_telephone_et'");
        view = finder.findRequiredView(source, R.id.person_cardnumber_et, "field 'person_cardnumber_et'");
        target.person_cardnumber_et = finder.castView(view, R.id.person_cardnumber_et, "field 'person_cardnumber_et'");
        // This view both fills a field and gets a listener, so one lookup serves both bindings.
        // The listener is attached before the next lookup reuses the local variable.
        view = finder.findRequiredView(source, R.id.upload_top_iv, "field 'upload_top_iv' and method 'uploadTop2'");
        target.upload_top_iv = finder.castView(view, R.id.upload_top_iv, "field 'upload_top_iv'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap starts only one
        // picker.
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadTop2();
                }
            });
        view = finder.findRequiredView(source, R.id.upload_back_iv, "field 'upload_back_iv' and method 'uploadBack2'");
        target.upload_back_iv = finder.castView(view, R.id.upload_back_iv, "field 'upload_back_iv'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadBack2();
                }
            });
        view = finder.findRequiredView(source, R.id.upload_hand_hold_iv, "field 'upload_hand_hold_iv' and method 'uploadHandHold2'");
        target.upload_hand_hold_iv = finder.castView(view, R.id.upload_hand_hold_iv, "field 'upload_hand_hold_iv'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadHandHold2();
                }
            });
        // From here on the views are click-only: they are looked up and given listeners but are
        // not kept in any field.
        view = finder.findRequiredView(source, R.id.next_btn, "method 'jumpToNext'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.jumpToNext();
                }
            });
        view = finder.findRequiredView(source, R.id.top_right_tv, "method 'jumpToCertificationRules'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.jumpToCertificationRules();
                }
            });
        view = finder.findRequiredView(source, R.id.upload_top_btn, "method 'uploadTop'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadTop();
                }
            });
        view = finder.findRequiredView(source, R.id.upload_back_btn, "method 'uploadBack'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadBack();
                }
            });
        // The button counterpart of uploadHandHold2; the target method is called by its name as
        // declared, uploadHandHolld.
        view = finder.findRequiredView(source, R.id.upload_hand_hold_btn, "method 'uploadHandHolld'");
        view.setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.uploadHandHolld();
                }
            });
    }

    /**
     * Clears only the fields set in inject; the listeners attached there are not removed.
     */
    @Override public void reset(T target) {
        target.top_title_tv = null;
        target.person_name_et = null;
        target.person_telephone_et = null;
        target.person_cardnumber_et = null;
        target.upload_top_iv = null;
        target.upload_back_iv = null;
        target.upload_hand_hold_iv = null;
    }
}
