/*
 * Holds integer message-type codes: 30 to 32 each name a jump target, and 99 means no jump.
 */
package com.pelviza.ehlppz.dictionary;

public class MessageType {
    public static final int TO_GOOD_DETAIL = 30;//跳转商品详情页
    public static final int TO_H5 = 31;//跳转H5页面
    public static final int TO_ORDER_DETAIL = 32;//跳转订单详情页
    /*无跳转*/
    public static final int REDIRECT_PAGE = 99;
}
