package com.welroren.weimademo.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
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

        check.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());

        assertOpens(check, R.id.login_again, LoginActivity.class);
        assertTrue(check.isFinishing());
    }

    @Test
    public void rejectedOffersToUpdateTheDetails() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class).putExtra("type", 2);
        CheckInfoActivity check = launch(CheckInfoActivity.class, intent);
        assertTrue(showsText(check.getWindow().getDecorView(), "审核未通过"));
        assertEquals(View.VISIBLE, check.findViewById(R.id.tv_update_info).getVisibility());
        assertOpens(check, R.id.tv_update_info, WriteUserInfoSecondActivity.class);
    }
}
