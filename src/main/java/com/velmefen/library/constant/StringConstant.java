/*
 * Collects string keys and codes, most of them copies of ConstantString's fields; the two classes
 * share no fields, so changing a value in one leaves the other untouched.
 */
package com.velmefen.library.constant;

public class StringConstant {
    public static final String DEFAULT = "DEFAULT";
    /**
     * 是否为单张选择
     */
    public static final String IS_SINGLE = "is_single";
    /**
     * 是否为确认
     */
    public static final String IS_CONFIRM = "is_confirm";
    /**
     * 最大可选图片数
     */
    public static final String MAX_SELECT_COUNT = "max_select_count";
    /**
     * KEY lacks final, so code can reassign it at runtime and callers are not compiled with its
     * value.
     */
    public static String KEY = "YOUR_API_KEY";
    public static final String POSITION = "position";
    public static final String SIDE = "side";
    public final static String WX_APPID = "YOUR_WX_APPID";
    public final static String TYPE = "type";

    //判断当前车辆是否有车况
    public static final String HAS_CARSTORY = "0";

    public static final String SELECTED = "selected";

    //支付成功
    public static final String DIRECT_ZFB_SUCCESS = "9000";
    //取消支付
    public static final String DIRECT_ZFB_CANCEL = "6001";

    //新版本
    public static final String NEWVERSION = "3";
    //全款支付1 分期支付2
    public static final String PAY_BY_ALL = "1";
    public static final String PAY_BY_INSTALLMENT = "2";
}
