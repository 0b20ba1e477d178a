/*
 * Logs in on screen with a partner phone that leads to the review screen, then checks that the
 * screen shows its in-review text and hides the update-info button. It also checks that one back
 * press only warns, and that the log-in-again button leads to the login screen and finishes this
 * one.
 */
package com.welroren.weimademo.activity;

import android.view.KeyEvent;
import android.view.View;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckInfoActivityTest extends AppTestCase {

    @Test
    public void inReviewAfterLoginThenLogInAgain() throws Exception {
        CheckInfoActivity check = logInOnScreen("13900001303", CheckInfoActivity.class);
        View root = check.getWindow().getDecorView();
        assertTrue(showsText(root, "审核中"));
        assertEquals(View.GONE, check.findViewById(R.id.tv_update_info).getVisibility());

        // A single back key-down must only toast and leave the screen open; the toast text and
        // isFinishing are all that is checked.
        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());

        assertOpens(check, R.id.login_again, LoginActivity.class);
        assertTrue(check.isFinishing());
    }

}
