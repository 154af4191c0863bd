package com.pelviza.ehlppz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelviza.ehlppz.event.EventPush;
import com.pelviza.ehlppz.utils.DebugLog;

import cn.jpush.android.api.JPushInterface;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the push service's custom messages and posts each as an EventPush, which the screen
 * in front shows (BaseActivity). The message text is the content; its extras, a JSON object,
 * carry type, carid, txt, no, redirectPage and typeClass.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        JSONObject extras;
        try {
            extras = JSON.parseObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
        } catch (JSONException e) {
            DebugLog.i("JPushReceiver", "bad extras: " + e.getMessage());
            return;
        }
        if (extras == null) {
            extras = new JSONObject();
        }
        EventBus.getDefault().post(new EventPush(extras.getString("type"), extras.getString("carid"),
                extras.getString("txt"), extras.getString("no"),
                intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                extras.getString("redirectPage"), extras.getString("typeClass")));
    }
}
