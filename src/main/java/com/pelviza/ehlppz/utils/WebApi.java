/*
 * Builds the app's HTTP endpoint addresses as static strings. Three host prefixes are read once
 * from Android string resources through the application instance. Every endpoint below joins one
 * of those prefixes with a fixed path, except the last three, which are complete absolute
 * addresses. Callers only read these fields; nothing here sends a request. All values are computed
 * when the class is first initialized, so the application instance and its resources must be ready
 * before any code touches WebApi.
 */
package com.pelviza.ehlppz.utils;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.base.BaseApplication;

/**
 * Holds only static fields. The endpoint constants are final but not compile-time constants,
 * because their host part comes from a method call, so Java evaluates them at class initialization
 * instead of inlining them into callers.
 */
public class WebApi {
    /**
     * Main API host, read from the url_release_app resource. The host fields are declared first
     * because Java runs static initializers in textual order, and every constant below
     * concatenates one of them. The field is public and not final, but assigning a new value later
     * leaves the endpoint strings unchanged, since each concatenation ran only once during
     * initialization.
     */
    public static String hostname = BaseApplication.getInstance()
            .getResources().getString(R.string.url_release_app);       // 接口域名(API)
    /**
     * Separate host used only by the three basic-service endpoints below: version check, crash
     * upload and device info. If getInstance() returned null during this lookup, class
     * initialization would throw, and later uses of WebApi would fail with NoClassDefFoundError.
     */
    public static String basehostname = BaseApplication.getInstance()
            .getResources().getString(R.string.url_release_base);  // 接口域名(BASE)
    /**
     * Third host, referenced by BANKLIST alone.
     */
    public static String invitationhostname = BaseApplication.getInstance()
            .getResources().getString(R.string.url_release_invitation);  // 免佣金域名
    /**
     * 基础接口
     */
    public static final String UPDATE = basehostname + "/version";  // 版本更新
    /**
     * Paths are appended directly, so for a host value H the result is H + "/exception". A host
     * resource that ends with a slash would produce a double slash in every address.
     */
    public static final String UPLOAD_CRASH_INFO = basehostname + "/exception";  // 错误日志上传
    public static final String COLLECT_INFO = basehostname + "/app/equipmentInfo";  // 设备信息获取


    /**
     * 商城新接口
     */

    //登录模块接口
    public static final String SMS = hostname + "/user/sms";  //发送手机验证码
    /**
     * Login and password endpoints share the /user prefix on the main host.
     */
    public static final String LOGIN = hostname + "/user/login";  //登录接口
    public static final String SET_LOGIN_PASSWORD = hostname + "/user/passwordSave";  //设置登录密码
    public static final String ALTER_PASSWORD = hostname + "/user/passwordUpdate";  //修改登录密码
    public static final String USER_LOGOUT = hostname + "/user/logout";  //退出登录接口

    //认证模块接口
    public static final String HOME_BANNER = hostname + "/yphc/actives";     //app首页Banner查询接口
    /**
     * Identity, bank, operator and other verification endpoints sit under /api/user/auth on the
     * main host. CREATE_ORDER and DONE_PAYMENT use /loanOrder, while ORDER_CREATE further down
     * uses /mall/order, so the two order-creation constants point at different paths.
     */
    public static final String ID_CARD_OCR = hostname + "/api/user/auth/idcardOcr";     //身份证图像识别
    public static final String BANK_AUTH = hostname + "/api/user/auth/bankAuth";     // 银行卡认证
    public static final String PAYMENT_CONFIG = hostname + "/payment/config/new";      // 支付配置信息
    public static final String CREATE_ORDER = hostname + "/loanOrder/create/new";      // 创建订单
    public static final String DONE_PAYMENT = hostname + "/loanOrder/donePayment";      // 完成支付
    /**
     * Unlike its neighbours, this path names an HTML page on the main host, so changing the host
     * resource moves this page too.
     */
    public static final String GOODS_DETAIL_H5 = hostname + "/ypmall/ypsc/index.html";      // 商品详情H5页面（H5）

