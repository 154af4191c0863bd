package com.pelviza.ehlppz;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a registered receiver the context it was registered with (an activity, for
 * activity.registerReceiver); Robolectric 4.18 hands it the sender's ContextImpl, which breaks the
 * app's receivers that cast it to Activity (SnackBarBroadcastReceiver, NetworkReceiver). This hands
 * over the registering context, as Android does. Activities have contexts of their own only with
 * the system property robolectric.createActivityContexts set (AppTestCase sets it).
 */
@Implements(BroadcastReceiver.class)
public class ShadowReceiverContext extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver realReceiver;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (w.getBroadcastReceiver() == realReceiver) {
                context = ReflectionHelpers.callInstanceMethod(w.getContext(), "getOuterContext");
                break;
            }
        }
        super.onReceive(context, intent, abort);
    }
}
