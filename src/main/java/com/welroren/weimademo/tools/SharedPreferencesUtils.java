package com.welroren.weimademo.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: values are stored and read by their type (String, Integer, Boolean,
 * Float, Long).
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "weima_share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores object under key by its type; any other type is stored as its text.
     */
    public static void setParam(Context context, String key, Object object) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    /**
     * Reads key as the type of defaultObject, which is returned when the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return sp.getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
        }
    }

    /**
     * Removes every stored value.
     */
    public static void clear(Context context) {
        preferences(context).edit().clear().apply();
    }

    /**
     * Removes the value stored under key.
     */
    public static void clearAll(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
