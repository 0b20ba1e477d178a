/*
 * Logs in on screen, opens the profile from home and taps exit. The login screen must then open,
 * the stored cookie must read as empty and the current user must be null. Both the home and
 * profile screens must be finishing.
 */
package com.welroren.weimademo.activity;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the profile screen. */
public class LogOutTest extends AppTestCase {

    @Test
    public void exitFromTheProfileLogsOutAndClosesEveryScreen() throws Exception {
        MainActivity home = logInOnScreen("13800000001", MainActivity.class);
        MyInfoActivity profile = open(home, R.id.ll_my_info, MyInfoActivity.class);

        assertOpens(profile, R.id.tv_exit, LoginActivity.class);
        assertEquals("", SharedPreferencesUtils.getParam(profile, UserTest.COOKIE, ""));
        assertNull(MyApplication.getCurrentUser());
        // Home is finishing although exit was tapped on the profile, so logging out closes the
        // screens beneath it too.
        assertTrue(home.isFinishing());
        assertTrue(profile.isFinishing());
    }
}
