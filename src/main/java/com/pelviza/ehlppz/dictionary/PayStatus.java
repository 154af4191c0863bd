/*
 * Holds integer payment states: 0 cancelled, 1 in progress, 10 paid.
 */
package com.pelviza.ehlppz.dictionary;

public class PayStatus {
    public static final int PAY_CANCEL = 0;//支付取消
    public static final int PAYING = 1;//支付中
    public static final int PAY_SUCCESS = 10;//已支付
}
