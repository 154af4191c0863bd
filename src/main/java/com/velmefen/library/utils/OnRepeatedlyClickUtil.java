package com.velmefen.library.utils;

import android.os.SystemClock;
import android.view.View;

import com.velmefen.library.constant.TimeConstant;

/**
 * 防止重复点击
 * A click counts as repeated when it hits the same view (and the same position, for list rows)
 * as the last accepted click, less than 1 s after it. A click on another view or position is
 * accepted at once. A repeated click does not move the window, so steady tapping is let through
 * again once a second has passed since the last accepted click.
 */
public class OnRepeatedlyClickUtil {
    private static final int NO_POSITION = -1;

    private int lastViewHash;
    private int lastPosition = NO_POSITION;
    private long lastClickTime;

    private static class Singleton {
        private static final OnRepeatedlyClickUtil INSTANCE = new OnRepeatedlyClickUtil();
    }

    public static OnRepeatedlyClickUtil getInstance() {
        return Singleton.INSTANCE;
    }

    public boolean isRepeatedlyClick(View view) {
        return isRepeatedlyClick(view, NO_POSITION);
    }

    public boolean isRepeatedlyClick(View view, int position) {
        long now = SystemClock.elapsedRealtime();
        // The identity hash stands for the view, so no reference to it is kept.
        int viewHash = System.identityHashCode(view);
        if (lastClickTime != 0 && viewHash == lastViewHash && position == lastPosition
                && now - lastClickTime < TimeConstant.ONE_THOUSAND) {
            return true;
        }
        lastViewHash = viewHash;
        lastPosition = position;
        lastClickTime = now;
        return false;
    }
}
