/*
 * Part of the stand-in API server (see ApiServer): the endpoints for orders, logistics, contracts,
 * e-signing, reviews, after-sales and invoices. The orders themselves are made by checkout
 * (User.orders); here their status moves on (closed, signed, reviewed, in after-sales) and every
 * move is added to the order's logisticsList. Lifecycle (PayApi makes 35 and, once paid, 0 or 50):
 * an unpaid order closes (30) when the app asks after its pay time has run out; CREDIT_GIGN moves
 * 50/51 to 45; ORDER_SIGN with the sign-up details moves 45 to 40, with the hand-signed contract 40
 * (or 45) to 1. The merchant and the carrier act by the server's clock (PARTNER_STEPS, due after the
 * order's last move, applied to a user's orders before each of the user's requests): the merchant
 * reviews a fully paid order (0 to 1) and ships it with a tracking number (1 to 5), the carrier
 * carries it (5 to 10) and has it signed for (10 to 15), which opens its after-sales window
 * (afterSaleStatus 1). Qiniu uploads land in this file too: QINIU hands out upload tokens and
 * /qiniu/upload, where the Qiniu SDK stand-in puts the photos, keeps the bytes under their key.
 */
package com.pelviza.stubserver;

import static com.pelviza.stubserver.ApiServer.BAD_PARAM;
import static com.pelviza.stubserver.ApiServer.BASE;
import static com.pelviza.stubserver.ApiServer.NOT_FOUND;
import static com.pelviza.stubserver.ApiServer.SMS_VALID_MILLIS;
import static com.pelviza.stubserver.ApiServer.TIME;
import static com.pelviza.stubserver.ApiServer.copy;
import static com.pelviza.stubserver.ApiServer.md5;
import static com.pelviza.stubserver.ApiServer.ok;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.stubserver.ApiServer.ApiError;
import com.pelviza.stubserver.ApiServer.Reply;
import com.pelviza.stubserver.ApiServer.Req;
import com.pelviza.stubserver.ApiServer.Sms;
import com.pelviza.stubserver.ApiServer.User;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Clock;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class OrderApi {
    /** orderStatus → the list's status text and the detail's comment; %s is the order's closeTime. */
    static final Object[][] STATUSES = {
            {0, "待审核", "订单审核中，请耐心等待"},
            {1, "待发货", "合同已签署，商家正在为您备货发货"},
            {5, "已发货", "商品已发出，请注意查收"},
            {10, "运输中", "商品运输中，请注意查收"},
            {15, "已签收", "商品已签收，欢迎晒单评价"},
            {20, "已取消", "订单已取消"},
            {25, "已还清", "订单已还清，感谢您的信任"},
            {30, "已关闭", "订单超时未支付，已关闭"},
            {35, "待付款", "请在%s前完成支付，超时订单将自动关闭"},
            {40, "待签约", "请阅读并签署分期合同"},
            {45, "待完善签约信息", "请完善您的签约信息"},
            {50, "待征信授权", "请完成征信授权"},
            {51, "待征信授权", "征信授权未通过，请重新签署征信授权协议"},
            {55, "待审核", "征信授权审核中"}};
    /** The sign-up form's fields that must be filled (area may stay empty). */
    static final String[] INFO_FIELDS = {"workUnit", "industry", "profession", "duty", "level", "education",
            "degree", "marry", "province", "city", "addressType", "address"};
    /** Form field → the TpCode group its code belongs to (the codes' "parent"). */
    static final String[][] INFO_CODES = {{"industry", "16"}, {"profession", "15"}, {"duty", "17"},
            {"level", "18"}, {"education", "10"}, {"degree", "12"}, {"marry", "7"}, {"addressType", "20"}};
    static final String[] CUSTOMER_KEYS = {"province", "city", "area", "address", "addressType", "education",
            "degree", "marry", "industry", "profession", "workUnit", "duty", "level"};
    static final String AGREEMENT_ORDER = "ypmall/ypsc/agreement-order.html";
    static final long UPLOAD_TOKEN_MILLIS = 60 * 60 * 1000;
    /** The merchant's and the carrier's steps: from status, to status, minutes after the order's last move. */
    static final int[][] PARTNER_STEPS = {{0, 1, 30}, {1, 5, 120}, {5, 10, 12 * 60}, {10, 15, 36 * 60}};

    static ApiServer server;
    static volatile Clock clock = Clock.systemDefaultZone();               // the server's clock, which the partners' steps follow
    static JSONArray afterSalesTypes;
    // State, all in memory, cleared when a server registers.
    static final Map<String, Sms> esignCodes = new HashMap<>();            // mobile → e-sign SMS code not used yet
    static final Map<String, Long> uploadTokens = new HashMap<>();         // Qiniu upload token → expiry
    static final Map<String, byte[]> uploads = new LinkedHashMap<>();      // Qiniu key → bytes
    static final List<JSONObject> reviews = new ArrayList<>();             // CommentResponse's CarStoryListBean + carTypeId
    static final Map<String, List<JSONObject>> afterSales = new HashMap<>(); // user id → AfterSalesProgressResponse's DataBean + id
    static final Map<String, JSONObject> customers = new HashMap<>();      // user id → SignUpInfoResponse's CustomerBean
    static final Map<String, byte[]> signatures = new LinkedHashMap<>();   // "order:<no>", "credit:<no or user id>", "risk:<user id>" → JPEG
    static final Map<String, String> signTimes = new HashMap<>();          // same keys → when signed
    static int nextAfterSaleId = 1;

    private OrderApi() {
    }

    static void register(ApiServer s) {
        server = s;
        try {
            afterSalesTypes = JSON.parseArray(ApiServer.read(null, "src/main/assets/after_sales_type.json"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        esignCodes.clear();
        uploadTokens.clear();
        uploads.clear();
        reviews.clear();
        afterSales.clear();
        customers.clear();
        signatures.clear();
        signTimes.clear();
        nextAfterSaleId = 1;
        s.user("/mall/order/list", OrderApi::orderList);                       // ORDER_LIST
        s.user("/mall/order/orderDetailByNo", OrderApi::orderDetail);          // ORDER_DETAIL_BYNO
        s.user("/mall/order/closeOrder", OrderApi::closeOrder);                // CLOSEORDER
        s.user("/mall/order/orderStatusList", OrderApi::orderStatusList);      // ORDERSTATUS_LIST
        s.raw("/mall/order/contract.pdf", OrderApi::contractPdf);              // installmentAgreementList urls
        s.raw("/mall/invoice/invoice.pdf", OrderApi::invoicePdf);              // INVOICE_LIST pdfUrl
        s.raw("/" + AGREEMENT_ORDER, r -> agreementPage(r, false));            // the order agreement page
        s.raw("/" + agreementCredit(), r -> agreementPage(r, true));           // the credit agreement page
        s.user("/mall/order/sendEsignSms", OrderApi::esignSms);                // E_SIGN_SMS
        s.user("/mall/order/changReceiverInfo", OrderApi::changeReceiver);     // CHANG_RECEIVERINFO
        s.user("/car/qiniu", OrderApi::qiniuToken);                            // QINIU
        s.raw("/qiniu/upload", OrderApi::qiniuUpload);                         // the Qiniu SDK stand-in's form upload
        s.raw("/qiniu/file", OrderApi::qiniuFile);                             // QiNiuResponse's domain
        s.user("/mall/order/saveEvaluate", OrderApi::uploadComment);           // UPLOAD_COMMENT
        s.user("/mall/afterSale/save", OrderApi::applyAfterSales);             // APPLY_AFTER_SALES
        s.user("/mall/afterSale/list", r -> ok(list(r.user)));                 // AFTER_SALES_LIST
        s.user("/mall/afterSale/detail", r -> ok(afterSale(r)));               // AFTER_SALES_DETAIL
        s.user("/mall/afterSale/expressNoSave", OrderApi::saveExpressNo);      // SAVE_EXPRESS_NUM
        s.user("/mall/invoice/list", OrderApi::invoiceList);                   // INVOICE_LIST
        s.user("/customer/detail", OrderApi::signUpInfo);                      // GET_SIGN_UP_INFO
        s.user("/mall/order/orderSign", OrderApi::orderSign);                  // ORDER_SIGN
        s.user("/mall/order/creditSign", OrderApi::creditSign);                // CREDIT_GIGN
        s.user("/api/user/auth/informationComplete", OrderApi::completeInfo);  // COMPlETE_INFO
        s.user("/mall/order/riskSign", OrderApi::riskSign);                    // RISK_SIGN
    }

    /** The reviews of the goods, newest first, as COMMENT_LIST's carStoryList shows them. */
    static List<JSONObject> reviews(String carTypeId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject review : reviews) {
            if (review.getString("carTypeId").equals(carTypeId)) out.add(0, copy(review));
        }
        return out;
    }

    // ---- orders ----------------------------------------------------------------------------

    /** The user's orders, newest first, paged as the server's lists are. */
    static Object orderList(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : r.user.orders) {
            out.add(0, copy(o).fluentPut("statusText", status(o)[1]).fluentPut("statusCommentText", comment(o)));
        }
        return ok(new JSONObject().fluentPut("orderList", ApiServer.page(out, r, "pageSize")));
    }

    /** The order with the server's time and what the detail screen reads without checks filled in. */
    static Object orderDetail(Req r) throws ApiError {
        JSONObject o = order(r.user, "no", r.get("no"));
        JSONObject d = copy(o);
        d.put("serverTime", now());
        d.put("statusCommentText", comment(o));
        d.put("hasCarStory", String.valueOf(o.getIntValue("hasCarStory")));
        d.put("installmentAgreementList", agreements(o));
        JSONObject carInfo = copy(o.getJSONObject("carInfo")).fluentPut("loanId", o.getIntValue("id"));
        d.put("carInfo", carInfo);
        if (!d.containsKey("financingPlan")) d.put("financingPlan", new JSONObject().fluentPut("title", o.getString("financingPlanTitle")));
        if (!d.containsKey("expressInfo")) d.put("expressInfo", new JSONObject());
        JSONObject plan = d.getJSONObject("instalmentPlan");
        if (plan == null) d.put("instalmentPlan", plan = new JSONObject());
        if (!d.containsKey("repaymentInfo")) {
            d.put("repaymentInfo", new JSONObject().fluentPut("alreadyTerm", 0).fluentPut("term", plan.getString("term")));
        }
        return ok(d);
    }

    /** Cancels an unpaid order: the app asks when its payment countdown has run out; its address is no longer changed. */
    static Object closeOrder(Req r) throws ApiError {
        JSONObject o = order(r.user, "no", r.get("no"));
        if (o.getIntValue("orderStatus") != 35) throw new ApiError(BAD_PARAM, "订单状态已变更，不能取消");
        moveTo(o, 30);
        o.put("receiverInfoChange", false);
        return ok("订单已关闭");
    }

    /** The order's steps, newest first; an order no step was added to has the one of its making. */
    static Object orderStatusList(Req r) throws ApiError {
        JSONObject o = order(r.user, "no", r.get("no"));
        return ok(new JSONObject(true).fluentPut("orderNo", o.getString("no")).fluentPut("logisticsList", steps(o)));
    }

    /** The changed receiver goes into the order's expressInfo, after the e-sign SMS code is checked. */
    static Object changeReceiver(Req r) throws ApiError {
        JSONObject o = order(r.user, "id", r.get("loanId"));
        if (!o.getBooleanValue("receiverInfoChange")) throw new ApiError(BAD_PARAM, "该订单已不能修改收货信息");
        for (String key : new String[]{"receiverName", "receiverMobile", "receiverProvince", "receiverCity", "receiverAddress"}) {
            if (r.get(key).isEmpty()) throw new ApiError(BAD_PARAM, "请填写完整的收货信息");
        }
        if (!r.get("receiverMobile").matches("1\\d{10}")) throw new ApiError(BAD_PARAM, "请输入正确的手机号码");
        checkCode(r.user, r.get("code"));
        JSONObject express = o.getJSONObject("expressInfo");
        if (express == null) o.put("expressInfo", express = new JSONObject(true));
        express.put("receiverName", r.get("receiverName"));
        express.put("receiverMobile", r.get("receiverMobile"));
        express.put("receiverAddress", String.join(" ", r.get("receiverProvince"), r.get("receiverCity"),
                r.get("receiverCounty"), r.get("receiverAddress")).replace("  ", " "));
        addStep(o, "收货信息已修改", "收货人：" + r.get("receiverName") + " " + express.getString("receiverAddress"));
        return ok("修改成功").fluentPut("values", o.getString("no"));
    }

    /** A review of a delivered order, with photos already put to Qiniu; the order counts as reviewed. */
    static Object uploadComment(Req r) throws ApiError {
        JSONObject o = order(r.user, "id", r.get("loanId"));
        int status = o.getIntValue("orderStatus");
        if (status != 5 && status != 10 && status != 15 && status != 25) throw new ApiError(BAD_PARAM, "该订单还不能评价");
        if (o.getIntValue("hasCarStory") != 0) throw new ApiError(BAD_PARAM, "该订单已评价");
        if (!r.get("carTypeId").equals(o.getString("carId"))) throw new ApiError(BAD_PARAM, "商品与订单不符");
        if (r.get("content").isEmpty()) throw new ApiError(BAD_PARAM, "请输入评论内容");
        JSONObject review = new JSONObject(true);
        review.put("carTypeId", o.getString("carId"));
        review.put("mobile", r.user.mobile.substring(0, 3) + "****" + r.user.mobile.substring(7));
        review.put("content", r.get("content"));
        review.put("buyTime", o.getString("createTime").split(" ")[0]);
        review.put("desc", o.getString("financingPlanTitle"));
        review.put("imgArr", images(r.get("imgs")));
        reviews.add(review);
        o.put("hasCarStory", 1);
        restat(o);
        return ok(null);
    }

    // ---- after-sales -----------------------------------------------------------------------

    /**
     * A request for a signed or paid-off order within its after-sales window. The stand-in audits it
     * at once: it is accepted, and the goods are to be sent back to the catalogue's return address.
     */
    static Object applyAfterSales(Req r) throws ApiError {
        JSONObject o = order(r.user, "id", r.get("loanId"));
        int status = o.getIntValue("orderStatus");
        if ((status != 15 && status != 25) || o.getIntValue("afterSaleStatus") != 1) {
            throw new ApiError(BAD_PARAM, "该商品已超过规定的退换货时间，不可再提交退换货申请");
        }
        String hasAfterSale = o.getString("hasAfterSale");
        if (hasAfterSale != null && !"0".equals(hasAfterSale)) {
            throw new ApiError(BAD_PARAM, "该订单已申请售后");
        }
        String typeName = null;
        for (Object t : afterSalesTypes) {
            if (((JSONObject) t).getString("code").equals(r.get("type"))) typeName = ((JSONObject) t).getString("codeName");
        }
        if (typeName == null) throw new ApiError(BAD_PARAM, "请选择售后类型");
        if (r.get("description").isEmpty()) throw new ApiError(BAD_PARAM, "请输入问题内容");
        JSONObject back = server.catalog.getJSONObject("afterSale");
        JSONObject carInfo = o.getJSONObject("carInfo");
        JSONObject a = new JSONObject(true);
        a.put("id", String.valueOf(nextAfterSaleId++));
        a.put("no", o.getString("no"));
        a.put("commendImg", carInfo.getString("commendImg"));
        a.put("carBrand", carInfo.getString("carBrand"));
        a.put("financingPlanTitle", o.getString("financingPlanTitle"));
        a.put("realPrice", carInfo.getString("guidePrice"));
        a.put("description", r.get("description"));
        a.put("imgList", images(r.get("imgs")));
        a.put("backAddress", back.getString("backAddress"));
        a.put("backContact", back.getString("backContact"));
        a.put("expressNo", "");
        a.put("type", r.num("type", 0));
        a.put("afterSaleAuditList", new JSONArray());
        audit(a, "提交" + typeName + "申请");
        audit(a, "审核通过，请将商品寄回并填写快递单号");
        a.put("auditStatus", 10);
        a.put("auditStatusName", "待寄回");
        afterSales.computeIfAbsent(r.user.id, k -> new ArrayList<>()).add(a);
        o.put("hasAfterSale", "1");
        o.put("afterSaleId", a.getIntValue("id"));
        restat(o);
        return ok(null);
    }

    static List<JSONObject> list(User u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : afterSales.getOrDefault(u.id, new ArrayList<>())) out.add(0, a);
        return out;
    }

    static JSONObject afterSale(Req r) throws ApiError {
        for (JSONObject a : afterSales.getOrDefault(r.user.id, new ArrayList<>())) {
            if (a.getString("id").equals(r.get("afterSaleId"))) return a;
        }
        throw new ApiError(NOT_FOUND, "售后单不存在");
    }

    /** The return's tracking number, once, while the goods are to be sent back. */
    static Object saveExpressNo(Req r) throws ApiError {
        JSONObject a = afterSale(r);
        if (r.get("expressNo").isEmpty()) throw new ApiError(BAD_PARAM, "请输入快递单号");
        if (a.getIntValue("auditStatus") != 10 || !a.getString("expressNo").isEmpty()) {
            throw new ApiError(BAD_PARAM, "快递单号已提交，不可再修改");
        }
        a.put("expressNo", r.get("expressNo"));
        a.put("auditStatus", 20);
        a.put("auditStatusName", "商品寄回中");
        audit(a, "已寄回商品，快递单号：" + r.get("expressNo"));
        return ok(null);
    }

    static void audit(JSONObject a, String statusName) {
        a.getJSONArray("afterSaleAuditList").add(0, new JSONObject(true).fluentPut("statusName", statusName).fluentPut("createTime", now()));
    }

    // ---- invoices and PDFs -----------------------------------------------------------------

    /**
     * The order's invoices when it asked for one: the goods (category 1) and, for instalments, the
     * instalment service (category 4, what the instalments add to the price). Issued once shipped.
     */
    static Object invoiceList(Req r) throws ApiError {
        JSONObject o = order(r.user, "id", r.get("loanId"));
        List<JSONObject> out = new ArrayList<>();
        JSONObject invoice = o.getJSONObject("invoice");
        if (invoice == null || invoice.getIntValue("status") == 0) return ok(out);
        int status = o.getIntValue("orderStatus");
        boolean issued = status == 5 || status == 10 || status == 15 || status == 25;
        BigDecimal price = o.getJSONObject("carInfo").getBigDecimal("guidePrice");
        out.add(invoice(o, 1, "商品", price, issued));
        JSONObject plan = o.getJSONObject("instalmentPlan");
        if (o.getIntValue("paymentType") != 1 && plan != null) {
            JSONObject fee = o.getJSONObject("feeInfo");
            BigDecimal down = fee == null || fee.getString("downPayment") == null ? BigDecimal.ZERO : fee.getBigDecimal("downPayment");
            BigDecimal service = plan.getBigDecimal("monthlyRepayment").multiply(plan.getBigDecimal("term")).add(down).subtract(price);
            if (service.signum() > 0) out.add(invoice(o, 4, "分期服务费", service, issued));
        }
        return ok(out);
    }

    static JSONObject invoice(JSONObject o, int category, String name, BigDecimal amount, boolean issued) {
        String no = o.getString("no");
        return new JSONObject(true).fluentPut("category", category).fluentPut("categoryCN", name)
                .fluentPut("status", issued ? "ISSUED" : "UNISSUED").fluentPut("statusCN", issued ? "已开票" : "待开票")
                .fluentPut("pdfUrl", issued ? BASE + "/mall/invoice/invoice.pdf?no=" + no + "&category=" + category + "&key=" + key(no) : "")
                .fluentPut("totalPriceIncludingTax", amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
    }

    /**
     * The order's contracts: its own list if it has one, else an instalment order's sales contract
     * once it is paid; the signed contract has an address of its own (the app keeps each download
     * under its address).
     */
    static Object agreements(JSONObject o) {
        if (o.containsKey("installmentAgreementList")) return o.get("installmentAgreementList");
        List<JSONObject> out = new ArrayList<>();
        int status = o.getIntValue("orderStatus");
        if (o.getIntValue("paymentType") == 2 && status != 35 && status != 30 && status != 20) {
            String no = o.getString("no"), signed = signTimes.get("order:" + no);
            out.add(new JSONObject(true).fluentPut("title", "销售合同").fluentPut("url", BASE + "/mall/order/contract.pdf?no=" + no
                    + "&key=" + key(no) + (signed == null ? "" : "&signed=" + signed.replaceAll("\\D", ""))));
        }
        return out;
    }

    /** The sales contract: the terms, then the signatures page, which shows whether and when it was signed. */
    static Object contractPdf(Req r) throws ApiError {
        JSONObject o = pdfOrder(r);
        JSONObject plan = o.getJSONObject("instalmentPlan"), fee = o.getJSONObject("feeInfo");
        List<String> terms = new ArrayList<>(List.of("SALES CONTRACT", "", "Contract No: HT" + o.getString("no"),
                "Order No: " + o.getString("no"), "Goods ID: " + o.getString("carId"),
                "Price: " + o.getJSONObject("carInfo").getString("guidePrice")));
        if (o.getIntValue("paymentType") != 1 && plan != null) {
            if (fee != null) terms.add("Down payment: " + fee.getString("downPayment"));
            terms.add("Instalments: " + plan.getString("term") + " x " + plan.getString("monthlyRepayment"));
        }
        String signed = signTimes.get("order:" + o.getString("no"));
        List<String> signs = List.of("SIGNATURES", "", "Buyer: " + (signed == null ? "not signed yet" : "signed on " + signed),
                "Seller: stand-in store");
        return new Reply(200, "application/pdf", pdf(List.of(terms, signs)));
    }

    static Object invoicePdf(Req r) throws ApiError {
        JSONObject o = pdfOrder(r);
        JSONObject invoice = o.getJSONObject("invoice");
        return new Reply(200, "application/pdf", pdf(List.of(List.of("ELECTRONIC INVOICE", "",
                "Invoice No: FP" + o.getString("no") + r.get("category"), "Order No: " + o.getString("no"),
                "Category: " + r.get("category"), "Tax No: " + (invoice == null ? "" : invoice.getString("tax"))))));
    }

    /** The order a PDF address names; the address carries a key only the server can make. */
    static JSONObject pdfOrder(Req r) throws ApiError {
        if (!key(r.get("no")).equals(r.get("key"))) throw new ApiError(NOT_FOUND, "文件不存在");
        for (User u : server.users.values()) {
            for (JSONObject o : u.orders) if (o.getString("no").equals(r.get("no"))) return o;
        }
        throw new ApiError(NOT_FOUND, "文件不存在");
    }

    static String key(String no) {
        return md5(no + server.mxKey).substring(0, 16);
    }

    /** A PDF of text pages (ASCII, Helvetica). */
    static byte[] pdf(List<List<String>> pages) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < pages.size(); i++) {
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            StringBuilder text = new StringBuilder("BT /F1 14 Tf 20 TL 60 800 Td");
            for (String line : pages.get(i)) {
                text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
            }
            text.append(" ET");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.size() + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The agreement page the X5 web view shows; auth is the login token, loanNo the order ("0": none). */
    static Object agreementPage(Req r, boolean credit) {
        String mobile = server.tokens.get(r.get("auth"));
        User u = mobile == null ? null : server.users.get(mobile);
        String title = credit ? "征信授权协议" : "分期销售合同";
        String body;
        if (u == null) {
            body = "<p>请先登录</p>";
        } else {
            JSONObject o = null;
            for (JSONObject order : u.orders) if (order.getString("no").equals(r.get("loanNo"))) o = order;
            String who = u.mobile.substring(0, 3) + "****" + u.mobile.substring(7);
            body = credit
                    ? "<p>授权人：" + who + "</p><p>本人授权贵公司向征信机构查询、报送本人的信用信息，用于评估本人的授信额度"
                    + (o == null ? "" : "及订单" + o.getString("no") + "的分期申请") + "。</p>"
                    : o == null ? "<p>订单不存在</p>"
                    : "<p>买方：" + who + "</p><p>订单号：" + o.getString("no") + "</p><p>商品：" + o.getJSONObject("carInfo").getString("carBrand")
                    + "</p><p>规格：" + o.getString("financingPlanTitle") + "</p><p>价格：¥" + o.getJSONObject("carInfo").getString("guidePrice") + "</p>";
        }
        return new Reply(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>");
    }

    static String agreementCredit() {
        return server.catalog.getJSONObject("riskItems").getString("agreementCredit");
    }

    // ---- Qiniu -----------------------------------------------------------------------------

    static Object qiniuToken(Req r) {
        String token = server.randomHex(16);
        uploadTokens.put(token, System.currentTimeMillis() + UPLOAD_TOKEN_MILLIS);
        return ok(new JSONObject(true).fluentPut("token", token).fluentPut("domain", BASE + "/qiniu/file"));
    }

    /** Qiniu's form upload (token, key, file): answers the key and the bytes' hash, as Qiniu does. */
    static Object qiniuUpload(Req r) {
        Long expires = uploadTokens.get(r.get("token"));
        byte[] file = r.files.get("file");
        if (expires == null || expires < System.currentTimeMillis()) return qiniuReply(401, new JSONObject().fluentPut("error", "expired token"));
        if (file == null || r.get("key").isEmpty()) return qiniuReply(400, new JSONObject().fluentPut("error", "file or key missing"));
        if (uploads.containsKey(r.get("key"))) return qiniuReply(614, new JSONObject().fluentPut("error", "file exists"));
        uploads.put(r.get("key"), file);
        StringBuilder hash = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) hash.append(String.format("%02x", b));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return qiniuReply(200, new JSONObject(true).fluentPut("key", r.get("key")).fluentPut("hash", hash.toString()));
    }

    static Reply qiniuReply(int status, JSONObject body) {
        return new Reply(status, "application/json", body.toJSONString());
    }

    static Object qiniuFile(Req r) {
        byte[] file = uploads.get(r.get("key"));
        return file == null ? new Reply(404, "text/plain", "not found") : new Reply(200, "image/jpeg", file);
    }

    /** "k1,k2," → the uploaded files' addresses; a key nothing was uploaded under is refused. */
    static List<String> images(String keys) throws ApiError {
        List<String> out = new ArrayList<>();
        for (String key : keys.split(",")) {
            if (key.trim().isEmpty()) continue;
            if (!uploads.containsKey(key.trim())) throw new ApiError(BAD_PARAM, "图片未上传成功，请重新上传");
            out.add(BASE + "/qiniu/file?key=" + URLEncoder.encode(key.trim(), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- e-signing -------------------------------------------------------------------------

    /** A 6-digit code to the logged-in user's mobile, valid 5 minutes (the console stands in for the SMS gateway). */
    static Object esignSms(Req r) {
        String code = String.format("%06d", server.random.nextInt(1000000));
        esignCodes.put(r.user.mobile, new Sms(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        server.lastSms.put(r.user.mobile, code);
        System.out.println("[stub-api] e-sign SMS to " + r.user.mobile + ": 验证码 " + code);
        return ok(null);
    }

    static void checkCode(User u, String code) throws ApiError {
        Sms sms = esignCodes.get(u.mobile);
        if (sms == null || sms.expires() < System.currentTimeMillis() || !sms.code().equals(code)) {
            throw new ApiError(BAD_PARAM, "验证码错误或已过期");
        }
        esignCodes.remove(u.mobile);
    }

    /** The user's details for the sign-up form, the agreement pages and, with orderNo, the order's contracts. */
    static Object signUpInfo(Req r) throws ApiError {
        JSONObject data = new JSONObject(true);
        data.put("agreementCredit", agreementCredit());
        data.put("agreementOrder", AGREEMENT_ORDER);
        JSONObject customer = new JSONObject(true);
        for (String key : CUSTOMER_KEYS) customer.put(key, "");
        customer.putAll(customers.getOrDefault(r.user.id, new JSONObject()));
        customer.put("backInfo", "");
        data.put("customer", customer);
        if (!r.get("orderNo").isEmpty()) data.put("installmentAgreementList", agreements(order(r.user, "no", r.get("orderNo"))));
        return ok(data);
    }

    /**
     * The order's sign-up: the form is kept; at 45 the details alone complete it and the contract
     * waits to be signed (40); at 40 (or at 45 with a new signature) the contract is signed with the
     * signature image and the e-sign code, and the goods are to be shipped (1).
     */
    static Object orderSign(Req r) throws Exception {
        JSONObject o = order(r.user, "no", r.get("orderNo"));
        int status = o.getIntValue("orderStatus");
        if (status != 40 && status != 45) throw new ApiError(BAD_PARAM, "订单当前状态不能签约");
        JSONObject info = info(r);
        boolean signed = r.files.containsKey("signImg");
        if (status == 40 && !signed) throw new ApiError(BAD_PARAM, "请先签署合同");
        if (signed) sign(r, "order:" + o.getString("no"));
        customers.put(r.user.id, info);
        if (signed) addStep(o, "合同已签署", "您已签署订单" + o.getString("no") + "的销售合同");
        moveTo(o, signed ? 1 : 40);
        return ok(null);
    }

    /**
     * The credit authorisation with the signature image and the e-sign code: for an order waiting
     * for it, the stand-in's review passes at once and the order waits for its sign-up details;
     * without an order it completes the user's details.
     */
    static Object creditSign(Req r) throws Exception {
        JSONObject o = r.get("orderNo").isEmpty() ? null : order(r.user, "no", r.get("orderNo"));
        if (o != null && o.getIntValue("orderStatus") != 50 && o.getIntValue("orderStatus") != 51) {
            throw new ApiError(BAD_PARAM, "订单当前状态不能征信授权");
        }
        JSONObject info = info(r);
        if (!r.files.containsKey("signImg")) throw new ApiError(BAD_PARAM, "请先签署征信授权协议");
        sign(r, "credit:" + (o == null ? r.user.id : o.getString("no")));
        customers.put(r.user.id, info);
        if (o == null) {
            r.user.auth.put("infoComplete", AuthApi.DONE);
        } else {
            addStep(o, "征信授权已签署", "征信授权审核通过");
            moveTo(o, 45);
        }
        return ok(null);
    }

    static Object completeInfo(Req r) throws ApiError {
        customers.put(r.user.id, info(r));
        r.user.auth.put("infoComplete", AuthApi.DONE);
        return ok("提交成功");
    }

    /** The credit-authorisation letter of the Limit tab, signed with the image and the e-sign code. */
    static Object riskSign(Req r) throws Exception {
        sign(r, "risk:" + r.user.id);
        r.user.auth.put("creditAgreement", AuthApi.DONE);
        return ok("授权成功");
    }

    /** The sign-up form's fields, each required one filled and each code one of its dictionary group's. */
    static JSONObject info(Req r) throws ApiError {
        for (String key : INFO_FIELDS) {
            if (r.get(key).isEmpty()) throw new ApiError(BAD_PARAM, "请填写完整的个人信息");
        }
        for (String[] code : INFO_CODES) {
            boolean known = false;
            for (Object c : server.tpCodes) {
                JSONObject tp = (JSONObject) c;
                known |= tp.getString("code").equals(r.get(code[0])) && code[1].equals(tp.getString("parent"));
            }
            if (!known) throw new ApiError(BAD_PARAM, "个人信息选项无效: " + code[0]);
        }
        JSONObject info = new JSONObject(true);
        for (String key : CUSTOMER_KEYS) info.put(key, r.get(key));
        return info;
    }

    /** Checks the e-sign code and keeps the signature image, which must be a picture with ink on it. */
    static void sign(Req r, String what) throws Exception {
        byte[] image = r.files.get("signImg");
        BufferedImage picture = image == null ? null : ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) throw new ApiError(BAD_PARAM, "签名图片无效");
        boolean ink = false;
        for (int y = 0; y < picture.getHeight() && !ink; y++) {
            for (int x = 0; x < picture.getWidth() && !ink; x++) {
                int rgb = picture.getRGB(x, y);
                ink = ((rgb >> 16) & 0xff) + ((rgb >> 8) & 0xff) + (rgb & 0xff) < 3 * 128;
            }
        }
        if (!ink) throw new ApiError(BAD_PARAM, "签名为空，请重新签名");
        checkCode(r.user, r.get("code"));
        signatures.put(what, image);
        signTimes.put(what, now());
    }

    // ---- helpers ---------------------------------------------------------------------------

    static JSONObject order(User u, String key, String value) throws ApiError {
        for (JSONObject o : u.orders) {
            if (value.equals(o.getString(key))) return o;
        }
        throw new ApiError(NOT_FOUND, "订单不存在");
    }

    static Object[] status(JSONObject o) {
        int code = o.getIntValue("orderStatus");
        for (Object[] s : STATUSES) if ((int) s[0] == code) return s;
        return new Object[]{code, "", ""};
    }

    /** The order's own comment if it has one, else its status's. */
    static String comment(JSONObject o) {
        String own = o.getString("statusCommentText");
        return own != null ? own : String.format((String) status(o)[2], o.getString("closeTime"));
    }

    static List<Object> steps(JSONObject o) {
        if (!o.containsKey("logisticsList")) {
            JSONArray steps = new JSONArray();
            steps.add(new JSONObject(true).fluentPut("title", "订单已提交").fluentPut("content", "订单号：" + o.getString("no"))
                    .fluentPut("time", o.getString("createTime")));
            o.put("logisticsList", steps);
        }
        return o.getJSONArray("logisticsList");
    }

    static void addStep(JSONObject o, String title, String content) {
        steps(o).add(0, new JSONObject(true).fluentPut("title", title).fluentPut("content", content).fluentPut("time", now()));
    }

    /**
     * The merchant's and the carrier's steps due by the server's clock, each taken when it fell due:
     * shipping gives the tracking number and ends address changes, signing for opens after-sales.
     */
    static void moveOn(User u) {
        for (JSONObject o : u.orders) {
            for (int[] step : PARTNER_STEPS) {
                if (o.getIntValue("orderStatus") != step[0]) continue;
                LocalDateTime due = LocalDateTime.parse(o.getString("movedAt"), TIME).plusMinutes(step[2]);
                if (due.isAfter(LocalDateTime.now(clock))) break;
                moveTo(o, step[1]);
                o.put("movedAt", due.format(TIME));
                ((JSONObject) steps(o).get(0)).put("time", due.format(TIME));
                if (step[1] == 5) {
                    o.getJSONObject("expressInfo").fluentPut("expressCompany", "顺丰速运")
                            .fluentPut("expressNo", String.format("SF%010d", o.getIntValue("id")));
                    o.put("receiverInfoChange", false);
                }
                if (step[1] == 15) o.put("afterSaleStatus", 1);
            }
        }
    }

    /** Moves the order to the status, noting the step, and keeps its count in Mine's order grid right. */
    static void moveTo(JSONObject o, int status) {
        o.put("orderStatus", status);
        moved(o);
        o.remove("statusCommentText");
        addStep(o, (String) status(o)[1], comment(o));
        restat(o);
    }

    /** Notes when the order's status changed, on the server's clock. */
    static void moved(JSONObject o) {
        o.put("movedAt", LocalDateTime.now(clock).format(TIME));
    }

    /** Which of MY_BASE_INFO's counts (ApiServer.ORDER_STATS) the order falls under, if any. */
    static void restat(JSONObject o) {
        int status = o.getIntValue("orderStatus");
        String stat = status == 35 ? "waitPay" : status == 1 ? "waitDeliver" : status == 5 || status == 10 ? "waitSign"
                : (status == 15 || status == 25) && "1".equals(o.getString("hasAfterSale")) ? "afterSales"
                : (status == 15 || status == 25) && o.getIntValue("hasCarStory") == 0 ? "waitEvaluate" : "";
        o.put("stat", stat);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
