package com.pelviza.ehlppz.action;

import android.app.Activity;
import android.text.TextUtils;

import com.pelviza.ehlppz.ui.login.LoginActivity;
import com.pelviza.ehlppz.utils.SpUtil;

import java.lang.ref.WeakReference;

/**
 * Passes when a login token is stored. Otherwise opens LoginActivity, which calls
 * SingleCall.doCall with the same request code once the login succeeds.
 */
public class LoginValid implements Valid {

    /**
     * Weak, because SingleCall keeps this check until the next call starts.
     */
    private WeakReference<Activity> activity;

    public LoginValid(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public boolean check() {
        String token = SpUtil.getInstance().get("token", "");
        return !TextUtils.isEmpty(token);
    }

    @Override
    public void doValid(int requestCode) {
        Activity activity = this.activity.get();
        if (activity != null && !activity.isFinishing()) {
            LoginActivity.start(activity, requestCode);
        }
    }
}
