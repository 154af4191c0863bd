package com.pelviza.ehlppz.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.address.AddressManageActivity;
import com.pelviza.ehlppz.ui.goods.GoodsDetailActivity;
import com.pelviza.ehlppz.ui.discountsbenefit.DiscountsBenefitActivity;
import com.pelviza.ehlppz.ui.order.OrderInfoActivity;
import com.pelviza.ehlppz.widget.InputCodeDialog;
import com.pelviza.ehlppz.widget.TermChooseDialog;
import com.pelviza.stubserver.Accounts;
import com.pelviza.stubserver.Checkout;
import com.velmefen.library.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;

import java.util.List;

public class CheckoutTest extends AppTestCase {

    /** OrderInfoActivity with the extras GoodsDetailActivity's buy buttons give it for the spec and its term. */
    private static OrderInfoActivity orderInfo(int goodsId, int financingPlanId, int instalmentPlanId, String type, String payType) {
        Intent intent = new Intent()
                .putExtra("instalmentPlanId", instalmentPlanId).putExtra("financingPlanId", financingPlanId).putExtra("goodsId", goodsId)
                .putExtra("payType", payType).putExtra("type", type).putExtra("rentType", 0);
        return start(OrderInfoActivity.class, intent).get();
    }

    @Test
    public void confirmOrderThenPickCouponAndAddress() {
        String mobile = "13800001301";
        logIn(mobile);
        Checkout.evaluateCredit(mobile, "王芳", 50000);
        Checkout.addAddress(mobile, "王芳", "江苏省", "南京市", "玄武区", "中山路1号");
        Checkout.addAddress(mobile, "王芳", "广东省", "广州市", "天河区", "天河路2号");

        OrderInfoActivity info = orderInfo(101, 1011, 10113, "黄金", "2");
        waitShown(info, "周大福 足金古法手镯 30g");
        waitForAnswers();
        assertEquals("17880.00", text(info, R.id.tvPayPrice));
        assertEquals("广东省 广州市 天河区 天河路2号", text(info, R.id.tvAddress));
        assertEquals("2张可用", text(info, R.id.tvCount)); // the 24-term coupon does not fit a 12-term plan

        tap(info, R.id.llDiscountsBenefit);
        DiscountsBenefitActivity coupons = follow(info, DiscountsBenefitActivity.class);
        waitShown(coupons, "期数>=24期方可使用");
        tapRow(((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView(), 2);
        receive(info, coupons);
        assertEquals("-¥200.00", text(info, R.id.tvPreferentialCombined));
        // the coupon taken back ("不使用") is not handed on to the order
        tap(info, R.id.llDiscountsBenefit);
        coupons = follow(info, DiscountsBenefitActivity.class);
        tap(coupons, R.id.llHead);
        receive(info, coupons);
        assertEquals("-¥0.00", text(info, R.id.tvPreferentialCombined));

        tap(info, R.id.llSelectAddress);
        AddressManageActivity addresses = follow(info, AddressManageActivity.class);
        waitShown(addresses, "中山路1号");
        tapRow(((PullToRefreshListView) addresses.findViewById(R.id.pt_listView)).getRefreshableView(), 1);
        receive(info, addresses);
        assertEquals("江苏省 南京市 玄武区 中山路1号", text(info, R.id.tvAddress));
        tap(info, R.id.tvNext);
        assertNull(started(info, PaymentDetailActivity.class).getStringExtra("couponId"));
    }

    /**
     * From the app's start, the spec and term chosen on goods detail are what the order screens show
     * (the full-payment tab its amount too) and what the placed order records.
     */
    @Test
    public void instalmentOrderWithCouponInvoiceAndSmsIsPlacedAndLeftUnpaid() {
        String mobile = "13800001302";
        logIn(mobile);
        Checkout.evaluateCredit(mobile, "李雷", 50000);
        Checkout.addAddress(mobile, "李雷", "广东省", "广州市", "天河区", "天河路3号");
        MainActivity main = startApp();
        tap(root(main), "周大福 足金古法手镯 30g");
        GoodsDetailActivity goods = follow(main, GoodsDetailActivity.class);
        tap(root(goods), "35g");
        tap(goods, R.id.tv_month_pay);
        tap(dialog(TermChooseDialog.class).getWindow().getDecorView(), "x6期");
        assertEquals("20860.00", text(goods, R.id.tv_price));
        assertEquals("月付(¥2881.46 x6期)", text(goods, R.id.tv_month_pay));
        tap(goods, R.id.tv_buy_by_installments);

        OrderInfoActivity info = follow(goods, OrderInfoActivity.class);
        waitShown(info, "1张可用");
        assertEquals("[规格： 35g, ¥20860.00]", List.of(text(info, R.id.tvSpecification), text(info, R.id.tvPrice)).toString());
        tap(info, R.id.llDiscountsBenefit);
        DiscountsBenefitActivity coupons = follow(info, DiscountsBenefitActivity.class);
        tapRow(((PullToRefreshListView) coupons.findViewById(R.id.listView)).getRefreshableView(), 1);
        receive(info, coupons);
        tap(info, R.id.tvNext);

        PaymentDetailActivity detail = follow(info, PaymentDetailActivity.class);
        waitShown(detail, "确定租赁");
        assertEquals("[¥20860.00, 6期, ¥2881.46]", List.of(text(detail, R.id.tvPayMentPrice), text(detail, R.id.tvTerm),
                text(detail, R.id.tvMonthPayments)).toString());
        tap(detail, R.id.llAllPayment);
        assertTrue(detail.findViewById(R.id.tvPayMentPrice).isShown());
        assertEquals("¥20860.00", text(detail, R.id.tvPayMentPrice));
        tap(detail, R.id.llTermPayment);
        waitUntil("invoice categories", () -> InvoiceCache.getInstance().getInvoiceBean("2") != null);
        tap(detail, R.id.llInvoiceByInstalment);
        MakeInvoiceActivity invoice = follow(detail, MakeInvoiceActivity.class);
        tap(invoice, R.id.rlInvoiceTitle);
        Dialog picker = dialog(R.id.tvFinish);
        find(picker.getWindow().getDecorView(), NumberPicker.class).setValue(1);
        tap(picker.findViewById(R.id.tvFinish));
        tap(invoice, R.id.tv_right);
        waitSnackbar(invoice, "请输入公司名称");
        waitSnackbarGone(invoice);
        ((EditText) invoice.findViewById(R.id.etWorkUnitName)).setText("广州某某贸易有限公司");
        ((EditText) invoice.findViewById(R.id.etTaxNo)).setText("91440101MA5XXXXX1X");
        tap(invoice, R.id.tv_right);
        closed(invoice);

        tap(detail, R.id.tvTermOk);
        grantRequestedPermissions(detail);
        waitUntil("the SMS code", () -> Accounts.lastSmsCode(server, mobile) != null);
        typeCode(dialog(InputCodeDialog.class), Accounts.lastSmsCode(server, mobile));

        PayActivity pay = follow(detail, PayActivity.class);
        assertEquals("4184.00", text(pay, R.id.tvPayPrice)); // down payment 4172.00 + express 12.00
        tapRow((ListView) pay.findViewById(R.id.lvPayWay), 0);
        confirmPay(pay);
        pluginAnswers(pay);

        Intent next = started(pay, OrderDetailActivity.class);
        JSONObject order = Checkout.order(mobile, next.getStringExtra("OrderNum"));
        assertEquals(35, order.getIntValue("orderStatus"));
        assertEquals(0, order.getIntValue("payStatus"));
        assertEquals("4184.00", order.getString("payAmount"));
        assertEquals("[35g, 20860.00, 6, 2881.46]", List.of(order.getString("financingPlanTitle"),
                order.getJSONObject("carInfo").getString("guidePrice"), order.getJSONObject("instalmentPlan").getString("term"),
                order.getJSONObject("instalmentPlan").getString("monthlyRepayment")).toString());
        assertEquals("50.00", order.getJSONArray("repaymentPlanList").getJSONObject(0).getString("discountAmount"));
        assertEquals("广州某某贸易有限公司", order.getJSONObject("invoice").getString("name"));
        assertEquals("公司", order.getJSONObject("invoice").getString("title"));
    }

    @Test
    public void instalmentsNeedCreditEvaluationAndTheRightSmsCode() {
        String mobile = "13800001303";
        logIn(mobile);
        Checkout.addAddress(mobile, "韩梅", "广东省", "广州市", "天河区", "天河路4号");
        OrderInfoActivity info = orderInfo(102, 1021, 10211, "黄金", "2");
        waitShown(info, "周大福 足金转运珠手链");
        tap(info, R.id.tvNext);
        PaymentDetailActivity detail = follow(info, PaymentDetailActivity.class);
        waitShown(detail, "免费获取信用额度");
        tap(detail, R.id.llCredit);
        List<String> noCredit = texts(dialog("您还未进行信用评估").getWindow().getDecorView());
        assertTrue(noCredit.toString(), noCredit.contains("您还未进行信用评估，请先提交资料获得信用额度后租赁购买"));

        Checkout.evaluateCredit(mobile, "韩梅", 50000);
        info = orderInfo(102, 1021, 10211, "黄金", "2");
        waitShown(info, "周大福 足金转运珠手链");
        tap(info, R.id.tvNext);
        detail = follow(info, PaymentDetailActivity.class);
        waitShown(detail, "确定租赁");
        tap(detail, R.id.tvTermOk);
        grantRequestedPermissions(detail);
        waitUntil("the SMS code", () -> Accounts.lastSmsCode(server, mobile) != null);
        String wrong = Accounts.lastSmsCode(server, mobile).equals("0000") ? "1111" : "0000";
        Dialog codeDialog = dialog(InputCodeDialog.class);
        waitSnackbarGone(codeDialog.getWindow().getDecorView());
        typeCode(codeDialog, wrong);
        waitShown(codeDialog.getWindow().getDecorView(), "验证码错误或已过期");
        assertTrue(codeDialog.isShowing());
    }
}
