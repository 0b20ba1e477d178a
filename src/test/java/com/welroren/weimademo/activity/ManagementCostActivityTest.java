package com.welroren.weimademo.activity;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ManagementCostActivityTest extends AppTestCase {

    @Test
    public void feeStaysUnpaidWithAlipayAndWithoutWeChat() throws Exception {
        // Store 206 of 1205 has not paid the platform fee (status 5): login opens the fee screen.
        ManagementCostActivity pay = logInOnScreen("13900001205", ManagementCostActivity.class);
        for (int attempt = 0; attempt < 2; attempt++) {
            // Alipay is chosen at first; the back end's order goes to Alipay, which leaves it unpaid.
            ShadowToast.reset();
            tap(pay.findViewById(R.id.tv_pay_commit));
            waitForToast("支付宝不可用，未付款");
            assertFalse(pay.isFinishing());
        }

        ShadowToast.reset();
        tap(pay.findViewById(R.id.radio_wechat_pay));
        tap(pay.findViewById(R.id.tv_pay_commit));
        // The WeChat SDK gets the request and, with no WeChat installed, sends nothing.
        waitUntil(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10")) {
                if (item.msg.startsWith("sendReq failed")) {
                    return true;
                }
            }
            return false;
        });
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }
}
