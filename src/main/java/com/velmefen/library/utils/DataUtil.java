package com.velmefen.library.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳转换
 */
public class DataUtil {
    /**
     * Compares two times written as "yyyy-MM-dd HH:mm:ss": 1 when date1 is later, -1 when it is
     * earlier, 0 when they are equal or either cannot be read.
     */
    public static int compareDate(String date1, String date2) {
        if (date1 == null || date2 == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            return Long.compare(format.parse(date1).getTime(), format.parse(date2).getTime());
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 日期字符串转时间戳，单位为秒；为空或无法解析时为 0
     */
    public static long dateTimeStamp(String date, String pattern) {
        if (date == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 毫秒时间戳按格式转为字符串
     */
    public static String longToStrFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
