package com.velmefen.library.utils;

import android.content.Context;

/**
 * dp 与 px 转换，屏幕尺寸
 */
public class DensityUtil {
    /**
     * dp to px at the display density, rounded to the nearest pixel: 35dp at density 3 gives 105.
     */
    public static int dp2px(float dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 屏幕宽度 px
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度 px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
