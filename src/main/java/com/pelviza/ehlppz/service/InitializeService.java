/*
 * Sets up the app's third-party SDKs in one background job: push service, analytics, the X5 web
 * view core, then the crash handler, in that order. Callers pass their own intent, whose contents
 * onHandleWork ignores. The only value saved is the flag from the X5 init callback, written to
 * SpUtil under "x5".
 */
package com.pelviza.ehlppz.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import cn.jpush.android.api.JPushInterface;

import com.pelviza.ehlppz.base.BaseApplication;
import com.pelviza.ehlppz.utils.CrashHandler;
import com.pelviza.ehlppz.utils.DebugLog;
import com.pelviza.ehlppz.utils.SpUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;

public class InitializeService extends JobIntentService {

    public static final int JOB_ID = 3;

    /**
     * Unlike the other services, the caller supplies the intent. A SecurityException while
     * enqueuing is printed, and initialization is skipped.
     */
    public static void enqueueWork(Context context, Intent intent) {
        try {
            enqueueWork(context, InitializeService.class, JOB_ID, intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("InitializeService", "onCreate");
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.i("InitializeService", "onHandleWork");
        initJPush();
        initUMeng();
        initX5WebView();
        initCrashHandler();
    }

    private void initJPush() {
        // Debug logging of the push SDK is turned off before it is initialized.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(getApplicationContext());
    }

    private void initUMeng() {
        UMConfigure.init(BaseApplication.getInstance(), UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initX5WebView() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                DebugLog.i("x5", "" + isX5);
                SpUtil.getInstance().put("x5", isX5);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // Allows the X5 core to be downloaded over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.i("InitializeService", "onDestroy");
    }
}
