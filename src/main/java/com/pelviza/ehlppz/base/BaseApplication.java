/*
 * Application subclass that sets up process-wide state and keeps one shared static stack of open
 * activities, whose top is its last element. attachBaseContext first tries to stop the runtime's
 * finalizer watchdog. onCreate then runs init, which queues InitializeService work, stores the
 * singleton, captures the main thread id and a main-thread Handler, and creates and registers the
 * IWXAPI instance. Activities enter the stack through addActivity and leave it through the finish
 * methods. A static block installs the default SmartRefreshLayout header and footer when the class
 * loads.
 */
package com.pelviza.ehlppz.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.pelviza.ehlppz.R;
import com.pelviza.ehlppz.helper.SnackBarHelper;
import com.pelviza.ehlppz.service.InitializeService;
import com.pelviza.ehlppz.utils.DebugLog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Objects;
import java.util.Stack;

public class  BaseApplication extends MultiDexApplication {
    //是否是测试环境
    public static final boolean isDebug = false;

    /**
     * Set in init, so getInstance returns null until onCreate has run.
     */
    private static BaseApplication singleton;

    /**
     * Created on the first addActivity call and null before that, so the lookups below must cope
     * with a missing stack.
     */
    private static Stack<Activity> activityStack;
    private static int mMainThreadId = -1;
    /**
     * Built in init without an explicit Looper, so it binds to the looper of the thread running
     * onCreate, which is the main thread.
     */
    private static Handler mMainThreadHandler;
    /**
     * Public and static so other code can reach the registered instance; it stays null until init
     * runs.
     */
    public static IWXAPI wxApi;
    public static boolean isReload = false;

    @Override
    public void onCreate() {
        super.onCreate();
        DebugLog.i("程序创建");
        init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DebugLog.i("程序终止");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        DebugLog.i("程序低内存");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        DebugLog.i("程序清理内存");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called here, before onCreate, so the watchdog is stopped before any other startup work.
        stopFinalizerWatchdog();
    }

    /**
     * Reflectively looks up the runtime's FinalizerWatchdogDaemon, reads its static INSTANCE field
     * and invokes the stop() method declared on its superclass, so the runtime no longer times out
     * slow finalizers. Any Throwable is caught and printed, for example when the class or member
     * is absent on a given runtime, so startup continues either way.
     */
    public static void stopFinalizerWatchdog() {
        try {
            Class clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            // stop() is declared on the daemon's superclass, not on the watchdog class, hence
            // getSuperclass; requireNonNull turns a missing superclass into an exception that the
            // catch below absorbs.
            Method method = Objects.requireNonNull(clazz.getSuperclass()).getDeclaredMethod("stop");
            method.setAccessible(true);
            Field field = clazz.getDeclaredField("INSTANCE");
            field.setAccessible(true);
            // INSTANCE is static, so it is read with a null receiver.
            Object o = field.get(null);
            method.invoke(o);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void init() {

        // Hands initialization to InitializeService with an empty Intent before the static fields
        // below are set.
        InitializeService.enqueueWork(getApplicationContext(), new Intent());

        singleton = this;
        // Records the caller's thread id, which is the main thread because init runs from
        // onCreate.
        mMainThreadId = android.os.Process.myTid();
        mMainThreadHandler = new Handler();
        // The same app id string is passed to creation and to registration, so both must change
        // together.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static BaseApplication getInstance() {
        return singleton;
    }

    /**
     * 配置改变的时候
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //Activity
    //-----------------------------------------------------

    public void addActivity(Activity activity) {
        // Creates the stack lazily on first use, which is the only place it is created.
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        activityStack.add(activity);
    }

    /**
     * May return null before the first addActivity; callers get the live stack itself, so changes
     * they make affect every method here.
     */
    public static Stack<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Returns the class name of the activity just below the top. With stack [A, B, C] the size is
     * 3 and index 1 gives B. With fewer than two entries, or before any addActivity, the lookup
     * throws, the exception is printed and an empty string is returned.
     */
    public String lastActivityName() {
        String name = "";
        try {
            name = activityStack.get(activityStack.size() - 2).getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * An empty stack throws NoSuchElementException and a missing stack throws
     * NullPointerException; both are caught and give an empty string.
     */
    public String topActivityName() {
        String name = "";
        try {
            name = activityStack.lastElement().getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Returns null instead of throwing when the stack is empty or not yet created.
     */
    public Activity topActivity() {
        Activity activity = null;
        try {
            activity = activityStack.lastElement();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * Passes the activity to SnackBarHelper.finish and then drops it from the stack; it does not
     * call finish() on the activity itself.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            SnackBarHelper.finish(activity);
            activityStack.remove(activity);
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        if (activityStack != null) {
            // The break right after the removal ends the for-each loop before its iterator sees
            // the changed stack, which would otherwise throw ConcurrentModificationException. As a
            // result only the first matching activity, counted from the bottom, is removed and
            // finished.
            for (Activity activity : activityStack) {
                if (activity.getClass().equals(cls)) {
                    activityStack.remove(activity);
                    activity.finish();
                    break;
                }
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        if (activityStack != null) {
            int size = activityStack.size();
            // Walks from the top down and finishes each non-null entry; the stack is cleared only
            // after the loop, so the indices stay valid while iterating.
            for (int i = size - 1; i >= 0; i--) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }


    /**
     * 结束除了指定类名外的Activity
     */
    public void finishAllExceptActivity(Class<?> cls) {
        if (activityStack != null) {
            // Every activity whose class differs from cls is finished, top first, and the finished
            // entries stay in the stack afterwards.
            for (int i = activityStack.size() - 1; i >= 0; i--) {
                if (!activityStack.get(i).getClass().equals(cls)) {
                    activityStack.get(i).finish();
                }
            }
        }
    }

    public static Handler getMainHandler() {

        return mMainThreadHandler;
    }

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Registered in a static block, so it runs when the class loads, before any
            // SmartRefreshLayout is inflated; the creator applies to every layout that sets no
            // header of its own.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each default header is a ClassicsHeader whose colours are set to transparent and
                // normal_text_color.
                layout.setPrimaryColorsId(R.color.transparent, R.color.normal_text_color);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each default footer is a ClassicsFooter with drawable size 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

}
