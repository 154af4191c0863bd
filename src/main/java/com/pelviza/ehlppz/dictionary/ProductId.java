/*
 * Holds string product codes that combine down payment or normal repayment with direct or
 * non-direct rent. "4" has the same name and value as PayChannel.DIRECT_ZFB, but as a string.
 */
package com.pelviza.ehlppz.dictionary;

public class ProductId {
    public static final String REPAYMENT_NOT_STRAIGHT_RENT= "2";/*正常,非直接租*/
    public static final String DOWNPAYMENT_NOT_STRAIGHT_RENT= "3";/*首付,非直接租*/
    public static final String DIRECT_ZFB = "4";/*直连支付宝*/
    public static final String DOWNPAYMENT_STRAIGHT_RENT= "7";/*首付，直接租*/
    public static final String REPAYMENT_STRAIGHT_RENT= "8";/*正常,直接租*/
}
