/*
 * Looks up the five views OrderStatusActivity needs by resource id in the given source and assigns
 * them to its package-visible fields. unbind sets those same fields back to null.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class OrderStatusActivity$$ViewBinder<T extends OrderStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error ButterKnife reports when the id is not found,
    // so it changes nothing when the lookup succeeds.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.llNo, "field 'llNo'");
    target.llNo = finder.castView(view, R.id.llNo, "field 'llNo'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.lvOrderStatus, "field 'lvOrderStatus'");
    target.lvOrderStatus = finder.castView(view, R.id.lvOrderStatus, "field 'lvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
  }

  /**
   * Clearing each bound field means the activity holds none of these views after unbinding; a
   * field added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.llNo = null;
    target.tvTitle = null;
    target.lvOrderStatus = null;
    target.tvOrderNo = null;
  }
}
