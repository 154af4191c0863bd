/*
 * Broadcast receiver that checks whether a mobile or Wi-Fi network is connected and drives a
 * CommonDialog from the result. With neither connected it sets the dialog's network-unavailable
 * content; once either connects, it dismisses the dialog if it is showing.
 */
package com.pelviza.ehlppz.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pelviza.ehlppz.widget.CommonDialog;

import java.lang.ref.WeakReference;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Created lazily on the first broadcast and reused afterwards, so one receiver instance keeps
     * a single dialog bound to the Activity it first saw.
     */
    private CommonDialog commonDialog;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast requires the receiver to be registered with an Activity context; any other
        // context throws ClassCastException before the try block is reached.
        WeakReference<Activity> reference = new WeakReference<>((Activity) context);
        if (reference.get() == null) {
            return;
        }

        if (commonDialog == null) {
            commonDialog = new CommonDialog(reference.get());
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // getNetworkInfo returns null for a type the device lacks; such a type counts as
            // not connected.
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobile == null || !mobile.isConnected()) && (wifi == null || !wifi.isConnected())) {//没网
                commonDialog.setDialogView("", "当前网络连接不可用", "确定", "", false);
            } else {//有网
                if (commonDialog.isShowing()) {
                    commonDialog.dismiss();
                }
            }
        } catch (Exception e) {
            // Any exception from the network checks or the dialog calls is only printed.
            e.printStackTrace();
        }
    }
}
