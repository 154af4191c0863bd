/*
 * Persists detection settings as booleans and strings in one private SharedPreferences file named
 * by LF_SP_LIVENESS. Each typed getter and setter obtains that file from a Context and passes it
 * to the generic saveBoolean/getBoolean/saveString/getString helpers. A null Context gives null
 * preferences, so saves silently do nothing and reads return the supplied default. Reads and
 * writes may come in any order, since an unsaved key also falls back to its default.
 */
package com.welvarex.liveness.other;

import android.content.Context;
import android.content.SharedPreferences;

public class LFSpUtils {

    /**
     * Name of the preferences file holding every key below; renaming it leaves earlier saved
     * values unreachable.
     */
    public static final String LF_SP_LIVENESS = "lf_sp_liveness";
    public static final String LF_USE_BACK_CAMERA = "lf_use_back_camera";
    public static final String LF_MUSIC_TIP_SWITCH = "lf_music_tips_switch";
    public static final String LF_USE_RANDOM_SEQUENCE = "lf_use_random_sequence";
    public static final String LF_OUTPUT_TYPE = "lf_output_type";
    public static final String LF_ACTION_SEQUENCE = "lf_action_sequence";
    public static final String LF_DETECT_COMPLEXITY = "lf_detect_complexity";

    /**
     * Returns true when nothing has been saved yet or the context is null.
     */
    public static boolean getMusicTipSwitch(Context context) {
        // Same lookup as getSharedPreferences, written inline.
        SharedPreferences sp = context != null ? context.getSharedPreferences(LF_SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sp, LF_MUSIC_TIP_SWITCH, true);
    }

    public static void saveMusicTipSwitch(Context context, boolean open) {
        SharedPreferences sp = context != null ? context.getSharedPreferences(LF_SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sp, LF_MUSIC_TIP_SWITCH, open);
    }

    /**
     * Also defaults to true, unlike getUseRandomSequence, which defaults to false.
     */
    public static boolean getUseBackCamera(Context context) {
        SharedPreferences sp = context != null ? context.getSharedPreferences(LF_SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sp, LF_USE_BACK_CAMERA, true);
    }

    public static void saveUseBackCamera(Context context, boolean use) {
        SharedPreferences sp = context != null ? context.getSharedPreferences(LF_SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sp, LF_USE_BACK_CAMERA, use);
    }

    public static void saveUseRandomSequence(Context context, boolean use) {
        SharedPreferences sp = getSharedPreferences(context);
        saveBoolean(sp, LF_USE_RANDOM_SEQUENCE, use);
    }

    public static boolean getUseRandomSequence(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return getBoolean(sp, LF_USE_RANDOM_SEQUENCE, false);
    }

    public static void saveOutputType(Context context, String type) {
        SharedPreferences sp = getSharedPreferences(context);
        saveString(sp, LF_OUTPUT_TYPE, type);
    }

    /**
     * The type argument is only the default returned when no value is saved or the context is
     * null; it is never written.
     */
    public static String getOutputType(Context context, String type) {
        SharedPreferences sp = getSharedPreferences(context);
        return getString(sp, LF_OUTPUT_TYPE, type);
    }

    public static void saveActionSequence(Context context, String actions) {
        SharedPreferences sp = getSharedPreferences(context);
        saveString(sp, LF_ACTION_SEQUENCE, actions);
    }

    /**
     * Defaults to "", which LFCommonUtils.getActionList turns into an empty list.
     */
    public static String getActionSequence(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        return getString(sp, LF_ACTION_SEQUENCE, "");
    }

    public static void saveComplexity(Context context, String complexity) {
        SharedPreferences sp = getSharedPreferences(context);
        saveString(sp, LF_DETECT_COMPLEXITY, complexity);
    }

    public static String getComplexity(Context context, String complexity) {
        SharedPreferences sp = getSharedPreferences(context);
        return getString(sp, LF_DETECT_COMPLEXITY, complexity);
    }

    /**
     * MODE_PRIVATE restricts the file to the calling app.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context != null ? context.getSharedPreferences(LF_SP_LIVENESS, Context.MODE_PRIVATE) : null;
    }

    public static void saveBoolean(SharedPreferences sp, String key, boolean value) {
        if (sp != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read right afterwards sees the new value, but a disk failure is not reported.
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defaultValue) {
        return sp != null ? sp.getBoolean(key, defaultValue) : defaultValue;
    }

    public static void saveString(SharedPreferences sp, String key, String value) {
        if (sp != null) {
            // Android treats a null value in putString as removing the key, so saving null makes
            // later reads return their default.
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getString(SharedPreferences sp, String key, String defaultValue) {
        return sp != null ? sp.getString(key, defaultValue) : defaultValue;
    }

}
