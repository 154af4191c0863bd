package com.pelviza.ehlppz.response;

/**
 * Package-private, with public String fields and no accessors. The amount and timestamp are kept
 * as text, exactly as set.
 */
class BankRequest {
    public String msgType;//消息类型
    public String merOrderId;//商户订单号
    public String mid;//商户MID(商户编号)

    public String tid;//商户TID(终端编号)
    public String instMid;// 机构商户标识
    public String msgSrc;// 消息来源
    public String requestTimestamp;// 请求时间戳
    public String totalAmount;// 订单金额
    public String notifyUrl;// 支付结果的后台异步接收URL
    public String sign;// 签名数据
}
