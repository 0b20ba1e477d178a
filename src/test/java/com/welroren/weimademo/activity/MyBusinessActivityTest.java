/*
 * Drives the store list screen of a logged-in account against the test back end, checking the
 * count labels, a store's detail screen and the share flow. The first test goes in order from list
 * row to started intent to details screen, then opens the share dialog twice, because each share
 * tap builds a new dialog. The second test shows the share button's outcome following the account:
 * a toast for account 1003, and the account-opening web page for account 1002.
 */
package com.welroren.weimademo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;
import com.welroren.weimademo.dialog.ShareDialog;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyBusinessActivityTest extends AppTestCase {

    @Test
    public void storesDetailsAndShareDialog() throws Exception {
        final MyBusinessActivity activity = openFromHome("1004", R.id.ll_my_company, MyBusinessActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.tv_business_list);
        waitUntil(() -> list.getAdapter() != null);
        // The two labels are joined and checked as one string: 4 stores held, 10 allowed.
        assertEquals("4/10", text(activity, R.id.tv_my_have_num) + text(activity, R.id.tv_my_limit_num));
        row(list, 0).performClick();
        // Robolectric records a started activity without running it, so the details screen is
        // launched here with the intent the row click produced.
        Intent details = waitForStarted(activity);
        BusinessDetailsActivity store = launch(BusinessDetailsActivity.class, details);
        assertEquals("沪上生煎 13800002020 上海市上海市黄浦区 南京东路88号 0.8%", text(store, R.id.tv_business_name) + " "
                + text(store, R.id.tv_business_phone) + " " + text(store, R.id.tv_business_address) + " "
                + text(store, R.id.tv_business_area) + " " + text(store, R.id.tv_business_rate));
        // Only the clock part of the time is fixed, so the date is left unchecked.
        assertTrue(text(store, R.id.tv_business_time).endsWith(" 10:00:00"));

        // Account 1004 is opened: share shows the invitation link; WeChat is not installed here.
        activity.findViewById(R.id.tv_share).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        final Dialog share = ShadowDialog.getLatestDialog();
        // The link is read from the dialog's private url field; its invite parameter is the
        // account code 1004.
        assertEquals(server.host() + "/Home/Store/register?invite=1004", ReflectionHelpers.getField(share, "url"));
        share.findViewById(R.id.ll_share_wechat).performClick();
        waitForToast("你还没有安装微信");
        // The WeChat tap dismisses the dialog even without WeChat, so a later share tap must show
        // a fresh dialog, which the wait below checks.
        assertFalse(share.isShowing());
        activity.findViewById(R.id.tv_share).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != share);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_share).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareFollowsTheAccountState() throws Exception {
        logInAs("1003");
        MyBusinessActivity missing = launch(MyBusinessActivity.class, null);
        missing.findViewById(R.id.tv_share).performClick();
        waitForToast("请检查您的账号是否存在");

        logInAs("1002");
        MyBusinessActivity notOpened = launch(MyBusinessActivity.class, null);
        // Account 1002 is not opened yet, so share leads to the UserTest.HUAN_XUN page, whose
        // query carries both the customer code and the phone.
        Intent page = assertOpens(notOpened, R.id.tv_share, WebViewActivity.class);
        assertEquals("开户认证", page.getStringExtra("title"));
        assertTrue(page.getStringExtra("url").startsWith(UserTest.HUAN_XUN + "?"));
        assertTrue(page.getStringExtra("url").contains("customerCode=1002&mobiePhoneNo=13800000002"));
    }
}
