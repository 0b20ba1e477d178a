/*
 * Tests the home screen. This covers its page from the back end (figures, banner pager with dots,
 * promotions and recommended stores), tiles and badge by user type, and switching accounts with a
 * long press on the head. It also covers the update dialog and download, reloads on resume and on
 * the local refresh broadcast, zero figures, and the QR button by account state. home logs in,
 * launches the screen and returns once the pager has an adapter. sendUpdate sends REFRESH_ACTION
 * through LocalBroadcastManager: flag 2 reloads the figures and flag 1 carries a new head picture
 * path. Figures such as "228.50元" serve as the sign that the page has loaded.
 */
package com.welroren.weimademo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.Store;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /** The home screen of the user with this phone, once its page has come from the back end. */
    private static MainActivity home(String phone) throws Exception {
        logIn(phone);
        MainActivity activity = launch(MainActivity.class, null);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        // An attached adapter marks the page's arrival, but the figures may still be empty, so
        // callers wait on those texts themselves.
        waitUntil(() -> pager.getAdapter() != null);
        return activity;
    }

    /** Waits for a dialog other than the given one to show. */
    private static Dialog waitForDialog(final Dialog other) throws Exception {
        // Comparing with the given dialog skips one already found, such as the first update dialog
        // when a second home screen opens; with null any shown dialog counts.
        waitUntil(() -> ShadowDialog.getLatestDialog() != other && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void sendUpdate(Activity activity, Intent intent) {
        // The action is set on the caller's Intent, so its flag and path extras travel with it.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent.setAction(MainActivity.REFRESH_ACTION));
    }

    @Test
    public void homePageShowsTheBackEndsPageAndOpensItsLinks() throws Exception {
        final MainActivity activity = home("13800000001");
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        LinearLayout dots = (LinearLayout) activity.findViewById(R.id.ll_dots);
        RecyclerView stores = (RecyclerView) activity.findViewById(R.id.rv_recommend_business);
        // The order count is awaited first; after it, the money, the name and the three banners,
        // dots and stores are read directly.
        waitUntil(() -> "4笔".equals(text(activity, R.id.tv_number)));
        assertEquals("228.50元", text(activity, R.id.tv_money));
        assertEquals("微码咖啡老板", text(activity, R.id.tv_user_name));
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // The first dot uses the checked picture and the third the unchecked one, matching three
        // banners with page 0 shown.
        assertEquals(R.mipmap.dot_checked, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.dot_check, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(3, stores.getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_weima_going)).getAdapter().getItemCount());

        // The pager's second page (it holds the shown page and the next one), banner 2.
        pager.getChildAt(1).performClick();
        Intent web = waitForStarted(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Banner links are the host plus a path ending in the banner number, and the title travels
        // with the link.
        assertEquals(UserTest.HOST + "/Home/Page/banner/2", web.getStringExtra("url"));
        assertEquals("商家入驻", web.getStringExtra("title"));
        web = assertOpens(activity, R.id.iv_promotion3, WebViewActivity.class);
        assertEquals(UserTest.HOST + "/Home/Page/promotion/3", web.getStringExtra("url"));
        assertEquals("分润计划", web.getStringExtra("title"));
        stores.getChildAt(1).performClick();
        Intent details = waitForStarted(activity);
        assertEquals(BusinessDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The clicked store's Store object is passed as the serializable "store" extra.
        assertEquals("外滩小笼", ((Store) details.getSerializableExtra("store")).getName());

        // The banner steps on by itself, one page every 3 s.
        final int page = pager.getCurrentItem();
        waitUntil(() -> pager.getCurrentItem() != page);
        // From the current page the next is (page+1)%3, so page 2 wraps to 0; a further second and
        // an idle must not move it again, since a step takes 3 s.
        assertEquals((page + 1) % 3, pager.getCurrentItem());
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals((page + 1) % 3, pager.getCurrentItem());

        // One back press only warns (the second one ends the process).
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitForToast("再按一次退出程序");
        assertFalse(activity.isFinishing());
    }

    @Test
    public void badgeQrButtonAndTilesFollowTheUserType() throws Exception {
        // A merchant sees the QR button and the type badge, and the two left tiles read orders and
        // fans; every tile and the title must open its screen.
        MainActivity merchant = home("13800000001");
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.iv_qr_code).getVisibility());
        assertEquals(View.VISIBLE, merchant.findViewById(R.id.image_user_type).getVisibility());
        assertEquals("我的订单", text(merchant, R.id.tv_my_company));
        assertEquals("我的粉丝", text(merchant, R.id.tv_my_offline));
        assertOpens(merchant, R.id.ll_my_company, MyOrderActivity.class);
        assertOpens(merchant, R.id.ll_my_offline, MyFansActivity.class);
        assertOpens(merchant, R.id.ll_my_consume, ConsumeActivity.class);
        assertOpens(merchant, R.id.ll_my_turnover, MyTurnoverActivity.class);
        assertOpens(merchant, R.id.ll_my_info, MyInfoActivity.class);
        assertOpens(merchant, R.id.ll_main_title, MyInfoActivity.class);

        // A user has no QR button and no badge, and the company tile leads to the stores screen
        // instead of orders.
        MainActivity user = home("13800000002");
        assertEquals(View.GONE, user.findViewById(R.id.iv_qr_code).getVisibility());
        assertEquals(View.GONE, user.findViewById(R.id.image_user_type).getVisibility());
        assertEquals("我的商家", text(user, R.id.tv_my_company));
        assertOpens(user, R.id.ll_my_company, MyBusinessActivity.class);
        assertOpens(user, R.id.ll_my_offline, EcosphereActivity.class);

        // A partner's badge shows the level: head1 for level 3.
        MainActivity partner = home("13800000003");
        final ImageView badge = (ImageView) partner.findViewById(R.id.image_user_type);
        assertEquals(View.GONE, partner.findViewById(R.id.iv_qr_code).getVisibility());
        // The badge becomes a BitmapDrawable only after it loads, so the wait comes before
        // checking which resource the bitmap came from.
        waitUntil(() -> badge.getDrawable() instanceof BitmapDrawable);
        assertEquals(R.mipmap.head1_icon3, shadowOf(((BitmapDrawable) badge.getDrawable()).getBitmap()).getCreatedFromResId());
        assertOpens(partner, R.id.ll_my_company, MyBusinessActivity.class);
        assertOpens(partner, R.id.ll_my_offline, EcosphereActivity.class);
    }

    @Test
    public void longPressOnTheHeadSwitchesBetweenTheAccountsOfThePhone() throws Exception {
        final MainActivity activity = home("13800000001");
        // The money is awaited so that the long press acts on a loaded page.
        waitUntil(() -> "228.50元".equals(text(activity, R.id.tv_money)));
        final View list = activity.findViewById(R.id.ll_account);
        final RecyclerView accounts = (RecyclerView) activity.findViewById(R.id.rv_account);
        activity.findViewById(R.id.iv_user_head).performLongClick();
        // Two rows means the phone has two accounts; row 0 is the current one, so picking it only
        // toasts and closes the list.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && accounts.getChildCount() == 2);
        accounts.getChildAt(0).performClick();
        waitForToast("你当前正在使用此账号");
        assertEquals(View.GONE, list.getVisibility());

        activity.findViewById(R.id.iv_user_head).performLongClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE && accounts.getChildCount() == 2);
        // Row 1 switches to user 1004: the page reloads with that account's name and figures, the
        // cookie becomes api_token plus the new token, and the tiles change to the user layout.
        accounts.getChildAt(1).performClick();
        waitUntil(() -> "张伟(合伙人)".equals(text(activity, R.id.tv_user_name)) && "1笔".equals(text(activity, R.id.tv_number)));
        assertEquals("88.00元", text(activity, R.id.tv_money));
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("1004", MyApplication.getCurrentUser().getUser_id());
        assertEquals("api_token=" + MyApplication.getCurrentUser().getApi_token(),
                SharedPreferencesUtils.getParam(activity, UserTest.COOKIE, ""));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_qr_code).getVisibility());
        assertEquals("我的商家", text(activity, R.id.tv_my_company));
        assertEquals("我的生态圈", text(activity, R.id.tv_my_offline));
        assertOpens(activity, R.id.ll_my_company, MyBusinessActivity.class);

        MainActivity single = home("13800000002");
        // A phone with one account gets a toast and the list stays hidden.
        single.findViewById(R.id.iv_user_head).performLongClick();
        waitForToast("您还没有其他账号");
        assertEquals(View.GONE, single.findViewById(R.id.ll_account).getVisibility());
    }

    @Test
    public void updateCheckDownloadsTheNewVersionButInstallsNoForeignPackage() throws Exception {
        // External storage is mounted so that the download can be written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        home("13800000001");
        final Dialog update = waitForDialog(null);
        assertEquals("1. 支持账号切换\n2. 修复已知问题", ((TextView) update.findViewById(R.id.first_message)).getText().toString());
        // Cancelling the first home screen's update dialog hides it; a second home screen is
        // opened to reach the download button.
        update.findViewById(R.id.iv_cancel).performClick();
        assertFalse(update.isShowing());

        MainActivity activity = home("13800000001");
        Dialog again = waitForDialog(update);
        again.findViewById(R.id.arrow_download_text).performClick();
        assertFalse(again.isShowing());
        // The download button closes the dialog and leaves a progress dialog, which goes away
        // after the failure toast.
        final ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitForToast("下载新版本失败");
        waitUntil(() -> !progress.isShowing());
        // The download is saved, but its signature is not the app's, so nothing installs it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "update.apk").length() > 0);
        // Every started Intent is drained, and none may carry ACTION_VIEW, the action used to hand
        // a package to the installer.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }

    @Test
    public void resumeAndTheUpdateBroadcastReloadTheScreen() throws Exception {
        logIn("13800000001");
        // A controller keeps hold of the screen, so the same instance can be paused and resumed
        // later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity activity = controller.get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
        final TextView money = (TextView) activity.findViewById(R.id.tv_money);
        waitUntil(() -> pager.getAdapter() != null && "228.50元".equals(money.getText().toString()));

        // Blanking the money means only a reload triggered by the broadcast can bring the figure
        // back.
        money.setText("");
        sendUpdate(activity, new Intent().putExtra("flag", 2));
        waitUntil(() -> "228.50元".equals(money.getText().toString()));

        // flag 1 carries the new head picture chosen in the profile.
        final File head = File.createTempFile("head", ".png");
        FileOutputStream out = new FileOutputStream(head);
        // A 7 by 5 PNG; its width, 7, is what is passed to waitForPicture for the head view.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        final ImageView headView = (ImageView) activity.findViewById(R.id.iv_user_head);
        sendUpdate(activity, new Intent().putExtra("flag", 1).putExtra("path", "file://" + head.getPath()));
        waitForPicture(headView, 7);

        // A different adapter instance after resume shows that the page was rebuilt, not just
        // kept.
        final PagerAdapter before = pager.getAdapter();
        money.setText("");
        controller.pause().resume();
        waitUntil(() -> pager.getAdapter() != before && "228.50元".equals(money.getText().toString()));
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void numbersShowZeroWhereTheBackEndHasNone() throws Exception {
        // This partner has no figures at the back end; both texts are blanked so the reload must
        // write "0元" and "0笔" itself.
        final MainActivity activity = home("13900001300");
        ((TextView) activity.findViewById(R.id.tv_money)).setText("");
        ((TextView) activity.findViewById(R.id.tv_number)).setText("");
        sendUpdate(activity, new Intent().putExtra("flag", 2));
        waitUntil(() -> "0元".equals(text(activity, R.id.tv_money)));
        assertEquals("0笔", text(activity, R.id.tv_number));
    }

    @Test
    public void promotionsWaitForThePageAndALeftHomeScreenHearsNoUpdates() throws Exception {
        logIn("13800000001");
        ActivityController<MainActivity> controller;
        synchronized (server) {
            // The back end is held: the page has not come, and a promotion opens nothing yet.
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            tap(controller.get().findViewById(R.id.iv_promotion1));
        }
        final MainActivity activity = controller.get();
        // Every started Intent is drained; one with a component would be the promotion's screen,
        // which must not have opened before the page came.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());   // the permission requests
        }
        // Once the count reaches 2 with the page shown, a refresh broadcast after destroy must not
        // raise it, proving that the destroyed screen no longer reloads.
        waitUntil(() -> server.requests("/api/user/redate") == 2 && "4笔".equals(text(activity, R.id.tv_number)));
        controller.pause().stop().destroy();
        sendUpdate(activity, new Intent().putExtra("flag", 2));
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        assertEquals(2, server.requests("/api/user/redate"));
    }

    @Test
    public void qrButtonFollowsTheAccountOpeningState() throws Exception {
        MainActivity opened = home("13800000001");
        MyQRCodeActivity qr = open(opened, R.id.iv_qr_code, MyQRCodeActivity.class);
        final ImageView code = (ImageView) qr.findViewById(R.id.iv_my_qrcode);
        // The generated QR code is awaited on the code screen with 64 passed to waitForPicture.
        waitForPicture(code, 64);

        MainActivity notOpened = home("13900001200");
        Intent next = assertOpens(notOpened, R.id.iv_qr_code, WebViewActivity.class);
        // The account-opening URL carries the customer code and phone, with empty name and
        // identity values.
        assertEquals(UserTest.HUAN_XUN + "?userName=&customerCode=1200&mobiePhoneNo=13900001200&identityNo=",
                next.getStringExtra("url"));
        assertEquals("开户认证", next.getStringExtra("title"));

        MainActivity missing = home("13900001206");
        // For this account the QR button only toasts that the account may not exist.
        missing.findViewById(R.id.iv_qr_code).performClick();
        waitForToast("请检查您的账号是否存在");
    }
}
