/*
 * Names int values from 2 to 3001 as static final fields, which callers copy into their own code
 * at compile time.
 */
package com.velmefen.library.constant;

public class ActivityResultConstant {
    //请求Code requestCode
    public static final int RESULT_CODE = 18;

    public static final int TWO_THOUSAND = 2000;
    public static final int TWO_THOUSAND_TWO_HUNDRED = 2200;
    public static final int ONE_THOUSAND_TWO_HUNDRED = 1200;
    /**
     * 1024 equals two to the tenth power.
     */
    public static final int ONE_THOUSAND_24 = 1024;
    public static final int THREE = 3;
    public static final int TWO = 2;
    public static final int THREE_THOUSAND_ONE = 3001;
    public static final int SIXTY_NINE = 69;
}
