/*
 * Holds integer push-message codes in the 6000 range, each labeled with the page it concerns.
 */
package com.pelviza.ehlppz.dictionary;

public class JpushCode {
    public static final int SIX_THOUSAND_TWO = 6002;/*订单账单状态变更页面*/
    public static final int SIX_THOUSAND_FOURTEEN = 6014;/*跳转原点界面*/
    public static final int SIX_THOUSAND_EIGHTEEN = 6018;/*原点详情*/
    public static final int SIX_THOUSAND_TWENTY_FOUR = 6024;/*还款状态变更*/
}
