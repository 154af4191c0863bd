/*
 * Binds the views of a selectable bill row to the fields of a MyBillAdapter.ViewHolderSelect and
 * clears them again. bind finds each of sixteen ids in the inflated row, casts each typed field to
 * its declared widget type and stores it on the holder, and unbind sets the same sixteen fields to
 * null. Compared with the plain row it adds the status icon, the status container and the button
 * text, so the selectable row layout must hold all sixteen ids.
 */
package com.pelviza.ehlppz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class MyBillAdapter$ViewHolderSelect$$ViewBinder<T extends MyBillAdapter.ViewHolderSelect> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails, quoting the field name, when an id is missing, and castView fails
    // when the found view is not of the field's declared type.
    View view;
    // The status icon comes first; MyBillAdapter swaps its image on every bind according to the
    // item's selection flag.
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.llStatus = finder.castView(view, R.id.ll_status, "field 'llStatus'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    // view1 and view2 are stored as plain View with no cast, unlike the typed fields.
    view = finder.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view1 = view;
    view = finder.findRequiredView(source, R.id.iv_goods, "field 'ivGoods'");
    target.ivGoods = finder.castView(view, R.id.iv_goods, "field 'ivGoods'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_params, "field 'tvParams'");
    target.tvParams = finder.castView(view, R.id.tv_params, "field 'tvParams'");
    view = finder.findRequiredView(source, R.id.ll_info, "field 'llInfo'");
    target.llInfo = finder.castView(view, R.id.ll_info, "field 'llInfo'");
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.tv_terms, "field 'tvTerms'");
    target.tvTerms = finder.castView(view, R.id.tv_terms, "field 'tvTerms'");
    // tv_button is bound only in this holder; the plain row has no such field.
    view = finder.findRequiredView(source, R.id.tv_button, "field 'tvButton'");
    target.tvButton = finder.castView(view, R.id.tv_button, "field 'tvButton'");
    view = finder.findRequiredView(source, R.id.tvOverDueFine, "field 'tvOverDueFine'");
    target.tvOverDueFine = finder.castView(view, R.id.tvOverDueFine, "field 'tvOverDueFine'");
    view = finder.findRequiredView(source, R.id.tvTotalPayment, "field 'tvTotalPayment'");
    target.tvTotalPayment = finder.castView(view, R.id.tvTotalPayment, "field 'tvTotalPayment'");
    view = finder.findRequiredView(source, R.id.tv_deadline_date, "field 'tvDeadlineDate'");
    target.tvDeadlineDate = finder.castView(view, R.id.tv_deadline_date, "field 'tvDeadlineDate'");
    view = finder.findRequiredView(source, R.id.tvRealRepayAmount, "field 'tvRealRepayAmount'");
    target.tvRealRepayAmount = finder.castView(view, R.id.tvRealRepayAmount, "field 'tvRealRepayAmount'");
    view = finder.findRequiredView(source, R.id.tvUnRepayAmount, "field 'tvUnRepayAmount'");
    target.tvUnRepayAmount = finder.castView(view, R.id.tvUnRepayAmount, "field 'tvUnRepayAmount'");
  }

  @Override
  public void unbind(T target) {
    // Releases the sixteen fields set by bind so the holder no longer holds the row's views.
    target.ivStatus = null;
    target.llStatus = null;
    target.tvOrderNum = null;
    target.view1 = null;
    target.ivGoods = null;
    target.tvName = null;
    target.tvParams = null;
    target.llInfo = null;
    target.view2 = null;
    target.tvTerms = null;
    target.tvButton = null;
    target.tvOverDueFine = null;
    target.tvTotalPayment = null;
    target.tvDeadlineDate = null;
    target.tvRealRepayAmount = null;
    target.tvUnRepayAmount = null;
  }
}
