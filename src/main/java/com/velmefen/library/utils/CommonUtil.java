package com.velmefen.library.utils;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.SystemClock;

import com.velmefen.library.constant.TimeConstant;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 通用校验与转换
 */
public class CommonUtil {
    /**
     * 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Time of the last click accepted by isFastDoubleClick, from SystemClock.elapsedRealtime.
     */
    private static long lastClickTime;

    /**
     * Keeps only the digits of the text and reads them as a number, e.g. "1.2.3" gives 123 and
     * "v10" gives 10. Null, no digits or a number too long for an int give 0.
     */
    public static int getDigitalByString(String text) {
        if (text == null) {
            return 0;
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(digits.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Size of the list, 0 for null.
     */
    public static int getListSize(List<?> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * 定位服务是否打开：GPS 或网络定位任一开启即为 true
     */
    public static boolean getLocService(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 是否含有表情符号：emoji outside the basic plane (surrogate pairs), the symbol and dingbat
     * blocks, and the joiner/variation selectors that build emoji sequences.
     */
    public static boolean isEmoji(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (codePoint > 0xFFFF
                    || (codePoint >= 0x2100 && codePoint <= 0x2BFF)
                    || codePoint == 0x200D
                    || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                    || codePoint == 0x20E3) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * True for a second call within 2 s of the last accepted one; a rejected call does not move
     * the window.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < TimeConstant.TWO_THOUSAND) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * 是否为手机号：11 digits starting with 13-19
     */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
