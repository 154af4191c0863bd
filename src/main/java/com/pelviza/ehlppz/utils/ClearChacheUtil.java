package com.pelviza.ehlppz.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Clears what belongs to the logged-in user on logout, on a forced re-login and when the server
 * environment changes: the login state and the home page data cached from the server. Values
 * that outlive a login stay, such as lastLoginMobile, the chosen server urls and the first-launch
 * and permission flags.
 */
public class ClearChacheUtil {

    /**
     * Login state: token, mobile and the user's id, environment, name and auth flag.
     */
    private static final String[] USER_KEYS = {"token", "mobile", "userid", "environment", "name", "auth"};

    /**
     * Home page responses kept for showing before the next load.
     */
    private static final String[] CACHE_KEYS = {"Banner", "goldCoinsList", "recommendGoods", "recommendPhone", "recommendDigital"};

    /**
     * The lastLoginMobile that the last clear of a logged-in user left, for the clears that follow it.
     */
    private static String reLoginMobile = "";

    public static void clear(Context context) {
        SpUtil sp = SpUtil.getInstance();
        // Several requests refused at once (1002) each copy mobile to lastLoginMobile and clear; after
        // the first, mobile is gone and the copies store "", so a clear with nobody logged in puts back
        // what the first one left.
        if (TextUtils.isEmpty(sp.get("mobile", ""))) {
            sp.put("lastLoginMobile", reLoginMobile);
        } else {
            reLoginMobile = sp.get("lastLoginMobile", "");
        }
        for (String key : USER_KEYS) {
            sp.remove(key);
        }
        for (String key : CACHE_KEYS) {
            sp.remove(key);
        }
    }
}
