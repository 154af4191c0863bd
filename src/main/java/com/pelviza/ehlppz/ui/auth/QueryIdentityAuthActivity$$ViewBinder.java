/*
 * Connects the identity-authentication query screen's views to its activity fields and clears them
 * on unbind. Each id is looked up as a required view and cast to its field's type. Unlike the
 * bank-card binder, it attaches no click listeners; the activity sets its own listeners on llBack
 * and tvReAuth after binding.
 */
package com.pelviza.ehlppz.ui.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class QueryIdentityAuthActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.auth.QueryIdentityAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvPhone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tvPhone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvIdNo, "field 'tvIdNo'");
    target.tvIdNo = finder.castView(view, R.id.tvIdNo, "field 'tvIdNo'");
    // llRoot is the container the activity hides while loading and shows once a response arrives.
    view = finder.findRequiredView(source, R.id.llRoot, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.llRoot, "field 'llRoot'");
    view = finder.findRequiredView(source, R.id.tvReAuth, "field 'tvReAuth'");
    target.tvReAuth = finder.castView(view, R.id.tvReAuth, "field 'tvReAuth'");
  }

  /**
   * Clears every view field set in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.tvOrderStatus = null;
    target.tvPhone = null;
    target.tvName = null;
    target.tvIdNo = null;
    target.llRoot = null;
    target.tvReAuth = null;
  }
}
