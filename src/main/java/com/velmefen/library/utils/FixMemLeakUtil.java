package com.velmefen.library.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

/**
 * 系统内存泄漏处理
 * Some vendor builds (Huawei EMUI) add a "last served view" field to InputMethodManager that is
 * never cleared and keeps the destroyed activity alive. The field is cleared when it points into
 * this activity; on other systems it does not exist and nothing happens.
 */
public class FixMemLeakUtil {
    private static final String FIELD = "mLastSrvView";

    public static void fixLeak(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        try {
            Field field = InputMethodManager.class.getDeclaredField(FIELD);
            field.setAccessible(true);
            Object value = field.get(imm);
            if (value instanceof View && ((View) value).getContext() == activity) {
                field.set(imm, null);
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // The field does not exist on this system.
        }
    }
}
