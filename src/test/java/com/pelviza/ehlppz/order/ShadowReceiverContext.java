package com.pelviza.ehlppz.order;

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
 * Android hands a receiver registered through an activity that activity as onReceive's context
 * (ContextImpl's outer context); Robolectric 4.18 hands it the sender's bare ContextImpl, which
 * breaks SnackBarBroadcastReceiver's cast to Activity. This registers with the outer context and
 * delivers with it, as Android does (each activity has a context of its own with
 * robolectric.createActivityContexts set, see OrderTestCase).
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowReceiverContext extends ShadowContextImpl {
    @RealObject
    private Context contextImpl;

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return registerReceiver(receiver, filter, 0);
    }

    @Implementation
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        Object instrumentation = ReflectionHelpers.callInstanceMethod(ShadowContextImpl.class, this, "getShadowInstrumentation");
        Context outer = ReflectionHelpers.callInstanceMethod(contextImpl, "getOuterContext");
        return ReflectionHelpers.callInstanceMethod(instrumentation, "registerReceiver",
                ClassParameter.from(BroadcastReceiver.class, receiver), ClassParameter.from(IntentFilter.class, filter),
                ClassParameter.from(int.class, flags), ClassParameter.from(Context.class, outer));
    }

    /** Each matching receiver gets the context it registered with, as on Android (Robolectric passes the sender's). */
    @Implementation
    protected void sendBroadcast(Intent intent) {
        Handler main = new Handler(Looper.getMainLooper());
        for (ShadowApplication.Wrapper w : shadowOf((Application) contextImpl.getApplicationContext()).getRegisteredReceivers()) {
            if (w.intentFilter.matchAction(intent.getAction())) {
                main.post(() -> w.broadcastReceiver.onReceive(w.context, intent));
            }
        }
    }
}
