/*
 * Connects the credit card auth screen's ten view fields to their layout views, and clears them
 * again. bind looks each id up with findRequiredView, passing a description for the error it
 * raises when the view is missing, and castView then assigns the view to the target's field.
 * unbind sets the same ten fields to null, so the target no longer holds the views.
 */
package com.pelviza.ehlppz.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

/**
 * T is bounded to CreditAuthActivity so that the binder can write the activity's package-private
 * fields directly, with no reflection.
 */
public class CreditAuthActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.auth.CreditAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is handed to the finder unchanged; when an activity binds itself it is the
    // activity, so its content view must already be set.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llCardNamePop, "field 'llCardNamePop'");
    target.llCardNamePop = finder.castView(view, R.id.llCardNamePop, "field 'llCardNamePop'");
    view = finder.findRequiredView(source, R.id.llCardMobilePop, "field 'llCardMobilePop'");
    target.llCardMobilePop = finder.castView(view, R.id.llCardMobilePop, "field 'llCardMobilePop'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.etCardNo, "field 'etCardNo'");
    target.etCardNo = finder.castView(view, R.id.etCardNo, "field 'etCardNo'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit'");
    target.tvSubmit = finder.castView(view, R.id.tvSubmit, "field 'tvSubmit'");
    view = finder.findRequiredView(source, R.id.llBankOcr, "field 'llBankOcr'");
    target.llBankOcr = finder.castView(view, R.id.llBankOcr, "field 'llBankOcr'");
    view = finder.findRequiredView(source, R.id.llPersonalInfo, "field 'llPersonalInfo'");
    target.llPersonalInfo = finder.castView(view, R.id.llPersonalInfo, "field 'llPersonalInfo'");
  }

  @Override
  public void unbind(T target) {
    // This must mirror bind field for field, or a field added to bind would keep its view after
    // unbind.
    target.llBack = null;
    target.tvTitle = null;
    target.llCardNamePop = null;
    target.llCardMobilePop = null;
    target.tvName = null;
    target.etCardNo = null;
    target.tvMobile = null;
    target.tvSubmit = null;
    target.llBankOcr = null;
    target.llPersonalInfo = null;
  }
}
