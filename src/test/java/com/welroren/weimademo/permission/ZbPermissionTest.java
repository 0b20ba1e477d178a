/*
 * Checks that ZbPermission asks only for the part of a permission group that is not yet held. It
 * also checks that ZbPermission routes the answer to the method annotated with the matching
 * request code. The Asking screen records each callback in order. answerPermissions stands in for
 * the system dialog by finding the pending permission intent and feeding back a result for every
 * name in it. The other screen tests reuse that helper.
 */
package com.welroren.weimademo.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZbPermissionTest {

    /** A screen that asks through needPermission and answers in annotated methods. */
    public static class Asking extends FragmentActivity {
        /**
         * Callbacks are appended in the order they fire, so the assertions check both which
         * methods ran and their sequence.
         */
        final List<String> calls = new ArrayList<>();

        @ZbPermissionSuccess(requestCode = 200)
        void cameraGranted() {
            calls.add("camera granted");
        }

        @ZbPermissionFail(requestCode = 200)
        void cameraRefused() {
            calls.add("camera refused");
        }

        @ZbPermissionSuccess(requestCode = 900)
        void storageGranted() {
            calls.add("storage granted");
        }

        @ZbPermissionFail(requestCode = 900)
        void storageRefused() {
            calls.add("storage refused");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Both the success and the fail methods of the asked request code are reached only
            // through this forwarding of the answer to ZbPermission.
            ZbPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /** Answers the activity's pending permission request the way the system's dialog does. */
    public static void answerPermissions(Activity activity, int result) {
        Intent asked;
        do {
            // Other started activities are skipped until the permission request intent is found.
            asked = shadowOf(activity).getNextStartedActivity();
        } while (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(asked.getAction()));
        // The results array matches the requested names one for one, with every entry set to the
        // same value. For two names and PERMISSION_GRANTED (0) it is {0, 0}.
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // The intent is delivered as the result of the request intent, which turns into the
        // activity's onRequestPermissionsResult.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void needPermissionCallsTheAnnotatedMethodOfItsRequestCode() {
        // Read access is granted first, so the storage request must carry WRITE_EXTERNAL_STORAGE
        // alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Asking activity = Robolectric.buildActivity(Asking.class).setup().get();

        // Only the part of the group not granted yet is asked for.
        ZbPermission.needPermission(activity, 900, Permission.STORAGE);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(900, asked.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Arrays.asList(asked.requestedPermissions));
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        ZbPermission.needPermission(activity, 200, Permission.CAMERA);
        // Denying gives -1 for each name, which reaches the fail method of code 200.
        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(Arrays.asList("storage granted", "camera refused"), activity.calls);

        // A group already granted answers at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // No dialog is answered here: the success method of code 200 runs during the call itself,
        // so calls grows at once.
        ZbPermission.needPermission(activity, 200, Permission.CAMERA);
        assertEquals(Arrays.asList("storage granted", "camera refused", "camera granted"), activity.calls);
    }
}
