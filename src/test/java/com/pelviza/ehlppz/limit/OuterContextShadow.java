package com.pelviza.ehlppz.limit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric hands a registered receiver the sender's context; Android hands it the context it
 * was registered on (ContextImpl's outer context: the activity, for activity.registerReceiver).
 * SnackBarHelper's receiver shows a closed screen's message on the activity it gets, so it needs
 * Android's way. Each activity has a ContextImpl of its own with robolectric.createActivityContexts
 * set (LimitSteps.openLimitTab).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class OuterContextShadow extends ShadowContextImpl {
    @RealObject
    Context contextImpl;

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Object instrumentation = ReflectionHelpers.callInstanceMethod(ShadowContextImpl.class, this, "getShadowInstrumentation");
        Context outer = ReflectionHelpers.callInstanceMethod(contextImpl, "getOuterContext");
        return ReflectionHelpers.callInstanceMethod(instrumentation, "registerReceiver",
                ClassParameter.from(BroadcastReceiver.class, receiver), ClassParameter.from(IntentFilter.class, filter),
                ClassParameter.from(int.class, 0), ClassParameter.from(Context.class, outer));
    }

    /** Each receiver the broadcast's action matches gets the context it was registered on. */
    @Implementation
    @Override
    protected void sendBroadcast(Intent intent) {
        Handler main = new Handler(Looper.getMainLooper());
        for (ShadowApplication.Wrapper w : shadowOf((Application) contextImpl.getApplicationContext()).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(intent.getAction())) {
                main.post(() -> w.broadcastReceiver.onReceive(w.context, intent));
            }
        }
    }
}
