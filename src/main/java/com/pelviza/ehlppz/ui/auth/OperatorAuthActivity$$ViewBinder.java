/*
 * Connects the operator-authorization screen's layout views to its activity fields and clears them
 * again on unbind. Each id is looked up as a required view and cast to the field's declared type;
 * the `line` view is stored uncast as a plain View.
 */
package com.pelviza.ehlppz.ui.auth;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class OperatorAuthActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.auth.OperatorAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the layout, using the quoted
    // field description in the message.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.llView, "field 'llView'");
    target.llView = finder.castView(view, R.id.llView, "field 'llView'");
    view = finder.findRequiredView(source, R.id.tvAuth, "field 'tvAuth'");
    target.tvAuth = finder.castView(view, R.id.tvAuth, "field 'tvAuth'");
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
  }

  /**
   * Nulls every field that bind assigns, so a field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.webView = null;
    target.llView = null;
    target.tvAuth = null;
    target.llBack = null;
    target.tvTitle = null;
    target.line = null;
  }
}