    // others
    public static final String FEEDBACK = hostname + "/mall/feedBack/save";
    public static final String RECOMMEND_GOODS_LIST = hostname + "/mall/product/recommendList";  // 推荐商品
    public static final String GOODS_LIST = hostname + "/mall/product/list";  // 热销商品
    public static final String RECOMMENDLIST_BY_TYPECLASS = hostname + "/mall/product/recommendListByTypeClass";  // 根据类别查询推荐商品列表
    /**
     * A static JSON file served from the same API host rather than a service path; NATION below
     * follows the same pattern under /static/tl.
     */
    public static final String AREA_RESOURCE = hostname + "/static/tl/tl_area.json";  // 省市区
    public static final String GOODS_DETAIL = hostname + "/mall/product/productDetail";  // 商品详情
    public static final String COIN_DETAIL = hostname + "/mall/product/coinDetail";  // 硬币详情
    public static final String PHONE_DETAIL = hostname + "/mall/product/phoneDetail";  // 手机详情
    public static final String REPAYMENT_PLAN = hostname + "/mall/product/repaymentPlanList";   // 购买商品的还款计划
    /**
     * The /yphc prefix groups favorites, messages, the home banner and deploy info, separate from
     * the /mall paths around it.
     */
    public static final String ADD_COLLECTION= hostname + "/yphc/add-favorite";   // 商品收藏
    public static final String REMOVE_COLLECTION = hostname + "/yphc/remove-favorite";   // 商品移除收藏
    public static final String COLLECTION_LIST = hostname + "/yphc/mallFavorites";   // 用户收藏列表
    public static final String COMMENT_LIST = hostname + "/mall/evaluate/list";   // 查询商品的评论
    public static final String DISCOVER_LIST = hostname + "/mall/findPost/postList";   // 发现
    public static final String UPLOAD_COMMENT = hostname + "/mall/order/saveEvaluate";   // 上传评论
    public static final String ORDER_LIST = hostname + "/mall/order/list";       // 我的订单
    public static final String DELETE_ADDRESS = hostname + "/mall/address/delete";       // 删除地址
    public static final String SET_DEFAULT_ADDRESS = hostname + "/mall/address/isDefault";       // 用户设置默认地址
    public static final String ADDRESS_LIST = hostname + "/mall/address/list";       // 地址列表
    public static final String EDIT_ADDRESS = hostname + "/mall/address/save";       // 新增/编辑地址
    public static final String MY_BILL = hostname + "/mall/order/new/userBillList";       // 我的账单
    public static final String REAL_TIME_GOLD_PRICE= hostname + "/mall/news/goldPrice";       // 获取实时金银价格
    public static final String GOLD_SLIVER_INFO = hostname + "/mall/news/list";       // 获取金银资讯
    public static final String E_SIGN_SMS = hostname + "/mall/order/sendEsignSms";       // e签宝短信验证
    public static final String MY_BASE_INFO = hostname + "/user/userInfo";       // 我的基本信息
    public static final String REPAYMENT_PLAN_LIST = hostname + "/mall/order/orderRepaymentPlanList";       // 还款明细
    public static final String AFTER_SALES_LIST = hostname + "/mall/afterSale/list";       // 售后列表
    public static final String AFTER_SALES_DETAIL = hostname + "/mall/afterSale/detail";       // 售后详情
    public static final String SAVE_EXPRESS_NUM = hostname + "/mall/afterSale/expressNoSave";   // 填写物流号
    public static final String APPLY_AFTER_SALES = hostname + "/mall/afterSale/save";   //申请售后
    public static final String MESSAGE_TYPE = hostname + "/yphc/messages";   //消息类型
    public static final String MESSAGE_LIST = hostname + "/yphc/messages-list";   //消息列表
    public static final String BROADCAST_MESSAGE = hostname + "/mall/message/all";   //系统广播消息接口
    public static final String GOLD_SHOP_LIST = hostname + "/mall/goldShop/list";   //门店选择
    public static final String SHARE_H5 = hostname + "/mall/product/share";   //分享商品H5页面
    public static final String GET_SIGN_UP_INFO = hostname + "/customer/detail";   //获取用户详细信息
    public static final String SUBMIT_SIGN_UP_INFO = hostname + "/mall/order/sign";   //用户下单前信息提交

    /**
     * Uses the /api/user/auth prefix like the verification endpoints, although it sits among the
     * order endpoints.
     */
    public static final String COMPlETE_INFO = hostname + "/api/user/auth/informationComplete";       //完善个人信息

    public static final String RISK_SIGN = hostname + "/mall/order/riskSign";       //风险签名
    public static final String OPEN_APP = hostname + "/mall/customerLog/app/index";
    public static final String CREDIT_GIGN = hostname + "/mall/order/creditSign";   //征信签名
    public static final String ORDER_SIGN = hostname + "/mall/order/orderSign";   //协议签名
    public static final String CHANG_RECEIVERINFO = hostname + "/mall/order/changReceiverInfo";     //修改收货信息
    public static final String MY_RED_PACKET_LIST= hostname + "/mall/coupon/list";       // 我的优惠券
    public static final String RESOURCE_LIST= hostname + "/sales/resource/list";       // 广告链接
    public static final String ADDRESS_BOOK = hostname + "/api/user/auth/addressBook";       //通讯录授权
    public static final String CREDITCARDAUTH = hostname + "/api/user/auth/xyCardAuth";       // 信用卡授权
    public static final String BANKCARD_AUTH = hostname + "/api/user/auth/bankCardAuth";       //银行卡授权
    public static final String APPLY_CARD = hostname + "/payment/order/tonglian/applyCard";       // 申请卡密
    public static final String BANK_CODE = hostname + "/payment/order/tonglian/bankCode";       // 获取发卡行
    public static final String VARIFYCARD_CODE = hostname + "/payment/order/tonglian/varifyCardCode";       // 银行卡验证
    public static final String NATION = hostname + "/static/tl/tl_nation.json";       // 民族
    /**
     * Fetches an upload token; the path lives under /car rather than /mall or /api.
     */
    public static final String QINIU = hostname + "/car/qiniu";       // 七牛上传token
    public static final String BANKAUTH = hostname + "/api/user/auth/mall/idAuth";       // 身份鉴权
    public static final String OPERATOR = hostname + "/api/user/auth/operator";       // 运营商授权
    public static final String AUTH_INFO = hostname + "/api/user/auth/info";       // 认证信息
    public static final String ORDER_DETAIL_BYNO = hostname + "/mall/order/orderDetailByNo";       // 订单详情
    public static final String ORDERSTATUS_LIST = hostname + "/mall/order/orderStatusList";       // 订单状态
    public static final String USER_DEFAULT_ADDRESS = hostname + "/mall/address/userDefaultAddress";       // 用户默认地址
    public static final String PAYMENTINFO = hostname + "/mall/order/paymentInfo";       // 支付信息
    public static final String USABLELIST= hostname + "/mall/coupon/usableList";       // 可用优惠券列表
    public static final String ORDER_CREATE= hostname + "/mall/order/create";       // 创建订单
    /**
     * Key-related deployment information, taken from the /yphc/base path on the main host.
     */
    public static final String SECRETKEY= hostname + "/yphc/base/deploy";       // 秘钥信息
    public static final String AUTHORIZATION = hostname + "/user/updateAuthorization";       // 更新授权
    public static final String REPAYMENT_PLANFORPAYORDER = hostname + "/mall/order/repaymentPlanForPayOrder";       // 支付订单的还款计划
    public static final String BANKCARD_OCR = hostname + "/api/user/auth/bankCardOcr";       // 银行卡图像识别

