package com.welroren.weimademo.activity;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void launcherShowsTheLoginScreen() {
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
        waitUntil(() -> !getCode.isEnabled());
        ((EditText) activity.findViewById(R.id.et_phone_code)).setText(server.lastSmsCode("13800000001"));
        activity.findViewById(R.id.tv_login_commit).performClick();

        Intent next = waitForStarted(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getUser_2().getUser_id());
    }
}
