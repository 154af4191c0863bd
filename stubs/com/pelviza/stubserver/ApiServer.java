/*
 * Stand-in for the app's backend, the API server that R.string.url_release_app / _base / _invitation
 * name. It runs on this machine, on 127.0.0.1:18080, for the app under Robolectric and for tests:
 * a small HTTP server on the JDK's com.sun.net.httpserver that keeps its state in memory (users,
 * sessions, SMS codes, what the app uploads) and reads its catalogue from catalog.json beside this
 * file and the dictionaries from the app's own assets (src/main/assets), paths relative to the
 * project folder. Start it with ApiServer.start() (one per JVM, reused; JVMs take turns on the
 * port) or alone with its main.
 *
 * Protocol, as OkHttpUtil sends it: GET carries the parameters in the query, POST as a form or as
 * multipart; every request has the headers "auth" (the login token, "" when logged out),
 * "timestamp" and "sign" = md5("null" + the parameters and the timestamp as sorted key=value pairs
 * joined by "&" + StringConstant.KEY). Answers are {"errcode":"0","errmsg":..,"data":..}; a failure
 * has another errcode and the errmsg, "1002" when the token was taken over by a newer login of the
 * same mobile. /static/tl/*.json, /static/img/* and the invitation page are served as they are.
 */
package com.pelviza.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velmefen.library.constant.StringConstant;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ApiServer {

    public static final int PORT = 18080;
    public static final String BASE = "http://127.0.0.1:" + PORT;

    static final String OK = "0";
    static final String BAD_PARAM = "1000";
    static final String NEED_LOGIN = "1001";
    static final String TAKEN_OVER = "1002";
    static final String BAD_SIGN = "1003";
    static final String WRONG_SECRET = "1019"; // LoginActivity clears the code/password field on it
    static final String NOT_FOUND = "404";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long SMS_VALID_MILLIS = 5 * 60 * 1000;
    /** RiskItemsResponse flag → the auth item it asks for (the key of AuthResponse's xxxStatus/xxxTxt). */
    static final String[][] RISK_FLAGS = {{"idAudth", "idAuth"}, {"callAuth", "call"},
            {"taobaoAuth", "taobao"}, {"xyCardAuth", "creditCard"}, {"bankCardAuth", "bankCard"},
            {"alipayAIAuth", "alipayAI"}, {"creditAgreementAuth", "creditAgreement"}, {"infoCompleteAuth", "infoComplete"}};
    static final String[] AUTH_ITEMS = {"idAuth", "call", "taobao", "creditCard", "bankCard", "creditBill",
            "shebao", "jd", "xuexin", "alipayAI", "alipay", "contact", "creditAgreement", "infoComplete"};
    static final String[] ORDER_STATS = {"waitPay", "waitDeliver", "waitSign", "waitEvaluate", "afterSales"};

    static ApiServer running;

    final SecureRandom random = new SecureRandom();
    final JSONObject catalog;
    final String areaJson;
    final String nationJson;
    final JSONArray tpCodes;
    final String mxKey = randomHex(16);
    final Map<String, Route> routes = new HashMap<>();
    final HttpServer http;

    // State, all in memory.
    final Map<String, User> users = new LinkedHashMap<>();      // by mobile
    final Map<String, String> tokens = new HashMap<>();         // live token → mobile
    final Map<String, String> takenOver = new HashMap<>();      // token replaced by a newer login → mobile
    final Map<String, Sms> smsCodes = new HashMap<>();          // mobile → code not used yet
    final Map<String, String> lastSms = new HashMap<>();        // mobile → last code sent
    final List<Map<String, String>> collected = new ArrayList<>();
    final List<Map<String, String>> crashes = new ArrayList<>();
    final List<Map<String, String>> appLists = new ArrayList<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>();
    int openCount;
    int nextUserId = 10001;

    /** Starts the server on 127.0.0.1:18080, or returns the one this JVM already runs. */
    public static synchronized ApiServer start() {
        if (running == null) {
            try {
                running = new ApiServer();
            } catch (IOException e) {
                throw new IllegalStateException("stand-in API server cannot start on " + BASE + ": " + e, e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        start();
        System.out.println("[stub-api] stand-in API server on " + BASE + ", Ctrl-C stops it");
    }

    private ApiServer() throws IOException {
        catalog = JSON.parseObject(read("catalog.json", "stubs/com/pelviza/stubserver/catalog.json")
                .replace("${base}", BASE), Feature.OrderedField);
        areaJson = read(null, "src/main/assets/address_resource.json");
        nationJson = read(null, "src/main/assets/local_nation.json");
        tpCodes = JSON.parseObject(read(null, "src/main/assets/local_tp_code.json"), Feature.OrderedField).getJSONArray("data");
        routes();
        http = bind();
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Binds the app's port. The app names one address, so two runs of the tests on one machine take
     * turns: while another JVM's server holds the port, this one waits for it.
     */
    private static HttpServer bind() throws IOException {
        for (boolean told = false; ; told = true) {
            try {
                return HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            } catch (BindException e) {
                if (!told) System.out.println("[stub-api] " + BASE + " is in use, waiting for it");
                try {
                    Thread.sleep(200 + (long) (Math.random() * 300));
                } catch (InterruptedException stop) {
                    throw new IOException(stop);
                }
            }
        }
    }

    /** Path → handler, one line per endpoint; the comment names the WebApi constant. */
    void routes() {
        raw("/static/tl/tl_area.json", r -> new Reply(200, "application/json;charset=utf-8", areaJson));  // AREA_RESOURCE
        raw("/static/tl/tl_nation.json", r -> new Reply(200, "application/json;charset=utf-8", nationJson)); // NATION
        raw("/static/img/", this::image);                       // the catalogue's pictures (any name under it)
        raw("/invitation/", this::invitation);                  // TaskFragment's page on the invitation host
        api("/yphc/base/deploy", this::secretKey);              // SECRETKEY
        api("/mall/customerLog/app/index", this::openApp);      // OPEN_APP
        api("/sales/resource/list", r -> ok(tpCodes));          // RESOURCE_LIST
        api("/version", this::update);                          // UPDATE
        api("/app/equipmentInfo", r -> record(collected, equipment(r)));   // COLLECT_INFO
        api("/exception", r -> record(crashes, r));             // UPLOAD_CRASH_INFO
        api("/mall/customerLog/saveLog", r -> record(appLists, r)); // UPLOAD_APP_LIST
        api("/mall/ad/adByPosition", this::adByPosition);       // AD_BYPOSITION
        api("/mall/ad/adAlert", r -> ok(first(active("adAlerts", null, null)))); // ADALERT
        api("/mall/ad/drainage", this::drainage);               // AD_DRAINAGE
        api("/mall/ad/bannerList", this::bannerList);           // BANNER_LIST
        api("/yphc/actives", this::homeBanner);                 // HOME_BANNER
        api("/mall/message/all", this::broadcasts);             // BROADCAST_MESSAGE
        api("/mall/product/list", this::goodsList);             // GOODS_LIST
        api("/mall/product/recommendList", this::recommendList); // RECOMMEND_GOODS_LIST
        api("/mall/findPost/postList", this::discoverList);     // DISCOVER_LIST
        api("/api/user/auth/riskItems", this::riskItems);       // RISKITEMS
        user("/api/user/auth/info", this::authInfo);            // AUTH_INFO
        user("/user/userInfo", this::myBaseInfo);               // MY_BASE_INFO
        open("/user/sms", this::sms);                           // SMS
        open("/user/smsLogin", this::sms);                      // NEW_USER_SMS
        open("/user/login", this::login);                       // LOGIN
        open("/user/logout", this::logout);                     // USER_LOGOUT
        user("/user/passwordSave", this::setPassword);          // SET_LOGIN_PASSWORD
        user("/user/passwordUpdate", this::alterPassword);      // ALTER_PASSWORD
        api("/mall/feedBack/save", this::feedback);             // FEEDBACK
        user("/mall/address/list", r -> ok(new JSONObject().fluentPut("addressList", r.user.addresses))); // ADDRESS_LIST
        user("/mall/address/userDefaultAddress", r -> ok(defaultAddress(r.user)));  // USER_DEFAULT_ADDRESS
        user("/mall/address/save", this::saveAddress);                // EDIT_ADDRESS
        user("/mall/address/isDefault", r -> setDefault(r.user, address(r)));  // SET_DEFAULT_ADDRESS
        user("/mall/address/delete", r -> ok(r.user.addresses.remove(address(r)))); // DELETE_ADDRESS
        // Each area's endpoints live in a file of their own beside this one.
        AppApi.register(this);
        GoodsApi.register(this);
        ShopApi.register(this);
        DiscoverApi.register(this);
        PayApi.register(this);
        OrderApi.register(this);
        AuthApi.register(this);
        MineApi.register(this);
    }

    // ---- endpoints -------------------------------------------------------------------------

    /** The user's address marked default, else the first one; null when there is none. */
    static JSONObject defaultAddress(User u) {
        for (JSONObject a : u.addresses) if (a.getIntValue("isDefault") == 1) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    JSONObject address(Req r) throws ApiError {
        for (JSONObject a : r.user.addresses) if (a.getString("id").equals(r.get("addressId"))) return a;
        throw new ApiError(BAD_PARAM, "地址不存在");
    }

    Object setDefault(User u, JSONObject address) {
        for (JSONObject a : u.addresses) a.put("isDefault", a == address ? 1 : 0);
        return ok(new JSONObject().fluentPut("isDefault", 1));
    }

    /** New address without addressId (AddAddressActivity sends -2 for a new one), else the edit of that one; answers its id. */
    Object saveAddress(Req r) throws ApiError {
        for (String key : new String[]{"name", "mobile", "province", "city", "county", "address"}) {
            if (r.get(key).isEmpty()) throw new ApiError(BAD_PARAM, "请填写完整的收货信息");
        }
        JSONObject a = r.num("addressId", 0) <= 0 ? null : address(r);
        if (a == null) {
            a = new JSONObject(true).fluentPut("id", String.valueOf(r.user.nextAddressId++));
            r.user.addresses.add(a);
        }
        for (String key : new String[]{"name", "mobile", "province", "city", "county", "address"}) a.put(key, r.get(key));
        a.put("isDefault", 0);
        if (r.num("isDefault", 0) == 1 || r.user.addresses.size() == 1) setDefault(r.user, a);
        return ok(a.getIntValue("id"));
    }

    Object secretKey(Req r) {
        JSONObject data = new JSONObject(true);
        data.put("mx.key", mxKey);
        data.putAll(catalog.getJSONObject("deploy"));
        return ok(data);
    }

    Object openApp(Req r) {
        openCount++;
        return ok(null);
    }

    /** The version entry of the asking app and system; none means there is nothing to offer. */
    Object update(Req r) {
        for (JSONObject v : list("versions")) {
            if (v.getString("system").equals(r.get("system")) && v.getString("app_name").equals(r.get("appName"))) {
                return ok(null).fluentPut("values", v);
            }
        }
        return ok(null);
    }

    /** The request with its equipmentInfo header (GetEquipmentInfoUtil's JSON, URL-encoded) among the parameters. */
    static Req equipment(Req r) {
        r.params.put("equipmentInfo", URLDecoder.decode(r.header("equipmentInfo"), StandardCharsets.UTF_8));
        return r;
    }

    Object record(List<Map<String, String>> into, Req r) {
        into.add(new LinkedHashMap<>(r.params));
        return ok(null);
    }

    Object adByPosition(Req r) {
        return ok(new JSONObject().fluentPut("ad", first(active("ads", "position", r.get("position")))));
    }

    /** The first drainage ad whose minimum credit the user's amount reaches. */
    Object drainage(Req r) {
        BigDecimal amount = r.decimal("creditAmount");
        for (JSONObject ad : list("drainageAds")) {
            if (amount.compareTo(ad.getBigDecimal("minCreditAmount")) >= 0) {
                return ok(ad);
            }
        }
        return ok(null);
    }

    Object bannerList(Req r) {
        return ok(new JSONObject().fluentPut("list", active("banners", "position", r.get("position"))));
    }

    Object homeBanner(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject b : active("banners", "position", r.get("position"))) {
            out.add(copy(b).fluentPut("preImg", b.getString("image")));
        }
        return ok(out);
    }

    Object broadcasts(Req r) {
        List<JSONObject> out = new ArrayList<>();
        for (Object text : catalog.getJSONArray("broadcasts")) {
            out.add(new JSONObject().fluentPut("content", text));
        }
        return ok(out);
    }

    /** Goods by class ("type"), brand and name, paged by pageNo (from 0) and pageSize. */
    Object goodsList(Req r) {
        String type = r.get("type"), brand = r.get("brandId"), name = r.get("name").toLowerCase();
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : list("goods")) {
            if ((type.isEmpty() || type.equals(g.getString("typeClass")))
                    && (brand.isEmpty() || brand.equals(g.getString("brandId")))
                    && g.getString("name").toLowerCase().contains(name)) {
                out.add(goods(g));
            }
        }
        return ok(page(out, r, "pageSize"));
    }

    /** Type "1": other goods of the class of carTypeId; "0", "2", "6": the recommended goods of that group. */
    Object recommendList(Req r) throws ApiError {
        String type = r.get("type");
        List<JSONObject> out = new ArrayList<>();
        if ("1".equals(type)) {
            JSONObject self = null;
            for (JSONObject g : list("goods")) {
                if (g.getString("carTypeId").equals(r.get("carTypeId"))) self = g;
            }
            if (self == null) throw new ApiError(BAD_PARAM, "商品不存在");
            for (JSONObject g : list("goods")) {
                if (g != self && g.getString("typeClass").equals(self.getString("typeClass"))) out.add(goods(g));
            }
        } else {
            JSONArray classes = catalog.getJSONObject("recommendGroups").getJSONArray(type);
            if (classes == null) throw new ApiError(BAD_PARAM, "推荐类型错误: " + type);
            for (JSONObject g : list("goods")) {
                if (g.getBooleanValue("recommend") && classes.contains(g.getString("typeClass"))) out.add(goods(g));
            }
        }
        return ok(page(out, r, "pageSize"));
    }

    Object discoverList(Req r) {
        String position = r.get("position");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : list("articles")) {
            if (position.isEmpty() || position.equals(a.getString("position"))) out.add(a);
        }
        return ok(new JSONObject().fluentPut("list", page(out, r, "size")));
    }

    /** Which auth items the credit limit asks for or offers (1 = shown); the same for everyone. */
    Object riskItems(Req r) {
        JSONObject config = catalog.getJSONObject("riskItems");
        JSONArray required = config.getJSONArray("required"), optional = catalog.getJSONObject("authLimit").getJSONArray("optional");
        JSONObject data = new JSONObject(true).fluentPut("agreementCredit", config.getString("agreementCredit"));
        for (String[] flag : RISK_FLAGS) {
            data.put(flag[0], required.contains(flag[1]) || optional.contains(flag[1]) ? 1 : 0);
        }
        return ok(data);
    }

    /** The user's auth items (status and text each), whether all asked ones are done, and the credit. */
    Object authInfo(Req r) {
        User u = r.user;
        AuthApi.refreshLimit(this, u);
        JSONObject texts = catalog.getJSONObject("authTexts");
        JSONObject data = new JSONObject(true);
        for (String item : AUTH_ITEMS) {
            int status = u.auth.getOrDefault(item, AuthApi.NOT_STARTED);
            data.put(item + "Status", status);
            data.put(item + "Txt", texts.getString(String.valueOf(status)));
        }
        boolean isAuth = true;
        for (Object item : catalog.getJSONObject("riskItems").getJSONArray("required")) {
            isAuth &= u.auth.getOrDefault((String) item, 0) == AuthApi.DONE;
        }
        data.put("isAuth", isAuth);
        data.put("riskStatus", u.riskStatus);
        data.put("name", u.name);
        data.put("creditAmount", String.valueOf(u.creditAmount));
        data.put("awardAmount", String.valueOf(u.creditAmount));
        data.put("availableCreditAmount", u.creditAmount - u.usedCredit);
        data.put("useCreditAmount", u.usedCredit);
        data.put("creditAgreementUrl", BASE + "/" + catalog.getJSONObject("riskItems").getString("agreementCredit")
                + "?loanNo=0&auth=" + r.token);
        return ok(data);
    }

    Object myBaseInfo(Req r) {
        User u = r.user;
        JSONObject stat = new JSONObject(true);
        for (String s : ORDER_STATS) {
            int n = 0;
            for (JSONObject order : u.orders) {
                if (s.equals(order.getString("stat"))) n++;
            }
            stat.put(s, n);
        }
        JSONObject info = new JSONObject(true).fluentPut("id", u.id).fluentPut("mobile", u.mobile).fluentPut("name", u.name);
        return ok(new JSONObject(true).fluentPut("userInfo", info).fluentPut("orderStat", stat));
    }

    /** A random 6-digit code for the mobile, valid 5 minutes; the console stands in for the SMS gateway. */
    Object sms(Req r) throws ApiError {
        String mobile = r.get("mobile");
        if (!mobile.matches("1\\d{10}")) throw new ApiError(BAD_PARAM, "请输入正确的手机号码");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new Sms(code, System.currentTimeMillis() + SMS_VALID_MILLIS));
        lastSms.put(mobile, code);
        System.out.println("[stub-api] SMS to " + mobile + ": 验证码 " + code);
        return ok(null);
    }

    /** type 1: params1 mobile + params2 SMS code (registers a new mobile); type 3: params1 + params3 password. */
    Object login(Req r) throws ApiError {
        String mobile = r.get("params1"), type = r.get("type");
        User u = users.get(mobile);
        boolean oldUser = u != null;
        if ("1".equals(type)) {
            Sms sms = smsCodes.get(mobile);
            if (sms == null || sms.expires < System.currentTimeMillis() || !sms.code.equals(r.get("params2"))) {
                throw new ApiError(WRONG_SECRET, "验证码错误或已过期");
            }
            smsCodes.remove(mobile);
            if (u == null) {
                u = new User(String.valueOf(nextUserId++), mobile);
                users.put(mobile, u);
            }
        } else if ("3".equals(type)) {
            if (u == null || u.password == null || !u.password.equals(r.get("params3"))) {
                throw new ApiError(WRONG_SECRET, "手机号或密码错误");
            }
        } else {
            throw new ApiError(BAD_PARAM, "不支持的登录方式: " + type);
        }
        JSONObject data = new JSONObject(true);
        data.put("apiToken", newSession(u));
        data.put("id", u.id);
        data.put("passwordExists", u.password == null ? 0 : 1);
        data.put("loginState", true);
        data.put("oldUser", oldUser);
        data.put("payCodeState", false);
        data.put("environment", catalog.getString("environment"));
        return ok(data);
    }

    Object logout(Req r) {
        tokens.remove(r.token);
        return ok(null);
    }

    Object setPassword(Req r) throws ApiError {
        if (r.user.password != null) throw new ApiError(BAD_PARAM, "已设置登录密码，请使用修改密码");
        r.user.password = checkPassword(r.get("password"));
        return ok(null);
    }

    /** Checks the old password, sets the new one and ends the user's sessions. */
    Object alterPassword(Req r) throws ApiError {
        User u = r.user;
        if (u.password == null || !u.password.equals(r.get("oldPass"))) throw new ApiError(WRONG_SECRET, "原密码错误");
        u.password = checkPassword(r.get("newPass"));
        tokens.values().removeIf(u.mobile::equals);
        return ok(null);
    }

    Object feedback(Req r) throws ApiError {
        if (r.get("content").isEmpty()) throw new ApiError(BAD_PARAM, "请输入反馈内容");
        return record(feedbacks, r);
    }

    private Reply invitation(Req r) {
        String mobile = tokens.get(r.get("token"));
        User u = mobile == null ? null : users.get(mobile);
        String body = u == null ? "<p>请先登录</p>"
                : "<h3>邀请好友</h3><p>" + u.mobile.substring(0, 3) + "****" + u.mobile.substring(7)
                + "</p><p>我的邀请码：" + u.id + "</p>" + DiscoverApi.invitationLinks(r.get("token"));
        return new Reply(200, "text/html;charset=utf-8",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>邀请好友</title></head><body>" + body + "</body></html>");
    }

    /** A small plain PNG whose colour follows the name, standing in for the catalogue's pictures. */
    private Reply image(Req r) throws IOException {
        BufferedImage img = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), r.path.hashCode() | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    // ---- signing ---------------------------------------------------------------------------

    /**
     * The sign header OkHttpUtil.getSign computes: keys sorted, the timestamp among them, byte[]
     * values (file parts) left out but still counted for the trailing "&", after a leading "null".
     */
    public static String sign(Map<String, ?> params, String timestamp) {
        TreeMap<String, Object> all = new TreeMap<>(params);
        all.put("timestamp", timestamp);
        StringBuilder text = new StringBuilder("null");
        int i = 0;
        for (Map.Entry<String, Object> e : all.entrySet()) {
            i++;
            if (!(e.getValue() instanceof byte[])) {
                text.append(e.getKey()).append('=').append(e.getValue()).append(i == all.size() ? "" : "&");
            }
        }
        return md5(text + StringConstant.KEY);
    }

    // ---- plumbing --------------------------------------------------------------------------

    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** signed: the sign header is checked; access: 0 the token is ignored, 1 optional, 2 required. */
    record Route(boolean signed, int access, Handler handler) {
    }

    void raw(String path, Handler h) {
        routes.put(path, new Route(false, 0, h));
    }

    void open(String path, Handler h) {
        routes.put(path, new Route(true, 0, h));
    }

    void api(String path, Handler h) {
        routes.put(path, new Route(true, 1, h));
    }

    void user(String path, Handler h) {
        routes.put(path, new Route(true, 2, h));
    }

    synchronized void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        String path = ex.getRequestURI().getRawPath();
        try {
            Req r = parse(ex);
            path = r.path;
            Route route = routes.get(path);
            if (route == null && path.startsWith("/static/img/")) route = routes.get("/static/img/");
            if (route == null) route = routes.get(path.substring(0, path.lastIndexOf('/') + 1)); // "/x/" takes "/x/{id}"
            if (route == null) {
                status = 404;
                out = error(NOT_FOUND, "接口不存在: " + path);
            } else {
                out = call(route, r);
            }
        } catch (ApiError e) {
            out = error(e.code, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = error("500", "服务器错误: " + e);
        }
        Reply reply = out instanceof Reply ? (Reply) out
                : new Reply(status, "application/json;charset=utf-8", JSON.toJSONString(out));
        System.out.println("[stub-api] " + ex.getRequestMethod() + " " + path + " -> "
                + (out instanceof JSONObject ? ((JSONObject) out).getString("errcode") : reply.status));
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(reply.status, reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    Object call(Route route, Req r) throws Exception {
        if (route.signed) checkSign(r);
        if (route.access > 0 && !r.token.isEmpty()) {
            if (takenOver.containsKey(r.token)) throw new ApiError(TAKEN_OVER, "您的账号已在其他设备登录，请重新登录");
            String mobile = tokens.get(r.token);
            r.user = mobile == null ? null : users.get(mobile);
        }
        if (route.access == 2 && r.user == null) throw new ApiError(NEED_LOGIN, "请先登录");
        if (r.user != null) OrderApi.moveOn(r.user);
        return route.handler.handle(r);
    }

    /**
     * The app signs a copy of its parameters in which a null value is missing (GET/POST) or reads
     * "null" (multipart), while the body carries it as "": an empty value is tried all three ways.
     */
    void checkSign(Req r) throws ApiError {
        String timestamp = r.header("timestamp"), sign = r.header("sign");
        for (String empty : new String[]{"", null, "null"}) {
            Map<String, Object> params = new HashMap<>(r.files);
            for (Map.Entry<String, String> e : r.params.entrySet()) {
                if (!e.getValue().isEmpty()) params.put(e.getKey(), e.getValue());
                else if (empty != null) params.put(e.getKey(), empty);
            }
            params.remove("timestamp");
            if (sign(params, timestamp).equals(sign)) return;
        }
        throw new ApiError(BAD_SIGN, "签名错误");
    }

    static Req parse(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        Req r = new Req(URLDecoder.decode(uri.getRawPath(), StandardCharsets.UTF_8).trim(), ex);
        form(uri.getRawQuery(), r.params);
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher boundary = Pattern.compile("multipart/form-data;.*boundary=\"?([^\";]+)").matcher(r.header("Content-Type"));
        if (boundary.find()) {
            multipart(new String(body, StandardCharsets.ISO_8859_1), boundary.group(1), r);
        } else {
            form(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    static void form(String text, Map<String, String> into) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to params, parts with a filename to files (the body is read as ISO-8859-1, byte for char). */
    static void multipart(String body, String boundary, Req r) {
        Pattern name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"");
        for (String part : body.split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher m = name.matcher(part.substring(0, head));
            if (!m.find()) continue;
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) r.files.put(m.group(1), bytes);
            else r.params.put(m.group(1), new String(bytes, StandardCharsets.UTF_8));
        }
    }

    String newSession(User u) {
        for (Iterator<Map.Entry<String, String>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> e = it.next();
            if (e.getValue().equals(u.mobile)) {
                takenOver.put(e.getKey(), u.mobile);
                it.remove();
            }
        }
        String token = randomHex(16);
        tokens.put(token, u.mobile);
        return token;
    }

    static String checkPassword(String password) throws ApiError {
        if (password.length() < 6 || password.length() > 20) throw new ApiError(BAD_PARAM, "密码长度不小于6位,且不大于20位");
        return password;
    }

    List<JSONObject> list(String key) {
        return catalog.getJSONArray(key).toJavaList(JSONObject.class);
    }

    /** Catalogue entries whose field equals value (any when field is null) and whose beginTime–endTime holds now. */
    List<JSONObject> active(String key, String field, String value) {
        String now = LocalDateTime.now().format(TIME);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : list(key)) {
            String begin = o.getString("beginTime"), end = o.getString("endTime");
            if ((field == null || value.equals(o.getString(field)))
                    && (begin == null || now.compareTo(begin) >= 0) && (end == null || now.compareTo(end) <= 0)) {
                out.add(o);
            }
        }
        return out;
    }

    /** A goods entry as GoodsResponse reads it, with the monthly repayment that goods detail offers for its term. */
    static JSONObject goods(JSONObject g) {
        BigDecimal monthly = GoodsApi.monthly(running, g.getBigDecimal("price"), g.getIntValue("term"), 2);
        return copy(g).fluentPut("monthlyRepayment", monthly.toPlainString());
    }

    /** pageNo counts from 0; without a page size the whole list. */
    static <T> List<T> page(List<T> items, Req r, String sizeKey) {
        int size = r.num(sizeKey, 0), from = r.num("pageNo", 0) * size;
        if (size <= 0) return items;
        return from >= items.size() ? new ArrayList<>() : items.subList(Math.max(from, 0), Math.min(from + size, items.size()));
    }

    static JSONObject first(List<JSONObject> items) {
        return items.isEmpty() ? null : items.get(0);
    }

    static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    static JSONObject ok(Object data) {
        return new JSONObject(true).fluentPut("errcode", OK).fluentPut("errmsg", "成功").fluentPut("data", data);
    }

    static JSONObject error(String code, String message) {
        return new JSONObject(true).fluentPut("errcode", code).fluentPut("errmsg", message);
    }

    /** The class-path resource beside this class if there is one, else the file under the project folder. */
    static String read(String resource, String file) throws IOException {
        if (resource != null) {
            try (InputStream in = ApiServer.class.getResourceAsStream(resource)) {
                if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return Files.readString(Paths.get(file));
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String md5(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                s.append(String.format("%02x", x));
            }
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static final class Req {
        final String path;
        final HttpExchange ex;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;
        User user;

        Req(String path, HttpExchange ex) {
            this.path = path;
            this.ex = ex;
            this.token = header("auth");
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        String get(String key) {
            String v = params.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int fallback) {
            try {
                return Integer.parseInt(get(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        BigDecimal decimal(String key) {
            try {
                return new BigDecimal(get(key));
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO;
            }
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    record Sms(String code, long expires) {
    }

    static final class User {
        final String id;
        final String mobile;
        String password;
        String name = "";
        int riskStatus;
        int creditAmount;
        int usedCredit;
        final Map<String, Integer> auth = new HashMap<>();   // auth item → status (2, 3, 5, 10; none: AuthApi.NOT_STARTED)
        final List<JSONObject> orders = new ArrayList<>();   // each with "stat", one of ORDER_STATS
        final List<JSONObject> addresses = new ArrayList<>(); // keys of AddressResponse's AddressListBean
        int nextAddressId = 1;

        User(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }
}
