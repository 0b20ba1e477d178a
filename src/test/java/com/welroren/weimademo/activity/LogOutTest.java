package com.welroren.weimademo.activity;

import android.content.Intent;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the profile screen. */
public class LogOutTest extends AppTestCase {

    @Test
    public void exitFromTheProfileLogsOutAndClosesEveryScreen() throws Exception {
        MainActivity home = launch(MainActivity.class, LoginActivityTest.logIn("13800000001", "123456"));
        assertEquals("1001", JPushInterface.getAlias());
        tap(home.findViewById(R.id.ll_my_info));
        MyInfoActivity profile = launch(MyInfoActivity.class, waitForStarted(home));
        tap(profile.findViewById(R.id.tv_exit));

        Intent next = waitForStarted(profile);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SharedPreferencesUtils.getParam(profile, UserTest.COOKIE, ""));
        assertNull(MyApplication.getUser_2());
        assertNull(JPushInterface.getAlias());
        assertTrue(home.isFinishing());
        assertTrue(profile.isFinishing());
    }
}
