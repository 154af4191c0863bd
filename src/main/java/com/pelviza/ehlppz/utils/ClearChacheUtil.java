package com.pelviza.ehlppz.utils;

import android.content.Context;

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

    public static void clear(Context context) {
        SpUtil sp = SpUtil.getInstance();
        for (String key : USER_KEYS) {
            sp.remove(key);
        }
        for (String key : CACHE_KEYS) {
            sp.remove(key);
        }
    }
}
