package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelviza.ehlppz.base.BaseActivity;
import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.bean.CreateOrderBean;
import com.pelviza.ehlppz.event.EventPlaceOrderSuccess;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.CommonResponse;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.ui.order.PaymentDetailActivity;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.ehlppz.utils.WebApi;
import com.pelviza.paystub.PaymentPluginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates what is paid for and hands the payment to the chosen channel's plugin.
 * doOrderCreate first places the goods order (ORDER_CREATE) from the payment detail; createOrder
 * pays for an order or bills that already exist. Both then create the pay order (CREATE_ORDER) and
 * start the plugin, which answers to the calling activity's onActivityResult under
 * REQUEST_CODE_PAY with "pay_result" and "result_data".
 * The values the callers read back are kept in SpUtil: "toPage" (where to go after paying),
 * "orderNo" (the goods order), "createOrderNum" and "PayOrderId" (the pay order, for
 * LOANORDER_DETAIL and DONE_PAYMENT) and "mMode" (the plugin mode, for checking its answer).
 */
public class OrderCreateLogic {
    /**
     * The payment plugin answers under this request code.
     */
    public static final int REQUEST_CODE_PAY = 10;
    /**
     * Plugin mode "00" is the production environment.
     */
    private static final String PAY_MODE = "00";

    private Activity activity;
    private PayBean payBean;
    private PayConfigResponse.DataBean dataBean;

    /**
     * Pays for an order that already exists (toPage "2") or for terms and bills (toPage "3", "4",
     * "5"). orderNo is empty for bills.
     */
    public void createOrder(PayBean payBean, String orderNo, Activity activity, PayConfigResponse.DataBean dataBean) {
        this.payBean = payBean;
        this.activity = activity;
        this.dataBean = dataBean;
        SpUtil.getInstance().put("toPage", payBean.getToPage());
        createPayOrder(orderNo);
    }

    /**
     * Places the goods order chosen on the payment detail (toPage "1"). With a pay way the first
     * payment is then paid through it; a null dataBean means nothing is to be paid, and the new
     * order opens at once.
     */
    public void doOrderCreate(PayBean payBean, Activity activity, final PayConfigResponse.DataBean dataBean) {
        this.payBean = payBean;
        this.activity = activity;
        this.dataBean = dataBean;
        SpUtil.getInstance().put("toPage", payBean.getToPage());

        CreateOrderBean orderBean = new CreateOrderBean();
        orderBean.setCarTypeId(payBean.getCarId());
        orderBean.setFinancingPlanId(payBean.getFinancingPlanId());
        orderBean.setInstalmentPlanId(payBean.getInstalmentPlanId());
        orderBean.setAddressId(payBean.getAddressId());
        orderBean.setApp(payBean.getApp());
        orderBean.setPaymentType(payBean.getPaymentType());
        orderBean.setCouponId(payBean.getCouponId());
        orderBean.setInvoiceStatus(payBean.getInvoiceStatus());
        orderBean.setInvoiceTax(payBean.getInvoiceTax());
        orderBean.setInvoiceName(payBean.getInvoiceName());
        orderBean.setInvoiceTitle(payBean.getInvoiceTitle());
        orderBean.setInvoiceCategory(payBean.getInvoiceCategory());
        // fastjson leaves out the fields that are null, so only the values set are sent.
        Map<String, String> params = JSON.parseObject(JSON.toJSONString(orderBean), new TypeReference<Map<String, String>>() {
        });

        showProgress();
        HttpManager.loadForPost(WebApi.ORDER_CREATE, activity, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityFinishing()) {
                    return;
                }
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    String orderNo = response.getData();
                    SpUtil.getInstance().put("orderNo", orderNo);
                    EventBus.getDefault().post(new EventPlaceOrderSuccess());
                    if (dataBean == null) {
                        dismissProgress();
                        toOrderDetailActivity(orderNo);
                    } else {
                        createPayOrder(orderNo);
                    }
                } else {
                    dismissProgress();
                    SnackBarHelper.showSnackBar(OrderCreateLogic.this.activity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * Creates the pay order for the goods order and/or the plan ids in the bean, keeps its number
     * and starts the plugin.
     */
    private void createPayOrder(String orderNo) {
        Map<String, String> params = new HashMap<>(3);
        params.put("payType", String.valueOf(dataBean.getPayType()));
        if (!TextUtils.isEmpty(orderNo)) {
            params.put("orderNo", orderNo);
        }
        String planIds = getPlanIds();
        if (!TextUtils.isEmpty(planIds)) {
            params.put("planIds", planIds);
        }
        showProgress();
        HttpManager.loadForPost(WebApi.CREATE_ORDER, activity, params, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
                if (isActivityFinishing()) {
                    return;
                }
                dismissProgress();
                CommonResponse response = JSON.parseObject(json, CommonResponse.class);
                if ("0".equals(response.getErrcode())) {
                    String payOrderNum = response.getData();
                    SpUtil.getInstance().put("createOrderNum", payOrderNum);
                    SpUtil.getInstance().put("PayOrderId", payOrderNum);
                    SpUtil.getInstance().put("mMode", PAY_MODE);
                    startPayPlugin(payOrderNum);
                } else {
                    SnackBarHelper.showSnackBar(activity, response.getErrmsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * The plugin takes the pay order number as its transaction number.
     */
    private void startPayPlugin(String payOrderNum) {
        Intent intent = new Intent(activity, PaymentPluginActivity.class);
        intent.putExtra("tn", payOrderNum);
        intent.putExtra("mode", PAY_MODE);
        intent.putExtra("payType", dataBean.getPayType());
        activity.startActivityForResult(intent, REQUEST_CODE_PAY);
    }

    /**
     * The plan ids as one comma-separated list. Bills keep one comma-ended list per page, e.g.
     * "11,12,", and selectIndex names the page paid; the repayment detail fills one slot per term
     * and leaves paid terms null.
     */
    private String getPlanIds() {
        String[] planIds = payBean.getPlanIds();
        if (planIds == null) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        if ("4".equals(payBean.getToPage())) {
            String pageIds = planIds[payBean.getSelectIndex()];
            if (!TextUtils.isEmpty(pageIds)) {
                for (String id : pageIds.split(",")) {
                    if (!TextUtils.isEmpty(id)) {
                        ids.add(id);
                    }
                }
            }
        } else {
            for (String id : planIds) {
                if (!TextUtils.isEmpty(id)) {
                    ids.add(id);
                }
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Same as the payment detail's own: the order screens before it are closed and the new order
     * is shown.
     */
    private void toOrderDetailActivity(String orderNo) {
        if (TextUtils.isEmpty(orderNo)) {
            SnackBarHelper.showSnackBar(activity, "订单编号为空");
            return;
        }
        BaseApplication.getInstance().finishActivity(OrderInfoActivity.class);
        BaseApplication.getInstance().finishActivity(PaymentDetailActivity.class);
        BaseApplication.getInstance().finishActivity(PayActivity.class);
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("OrderNum", orderNo);
        SnackBarHelper.startActivity(activity, intent);
    }

    private boolean isActivityFinishing() {
        return activity == null || activity.isFinishing();
    }

    private void showProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showKProgress();
        }
    }

    private void dismissProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissKProgress();
        }
    }
}
