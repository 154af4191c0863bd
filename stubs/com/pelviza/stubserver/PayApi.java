/*
 * Part of the stand-in API server (see ApiServer): the endpoints for checkout, payment and bills.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Prices: PAYMENTINFO and ORDER_CREATE price what the app sends: the goods' financing plan (its
 * spec, GoodsApi.spec, is specName; its price is P) and instalment plan (its term n and term type;
 * instalmentPlanId 0: the goods' own term by the month). Catalog "payment" holds the rates:
 * firstPayment = P x firstPaymentRate, principal = P - firstPayment, each term's interests =
 * principal x monthlyFeeRate (a week's term a quarter of it), financingFee = interests x n,
 * financingTotal = principal + financingFee (GoodsApi.financingTotal), monthPayment =
 * financingTotal / n, the repayment GOODS_DETAIL offers for that plan; the terms repay
 * financingTotal (the last one the rest). Gold, silver and gold coin split P into processPrice
 * (P x processFeeRate) and goldPrice (the rest). Express fee by the address's province, paid with
 * the down payment; none for gold coin or full payment. An unpaid term is overdue after its due
 * date: overdueFine = capital x days x lateFeeRate.
 *
 * Orders: ORDER_CREATE adds one JSONObject per order to ApiServer.User.orders, with these keys
 * (those of MyOrderResponse.OrderListBean, OrderDetailResponse.DataBean and
 * RepaymentDetailResponse.DataBean):
 *   id (int, also the loanId), no, carId (int), typeClass, paymentType (1 full, 2 instalments),
 *   rentType, financingPlanId, instalmentPlanId, financingPlanTitle, createTime, closeTime (pay
 *   deadline of an unpaid order, else ""), orderStatus with "stat" (ApiServer.ORDER_STATS) kept
 *   in step by status(order, code) (its texts are OrderApi's), hasCarStory (0),
 *   hasAfterSale ("0"), afterSaleId, afterSaleStatus, receiverInfoChange,
 *   carInfo {carBrand, commendImg, guidePrice, loanId}, financingPlan {title},
 *   instalmentPlan {term, monthlyRepayment}, feeInfo {downPayment, expressFee},
 *   expressInfo {receiverName, receiverMobile, receiverAddress, expressCompany, expressNo},
 *   repaymentInfo {alreadyTerm, term}, invoice {title, name, tax, status},
 *   lateFeeRate, oldMark (0), paymentInfo {the PAYMENTINFO answer at ordering},
 *   repaymentPlanList [one per term, instalments only: id, loanId, customerId, term, repayDate,
 *   capital, interests, discountAmount (the coupon, on term 1; else absent), repayStatus (1 to
 *   repay, 5 repaid), realRepayAmount, lastRepayDate, and as of the last terms(order) call:
 *   money (capital + interests), overdue (5 overdue, else 0), overdueDays, overdueFine,
 *   unRepayAmount (money + overdueFine, "0.00" once repaid)];
 *   and the server's own: payStatus (0 unpaid, 10 paid: what was due at ordering, payAmount),
 *   payAmount, addressId, couponId, invoiceCategory, movedAt (when orderStatus last changed).
 * Its contracts (installmentAgreementList) are OrderApi's, listed once an instalment order is paid.
 * Status codes as the app shows them: 35 待支付 until the amount due is paid, then 50 (instalments:
 * 待征信授权) or 0 (full payment: 待审核); 25 已还清 when every term is repaid. From there OrderApi
 * moves it on: the credit authorisation (50 to 45 待完善签约信息), the sign-up details (45 to 40
 * 待签约), the signed contract (40 to 1), and by the server's clock the merchant (0 to 1, 1 to 5)
 * and the carrier (5 to 10 to 15 已签收).
 *
 * Paying: CREATE_ORDER makes a pay order (the plugin's "tn") for an unpaid order or for terms;
 * the payment plugin stand-in, when a test lets it pay, reports it at /paystub/notify as a
 * channel reports to its merchant (payStatus 1); LOANORDER_DETAIL answers that state and
 * DONE_PAYMENT confirms it (payStatus 10) and marks the order or the terms paid.
 */
