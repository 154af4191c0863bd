package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;
import com.pelviza.stubserver.ApiServer.User;

import java.util.ArrayList;
import java.util.List;

/** Test access to the server's users: sessions and passwords, and what MineApi keeps for them. */
public final class Accounts {
    private Accounts() {
    }

    /** Registers the mobile if new and opens a session as an SMS login does (an older one is taken over); returns the token. */
    public static String login(ApiServer s, String mobile) {
        synchronized (s) {
            User u = s.users.get(mobile);
            if (u == null) {
                u = new User(String.valueOf(s.nextUserId++), mobile);
                s.users.put(mobile, u);
            }
            return s.newSession(u);
        }
    }

    /** Registers the mobile if new and gives it a login password, as SET_LOGIN_PASSWORD would. */
    public static void setPassword(ApiServer s, String mobile, String password) {
        synchronized (s) {
            if (!s.users.containsKey(mobile)) s.tokens.remove(login(s, mobile));
            s.users.get(mobile).password = password;
        }
    }

    /** The last SMS code the server sent to the mobile (its console stands in for the SMS gateway), or null. */
    public static String lastSmsCode(ApiServer s, String mobile) {
        synchronized (s) {
            return s.lastSms.get(mobile);
        }
    }

    /** The mobile's login password on the server, or null. */
    public static String password(ApiServer s, String mobile) {
        synchronized (s) {
            User u = s.users.get(mobile);
            return u == null ? null : u.password;
        }
    }

    /** Whether the token is a live session on the server. */
    public static boolean isSession(ApiServer s, String token) {
        synchronized (s) {
            return s.tokens.containsKey(token);
        }
    }

    /** The credit code the mobile's user submitted last, or null. */
    public static String creditCode(ApiServer s, String mobile) {
        synchronized (s) {
            return MineApi.codesByUser.get(s.users.get(mobile));
        }
    }

    /** The carTypeIds the mobile's user has favourited, newest first. */
    public static List<String> favorites(ApiServer s, String mobile) {
        synchronized (s) {
            User u = s.users.get(mobile);
            return u == null ? new ArrayList<>() : new ArrayList<>(MineApi.favoritesOf(u));
        }
    }

    /** The mobile's delivery addresses (AddressResponse's keys), copies. */
    public static List<JSONObject> addresses(ApiServer s, String mobile) {
        synchronized (s) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : s.users.get(mobile).addresses) out.add(ApiServer.copy(a));
            return out;
        }
    }
}
