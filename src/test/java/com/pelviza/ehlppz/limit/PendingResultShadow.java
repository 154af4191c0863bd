package com.pelviza.ehlppz.limit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric has no Activity.createPendingResult (it answers null); this gives it what Android
 * does: sending the PendingIntent hands its intent to the activity's onActivityResult with
 * RESULT_OK. The gallery picker (ImageSelectorUtil) answers its caller this way.
 */
@Implements(Activity.class)
public class PendingResultShadow extends ShadowActivity {
    @RealObject
    Activity activity;

    @Implementation
    protected PendingIntent createPendingResult(int requestCode, Intent data, int flags) {
        String action = "pending-result-" + requestCode + "-" + System.nanoTime();
        activity.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                activity.unregisterReceiver(this);
                shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, intent);
            }
        }, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(data).setAction(action), flags);
    }
}
