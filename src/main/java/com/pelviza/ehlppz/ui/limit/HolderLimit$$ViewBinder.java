/*
 * Connects HolderLimit to its inflated layout. bind looks up thirteen status TextViews and twelve
 * clickable ConstraintLayout rows by resource id and stores each in the holder's matching field.
 * It also routes every row's click to the holder's single onViewClicked method. unbind clears the
 * same twenty-five fields. The ids and field names here mirror the @Bind and @OnClick annotations
 * in HolderLimit. bind must run before any holder method that touches these views, and after
 * unbind those fields are null again.
 */
package com.pelviza.ehlppz.ui.limit;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

/**
 * T is bounded by HolderLimit so the binder can write the holder's package-private view fields
 * directly. This only works because both classes share the same package.
 */
public class HolderLimit$$ViewBinder<T extends HolderLimit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. After each castView it still holds the row
    // just found, and that is the object that receives the click listener.
    View view;
    // findRequiredView throws an exception naming this description string when source has no view
    // with the id. A layout missing any of these ids stops binding at that point, and every later
    // field stays unset.
    view = finder.findRequiredView(source, R.id.tvMustAuthText, "field 'tvMustAuthText'");
    // castView checks the found view against the field's declared type, TextView here, and reports
    // the same description if the type does not match.
    target.tvMustAuthText = finder.castView(view, R.id.tvMustAuthText, "field 'tvMustAuthText'");
    view = finder.findRequiredView(source, R.id.tvAuthStatus, "field 'tvAuthStatus'");
    target.tvAuthStatus = finder.castView(view, R.id.tvAuthStatus, "field 'tvAuthStatus'");
    // The description names both the field and onViewClicked because this one view is stored as a
    // field and also takes clicks.
    view = finder.findRequiredView(source, R.id.clIdentityAuth, "field 'clIdentityAuth' and method 'onViewClicked'");
    target.clIdentityAuth = finder.castView(view, R.id.clIdentityAuth, "field 'clIdentityAuth'");
    // DebouncingOnClickListener drops clicks that arrive before its re-enable post has run on the
    // main thread. A fast double tap therefore reaches the holder once, and the holder then
    // applies its own repeat-click check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Each row passes the clicked view through unchanged. onViewClicked tells the rows apart
        // only by view.getId(), so the ids here must match its switch cases.
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCallStatus, "field 'tvCallStatus'");
    target.tvCallStatus = finder.castView(view, R.id.tvCallStatus, "field 'tvCallStatus'");
    view = finder.findRequiredView(source, R.id.clOperator, "field 'clOperator' and method 'onViewClicked'");
    target.clOperator = finder.castView(view, R.id.clOperator, "field 'clOperator'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTaobaoStatus, "field 'tvTaobaoStatus'");
    target.tvTaobaoStatus = finder.castView(view, R.id.tvTaobaoStatus, "field 'tvTaobaoStatus'");
    view = finder.findRequiredView(source, R.id.clTaoBao, "field 'clTaoBao' and method 'onViewClicked'");
    target.clTaoBao = finder.castView(view, R.id.clTaoBao, "field 'clTaoBao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvZfbAiStatus, "field 'tvZfbAiStatus'");
    target.tvZfbAiStatus = finder.castView(view, R.id.tvZfbAiStatus, "field 'tvZfbAiStatus'");
    view = finder.findRequiredView(source, R.id.clAliAi, "field 'clAliAi' and method 'onViewClicked'");
    target.clAliAi = finder.castView(view, R.id.clAliAi, "field 'clAliAi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCreditCardStatus, "field 'tvCreditCardStatus'");
    target.tvCreditCardStatus = finder.castView(view, R.id.tvCreditCardStatus, "field 'tvCreditCardStatus'");
    view = finder.findRequiredView(source, R.id.clCreditAuth, "field 'clCreditAuth' and method 'onViewClicked'");
    target.clCreditAuth = finder.castView(view, R.id.clCreditAuth, "field 'clCreditAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvBankAuthStatus, "field 'tvBankAuthStatus'");
    target.tvBankAuthStatus = finder.castView(view, R.id.tvBankAuthStatus, "field 'tvBankAuthStatus'");
    view = finder.findRequiredView(source, R.id.clBankAuth, "field 'clBankAuth' and method 'onViewClicked'");
    target.clBankAuth = finder.castView(view, R.id.clBankAuth, "field 'clBankAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCreditAgreementStatus, "field 'tvCreditAgreementStatus'");
    target.tvCreditAgreementStatus = finder.castView(view, R.id.tvCreditAgreementStatus, "field 'tvCreditAgreementStatus'");
    view = finder.findRequiredView(source, R.id.clCreditAgreement, "field 'clCreditAgreement' and method 'onViewClicked'");
    target.clCreditAgreement = finder.castView(view, R.id.clCreditAgreement, "field 'clCreditAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvInternetBankStatus, "field 'tvInternetBankStatus'");
    target.tvInternetBankStatus = finder.castView(view, R.id.tvInternetBankStatus, "field 'tvInternetBankStatus'");
    // clInternetBank is wired exactly like the rows above. Its case in onViewClicked only runs the
    // must-do checks.
    view = finder.findRequiredView(source, R.id.clInternetBank, "field 'clInternetBank' and method 'onViewClicked'");
    target.clInternetBank = finder.castView(view, R.id.clInternetBank, "field 'clInternetBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSecurityStatus, "field 'tvSecurityStatus'");
    target.tvSecurityStatus = finder.castView(view, R.id.tvSecurityStatus, "field 'tvSecurityStatus'");
    view = finder.findRequiredView(source, R.id.clSecurity, "field 'clSecurity' and method 'onViewClicked'");
    target.clSecurity = finder.castView(view, R.id.clSecurity, "field 'clSecurity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvJdStatus, "field 'tvJdStatus'");
    target.tvJdStatus = finder.castView(view, R.id.tvJdStatus, "field 'tvJdStatus'");
    view = finder.findRequiredView(source, R.id.clJd, "field 'clJd' and method 'onViewClicked'");
    target.clJd = finder.castView(view, R.id.clJd, "field 'clJd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvChSiStatus, "field 'tvChSiStatus'");
    target.tvChSiStatus = finder.castView(view, R.id.tvChSiStatus, "field 'tvChSiStatus'");
    view = finder.findRequiredView(source, R.id.clChSi, "field 'clChSi' and method 'onViewClicked'");
    target.clChSi = finder.castView(view, R.id.clChSi, "field 'clChSi'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCompleteInfoStatus, "field 'tvCompleteInfoStatus'");
    target.tvCompleteInfoStatus = finder.castView(view, R.id.tvCompleteInfoStatus, "field 'tvCompleteInfoStatus'");
    view = finder.findRequiredView(source, R.id.clCompleteInfo, "field 'clCompleteInfo' and method 'onViewClicked'");
    target.clCompleteInfo = finder.castView(view, R.id.clCompleteInfo, "field 'clCompleteInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * unbind nulls all twenty-five fields that bind set. It does not remove the click listeners,
   * which still reference target through the anonymous listener classes.
   */
  @Override
  public void unbind(T target) {
    target.tvMustAuthText = null;
    target.tvAuthStatus = null;
    target.clIdentityAuth = null;
    target.tvCallStatus = null;
    target.clOperator = null;
    target.tvTaobaoStatus = null;
    target.clTaoBao = null;
    target.tvZfbAiStatus = null;
    target.clAliAi = null;
    target.tvCreditCardStatus = null;
    target.clCreditAuth = null;
    target.tvBankAuthStatus = null;
    target.clBankAuth = null;
    target.tvCreditAgreementStatus = null;
    target.clCreditAgreement = null;
    target.tvInternetBankStatus = null;
    target.clInternetBank = null;
    target.tvSecurityStatus = null;
    target.clSecurity = null;
    target.tvJdStatus = null;
    target.clJd = null;
    target.tvChSiStatus = null;
    target.clChSi = null;
    target.tvCompleteInfoStatus = null;
    target.clCompleteInfo = null;
  }
}
