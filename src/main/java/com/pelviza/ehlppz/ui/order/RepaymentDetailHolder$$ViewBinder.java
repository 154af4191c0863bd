/*
 * Connects each annotated view field of a RepaymentDetailHolder to the view with the matching
 * resource id inside a source view, and clears those fields again. bind looks up every id in
 * source through the ButterKnife Finder, casts the view to the field's declared type and assigns
 * it. unbind sets the same seventeen fields back to null. The two methods must list the same
 * fields so that unbinding drops every view reference that bind created.
 */
package com.pelviza.ehlppz.ui.order;

import butterknife.ButterKnife;

import com.pelviza.ehlppz.R;

public class RepaymentDetailHolder$$ViewBinder<T extends RepaymentDetailHolder> implements ButterKnife.ViewBinder<T> {

    /**
     * Every lookup here is required: if an id is absent from source, findRequiredView fails with
     * the quoted field description. The inflated layout must therefore contain all seventeen ids
     * before bind runs.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // castView converts the found View to the type of the target field, here a TextView. The
        // same id and description are passed again so that a type mismatch reports which field was
        // wrong.
        target.tvTotalPrice = finder.castView(finder.findRequiredView(source, R.id.tv_total_price, "field 'tvTotalPrice'"), R.id.tv_total_price, "field 'tvTotalPrice'");
        target.tvGoldPrice = finder.castView(finder.findRequiredView(source, R.id.tv_gold_price, "field 'tvGoldPrice'"), R.id.tv_gold_price, "field 'tvGoldPrice'");
        target.tvProcessCost = finder.castView(finder.findRequiredView(source, R.id.tv_process_cost, "field 'tvProcessCost'"), R.id.tv_process_cost, "field 'tvProcessCost'");
        target.tvServiceCharge = finder.castView(finder.findRequiredView(source, R.id.tv_service_charge, "field 'tvServiceCharge'"), R.id.tv_service_charge, "field 'tvServiceCharge'");
        target.tvTotalTerm = finder.castView(finder.findRequiredView(source, R.id.tv_total_term, "field 'tvTotalTerm'"), R.id.tv_total_term, "field 'tvTotalTerm'");
        target.tvMonthPayment = finder.castView(finder.findRequiredView(source, R.id.tv_month_payment, "field 'tvMonthPayment'"), R.id.tv_month_payment, "field 'tvMonthPayment'");
        // rlHead receives a RelativeLayout, while llRight and llHeadView receive LinearLayouts,
        // matching the field declarations in the holder.
        target.rlHead = finder.castView(finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
        target.tvDownPayment = finder.castView(finder.findRequiredView(source, R.id.tv_down_payment, "field 'tvDownPayment'"), R.id.tv_down_payment, "field 'tvDownPayment'");
        target.llRight = finder.castView(finder.findRequiredView(source, R.id.ll_right, "field 'llRight'"), R.id.ll_right, "field 'llRight'");
        target.tvDownPaymentTitle = finder.castView(finder.findRequiredView(source, R.id.tv_down_payment_title, "field 'tvDownPaymentTitle'"), R.id.tv_down_payment_title, "field 'tvDownPaymentTitle'");
        target.tvGoldPriceTitle = finder.castView(finder.findRequiredView(source, R.id.tv_gold_price_title, "field 'tvGoldPriceTitle'"), R.id.tv_gold_price_title, "field 'tvGoldPriceTitle'");
        target.tvProcessCostTitle = finder.castView(finder.findRequiredView(source, R.id.tv_process_cost_title, "field 'tvProcessCostTitle'"), R.id.tv_process_cost_title, "field 'tvProcessCostTitle'");
        target.tvServiceChargeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_service_charge_title, "field 'tvServiceChargeTitle'"), R.id.tv_service_charge_title, "field 'tvServiceChargeTitle'");
        target.tvTotalTermTitle = finder.castView(finder.findRequiredView(source, R.id.tv_total_term_title, "field 'tvTotalTermTitle'"), R.id.tv_total_term_title, "field 'tvTotalTermTitle'");
        target.tvMonthPaymentTitle = finder.castView(finder.findRequiredView(source, R.id.tv_month_payment_title, "field 'tvMonthPaymentTitle'"), R.id.tv_month_payment_title, "field 'tvMonthPaymentTitle'");
        // Unlike the others, this id is written in camel case, so the layout must declare exactly
        // tvDelayTotalPayment for the lookup to succeed.
        target.tvDelayTotalPayment = finder.castView(finder.findRequiredView(source, R.id.tvDelayTotalPayment, "field 'tvDelayTotalPayment'"), R.id.tvDelayTotalPayment, "field 'tvDelayTotalPayment'");
        target.llHeadView = finder.castView(finder.findRequiredView(source, R.id.ll_head_view, "field 'llHeadView'"), R.id.ll_head_view, "field 'llHeadView'");
    }

    /**
     * Nulling the fields lets the inflated views be released while the holder object itself lives
     * on. Until bind runs again, calling setData or setHeadViewVisible on the holder would reach
     * null fields.
     */
    @Override
    public void unbind(T target) {
        target.tvTotalPrice = null;
        target.tvGoldPrice = null;
        target.tvProcessCost = null;
        target.tvServiceCharge = null;
        target.tvTotalTerm = null;
        target.tvMonthPayment = null;
        target.rlHead = null;
        target.tvDownPayment = null;
        target.llRight = null;
        target.tvDownPaymentTitle = null;
        target.tvGoldPriceTitle = null;
        target.tvProcessCostTitle = null;
        target.tvServiceChargeTitle = null;
        target.tvTotalTermTitle = null;
        target.tvMonthPaymentTitle = null;
        target.tvDelayTotalPayment = null;
        target.llHeadView = null;
    }
}
