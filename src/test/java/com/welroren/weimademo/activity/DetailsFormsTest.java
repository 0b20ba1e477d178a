/*
 * Drives the identity and store detail forms through their submit checks, one missing item at a
 * time. Each step taps submit, expects the toast that names the next missing item, supplies that
 * item, and goes on, so the order of the arrays is the order the forms check in. Pictures are
 * files written to external storage and chosen in the gallery screen. The signature comes from a
 * pad screen whose result is handed back by hand. The final submit must open the review screen and
 * leave the back-end record marked "3".
 */
package com.welroren.weimademo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.UserTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

import static com.welroren.weimademo.permission.ZbPermissionTest.answerPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The identity and store detail forms, reached from login and sent to the back end for review. */
public class DetailsFormsTest extends AppTestCase {

    /**
     * Storage is granted before each test because pick writes its pictures to external storage for
     * the gallery to read.
     */
    @Before
    public void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void identityDetailsAreCheckedInOrderAndSentForReview() throws Exception {
        // 1300 is a partner whose details were never checked: login opens the identity form.
        WriteUserInfoSecondActivity form = logInOnScreen("13900001300", WriteUserInfoSecondActivity.class);
        // The ID number is checked before any picture, so the picture loop only starts once it is
        // set.
        expectOnSubmit(form, "请输入身份证号码");
        ((EditText) form.findViewById(R.id.rt_id_card)).setText("440305199001011234");
        // slots and missing are parallel arrays: slot i is filled only after submit has named
        // missing[i], so at i=1 the front photo is already set and the back photo is what submit
        // asks for.
        int[] slots = {R.id.riv_person_card_upside, R.id.riv_person_card_downside, R.id.riv_person_picture};
        String[] missing = {"请上传身份证正面照片", "请上传身份证反面照片", "请上传手持身份证照片"};
        for (int i = 0; i < slots.length; i++) {
            expectOnSubmit(form, missing[i]);
            // The names differ per slot (id0.jpg, id1.jpg, id2.jpg), so each gallery choice points
            // at the file just written.
            pick(form, slots[i], "id" + i + ".jpg");
        }
        expectOnSubmit(form, "请签名后在提交");
        sign(form);
        expectOnSubmit(form, "请选择用户协议");
        // The agreement screen must load the agreement URL into its WebView; accepting it is the
        // separate checkbox tap that follows.
        UserAgreementActivity agreement = open(form, R.id.tv_agreement, UserAgreementActivity.class);
        assertEquals(UserTest.USER_AGREEMENT,
                shadowOf((WebView) agreement.findViewById(R.id.wv_agreement)).getLastLoadedUrl());
        tap(form.findViewById(R.id.cb_agreement));

        // With every item present, submit must open the review screen, and the back end then holds
        // check_flag "3" and the typed ID number.
        assertOpens(form, R.id.write_data_commit, CheckInfoActivity.class);
        JSONObject user = backendUser("13900001300");
        assertEquals("3", user.getString("check_flag"));
        assertEquals("440305199001011234", user.getString("id_number"));
    }

