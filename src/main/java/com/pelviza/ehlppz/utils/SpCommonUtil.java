/*
 * Stores and reads typed SharedPreferences values in named files that it tries to place under
 * FILE_PATH, a documents directory obtained from StorageUtil. Each public method resolves its file
 * through getSharedPreferences, which redirects the base context's preferences directory by
 * reflection. If that redirect fails, it falls back to the default location. Writes go through
 * SharedPreferencesCompat, which uses apply when the method can be found and commit otherwise. The
 * handled types are String, Integer, Boolean, Float and Long.
 */
package com.pelviza.ehlppz.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 记录数据
 */
public class SpCommonUtil {
    /**
     * Evaluated once at class load; calling StorageUtil here also runs its static setup, which
     * creates its cache folders, before any preference access.
     */
    public static final String FILE_PATH = StorageUtil.getInstance ().getFileAbsolutePath (Environment.DIRECTORY_DOCUMENTS);
    /**
     * 存储
     **/
    public static String put(Context context, String name, String key, Object object) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        // The runtime class of the value picks the typed setter, and get must later be called with
        // a default of that same type.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its string form: a Double 1.5 becomes "1.5" and must be
            // read back with a String default. A null object throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
        // Returns the file name it was given, not a success flag.
        return name;
    }

    /**
     * 获取Preferences
     **/
    public static Object get(Context context, String name, String key, Object defaultObject) {
        SharedPreferences sp = getSharedPreferences(context, name);
        // The default's class picks the getter; if the stored value has another type, the
        // SharedPreferences getter throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            // A null default or any other type returns null without reading the file.
            return null;
        }
    }

    /**
     * 移除存储
     */
    public static void remove(Context context, String name, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        editor.remove(key);
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 移除所有存储
     */
    public static void clear(Context context, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(context, name).edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 是否包含
     **/
    public static boolean contains(Context context, String name, String key) {
        SharedPreferences sp = getSharedPreferences(context, name);
        return sp.contains(key);
    }

    /**
     * 获取所有
     *
     * @return Map<String, ?>
     */
    public static Map<String, ?> getAll(Context context, String name) {
        SharedPreferences sp = getSharedPreferences(context, name);
        return sp.getAll();
    }

    /**
     * 获取Sp对象 自定义目录下
     *
     * @return SharedPreferences
     */
    private static SharedPreferences getSharedPreferences(Context context, String name) {
        SharedPreferences sp = null;
        try {
            // Reads ContextWrapper's private mBase to reach the underlying context; a context that
            // is not a ContextWrapper makes f.get throw, which lands in the fallback.
            Field f = ContextWrapper.class.getDeclaredField("mBase");
            f.setAccessible(true);
            Object obj = f.get(context);
            Field preferencesField = obj.getClass().getDeclaredField("mPreferencesDir");
            preferencesField.setAccessible(true);
            File file = new File(FILE_PATH);
            // Overwrites the base context's preferences directory with FILE_PATH so the following
            // getSharedPreferences places the named file there; the field keeps this value after
            // the call.
            preferencesField.set(obj, file);
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
            // On any reflection failure, the same name is opened from the default directory, so a
            // name can resolve to a different file than on a run where the redirect worked.
            sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }


    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once, when this nested class first loads; it stays null if Editor exposes no
         * public apply.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (sApplyMethod != null) {
                    // apply updates memory immediately and writes to disk in the background,
                    // returning at once.
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when apply is missing or its invocation threw; commit writes synchronously.
            editor.commit();
        }
    }
}
