package com.welroren.weimademo.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences: values are stored and read as text.
 */
public class SharedPreferencesUtils {

    private static final String FILE_NAME = "weima_share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores object under key as its text.
     */
    public static void setParam(Context context, String key, Object object) {
        preferences(context).edit().putString(key, String.valueOf(object)).apply();
    }

    /**
     * Reads key as text; defaultObject is returned when the key is absent.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        return preferences(context).getString(key, defaultObject == null ? null : String.valueOf(defaultObject));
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
    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }
}
