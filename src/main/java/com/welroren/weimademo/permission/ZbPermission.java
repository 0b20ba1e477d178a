package com.welroren.weimademo.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission requests. Either with(activity).addRequestCode(code).permissions(...)
 * .request(callback), whose answer goes to the callback, or needPermission(activity, code,
 * permissions), whose answer goes to the activity's method annotated @ZbPermissionSuccess or
 * @ZbPermissionFail with that requestCode. Permissions already granted answer at once; otherwise
 * the activity must pass its onRequestPermissionsResult on to
 * {@link #onRequestPermissionsResult(Activity, int, String[], int[])}.
 */
public class ZbPermission {

    /**
     * Callbacks of requests still waiting for the user's answer, by request code.
     */
    private static final Map<Integer, ZbPermissionCallback> pending = new HashMap<>();

    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private ZbPermission(Activity activity) {
        this.activity = activity;
    }

    public static ZbPermission with(Activity activity) {
        return new ZbPermission(activity);
    }

    public ZbPermission addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ZbPermission permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(ZbPermissionCallback callback) {
        String[] denied = deniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callback.permissionSuccess(requestCode);
        } else {
            pending.put(requestCode, callback);
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        String[] denied = deniedPermissions(activity, permissions);
        if (denied.length == 0) {
            callAnnotated(activity, requestCode, true);
        } else {
            ActivityCompat.requestPermissions(activity, denied, requestCode);
        }
    }

    /**
     * Routes an answer: to the callback waiting under requestCode, else to the annotated method of
     * activity. All permissions must be granted for success; an empty answer (the request was
     * cancelled) is a failure.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        ZbPermissionCallback callback = pending.remove(requestCode);
        if (callback != null) {
            if (granted) {
                callback.permissionSuccess(requestCode);
            } else {
                callback.permissionFail(requestCode);
            }
        } else {
            callAnnotated(activity, requestCode, granted);
        }
    }

    private static String[] deniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[denied.size()]);
    }

    /**
     * Invokes the declared method of object annotated @ZbPermissionSuccess (granted) or
     * @ZbPermissionFail (not granted) whose requestCode matches, if there is one.
     */
    private static void callAnnotated(Object object, int requestCode, boolean granted) {
        for (Method method : object.getClass().getDeclaredMethods()) {
            boolean match;
            if (granted) {
                ZbPermissionSuccess success = method.getAnnotation(ZbPermissionSuccess.class);
                match = success != null && success.requestCode() == requestCode;
            } else {
                ZbPermissionFail fail = method.getAnnotation(ZbPermissionFail.class);
                match = fail != null && fail.requestCode() == requestCode;
            }
            if (match) {
                try {
                    method.setAccessible(true);
                    method.invoke(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public interface ZbPermissionCallback {
        void permissionSuccess(int requestCode);

        void permissionFail(int requestCode);
    }
}
