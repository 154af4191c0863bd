/*
 * Connects the bank-card query screen's views to its activity fields and routes back-button taps
 * to onViewClicked. Four text views are found, cast and stored. The ll_back view is not kept as a
 * field; it only receives a click listener.
 */
package com.pelviza.ehlppz.ui.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class QueryBankCardAuthActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.auth.QueryBankCardAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvBankCard, "field 'tvBankCard'");
    target.tvBankCard = finder.castView(view, R.id.tvBankCard, "field 'tvBankCard'");
    view = finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvTip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tvBankCardTitle, "field 'tvBankCardTitle'");
    target.tvBankCardTitle = finder.castView(view, R.id.tvBankCardTitle, "field 'tvBankCardTitle'");
    // DebouncingOnClickListener drops clicks that come in rapid succession, so repeated taps do
    // not call onViewClicked several times.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls the four stored fields. The back view has no field, so there is nothing of it to clear
   * here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvBankCard = null;
    target.tvTip = null;
    target.tvBankCardTitle = null;
  }
}
