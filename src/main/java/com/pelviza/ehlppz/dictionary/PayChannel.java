/*
 * Holds integer payment channel codes 2, 4 and 8, labeled inline.
 */
package com.pelviza.ehlppz.dictionary;

public class PayChannel {
    public static final int YS = 2;/*盈时*/
    public static final int DIRECT_ZFB = 4;/*直连支付宝*/
    public static final int YSF = 8;/*盈时2*/
}
