/*
 * Looks up each view the bill list activity needs from the given source through the ButterKnife
 * finder and stores it in the matching field of the target. Clicks on the back bar, the pay button
 * and the three tab labels all go to the target's single onViewClicked handler. bind must run
 * after the layout is set, because findRequiredView fails when an id is absent from the source.
 * unbind clears the same fields again, so the target no longer refers to the views.
 */
package com.pelviza.ehlppz.ui.bill;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pelviza.ehlppz.R;

public class MyBillListActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.bill.MyBillListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the error raised when the id is missing, so it names
    // the field and method the view was meant for.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onViewClicked'");
    target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
    // DebouncingOnClickListener drops a click that comes right after one it has just passed on, so
    // a double tap reaches onViewClicked once. The other three listeners below behave the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.viewPage, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.viewPage, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'");
    target.tvTotalPrice = finder.castView(view, R.id.tv_total_price, "field 'tvTotalPrice'");
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onViewClicked'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_all_bills, "field 'tvAllBills' and method 'onViewClicked'");
    target.tvAllBills = finder.castView(view, R.id.tv_all_bills, "field 'tvAllBills'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill_to_be_returned, "field 'tvBillToBeReturned' and method 'onViewClicked'");
    target.tvBillToBeReturned = finder.castView(view, R.id.tv_bill_to_be_returned, "field 'tvBillToBeReturned'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bill_of_return, "field 'tvBillOfReturn' and method 'onViewClicked'");
    target.tvBillOfReturn = finder.castView(view, R.id.tv_bill_of_return, "field 'tvBillOfReturn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    target.llBottom = finder.castView(view, R.id.ll_bottom, "field 'llBottom'");
  }

  /**
   * Nulls the nine fields that bind filled, in the same order. The click listeners set on the
   * views are not removed here.
   */
  @Override public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.viewPage = null;
    target.tvTotalPrice = null;
    target.tvPay = null;
    target.tvAllBills = null;
    target.tvBillToBeReturned = null;
    target.tvBillOfReturn = null;
    target.llBottom = null;
  }
}
