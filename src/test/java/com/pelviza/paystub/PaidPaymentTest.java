package com.pelviza.paystub;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.stubserver.Checkout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDate;

/** The payment plugin stand-in set to pay, which only a test may do. */
public class PaidPaymentTest extends AppTestCase {

    @After
    public void unpaidAgain() {
        Plugin.pays(false);
    }

    /** The plugin pays; PayActivity asks LOANORDER_DETAIL after 4 s, then confirms with DONE_PAYMENT. */
    private static void pluginPays(PayActivity pay) {
        confirmPay(pay);
        pluginAnswers(pay);
        pause(Duration.ofSeconds(4));
        waitUntil("the payment confirmed", pay::isFinishing);
    }

    @Test
    public void paidDownPaymentAndTermAreConfirmedAndShownPaid() {
        Plugin.pays(true);
        String mobile = "13800001321";
        logIn(mobile);
        Checkout.evaluateCredit(mobile, "周芷若", 50000);
        Checkout.addAddress(mobile, "周芷若", "浙江省", "杭州市", "西湖区", "文三路5号");
        String no = Checkout.instalmentOrder(mobile, "104", LocalDate.now(), false);

        // the order's detail, left for the pay screen while its countdown ran, keeps the paid order's bar once the time is up
        ActivityController<OrderDetailActivity> unpaid = start(OrderDetailActivity.class, new Intent().putExtra("OrderNum", no));
        waitShown(unpaid.get(), "剩余时间");
        pluginPays(payUnpaidOrder(mobile, no));
        comeBack(unpaid);
        waitShown(unpaid.get(), "待征信授权");
        pause(Duration.ofMinutes(31));
        waitForAnswers();
        assertEquals(View.VISIBLE, unpaid.get().findViewById(R.id.llBottom).getVisibility());
        JSONObject order = Checkout.order(mobile, no);
        assertEquals(10, order.getIntValue("payStatus"));
        assertEquals(50, order.getIntValue("orderStatus"));

        RepaymendDetailActivity schedule = schedule(no);
        tapPayOnTerm(schedule, 0);
        PayActivity pay = follow(schedule, PayActivity.class);
        waitShown(pay, "银行卡支付");
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        pluginPays(pay);
        waitShown(schedule, "已还款");
        assertEquals(5, Checkout.order(mobile, no).getJSONArray("repaymentPlanList").getJSONObject(0).getIntValue("repayStatus"));

        MyBillListActivity bills = start(MyBillListActivity.class, new Intent().putExtra(MyBillListActivity.EXTRA_INDEX, 2)).get();
        waitShown(bills, "订单号:" + no);
        tapRow(billList(bills, 2), 1);
        Intent detail = started(bills, OrderDetailActivity.class);
        assertEquals(no, detail.getStringExtra("OrderNum"));
    }
}
