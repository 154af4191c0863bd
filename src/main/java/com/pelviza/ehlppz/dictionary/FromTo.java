/*
 * Holds string codes "1" to "5", each marking, per its inline comment, which screen a
 * new-repayment jump started from.
 */
package com.pelviza.ehlppz.dictionary;

/**
 * 新增还款跳转
 */
public class FromTo {
    public static final String FROM_PAYMENT_DETAIL= "1";/*支付详情*/
    public static final String FROM_ORDER_DETAIL= "2";/*订单详情*/
    public static final String FROM_REPAYMENT_DETAIL= "3";/*还款详情*/
    public static final String FROM_BILL= "4";/*账单.新增跳转页*/
    public static final String FROM_ALL_SETTLEMENT= "5";/*首页.全部结清*/
}
