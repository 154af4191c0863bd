/*
 * Builds the repayment pay panel and starts payment from it. It labels and locks the two amount
 * rows, works out the payable amount from the unpaid amount and any coupon, and hands the method
 * list to PayListViewData, which loads the options from the server. A list tap records the chosen
 * position and pay type in both PayActivity and PayListViewData. The confirm button reads that
 * choice back from PayActivity, throttles repeat taps and creates the order with the chosen config
 * entry. payStrategy must run first, because it sets every field the listeners read.
 */
package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.velmefen.library.utils.ArithUtil;

import java.util.ArrayList;
import java.util.List;

public class PayFromByRepaymentDetail implements IPayStrategy {
    private Activity activity;
    private PayBean payBean;
    private PayActivity payActivity;
    private String orderNo;
    private TextView tvPayOk;
    /**
     * Starts at zero, so the first accepted tap always clears the 2500 ms throttle.
     */
    private long lastClickTime = 0;
    private long nowClickTime;
    /**
     * Filled from PayListViewData only inside the item click handler; the confirm handler indexes
     * it with PayActivity's click index.
     */
    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();

    @Override
    public void payStrategy(View view, PayBean payBean, Activity activity) {
        this.activity = activity;
        this.payBean = payBean;
        // The activity must be a PayActivity, or this cast throws ClassCastException.
        payActivity = (PayActivity) activity;
        int rentType = payBean.getRentType();
        orderNo = payBean.getOrderNo();
        LinearLayout llOne = view.findViewById(R.id.llOne);
        LinearLayout llTwo = view.findViewById(R.id.llTwo);
        TextView tvTextOne = view.findViewById(R.id.tvTextOne);
        TextView tvTextTwo = view.findViewById(R.id.tvTextTwo);
        ListView lvPayWay = view.findViewById(R.id.lvPayWay);
        ImageView ivOne = view.findViewById(R.id.ivOne);
        ImageView ivTwo = view.findViewById(R.id.ivTwo);
        TextView tvMoneyTwo = view.findViewById(R.id.tvMoneyTwo);
        TextView tvMoneyOne = view.findViewById(R.id.tvMoneyOne);
        TextView tvPayPrice = view.findViewById(R.id.tvPayPrice);
        tvPayOk = view.findViewById(R.id.tvPayOk);
        tvTextTwo.setText("使用优惠券");
        tvTextOne.setText("还款金额");
        // Both rows are disabled and their arrows hidden, so the amounts are display only.
        llTwo.setEnabled(false);
        llOne.setEnabled(false);
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);
        String couponPrice = payBean.getDiscountAmount();//优惠券的金额
        String payMoney = payBean.getUnRepayAmount();//待还金额
        // The coupon is applied only when a discount is present and rentType is not 3. For
        // example, unpaid 100.00 with coupon 20.00 shows ¥100.00, -¥20.00 and a payable of 80.
        if (TextUtils.isEmpty(couponPrice)) {
//            未使用优惠券
            llTwo.setVisibility(View.GONE);
            tvMoneyOne.setText("¥" + ArithUtil.round(payMoney));
            payMoney = payBean.getUnRepayAmount();
        } else {
//            已经使用优惠券
            if (rentType != 3) {
//                非常规租期
                llTwo.setVisibility(View.VISIBLE);
                tvMoneyTwo.setText("-¥" + ArithUtil.round(couponPrice));
                payMoney = String.valueOf(ArithUtil.sub(payBean.getUnRepayAmount(), couponPrice));
                tvMoneyOne.setText("¥" + ArithUtil.round(payBean.getUnRepayAmount()));
            } else {
//                常规租期
                llTwo.setVisibility(View.GONE);
                tvMoneyOne.setText("¥" + ArithUtil.round(payBean.getUnRepayAmount()));
                payMoney = payBean.getUnRepayAmount();
            }
        }
        tvPayPrice.setText(ArithUtil.round(payMoney));
        PayListViewData payData = new PayListViewData();
        payData.settingPayConfig(lvPayWay, activity, payBean);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VelmefenCommonAdapter payWayAdapter = payData.getPayWayAdapter();
                // The list is fetched at tap time because the server response fills it
                // asynchronously after settingPayConfig.
                configConnList = payData.getConfigConnList();
                int payType = configConnList.get(position).getPayType();
                // The position is stored in two places: PayActivity serves the confirm button, and
                // payData draws the check icon on the redraw below.
                payActivity.setClickIndex(position);
                payActivity.setSelect(payType);
                payData.setClickIndex(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        setListener();
    }
    private void setListener() {
        tvPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no method has been chosen yet.
                if (payActivity.getSelect() == -1) {
                    SnackBarHelper.showSnackBar(activity, "请选择支付方式");
                    return;
                }
                nowClickTime = System.currentTimeMillis();
                //防止重复点击
                if (nowClickTime - lastClickTime < 2500L) {
                    SnackBarHelper.showSnackBar(activity, "请勿重复点击");
                    return;
                }
                lastClickTime = nowClickTime;
                PayConfigResponse.DataBean bean = configConnList.get(payActivity.getClickIndex());
                new OrderCreateLogic().createOrder(payBean, orderNo, activity,bean);
            }
        });
    }
}
