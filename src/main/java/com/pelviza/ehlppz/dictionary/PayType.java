package com.pelviza.ehlppz.dictionary;

/**
 * 短租支付方式
 */
public class PayType {
    /**
     * Numbered from 1; no constant maps to 0.
     */
    public static final int ZFB = 1;//支付宝
    public static final int WX = 2;//微信
    public static final int BANK = 3;//银行卡
}
