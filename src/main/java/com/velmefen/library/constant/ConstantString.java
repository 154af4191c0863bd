/*
 * Collects string keys and a few numbers; KEY and CACHE_SIZE lack final, so any code may reassign
 * them, while the other fields are fixed and copied into callers at compile time.
 */
package com.velmefen.library.constant;

public class ConstantString {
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
    public static String KEY = "YOUR_API_KEY";

    public static final String POSITION = "position";
    public static final String SIDE = "side";
    public final static String WX_APPID = "YOUR_WX_APPID";
    public final static String TYPE = "type";

    public static final String SELECTED = "selected";

    /**
     * Holds the same value, 18, as ActivityResultConstant.RESULT_CODE, but the two are separate
     * fields.
     */
    public static final int RESULT_CODE = 18;

    /**
     * 200 * 1024 * 1024 = 209715200, computed in int; larger factors would overflow.
     */
    public static int CACHE_SIZE = 200 * 1024 * 1024;

    /**
     * Holds a single double-quote character; the backslash only escapes it in the literal.
     */
    public static final String BACKLASH = "\"";

    public static final int TAKE_DATA = 200;
}
