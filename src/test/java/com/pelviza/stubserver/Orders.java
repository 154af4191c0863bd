package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

/** Test access to the stand-in server's orders and to what OrderApi recorded. */
public final class Orders {
    private static int nextId = 900;

    private Orders() {
    }

    /** Puts an instalment order for goods 101 in the given status into the user's orders, as checkout leaves one. */
    public static synchronized JSONObject add(ApiServer s, String mobile, int status) {
        int id = nextId++;
        LocalDateTime now = LocalDateTime.now();
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("no", "DD2024" + id);
        o.put("carId", 101);
        o.put("carInfo", new JSONObject(true).fluentPut("carBrand", "周大福 足金古法手镯 30g")
                .fluentPut("commendImg", ApiServer.BASE + "/static/img/goods_101.png").fluentPut("guidePrice", "17880.00"));
        o.put("createTime", now.minusDays(3).format(ApiServer.TIME));
        o.put("closeTime", now.plusMinutes(30).format(ApiServer.TIME));
        o.put("financingPlanId", 1);
        o.put("instalmentPlanId", 12);
        o.put("financingPlanTitle", "足金 30g");
        o.put("financingPlan", new JSONObject().fluentPut("title", "足金 30g"));
        o.put("instalmentPlan", new JSONObject(true).fluentPut("term", "12").fluentPut("monthlyRepayment", "1580.00"));
        o.put("feeInfo", new JSONObject(true).fluentPut("downPayment", "0.00").fluentPut("expressFee", "0.00"));
        o.put("expressInfo", new JSONObject(true).fluentPut("receiverName", "张三").fluentPut("receiverMobile", mobile)
                .fluentPut("receiverAddress", "北京市 北京市 朝阳区 建国路1号"));
        o.put("repaymentInfo", new JSONObject(true).fluentPut("alreadyTerm", 0).fluentPut("term", "12"));
        o.put("invoice", new JSONObject(true).fluentPut("title", "个人").fluentPut("name", "张三").fluentPut("tax", "").fluentPut("status", 1));
        o.put("orderStatus", status);
        o.put("paymentType", 2);
        o.put("rentType", 1);
        o.put("typeClass", "黄金");
        o.put("hasCarStory", 0);
        o.put("hasAfterSale", "0");
        o.put("afterSaleStatus", 1);
        o.put("receiverInfoChange", status == 1 || status >= 35);
        synchronized (s) {
            s.users.get(mobile).orders.add(o);
            OrderApi.moved(o);
            OrderApi.restat(o);
        }
        return o;
    }

    /** Lets the time pass on the server's clock, which the merchant's and the carrier's steps follow. */
    public static void pass(Duration time) {
        OrderApi.clock = Clock.offset(OrderApi.clock, time);
    }

    public static List<JSONObject> reviews(String carTypeId) {
        return OrderApi.reviews(carTypeId);
    }

    public static List<JSONObject> afterSales(ApiServer s, String mobile) {
        return OrderApi.list(s.users.get(mobile));
    }

    /** The signature image kept for "order:<no>", "credit:<no>" or "risk:<user id>", or null. */
    public static byte[] signature(String what) {
        return OrderApi.signatures.get(what);
    }

    public static String userId(ApiServer s, String mobile) {
        return s.users.get(mobile).id;
    }

    public static JSONObject customer(ApiServer s, String mobile) {
        return OrderApi.customers.get(s.users.get(mobile).id);
    }
}
