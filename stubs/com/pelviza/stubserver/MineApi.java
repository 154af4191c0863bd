/*
 * Part of the stand-in API server (see ApiServer): the endpoints for profile, credit code,
 * favourites, coupons, addresses and messages. Per-user state is kept here, keyed by the server's
 * User (so a new server starts empty): the credit code last submitted, the favourite goods
 * (carTypeId, newest first), and the coupons and messages, which are copied from the catalogue's
 * "coupons" and "messages" when the user first asks for them.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.stubserver.ApiServer.ApiError;
import com.pelviza.stubserver.ApiServer.Req;
import com.pelviza.stubserver.ApiServer.User;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class MineApi {
    static final Map<User, String> codesByUser = new WeakHashMap<>();
    static final Map<User, List<String>> favoritesByUser = new WeakHashMap<>();
    static final Map<User, List<JSONObject>> couponsByUser = new WeakHashMap<>();
    static final Map<User, List<JSONObject>> messagesByUser = new WeakHashMap<>();

    private MineApi() {
    }

    static void register(ApiServer s) {
        s.user("/customer/creditCode", MineApi::creditCode);                 // CREDIT_CODE
        s.user("/yphc/mallFavorites", r -> ApiServer.ok(ApiServer.page(favoriteGoods(s, r.user), r, "pageSize"))); // COLLECTION_LIST
        s.user("/yphc/add-favorite", r -> addFavorite(s, r));                // ADD_COLLECTION
        s.user("/yphc/remove-favorite", r -> ApiServer.ok(favoritesOf(r.user).remove(r.get("carTypeId")))); // REMOVE_COLLECTION
        s.user("/mall/coupon/list", r -> coupons(s, r));                     // MY_RED_PACKET_LIST
        s.user("/yphc/messages", r -> ApiServer.ok(latestByType(messagesOf(s, r.user)))); // MESSAGE_TYPE
        s.user("/yphc/messages-list", r -> messageList(s, r));               // MESSAGE_LIST
    }

    /** The 6 letters or digits of the credit report's identity code, stored for the user. */
    static Object creditCode(Req r) throws ApiError {
        String code = r.get("code");
        if (code.isEmpty()) throw new ApiError(ApiServer.BAD_PARAM, "征信验证码不能为空");
        if (!code.matches("[0-9A-Za-z]{6}")) throw new ApiError(ApiServer.BAD_PARAM, "征信验证码格式不正确");
        codesByUser.put(r.user, code);
        return ApiServer.ok(null);
    }

    static List<String> favoritesOf(User u) {
        return favoritesByUser.computeIfAbsent(u, k -> new ArrayList<>());
    }

    static JSONObject goodsById(ApiServer s, String id) {
        for (JSONObject g : s.list("goods")) {
            if (g.getString("carTypeId").equals(id)) return g;
        }
        return null;
    }

    /** The favourites as MyCollectionResponse reads them, newest first. */
    static List<JSONObject> favoriteGoods(ApiServer s, User u) {
        List<JSONObject> out = new ArrayList<>();
        for (String id : favoritesOf(u)) {
            JSONObject g = ApiServer.goods(goodsById(s, id));
            g.put("id", g.remove("carTypeId"));
            out.add(g);
        }
        return out;
    }

    /** Adds the goods at the top of the favourites; one already there stays where it is. */
    static Object addFavorite(ApiServer s, Req r) throws ApiError {
        String id = r.get("carTypeId");
        if (goodsById(s, id) == null) throw new ApiError(ApiServer.BAD_PARAM, "商品不存在");
        List<String> list = favoritesOf(r.user);
        if (!list.contains(id)) list.add(0, id);
        return ApiServer.ok(null);
    }

    /**
     * useStatus 1 used, 2 unused, 3 expired. Each catalogue coupon is issued to the user on the first ask,
     * valid from issuedDaysAgo days before for validDays days; an unused one past its end is expired.
     */
    static Object coupons(ApiServer s, Req r) throws ApiError {
        String status = r.get("useStatus");
        if (!status.matches("[123]")) throw new ApiError(ApiServer.BAD_PARAM, "优惠券状态错误: " + status);
        List<JSONObject> mine = couponsByUser.computeIfAbsent(r.user, k -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : s.list("coupons")) {
                LocalDate begin = LocalDate.now().minusDays(c.getIntValue("issuedDaysAgo"));
                list.add(new JSONObject(true).fluentPut("name", c.getString("name"))
                        .fluentPut("description", c.getString("description"))
                        .fluentPut("discountAmount", c.getString("discountAmount"))
                        .fluentPut("spendAmount", c.getString("spendAmount"))
                        .fluentPut("term", c.getString("term"))
                        .fluentPut("begin", begin.toString())
                        .fluentPut("end", begin.plusDays(c.getIntValue("validDays")).toString())
                        .fluentPut("used", c.getBooleanValue("used")));
            }
            return list;
        });
        String today = LocalDate.now().toString();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : mine) {
            String state = c.getBooleanValue("used") ? "1" : today.compareTo(c.getString("end")) > 0 ? "3" : "2";
            if (state.equals(status)) {
                out.add(new JSONObject(true).fluentPut("name", c.getString("name"))
                        .fluentPut("description", c.getString("description"))
                        .fluentPut("discountAmount", c.getString("discountAmount"))
                        .fluentPut("spendAmount", c.getString("spendAmount"))
                        .fluentPut("term", c.getString("term"))
                        .fluentPut("effectiveTime", c.getString("begin") + "至" + c.getString("end")));
            }
        }
        return ApiServer.ok(out);
    }

    /**
     * The user's messages, newest first, copied from the catalogue on the first ask and dated minutesAgo
     * before it; a goods message (30) gets that goods' picture and its class in the content. A message
     * about an order ("{no}" in its title) names the user's newest order, dated at its newest step; a
     * system message (99) about one is the application of the newest instalment order, dated when it
     * was placed. Each is left out while the user has no such order.
     */
    static List<JSONObject> messagesOf(ApiServer s, User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : copiedMessages(s, u)) {
            if (!m.getString("title").contains("{no}")) {
                out.add(m);
                continue;
            }
            boolean application = m.getIntValue("type") == 99;
            JSONObject order = null;
            for (JSONObject o : u.orders) if (!application || o.getIntValue("paymentType") == 2) order = o;
            if (order == null) continue;
            String no = order.getString("no");
            out.add(ApiServer.copy(m).fluentPut("title", m.getString("title").replace("{no}", no))
                    .fluentPut("content", m.getString("content").replace("{no}", no))
                    .fluentPut("modifyTime", application ? order.getString("createTime")
                            : ((JSONObject) OrderApi.steps(order).get(0)).getString("time")));
        }
        out.sort(Comparator.comparing((JSONObject m) -> m.getString("modifyTime")).reversed());
        return out;
    }

    static List<JSONObject> copiedMessages(ApiServer s, User u) {
        return messagesByUser.computeIfAbsent(u, k -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject m : s.list("messages")) {
                JSONObject msg = new JSONObject(true).fluentPut("type", m.getIntValue("type"))
                        .fluentPut("title", m.getString("title"))
                        .fluentPut("synopsis", m.getString("synopsis"))
                        .fluentPut("content", m.getString("content"))
                        .fluentPut("modifyTime", LocalDateTime.now().minusMinutes(m.getIntValue("minutesAgo"))
                                .format(ApiServer.TIME));
                if (m.getIntValue("type") == 30) {
                    JSONObject g = goodsById(s, m.getString("carId"));
                    msg.put("carId", m.getIntValue("carId"));
                    msg.put("carImgUrlStr", g.getString("commendImg"));
                    msg.put("content", JSON.toJSONString(new JSONObject().fluentPut("typeClass", g.getString("typeClass"))));
                }
                list.add(msg);
            }
            return list;
        });
    }

    /** The newest message of each type, newest first. */
    static List<JSONObject> latestByType(List<JSONObject> all) {
        Map<Integer, JSONObject> latest = new LinkedHashMap<>();
        for (JSONObject m : all) latest.putIfAbsent(m.getIntValue("type"), m);
        return new ArrayList<>(latest.values());
    }

    static Object messageList(ApiServer s, Req r) throws ApiError {
        int type = r.num("type", -1);
        if (type != 30 && type != 31 && type != 32 && type != 99) throw new ApiError(ApiServer.BAD_PARAM, "消息类型错误: " + r.get("type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : messagesOf(s, r.user)) {
            if (m.getIntValue("type") == type) out.add(m);
        }
        return ApiServer.ok(out);
    }
}
