/*
 * Looks up the five views PaySuccessActivity needs by resource id in the given source and assigns
 * them to its package-visible fields. unbind sets each of those fields back to null.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class PaySuccessActivity$$ViewBinder<T extends PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when this id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.ll_repay, "field 'llRepay'");
    target.llRepay = finder.castView(view, R.id.ll_repay, "field 'llRepay'");
  }

  /**
   * Each field set in bind must be cleared here so the activity keeps no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvStatus = null;
    target.tvMoney = null;
    target.llRepay = null;
  }
}
