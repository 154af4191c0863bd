package com.velmefen.library.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 关闭软键盘
 */
public class KeyBoardUtil {
    /**
     * Hides the soft keyboard of the activity's window, whichever view has the focus.
     */
    public static void closeKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hide(activity, view);
    }

    /**
     * Hides the soft keyboard opened from a dialog's input field.
     */
    public static void keyBoardCancel(Dialog dialog) {
        View view = dialog.getCurrentFocus();
        if (view == null) {
            Window window = dialog.getWindow();
            if (window == null) {
                return;
            }
            view = window.getDecorView();
        }
        hide(dialog.getContext(), view);
    }

    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
