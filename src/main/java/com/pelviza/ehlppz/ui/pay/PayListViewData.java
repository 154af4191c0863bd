/*
 * Builds the payment-method list. settingPayConfig attaches an adapter to the ListView, picks a
 * productId from the PayBean and requests the payment config from the server; on success, the
 * returned entries become the adapter data. processData draws each row, setting the name and icon
 * for pay types 1 to 3 and a checked icon at clickIndex. Callers read the adapter and list through
 * the getters, push the chosen position through setClickIndex, then refresh the adapter.
 */
package com.pelviza.ehlppz.ui.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.adapter.VelmefenCommonAdapter;
import com.pelviza.ehlppz.helper.SkipHelper;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.manager.HttpManager;
import com.pelviza.ehlppz.response.PayConfigResponse;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.OkHttpUtil;
import com.pelviza.ehlppz.utils.WebApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayListViewData {
    private VelmefenCommonAdapter payWayAdapter;
    /**
     * -1 means no row is checked, so every row shows not_select.
     */
    private int clickIndex = -1;
    /**
     * Replaced by a new reference on success, so callers must call the getter after the response
     * arrives rather than caching it.
     */
    private List<PayConfigResponse.DataBean> configConnList = new ArrayList<>();

    public void setClickIndex(int clickIndex) {
        this.clickIndex = clickIndex;
    }

    public List<PayConfigResponse.DataBean> getConfigConnList() {
        return configConnList;
    }

    public VelmefenCommonAdapter getPayWayAdapter() {
        return payWayAdapter;
    }

    public void settingPayConfig(ListView lvPayWay, final Activity activity, PayBean payBean) {

        // Each row bind is routed to processData together with the activity.
        payWayAdapter = new VelmefenCommonAdapter<PayConfigResponse.DataBean>(activity, R.layout.item_pay_way) {
            @Override
            public void setItemView(VelmefenCommonAdapter.MyViewHolder myViewHolder, PayConfigResponse.DataBean dataBean, int position) {
                processData(myViewHolder, dataBean, position, activity);
            }
        };
        lvPayWay.setAdapter(payWayAdapter);

        Map<String, String> map = new HashMap<>(2);
        String availableCreditAmount = payBean.getAvailableCreditAmount();//用户额度金额
        int rentType = payBean.getRentType();
        String paymentType = payBean.getPaymentType(); //1.清空额度
        boolean isEmptyAmount = false;
        if (!TextUtils.isEmpty(availableCreditAmount)) {
            // Only the exact string "0.00" counts as no credit left; "0" or "0.0" do not.
            isEmptyAmount = "0.00".equals(availableCreditAmount);
        }
        boolean isAllPay = false;
        // Full payment applies when the credit is used up or paymentType is "1".
        if (isEmptyAmount || "1".equals(paymentType)) {
            isAllPay = true;
        }
        boolean isToPage = false;
        if (!TextUtils.isEmpty(payBean.getToPage())) {
            if (payBean.getToPage().equals("1") || payBean.getToPage().equals("2")) {
                isToPage = true;
            }
        }

        // productId is "4" for full payment. Otherwise, toPage "1" or "2" gives "7" for rentType 3
        // and "3" for other rent types, and anything else gives "8". For example, credit "150.00",
        // paymentType "2", toPage "1" and rentType 3 give "7".
        if (isAllPay) {
            map.put("productId", "4");
        } else {
            if (isToPage) {
                if (rentType == 3) {//常规租期
                    map.put("productId", "7");
                } else {
                    map.put("productId", "3");
                }
            } else {
                map.put("productId", "8");
            }
        }
        map.put("appCode", "YPZG");

        HttpManager.loadForGet(WebApi.PAYMENT_CONFIG, activity, map, new OkHttpUtil.HttpCallBack() {
            @Override
            public void onSuccss(String json) {
//                判断activity状态
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                DebugLog.i("lcb", "json====" + json);
                PayConfigResponse payConfigResponse = JSON.parseObject(json, PayConfigResponse.class);
                // errcode "0" marks success; any other code shows the server's errmsg and keeps
                // the current list.
                if (payConfigResponse.getErrcode().equals("0")) {
                    configConnList = payConfigResponse.getData();
                    payWayAdapter.setData(configConnList);
                } else {
                    SnackBarHelper.showSnackBar(activity, payConfigResponse.getErrmsg());
                }
            }

            @Override
            public void onFailure(String e) {
            }
        });
    }

    private void processData(VelmefenCommonAdapter.MyViewHolder myViewHolder, PayConfigResponse.DataBean itemConfig, int position, Activity activity) {
        ImageView ivIcon = myViewHolder.getView(R.id.iv_way);
        TextView tv_way = myViewHolder.getView(R.id.tv_way);
        TextView tvBankSupport = myViewHolder.getView(R.id.tvBankSupport);
        ImageView ivSelsect = myViewHolder.getView(R.id.iv_select);
        View line = myViewHolder.getView(R.id.line);
        // The last row hides its divider; configConnList matches the adapter data once setData has
        // run.
        if (position == (configConnList.size() - 1)) {
            line.setVisibility(View.INVISIBLE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        if (position == clickIndex) {
            ivSelsect.setImageResource(R.mipmap.select_check);
        } else {
            ivSelsect.setImageResource(R.mipmap.not_select);
        }
        tvBankSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SkipHelper.gotoH5(activity, WebApi.BANKLIST, "支持银行列表");
            }
        });
        // The bank list link is hidden on every row even though its listener is attached.
        tvBankSupport.setVisibility(View.GONE);
        // Pay types outside 1 to 3 leave the name and icon untouched.
        if (itemConfig.getPayType() == 1) {
            tv_way.setText("支付宝");
        } else if (itemConfig.getPayType() == 2) {
            tv_way.setText("微信支付");
        } else if (itemConfig.getPayType() == 3) {
            tv_way.setText("银行卡支付");
        }
        switch (itemConfig.getPayType()) {
            case 1:
                ivIcon.setImageResource(R.mipmap.zhifubao_pay);
                break;
            case 2:
                ivIcon.setImageResource(R.mipmap.wechat);
                break;
            case 3:
                ivIcon.setImageResource(R.mipmap.union_pay);
                break;
        }
    }
}
