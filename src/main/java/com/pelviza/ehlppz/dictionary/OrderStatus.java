/*
 * Holds integer order status codes, which are not consecutive: DELIVERING is 1, DELIVERED is 5 and
 * TRANSPORTING is 10. AUDIT (55) and AUDIT_TWO (0) carry the same label, and
 * CREDITAUTHORIZATIONED_TWO (51) is labeled as the overdue form of 50.
 */
package com.pelviza.ehlppz.dictionary;

public class OrderStatus {
    public static final int TRANSPORTING = 10; /*运输中*/
    public static final int DELIVERED = 5;     /*待签收*/
    public static final int SIGNED = 15;     /*已签收*/
    public static final int CLOSE = 30;      /*待打款*/
    public static final int CANCELLED = 20; /*订单还款*/
    public static final int HAVE_PAID_OFF = 25;/*已结清*/
    public static final int SIGN_UP = 40;/*待报名*/
    public static final int COMPLETE_SIGN_UP = 45;/*报名完成（已开通租赁）*/
    public static final int UNPAID = 35;/*待支付*/
    public static final int AUDIT = 55;/*待审核*/
    public static final int DELIVERING = 1;/*待发货*/
    public static final int AUDIT_TWO = 0;/*待审核*/
    public static final int CREDITAUTHORIZATIONED = 50;/*还款中*/
    public static final int CREDITAUTHORIZATIONED_TWO = 51;/*还款中，（已逾期）*/
}
