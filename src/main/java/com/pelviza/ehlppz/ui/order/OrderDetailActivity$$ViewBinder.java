/*
 * Binds 51 OrderDetailActivity view fields, each to the view with its own layout id, and clears
 * them again. bind looks up every id through the Finder in a fixed order and casts each view to
 * the field's type. Every lookup is required, so a layout that lacks any id, or has a view of an
 * incompatible class there, makes the Finder throw out of bind, and the fields after that point
 * stay unassigned. unbind sets the same 51 fields to null in the same order.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenGridView;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.view.pulltorefresh.PullToRefreshScrollView;

public class OrderDetailActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The fields are assigned directly, so each bound field in OrderDetailActivity must be visible
   * from this package and must not be private.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups and is overwritten before each cast, so it only ever
    // holds the view currently being bound.
    View view;
    // The quoted text names the Java field, not the id, and appears in the exception message; here
    // id ll_back maps to field llBack, so renaming either one means editing this string too.
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.llTop, "field 'llTop'");
    target.llTop = (LinearLayout) finder.castView(view, R.id.llTop, "field 'llTop'");
    // The view at cvLocation must be an androidx CardView or a subclass; a plain FrameLayout there
    // fails the cast, even though CardView extends FrameLayout.
    view = finder.findRequiredView(source, R.id.cvLocation, "field 'cvLocation'");
    target.cvLocation = (CardView) finder.castView(view, R.id.cvLocation, "field 'cvLocation'");
    view = finder.findRequiredView(source, R.id.llBaseInfo, "field 'llBaseInfo'");
    target.llBaseInfo = (LinearLayout) finder.castView(view, R.id.llBaseInfo, "field 'llBaseInfo'");
    // Like every LinearLayout binding here, this only checks the class; any LinearLayout subclass
    // at the id passes.
    view = finder.findRequiredView(source, R.id.llFeiQiFuKuan, "field 'llFeiQiFuKuan'");
    target.llFeiQiFuKuan = (LinearLayout) finder.castView(view, R.id.llFeiQiFuKuan, "field 'llFeiQiFuKuan'");
    view = finder.findRequiredView(source, R.id.llFeiQiXieYi, "field 'llFeiQiXieYi'");
    target.llFeiQiXieYi = (LinearLayout) finder.castView(view, R.id.llFeiQiXieYi, "field 'llFeiQiXieYi'");
    view = finder.findRequiredView(source, R.id.llOrderInfo, "field 'llOrderInfo'");
    target.llOrderInfo = (LinearLayout) finder.castView(view, R.id.llOrderInfo, "field 'llOrderInfo'");
    view = finder.findRequiredView(source, R.id.llLogistInfo, "field 'llLogistInfo'");
    target.llLogistInfo = (LinearLayout) finder.castView(view, R.id.llLogistInfo, "field 'llLogistInfo'");
    view = finder.findRequiredView(source, R.id.llReimDetail, "field 'llReimDetail'");
    target.llReimDetail = (LinearLayout) finder.castView(view, R.id.llReimDetail, "field 'llReimDetail'");
    view = finder.findRequiredView(source, R.id.llFaPiao, "field 'llFaPiao'");
    target.llFaPiao = (LinearLayout) finder.castView(view, R.id.llFaPiao, "field 'llFaPiao'");
    view = finder.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    target.llBottom = (LinearLayout) finder.castView(view, R.id.llBottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.llRentFee, "field 'llRentFee'");
    target.llRentFee = (LinearLayout) finder.castView(view, R.id.llRentFee, "field 'llRentFee'");
    // The TextView bindings accept subclasses, so swapping a TextView for a Button in the layout
    // still binds, while an ImageView at the same id makes castView throw.
    view = finder.findRequiredView(source, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    target.tvOrderStatus = (TextView) finder.castView(view, R.id.tvOrderStatus, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvMobile, "field 'tvMobile'");
    target.tvMobile = (TextView) finder.castView(view, R.id.tvMobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = (TextView) finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tvImproved, "field 'tvImproved'");
    target.tvImproved = (TextView) finder.castView(view, R.id.tvImproved, "field 'tvImproved'");
    // ivLogo is the first ImageView binding; the same class check applies to iv_left further down.
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = (ImageView) finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvOrderName, "field 'tvOrderName'");
    target.tvOrderName = (TextView) finder.castView(view, R.id.tvOrderName, "field 'tvOrderName'");
    view = finder.findRequiredView(source, R.id.tvOrderTitle, "field 'tvOrderTitle'");
    target.tvOrderTitle = (TextView) finder.castView(view, R.id.tvOrderTitle, "field 'tvOrderTitle'");
    view = finder.findRequiredView(source, R.id.tvOrderPrice, "field 'tvOrderPrice'");
    target.tvOrderPrice = (TextView) finder.castView(view, R.id.tvOrderPrice, "field 'tvOrderPrice'");
    view = finder.findRequiredView(source, R.id.tvTerm, "field 'tvTerm'");
    target.tvTerm = (TextView) finder.castView(view, R.id.tvTerm, "field 'tvTerm'");
    view = finder.findRequiredView(source, R.id.tvOrderNo, "field 'tvOrderNo'");
    target.tvOrderNo = (TextView) finder.castView(view, R.id.tvOrderNo, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'");
    target.tvCreateTime = (TextView) finder.castView(view, R.id.tvCreateTime, "field 'tvCreateTime'");
    view = finder.findRequiredView(source, R.id.tvLogistInfo, "field 'tvLogistInfo'");
    target.tvLogistInfo = (TextView) finder.castView(view, R.id.tvLogistInfo, "field 'tvLogistInfo'");
    // Only a VelmefenListView, or a subclass of it, can sit at this id; a different list class
    // fails the cast.
    view = finder.findRequiredView(source, R.id.lvInstallmentAgreement, "field 'lvInstallmentAgreement'");
    target.lvInstallmentAgreement = (VelmefenListView) finder.castView(view, R.id.lvInstallmentAgreement, "field 'lvInstallmentAgreement'");
    // This plain ScrollView and the PullToRefreshScrollView bound later as prsv use two different
    // ids, so both must exist in the same layout.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (ScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tvTicketTitle, "field 'tvTicketTitle'");
    target.tvTicketTitle = (TextView) finder.castView(view, R.id.tvTicketTitle, "field 'tvTicketTitle'");
    view = finder.findRequiredView(source, R.id.tvMonthlyRepayment, "field 'tvMonthlyRepayment'");
    target.tvMonthlyRepayment = (TextView) finder.castView(view, R.id.tvMonthlyRepayment, "field 'tvMonthlyRepayment'");
    view = finder.findRequiredView(source, R.id.llRepaymentPlan, "field 'llRepaymentPlan'");
    target.llRepaymentPlan = (LinearLayout) finder.castView(view, R.id.llRepaymentPlan, "field 'llRepaymentPlan'");
    view = finder.findRequiredView(source, R.id.tvRepaymentPlan, "field 'tvRepaymentPlan'");
    target.tvRepaymentPlan = (TextView) finder.castView(view, R.id.tvRepaymentPlan, "field 'tvRepaymentPlan'");
    view = finder.findRequiredView(source, R.id.tvUnbox, "field 'tvUnbox'");
    target.tvUnbox = (TextView) finder.castView(view, R.id.tvUnbox, "field 'tvUnbox'");
    view = finder.findRequiredView(source, R.id.tvRepayment, "field 'tvRepayment'");
    target.tvRepayment = (TextView) finder.castView(view, R.id.tvRepayment, "field 'tvRepayment'");
    view = finder.findRequiredView(source, R.id.tvApplyAfterSale, "field 'tvApplyAfterSale'");
    target.tvApplyAfterSale = (TextView) finder.castView(view, R.id.tvApplyAfterSale, "field 'tvApplyAfterSale'");
    // Required like the rest, so this view has to be in the layout even when it is hidden at
    // runtime; hiding it with visibility is fine, but removing it breaks binding.
    view = finder.findRequiredView(source, R.id.llBottomPay, "field 'llBottomPay'");
    target.llBottomPay = (LinearLayout) finder.castView(view, R.id.llBottomPay, "field 'llBottomPay'");
    view = finder.findRequiredView(source, R.id.tvPayLeftTime, "field 'tvPayLeftTime'");
    target.tvPayLeftTime = (TextView) finder.castView(view, R.id.tvPayLeftTime, "field 'tvPayLeftTime'");
    view = finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
    target.tvNext = (TextView) finder.castView(view, R.id.tvNext, "field 'tvNext'");
    view = finder.findRequiredView(source, R.id.tvExpressFee, "field 'tvExpressFee'");
    target.tvExpressFee = (TextView) finder.castView(view, R.id.tvExpressFee, "field 'tvExpressFee'");
    // The field and the id are both spelled tvFristRepayment; renaming one requires changing the
    // other and this description string to match.
    view = finder.findRequiredView(source, R.id.tvFristRepayment, "field 'tvFristRepayment'");
    target.tvFristRepayment = (TextView) finder.castView(view, R.id.tvFristRepayment, "field 'tvFristRepayment'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // No castView call here: the view is stored as found, which only compiles because the line
    // field's type accepts a plain View.
    target.line = view;
    view = finder.findRequiredView(source, R.id.tvDownPayment, "field 'tvDownPayment'");
    target.tvDownPayment = (TextView) finder.castView(view, R.id.tvDownPayment, "field 'tvDownPayment'");
    // Unlike scrollView above, this must be the pull-to-refresh library's PullToRefreshScrollView
    // or a subclass.
    view = finder.findRequiredView(source, R.id.prsv, "field 'prsv'");
    target.prsv = (PullToRefreshScrollView) finder.castView(view, R.id.prsv, "field 'prsv'");
    // iv_left and rl_title, together with ll_back and tv_title, are the only snake_case ids in
    // this binder; the rest match their field names exactly.
    view = finder.findRequiredView(source, R.id.iv_left, "field 'ivLeft'");
    target.ivLeft = (ImageView) finder.castView(view, R.id.iv_left, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tvMonthlyRepaymentTitle, "field 'tvMonthlyRepaymentTitle'");
    target.tvMonthlyRepaymentTitle = (TextView) finder.castView(view, R.id.tvMonthlyRepaymentTitle, "field 'tvMonthlyRepaymentTitle'");
    view = finder.findRequiredView(source, R.id.tvStatusCommentText, "field 'tvStatusCommentText'");
    target.tvStatusCommentText = (TextView) finder.castView(view, R.id.tvStatusCommentText, "field 'tvStatusCommentText'");
    view = finder.findRequiredView(source, R.id.llStatusCommentText, "field 'llStatusCommentText'");
    target.llStatusCommentText = (LinearLayout) finder.castView(view, R.id.llStatusCommentText, "field 'llStatusCommentText'");
    view = finder.findRequiredView(source, R.id.llRecommended, "field 'llRecommended'");
    target.llRecommended = (LinearLayout) finder.castView(view, R.id.llRecommended, "field 'llRecommended'");
    view = finder.findRequiredView(source, R.id.llInstallmentAgreementTitle, "field 'llInstallmentAgreementTitle'");
    target.llInstallmentAgreementTitle = (LinearLayout) finder.castView(view, R.id.llInstallmentAgreementTitle, "field 'llInstallmentAgreementTitle'");
    // This is the last lookup, so it is the only binding that no earlier failure in bind can skip.
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = (VelmefenGridView) finder.castView(view, R.id.gridView, "field 'gridView'");
  }

  @Override
  public void unbind(T target) {
    target.llBack = null;
    target.tvTitle = null;
    target.llTop = null;
    target.cvLocation = null;
    target.llBaseInfo = null;
    target.llFeiQiFuKuan = null;
    target.llFeiQiXieYi = null;
    target.llOrderInfo = null;
    target.llLogistInfo = null;
    target.llReimDetail = null;
    target.llFaPiao = null;
    target.llBottom = null;
    target.llRentFee = null;
    target.tvOrderStatus = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvImproved = null;
    target.ivLogo = null;
    target.tvOrderName = null;
    target.tvOrderTitle = null;
    target.tvOrderPrice = null;
    target.tvTerm = null;
    target.tvOrderNo = null;
    target.tvCreateTime = null;
    target.tvLogistInfo = null;
    target.lvInstallmentAgreement = null;
    target.scrollView = null;
    target.tvTicketTitle = null;
    target.tvMonthlyRepayment = null;
    target.llRepaymentPlan = null;
    target.tvRepaymentPlan = null;
    target.tvUnbox = null;
    target.tvRepayment = null;
    target.tvApplyAfterSale = null;
    target.llBottomPay = null;
    target.tvPayLeftTime = null;
    target.tvNext = null;
    target.tvExpressFee = null;
    target.tvFristRepayment = null;
    // line is nulled like the cast fields, even though bind stored it without a cast.
    target.line = null;
    target.tvDownPayment = null;
    target.prsv = null;
    target.ivLeft = null;
    target.rlTitle = null;
    target.tvMonthlyRepaymentTitle = null;
    target.tvStatusCommentText = null;
    target.llStatusCommentText = null;
    target.llRecommended = null;
    target.llInstallmentAgreementTitle = null;
    // The last field cleared, matching the last one bound, which keeps the two methods easy to
    // compare line by line.
    target.gridView = null;
  }
}
