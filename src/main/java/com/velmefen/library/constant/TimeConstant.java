/*
 * Names three int values, 1000 to 2500, copied into callers at compile time.
 */
package com.velmefen.library.constant;

public class TimeConstant {
    /**
     * 时间限制
     */
    public static final int TWO_THOUSAND = 2000;
    public static final int ONE_THOUSAND = 1000;
    public static final int TWO_THOUSAND_FIVE_HUNDRED = 2500;
}
