/*
 * Binds the views of a plain bill row to the fields of a MyBillAdapter.ViewHolderNoSelect and
 * releases them again. bind looks up each of the thirteen ids in the inflated row, casts each
 * typed field to its declared widget type and stores it on the holder, and unbind sets the same
 * thirteen fields back to null. bind must run before the adapter fills the holder, since every
 * field starts out null.
 */
package com.pelviza.ehlppz.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class MyBillAdapter$ViewHolderNoSelect$$ViewBinder<T extends MyBillAdapter.ViewHolderNoSelect> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup. findRequiredView fails, quoting the field text, when an id is absent
    // from the row, so the plain row layout must contain all thirteen ids.
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    // view1 and view2 are plain View fields, so they take the found view with no cast, unlike the
    // typed fields.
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
    // Clears the same fields bind set, in the same order, so the holder stops referring to the
    // row's views.
    target.tvOrderNum = null;
    target.view1 = null;
    target.ivGoods = null;
    target.tvName = null;
    target.tvParams = null;
    target.llInfo = null;
    target.view2 = null;
    target.tvTerms = null;
    target.tvOverDueFine = null;
    target.tvTotalPayment = null;
    target.tvDeadlineDate = null;
    target.tvRealRepayAmount = null;
    target.tvUnRepayAmount = null;
  }
}
