// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push service). There is no push
// service here: it keeps the stopped state in memory, and setting or deleting the alias sends
// nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean stopped = false;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
    }

    public static void deleteAlias(Context context, int sequence) {
    }
}
