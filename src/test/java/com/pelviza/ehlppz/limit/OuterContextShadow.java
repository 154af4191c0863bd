package com.pelviza.ehlppz.limit;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pelviza.ehlppz.base.BaseApplication;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric hands a registered receiver the sender's context, and its activities share the
 * application's ContextImpl; Android hands the receiver the context it was registered on (the
 * activity, for activity.registerReceiver). SnackBarHelper's receiver shows a closed screen's
 * message on the activity it gets, so it needs Android's way: a receiver gets the activity on top
 * when it was registered (the one registering it, in the app's flows).
 */
@Implements(className = "android.app.ContextImpl")
public class OuterContextShadow extends ShadowContextImpl {
    private final Map<BroadcastReceiver, BroadcastReceiver> registered = new HashMap<>();

    @Implementation
    @Override
    protected Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Activity outer = BaseApplication.getInstance().topActivity();
        if (outer == null) return super.registerReceiver(receiver, filter);
        BroadcastReceiver onOuter = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                receiver.onReceive(outer, intent);
            }
        };
        registered.put(receiver, onOuter);
        return super.registerReceiver(onOuter, filter);
    }

    @Implementation
    @Override
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        BroadcastReceiver onOuter = registered.remove(receiver);
        super.unregisterReceiver(onOuter == null ? receiver : onOuter);
    }
}
