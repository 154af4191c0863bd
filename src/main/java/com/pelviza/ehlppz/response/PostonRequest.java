/*
 * Holds request fields as public Strings with no accessors or logic, so callers set and read each
 * field directly.
 */
package com.pelviza.ehlppz.response;

public class PostonRequest {
    public String msgSrc;
    public String msgType;
    public String requestTimestamp;
    public String mid;
    public String tid;//终端号
    public String instMid;//业务类型
    public String merOrderId;//商户订单号
    public String totalAmount;//总金额
    public String notifyUrl;//异步通知地址

    public String orderDesc;
    public String sign;

}
