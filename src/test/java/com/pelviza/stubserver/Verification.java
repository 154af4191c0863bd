package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.stubserver.ApiServer.User;

/** Test access to the user's verification items and what AuthApi recorded of them. */
public final class Verification {
    private Verification() {
    }

    /** The status of the user's auth item (AuthApi.NOT_STARTED when never started). */
    public static int status(String mobile, String item) {
        synchronized (AuthApi.current.s) {
            return AuthApi.current.s.users.get(mobile).auth.getOrDefault(item, AuthApi.NOT_STARTED);
        }
    }

    /** Sets the status of the user's auth item, as the checks behind it would. */
    public static void setStatus(String mobile, String item, int status) {
        synchronized (AuthApi.current.s) {
            AuthApi.current.s.users.get(mobile).auth.put(item, status);
        }
    }

    /** Records the user's identity as verified, as BANKAUTH does. */
    public static void setIdentity(String mobile, String name, String idcardNo) {
        synchronized (AuthApi.current.s) {
            User u = AuthApi.current.s.users.get(mobile);
            AuthApi.current.identities.put(u.id, new JSONObject(true).fluentPut("name", name).fluentPut("idcardNo", idcardNo));
            u.name = name;
            u.auth.put("idAuth", AuthApi.DONE);
        }
    }

    /** The identity the user handed in (BANKAUTH's fields), or null. */
    public static JSONObject identity(String mobile) {
        synchronized (AuthApi.current.s) {
            return AuthApi.current.identities.get(AuthApi.current.s.users.get(mobile).id);
        }
    }

    /** The last AUTHORIZATION value the user sent, or null. */
    public static String authorization(String mobile) {
        synchronized (AuthApi.current.s) {
            return AuthApi.current.authorizations.get(AuthApi.current.s.users.get(mobile).id);
        }
    }
}
