/*
 * Holds string codes for car types; only codes 0, 2 and 6 have constants.
 */
package com.pelviza.ehlppz.dictionary;

public class CarType {
    //    0-黄金车1.0;2-手机;3-蓝色车;4-黄铜车;5-普通车;6-数码车
    public static final String GOLD = "0";
    public static final String PHONE = "2";
    public static final String DIGITAL = "6";
}
