package com.pelviza.ehlppz.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.bill.MyBillListActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.widget.OverdueTipDialog;
import com.pelviza.stubserver.Checkout;

import org.junit.Test;

import java.math.BigDecimal;
import java.time.LocalDate;

public class BillTest extends AppTestCase {

    /** A 6-term order for 1299.00 placed a month and ten days ago: its first term is overdue. */
    private String orderWithOverdueTerm(String mobile) {
        logIn(mobile);
        Checkout.evaluateCredit(mobile, "张无忌", 50000);
        Checkout.addAddress(mobile, "张无忌", "湖北省", "武汉市", "武昌区", "中南路6号");
        return Checkout.instalmentOrder(mobile, "102", LocalDate.now().minusMonths(1).minusDays(10), true);
    }

    private static String sum(JSONArray terms, int from, int to) {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = from; i < to; i++) total = total.add(terms.getJSONObject(i).getBigDecimal("unRepayAmount"));
        return total.setScale(2).toPlainString();
    }

    @Test
    public void billsToRepayAreChosenInOrderAndPaidFromThePayScreen() {
        String mobile = "13800001331";
        String no = orderWithOverdueTerm(mobile);
        JSONArray terms = Checkout.order(mobile, no).getJSONArray("repaymentPlanList");

        MyBillListActivity bills = start(MyBillListActivity.class, new Intent().putExtra(MyBillListActivity.EXTRA_INDEX, 1)).get();
        waitShown(bills, "期数:1/6");
        assertEquals("¥" + sum(terms, 0, 6), text(bills, R.id.tv_total_price));
        tapRow(billList(bills, 1), 3); // unchoosing term 3 unchooses the later terms too
        assertEquals("¥" + sum(terms, 0, 2), text(bills, R.id.tv_total_price));

        tap(bills, R.id.tv_pay);
        PayActivity pay = follow(bills, PayActivity.class);
        waitShown(pay, "银行卡支付");
        assertEquals(sum(terms, 0, 2), text(pay, R.id.tvPayPrice));
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        confirmPay(pay);
        pluginAnswers(pay);
        assertFalse(pay.isFinishing());
        assertEquals(1, Checkout.order(mobile, no).getJSONArray("repaymentPlanList").getJSONObject(0).getIntValue("repayStatus"));
    }

    @Test
    public void scheduleShowsTheOverdueTermAndPaysOneTermOrAll() {
        String mobile = "13800001332";
        String no = orderWithOverdueTerm(mobile);
        JSONArray terms = Checkout.order(mobile, no).getJSONArray("repaymentPlanList");

        RepaymendDetailActivity schedule = schedule(no);
        waitShown(schedule, "已逾期");
        tap(termRow(schedule, 0).findViewById(R.id.rlRoot));
        Dialog tip = dialog(OverdueTipDialog.class);
        assertEquals(terms.getJSONObject(0).getString("overdueDays") + "天", ((android.widget.TextView) tip.findViewById(R.id.tv_overdue_days)).getText().toString());
        assertEquals("¥" + terms.getJSONObject(0).getString("overdueFine"), ((android.widget.TextView) tip.findViewById(R.id.tv_late_fee)).getText().toString());
        tip.dismiss();

        tapPayOnTerm(schedule, 1);
        waitSnackbar(schedule, "请按顺序还款");
        tapPayOnTerm(schedule, 0);
        PayActivity one = follow(schedule, PayActivity.class);
        waitShown(one, "银行卡支付");
        assertEquals(sum(terms, 0, 1), text(one, R.id.tvPayPrice));

        tap(schedule, R.id.tv_pay_all);
        PayActivity all = follow(schedule, PayActivity.class);
        waitShown(all, "银行卡支付");
        assertEquals(sum(terms, 0, 6), text(all, R.id.tvPayPrice));
    }
}
