/*
 * Gives names to ten small int values, 2 through 31, each static final and so copied into any
 * class that reads it.
 */
package com.velmefen.library.constant;

public class AttributeValueConstant {
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SIXTEEN = 16;
    public static final int SEVENTEEN = 17;
    public static final int EIGHTEEN = 18;
    public static final int TWENTY_EIGHT = 28;
    public static final int THIRTY_ONE = 31;
}
