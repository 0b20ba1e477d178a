/*
 * Keeps one Activity in a process-wide static field; each set replaces the last one, and get
 * returns null before the first set.
 */
package com.welroren.weimademo.tools;

import android.app.Activity;

public class BaseData {

    private static Activity activity;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity activity) {
        BaseData.activity = activity;
    }
}
