package com.pelviza.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalTime;

/** Test access to checkout's state (PayApi): a user's credit evaluation, delivery addresses and orders. */
public final class Checkout {
    private Checkout() {
    }

    private static ApiServer.User user(ApiServer s, String mobile) {
        ApiServer.User u = s.users.get(mobile);
        if (u == null) throw new IllegalArgumentException("no user " + mobile + " on the server: log in first");
        return u;
    }

    /** Gives the user a finished credit evaluation (every asked item done, riskStatus 10) with the name and limit. */
    public static void evaluateCredit(String mobile, String name, int creditAmount) {
        ApiServer s = ApiServer.start();
        synchronized (s) {
            ApiServer.User u = user(s, mobile);
            u.name = name;
            u.riskStatus = AuthApi.DONE;
            u.creditAmount = creditAmount;
            for (Object item : s.catalog.getJSONObject("riskItems").getJSONArray("required")) u.auth.put((String) item, AuthApi.DONE);
        }
    }

    /** Adds a default delivery address in the user's own name and mobile; returns its id. */
    public static String addAddress(String mobile, String name, String province, String city, String county, String street) {
        ApiServer s = ApiServer.start();
        synchronized (s) {
            ApiServer.User u = user(s, mobile);
            JSONObject a = new JSONObject(true).fluentPut("id", String.valueOf(u.nextAddressId++)).fluentPut("name", name)
                    .fluentPut("mobile", mobile).fluentPut("province", province).fluentPut("city", city)
                    .fluentPut("county", county).fluentPut("address", street);
            u.addresses.add(a);
            s.setDefault(u, a);
            return a.getString("id");
        }
    }

    /**
     * An instalment order for the goods' first spec over its own term, placed that day (its terms
     * run from then) to the default address, its down payment paid or not yet; returns its number.
     */
    public static String instalmentOrder(String mobile, String carTypeId, LocalDate placedOn, boolean downPaymentPaid) {
        ApiServer s = ApiServer.start();
        synchronized (s) {
            try {
                ApiServer.User u = user(s, mobile);
                JSONObject g = PayApi.goods(s, carTypeId);
                if (ApiServer.defaultAddress(u) == null) throw new IllegalArgumentException("add an address first");
                int plan = s.catalog.getJSONObject("goodsDetails").getJSONObject(carTypeId).getJSONArray("plans").getJSONObject(0).getIntValue("id");
                JSONObject order = PayApi.newOrder(s, u, g, PayApi.paymentInfo(s, g, plan, 0, u), ApiServer.defaultAddress(u), 2, null,
                        placedOn.atTime(LocalTime.now()));
                if (downPaymentPaid) PayApi.downPaymentPaid(order);
                return order.getString("no");
            } catch (ApiServer.ApiError e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    /** A copy of the user's order as stored, with its terms as of today. */
    public static JSONObject order(String mobile, String no) {
        ApiServer s = ApiServer.start();
        synchronized (s) {
            try {
                JSONObject order = PayApi.order(user(s, mobile), no);
                PayApi.terms(order);
                return JSON.parseObject(order.toJSONString());
            } catch (ApiServer.ApiError e) {
                return null;
            }
        }
    }
}
