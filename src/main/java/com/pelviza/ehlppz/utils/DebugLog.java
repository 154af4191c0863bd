package com.pelviza.ehlppz.utils;

import android.util.Log;

import com.pelviza.ehlppz.base.BaseApplication;

/**
 * Logcat output for test builds only: every method does nothing unless BaseApplication.isDebug
 * is set. The one-argument forms log under the tag "DebugLog".
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (BaseApplication.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
