/*
 * Part of the stand-in API server (see ApiServer): the endpoints for goods lists, search, reviews
 * and goods detail. A goods' detail lives in catalog.json under "goodsDetails" by carTypeId: its
 * financing plans (one per spec, with price and stock) and the instalment terms every plan offers,
 * "weeks" (termType 1) and "months" (termType 2). Instalment plan ids are the financing plan id
 * times 10 plus the term's index, weeks first; the monthly (weekly) repayment is the financing
 * total over the term, by PayApi's price model (financingTotal).
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class GoodsApi {
    static final List<String> GOLD = Arrays.asList("黄金", "白银");
    static final List<String> COIN = Arrays.asList("金币");
    static final List<String> PHONE = Arrays.asList("新机", "二手机", "手机", "电子数码");
    static final String[] SPECS = {"size", "color", "networkType", "packageType"};
    static final String[] SPEC_LISTS = {"sizeList", "colorList", "networkList", "packageList"};

    private GoodsApi() {
    }

    static void register(ApiServer s) {
        s.api("/mall/product/productDetail", r -> detail(s, r, GOLD));          // GOODS_DETAIL
        s.api("/mall/product/coinDetail", r -> detail(s, r, COIN));             // COIN_DETAIL
        s.api("/mall/product/phoneDetail", r -> detail(s, r, PHONE));           // PHONE_DETAIL
        s.raw("/ypmall/ypsc/index.html", r -> detailPage(s, r));                // GOODS_DETAIL_H5
        s.api("/mall/product/repaymentPlanList", r -> repaymentPlan(s, r));     // REPAYMENT_PLAN
        s.api("/mall/evaluate/list", r -> comments(s, r));                      // COMMENT_LIST
        s.api("/mall/product/brandCategoryList", r -> ApiServer.ok(new JSONObject()
                .fluentPut("brandCategoryList", s.catalog.getJSONArray("brandCategories"))));  // BRAND_CATEGORY_LIST
        s.api("/mall/product/brandList", r -> brands(s, r));                    // BRAND_LIST
        s.api("/mall/product/recommendListByTypeClass", r -> recommendByClass(s, r)); // RECOMMENDLIST_BY_TYPECLASS
        s.api("/mall/ad/REDIRECT_URL_LIST", r -> ApiServer.ok(new JSONObject()
                .fluentPut("list", s.catalog.getJSONObject("redirectUrls"))));  // REDIRECT_URL_LIST
        s.user("/mall/product/share", r -> share(r));                           // SHARE_H5
    }

    static JSONObject find(ApiServer s, String carTypeId) {
        for (JSONObject g : s.list("goods")) {
            if (g.getString("carTypeId").equals(carTypeId)) return g;
        }
        return null;
    }

    static JSONObject goods(ApiServer s, String carTypeId) throws ApiServer.ApiError {
        JSONObject g = find(s, carTypeId);
        if (g == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "商品不存在");
        return g;
    }

    /** The goods' detail as GoodsDetailResponse reads it; only goods of the endpoint's classes. */
    static Object detail(ApiServer s, ApiServer.Req r, List<String> classes) throws ApiServer.ApiError {
        JSONObject g = goods(s, r.get("carTypeId"));
        JSONObject d = s.catalog.getJSONObject("goodsDetails").getJSONObject(g.getString("carTypeId"));
        if (d == null || !classes.contains(g.getString("typeClass"))) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "商品不存在");
        int rentType = d.getIntValue("rentType");
        JSONObject data = new JSONObject(true);
        data.put("name", g.getString("name"));
        data.put("mallDetailTag", d.getString("mallDetailTag"));
        data.put("mallListTag", g.getString("mallListTag"));
        data.put("favorited", r.user != null && MineApi.favoritesOf(r.user).contains(g.getString("carTypeId")));
        data.put("rentType", rentType);
        data.put("selectedInstalmentPlanId", d.getIntValue("selected"));
        data.put("carImgList", d.getJSONArray("images"));
        List<List<String>> specValues = new ArrayList<>();
        for (String ignored : SPECS) specValues.add(new ArrayList<>());
        JSONArray plans = new JSONArray(), stock = new JSONArray();
        for (JSONObject p : d.getJSONArray("plans").toJavaList(JSONObject.class)) {
            JSONObject plan = new JSONObject(true).fluentPut("id", p.getIntValue("id")).fluentPut("title", p.getString("title"));
            for (int i = 0; i < SPECS.length; i++) {
                String v = p.getString(SPECS[i]);
                plan.put(SPECS[i], v);
                if (v != null && !specValues.get(i).contains(v)) specValues.get(i).add(v);
            }
            plan.put("price", p.getBigDecimal("price"));
            plan.put("instalmentPlans", instalments(s, d, p));
            plans.add(plan);
            stock.add(new JSONObject(true).fluentPut("financingPlanId", p.getIntValue("id"))
                    .fluentPut("rentType", rentType).fluentPut("quantity", p.getIntValue("stock")));
        }
        for (int i = 0; i < SPECS.length; i++) {
            JSONArray list = new JSONArray();
            for (String v : specValues.get(i)) list.add(new JSONObject().fluentPut(SPECS[i], v));
            data.put(SPEC_LISTS[i], list);
        }
        data.put("financingPlans", plans);
        data.put("productStockList", stock);
        data.put("termTypeTxt", s.catalog.getJSONObject("goodsTermTexts"));
        return ApiServer.ok(data);
    }

    /** The financing plan's instalment plans: each week term (termType 1), then each month term (2). */
    static JSONArray instalments(ApiServer s, JSONObject detail, JSONObject plan) {
        JSONArray out = new JSONArray();
        int index = 0;
        for (int termType = 1; termType <= 2; termType++) {
            for (Object term : detail.getJSONArray(termType == 1 ? "weeks" : "months")) {
                out.add(new JSONObject(true).fluentPut("id", plan.getIntValue("id") * 10 + index++)
                        .fluentPut("financingPlanId", plan.getIntValue("id")).fluentPut("term", String.valueOf(term))
                        .fluentPut("termType", termType).fluentPut("monthlyRepayment",
                                monthly(s, plan.getBigDecimal("price"), (Integer) term, termType).toPlainString()));
            }
        }
        return out;
    }

    /**
     * What the terms repay of price P (catalog "payment"): the principal, P less the down payment
     * (P x firstPaymentRate), and each term's interests, principal x monthlyFeeRate (a week's term a
     * quarter of it).
     */
    static BigDecimal financingTotal(ApiServer s, BigDecimal price, int term, int termType) {
        JSONObject rates = PayApi.payment(s);
        BigDecimal principal = price.subtract(PayApi.money(price.multiply(rates.getBigDecimal("firstPaymentRate"))));
        BigDecimal rate = rates.getBigDecimal("monthlyFeeRate");
        if (termType == 1) rate = rate.divide(BigDecimal.valueOf(4));
        return principal.add(PayApi.money(principal.multiply(rate)).multiply(BigDecimal.valueOf(term)));
    }

    static BigDecimal monthly(ApiServer s, BigDecimal price, int term, int termType) {
        return financingTotal(s, price, term, termType).divide(BigDecimal.valueOf(term), 2, RoundingMode.HALF_UP);
    }

    /** The instalment plan with its financing plan and detail, found by their ids; null when none matches. */
    static JSONObject[] instalment(ApiServer s, int financingPlanId, int instalmentPlanId) {
        JSONObject details = s.catalog.getJSONObject("goodsDetails");
        for (String id : details.keySet()) {
            JSONObject d = details.getJSONObject(id);
            for (JSONObject p : d.getJSONArray("plans").toJavaList(JSONObject.class)) {
                if (p.getIntValue("id") != financingPlanId) continue;
                for (JSONObject i : instalments(s, d, p).toJavaList(JSONObject.class)) {
                    if (i.getIntValue("id") == instalmentPlanId) return new JSONObject[]{i, p, d};
                }
            }
        }
        return null;
    }

    /**
     * One row per term from today: the same repayment each term and the rest of the financing total
     * in the last; a term runs from the day after the previous due date to its own due date.
     */
    static Object repaymentPlan(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        JSONObject[] found = instalment(s, r.num("financingPlanId", -1), r.num("instalmentPlanId", -1));
        if (found == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请选择分期方案");
        JSONObject plan = found[0];
        int term = plan.getIntValue("term");
        boolean weekly = plan.getIntValue("termType") == 1;
        BigDecimal total = financingTotal(s, found[1].getBigDecimal("price"), term, plan.getIntValue("termType"));
        BigDecimal each = new BigDecimal(plan.getString("monthlyRepayment"));
        LocalDate today = LocalDate.now();
        List<JSONObject> rows = new ArrayList<>();
        for (int i = 1; i <= term; i++) {
            LocalDate from = weekly ? today.plusWeeks(i - 1) : today.plusMonths(i - 1);
            LocalDate due = weekly ? today.plusWeeks(i) : today.plusMonths(i);
            BigDecimal amount = i < term ? each : total.subtract(each.multiply(BigDecimal.valueOf(term - 1)));
            rows.add(new JSONObject(true).fluentPut("term", String.valueOf(i)).fluentPut("monthRepayment", amount.toPlainString())
                    .fluentPut("repayDateBefore", from.plusDays(1).toString()).fluentPut("repayDate", due.toString()));
        }
        return ApiServer.ok(rows);
    }

    /** The description page below the detail: the goods and the chosen financing plan. */
    static ApiServer.Reply detailPage(ApiServer s, ApiServer.Req r) {
        JSONObject g = find(s, r.get("carTypeId"));
        JSONObject d = g == null ? null : s.catalog.getJSONObject("goodsDetails").getJSONObject(g.getString("carTypeId"));
        StringBuilder body = new StringBuilder();
        if (d == null) {
            body.append("<p>商品不存在</p>");
        } else {
            body.append("<h3>").append(g.getString("name")).append("</h3><p>").append(d.getString("description")).append("</p>");
            for (JSONObject p : d.getJSONArray("plans").toJavaList(JSONObject.class)) {
                if (!String.valueOf(p.getIntValue("id")).equals(r.get("financingPlanId"))) continue;
                body.append("<p>").append(spec(p)).append(" ¥").append(p.getString("price")).append("</p>");
            }
        }
        return new ApiServer.Reply(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<title>商品详情</title></head><body>" + body + "</body></html>");
    }

    /** The financing plan's spec as the detail names it: its title, then its size, color, network and package. */
    static String spec(JSONObject plan) {
        StringBuilder spec = new StringBuilder(plan.getString("title") == null ? "" : plan.getString("title"));
        for (String key : SPECS) if (plan.getString(key) != null) spec.append(' ').append(plan.getString(key));
        return spec.toString().trim();
    }

    /** The goods' reviews (all goods' without carTypeId); pageNo counts from 1, 0 reads as the first page. */
    static Object comments(ApiServer s, ApiServer.Req r) {
        JSONObject all = s.catalog.getJSONObject("comments");
        String id = r.get("carTypeId");
        List<JSONObject> out = new ArrayList<>();
        for (String key : all.keySet()) {
            if (id.isEmpty() || id.equals(key)) out.addAll(all.getJSONArray(key).toJavaList(JSONObject.class));
        }
        out.addAll(0, OrderApi.reviews(id));
        int size = r.num("pageSize", 15), from = (Math.max(r.num("pageNo", 1), 1) - 1) * size;
        List<JSONObject> page = from >= out.size() ? new ArrayList<>() : out.subList(from, Math.min(from + size, out.size()));
        return ApiServer.ok(new JSONObject().fluentPut("carStoryList", page));
    }

    static Object brands(ApiServer s, ApiServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : s.list("brands")) {
            if (b.getString("category").equals(r.get("category"))) out.add(b);
        }
        return ApiServer.ok(new JSONObject().fluentPut("carBrandList", out));
    }

    /** The recommended goods of one class, paged by pageNo (from 0) and pageSize. */
    static Object recommendByClass(ApiServer s, ApiServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : s.list("goods")) {
            if (g.getBooleanValue("recommend") && g.getString("typeClass").equals(r.get("typeClass"))) out.add(ApiServer.goods(g));
        }
        return ApiServer.ok(ApiServer.page(out, r, "pageSize"));
    }

    /** The page a user shares (type 1: goods and invitations, 2: activity pages), naming the user as inviter. */
    static Object share(ApiServer.Req r) throws ApiServer.ApiError {
        String type = r.get("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "分享类型错误: " + type);
        return ApiServer.ok(ApiServer.BASE + "/h5/share.html?type=" + type + "&inviter=" + r.user.id);
    }
}
