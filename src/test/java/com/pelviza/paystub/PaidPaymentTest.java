package com.pelviza.paystub;

import static com.pelviza.ehlppz.pay.PaySteps.click;
import static com.pelviza.ehlppz.pay.PaySteps.open;
import static com.pelviza.ehlppz.pay.PaySteps.shows;
import static com.pelviza.ehlppz.pay.PaySteps.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.bill.BillSteps;
import com.pelviza.ehlppz.pay.PaySteps;
import com.pelviza.ehlppz.pay.PayTest;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.stubserver.PayApi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;

/** The payment plugin stand-in set to pay, which only a test may do. */
public class PaidPaymentTest extends AppTestCase {

    @After
    public void unpaidAgain() {
        PaymentPluginActivity.paidForTest = false;
    }

    /** The plugin pays; PayActivity asks LOANORDER_DETAIL after 4 s, then confirms with DONE_PAYMENT. */
    private static void pluginPays(PayActivity pay) {
        PaySteps.confirmPay(pay);
        PaySteps.pluginAnswers(pay);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        waitUntil("the payment confirmed", pay::isFinishing);
    }

    @Test
    public void paidDownPaymentAndTermAreConfirmedAndShownPaid() {
        PaymentPluginActivity.paidForTest = true;
        String mobile = "13800001321";
        logIn(mobile);
        PayApi.evaluateCredit(mobile, "周芷若", 50000);
        PayApi.addAddress(mobile, "周芷若", "浙江省", "杭州市", "西湖区", "文三路5号");
        String no = PayApi.instalmentOrder(mobile, "104", LocalDate.now(), false);

        pluginPays(PayTest.payUnpaidOrder(mobile, no));
        JSONObject order = PayApi.order(mobile, no);
        assertEquals(10, order.getIntValue("payStatus"));
        assertEquals("待完善签约信息", order.getString("statusText"));

        RepaymendDetailActivity schedule = BillSteps.schedule(no);
        BillSteps.tapPayOnTerm(schedule, 0);
        PayActivity pay = follow(schedule, PayActivity.class);
        shows(pay, "银行卡支付");
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        pluginPays(pay);
        shows(schedule, "已还款");
        assertEquals(5, PayApi.order(mobile, no).getJSONArray("repaymentPlanList").getJSONObject(0).getIntValue("repayStatus"));

        Intent repaid = new Intent(RuntimeEnvironment.getApplication(), MyBillListActivity.class).putExtra(MyBillListActivity.EXTRA_INDEX, 2);
        MyBillListActivity bills = Robolectric.buildActivity(MyBillListActivity.class, repaid).setup().get();
        shows(bills, "订单号:" + no);
        tapRow(BillSteps.billList(bills, 2), 1);
        Intent detail = shadowOf(bills).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(no, detail.getStringExtra("OrderNum"));
    }
}
