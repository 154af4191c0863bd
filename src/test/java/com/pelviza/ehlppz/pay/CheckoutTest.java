package com.pelviza.ehlppz.pay;

import static com.pelviza.ehlppz.pay.PaySteps.receive;
import static com.pelviza.ehlppz.pay.PaySteps.click;
import static com.pelviza.ehlppz.pay.PaySteps.closed;
import static com.pelviza.ehlppz.pay.PaySteps.open;
import static com.pelviza.ehlppz.pay.PaySteps.orderInfo;
import static com.pelviza.ehlppz.pay.PaySteps.shows;
import static com.pelviza.ehlppz.pay.PaySteps.tapRow;
import static com.pelviza.ehlppz.pay.PaySteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.cache.InvoiceCache;
import com.pelviza.ehlppz.ui.invoice.MakeInvoiceActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.PaymentDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.discountsbenefit.DiscountsBenefitActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.stubserver.PayApi;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class CheckoutTest extends AppTestCase {

    @Test
    public void confirmOrderThenPickCouponAndAddress() {
        String mobile = "13800001301";
        logIn(mobile);
        PayApi.evaluateCredit(mobile, "王芳", 50000);
        PayApi.addAddress(mobile, "王芳", "江苏省", "南京市", "玄武区", "中山路1号");
        PayApi.addAddress(mobile, "王芳", "广东省", "广州市", "天河区", "天河路2号");

        OrderInfoActivity info = orderInfo(101, "黄金", "2");
        shows(info, "周大福 足金古法手镯 30g");
        assertEquals("17880.00", text(info, R.id.tvPayPrice));
        assertEquals("广东省 广州市 天河区 天河路2号", text(info, R.id.tvAddress));
        assertEquals("2张可用", text(info, R.id.tvCount)); // the 24-term coupon does not fit a 12-term plan

        click(info, R.id.llDiscountsBenefit);
        DiscountsBenefitActivity coupons = follow(info, DiscountsBenefitActivity.class);
        shows(coupons, "期数>=24期方可使用");
        tapRow(((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView(), 2);
        receive(info, coupons);
        assertEquals("-¥200.00", text(info, R.id.tvPreferentialCombined));

        click(info, R.id.llSelectAddress);
        AddressManageActivity addresses = follow(info, AddressManageActivity.class);
        shows(addresses, "中山路1号");
        tapRow(((PullToRefreshListView) addresses.findViewById(R.id.pt_listView)).getRefreshableView(), 1);
        receive(info, addresses);
        assertEquals("江苏省 南京市 玄武区 中山路1号", text(info, R.id.tvAddress));
    }

    @Test
    public void instalmentOrderWithCouponInvoiceAndSmsIsPlacedAndLeftUnpaid() {
        String mobile = "13800001302";
        logIn(mobile);
        PayApi.evaluateCredit(mobile, "李雷", 50000);
        PayApi.addAddress(mobile, "李雷", "广东省", "广州市", "天河区", "天河路3号");
        OrderInfoActivity info = orderInfo(103, "黄金", "2");
        shows(info, "1张可用");
        click(info, R.id.llDiscountsBenefit);
        DiscountsBenefitActivity coupons = follow(info, DiscountsBenefitActivity.class);
        tapRow(((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView(), 1);
        receive(info, coupons);
        click(info, R.id.tvNext);

        PaymentDetailActivity detail = follow(info, PaymentDetailActivity.class);
        shows(detail, "确定租赁");
        waitUntil("invoice categories", () -> InvoiceCache.getInstance().getInvoiceBean("2") != null);
        click(detail, R.id.llInvoiceByInstalment);
        MakeInvoiceActivity invoice = follow(detail, MakeInvoiceActivity.class);
        click(invoice, R.id.rlInvoiceTitle);
        Dialog picker = ShadowDialog.getLatestDialog();
        pickerWheel(picker).setValue(1);
        picker.findViewById(R.id.tvFinish).performClick();
        click(invoice, R.id.tv_right);
        shows(invoice, "请输入公司名称");
        ((EditText) invoice.findViewById(R.id.etWorkUnitName)).setText("广州某某贸易有限公司");
        ((EditText) invoice.findViewById(R.id.etTaxNo)).setText("91440101MA5XXXXX1X");
        click(invoice, R.id.tv_right);
        closed(invoice);

        click(detail, R.id.tvTermOk);
        grantRequestedPermissions(detail);
        waitUntil("the SMS code", () -> server.lastSmsCode(mobile) != null);
        PaySteps.typeCode(ShadowDialog.getLatestDialog(), server.lastSmsCode(mobile));

        PayActivity pay = follow(detail, PayActivity.class);
        assertEquals("548.00", text(pay, R.id.tvPayPrice)); // down payment 536.00 + express 12.00
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        PaySteps.confirmPay(pay);
        PaySteps.pluginAnswers(pay);

        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        JSONObject order = PayApi.order(mobile, next.getStringExtra("OrderNum"));
        assertEquals(35, order.getIntValue("orderStatus"));
        assertEquals(0, order.getIntValue("payStatus"));
        assertEquals("548.00", order.getString("payAmount"));
        assertEquals("50.00", order.getJSONArray("repaymentPlanList").getJSONObject(0).getString("discountAmount"));
        assertEquals("广州某某贸易有限公司", order.getJSONObject("invoice").getString("name"));
        assertEquals("公司", order.getJSONObject("invoice").getString("title"));
    }

    @Test
    public void instalmentsNeedCreditEvaluationAndTheRightSmsCode() {
        String mobile = "13800001303";
        logIn(mobile);
        PayApi.addAddress(mobile, "韩梅", "广东省", "广州市", "天河区", "天河路4号");
        OrderInfoActivity info = orderInfo(102, "黄金", "2");
        shows(info, "周大福 足金转运珠手链");
        click(info, R.id.tvNext);
        PaymentDetailActivity detail = follow(info, PaymentDetailActivity.class);
        shows(detail, "免费获取信用额度");
        click(detail, R.id.llCredit);
        List<String> dialog = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.contains("您还未进行信用评估，请先提交资料获得信用额度后租赁购买"));

        PayApi.evaluateCredit(mobile, "韩梅", 50000);
        info = orderInfo(102, "黄金", "2");
        shows(info, "周大福 足金转运珠手链");
        click(info, R.id.tvNext);
        detail = follow(info, PaymentDetailActivity.class);
        shows(detail, "确定租赁");
        click(detail, R.id.tvTermOk);
        grantRequestedPermissions(detail);
        waitUntil("the SMS code", () -> server.lastSmsCode(mobile) != null);
        String wrong = server.lastSmsCode(mobile).equals("0000") ? "1111" : "0000";
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        PaySteps.typeCode(codeDialog, wrong);
        waitUntil("the refusal", () -> texts(codeDialog.getWindow().getDecorView()).contains("验证码错误或已过期"));
        assertTrue(codeDialog.isShowing());
    }

    private static NumberPicker pickerWheel(Dialog picker) {
        return PaySteps.find(picker.getWindow().getDecorView(), NumberPicker.class);
    }
}
