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
 * Pay strategy for the bills chosen in MyBillListActivity, registered under key "4". The bean
 * carries the bills' total, their summed discount and the amount left to pay; the bills themselves
 * are the plan ids of the selected page, which OrderCreateLogic reads from the bean.
 */
public class PayFromByBill implements IPayStrategy
{
    private long lastClickTime = 0;
    private long nowClickTime = 0;
    private Activity activity;
    private PayBean payBean;
    private TextView tvPayOk;
    private PayActivity payActivity;

    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();

    @Override
    public void payStrategy(View view, PayBean payBean, Activity activity)
    {
        this.activity = activity;
        this.payBean = payBean;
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

        tvTextOne.setText("还款金额");
        tvTextTwo.setText("使用优惠券");
        llOne.setEnabled(false);
        llTwo.setEnabled(false);
        ivOne.setVisibility(View.GONE);
        ivTwo.setVisibility(View.GONE);

        // The bill screen has already taken the discount off: finalAmount is total minus discount,
        // e.g. 300.75 and 20.00 give 280.75. A discount of "0.00" hides the coupon row.
        String discount = ArithUtil.round(payBean.getDiscountAmount());
        tvMoneyOne.setText("\u00A5" + ArithUtil.round(payBean.getTotalMoney()));
        if ("0.00".equals(discount))
        {
            llTwo.setVisibility(View.GONE);
        }
        else
        {
            llTwo.setVisibility(View.VISIBLE);
            tvMoneyTwo.setText("-\u00A5" + discount);
        }
        tvPayPrice.setText(ArithUtil.round(payBean.getFinalAmount()));

        final PayListViewData payData = new PayListViewData();
        payData.settingPayConfig(lvPayWay, activity, payBean);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                VelmefenCommonAdapter payWayAdapter = payData.getPayWayAdapter();
                // Read again on each tap: payData replaces its list when the response arrives.
                configConnList = payData.getConfigConnList();
                int payType = configConnList.get(position).getPayType();
                payActivity.setClickIndex(position);
                payActivity.setSelect(payType);
                payData.setClickIndex(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        setListener();
    }

    private void setListener()
    {
        tvPayOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (payActivity.getSelect() == -1)
                {
                    SnackBarHelper.showSnackBar(activity, "请选择支付方式");
                    return;
                }
                nowClickTime = System.currentTimeMillis();
                if (nowClickTime - lastClickTime < 2500L)
                {
                    SnackBarHelper.showSnackBar(activity, "请勿重复点击");
                    return;
                }
                lastClickTime = nowClickTime;
                PayConfigResponse.DataBean dataBean = configConnList.get(payActivity.getClickIndex());
                // Bills belong to no single order, so there is no order number to pass.
                new OrderCreateLogic().createOrder(payBean, payBean.getOrderNo(), activity, dataBean);
            }
        });
    }
}
