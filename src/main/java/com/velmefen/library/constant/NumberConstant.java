/*
 * Names 36 int values from -2 up to 209715200; each is static final, so callers copy the value at
 * compile time and must be recompiled to see a change.
 */
package com.velmefen.library.constant;

public class NumberConstant {
    public static final int PROVINCES = 20;
    public static final int TEN = 10;
    public static final int TEN_THOUSAND = 10000;
    public static final int FILE_1024 = 1024;
    public static final int EIGHT_HUNDRED = 800;
    /**
     * 直租
     */
    public static final int STRAIGHT_RENT = 3;
    public static final int FIFTEEN = 15;
    /**
     * Evaluates to 209715200 in int arithmetic, the same as ConstantString.CACHE_SIZE, but here it
     * is final.
     */
    public static final int CACHE_SIZE = 200 * 1024 * 1024;
    public static final int FOUR = 4;
    public static final int TWENTY = 20;
    public static final int READ_AGREEMENT = 5;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public final static int THREE = 3;
    public static final int NEGATIVE_TWO = -2;
    public static final int ELEVEN = 11;
    public static final int ZERO = 0;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int NINE = 9;
    public static final int ONE_HUNDRED = 100;
    public static final int FIFTY = 50;
    public static final int NEGATIVE_ONE = -1;
    public static final int TWENTY_FOUR = 24;
    public static final int TWO_HUNDRED = 200;
    public static final int ONE_THOUSAND = 1000;
    public static final int SIXTY = 60;
    public static final int SIXTEEN = 16;
    public static final int EIGHTEEN = 18;
    /**
     * Shares the value 24 with TWENTY_FOUR; the two fields are independent, so editing one leaves
     * the other unchanged.
     */
    public static final int SHIFT_24 = 24;
    public static final int TWELVE = 12;
    public static final int NINETY = 90;
    /**
     * Holds the same value, 90, as NINETY under a separate name.
     */
    public static final int ROTATION_90 = 90;
    public static final int TWENTY_SEVEN = 27;
}