public final class PayApi {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter COUPON_DAY = DateTimeFormatter.ofPattern("yyyy.MM.dd");
    static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final String[] METALS = {"黄金", "白银", "金币"};
    static final String GOLD_COIN = "金币";

    // State of this area, by user (the User object itself) or by number.
    static final Map<ApiServer.User, ApiServer.Sms> orderSms = new HashMap<>();
    static final Map<ApiServer.User, Long> smsPassed = new HashMap<>();     // SMS check passed, valid until
    static final Map<ApiServer.User, List<JSONObject>> coupons = new HashMap<>();
    static final Map<String, JSONObject> payOrders = new HashMap<>();      // pay order no → pay order
    static int nextOrderId = 1;
    static int nextPlanId = 1;
    static int nextCouponId = 1;
    static int nextPayOrder = 1;

    private PayApi() {
    }

    static void register(ApiServer s) {
        s.user("/mall/order/paymentInfo", r -> ApiServer.ok(paymentInfo(s, goods(s, r.get("carTypeId")),
                r.num("financingPlanId", 0), r.num("instalmentPlanId", 0), r.user))); // PAYMENTINFO
        s.user("/mall/coupon/usableList", r -> usableList(s, r));      // USABLELIST
        s.user("/mall/order/expressFee", r -> expressFee(s, r));       // EXPRESSFEE
        s.api("/mall/invoice/category", r -> invoiceCategory(s, r));   // MALL_INVOICE_CATEGORY
        s.api("/payment/config/new", r -> payConfig(s, r));            // PAYMENT_CONFIG
        s.user("/mall/user/sms", r -> orderSms(s, r));                 // USERSMS
        s.user("/mall/user/smsValidate", PayApi::smsValidate);        // SMSVALIDATE
        s.user("/mall/order/create", r -> createOrder(s, r));          // ORDER_CREATE
        s.user("/loanOrder/create/new", r -> createPayOrder(s, r));    // CREATE_ORDER
        s.user("/loanOrder/detail/", r -> ApiServer.ok(new JSONObject(true)
                .fluentPut("payStatus", payOrder(r).getIntValue("payStatus"))));   // LOANORDER_DETAIL/{pay order}
        s.user("/loanOrder/donePayment/", r -> donePayment(s, r));     // DONE_PAYMENT/{pay order}
        s.user("/mall/order/new/userBillList", r -> myBill(s, r));     // MY_BILL
        s.user("/mall/order/orderRepaymentPlanList", r -> repaymentPlan(s, r)); // REPAYMENT_PLAN_LIST
        s.raw("/paystub/notify", PayApi::channelNotice);              // the payment channel's notice
    }

    // ---- checkout ----------------------------------------------------------------------------

    static JSONObject payment(ApiServer s) {
        return s.catalog.getJSONObject("payment");
    }

