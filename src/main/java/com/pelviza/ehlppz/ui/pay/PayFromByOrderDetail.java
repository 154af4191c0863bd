/*
 * Shows the payment screen for an existing order and starts paying it once the user picks a
 * payment method. payStrategy reads the PayBean and binds the views, then branches on paymentType.
 * "1" hides the fee rows and requests auth info. Any other value shows the fee rows and requests
 * the express-fee rule. A successful response (errcode "0") creates payData, which fills lvPayWay.
 * Item clicks store the chosen index and pay type on PayActivity, and the pay button reads them
 * back to pass the selected config, with orderNo, to OrderCreateLogic.createOrder.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.AuthResponse;
import com.pelviza.ehlppz.response.ExpressfeeResponse;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.ehlppz.view.VelmefenListView;
import com.velmefen.library.utils.ArithUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PayFromByOrderDetail implements IPayStrategy {
    private PayActivity payActivity;
    private PayBean payBean;
    /**
     * Replaced from payData on every item click; the pay button indexes it with PayActivity's
     * stored click index, so it holds the list as of the last selection.
     */
    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();
    /**
     * Created only inside a successful network callback; until then the list view has no payment
     * options.
     */
    private PayListViewData payData;
    private VelmefenCommonAdapter payWayAdapter;
    private LinearLayout llOne, llTwo;
    TextView tvMoneyTwo, tvMoneyOne, tvPayPrice; //支付金额
    private Activity activity;
    private ListView lvPayWay;
    /**
     * payMoney starts as the rounded total from PayBean and is replaced by the computed amount in
     * the express-fee callback; expressRule stays null until that callback succeeds.
     */
    private String payMoney, firstPayment, expressFee, orderNo, typeClass, expressRule;
    private TextView tvPayOk;
    private long nowClickTime;
    private double doubleMoney;
    /**
     * Starting at 0 lets the first pay click pass the 2500 ms repeat check, since the current time
     * is far larger.
     */
    private long lastClickTime = 0;

    /**
     * Runs the UI setup synchronously; the payment list and, in the non-"1" branch, the final
     * amount arrive later from the network callbacks.
     */
    @Override
    public void payStrategy(View v, PayBean payBeans, Activity activity) {
        this.payBean = payBeans;
        this.activity = activity;
        payActivity = (PayActivity) activity;

        llOne = v.findViewById(R.id.llOne);
        llTwo = v.findViewById(R.id.llTwo);

        TextView tvTextOne = v.findViewById(R.id.tvTextOne);
        TextView tvTextTwo = v.findViewById(R.id.tvTextTwo);

        lvPayWay = v.findViewById(R.id.lvPayWay);
        tvMoneyTwo = v.findViewById(R.id.tvMoneyTwo); //收取的首付
        tvMoneyOne = v.findViewById(R.id.tvMoneyOne);
        tvPayPrice = v.findViewById(R.id.tvPayPrice);
        String paymentType = payBeans.getPaymentType();
        firstPayment = payBeans.getFirstPayment(); //首费支付
        payMoney = ArithUtil.round(payBeans.getPayMoney()); //支付总金额
        expressFee = payBeans.getExpressFee();
        typeClass = payBeans.getTypeClass();
        orderNo = payBeans.getOrderNo();
        tvPayOk = v.findViewById(R.id.tvPayOk);

        // Type "1" shows no fee breakdown, and payMoney (the rounded PayBean total) remains the
        // displayed amount.
        if (paymentType.equals(String.valueOf(1))) {
            llTwo.setVisibility(View.GONE);
            llOne.setVisibility(View.GONE);
            loadAuthInfo();
        } else {
            tvTextOne.setText("快递费");
            tvTextTwo.setText("首付");
            // A zero or negative express fee hides only the express-fee row; the first-payment row
            // is always shown in this branch.
            if (Double.valueOf(expressFee) > 0) {
                llOne.setVisibility(View.VISIBLE);
                llTwo.setVisibility(View.VISIBLE);
            } else {
                llOne.setVisibility(View.GONE);
                llTwo.setVisibility(View.VISIBLE);
            }
            orderExpressFee();
        }
        // Shows the PayBean total at once; in the non-"1" branch the express-fee callback
        // overwrites it with first payment plus fee.
        tvPayPrice.setText(payMoney);
        lvPayWay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the list and adapter from payData on each click, so they match whatever
                // the most recent callback built.
                configConnList = payData.getConfigConnList();
                payWayAdapter = payData.getPayWayAdapter();
                int payType = configConnList.get(position).getPayType();
                // The position goes to PayActivity for the pay button and to payData for the
                // adapter's highlight, then the adapter is redrawn.
                payActivity.setClickIndex(position);
                payActivity.setSelect(payType);
                payData.setClickIndex(position);
                payWayAdapter.notifyDataSetChanged();
            }
        });
        setListener();
    }

    /**
     * Requests the express-fee rule (newVersion=3), then computes and shows the amount due and
     * builds the payment list.
     */
    private void orderExpressFee() {
        payActivity.showKProgress();
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put("newVersion", "3");
        HttpManager.loadForGet(WebApi.EXPRESSFEE, activity, hashMap, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String e) {
                // The response can arrive after the screen has closed, so it returns before
                // touching any view.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                payActivity.dismissKProgress();
                ExpressfeeResponse response = JSON.parseObject(e, ExpressfeeResponse.class);
                if (response.getErrcode().equals("0")) {
                    if (response.getData() == null) {
                        return;
                    }
                    expressRule = response.getData().getExpressRule();
                    tvMoneyTwo.setText("¥" + ArithUtil.round(firstPayment));
                    tvMoneyOne.setText("¥" + ArithUtil.round(expressFee));

                    // Gold-coin orders leave out the express fee: firstPayment "30" with
                    // expressFee "8" gives 38, or 30 when typeClass matches the gold-coin string.
                    if (activity.getString(R.string.gold_coin).equals(typeClass)) {
                        doubleMoney = ArithUtil.add(firstPayment, "0"); //金币下单，不收取快递费
                    } else {
                        doubleMoney = ArithUtil.add(firstPayment, expressFee);
                    }
                    tvMoneyTwo.setText("¥" + ArithUtil.round(firstPayment));
                    tvMoneyOne.setText("¥" + ArithUtil.round(expressFee));
                    // The double is turned into a string and rounded again for display, replacing
                    // the PayBean total set earlier.
                    payMoney = ArithUtil.round(String.valueOf(doubleMoney));
                    tvPayPrice.setText(payMoney);
                    // The payment list is built only here, after the amounts are known.
                    payData = new PayListViewData();
                    payData.settingPayConfig(lvPayWay, activity, payBean);
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (payActivity == null || payActivity.isFinishing()) {
                    return;
                }
                payActivity.dismissKProgress();
            }
        });
    }

    /**
     * Requests the user's auth info (channel=2) so the payment list can take the available credit
     * amount into account.
     */
    private void loadAuthInfo() {
        payActivity.showKProgress();
        Map<String, String> map = new HashMap<>(1);
        map.put("channel", "2");
        HttpManager.loadForGet(WebApi.AUTH_INFO, activity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String e) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                payActivity.dismissKProgress();
                AuthResponse response = JSON.parseObject(e, AuthResponse.class);
                if (response.getErrcode().equals("0")) {
                    boolean isAuth = response.getData().isIsAuth();
                    // The credit amount is copied into payBean only when riskStatus is 10 and the
                    // user is authorised, before settingPayConfig reads payBean.
                    if (response.getData().getRiskStatus() == 10) {
                        if (isAuth) {
                            String availableCreditAmount = String.valueOf(response.getData().getAvailableCreditAmount());
                            payBean.setAvailableCreditAmount(availableCreditAmount);
                        }
                    }
                    payData = new PayListViewData();
                    payData.settingPayConfig(lvPayWay, activity, payBean);
                } else {
                    // Any errcode other than "0" shows the server message and builds no payment
                    // list.
                    SnackBarHelper.showSnackBar(activity, response.getErrmsg());
                }
            }

            // Failure only hides the progress indicator; no message is shown.
            @Override
            public void onFailure(String errMsg) {
                if (payActivity == null || payActivity.isFinishing()) {
                    return;
                }
                payActivity.dismissKProgress();
            }
        });
    }

    private void setListener() {
        tvPayOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 from PayActivity means no payment method has been chosen yet.
                if (payActivity.getSelect() == -1) {
                    SnackBarHelper.showSnackBar(activity, "请选择支付方式");
                    return;
                }
                nowClickTime = System.currentTimeMillis();
                // Rejected clicks do not update lastClickTime: with accepted clicks at 1000 ms, a
                // click at 3000 ms is refused (2000 < 2500), and one at 3600 ms passes (2600).
                if ((nowClickTime - lastClickTime) < 2500) {
                    SnackBarHelper.showSnackBar(activity, "请勿重复点击");
                    return;
                }
                lastClickTime = nowClickTime;
                // The index is the last clicked position, looked up in the list captured at that
                // same click.
                PayConfigResponse.DataBean dataBean = configConnList.get(payActivity.getClickIndex());
                OrderCreateLogic orderCreateLogic = new OrderCreateLogic();
                orderCreateLogic.createOrder(payBean, orderNo, activity, dataBean);

            }
        });
        llOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the express-fee request succeeds there is no rule, so taps on this row do
                // nothing.
                if (expressRule == null) {
                    return;
                }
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
     * expressRule 快递费收取规则 弹窗展示
     */
    public void showPopexpressFee(Context mContext, String expressRule) {
        // The pipe is escaped because split takes a regex; each piece becomes one row, so "a|b"
        // shows two rows.
        final String[] rule = expressRule.split("\\|");
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCanceledOnTouchOutside(true);
        // The content view is set after show() so it replaces the dialog's default layout, and the
        // findViewById calls below depend on it.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.view_express_fee);
        window.setGravity(Gravity.CENTER); //设置窗口显示位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        TextView tvOk = window.findViewById(R.id.tvOk);
        VelmefenListView lvExpressFee = window.findViewById(R.id.lvExpressFee);

        // Uses the activity field, not mContext, as the adapter's context.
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
        // The layout is set after show() to make the dialog span the full width, with its height
        // fitting the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //设置弹窗宽度

    }

    /**
     * Shows the fixed explanation layout, which carries no data, with an OK button that closes it.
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
}
