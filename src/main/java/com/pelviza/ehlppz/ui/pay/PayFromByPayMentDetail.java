/*
 * Shows the payment screen from payment details, taking all amounts from the PayBean with no
 * network requests. payStrategy fills the payment list at once, then sets the fee rows and the
 * displayed amount according to paymentType. Item clicks store the chosen index and pay type on
 * PayActivity and payData. The pay button reads the index back, blocks repeat taps within 2500 ms,
 * and passes the selected config to OrderCreateLogic.doOrderCreate. The two fee rows open
 * explanation dialogs.
 */
package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.utils.ArithUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class PayFromByPayMentDetail implements IPayStrategy {
    private PayActivity payActivity;
    /**
     * Empty until the first item click, which copies payData's list here for the pay button to
     * index.
     */
    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();
    private LinearLayout llOne, llTwo;
    private Activity activity;
    /**
     * Taken straight from PayBean in payStrategy and shown only when the express-fee row is
     * tapped.
     */
    private String expressRule;
    private TextView tvPayOk;
    private PayBean payBean;
    private long nowClickTime;
    /**
     * Starts at 0 so the first pay click always passes the repeat check.
     */
    private long lastClickTime = 0;

    @Override
    public void payStrategy(View view, PayBean payBeans, Activity activity) {
        payBean = payBeans;
        this.activity = activity;
        payActivity = (PayActivity) activity;
        ImageView ivOne = view.findViewById(R.id.ivOne);
        ListView lvPayWay = view.findViewById(R.id.lvPayWay);
        ImageView ivTwo = view.findViewById(R.id.ivTwo);

        llOne = view.findViewById(R.id.llOne);
        llTwo = view.findViewById(R.id.llTwo);
        TextView tvTextOne = view.findViewById(R.id.tvTextOne);
        TextView tvTextTwo = view.findViewById(R.id.tvTextTwo);
        TextView tvMoneyTwo = view.findViewById(R.id.tvMoneyTwo);
        TextView tvMoneyOne = view.findViewById(R.id.tvMoneyOne);
        TextView tvPayPrice = view.findViewById(R.id.tvPayPrice);
        tvPayOk = view.findViewById(R.id.tvPayOk);

        // Both row icons are shown and both rows enabled, so their taps reach the dialog
        // listeners.
        ivOne.setVisibility(View.VISIBLE);
        ivTwo.setVisibility(View.VISIBLE);
        llTwo.setEnabled(true);
        llOne.setEnabled(true);
        tvTextOne.setText("快递费");
        tvTextTwo.setText("首付");

        String paymentType = payBeans.getPaymentType();
        String expressFee = payBeans.getExpressFee();
        String firstPayment = payBeans.getFirstPayment(); //收取的首付
        String typeClass = payBeans.getTypeClass();
        String totalMoney = payBeans.getTotalMoney();  //支付总金额
        expressRule = payBeans.getExpressRule();
        tvMoneyTwo.setText("¥" + ArithUtil.round(firstPayment));
        tvMoneyOne.setText("¥" + ArithUtil.round(expressFee));

        // 设置payAdapter，获取点击选中的支付方式
        PayListViewData payData = new PayListViewData();
        // The list is filled synchronously here, so options can be picked as soon as the screen is
        // shown.
        payData.settingPayConfig(lvPayWay, activity, payBeans);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter and list are fetched from payData on each click, then the position
                // is stored in both PayActivity and payData before the redraw.
                VelmefenCommonAdapter payWayAdapter = payData.getPayWayAdapter();
                configConnList = payData.getConfigConnList();
                int payType = configConnList.get(position).getPayType();
                payActivity.setClickIndex(position);
                payActivity.setSelect(payType);
                payData.setClickIndex(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });

        // Type "1" shows the rounded totalMoney as is, with no fee rows; other types show first
        // payment plus any express fee instead.
        if (paymentType.equals("1")) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            tvPayPrice.setText(ArithUtil.round(totalMoney));
        } else {
            // Double.valueOf parses the fee string; zero or less hides only the express-fee row.
            if (Double.valueOf(expressFee)  > 0) {
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
            } else {
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
            }
            double     doubleMoney;
            // typeClass equal to the gold-coin string adds no express fee. For example, firstPayment
            // "50" and expressFee "10" give 60 before rounding, or 50 for gold coins.
            if (activity.getString(R.string.gold_coin).equals(typeClass)) {
                doubleMoney = ArithUtil.add(firstPayment, "0"); //金币下单，不收取快递费
            } else {
                doubleMoney = ArithUtil.add(firstPayment, expressFee);
            }
            // The sum is turned into a string and rounded for display.
            String payMoney = ArithUtil.round(String.valueOf(doubleMoney));
            tvPayPrice.setText(payMoney);
        }
        setListener();
    }

    /**
     * Binds the pay button and the two fee rows; called once, at the end of payStrategy.
     */
    private void setListener() {
        tvPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (payActivity.getSelect() == -1) {
                    SnackBarHelper.showSnackBar(activity, "请选择支付方式");
                    return;
                }

                nowClickTime = System.currentTimeMillis();
                // Only accepted clicks move lastClickTime: after an accepted click at 1000 ms, a
                // click at 2000 ms is refused, and one at 3600 ms passes.
                if ((nowClickTime - lastClickTime) < 2500) {
                    SnackBarHelper.showSnackBar(activity, "请勿重复点击");
                    return;
                }
                lastClickTime = nowClickTime;

                // The index stored by the last item click picks the config from the list copied at
                // that click.
                PayConfigResponse.DataBean dataBean = configConnList.get(payActivity.getClickIndex());
                OrderCreateLogic orderCreateLogic = new OrderCreateLogic();
                // This path calls doOrderCreate with no order number, unlike the order-detail
                // screen.
                orderCreateLogic.doOrderCreate(payBean, activity, dataBean);
            }
        });
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopexpressFee(activity, expressRule);
            }
        });
        llTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFirstPayment(activity);
            }
        });
    }

    /**
     * Shows the fixed explanation layout with an OK button that dismisses it.
     */
    private void showFirstPayment(Context mContext) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.view_explain);
        window.setGravity(Gravity.CENTER); //设置窗口显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        TextView tvOk = window.findViewById(R.id.tvOk);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹窗宽度
    }

    /**
     * expressRule 快递费收取规则 弹窗展示
     */
    public void showPopexpressFee(Context mContext, String expressRule) {
        // The escaped pipe splits the rule text into one row per piece.
        final String[] rule = expressRule.split("\\|");
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(true);
        // The dialog is shown before its content view is set, so view_express_fee replaces the
        // default layout before the views are looked up.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.view_express_fee);
        window.setGravity(Gravity.CENTER); //设置窗口显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        TextView tvOk = window.findViewById(R.id.tvOk);
        VelmefenListView lvExpressFee = window.findViewById(R.id.lvExpressFee);

        VelmefenCommonAdapter myAdapter = new VelmefenCommonAdapter<String>(activity, R.layout.item_express_fee) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder myViewHolder, String item, int pos) {
                TextView view = myViewHolder.getView(R.id.tvExpressFee);
                view.setText(item);
            }
        };
        lvExpressFee.setAdapter(myAdapter);
        myAdapter.setData(Arrays.asList(rule));

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sizing after show() makes the dialog full width, with its height wrapping the rule list.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹窗宽度
    }

}
