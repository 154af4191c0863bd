package com.velmefen.library.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额运算：用 BigDecimal 做加减乘除，避免 double 直接运算的精度误差（如 0.1 + 0.2）
 * String arguments that are null or blank count as 0. Results are returned as double; round
 * turns an amount into the text shown on screen, always with two decimals.
 */
public class ArithUtil {
    /**
     * Decimal places kept by the two-argument div.
     */
    private static final int DEF_DIV_SCALE = 10;

    /**
     * Decimal places of the text returned by round.
     */
    private static final int MONEY_SCALE = 2;

    public static double add(String v1, String v2) {
        return toDecimal(v1).add(toDecimal(v2)).doubleValue();
    }

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return toDecimal(v1).subtract(toDecimal(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(String v1, String v2) {
        return toDecimal(v1).multiply(toDecimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to 10 decimal places.
     */
    public static double div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimal places, e.g. div("12345", "100", 2) = 123.45.
     */
    public static double div(String v1, String v2, int scale) {
        return toDecimal(v1).divide(toDecimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Money text with two decimals, rounded half up: "1.5" gives "1.50", "280.745" gives "280.75",
     * null or "" gives "0.00".
     */
    public static String round(String v) {
        return toDecimal(v).setScale(MONEY_SCALE, RoundingMode.HALF_UP).toPlainString();
    }

    private static BigDecimal toDecimal(String v) {
        if (v == null || v.trim().isEmpty()) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(v.trim());
    }
}
