/*
 * Covers the login screen: that the launcher resolves to it, and that SMS and password logins lead
 * to the home screen. It also checks the input checks and the 60-second resend countdown, where
 * each account's type and status send it after login, and the storage request that closes the
 * screen when refused. The code to type comes from server.lastSmsCode after a send. After each
 * login the started Intent is read from the screen and the current user from MyApplication.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.permission.Permission;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void launcherShowsTheLoginScreen() {
        // The launcher Intent is limited to the app's package and must resolve to LoginActivity;
        // the application object must also be MyApplication.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertEquals(LoginActivity.class.getName(), info.activityInfo.name);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);

        LoginActivity activity = launch(LoginActivity.class, null);
        assertTrue(showsText(activity.getWindow().getDecorView(), "获取验证码"));
    }

    @Test
    public void smsCodeLogsInAndOpensTheHomeScreen() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.et_phone_login)).setText("13800000001");
        activity.findViewById(R.id.tv_get_code).performClick();
        final TextView getCode = (TextView) activity.findViewById(R.id.tv_get_code);
        // Waiting for the button to turn disabled puts the read of the sent code after the send.
        waitUntil(() -> !getCode.isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone_code)).setText(server.lastSmsCode("13800000001"));
        activity.findViewById(R.id.tv_login_commit).performClick();

        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getCurrentUser().getUser_id());
    }

    @Test
    public void smsLoginRefusesBadNumbersAndCodesAndCountsDown() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        TextView getCode = (TextView) activity.findViewById(R.id.tv_get_code);
        TextView commit = (TextView) activity.findViewById(R.id.tv_login_commit);
        EditText phone = (EditText) activity.findViewById(R.id.et_phone_login);
        EditText code = (EditText) activity.findViewById(R.id.et_phone_code);

        // Committing before any code was requested is refused with a get-code-again toast.
        code.setText("123456");
        tap(commit);
        assertEquals("请重新获取验证码", ShadowToast.getTextOfLatestToast());

        // Ten digits, one short of a phone number, so no code is requested and the button stays
        // enabled.
        phone.setText("1380000001");
        tap(getCode);
        assertEquals(activity.getString(R.string.login_proing_phone), ShadowToast.getTextOfLatestToast());
        assertTrue(getCode.isEnabled());

        phone.setText("13800000001");
        tap(getCode);
        waitUntil(() -> !getCode.isEnabled());
        // The first tick shows 60 s, or 59 s when a frame (here, of a banner thread an earlier
        // home screen left running) moved the clock a few ms first, as on a phone; a second later
        // it shows one second less.
        String first = getCode.getText().toString();
        assertTrue(first, first.equals("60 s") || first.equals("59 s"));
        // idleFor advances the main looper's clock by one second, which runs the next countdown
        // tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(first.equals("60 s") ? "59 s" : "58 s", getCode.getText().toString());

        // Five digits are toasted at once and commit stays enabled.
        code.setText("12345");
        tap(commit);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(commit.isEnabled());

        // The chosen code is 000000 unless that is the code sent, then 111111, so it always
        // differs; the back end's wrong-code toast is awaited and no user is set.
        code.setText(server.lastSmsCode("13800000001").equals("000000") ? "111111" : "000000");
        tap(commit);
        waitForToast("验证码错误");
        assertTrue(commit.isEnabled());
        assertNull(MyApplication.getCurrentUser());

        // Sixty more seconds run the countdown out, and the button comes back enabled with the
        // resend text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(getCode.isEnabled());
        assertEquals("重新获取", getCode.getText().toString());
    }

    @Test
    public void passwordLogsInAndOpensTheHomeScreen() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        loginWithPassword(activity, "13800000001", "123456");
        // The password panel is visible after loginWithPassword, and a successful login finishes
        // the login screen.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_phone_pwd_login).getVisibility());

        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getCurrentUser().getUser_id());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordLoginRefusesBadInput() throws Exception {
        LoginActivity activity = launch(LoginActivity.class, null);
        // An empty phone and one with a letter in the last place give the same toast, and an empty
        // password is checked after the phone; all are read without waiting.
        loginWithPassword(activity, "", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        loginWithPassword(activity, "1380000000a", "123456");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        loginWithPassword(activity, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_login_commit).isEnabled());

        // A wrong password has to go to the back end, so its toast is awaited, and the screen
        // stays open with no user.
        loginWithPassword(activity, "13800000001", "654321");
        waitForToast("手机号或密码错误");
        assertTrue(activity.findViewById(R.id.tv_login_commit).isEnabled());
        assertNull(MyApplication.getCurrentUser());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void loginRoutesByTypeStatusAndCheckFlag() throws Exception {
        // Each row pairs a phone with either the simple name of the screen that must open or the
        // toast that must appear; endsWith("Activity") chooses between the two checks below.
        String[][] routes = {
                // merchants (type 1) by store status
                {"13900001200", "您的账号已禁用"}, {"13900001202", "非法数据"},
                {"13900001203", "CheckInfoActivity"}, {"13900001204", "WriteUserInfoFirstActivity"},
                {"13900001206", "WriteUserInfoFirstActivity"},
                // users (type 0) by status
                {"13800000002", "MainActivity"}, {"13900001103", "CheckInfoActivity"},
                {"13900001104", "WriteUserInfoFirstActivity"}, {"13900001105", "ManagementCostActivity"},
                {"13900001106", "WriteUserInfoFirstActivity"},
                // partners (type 2) by check flag
                {"13900001300", "WriteUserInfoSecondActivity"}, {"13800000003", "MainActivity"},
                {"13900001302", "WriteUserInfoSecondActivity"}, {"13900001303", "CheckInfoActivity"}};
        for (String[] route : routes) {
            // Each row gets a fresh login screen because a successful row finishes the previous
            // one.
            LoginActivity activity = launch(LoginActivity.class, null);
            loginWithPassword(activity, route[0], "123456");
            if (route[1].endsWith("Activity")) {
                Intent next = waitForStarted(activity);
                assertEquals(route[0], "com.welroren.weimademo.activity." + route[1],
                        next.getComponent().getClassName());
                if (route[1].equals("CheckInfoActivity")) {
                    // Every route to the review screen must pass type 1; the 0 default makes a
                    // missing extra fail.
                    assertEquals(1, next.getIntExtra("type", 0));
                }
                // Exactly one screen may start, and the login screen finishes; a toast row leaves
                // it open instead.
                assertNull(route[0], shadowOf(activity).getNextStartedActivity());
                assertTrue(route[0], activity.isFinishing());
            } else {
                waitForToast(route[1]);
                assertFalse(route[0], activity.isFinishing());
            }
        }

        // A merchant whose store has not paid: the fee screen opens under the unpaid-fee dialog,
        // whose button closes the login screen.
        LoginActivity activity = launch(LoginActivity.class, null);
        loginWithPassword(activity, "13900001205", "123456");
        Intent next = waitForStarted(activity);
        assertEquals(ManagementCostActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the rows above, the login screen stays open until the dialog's left button is
        // tapped.
        assertFalse(activity.isFinishing());
        assertTrue(showsText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您尚未支付商家管理费"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_choose_left));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingStorageClosesTheLoginScreen() {
        LoginActivity refused = launch(LoginActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(refused).getLastRequestedPermission();
        // The storage request uses code 111; denying both permissions finishes the screen, while
        // granting both on a second launch keeps it open.
        assertEquals(111, request.requestCode);
        assertArrayEquals(Permission.STORAGE, request.requestedPermissions);
        refused.onRequestPermissionsResult(111, Permission.STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        LoginActivity granted = launch(LoginActivity.class, null);
        granted.onRequestPermissionsResult(111, Permission.STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
    }
}