    static JSONObject goods(ApiServer s, String carTypeId) throws ApiServer.ApiError {
        for (JSONObject g : s.list("goods")) {
            if (g.getString("carTypeId").equals(carTypeId)) return g;
        }
        throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "商品不存在");
    }

    /**
     * The price, down payment and terms of the goods' financing plan (its spec) and instalment plan
     * (as GOODS_DETAIL offers them; without one, the goods' own term by the month), as
     * PaymentInfoResponse reads them.
     */
    static JSONObject paymentInfo(ApiServer s, JSONObject g, int financingPlanId, int instalmentPlanId, ApiServer.User u)
            throws ApiServer.ApiError {
        JSONObject plan = null;
        for (Object p : s.catalog.getJSONObject("goodsDetails").getJSONObject(g.getString("carTypeId")).getJSONArray("plans")) {
            if (((JSONObject) p).getIntValue("id") == financingPlanId) plan = (JSONObject) p;
        }
        if (plan == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请选择规格");
        JSONObject rates = payment(s);
        BigDecimal price = plan.getBigDecimal("price");
        int term = g.getIntValue("term"), termType = 2;
        if (instalmentPlanId != 0) {
            JSONObject[] found = GoodsApi.instalment(s, financingPlanId, instalmentPlanId);
            if (found == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请选择分期方案");
            term = found[0].getIntValue("term");
            termType = found[0].getIntValue("termType");
        }
        BigDecimal first = money(price.multiply(rates.getBigDecimal("firstPaymentRate")));
        BigDecimal principal = price.subtract(first);
        BigDecimal total = GoodsApi.financingTotal(s, price, term, termType);
        BigDecimal fee = total.subtract(principal);
        BigDecimal process = isMetal(g.getString("typeClass"))
                ? money(price.multiply(rates.getBigDecimal("processFeeRate"))) : BigDecimal.ZERO;
        JSONObject info = new JSONObject(true);
        info.put("name", g.getString("name"));
        info.put("commendImg", g.getString("commendImg"));
        info.put("specName", GoodsApi.spec(plan));
        info.put("realPrice", text(price));
        info.put("goldPrice", text(price.subtract(process)));
        info.put("processPrice", text(process));
        info.put("term", term);
        info.put("termType", termType);
        info.put("firstPayment", text(first));
        info.put("principal", text(principal));
        info.put("financingPrincipal", text(principal));
        info.put("financingFee", text(fee));
        info.put("financingTotal", text(total));
        info.put("monthPayment", text(GoodsApi.monthly(s, price, term, termType)));
        info.put("isAuth", evaluated(s, u) ? 1 : 0);
        info.put("creditAmount", u.creditAmount);
        return info;
    }

    static boolean isMetal(String typeClass) {
        for (String m : METALS) if (m.equals(typeClass)) return true;
        return false;
    }

    /** A finished credit evaluation: riskStatus 10 and every item the limit asks for done. */
    static boolean evaluated(ApiServer s, ApiServer.User u) {
        if (u.riskStatus != AuthApi.DONE) return false;
        for (Object item : s.catalog.getJSONObject("riskItems").getJSONArray("required")) {
            if (u.auth.getOrDefault((String) item, 0) != AuthApi.DONE) return false;
        }
        return true;
    }

    /**
     * The user's coupons (keys of UsableListResponse's CouponListBean and MyRedPacketResponse),
     * given from catalog payment.coupons on first use; useStatus 2 unused, 1 used, 3 expired.
     */
    static List<JSONObject> coupons(ApiServer s, ApiServer.User u) {
        List<JSONObject> list = coupons.computeIfAbsent(u, k -> {
            List<JSONObject> out = new ArrayList<>();
            LocalDate today = LocalDate.now();
            for (Object o : payment(s).getJSONArray("coupons")) {
                JSONObject c = ApiServer.copy((JSONObject) o);
                LocalDate end = today.plusDays(c.getIntValue("validDays"));
                c.remove("validDays");
                c.put("id", String.valueOf(nextCouponId++));
                c.put("effectiveTime", today.format(COUPON_DAY) + "-" + end.format(COUPON_DAY));
                c.put("endDate", end.format(DAY));
                c.put("useStatus", 2);
                out.add(c);
            }
            return out;
        });
        for (JSONObject c : list) {
            if (c.getIntValue("useStatus") == 2 && LocalDate.parse(c.getString("endDate")).isBefore(LocalDate.now())) {
                c.put("useStatus", 3);
            }
        }
        return list;
    }

    /** Why the unused coupon can't be used for the term and amount, or null when it can. */
    static String unusable(JSONObject c, int term, BigDecimal amount) {
        if (term < c.getIntValue("term")) return "期数不足" + c.getString("term") + "期，不可使用";
        if (amount.compareTo(c.getBigDecimal("spendAmount")) < 0) return "未满" + c.getString("spendAmount") + "元，不可使用";
        return null;
    }

    static Object usableList(ApiServer s, ApiServer.Req r) {
        int term = r.num("term", 0);
        BigDecimal amount = r.decimal("amount");
        List<JSONObject> usable = new ArrayList<>(), unavailable = new ArrayList<>();
        for (JSONObject c : coupons(s, r.user)) {
            if (c.getIntValue("useStatus") != 2) continue;
            String why = unusable(c, term, amount);
            JSONObject out = ApiServer.copy(c).fluentPut("usable", why == null ? 1 : 2).fluentPut("message", why);
            (why == null ? usable : unavailable).add(out);
        }
        return ApiServer.ok(new JSONObject(true).fluentPut("count", usable.size())
                .fluentPut("usableCouponList", usable).fluentPut("unavailableCouponList", unavailable));
    }

    static JSONObject address(ApiServer.User u, String id) throws ApiServer.ApiError {
        for (JSONObject a : u.addresses) if (a.getString("id").equals(id)) return a;
        throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请选择收货地址");
    }

    /** The express fee to the province; without an address the usual fee. */
    static BigDecimal expressFee(ApiServer s, String province) {
        JSONObject remote = payment(s).getJSONObject("remoteExpress");
        for (Object p : remote.getJSONArray("provinces")) {
            if (province != null && province.startsWith((String) p)) return remote.getBigDecimal("fee");
        }
        return payment(s).getBigDecimal("expressFee");
    }

    static Object expressFee(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        String addressId = r.get("addressId");
        String province = addressId.isEmpty() ? null : address(r.user, addressId).getString("province");
        JSONObject remote = payment(s).getJSONObject("remoteExpress");
        String rule = String.join("、", remote.getJSONArray("provinces").toJavaList(String.class)) + "：¥"
                + remote.getString("fee") + "/单|其他地区：¥" + payment(s).getString("expressFee") + "/单|金币订单免快递费";
        return ApiServer.ok(new JSONObject(true).fluentPut("expressFee", text(expressFee(s, province)))
                .fluentPut("expressRule", rule));
    }

    static Object invoiceCategory(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        JSONArray rows = payment(s).getJSONObject("invoiceCategories").getJSONArray(r.get("paymentType"));
        if (rows == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "付款方式错误");
        List<JSONObject> out = new ArrayList<>();
        for (Object o : rows) {
            JSONObject row = ApiServer.copy((JSONObject) o);
            row.put("category", row.getString("category").replace("{typeClass}", r.get("typeClass")));
            out.add(row);
        }
        return ApiServer.ok(out);
    }

    /** The pay channels of the product (3 down payment, 7 down payment of rent type 3, 4 full payment, 8 repayment). */
    static Object payConfig(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        JSONArray types = payment(s).getJSONObject("channels").getJSONArray(r.get("productId"));
        if (types == null || r.get("appCode").isEmpty()) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "不支持的支付产品");
        List<JSONObject> out = new ArrayList<>();
        for (Object t : types) out.add(new JSONObject(true).fluentPut("payType", t));
        return ApiServer.ok(out);
    }

    /** A random 4-digit code to the user's mobile for placing an instalment order, valid 5 minutes. */
    static Object orderSms(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        address(r.user, r.get("addressId"));
        String code = String.format("%04d", s.random.nextInt(10000));
        orderSms.put(r.user, new ApiServer.Sms(code, System.currentTimeMillis() + ApiServer.SMS_VALID_MILLIS));
        s.lastSms.put(r.user.mobile, code);
        System.out.println("[stub-api] SMS to " + r.user.mobile + ": 下单验证码 " + code);
        return ApiServer.ok(null);
    }

    static Object smsValidate(ApiServer.Req r) throws ApiServer.ApiError {
        ApiServer.Sms sms = orderSms.get(r.user);
        if (sms == null || sms.expires() < System.currentTimeMillis() || !sms.code().equals(r.get("code"))) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "验证码错误或已过期");
        }
        orderSms.remove(r.user);
        smsPassed.put(r.user, System.currentTimeMillis() + ApiServer.SMS_VALID_MILLIS);
        return ApiServer.ok(null);
    }

    /** Places the order; instalments need the credit evaluation, the SMS check and enough credit. Answers its number. */
    static Object createOrder(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        ApiServer.User u = r.user;
        JSONObject g = goods(s, r.get("carTypeId"));
        JSONObject address = address(u, r.get("addressId"));
        int paymentType = r.num("paymentType", 0);
        if (paymentType != 1 && paymentType != 2) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "付款方式错误");
        JSONObject info = paymentInfo(s, g, r.num("financingPlanId", 0), r.num("instalmentPlanId", 0), u);
        JSONObject coupon = null;
        if (paymentType == 2) {
            if (!evaluated(s, u)) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "您还未进行信用评估，请先提交资料获得信用额度后再租赁购买");
            Long passed = smsPassed.remove(u);
            if (passed == null || passed < System.currentTimeMillis()) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请先完成短信验证");
            if (BigDecimal.valueOf(u.creditAmount - u.usedCredit).compareTo(info.getBigDecimal("principal")) < 0) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "可用信用额度不足");
            }
            String couponId = r.get("couponId");
            if (!couponId.isEmpty()) {
                for (JSONObject c : coupons(s, u)) {
                    if (c.getString("id").equals(couponId) && c.getIntValue("useStatus") == 2
                            && unusable(c, info.getIntValue("term"), info.getBigDecimal("realPrice")) == null) coupon = c;
                }
                if (coupon == null) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "优惠券不可用");
            }
        }
        JSONObject invoice = new JSONObject(true).fluentPut("status", r.num("invoiceStatus", 0));
        if (invoice.getIntValue("status") == 1) {
            String title = r.get("invoiceTitle");
            if (!("个人".equals(title) || "公司".equals(title)) || r.get("invoiceName").isEmpty()
                    || ("公司".equals(title) && r.get("invoiceTax").isEmpty())) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请填写完整的发票信息");
            }
            invoice.fluentPut("title", title).fluentPut("name", r.get("invoiceName")).fluentPut("tax", r.get("invoiceTax"));
        }
        JSONObject order = newOrder(s, u, g, info, address, paymentType, coupon, LocalDateTime.now());
        order.put("invoice", invoice);
        order.put("invoiceCategory", r.get("invoiceCategory"));
        order.put("financingPlanId", r.num("financingPlanId", 0));
        order.put("instalmentPlanId", r.num("instalmentPlanId", 0));
        return ApiServer.ok(order.getString("no"));
    }

    /** Builds the order and its terms, takes the coupon and the credit, and stores it with the user. */
    static JSONObject newOrder(ApiServer s, ApiServer.User u, JSONObject g, JSONObject info, JSONObject address,
                               int paymentType, JSONObject coupon, LocalDateTime placed) {
        int id = nextOrderId++;
        String typeClass = g.getString("typeClass");
        BigDecimal express = GOLD_COIN.equals(typeClass) || paymentType != 2 ? BigDecimal.ZERO
                : expressFee(s, address.getString("province"));
        BigDecimal due = (paymentType == 2 ? info.getBigDecimal("firstPayment") : info.getBigDecimal("realPrice")).add(express);
        JSONObject order = new JSONObject(true);
        order.put("id", id);
        order.put("no", "YP" + placed.format(NUMBER) + String.format("%04d", id));
        order.put("carId", g.getIntValue("carTypeId"));
        order.put("typeClass", typeClass);
        order.put("paymentType", paymentType);
        order.put("rentType", 0);
        order.put("financingPlanId", 0);
        order.put("instalmentPlanId", 0);
        order.put("financingPlanTitle", info.getString("specName"));
        order.put("createTime", placed.format(ApiServer.TIME));
        order.put("hasCarStory", 0);
        order.put("hasAfterSale", "0");
        order.put("afterSaleId", 0);
        order.put("afterSaleStatus", 0);
        order.put("receiverInfoChange", true);
        order.put("carInfo", new JSONObject(true).fluentPut("carBrand", g.getString("name"))
                .fluentPut("commendImg", g.getString("commendImg")).fluentPut("guidePrice", info.getString("realPrice")).fluentPut("loanId", id));
        order.put("financingPlan", new JSONObject(true).fluentPut("title", info.getString("specName")));
        order.put("instalmentPlan", new JSONObject(true).fluentPut("term", paymentType == 2 ? info.getString("term") : "0")
                .fluentPut("monthlyRepayment", paymentType == 2 ? info.getString("monthPayment") : "0.00"));
        order.put("feeInfo", new JSONObject(true).fluentPut("downPayment", paymentType == 2 ? info.getString("firstPayment") : info.getString("realPrice"))
                .fluentPut("expressFee", text(express)));
        order.put("expressInfo", new JSONObject(true).fluentPut("receiverName", address.getString("name"))
                .fluentPut("receiverMobile", address.getString("mobile"))
                .fluentPut("receiverAddress", address.getString("province") + address.getString("city")
                        + address.getString("county") + address.getString("address"))
                .fluentPut("expressCompany", "").fluentPut("expressNo", ""));
        order.put("repaymentInfo", new JSONObject(true).fluentPut("alreadyTerm", 0)
                .fluentPut("term", paymentType == 2 ? info.getString("term") : "0"));
        order.put("invoice", new JSONObject(true).fluentPut("status", 0));
        order.put("lateFeeRate", payment(s).getString("lateFeeRate"));
        order.put("oldMark", 0);
        order.put("paymentInfo", info);
        order.put("repaymentPlanList", paymentType == 2 ? planTerms(u, id, info, coupon, placed.toLocalDate()) : new JSONArray());
        order.put("addressId", address.getString("id"));
        order.put("couponId", coupon == null ? "" : coupon.getString("id"));
        order.put("payAmount", text(due));
        if (coupon != null) coupon.put("useStatus", 1);
        if (paymentType == 2) u.usedCredit += info.getBigDecimal("principal").setScale(0, RoundingMode.UP).intValue();
        if (due.signum() > 0) {
            order.put("payStatus", 0);
            order.put("closeTime", placed.plusMinutes(payment(s).getIntValue("payCloseMinutes")).format(ApiServer.TIME));
            status(order, 35);
        } else {
            downPaymentPaid(order);
        }
        u.orders.add(order);
        return order;
    }

    /**
     * One term a week or a month (the plan's term type) from the day of ordering, each the monthly
     * payment (the last the rest of the financing total): the principal split evenly (the last takes
     * the cents left), the fee the rest.
     */
    static JSONArray planTerms(ApiServer.User u, int loanId, JSONObject info, JSONObject coupon, LocalDate placed) {
        int n = info.getIntValue("term");
        BigDecimal principal = info.getBigDecimal("principal");
        BigDecimal monthly = info.getBigDecimal("monthPayment");
        BigDecimal capital = principal.divide(BigDecimal.valueOf(n), 2, RoundingMode.DOWN);
        JSONArray terms = new JSONArray();
        for (int k = 1; k <= n; k++) {
            BigDecimal c = k < n ? capital : principal.subtract(capital.multiply(BigDecimal.valueOf(n - 1)));
            BigDecimal interests = (k < n ? monthly : info.getBigDecimal("financingTotal")
                    .subtract(monthly.multiply(BigDecimal.valueOf(n - 1)))).subtract(c);
            JSONObject t = new JSONObject(true);
            t.put("id", nextPlanId++);
            t.put("loanId", loanId);
            t.put("customerId", Integer.parseInt(u.id));
            t.put("term", k);
            t.put("repayDate", (info.getIntValue("termType") == 1 ? placed.plusWeeks(k) : placed.plusMonths(k)).format(DAY));
            t.put("capital", text(c));
            t.put("interests", text(interests));
            if (k == 1 && coupon != null) t.put("discountAmount", coupon.getString("discountAmount"));
            t.put("repayStatus", 1);
            t.put("realRepayAmount", "0.00");
            t.put("lastRepayDate", "");
            terms.add(t);
        }
        return terms;
    }

    /** Sets the order's status code and its "stat" (which MY_BASE_INFO counts); OrderApi gives its texts. */
    static void status(JSONObject order, int code) {
        order.put("orderStatus", code);
        OrderApi.restat(order);
    }

    static void downPaymentPaid(JSONObject order) {
        order.put("payStatus", 10);
        order.put("closeTime", "");
        OrderApi.moved(order);
        status(order, order.getIntValue("paymentType") == 2 ? 50 : 0);
    }

    /** The order's terms with money, overdue days and fine, and what is left to repay, as of today. */
    static List<JSONObject> terms(JSONObject order) {
        BigDecimal rate = order.getBigDecimal("lateFeeRate");
        LocalDate today = LocalDate.now();
        List<JSONObject> terms = order.getJSONArray("repaymentPlanList").toJavaList(JSONObject.class);
        for (JSONObject t : terms) {
            BigDecimal money = t.getBigDecimal("capital").add(t.getBigDecimal("interests"));
            t.put("money", text(money));
            if (t.getIntValue("repayStatus") != 1) continue;
            long days = Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(t.getString("repayDate")), today));
            BigDecimal fine = money(t.getBigDecimal("capital").multiply(rate).multiply(BigDecimal.valueOf(days)));
            t.put("overdue", days > 0 ? 5 : 0);
            t.put("overdueDays", String.valueOf(days));
            t.put("overdueFine", text(fine));
            t.put("unRepayAmount", text(money.add(fine)));
        }
        return terms;
    }

    // ---- paying ------------------------------------------------------------------------------

    /**
     * A pay order for the terms in planIds (earliest unpaid first, per order) or else for the
     * unpaid order orderNo; answers its number, which the plugin takes as "tn".
     */
    static Object createPayOrder(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        ApiServer.User u = r.user;
        boolean channel = false;
        for (Object types : payment(s).getJSONObject("channels").values()) channel |= ((JSONArray) types).contains(r.num("payType", 0));
        if (!channel) {
            throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请选择支付方式");
        }
        List<JSONObject> chosen = new ArrayList<>();
        BigDecimal amount = BigDecimal.ZERO;
        String orderNo = r.get("orderNo");
        if (!r.get("planIds").isEmpty()) {
            List<String> ids = List.of(r.get("planIds").split(","));
            for (JSONObject order : u.orders) {
                if (!orderNo.isEmpty() && !orderNo.equals(order.getString("no"))) continue;
                boolean gap = false;
                for (JSONObject t : terms(order)) {
                    boolean wanted = ids.contains(t.getString("id"));
                    if (wanted && t.getIntValue("repayStatus") != 1) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "账单已还款");
                    if (wanted && gap) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "请按顺序还款");
                    if (t.getIntValue("repayStatus") == 1 && !wanted) gap = true;
                    if (wanted) {
                        chosen.add(t);
                        amount = amount.add(t.getBigDecimal("unRepayAmount"));
                        if (t.getString("discountAmount") != null) amount = amount.subtract(t.getBigDecimal("discountAmount"));
                    }
                }
            }
            if (chosen.size() != ids.size()) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "账单不存在");
        } else {
            JSONObject order = order(u, orderNo);
            if (order.getIntValue("orderStatus") != 35) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "订单无需支付");
            if (LocalDateTime.parse(order.getString("closeTime"), ApiServer.TIME).isBefore(LocalDateTime.now())) {
                throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "订单已超时关闭");
            }
            amount = order.getBigDecimal("payAmount");
        }
        String no = "PAY" + LocalDateTime.now().format(NUMBER) + String.format("%04d", nextPayOrder++);
        List<Object> planIds = new ArrayList<>();
        for (JSONObject t : chosen) planIds.add(t.getIntValue("id"));
        payOrders.put(no, new JSONObject(true).fluentPut("no", no).fluentPut("user", u.mobile)
                .fluentPut("orderNo", chosen.isEmpty() ? orderNo : "").fluentPut("planIds", planIds)
                .fluentPut("amount", text(amount)).fluentPut("payType", r.num("payType", 0)).fluentPut("payStatus", 0));
        return ApiServer.ok(no);
    }

    static JSONObject order(ApiServer.User u, String no) throws ApiServer.ApiError {
        for (JSONObject o : u.orders) if (o.getString("no").equals(no)) return o;
        throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "订单不存在");
    }

    /** The user's pay order named by the last path segment. */
    static JSONObject payOrder(ApiServer.Req r) throws ApiServer.ApiError {
        JSONObject p = payOrders.get(r.path.substring(r.path.lastIndexOf('/') + 1));
        if (p == null || !p.getString("user").equals(r.user.mobile)) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "支付订单不存在");
        return p;
    }

    /** The channel's word that pay order tn was paid (sent by the payment plugin stand-in). */
    static Object channelNotice(ApiServer.Req r) throws ApiServer.ApiError {
        JSONObject p = payOrders.get(r.get("tn"));
        if (p == null) throw new ApiServer.ApiError(ApiServer.NOT_FOUND, "支付订单不存在");
        if (p.getIntValue("payStatus") == 0) p.put("payStatus", 1);
        return ApiServer.ok(null);
    }

    /** Confirms a payment the channel reported: the order's amount due or the terms are paid. */
    static Object donePayment(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        JSONObject p = payOrder(r);
        if (p.getIntValue("payStatus") == 0) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "支付未完成");
        if (p.getIntValue("payStatus") == 10) return ApiServer.ok(null);
        p.put("payStatus", 10);
        p.put("message", r.get("message"));
        if (!p.getString("orderNo").isEmpty()) {
            downPaymentPaid(order(r.user, p.getString("orderNo")));
            return ApiServer.ok(null);
        }
        List<Integer> ids = p.getJSONArray("planIds").toJavaList(Integer.class);
        String today = LocalDate.now().format(DAY);
        for (JSONObject order : r.user.orders) {
            List<JSONObject> terms = terms(order);
            int repaid = 0;
            for (JSONObject t : terms) {
                if (ids.contains(t.getIntValue("id"))) {
                    BigDecimal paid = t.getBigDecimal("unRepayAmount");
                    if (t.getString("discountAmount") != null) paid = paid.subtract(t.getBigDecimal("discountAmount"));
                    t.put("repayStatus", 5);
                    t.put("overdue", 0);
                    t.put("realRepayAmount", text(paid));
                    t.put("unRepayAmount", "0.00");
                    t.put("lastRepayDate", today);
                }
                if (t.getIntValue("repayStatus") == 5) repaid++;
            }
            if (terms.isEmpty()) continue;
            order.getJSONObject("repaymentInfo").put("alreadyTerm", repaid);
            if (repaid == terms.size()) {
                status(order, 25);
                r.user.usedCredit = Math.max(0, r.user.usedCredit
                        - order.getJSONObject("paymentInfo").getBigDecimal("principal").setScale(0, RoundingMode.UP).intValue());
            }
        }
        return ApiServer.ok(null);
    }

    // ---- bills -------------------------------------------------------------------------------

    /** Every term of the user's instalment orders whose down payment is settled, by due date. */
    static Object myBill(ApiServer s, ApiServer.Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject order : r.user.orders) {
            int status = order.getIntValue("orderStatus");
            if (order.getIntValue("paymentType") != 2 || status == 35 || status == 20 || status == 30) continue;
            List<JSONObject> terms = terms(order);
            for (JSONObject t : terms) {
                JSONObject row = new JSONObject(true);
                row.put("carBrand", order.getJSONObject("carInfo").getString("carBrand"));
                row.put("commendImg", order.getJSONObject("carInfo").getString("commendImg"));
                row.put("financingPlanTitle", order.getString("financingPlanTitle"));
                row.put("loanId", order.getString("id"));
                row.put("no", order.getString("no"));
                row.put("repaymentPlanId", t.getString("id"));
                row.put("term", t.getIntValue("term"));
                row.put("repaymentTerm", terms.size());
                row.put("repayDate", t.getString("repayDate"));
                row.put("repayStatus", t.getIntValue("repayStatus"));
                row.put("money", t.getString("money"));
                row.put("overdueFine", t.getString("overdueFine"));
                row.put("discountAmount", t.getString("discountAmount") == null ? 0 : t.getDoubleValue("discountAmount"));
                row.put("realRepayAmount", t.getString("realRepayAmount"));
                row.put("unRepayAmount", t.getString("unRepayAmount"));
                rows.add(row);
            }
        }
        rows.sort((a, b) -> a.getString("repayDate").compareTo(b.getString("repayDate")));
        return ApiServer.ok(rows);
    }

    static Object repaymentPlan(ApiServer s, ApiServer.Req r) throws ApiServer.ApiError {
        JSONObject order = order(r.user, r.get("no"));
        if (order.getIntValue("paymentType") != 2) throw new ApiServer.ApiError(ApiServer.BAD_PARAM, "全款订单没有还款计划");
        JSONObject data = new JSONObject(true);
        data.put("typeClass", order.getString("typeClass"));
        data.put("lateFeeRate", order.getString("lateFeeRate"));
        data.put("rentType", order.getIntValue("rentType"));
        data.put("oldMark", order.getIntValue("oldMark"));
        data.put("paymentInfo", order.getJSONObject("paymentInfo"));
        data.put("repaymentPlanList", terms(order));
        return ApiServer.ok(data);
    }

    // ---- numbers -----------------------------------------------------------------------------

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static String text(BigDecimal v) {
        return money(v).toPlainString();
    }
}
