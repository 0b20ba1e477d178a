package com.welroren.weimademo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedDrawable;
import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.UserTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyInfoActivityTest extends AppTestCase {

    private MainActivity home;

    @Test
    public void profileShowsTheUserAndTheQrRowOnlyForMerchants() throws Exception {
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
        waitForPicture((ImageView) info.findViewById(R.id.riv_head), 64);   // the back end's 64 x 64 head
        click(info.findViewById(R.id.rl_QR_code));
        assertEquals(MyQRCodeActivity.class.getName(), waitForStarted(info).getComponent().getClassName());
    }

    @Test
    public void nicknameIsSavedOnlyWhenGiven() throws Exception {
        final MyInfoActivity info = openProfile("13800000001");
        click(info.findViewById(R.id.rl_nick_name));
        Dialog dialog = dialogWith(R.id.ed_context);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.ed_context)).setText("新名字");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "新名字".equals(text(info, R.id.tv_nick_name)));
        assertEquals("新名字", MyApplication.getUser_2().getNickname());
        assertEquals("新名字", login("13800000001").getNickname());
        assertEquals(1, server.requests("/api/user/edit"));
    }

    @Test
    public void sexLabelChangesAtOnceAndTheUserOnSuccess() throws Exception {
        MyInfoActivity info = openProfile("13800000001");
        click(info.findViewById(R.id.rl_sex));
        Dialog dialog = dialogWith(R.id.radioGroup_sex);
        ((RadioGroup) dialog.findViewById(R.id.radioGroup_sex)).check(R.id.radio_female);
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("女", text(info, R.id.tv_sex));
        assertEquals("1", MyApplication.getUser_2().getSex());
        waitUntil(() -> "2".equals(MyApplication.getUser_2().getSex()));
        assertEquals("2", login("13800000001").getSex());
    }

    @Test
    public void regionIsSavedOnTheBackEnd() throws Exception {
        MyInfoActivity info = openProfile("13800000002");
        click(info.findViewById(R.id.rl_address));
        Dialog dialog = dialogWith(R.id.province);
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("北京北京市东城区", text(info, R.id.tv_address));
        waitUntil(() -> "110101".equals(MyApplication.getUser_2().getArea_id()));
        assertEquals("北京北京市东城区", MyApplication.getUser_2().getAddress());
        User saved = login("13800000002");
        assertEquals(Arrays.asList("110000", "110100", "110101"),
                Arrays.asList(saved.getProvince_id(), saved.getCity_id(), saved.getArea_id()));
    }

    @Test
    public void regionWheelsCascade() throws Exception {
        MyInfoActivity info = openProfile("13800000001");
        click(info.findViewById(R.id.rl_address));
        Dialog dialog = dialogWith(R.id.province);
        WheelPicker province = (WheelPicker) dialog.findViewById(R.id.province);
        WheelPicker city = (WheelPicker) dialog.findViewById(R.id.city);
        WheelPicker county = (WheelPicker) dialog.findViewById(R.id.county);
        assertEquals(Arrays.asList("北京", "上海", "广东"), province.getData());
        assertEquals(Arrays.asList("东城区", "西城区", "朝阳区", "丰台区", "石景山区", "海淀区"), county.getData());

        tap(province, 2);
        assertEquals(Arrays.asList("广州市", "深圳市"), city.getData());
        assertEquals("荔湾区", county.getData().get(0));
        tap(city, 1);
        assertEquals(Arrays.asList("罗湖区", "福田区", "南山区", "宝安区"), county.getData());
        tap(county, 2);
        click(dialog.findViewById(R.id.tv_confirm));
        assertEquals("广东深圳市南山区", text(info, R.id.tv_address));
        waitUntil(() -> "440305".equals(MyApplication.getUser_2().getArea_id()));
        User saved = login("13800000001");
        assertEquals(Arrays.asList("440000", "440300", "440305"),
                Arrays.asList(saved.getProvince_id(), saved.getCity_id(), saved.getArea_id()));
    }

    @Test
    public void headPictureIsCroppedUploadedAndShownAtHome() throws Exception {
        File picture = putPicture();
        MyInfoActivity info = openProfile("13800000001");
        click(info.findViewById(R.id.rl_my_head));
        pick(waitForStarted(info), picture);

        waitUntil(() -> MyApplication.getInstance().getPath() != null);
        assertFalse(new File(MyApplication.getInstance().getPath()).exists());
        String head = login("13800000001").getHead();
        assertTrue(head, head.startsWith(UserTest.HOST + "/uploads/"));
        BufferedImage uploaded = ImageIO.read(new OkHttpClient().newCall(new Request.Builder().url(head).build())
                .execute().body().byteStream());
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        assertEquals(1, server.requests("/api/user/edit_photo"));
        // The home screen's head shows the chosen picture, 60 x 30 before cropping.
        waitForPicture((ImageView) home.findViewById(R.id.iv_user_head), 60);
    }

    @Test
    public void failedHeadUploadIsTriedThreeTimesInAll() throws Exception {
        File picture = putPicture();
        MyInfoActivity info = openProfile("13800000001");
        // An account the back end does not know.
        String json = new Gson().toJson(MyApplication.getUser_2()).replace("\"1001\"", "\"1999\"");
        MyApplication.setUser(GsonUtil.fromJson(json, User.class));
        click(info.findViewById(R.id.rl_my_head));
        pick(waitForStarted(info), picture);

        waitForToast("用户不存在");
        assertEquals(3, server.requests("/api/user/edit_photo"));
        assertNull(MyApplication.getInstance().getPath());
    }

    /** Logs in through the back end, opens the home screen and from its info tile the profile. */
    private MyInfoActivity openProfile(String phone) throws Exception {
        MyApplication.setUser(login(phone));
        home = launch(MainActivity.class, null);
        click(home.findViewById(R.id.ll_my_info));
        Intent next = waitForStarted(home);
        assertEquals(MyInfoActivity.class.getName(), next.getComponent().getClassName());
        return launch(MyInfoActivity.class, next);
    }

    private static User login(String phone) throws Exception {
        FormBody form = new FormBody.Builder().add("phone", phone).add("password", "123456").build();
        String body = new OkHttpClient().newCall(new Request.Builder().url(UserTest.PWD_LOGIN).post(form).build())
                .execute().body().string();
        return GsonUtil.fromJson(new JSONObject(body).getString("data"), User.class);
    }

    /** A 60 x 30 PNG in the device's Pictures folder. */
    private static File putPicture() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "head.png");
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Opens the gallery the profile started and taps the picture's row. */
    private static void pick(Intent gallery, File picture) {
        assertEquals(MediaActivity.class.getName(), gallery.getComponent().getClassName());
        MediaActivity media = Robolectric.buildActivity(MediaActivity.class, gallery).setup().get();
        ViewGroup frame = (ViewGroup) ((ViewGroup) media.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) frame.getChildAt(0);
        for (int i = 0; i < list.getCount(); i++) {
            if (picture.getName().equals(list.getItemAtPosition(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("picture not listed");
    }

    /** Taps the row of the wheel at this position (the selected row is in the middle). */
    private static void tap(WheelPicker wheel, int position) {
        float row = wheel.getResources().getDisplayMetrics().scaledDensity * 16 * 2.2f;
        float y = wheel.getHeight() / 2f + (position - wheel.getCurrentItemPosition()) * row;
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(position, wheel.getCurrentItemPosition());
    }

    /** Waits until the view shows a picture this wide; the clock runs on for Picasso's batching. */
    private static void waitForPicture(final ImageView view, final int width) throws Exception {
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getDrawable() instanceof RoundedDrawable
                    && ((RoundedDrawable) view.getDrawable()).getSourceBitmap().getWidth() == width;
        });
    }

    /** Clicks the view and lets the main looper run, as time passes between a user's taps. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown dialog holding this view (the home screen may show its update dialog too). */
    private static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog");
    }

    private static String text(MyInfoActivity info, int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }
}