    @Test
    public void storeDetailsAreCheckedInOrderAndPutUnderReview() throws Exception {
        // 1204's store 205 waits for its details (status 4): login opens the first store form.
        WriteUserInfoFirstActivity first = logInOnScreen("13900001204", WriteUserInfoFirstActivity.class);
        // The first store form checks its five fields in this order on the next button, and
        // values[i] is typed only after missing[i] has been toasted.
        int[] fields = {R.id.et_store_name, R.id.et_store_master, R.id.et_store_address, R.id.et_store_industry,
                R.id.et_member_card_id};
        String[] missing = {"请输入店铺名称", "请输入店主姓名", "请输入店铺地址", "请输入所属行业", "请输入身份证号码"};
        String[] values = {"朝阳面馆(新店)", "刘洋", "朝阳路8号", "餐饮", "110105198808081234"};
        for (int i = 0; i < fields.length; i++) {
            // This form toasts on a single tap, so the toast is read directly rather than through
            // expectOnSubmit.
            tap(first.findViewById(R.id.tv_next));
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
            ((EditText) first.findViewById(fields[i])).setText(values[i]);
        }
        // With all five fields set, next opens the second form, which adds licence and store
        // photos after the three identity slots.
        EditUserInfoSecondActivity form = open(first, R.id.tv_next, EditUserInfoSecondActivity.class);

        int[] slots = {R.id.riv_person_card_upside, R.id.riv_person_card_downside, R.id.riv_person_picture,
                R.id.riv_license_picture, R.id.riv_store_picture};
        missing = new String[]{"请上传身份证正面照片", "请上传身份证反面照片", "请上传手持身份证照片", "请上传营业执照扫描件",
                "请上传店铺门头照片"};
        for (int i = 0; i < slots.length; i++) {
            expectOnSubmit(form, missing[i]);
            pick(form, slots[i], "store" + i + ".jpg");
        }
        expectOnSubmit(form, "请签名后在提交");
        sign(form);
        expectOnSubmit(form, "请选择用户协议");
        tap(form.findViewById(R.id.cb_agreement));

        assertOpens(form, R.id.write_data_commit, CheckInfoActivity.class);
        // Store status "3" together with the typed name, owner and ID shows that the first form's
        // fields reached the back end along with the pictures.
        JSONObject store = backendUser("13900001204").getJSONObject("store");
        assertEquals("3", store.getString("status"));
        assertEquals("朝阳面馆(新店)", store.getString("name"));
        assertEquals("刘洋", store.getString("full_name"));
        assertEquals("110105198808081234", store.getString("id_number"));
    }

    @Test
    public void refusedCameraOnlyAsksForItByHand() throws Exception {
        // The form asks only for the camera; denying it toasts a request to add it by hand, keeps
        // the form open, and a picture slot still opens the gallery.
        WriteUserInfoSecondActivity form = logInOnScreen("13900001300", WriteUserInfoSecondActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(form).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        answerPermissions(form, PackageManager.PERMISSION_DENIED);
        assertEquals("请手动添加相机权限", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertOpens(form, R.id.riv_person_card_upside, MediaActivity.class);
    }

    /** Taps submit until it names this missing thing (uploads finish in the background). */
    private static void expectOnSubmit(final Activity form, final String missing) throws Exception {
        // Tapping inside the condition gives every poll a fresh toast, and comparing only the
        // latest toast lets waitUntil ignore toasts about items that are still being handled.
        waitUntil(() -> {
            tap(form.findViewById(R.id.write_data_commit));
            return missing.equals(ShadowToast.getTextOfLatestToast());
        });
    }

    /** Puts a picture on the device and chooses it in the gallery the slot opens. */
    private static void pick(Activity form, int slot, String name) throws Exception {
        // The content is just the name's bytes, which makes each picture file non-empty and
        // different from the others.
        FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), name));
        out.write(name.getBytes());
        out.close();
        // The Intent the slot started goes to chooseInGallery with the file name, so the choice
        // refers to the file just written.
        chooseInGallery(assertOpens(form, slot, MediaActivity.class), name);
    }

    /** Signs on the pad the slot opens and hands the pad's result back to the form. */
    private static void sign(Activity form) throws Exception {
        // The request Intent is kept because the pad's result has to be delivered against this
        // same request.
        Intent request = assertOpens(form, R.id.riv_person_sign, PersonSignActivity.class);
        // Starting an activity in Robolectric does not create it, so the pad is launched
        // explicitly from the started Intent.
        PersonSignActivity pad = launch(PersonSignActivity.class, request);
        View board = pad.findViewById(R.id.csv_sign);
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) and an up at (90,50) give the board a stroke before save is tapped.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 90, 50, 0));
        tap(pad.findViewById(R.id.tv_save_sign));
        // receiveResult feeds the pad's result code and Intent to the form as if the pad had
        // returned; Robolectric does not do this by itself.
        shadowOf(form).receiveResult(request, shadowOf(pad).getResultCode(), shadowOf(pad).getResultIntent());
    }
}
