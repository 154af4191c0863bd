package com.pelviza.ehlppz.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.ui.order.PaySuccessActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.Checkout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

public class PayTest extends AppTestCase {

    @Test
    public void unpaidOrderStaysUnpaidWhenThePluginCancels() {
        String mobile = "13800001311";
        logIn(mobile);
        Checkout.evaluateCredit(mobile, "赵敏", 50000);
        Checkout.addAddress(mobile, "赵敏", "新疆维吾尔自治区", "乌鲁木齐市", "天山区", "解放路1号");
        String no = Checkout.instalmentOrder(mobile, "502", LocalDate.now(), false);

        PayActivity pay = payUnpaidOrder(mobile, no);
        assertEquals("624.80", text(pay, R.id.tvPayPrice)); // 599.80 down payment + 25.00 express to Xinjiang
        confirmPay(pay);
        pluginAnswers(pay);

        assertTrue(pay.isFinishing());
        JSONObject order = Checkout.order(mobile, no);
        assertEquals(35, order.getIntValue("orderStatus"));
        assertEquals(0, order.getIntValue("payStatus"));
    }

    @Test
    public void paySuccessScreenLeadsToOnlineSignUp() {
        SpUtil.getInstance().put("toPage", "1");
        Intent intent = new Intent()
                .putExtra("CarId", "101").putExtra("no", "YP0001").putExtra("financingPlanId", "1").putExtra("instalmentPlanId", "2");
        ActivityController<PaySuccessActivity> success = start(PaySuccessActivity.class, intent);
        waitShown(success.get(), "支付成功");
        PaySuccessActivity turned = success.get();
        success.recreate(); // the screen turned: only the recreated screen leads on
        assertFalse(hasStarted(turned, OnlineSignUpActivity.class));
        tap(success.get(), R.id.ll_back);
        closed(success.get());
        success.pause().stop().destroy();

        Intent next = started(success.get(), OnlineSignUpActivity.class);
        assertEquals("YP0001", next.getStringExtra("no"));
        assertEquals("2", next.getStringExtra("instalmentPlanId"));
        assertTrue(next.getBooleanExtra("toOrderDetail", false));
    }
}
