/*
 * Connects ExpressInvoiceActivity's fields to the views in its layout. bind finds each required
 * view in source by id, casts it to the field's type and stores it. Four views, the add-receiver
 * row, the receiver row, the pay button and the back row, get debounced click listeners that all
 * call the single onViewClicked, which switches on the clicked view's id. unbind clears the fields
 * bind assigned. The back row has a listener but no field, so unbind has nothing to clear for it.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class ExpressInvoiceActivity$$ViewBinder<T extends ExpressInvoiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached before view is
    // reassigned by the next lookup.
    View view;
    // findRequiredView fails with an error naming the field if the id is not found in source, so
    // every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // Plain View fields take the found view as is, with no cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.ll_add_receiver_info, "field 'llAddReceiverInfo' and method 'onViewClicked'");
    target.llAddReceiverInfo = finder.castView(view, R.id.ll_add_receiver_info, "field 'llAddReceiverInfo'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // runs the re-enable step it posts, which guards against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name_and_mobile, "field 'tvNameAndMobile'");
    target.tvNameAndMobile = finder.castView(view, R.id.tv_name_and_mobile, "field 'tvNameAndMobile'");
    // The receiver row and the add-receiver row share a handler; onViewClicked sends both of them
    // to the same address screen.
    view = finder.findRequiredView(source, R.id.ll_receiver_info, "field 'llReceiverInfo' and method 'onViewClicked'");
    target.llReceiverInfo = finder.castView(view, R.id.ll_receiver_info, "field 'llReceiverInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
    target.tvInvoiceHead = finder.castView(view, R.id.tv_invoice_head, "field 'tvInvoiceHead'");
    view = finder.findRequiredView(source, R.id.tv_company_name_tile, "field 'tvCompanyNameTile'");
    target.tvCompanyNameTile = finder.castView(view, R.id.tv_company_name_tile, "field 'tvCompanyNameTile'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.tv_invoice_tax_tile, "field 'tvInvoiceTaxTile'");
    target.tvInvoiceTaxTile = finder.castView(view, R.id.tv_invoice_tax_tile, "field 'tvInvoiceTaxTile'");
    view = finder.findRequiredView(source, R.id.tv_invoice_tax, "field 'tvInvoiceTax'");
    target.tvInvoiceTax = finder.castView(view, R.id.tv_invoice_tax, "field 'tvInvoiceTax'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.tv_personal_name_tile, "field 'tvPersonalNameTile'");
    target.tvPersonalNameTile = finder.castView(view, R.id.tv_personal_name_tile, "field 'tvPersonalNameTile'");
    view = finder.findRequiredView(source, R.id.tv_personal_name, "field 'tvPersonalName'");
    target.tvPersonalName = finder.castView(view, R.id.tv_personal_name, "field 'tvPersonalName'");
    view = finder.findRequiredView(source, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    target.tvInvoiceType = finder.castView(view, R.id.tv_invoice_type, "field 'tvInvoiceType'");
    view = finder.findRequiredView(source, R.id.tv_invoice_content, "field 'tvInvoiceContent'");
    target.tvInvoiceContent = finder.castView(view, R.id.tv_invoice_content, "field 'tvInvoiceContent'");
    view = finder.findRequiredView(source, R.id.tv_invoice_money, "field 'tvInvoiceMoney'");
    target.tvInvoiceMoney = finder.castView(view, R.id.tv_invoice_money, "field 'tvInvoiceMoney'");
    view = finder.findRequiredView(source, R.id.tv_express_company, "field 'tvExpressCompany'");
    target.tvExpressCompany = finder.castView(view, R.id.tv_express_company, "field 'tvExpressCompany'");
    view = finder.findRequiredView(source, R.id.tv_express_fee, "field 'tvExpressFee'");
    target.tvExpressFee = finder.castView(view, R.id.tv_express_fee, "field 'tvExpressFee'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_pay_button, "field 'tvPayButton' and method 'onViewClicked'");
    target.tvPayButton = finder.castView(view, R.id.tv_pay_button, "field 'tvPayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_back is only wired to the handler: no field stores it, which is why the message mentions
    // the method alone.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls the twenty-one fields that bind assigned, so the activity's fields no longer refer to
    // the views; the click listeners stay on the views.
    target.tvTitle = null;
    target.line = null;
    target.llAddReceiverInfo = null;
    target.tvNameAndMobile = null;
    target.llReceiverInfo = null;
    target.tvInvoiceHead = null;
    target.tvCompanyNameTile = null;
    target.tvCompanyName = null;
    target.line2 = null;
    target.tvInvoiceTaxTile = null;
    target.tvInvoiceTax = null;
    target.line3 = null;
    target.tvPersonalNameTile = null;
    target.tvPersonalName = null;
    target.tvInvoiceType = null;
    target.tvInvoiceContent = null;
    target.tvInvoiceMoney = null;
    target.tvExpressCompany = null;
    target.tvExpressFee = null;
    target.tvFee = null;
    target.tvPayButton = null;
  }
}
