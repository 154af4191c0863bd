/*
 * Connects the invoice header layout to its holder: bind finds twelve views by id and stores them
 * in the holder's fields, and unbind sets the same twelve fields back to null. Text views and the
 * relative layout are cast to their field types, while the divider views are stored as plain View.
 * Every lookup is required, so a layout missing any of the ids fails at bind time with an error
 * naming that field.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class InvoiceInfoHolder$$ViewBinder<T extends InvoiceInfoHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView searches source for one id, and castView converts the view it finds to
   * the declared field type, failing if the types do not match.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
    target.tvInvoiceHead = finder.castView(view, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_tax, "field 'tvTax'");
    target.tvTax = finder.castView(view, R.id.tv_tax, "field 'tvTax'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_company_name_title, "field 'tvCompanyNameTitle'");
    target.tvCompanyNameTitle = finder.castView(view, R.id.tv_company_name_title, "field 'tvCompanyNameTitle'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.tv_tax_title, "field 'tvTaxTitle'");
    target.tvTaxTitle = finder.castView(view, R.id.tv_tax_title, "field 'tvTaxTitle'");
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    view = finder.findRequiredView(source, R.id.tv_personal_name_title, "field 'tvPersonalNameTitle'");
    target.tvPersonalNameTitle = finder.castView(view, R.id.tv_personal_name_title, "field 'tvPersonalNameTitle'");
    view = finder.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName'");
    target.tvPersonalName = finder.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'");
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    view = finder.findRequiredView(source, R.id.rl_head_view, "field 'rlHeadView'");
    target.rlHeadView = finder.castView(view, R.id.rl_head_view, "field 'rlHeadView'");
  }

  /**
   * Clearing the fields drops the holder's references to the header views, so the holder no longer
   * keeps them alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvInvoiceHead = null;
    target.tvCompanyName = null;
    target.tvTax = null;
    target.line2 = null;
    target.tvCompanyNameTitle = null;
    target.line3 = null;
    target.tvTaxTitle = null;
    target.line4 = null;
    target.tvPersonalNameTitle = null;
    target.tvPersonalName = null;
    target.line5 = null;
    target.rlHeadView = null;
  }
}
