package com.pelviza.ehlppz.order;

import android.app.Activity;

import com.pelviza.ehlppz.AppTestCase;
import com.pelviza.ehlppz.base.BaseApplication;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.robolectric.annotation.Config;

import java.util.Stack;

/**
 * Base of the order and signing tests: each starts with no activities of earlier tests around (the
 * app's activity stack, their EventBus registrations and SpUtil's preferences outlive a test in
 * this JVM) and with activities that receive broadcasts as on Android (ShadowReceiverContext).
 */
@Config(shadows = ShadowReceiverContext.class)
public abstract class OrderTestCase extends AppTestCase {

    @Before
    public void forgetEarlierTests() {
        System.setProperty("robolectric.createActivityContexts", "true");
        Stack<Activity> stack = BaseApplication.getActivityStack();
        if (stack != null) {
            for (Activity a : stack) {
                if (EventBus.getDefault().isRegistered(a)) EventBus.getDefault().unregister(a);
            }
            stack.clear();
        }
    }
}
