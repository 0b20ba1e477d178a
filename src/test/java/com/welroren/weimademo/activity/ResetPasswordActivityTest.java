/*
 * Covers password reset in two tests. The first logs in, goes from the profile to the reset
 * screen, gets an SMS code from the test server and commits. It then checks that the cookie was
 * wiped, that the new password logs in as account 1001, and that the old one is refused. The
 * second checks the order in which the screen's validations reject input. The type helper fills
 * all four fields and resets the toast record before each attempt.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class ResetPasswordActivityTest extends AppTestCase {

    @Test
    public void resetFromTheProfileThenLogInWithTheNewPassword() throws Exception {
        // The phone of accounts 1001 and 1004: the old password logs in to neither afterwards.
        MainActivity home = logInOnScreen("13800000001", MainActivity.class);
        MyInfoActivity profile = open(home, R.id.ll_my_info, MyInfoActivity.class);
        ResetPasswordActivity reset = open(profile, R.id.rl_update_password, ResetPasswordActivity.class);

        final TextView getCode = (TextView) reset.findViewById(R.id.tv_get_code);
        // The arguments are phone, SMS code, new password and confirmation, in the order type
        // writes them.
        type(reset, "13800000001", "", "654321", "654321");
        tap(getCode);
        // The code is read from the test server only after the get-code button has turned
        // disabled.
        waitUntil(() -> !getCode.isEnabled());
        ((EditText) reset.findViewById(R.id.et_phone_code)).setText(server.lastSmsCode("13800000001"));
        assertOpens(reset, R.id.tv_login_commit, LoginActivity.class);
        // The commit must leave the stored cookie empty, so the app is logged out.
        assertEquals("", SharedPreferencesUtils.getParam(reset, UserTest.COOKIE, ""));
        // The current user is cleared so that the next login runs from a logged-out state.
        MyApplication.setUser(null);
        Intent next = logInOnScreen("13800000001", "654321");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getCurrentUser().getUser_id());

        MyApplication.setUser(null);
        // The same phone with the old password 123456 must now fail with the wrong
        // phone-or-password toast, and no user is set.
        loginWithPassword(launch(LoginActivity.class, null), "13800000001", "123456");
        waitForToast("手机号或密码错误");
        assertEquals(null, MyApplication.getCurrentUser());
    }

    @Test
    public void refusesInTheirOrder() throws Exception {
        ResetPasswordActivity reset = launch(ResetPasswordActivity.class, null);
        final TextView getCode = (TextView) reset.findViewById(R.id.tv_get_code);
        // Ten digits are rejected by the get-code button before any request is sent.
        type(reset, "1380000000", "", "", "");
        tap(getCode);
        assertEquals(reset.getString(R.string.login_proing_phone), ShadowToast.getTextOfLatestToast());
        // Committing with every field filled, but before a code was requested for this phone,
        // still fails on the phone check.
        type(reset, "13800000002", "123456", "654321", "654321");
        tap(reset.findViewById(R.id.tv_login_commit));
        assertEquals("请检查你输入的手机号码", ShadowToast.getTextOfLatestToast());

        type(reset, "13800000002", "", "", "");
        tap(getCode);
        waitUntil(() -> !getCode.isEnabled());
        // Each row holds phone, code, new password, confirmation and the expected toast. Each row
        // breaks one rule, and every rule checked before it holds. For example, row four has
        // "12345", which fails only the six-character minimum. Row one fails because 13800000003
        // is not the phone the code was sent to.
        String[][] afterCode = {
                {"13800000003", "123456", "654321", "654321", "请检查你输入的手机号码"},
                {"13800000002", "", "654321", "654321", "请输入验证码"},
                {"13800000002", "123456", "", "654321", "请输入新密码"},
                {"13800000002", "123456", "12345", "12345", "密码不得小于六位"},
                {"13800000002", "123456", "654321", "", "请确认密码"},
                {"13800000002", "123456", "654321", "654320", "两次密码输入不一致"}};
        for (String[] r : afterCode) {
            type(reset, r[0], r[1], r[2], r[3]);
            tap(reset.findViewById(R.id.tv_login_commit));
            assertEquals(r[4], ShadowToast.getTextOfLatestToast());
        }
    }

    private static void type(ResetPasswordActivity reset, String phone, String code, String password, String again) {
        // After a reset the latest toast is null, so an assertion cannot pass on a toast left over
        // from an earlier tap.
        ShadowToast.reset();
        ((EditText) reset.findViewById(R.id.et_phone_login)).setText(phone);
        ((EditText) reset.findViewById(R.id.et_phone_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText(password);
        ((EditText) reset.findViewById(R.id.et_account_pwd)).setText(again);
    }
}