    public static final String LOANORDER_DETAIL = hostname + "/loanOrder/detail";       // 订单详情
    public static final String AUTH_DETAIL = hostname + "/api/user/auth/detail";       // 认证详情
    public static final String USERSMS = hostname + "/mall/user/sms";       // 手机短信（验证码）
    public static final String SMSVALIDATE= hostname + "/mall/user/smsValidate";       // 短信验证
    public static final String EXPRESSFEE= hostname + "/mall/order/expressFee";       // 快递费用接口
    public static final String CLOSEORDER= hostname + "/mall/order/closeOrder";       // 取消订单接口
    public static final String UPDATE_OPERATOR= hostname + "/api/user/auth/update/operator";       // 更新运营商授权
    public static final String MALL_INVOICE_CATEGORY= hostname + "/mall/invoice/category";       // 发票类目
    public static final String INVOICE_LIST = hostname + "/mall/invoice/list";       // 发票管理列表
    public static final String AD_DRAINAGE = hostname + "/mall/ad/drainage";       // 引流广告信息
    public static final String ADALERT = hostname + "/mall/ad/adAlert";       // 弹框广告信息
    public static final String RISK_HANDLE = hostname + "/api/user/auth/riskHandle";     // 风险处理
    /**
     * SMS-code login lives under /user like LOGIN, whereas USERSMS and SMSVALIDATE use /mall/user,
     * so these SMS endpoints are distinct paths.
     */
    public static final String NEW_USER_SMS = hostname + "/user/smsLogin";       // 短信验证码登录
    public static final String BRAND_LIST = hostname + "/mall/product/brandList";       // 品牌列表
    public static final String BANNER_LIST = hostname + "/mall/ad/bannerList";       // banner广告图
    /**
     * The upper-case final segment is part of the literal path string and is sent exactly as
     * written.
     */
    public static final String REDIRECT_URL_LIST = hostname + "/mall/ad/REDIRECT_URL_LIST";       // 跳转广告图
    public static final String BUSINESSTOKEN = hostname + "/api/user/auth/ds/eBusinesstoken";       // 电商授权token
    public static final String TAOBAOAUTH = hostname + "/api/user/auth/taobaoAuth";       // 淘宝授权
    public static final String ALIPAYAUTH = hostname + "/api/user/auth/alipayAuth";       // 支付宝授权
    public static final String RISKITEMS = hostname + "/api/user/auth/riskItems";       // 风险项
    /**
     * The only endpoint built from invitationhostname, so changing url_release_invitation affects
     * this page alone.
     */
    public static final String BANKLIST = invitationhostname + "/banklist/index.html";    // 免佣金银行卡列表
    public static final String AD_BYPOSITION = hostname + "/mall/ad/adByPosition";       // 按广告位获取广告
    public static final String UPLOAD_APP_LIST = hostname + "/mall/customerLog/saveLog";       // 上传日志信息
    public static final String BRAND_CATEGORY_LIST = hostname + "/mall/product/brandCategoryList";       // 品牌分类
    public static final String CREDIT_CODE = hostname + "/customer/creditCode";
    /**
     * Absolute addresses that use no host field, so they stay the same whatever the host resources
     * hold.
     */
    public static final String LOGIN_AGREEMENT = "https://static.store.example/ypmall/protocal/service.html";       // 用户服务协议
    public static final String PRIVACY_SERVICE="https://static.store.example/ypmall/protocal/privacy_policy.html";     //隐私协议
    public static final String PREFERENTIAL_RULE_OF_USE_AGREEMENT ="https://static.coupon.example/ypmall/app/coupon.html";     // 优惠券使用规则



}
