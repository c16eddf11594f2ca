/*
 * Binds the fragment's layout views to its fields and attaches its click handlers. inject looks up
 * each id in the source through the finder and casts the found view into six target fields. It
 * then attaches one debouncing listener per clickable id, and each listener forwards to one
 * no-argument navigation method on the target. reset nulls those six fields again. The target's
 * view fields and handlers therefore work only between inject and reset.
 */
package com.jalvevex.singlemall.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.jalvevex.singlemall.R;

public class IndexFragment$$ViewInjector<T extends com.jalvevex.singlemall.fragment.IndexFragment> implements ButterKnife.Injector<T> {

  /**
   * Each findRequiredView call passes a description naming the field or method that needs the id,
   * and the finder uses it in its error. A missing id fails the whole injection instead of leaving
   * a null field behind.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.convenientBanner, "field 'convenientBanner'");
    // castView converts the found View to the field's declared type, here the banner. A view of a
    // different type fails here rather than later in the fragment. The same find-then-cast pair
    // repeats for the five text views.
    target.convenientBanner = finder.castView(view, R.id.convenientBanner, "field 'convenientBanner'");
    view = finder.findRequiredView(source, R.id.top_loc_tv, "field 'top_loc_tv'");
    target.top_loc_tv = finder.castView(view, R.id.top_loc_tv, "field 'top_loc_tv'");
    view = finder.findRequiredView(source, R.id.index_tv1, "field 'index_tv1'");
    target.index_tv1 = finder.castView(view, R.id.index_tv1, "field 'index_tv1'");
    view = finder.findRequiredView(source, R.id.index_tv2, "field 'index_tv2'");
    target.index_tv2 = finder.castView(view, R.id.index_tv2, "field 'index_tv2'");
    view = finder.findRequiredView(source, R.id.index_tv3, "field 'index_tv3'");
    target.index_tv3 = finder.castView(view, R.id.index_tv3, "field 'index_tv3'");
    view = finder.findRequiredView(source, R.id.index_tv4, "field 'index_tv4'");
    target.index_tv4 = finder.castView(view, R.id.index_tv4, "field 'index_tv4'");
    // The local variable is reused for every click target. Only the listener keeps a reference to
    // the target, through the final parameter.
    view = finder.findRequiredView(source, R.id.index_left_iv, "method 'jumpToCashbackRules'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The clicked view p0 is dropped because the target methods take no arguments.
          target.jumpToCashbackRules();
        }
      });
    view = finder.findRequiredView(source, R.id.index_top_iv, "method 'jumpToCrowdfundingRules'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToCrowdfundingRules();
        }
      });
    view = finder.findRequiredView(source, R.id.index_bottom_iv, "method 'jumpToTextiles3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToTextiles3();
        }
      });
    view = finder.findRequiredView(source, R.id.index_lable1, "method 'jumpToGoodsList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToGoodsList();
        }
      });
    view = finder.findRequiredView(source, R.id.index_lable2, "method 'jumpToCashbackList'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToCashbackList();
        }
      });
    view = finder.findRequiredView(source, R.id.index_lable3, "method 'jumpToCrowdfunding'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToCrowdfunding();
        }
      });
    view = finder.findRequiredView(source, R.id.index_lable4, "method 'jumpToLuxury'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToLuxury();
        }
      });
    view = finder.findRequiredView(source, R.id.top_loc_rl, "method 'jumpToLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToLocation();
        }
      });
    // There are nine click bindings in all, and each id and method pair here matches one OnClick
    // annotation on the target.
    view = finder.findRequiredView(source, R.id.mine1_title_rl, "method 'jumpToSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.jumpToSearch();
        }
      });
  }

  /**
   * Clears only the six field references. The nine click listeners stay on their views and keep
   * the target reachable for as long as those views live.
   */
  @Override public void reset(T target) {
    target.convenientBanner = null;
    target.top_loc_tv = null;
    target.index_tv1 = null;
    target.index_tv2 = null;
    target.index_tv3 = null;
    target.index_tv4 = null;
  }
}
