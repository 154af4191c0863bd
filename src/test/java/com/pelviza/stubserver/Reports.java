package com.pelviza.stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Test access to what the app reported to the server (device, crashes, app lists, feedback, opens) and the version it offers. */
public final class Reports {
    private Reports() {
    }

    /** The parameters of each COLLECT_INFO request, oldest first. */
    public static List<Map<String, String>> collectedInfo(ApiServer s) {
        synchronized (s) {
            return new ArrayList<>(s.collected);
        }
    }

    /** The parameters of each UPLOAD_CRASH_INFO request. */
    public static List<Map<String, String>> crashReports(ApiServer s) {
        synchronized (s) {
            return new ArrayList<>(s.crashes);
        }
    }

    /** The parameters of each UPLOAD_APP_LIST request. */
    public static List<Map<String, String>> appListUploads(ApiServer s) {
        synchronized (s) {
            return new ArrayList<>(s.appLists);
        }
    }

    /** The parameters of each accepted FEEDBACK request. */
    public static List<Map<String, String>> feedbacks(ApiServer s) {
        synchronized (s) {
            return new ArrayList<>(s.feedbacks);
        }
    }

    public static int openAppCount(ApiServer s) {
        synchronized (s) {
            return s.openCount;
        }
    }

    /** The server offers this version (num as UPDATE answers it; type 10 = the update can't be declined). */
    public static void offerVersion(ApiServer s, String num, int type) {
        synchronized (s) {
            for (Object v : s.catalog.getJSONArray("versions")) {
                ((JSONObject) v).fluentPut("num", num).fluentPut("type", type);
            }
        }
    }
}
