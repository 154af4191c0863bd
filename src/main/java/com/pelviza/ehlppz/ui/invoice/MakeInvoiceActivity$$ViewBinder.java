/*
 * Wires the activity's views and click handlers when ButterKnife binds it. bind looks up each
 * required view in source, casts it into the matching field of target, and routes clicks on four
 * views through debouncing listeners into the single onViewClicked method, which tells them apart
 * by view id. unbind clears every field that bind filled. The text passed with each lookup names
 * the field or method and only feeds the error raised when that view is absent from the layout.
 */
package com.pelviza.ehlppz.ui.invoice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class MakeInvoiceActivity$$ViewBinder<T extends MakeInvoiceActivity> implements ButterKnife.ViewBinder<T>{
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each cast reads it before the next lookup overwrites
    // it.
    View view;
    // The right-hand header view is both stored in a field and given a click handler, so the
    // lookup text names both.
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled. This keeps a double tap from, for example, opening the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The divider is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvMakeInvoice, "field 'tvMakeInvoice'");
    target.tvMakeInvoice = finder.castView(view, R.id.tvMakeInvoice, "field 'tvMakeInvoice'");
    view = finder.findRequiredView(source, R.id.ll_invoice_type, "field 'llInvoiceType'");
    target.llInvoiceType = finder.castView(view, R.id.ll_invoice_type, "field 'llInvoiceType'");
    view = finder.findRequiredView(source, R.id.tvInvoiceTitle, "field 'tvInvoiceTitle'");
    target.tvInvoiceTitle = finder.castView(view, R.id.tvInvoiceTitle, "field 'tvInvoiceTitle'");
    view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
    target.etName = finder.castView(view, R.id.etName, "field 'etName'");
    view = finder.findRequiredView(source, R.id.rlPersonalName, "field 'rlPersonalName'");
    target.rlPersonalName = finder.castView(view, R.id.rlPersonalName, "field 'rlPersonalName'");
    view = finder.findRequiredView(source, R.id.etWorkUnitName, "field 'etWorkUnitName'");
    target.etWorkUnitName = finder.castView(view, R.id.etWorkUnitName, "field 'etWorkUnitName'");
    view = finder.findRequiredView(source, R.id.rlCompany, "field 'rlCompany'");
    target.rlCompany = finder.castView(view, R.id.rlCompany, "field 'rlCompany'");
    view = finder.findRequiredView(source, R.id.etTaxNo, "field 'etTaxNo'");
    target.etTaxNo = finder.castView(view, R.id.etTaxNo, "field 'etTaxNo'");
    view = finder.findRequiredView(source, R.id.rlTaxNo, "field 'rlTaxNo'");
    target.rlTaxNo = finder.castView(view, R.id.rlTaxNo, "field 'rlTaxNo'");
    view = finder.findRequiredView(source, R.id.ll_invoice_kind, "field 'llInvoiceKind'");
    target.llInvoiceKind = finder.castView(view, R.id.ll_invoice_kind, "field 'llInvoiceKind'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    // The invoice-title row is both a field and a click target, like the header button.
    view = finder.findRequiredView(source, R.id.rlInvoiceTitle, "field 'rlInvoiceTitle' and method 'onViewClicked'");
    target.rlInvoiceTitle = finder.castView(view, R.id.rlInvoiceTitle, "field 'rlInvoiceTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back and make-invoice rows get only click listeners and no field, so unbind has nothing
    // to clear for them.
    view = finder.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rlMakeInvoice, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * This nulls the fifteen fields set in bind. The listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvRight = null;
    target.line = null;
    target.tvTitle = null;
    target.tvMakeInvoice = null;
    target.llInvoiceType = null;
    target.tvInvoiceTitle = null;
    target.etName = null;
    target.rlPersonalName = null;
    target.etWorkUnitName = null;
    target.rlCompany = null;
    target.etTaxNo = null;
    target.rlTaxNo = null;
    target.llInvoiceKind = null;
    target.listView = null;
    target.rlInvoiceTitle = null;
  }
}
