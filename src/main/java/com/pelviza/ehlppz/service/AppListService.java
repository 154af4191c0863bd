/*
 * Queues a background job that reads a type code and a drawable flag from its intent and passes
 * both to AppListTask.
 */
package com.pelviza.ehlppz.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.pelviza.ehlppz.task.AppListTask;
import com.pelviza.ehlppz.utils.DebugLog;

/**
 * 加载手机中所有已安裝的應用
 */
public class AppListService extends JobIntentService {

    public static final int JOB_ID = 2;
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_NEED_DRAWABLE = "needDrawables";

    /**
     * A SecurityException from enqueuing is printed and the request is dropped.
     */
    public static void enqueueWork(Context context, boolean needDrawables, int type) {
        try {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_TYPE, type);
            intent.putExtra(EXTRA_NEED_DRAWABLE, needDrawables);
            enqueueWork(context, AppListService.class, JOB_ID, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("AppListService", "onCreate()");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.i("AppListService", "onHandleWork()");
        // Missing extras default to type 0 and no drawables.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        boolean needDrawables = intent.getBooleanExtra(EXTRA_NEED_DRAWABLE, false);
        // onHandleWork runs on the job's background thread, so the task is started off the main
        // thread.
        new AppListTask(needDrawables, type).startTask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("AppListService", "onDestroy()");
    }
}
