package com.pelviza.ehlppz.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelviza.ehlppz.base.BaseApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Android hands a receiver the context it was registered on; Robolectric (whose activities share
 * the application's base context) hands it the sender's. SnackBarHelper.startActivity registers a
 * SnackBarBroadcastReceiver on the activity, listening for that activity's class name, and the
 * receiver casts its context to Activity: this shadow hands such a receiver that activity.
 */
@Implements(BroadcastReceiver.class)
public class ShadowReceiverContext extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver realReceiver;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (registered.broadcastReceiver == realReceiver && BaseApplication.getActivityStack() != null) {
                for (Activity activity : BaseApplication.getActivityStack()) {
                    if (registered.intentFilter.hasAction(activity.getClass().getName())) context = activity;
                }
            }
        }
        super.onReceive(context, intent, abort);
    }
}
