/*
 * Implements ButterKnife's view binder for BankAuthActivity: bind looks up each of the thirteen
 * annotated views in the source by resource id and assigns it to the matching field of the target
 * activity, and unbind sets those same thirteen fields back to null.
 */
package com.pelviza.ehlppz.ui.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class BankAuthActivity$$ViewBinder<T extends BankAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when an id is not in the inflated layout, so every id used here must
    // exist in the activity's content view. The quoted text names the field in that failure
    // message.
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    // castView casts the found view to the declared type of the target field through generics, so
    // each field's type must match the widget in the layout.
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
    view = finder.findRequiredView(source, R.id.llArea, "field 'llArea'");
    target.llArea = finder.castView(view, R.id.llArea, "field 'llArea'");
    view = finder.findRequiredView(source, R.id.tvArea, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tvArea, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tvOpenBank, "field 'tvOpenBank'");
    target.tvOpenBank = finder.castView(view, R.id.tvOpenBank, "field 'tvOpenBank'");
    view = finder.findRequiredView(source, R.id.llOpenBank, "field 'llOpenBank'");
    target.llOpenBank = finder.castView(view, R.id.llOpenBank, "field 'llOpenBank'");
  }

  @Override
  public void unbind(T target) {
    // After unbind every bound field reads null, so code that runs after unbinding must not touch
    // these views.
    target.llBack = null;
    target.tvTitle = null;
    target.llCardNamePop = null;
    target.llCardMobilePop = null;
    target.tvName = null;
    target.etCardNo = null;
    target.tvMobile = null;
    target.tvSubmit = null;
    target.llBankOcr = null;
    target.llArea = null;
    target.tvArea = null;
    target.tvOpenBank = null;
    target.llOpenBank = null;
  }
}
