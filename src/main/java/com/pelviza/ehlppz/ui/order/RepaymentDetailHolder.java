/*
 * Shows the summary header of a repayment detail screen. The holder inflates its own layout, and
 * setData fills price, term and payment text from one response item. It also adds up overdue fines
 * across the repayment plan to show a fine total and an overall total. Views are reached through
 * the Bind-annotated fields, so they must be bound before setData or setHeadViewVisible is called.
 */
package com.pelviza.ehlppz.ui.order;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseViewHolder;
import com.pelviza.ehlppz.response.RepaymentDetailResponse;
import com.velmefen.library.utils.ArithUtil;

import java.math.BigDecimal;

public class RepaymentDetailHolder extends BaseViewHolder {

    /**
     * Each field is filled from the inflated layout by the matching ViewBinder and cleared again
     * on unbind, so the ids here must match the ones used there.
     */
    @Bind(R.id.tv_total_price)
        TextView tvTotalPrice;

    @Bind(R.id.tv_gold_price)
        TextView tvGoldPrice;

    @Bind(R.id.tv_process_cost)
        TextView tvProcessCost;

    @Bind(R.id.tv_service_charge)
        TextView tvServiceCharge;

    @Bind(R.id.tv_total_term)
        TextView tvTotalTerm;

    @Bind(R.id.tv_month_payment)
        TextView tvMonthPayment;

    @Bind(R.id.rl_head)
        RelativeLayout rlHead;

    @Bind(R.id.tv_down_payment)
        TextView tvDownPayment;

    @Bind(R.id.ll_right)
        LinearLayout llRight;

    @Bind(R.id.tv_down_payment_title)
        TextView tvDownPaymentTitle;

    @Bind(R.id.tv_gold_price_title)
        TextView tvGoldPriceTitle;

    @Bind(R.id.tv_process_cost_title)
        TextView tvProcessCostTitle;

    @Bind(R.id.tv_service_charge_title)
        TextView tvServiceChargeTitle;

    @Bind(R.id.tv_total_term_title)
        TextView tvTotalTermTitle;

    @Bind(R.id.tv_month_payment_title)
        TextView tvMonthPaymentTitle;

    @Bind(R.id.tvDelayTotalPayment)
    TextView tvDelayTotalPayment;

    @Bind(R.id.ll_head_view)
    LinearLayout llHeadView;

    public RepaymentDetailHolder(Activity context) {
        super(context);
    }

    /**
     * Inflating with a null parent means the root's own layout parameters from XML are not applied
     * until the view is added to a container.
     */
    @Override
    public View setContentView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        return inflater.inflate(R.layout.view_repayment_title, null);
    }

    @TargetApi(Build.VERSION_CODES.N)
    public void setData(RepaymentDetailResponse.DataBean dataBean) {
        // An oldMark of 1 hides the whole rlHead section and leaves every text untouched, so
        // values from an earlier call stay in the hidden views.
        if (dataBean.getOldMark() == 1) {
            rlHead.setVisibility(View.GONE);
        } else {
            rlHead.setVisibility(View.VISIBLE);
            // This branch requires getPaymentInfo() and getRepaymentPlanList() to be non-null.
            // Each amount is shown as returned, with a currency sign in front.
            tvMonthPaymentTitle.setText("期租");
            tvGoldPrice.setText("¥" + dataBean.getPaymentInfo().getGoldPrice());
            tvDownPayment.setText("¥" + dataBean.getPaymentInfo().getFirstPayment());
            tvProcessCost.setText("¥" + dataBean.getPaymentInfo().getProcessPrice());
            tvServiceCharge.setText("¥" + dataBean.getPaymentInfo().getFinancingFee());
            tvTotalTerm.setText(dataBean.getPaymentInfo().getTerm() + "期");
            tvMonthPayment.setText("¥" + dataBean.getPaymentInfo().getMonthPayment());
            // Sum of overdue fines over all repayment plan entries
            BigDecimal delayBigDecimal = new BigDecimal(0);
            // The fines are added as BigDecimal so decimals add exactly. For example, fines 1.5
            // and 2 give 3.5, and an empty plan list leaves the sum at 0.
            for (int i = 0; i < dataBean.getRepaymentPlanList().size(); i++) {
                BigDecimal bigDecimal = new BigDecimal(dataBean.getRepaymentPlanList().get(i).getOverdueFine());
                delayBigDecimal = delayBigDecimal.add(bigDecimal);
            }
            String delayPrice = delayBigDecimal.toString();
            tvDelayTotalPayment.setText("¥" + delayPrice);
            // The fine sum is passed as text to ArithUtil.add together with the financing total,
            // and the result is shown with the currency sign in front.
            tvTotalPrice.setText("¥" + ArithUtil.add(dataBean.getPaymentInfo().getFinancingTotal(),delayPrice));
        }
    }

    /**
     * Only ever makes llHeadView visible; nothing in this class hides it again.
     */
    public void setHeadViewVisible() {
        llHeadView.setVisibility(View.VISIBLE);
    }

}
