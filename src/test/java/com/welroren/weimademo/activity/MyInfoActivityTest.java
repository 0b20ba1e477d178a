/*
 * Tests the profile screen opened from the home screen: showing the user, editing nickname, sex
 * and region through dialogs, and choosing, cropping and uploading a head picture. Each test logs
 * in by phone through openProfile, which also keeps the home screen in the home field for later
 * checks. Changes are checked in up to three places: the screen's labels, the app's current user,
 * and the user as the back end saved it, read through savedUser. The helpers give input the way a
 * user would: dialogWith finds the shown dialog by a view it holds, tapRow taps wheel rows by
 * position, and putPicture writes a picture for the gallery to offer.
 */
package com.welroren.weimademo.activity;

import android.app.Dialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.db.GreenDaoManager;
import com.welroren.weimademo.db.module.Address;
import com.welroren.weimademo.gen.AddressDao;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.UserTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyInfoActivityTest extends AppTestCase {

    /**
     * Set by openProfile on every call; the head picture test reads it after the upload to check
     * the home screen's head.
     */
    private MainActivity home;

    @Test
    public void profileShowsTheUserAndTheQrRowOnlyForMerchants() throws Exception {
        // The two accounts differ in whether the QR code row shows; only the second one is also
        // checked for its head picture and the QR screen.
        MyInfoActivity info = openProfile("13800000002");
        assertEquals("李娜", text(info, R.id.tv_nick_name));
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("上海上海市黄浦区", text(info, R.id.tv_address));
        assertEquals(View.GONE, info.findViewById(R.id.rl_QR_code).getVisibility());

        info = openProfile("13800000001");
        assertEquals("微码咖啡老板", text(info, R.id.tv_nick_name));
        assertEquals("男", text(info, R.id.tv_sex));
        assertEquals("北京北京市东城区", text(info, R.id.tv_address));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_QR_code).getVisibility());
        ImageView head = (ImageView) info.findViewById(R.id.riv_head);
        waitForPicture(head, 64);   // the back end's 64 x 64 head
        // The drawable is checked only after waitForPicture has seen the 64-pixel picture, so the
        // loaded head is what is tested.
        assertTrue(head.getDrawable() instanceof RoundedDrawable);
        assertOpens(info, R.id.rl_QR_code, MyQRCodeActivity.class);
    }

    @Test
    public void nicknameIsSavedOnlyWhenGiven() throws Exception {
        final MyInfoActivity info = openProfile("13800000001");
        tap(info.findViewById(R.id.rl_nick_name));
        Dialog dialog = dialogWith(R.id.ed_context);
        // With the field empty, OK keeps the dialog open and sends nothing; the single edit
        // request counted at the end confirms this.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ed_context)).setText("新名字");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        // The label is waited for, not read at once.
        waitUntil(() -> "新名字".equals(text(info, R.id.tv_nick_name)));
        assertEquals("新名字", MyApplication.getCurrentUser().getNickname());
        assertEquals("新名字", savedUser("13800000001").getNickname());
        assertEquals(1, server.requests("/api/user/edit"));
    }

    @Test
    public void sexLabelChangesAtOnceAndTheUserOnSuccess() throws Exception {
        MyInfoActivity info = openProfile("13800000001");
        tap(info.findViewById(R.id.rl_sex));
        Dialog dialog = dialogWith(R.id.radioGroup_sex);
        ((RadioGroup) dialog.findViewById(R.id.radioGroup_sex)).check(R.id.radio_female);
        dialog.findViewById(R.id.btn_ok).performClick();
        // The label shows 女 at once, while the current user still holds 1 until the back end's
        // reply sets it to 2, the value the saved record also gets.
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("1", MyApplication.getCurrentUser().getSex());
        waitUntil(() -> "2".equals(MyApplication.getCurrentUser().getSex()));
        assertEquals("2", savedUser("13800000001").getSex());
    }

    @Test
    public void regionWheelsCascade() throws Exception {
        MyInfoActivity info = openProfile("13800000001");
        tap(info.findViewById(R.id.rl_address));
        Dialog dialog = dialogWith(R.id.province);
        // Each wheel starts on its first row; a choice refills the wheels below it. 南山区 is the
        // third district of the second city of the third province only after both refills.
        tapRow((WheelPicker) dialog.findViewById(R.id.province), 2);
        tapRow((WheelPicker) dialog.findViewById(R.id.city), 1);
        tapRow((WheelPicker) dialog.findViewById(R.id.county), 2);
        tap(dialog.findViewById(R.id.tv_confirm));
        // The address label joins the province short name, the city and the district: 广东 + 深圳市 +
        // 南山区.
        assertEquals("广东深圳市南山区", text(info, R.id.tv_address));
        // The user takes the new ids only when the save returns, hence the wait on the district id
        // 440305.
        waitUntil(() -> "440305".equals(MyApplication.getCurrentUser().getArea_id()));
        assertEquals("广东深圳市南山区", MyApplication.getCurrentUser().getAddress());
        User saved = savedUser("13800000001");
        // All three chosen ids, province, city and district, are kept by the back end.
        assertEquals(Arrays.asList("440000", "440300", "440305"),
                Arrays.asList(saved.getProvince_id(), saved.getCity_id(), saved.getArea_id()));
    }

    @Test
    public void regionsWithoutCitiesOrCountiesCanBeChosen() throws Exception {
        // Both regions are written into the local region table before the screen opens, so the
        // wheels can offer them.
        AddressDao regions = GreenDaoManager.getInstance().getNewSession().getAddressDao();
        regions.insert(new Address(441900L, 2, 440000, "东莞市", "东莞"));   // no county rows
        regions.insert(new Address(710000L, 1, 0, "台湾省", "台湾"));   // no city rows
        final MyInfoActivity info = openProfile("13800000001");
        tap(info.findViewById(R.id.rl_address));
        Dialog dialog = dialogWith(R.id.province);
        tapRow((WheelPicker) dialog.findViewById(R.id.province), 2);
        tapRow((WheelPicker) dialog.findViewById(R.id.city), 2);
        tap(dialog.findViewById(R.id.tv_confirm));
        // The city label check proves row 2 of the refilled city wheel is the inserted 东莞市, which
        // has no counties.
        assertEquals("广东东莞市", text(info, R.id.tv_address));
        waitUntil(() -> "441900".equals(MyApplication.getCurrentUser().getCity_id()));
        // With no county chosen the area id becomes empty instead of keeping the user's earlier
        // district.
        assertEquals("", MyApplication.getCurrentUser().getArea_id());

        tap(info.findViewById(R.id.rl_address));
        dialog = dialogWith(R.id.province);
        tapRow((WheelPicker) dialog.findViewById(R.id.province), 2);
        tapRow((WheelPicker) dialog.findViewById(R.id.province), 1);
        tap(dialog.findViewById(R.id.tv_confirm));
        // A province with no cities shows only its short name, and both city and area ids become
        // empty on the user and on the back end.
        assertEquals("台湾", text(info, R.id.tv_address));
        waitUntil(() -> "台湾".equals(MyApplication.getCurrentUser().getAddress()));
        assertEquals(Arrays.asList("710000", "", ""), Arrays.asList(savedUser("13800000001").getProvince_id(),
                savedUser("13800000001").getCity_id(), savedUser("13800000001").getArea_id()));
    }

    @Test
    public void headPictureIsCroppedUploadedAndShownAtHome() throws Exception {
        // The picture must be on external storage before the gallery opens, so the gallery can
        // list it by file name.
        File picture = putPicture();
        MyInfoActivity info = openProfile("13800000001");
        chooseInGallery(assertOpens(info, R.id.rl_my_head, MediaActivity.class), picture.getName());

        // Once the path is set, the file at that path no longer exists.
        waitUntil(() -> MyApplication.getInstance().getPath() != null);
        assertFalse(new File(MyApplication.getInstance().getPath()).exists());
        String head = savedUser("13800000001").getHead();
        // The saved head is a URL on the test back end under /uploads/.
        assertTrue(head, head.startsWith(UserTest.HOST + "/uploads/"));
        // The uploaded image is fetched back and decoded; equal width and height show the 60 x 30
        // picture was cropped to a square.
        BufferedImage uploaded = ImageIO.read(new OkHttpClient().newCall(new Request.Builder().url(head).build())
                .execute().body().byteStream());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        assertEquals(1, server.requests("/api/user/edit_photo"));
        // The home screen's head shows the chosen picture, 60 x 30 before cropping.
        ImageView homeHead = (ImageView) home.findViewById(R.id.iv_user_head);
        waitForPicture(homeHead, 60);
        assertTrue(homeHead.getDrawable() instanceof RoundedDrawable);
    }

    @Test
    public void failedHeadUploadIsTriedThreeTimesInAll() throws Exception {
        File picture = putPicture();
        MyInfoActivity info = openProfile("13800000001");
        // An account the back end does not know.
        String json = new Gson().toJson(MyApplication.getCurrentUser()).replace("\"1001\"", "\"1999\"");
        MyApplication.setUser(GsonUtil.fromJson(json, User.class));
        chooseInGallery(assertOpens(info, R.id.rl_my_head, MediaActivity.class), picture.getName());

        waitForToast("用户不存在");
        // After the failure toast exactly three upload requests have been made, and the path is
        // cleared.
        assertEquals(3, server.requests("/api/user/edit_photo"));
        assertNull(MyApplication.getInstance().getPath());
    }

    /** Logs in through the back end, opens the home screen and from its info tile the profile. */
    private MyInfoActivity openProfile(String phone) throws Exception {
        logIn(phone);
        // Kept in the home field so a test can check the home screen after leaving the profile.
        home = launch(MainActivity.class, null);
        return open(home, R.id.ll_my_info, MyInfoActivity.class);
    }

    /** The user with this phone as the back end has saved it. */
    private static User savedUser(String phone) throws Exception {
        // The back end's record is turned into text and parsed as the app's User, so its fields
        // compare as the app reads them.
        return GsonUtil.fromJson(backendUser(phone).toString(), User.class);
    }

    /** A 60 x 30 PNG in the device's Pictures folder. */
    private static File putPicture() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The Pictures folder is made first, since ImageIO cannot write into a folder that does
        // not exist.
        dir.mkdirs();
        File file = new File(dir, "head.png");
        // A new BufferedImage is all black; being wider than tall, it shows whether the upload was
        // cropped to a square.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Taps the row this many rows below the wheel's first row, which is selected. */
    private static void tapRow(WheelPicker wheel, int position) {
        // Row height is scaledDensity × 16 × 2.2 pixels; at scaledDensity 1 that is 35.2, so
        // position 2 lands 70.4 px below the centre, where the selected first row sits.
        float row = wheel.getResources().getDisplayMetrics().scaledDensity * 16 * 2.2f;
        float y = wheel.getHeight() / 2f + position * row;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time count as a tap on that row, not as a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
    }

    /** The shown dialog holding this view (the home screen may show its update dialog too). */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs that were shown and then dismissed may still be listed, so isShowing is
            // checked as well as the view.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        // Fails the test when no showing dialog holds the view.
        throw new AssertionError("no dialog");
    }
}
