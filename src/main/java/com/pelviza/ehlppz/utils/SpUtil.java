/*
 * Process-wide singleton over one preferences file named after the package, with typed put and get
 * chosen by the runtime class of the value or default. put commits synchronously and returns the
 * commit result, while clear and remove use apply and return before the disk write.
 */
package com.pelviza.ehlppz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelviza.ehlppz.base.BaseApplication;

/**
 *记录数据
 */
public class SpUtil {
    /**
     * Opened when the singleton is created, so BaseApplication's instance must exist by the first
     * getInstance call.
     */
    private SharedPreferences mPreferences = BaseApplication.getInstance ().getSharedPreferences (BaseApplication.getInstance ().getPackageName ()
                , Context.MODE_PRIVATE);

    /**
     * Lazy holder: the instance is built on the first getInstance, and class initialisation makes
     * concurrent first calls see the same object.
     */
    private static class Singleton{
        private static final SpUtil sp = new SpUtil();
    }

    public static SpUtil getInstance () {
        return SpUtil.Singleton.sp;
    }

    public <T> boolean put(String key, T value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        }
        // A null value or any type not listed adds no entry, but the commit still runs.
        return editor.commit();
    }

    /**
     * The default's type selects the getter, for example get("new_uuid", "") reads a String. A
     * null or unlisted default returns null, and the cast to T is unchecked.
     */
    public <T> T get(String key, T defaultValue) {
        if (defaultValue instanceof String) {
            return (T) mPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) (Integer) mPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return (T) (Long) mPreferences.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return (T) (Float) mPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) (Boolean) mPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        return null;
    }

    public void clear() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.clear();
        editor.apply();
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
