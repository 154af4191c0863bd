/*
 * Fills the shared payment layout with the amount due and starts order creation when the confirm
 * button is pressed. payStrategy, called by PayActivity, shows the amounts, lets PayListViewData
 * load the list of payment ways, and records each row click both in PayActivity and in
 * PayListViewData. The confirm listener reads the chosen row back from PayActivity and hands the
 * bean, the order number and that row's config to OrderCreateLogic.
 */
package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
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

/**
 * 全款购买时下单
 */

public class PayFromByAllSettlement implements IPayStrategy
{

    /**
     * Time of the last accepted confirm click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    private long nowClickTime = 0;
    private Activity activity;
    private PayBean payBean;//传递过来的实体类
    private TextView tvPayOk;
    private String orderNo;
    private PayActivity payActivity;


    /**
     * Replaced by PayListViewData's list on each row click, and empty until the first click.
     */
    private List<PayConfigResponse.DataBean> configConnList;//服务器返回的数据结合

    public PayFromByAllSettlement()
    {
        configConnList = new ArrayList<>();
    }

    @Override
    public void payStrategy(View view, PayBean payBean, Activity activity)
    {
        this.activity = activity;
        this.payBean = payBean;
        // The cast requires the host to be a PayActivity; any other Activity throws
        // ClassCastException here.
        payActivity = (PayActivity) activity;

        LinearLayout llOne = view.findViewById(R.id.llOne);
        LinearLayout llTwo = view.findViewById(R.id.llTwo);
        TextView tvTextOne = view.findViewById(R.id.tvTextOne);
        TextView tvTextTwo = view.findViewById(R.id.tvTextTwo);
        ImageView ivOne = view.findViewById(R.id.ivOne);
        ImageView ivTwo = view.findViewById(R.id.ivTwo);
        TextView tvMoneyOne = view.findViewById(R.id.tvMoneyOne);
        TextView tvMoneyTwo = view.findViewById(R.id.tvMoneyTwo);
        ListView lvPayWay = view.findViewById(R.id.lvPayWay);
        TextView tvPayPrice = view.findViewById(R.id.tvPayPrice);
        tvPayOk = view.findViewById(R.id.tvPayOk);

        //第一个文本框显示的是 还款金额
        tvTextTwo.setText("使用优惠券");
        tvTextOne.setText("还款金额");
        // Both summary rows are display-only: they are disabled and their icons are hidden.
        llTwo.setEnabled(false);
        llOne.setEnabled(false);
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);


        orderNo = payBean.getOrderNo();
        String discount = ArithUtil.round(payBean.getDiscountAmount());
        String rentPrice = ArithUtil.round(payBean.getTotalMoney());
        int rentType = payBean.getRentType();
        // Example: totalMoney "100" and discountAmount "20" round to "100.00" and "20.00". With
        // rentType other than 3, the coupon row shows "-¥20.00" and the price shows "80.00". A
        // zero discount or rentType 3 charges the full total with the coupon row hidden, and the
        // rentType 3 branch leaves tvMoneyOne unset.
        if ("0.00".equals(discount))
        {
            llTwo.setVisibility(View.GONE);
            tvPayPrice.setText(rentPrice);
            tvMoneyOne.setText("\u00A5" + rentPrice);
        }
        else
        {
            if (rentType == 3)
            {
                llTwo.setVisibility(View.GONE);
                tvPayPrice.setText(rentPrice);
            }
            else
            {
                String payPrice = String.valueOf(ArithUtil.sub(rentPrice, discount));
                llTwo.setVisibility(View.VISIBLE);
                tvMoneyTwo.setText("-\u00A5" + discount);
                tvMoneyOne.setText("\u00A5" + rentPrice);
                tvPayPrice.setText(ArithUtil.round(payPrice));
            }
        }
        // PayListViewData fills the list and owns its adapter and data; the click handler reads
        // both back on every click.
        final PayListViewData payData = new PayListViewData();
        payData.settingPayConfig(lvPayWay, activity, payBean);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                VelmefenCommonAdapter payWayAdapter = payData.getPayWayAdapter();
                configConnList = payData.getConfigConnList();
                int payType = configConnList.get(position).getPayType();
                // select holds the row's pay type, not its position. The confirm button uses
                // select to check that a choice exists and clickIndex to pick the row.
                payActivity.setClickIndex(position);
                payActivity.setSelect(payType);
                payData.setClickIndex(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        setListener();
    }

    /**
     * 点击事件
     */

    private void setListener()
    {
        tvPayOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int select = payActivity.getSelect();
                if (select == -1)
                {
                    SnackBarHelper.showSnackBar(activity, "请选择支付方式");
                    return;
                }
                // A click less than 2500 ms after the last accepted one is rejected without
                // updating lastClickTime. Clicks at 1000, 3000 and 3600 ms are accepted, rejected
                // (gap 2000) and accepted (gap 2600).
                nowClickTime = System.currentTimeMillis();
                if (nowClickTime - lastClickTime < 2500L)
                {
                    SnackBarHelper.showSnackBar(activity, "请勿重复点击");
                    return;
                }
                lastClickTime = nowClickTime;
                int clickIndex = payActivity.getClickIndex();
                // clickIndex indexes configConnList as last copied by the item-click handler in
                // payStrategy.
                PayConfigResponse.DataBean dataBean = configConnList.get(clickIndex);
                OrderCreateLogic logic = new OrderCreateLogic();
                logic.createOrder(payBean, orderNo, activity, dataBean);
            }
        });
    }
}
