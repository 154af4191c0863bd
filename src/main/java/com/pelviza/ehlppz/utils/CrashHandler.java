package com.pelviza.ehlppz.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Records an uncaught exception's stack trace under "log_exception", which
 * BaseActivity.uploadCrashInfo sends to the server on a later start, then hands the exception on
 * to the previous handler so the app still crashes as usual.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    private static class Singleton {
        private static final CrashHandler INSTANCE = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return Singleton.INSTANCE;
    }

    public void init(Context context) {
        // Installing twice would make this handler its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            return;
        }
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            // SpUtil.put commits synchronously, so the text is on disk before the process dies.
            SpUtil.getInstance().put("log_exception", writer.toString());
        } catch (Throwable ignored) {
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
