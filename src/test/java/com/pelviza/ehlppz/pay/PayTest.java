package com.pelviza.ehlppz.pay;

import static com.pelviza.ehlppz.pay.PaySteps.click;
import static com.pelviza.ehlppz.pay.PaySteps.shows;
import static com.pelviza.ehlppz.pay.PaySteps.tapRow;
import static com.pelviza.ehlppz.pay.PaySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.order.OnlineSignUpActivity;
import com.pelviza.ehlppz.ui.order.PaySuccessActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.utils.SpUtil;
import com.pelviza.stubserver.PayApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;

public class PayTest extends AppTestCase {

    /** The pay screen for an unpaid order, with the PayBean OrderDetailActivity's pay button builds. */
    public static PayActivity payUnpaidOrder(String mobile, String no) {
        JSONObject order = PayApi.order(mobile, no);
        JSONObject fee = order.getJSONObject("feeInfo");
        PayBean bean = new PayBean();
        bean.setToPage("2");
        bean.setOrderNo(no);
        bean.setExpressFee(fee.getString("expressFee"));
        bean.setFirstPayment(fee.getString("downPayment"));
        bean.setPayMoney(order.getString("payAmount"));
        bean.setTypeClass(order.getString("typeClass"));
        bean.setCarId(order.getString("carId"));
        bean.setPaymentType(order.getString("paymentType"));
        bean.setInstalmentPlanId(order.getString("instalmentPlanId"));
        bean.setFinancingPlanId(order.getString("financingPlanId"));
        bean.setRentType(order.getIntValue("rentType"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("payBean", bean);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        shows(pay, "银行卡支付");
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        return pay;
    }

    @Test
    public void unpaidOrderStaysUnpaidWhenThePluginCancels() {
        String mobile = "13800001311";
        logIn(mobile);
        PayApi.evaluateCredit(mobile, "赵敏", 50000);
        PayApi.addAddress(mobile, "赵敏", "新疆维吾尔自治区", "乌鲁木齐市", "天山区", "解放路1号");
        String no = PayApi.instalmentOrder(mobile, "502", LocalDate.now(), false);

        PayActivity pay = payUnpaidOrder(mobile, no);
        assertEquals("624.80", text(pay, R.id.tvPayPrice)); // 599.80 down payment + 25.00 express to Xinjiang
        PaySteps.confirmPay(pay);
        PaySteps.pluginAnswers(pay);

        assertTrue(pay.isFinishing());
        JSONObject order = PayApi.order(mobile, no);
        assertEquals(35, order.getIntValue("orderStatus"));
        assertEquals(0, order.getIntValue("payStatus"));
    }

    @Test
    public void paySuccessScreenLeadsToOnlineSignUp() {
        SpUtil.getInstance().put("toPage", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySuccessActivity.class)
                .putExtra("CarId", "101").putExtra("no", "YP0001").putExtra("financingPlanId", "1").putExtra("instalmentPlanId", "2");
        ActivityController<PaySuccessActivity> success = Robolectric.buildActivity(PaySuccessActivity.class, intent).setup();
        shows(success.get(), "支付成功");
        click(success.get(), R.id.ll_back);
        success.pause().stop().destroy();

        Intent next = shadowOf(success.get()).getNextStartedActivity();
        assertEquals(OnlineSignUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YP0001", next.getStringExtra("no"));
        assertEquals("2", next.getStringExtra("instalmentPlanId"));
        assertTrue(next.getBooleanExtra("toOrderDetail", false));
    }
}
