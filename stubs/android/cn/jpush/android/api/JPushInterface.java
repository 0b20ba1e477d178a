// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service). There is no push
// service here: it keeps the stopped state and the alias in memory and sends nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped = false;
    private static String alias;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    /** Stand-in only: the alias last set and not deleted, or null. */
    public static String getAlias() {
        return alias;
    }
}
