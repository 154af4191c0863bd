package com.pelviza.ehlppz.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.ui.MainActivity;
import com.pelviza.ehlppz.ui.NormalPdfMoreReadActivity;
import com.pelviza.ehlppz.ui.invoice.ExpressInvoiceActivity;
import com.pelviza.ehlppz.ui.invoice.InvoiceInfoActivity;
import com.pelviza.ehlppz.ui.order.OrderDetailActivity;
import com.pelviza.ehlppz.ui.order.OrderListActivity;
import com.pelviza.ehlppz.ui.order.OrderStatusActivity;
import com.pelviza.ehlppz.ui.order.RepaymendDetailActivity;
import com.pelviza.ehlppz.ui.pay.PayActivity;
import com.pelviza.ehlppz.ui.pay.PayBean;
import com.pelviza.ehlppz.utils.HasPermissionUtil;
import com.pelviza.stubserver.Orders;

import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Orders: browse by status, detail, payment countdown, logistics, contracts and invoices. */
public class OrdersTest extends AppTestCase {

    /** Storage and camera allowed before, as the order screens expect (asked for at an earlier screen). */
    @Before
    public void allowStorageAndCamera() {
        grant(HasPermissionUtil.storagePermission);
        grant(HasPermissionUtil.cameraPermission);
    }

    static OrderDetailActivity detail(String no) {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("OrderNum", no)).get();
        waitShown(detail, no);
        return detail;
    }

    @Test
    public void myOrdersShowEachStatusUnderItsTab() {
        String mobile = "13900001401";
        logIn(mobile);
        JSONObject unpaid = Orders.add(server, mobile, 35);
        JSONObject delivering = Orders.add(server, mobile, 1);
        JSONObject received = Orders.add(server, mobile, 15);
        MainActivity main = startApp();
        openMine(main, mobile);
        tap(main, R.id.ll_my_order);
        OrderListActivity list = follow(main, OrderListActivity.class);

        ViewPager pager = list.findViewById(R.id.viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        waitShown(pages.getItem(0).getView(), received.getString("no"));
        TabLayout tabs = list.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        waitShown(pages.getItem(2).getView(), delivering.getString("no"));
        tabs.getTabAt(4).select();
        waitShown(pages.getItem(4).getView(), received.getString("no"));
        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        waitShown(pages.getItem(1).getView(), unpaid.getString("no"));
        String toPay = shown(pages.getItem(1).getView());
        assertTrue(toPay, toPay.contains("待付款"));
        assertFalse(toPay, toPay.contains(delivering.getString("no")) || toPay.contains(received.getString("no")));

        tapRow((ListView) pages.getItem(1).getView().findViewById(android.R.id.list), 1);
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        waitShown(detail, unpaid.getString("no"));
        assertTrue(shown(detail).contains("待支付"));
        waitShown(detail, "如何查看还款计划");
    }

    @Test
    public void unpaidOrderCanBePaidAndClosesWhenItsTimeRunsOut() {
        String mobile = "13900001402";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 35);
        order.put("closeTime", LocalDateTime.now().plusMinutes(10).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        OrderDetailActivity detail = detail(order.getString("no"));
        waitShown(detail, "剩余时间");
        assertTrue(shown(detail).contains("¥17880.00"));

        tap(detail, R.id.tvNext);
        Intent pay = started(detail, PayActivity.class);
        PayBean payBean = (PayBean) pay.getSerializableExtra("payBean");
        assertEquals("2", payBean.getToPage());
        assertEquals(order.getString("no"), payBean.getOrderNo());

        // the device's clock runs past the close time; the countdown asks the server to close the order
        pause(Duration.ofMinutes(10));
        waitShown(detail, "已关闭");
        assertEquals(30, order.getIntValue("orderStatus"));
        assertEquals(View.GONE, detail.findViewById(R.id.llBottomPay).getVisibility());
    }

    @Test
    public void logisticsListTheOrderSteps() {
        String mobile = "13900001403";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 10);
        order.getJSONObject("expressInfo").fluentPut("expressCompany", "顺丰速运").fluentPut("expressNo", "SF1001");
        JSONArray steps = new JSONArray();
        steps.add(new JSONObject(true).fluentPut("title", "运输中").fluentPut("logisticsInfo", JSONArray.parseArray(
                "[{\"context\":\"快件已到达北京转运中心\",\"time\":\"2024-05-02 08:00:00\"},{\"context\":\"顺丰速运已揽收\",\"time\":\"2024-05-01 18:00:00\"}]")));
        steps.add(new JSONObject(true).fluentPut("title", "订单已提交").fluentPut("content", "等待发货").fluentPut("time", "2024-05-01 10:00:00"));
        order.put("logisticsList", steps);

        OrderDetailActivity detail = detail(order.getString("no"));
        waitShown(detail, "顺丰速运 SF1001");
        tap(detail, R.id.llLogistInfo);
        OrderStatusActivity status = follow(detail, OrderStatusActivity.class);
        waitShown(status, "快件已到达北京转运中心");
        String shown = shown(status);
        assertTrue(shown, shown.contains(order.getString("no")) && shown.contains("顺丰速运已揽收") && shown.contains("等待发货"));
    }

    @Test
    public void contractOfTheOrderOpensAsPdf() {
        String mobile = "13900001404";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 15);
        OrderDetailActivity detail = detail(order.getString("no"));
        waitShown(detail, "销售合同");
        tapRow((ListView) detail.findViewById(R.id.lvInstallmentAgreement), 0);
        NormalPdfMoreReadActivity pdf = follow(detail, NormalPdfMoreReadActivity.class);
        waitShown(pdf, "1 / 2");
        assertTrue(shown(pdf).contains("销售合同"));
    }

    @Test
    public void invoicesOfTheOrderOpenTheirPdfAndTheRepayments() {
        String mobile = "13900001405";
        logIn(mobile);
        JSONObject order = Orders.add(server, mobile, 15);
        OrderDetailActivity detail = detail(order.getString("no"));
        waitShown(detail, "张三");
        tap(detail, R.id.llFaPiao);
        InvoiceInfoActivity invoices = follow(detail, InvoiceInfoActivity.class);
        waitShown(invoices, "分期服务费");
        String shown = shown(invoices);
        assertTrue(shown, shown.contains("商品") && shown.contains("¥17880.00") && shown.contains("已开票"));

        ListView list = invoices.findViewById(R.id.listView);
        tapInRow(list, "商品", R.id.ll_watch_electronic_invoice);
        NormalPdfMoreReadActivity pdf = follow(invoices, NormalPdfMoreReadActivity.class);
        waitShown(pdf, "1 / 1");
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.ll_right).getVisibility());

        tapInRow(list, "分期服务费", R.id.ll_watch_electronic_invoice);
        Intent repayments = started(invoices, RepaymendDetailActivity.class);
        assertEquals(order.getString("no"), repayments.getStringExtra("no"));
    }

    @Test
    public void paperInvoiceAsksForTheReceiverFirst() {
        ExpressInvoiceActivity express = start(ExpressInvoiceActivity.class, new Intent()).get();
        tap(express, R.id.tv_pay_button);
        tap(dialog("请先添加收件信息").getWindow().getDecorView(), "确定");
        tap(express, R.id.ll_add_receiver_info);
        assertEquals("com.pelviza.ehlppz.ui.address.AddressManageActivity",
                shadowOf(express).getNextStartedActivity().getComponent().getClassName());
    }
}
