package com.velmefen.library.utils;

import android.app.Activity;
import android.content.res.Resources;

/**
 * 状态栏
 */
public class StatusBarUtil {
    /**
     * 状态栏高度 px，from the system dimension status_bar_height; 0 if the system has none.
     */
    public static int getStatusBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
