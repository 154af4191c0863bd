/*
 * Part of the stand-in API server (see ApiServer): the endpoints of the credit limit and its
 * verification items. Each user's items and their status are ApiServer.User.auth; what the user
 * handed in for them (identity, address book, bank and credit card, data authorisation) is kept
 * here, by user id. The limit is the sum of the credit that each verified item earns (catalog.json
 * "authLimit"), at most the mall's maximum, and never lowered; the user is approved once every
 * asked-for item is done.
 * The OCR answers stand in for a recognition service: the fields are worked out from a hash of the
 * uploaded picture's bytes, so the same picture always reads the same; bytes that are no picture
 * are not recognised.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.stubserver.ApiServer.ApiError;
import com.pelviza.stubserver.ApiServer.Req;
import com.pelviza.stubserver.ApiServer.Reply;
import com.pelviza.stubserver.ApiServer.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public final class AuthApi {
    /** NOT_STARTED: an item never started, which the app reads as "not done yet" (HolderLimit). */
    static final int NOT_STARTED = 1, DONE = 10, PENDING = 2, FAILED = 5;
    /** RISK_HANDLE's riskName → the auth item it starts. */
    static final Map<String, String> RISK_NAMES = Map.of("idAuth", "idAuth", "callAuth", "call",
            "creidtCardAuth", "creditCard", "bankCardAuth", "bankCard", "creditAgreementAuth", "creditAgreement",
            "infoCompleteStatus", "infoComplete", "taobaoAuth", "taobao", "alipayAI", "alipayAI");
    /** Items that use the verified name and so need the identity first. */
    static final String[] AFTER_IDENTITY = {"call", "creditCard", "bankCard"};
    static final String[] SURNAMES = {"王", "李", "张", "刘", "陈", "杨", "黄", "赵", "吴", "周"};
    static final String[] GIVEN_NAMES = {"伟", "芳", "秀英", "敏", "静", "磊", "晓明", "丽", "强", "雪"};
    /** Area code of the ID number, the street of the address, the issuing office. */
    static final String[][] AREAS = {{"110105", "北京市朝阳区建国路", "北京市公安局朝阳分局"},
            {"310104", "上海市徐汇区漕溪北路", "上海市公安局徐汇分局"},
            {"440106", "广州市天河区天河路", "广州市公安局天河分局"},
            {"330106", "杭州市西湖区文三路", "杭州市公安局西湖分局"}};
    static final String[] CARD_BINS = {"622202", "621700", "622848", "621661", "622588"};
    static final DateTimeFormatter ID_DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    static AuthApi current;

    final ApiServer s;
    final Map<String, JSONObject> identities = new HashMap<>();  // user id → the identity handed in
    final Map<String, JSONArray> addressBooks = new HashMap<>();
    final Map<String, JSONObject> bankCards = new HashMap<>();
    final Map<String, JSONObject> creditCards = new HashMap<>();
    final Map<String, String> authorizations = new HashMap<>();

    private AuthApi(ApiServer s) {
        this.s = s;
    }

    static void register(ApiServer s) {
        AuthApi a = current = new AuthApi(s);
        s.user("/api/user/auth/riskHandle", a::riskHandle);            // RISK_HANDLE
        s.user("/api/user/auth/idcardOcr", a::idCardOcr);              // ID_CARD_OCR
        s.user("/api/user/auth/addressBook", a::addressBook);          // ADDRESS_BOOK
        s.user("/api/user/auth/mall/idAuth", a::idAuth);               // BANKAUTH
        s.user("/api/user/auth/detail", a::detail);                    // AUTH_DETAIL
        s.user("/payment/order/tonglian/bankCode", r -> ApiServer.ok(s.catalog.getJSONArray("banks"))); // BANK_CODE
        s.user("/api/user/auth/bankCardOcr", a::bankCardOcr);          // BANKCARD_OCR
        s.user("/api/user/auth/bankCardAuth", r -> a.cardAuth(r, "bankCard", a.bankCards));   // BANKCARD_AUTH
        s.user("/api/user/auth/xyCardAuth", r -> a.cardAuth(r, "creditCard", a.creditCards)); // CREDITCARDAUTH
        s.user("/api/user/auth/operator", a::operator);                // OPERATOR
        s.user("/api/user/auth/update/operator", a::updateOperator);   // UPDATE_OPERATOR
        s.user("/user/updateAuthorization", a::authorization);         // AUTHORIZATION
        s.raw("/operator/auth", a::operatorPage);                      // the carrier's page OPERATOR links to
        s.raw("/notify/dsdata/operator", a::operatorNotice);           // the carrier data partner's notice
    }

    /**
     * Raises the user's limit to what the verified items earn and approves the user once every
     * asked-for item is done; a limit or approval once granted is kept. AUTH_INFO calls it first.
     */
    static void refreshLimit(ApiServer s, User u) {
        JSONObject earns = s.catalog.getJSONObject("authLimit").getJSONObject("credit");
        int credit = 0;
        for (String item : earns.keySet()) {
            if (u.auth.getOrDefault(item, 0) == DONE) credit += earns.getIntValue(item);
        }
        int max = s.catalog.getJSONObject("deploy").getIntValue("mall.maxCreditAmount");
        u.creditAmount = Math.max(u.creditAmount, Math.min(credit, max));
        boolean approved = true;
        for (Object item : s.catalog.getJSONObject("riskItems").getJSONArray("required")) {
            approved &= u.auth.getOrDefault((String) item, 0) == DONE;
        }
        if (approved) u.riskStatus = DONE;
    }

    /** The gate before an item's page: done or pending items are not started again (983 has the app reload). */
    Object riskHandle(Req r) throws ApiError {
        String item = RISK_NAMES.get(r.get("riskName"));
        if (item == null) throw new ApiError(ApiServer.BAD_PARAM, "未知的认证项: " + r.get("riskName"));
        int status = r.user.auth.getOrDefault(item, 0);
        if (status == DONE || status == PENDING) {
            throw new ApiError("983", status == DONE ? "该项已认证，无需重复认证" : "该项认证中，请耐心等待");
        }
        for (String after : AFTER_IDENTITY) {
            if (after.equals(item) && r.user.auth.getOrDefault("idAuth", 0) != DONE) {
                throw new ApiError(ApiServer.BAD_PARAM, "请先完成身份认证");
            }
        }
        return ApiServer.ok(null);
    }

    Object idCardOcr(Req r) throws Exception {
        String side = r.get("side");
        if (!side.equals("front") && !side.equals("back")) throw new ApiError(ApiServer.BAD_PARAM, "side 只能是 front 或 back");
        JSONObject read = readIdCard(picture(r, "imgFile", "未识别到身份证，请对准身份证重新拍摄"));
        JSONObject data = new JSONObject(true);
        for (String key : side.equals("front") ? new String[]{"name", "idcardNo", "sex", "nation", "idAddress"}
                : new String[]{"idCardIssue", "idCardStartDate", "idExpireDate"}) {
            data.put(key, read.get(key));
        }
        return ApiServer.ok(data);
    }

    /** Both sides of a card as the stand-in reads them from the picture's bytes. */
    static JSONObject readIdCard(byte[] picture) throws Exception {
        long h = seed(picture);
        String[] area = AREAS[(int) (h / 100 % AREAS.length)];
        int serial = (int) (h / 100_000_000 % 1000);
        String id17 = area[0] + LocalDate.of(1970, 1, 1).plusDays(h / 1000 % (30 * 365)).format(DateTimeFormatter.BASIC_ISO_DATE)
                + String.format("%03d", serial);
        LocalDate start = LocalDate.of(2012, 1, 1).plusDays(h / 1000 % 3650);
        return new JSONObject(true).fluentPut("name", SURNAMES[(int) (h % 10)] + GIVEN_NAMES[(int) (h / 10 % 10)])
                .fluentPut("idcardNo", id17 + idCheckChar(id17)).fluentPut("sex", serial % 2 == 1 ? "男" : "女")
                .fluentPut("nation", "汉").fluentPut("idAddress", area[1] + (h / 100_000_000_000L % 300 + 1) + "号")
                .fluentPut("idCardIssue", area[2]).fluentPut("idCardStartDate", start.format(ID_DATE))
                .fluentPut("idExpireDate", start.plusYears(20).format(ID_DATE));
    }

    /** GB 11643 check character of the first 17 digits. */
    static char idCheckChar(String id17) {
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id17.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11);
    }

    /** The phone's contacts, a JSON array of {name, mobile}; marks the contact item done. */
    Object addressBook(Req r) throws ApiError {
        JSONArray contacts;
        try {
            contacts = JSON.parseArray(r.get("contacts"));
        } catch (Exception e) {
            throw new ApiError(ApiServer.BAD_PARAM, "通讯录格式错误");
        }
        if (contacts == null || contacts.isEmpty()) throw new ApiError(ApiServer.BAD_PARAM, "通讯录为空，请允许读取通讯录后重试");
        addressBooks.put(r.user.id, contacts);
        r.user.auth.put("contact", DONE);
        return ApiServer.ok(null);
    }

    /**
     * The identity: name and number must be those on the front photo, else the check fails (item 5)
     * and has to be redone; the contacts must come from the address book sent before.
     */
    Object idAuth(Req r) throws Exception {
        User u = r.user;
        String[] keys = {"name", "idcardNo", "sex", "nation", "idAddress", "idCardIssue", "idCardStartDate", "idExpireDate",
                "urgencyRelationship", "urgencyName", "urgencyMobile", "commonRelationship", "commonName", "commonMobile"};
        JSONObject identity = new JSONObject(true);
        for (String key : keys) {
            if (r.get(key).isEmpty()) throw new ApiError(ApiServer.BAD_PARAM, "请填写完整的身份信息");
            identity.put(key, r.get(key));
        }
        if (!r.files.containsKey("frontFile") || !r.files.containsKey("backFile")) {
            throw new ApiError(ApiServer.BAD_PARAM, "请上传身份证正反面照片");
        }
        if (!addressBooks.containsKey(u.id)) throw new ApiError(ApiServer.BAD_PARAM, "请先授权通讯录");
        for (String mobile : new String[]{r.get("urgencyMobile"), r.get("commonMobile")}) {
            if (mobile.equals(u.mobile)) throw new ApiError(ApiServer.BAD_PARAM, "联系人不能是本人");
            boolean inBook = false;
            for (int i = 0; i < addressBooks.get(u.id).size(); i++) {
                inBook |= mobile.equals(addressBooks.get(u.id).getJSONObject(i).getString("mobile"));
            }
            if (!inBook) throw new ApiError(ApiServer.BAD_PARAM, "联系人须从通讯录中选择");
        }
        JSONObject front = readIdCard(picture(r, "frontFile", "身份证人像面无法识别，请重新拍摄"));
        identities.put(u.id, identity);
        if (!front.getString("name").equals(r.get("name")) || !front.getString("idcardNo").equalsIgnoreCase(r.get("idcardNo"))) {
            u.auth.put("idAuth", FAILED);
            throw new ApiError(ApiServer.BAD_PARAM, "姓名、身份证号与身份证照片不一致，认证失败");
        }
        u.name = r.get("name");
        u.auth.put("idAuth", DONE);
        refreshLimit(s, u);
        return ApiServer.ok(null);
    }

    /** Name, ID number (masked) and mobile of the identity handed in, and the verified bank card (masked). */
    Object detail(Req r) {
        JSONObject identity = identities.getOrDefault(r.user.id, new JSONObject());
        JSONObject card = bankCards.get(r.user.id);
        String id = identity.getString("idcardNo");
        JSONObject customer = new JSONObject(true).fluentPut("name", identity.getString("name"))
                .fluentPut("idCard", id == null ? null : id.substring(0, 6) + "********" + id.substring(14))
                .fluentPut("mobile", r.user.mobile)
                .fluentPut("bankCardNo", card == null ? null : "**** **** **** " + card.getString("cardNo").substring(card.getString("cardNo").length() - 4));
        return ApiServer.ok(new JSONObject().fluentPut("customer", customer));
    }

    /** The card number read from the picture: a UnionPay number with its Luhn digit; "0" when it is no picture. */
    Object bankCardOcr(Req r) throws Exception {
        byte[] bytes = r.files.get("imgFile");
        if (bytes == null) throw new ApiError(ApiServer.BAD_PARAM, "请上传银行卡照片");
        String cardNo = "0";
        if (isPicture(bytes)) {
            long h = seed(bytes);
            String body = CARD_BINS[(int) (h % CARD_BINS.length)] + String.format("%09d", h / 10 % 1_000_000_000);
            cardNo = body + luhnDigit(body);
        }
        return ApiServer.ok(new JSONObject().fluentPut("cardNo", cardNo));
    }

    /**
     * A bank or credit card of the verified person: the holder must be the identity's name and the
     * mobile the registered one; a number that fails the Luhn check fails the item (5).
     */
    Object cardAuth(Req r, String item, Map<String, JSONObject> cards) throws ApiError {
        User u = r.user;
        if (u.auth.getOrDefault("idAuth", 0) != DONE) throw new ApiError(ApiServer.BAD_PARAM, "请先完成身份认证");
        if (!r.get("name").equals(u.name)) throw new ApiError(ApiServer.BAD_PARAM, "持卡人须为本人");
        if (!r.get("mobile").equals(u.mobile)) throw new ApiError(ApiServer.BAD_PARAM, "预留手机号须为注册手机号");
        if (item.equals("bankCard") && (r.get("bankCardProvince").isEmpty() || r.get("bankCardCity").isEmpty())) {
            throw new ApiError(ApiServer.BAD_PARAM, "请选择开户地区");
        }
        String cardNo = r.get("cardNo");
        if (!cardNo.matches("\\d{16,19}") || luhnDigit(cardNo.substring(0, cardNo.length() - 1)) != cardNo.charAt(cardNo.length() - 1)) {
            u.auth.put(item, FAILED);
            throw new ApiError(ApiServer.BAD_PARAM, "卡号校验失败，认证未通过");
        }
        cards.put(u.id, new JSONObject(true).fluentPut("cardNo", cardNo)
                .fluentPut("province", r.get("bankCardProvince")).fluentPut("city", r.get("bankCardCity")));
        u.auth.put(item, DONE);
        refreshLimit(s, u);
        return ApiServer.ok(null);
    }

    static char luhnDigit(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            int d = body.charAt(body.length() - 1 - i) - '0';
            if (i % 2 == 0) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return (char) ('0' + (10 - sum % 10) % 10);
    }

    /** The link of the carrier's authorisation page for this user. */
    Object operator(Req r) {
        return ApiServer.ok(ApiServer.BASE + "/operator/auth?uid=" + r.user.id);
    }

    /**
     * The carrier item takes the status the app reports (2 while the carrier's report is fetched);
     * once the partner's notice has marked it done, a later report leaves it so.
     */
    Object updateOperator(Req r) throws ApiError {
        int status = r.num("status", -1);
        if (status != PENDING && status != DONE) throw new ApiError(ApiServer.BAD_PARAM, "状态错误");
        if (r.user.auth.getOrDefault("call", 0) != DONE) r.user.auth.put("call", status);
        refreshLimit(s, r.user);
        return ApiServer.ok(null);
    }

    Object authorization(Req r) throws ApiError {
        if (r.num("authorization", -1) < 0) throw new ApiError(ApiServer.BAD_PARAM, "授权类型错误");
        authorizations.put(r.user.id, r.get("authorization"));
        return ApiServer.ok(null);
    }

    Reply operatorPage(Req r) {
        return page("运营商认证", "<p>授权示例商城读取本机号码的运营商数据</p>"
                + "<a href=\"" + ApiServer.BASE + "/notify/dsdata/operator?uid=" + r.get("uid") + "\">同意授权</a>");
    }

    /**
     * The carrier data partner's notice, which its page sends when the user of uid agrees there (the
     * page the app watches for): the carrier report is in, so the item is done.
     */
    Reply operatorNotice(Req r) {
        for (User u : s.users.values()) {
            if (u.id.equals(r.get("uid"))) {
                u.auth.put("call", DONE);
                refreshLimit(s, u);
            }
        }
        return page("运营商认证", "<p>授权成功，请返回</p>");
    }

    static Reply page(String title, String body) {
        return new Reply(200, "text/html;charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>");
    }

    static byte[] picture(Req r, String part, String unreadable) throws ApiError {
        byte[] bytes = r.files.get(part);
        if (bytes == null || !isPicture(bytes)) throw new ApiError(ApiServer.BAD_PARAM, unreadable);
        return bytes;
    }

    static boolean isPicture(byte[] bytes) {
        try {
            return ImageIO.read(new ByteArrayInputStream(bytes)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    static long seed(byte[] bytes) throws Exception {
        return ByteBuffer.wrap(MessageDigest.getInstance("SHA-256").digest(bytes)).getLong() & Long.MAX_VALUE;
    }
}
