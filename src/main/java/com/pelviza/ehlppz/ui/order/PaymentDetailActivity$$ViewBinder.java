/*
 * Binds each annotated view field of PaymentDetailActivity to its view by ID, and clears those
 * fields again. bind looks up each view with findRequiredView, which fails when the view is absent
 * and uses the description string to name the field in its error. It then casts the view with
 * castView to the field's declared type, except for the two plain View fields, which take the
 * found view directly. unbind sets the same fields back to null. bind must run after the content
 * view exists, because every lookup reads from source.
 */
package com.pelviza.ehlppz.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.view.VelmefenListView;

/**
 * Generic over T so that a subclass of the activity can reuse this binder. It assigns the target's
 * fields directly, which works only because the activity declares them without an access modifier
 * in this same package.
 */
public class PaymentDetailActivity$$ViewBinder<T extends com.pelviza.ehlppz.ui.order.PaymentDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each pair of lines finds a view by its resource ID
        // and then stores it in the matching target field.
        View view;
        // The third argument only names the field, so that a failed lookup reports which field it
        // was for. It does not affect which view is found.
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = finder.castView(view, R.id.ll_back, "field 'llBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tvPayMentPrice, "field 'tvPayMentPrice'");
        target.tvPayMentPrice = finder.castView(view, R.id.tvPayMentPrice, "field 'tvPayMentPrice'");
        view = finder.findRequiredView(source, R.id.tvFristRepaymentPrice, "field 'tvFristRepaymentPrice'");
        target.tvFristRepaymentPrice = finder.castView(view, R.id.tvFristRepaymentPrice, "field 'tvFristRepaymentPrice'");
        view = finder.findRequiredView(source, R.id.tvPrincipal, "field 'tvPrincipal'");
        target.tvPrincipal = finder.castView(view, R.id.tvPrincipal, "field 'tvPrincipal'");
        view = finder.findRequiredView(source, R.id.tvFee, "field 'tvFee'");
        target.tvFee = finder.castView(view, R.id.tvFee, "field 'tvFee'");
        view = finder.findRequiredView(source, R.id.tvTerm, "field 'tvTerm'");
        target.tvTerm = finder.castView(view, R.id.tvTerm, "field 'tvTerm'");
        view = finder.findRequiredView(source, R.id.tvMonthPayments, "field 'tvMonthPayments'");
        target.tvMonthPayments = finder.castView(view, R.id.tvMonthPayments, "field 'tvMonthPayments'");
        view = finder.findRequiredView(source, R.id.tvTermOk, "field 'tvTermOk'");
        target.tvTermOk = finder.castView(view, R.id.tvTermOk, "field 'tvTermOk'");
        view = finder.findRequiredView(source, R.id.tvTermPayment, "field 'tvTermPayment'");
        target.tvTermPayment = finder.castView(view, R.id.tvTermPayment, "field 'tvTermPayment'");
        // viewTermPayment and viewAllPayment are declared as View, so the found view is assigned
        // without castView.
        view = finder.findRequiredView(source, R.id.viewTermPayment, "field 'viewTermPayment'");
        target.viewTermPayment = view;
        view = finder.findRequiredView(source, R.id.tvAllPayment, "field 'tvAllPayment'");
        target.tvAllPayment = finder.castView(view, R.id.tvAllPayment, "field 'tvAllPayment'");
        view = finder.findRequiredView(source, R.id.viewAllPayment, "field 'viewAllPayment'");
        target.viewAllPayment = view;
        view = finder.findRequiredView(source, R.id.llTabTerm, "field 'llTabTerm'");
        target.llTabTerm = finder.castView(view, R.id.llTabTerm, "field 'llTabTerm'");
        view = finder.findRequiredView(source, R.id.llDesc, "field 'llDesc'");
        target.llDesc = finder.castView(view, R.id.llDesc, "field 'llDesc'");
        view = finder.findRequiredView(source, R.id.llTabAll, "field 'llTabAll'");
        target.llTabAll = finder.castView(view, R.id.llTabAll, "field 'llTabAll'");
        view = finder.findRequiredView(source, R.id.tvAvailableCredit, "field 'tvAvailableCredit'");
        target.tvAvailableCredit = finder.castView(view, R.id.tvAvailableCredit, "field 'tvAvailableCredit'");
        view = finder.findRequiredView(source, R.id.tvFreeInstallment, "field 'tvFreeInstallment'");
        target.tvFreeInstallment = finder.castView(view, R.id.tvFreeInstallment, "field 'tvFreeInstallment'");
        view = finder.findRequiredView(source, R.id.llCredit, "field 'llCredit'");
        target.llCredit = finder.castView(view, R.id.llCredit, "field 'llCredit'");
        // lvPayDiectWay is cast to VelmefenListView, the type the activity declares. A layout that
        // used another class for this ID would fail at this cast rather than later.
        view = finder.findRequiredView(source, R.id.lvPayDiectWay, "field 'lvPayDiectWay'");
        target.lvPayDiectWay = finder.castView(view, R.id.lvPayDiectWay, "field 'lvPayDiectWay'");
        view = finder.findRequiredView(source, R.id.llTermPayment, "field 'llTermPayment'");
        target.llTermPayment = finder.castView(view, R.id.llTermPayment, "field 'llTermPayment'");
        view = finder.findRequiredView(source, R.id.llAllPayment, "field 'llAllPayment'");
        target.llAllPayment = finder.castView(view, R.id.llAllPayment, "field 'llAllPayment'");
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
        target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
        view = finder.findRequiredView(source, R.id.tvInvoiceTitleByInstalment, "field 'tvInvoiceTitleByInstalment'");
        target.tvInvoiceTitleByInstalment = finder.castView(view, R.id.tvInvoiceTitleByInstalment, "field 'tvInvoiceTitleByInstalment'");
        view = finder.findRequiredView(source, R.id.tvInvoiceTitleByFullAmount, "field 'tvInvoiceTitleByFullAmount'");
        target.tvInvoiceTitleByFullAmount = finder.castView(view, R.id.tvInvoiceTitleByFullAmount, "field 'tvInvoiceTitleByFullAmount'");
        view = finder.findRequiredView(source, R.id.llInvoiceByInstalment, "field 'llInvoiceByInstalment'");
        target.llInvoiceByInstalment = finder.castView(view, R.id.llInvoiceByInstalment, "field 'llInvoiceByInstalment'");
        view = finder.findRequiredView(source, R.id.llInvoiceByFullAmount, "field 'llInvoiceByFullAmount'");
        target.llInvoiceByFullAmount = finder.castView(view, R.id.llInvoiceByFullAmount, "field 'llInvoiceByFullAmount'");
        view = finder.findRequiredView(source, R.id.tvMonthPaymentTitle, "field 'tvMonthPaymentTitle'");
        target.tvMonthPaymentTitle = finder.castView(view, R.id.tvMonthPaymentTitle, "field 'tvMonthPaymentTitle'");
        // scrollView is bound like the rest. The activity makes it visible only once the auth
        // request returns a non-empty reply.
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    }

    /**
     * Nulls every field that bind assigned, in the same order, so the activity stops holding
     * references to the views. Any field read after this is null, so nothing may touch the views
     * once unbind has run.
     */
    @Override
    public void unbind(T target) {
        target.llBack = null;
        target.tvTitle = null;
        target.tvPayMentPrice = null;
        target.tvFristRepaymentPrice = null;
        target.tvPrincipal = null;
        target.tvFee = null;
        target.tvTerm = null;
        target.tvMonthPayments = null;
        target.tvTermOk = null;
        target.tvTermPayment = null;
        target.viewTermPayment = null;
        target.tvAllPayment = null;
        target.viewAllPayment = null;
        target.llTabTerm = null;
        target.llDesc = null;
        target.llTabAll = null;
        target.tvAvailableCredit = null;
        target.tvFreeInstallment = null;
        target.llCredit = null;
        target.lvPayDiectWay = null;
        target.llTermPayment = null;
        target.llAllPayment = null;
        target.ivArrow = null;
        target.tvInvoiceTitleByInstalment = null;
        target.tvInvoiceTitleByFullAmount = null;
        target.llInvoiceByInstalment = null;
        target.llInvoiceByFullAmount = null;
        target.tvMonthPaymentTitle = null;
        target.scrollView = null;
    }
}
