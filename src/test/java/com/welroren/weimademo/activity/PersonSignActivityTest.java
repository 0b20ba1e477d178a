/*
 * Drives the signature screen end to end under Robolectric. It grants the storage request, then
 * draws strokes with synthetic touches and reads back what the board paints by replaying its draw
 * onto a recording canvas. After that it clears the board, draws again and saves, then checks the
 * saved file and the result handed back. The steps depend on their order: grant, draw, clear,
 * draw, save.
 */
package com.welroren.weimademo.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.welroren.weimademo.AppTestCase;
import com.welroren.weimademo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;
import java.util.Arrays;

import static com.welroren.weimademo.permission.ZbPermissionTest.answerPermissions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonSignActivityTest extends AppTestCase {

    @Test
    public void padDrawsClearsAndSavesTheSignature() throws Exception {
        PersonSignActivity pad = launch(PersonSignActivity.class, null);
        // The storage permission must be among the names the screen asked for when it was created,
        // before the test answers anything.
        ShadowActivity.PermissionsRequest asked = shadowOf(pad).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Every requested permission is answered as granted, so the save at the end can write to
        // external storage.
        answerPermissions(pad, PackageManager.PERMISSION_GRANTED);

        View board = pad.findViewById(R.id.csv_sign);
        stroke(board, 10, 10, 90, 50);
        stroke(board, 20, 80, 120, 80);
        ShadowCanvas drawn = drawnOn(board);
        // Each stroke is a separate down-move-up sequence, and the board is expected to record it
        // as its own path, so two strokes give two path-paint entries.
        assertEquals(2, drawn.getPathPaintHistoryCount());
        // Index 1 is the second stroke, so its paint must still use the app's text colour.
        assertEquals(pad.getResources().getColor(R.color.back_textColor), drawn.getDrawnPathPaint(1).getColor());
        tap(pad.findViewById(R.id.tv_clean_sign));
        // A new recording canvas is used here, so a count of zero means the board itself redraws
        // nothing after the clean tap.
        assertEquals(0, drawnOn(board).getPathPaintHistoryCount());

        stroke(board, 30, 30, 60, 90);
        tap(pad.findViewById(R.id.tv_save_sign));
        File sign = new File(Environment.getExternalStorageDirectory(), "weima_sign.png");
        assertTrue(sign.length() > 0);
        // The screen returns result code 1001 with the absolute file path under the extra "path",
        // then finishes.
        assertEquals(1001, shadowOf(pad).getResultCode());
        assertEquals(sign.getAbsolutePath(), shadowOf(pad).getResultIntent().getStringExtra("path"));
        assertTrue(pad.isFinishing());
    }

    private static void stroke(View board, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        // One ACTION_MOVE at the midpoint is enough for a path. For example, (10,10) to (90,50)
        // moves through (50,30). Every event shares one timestamp as both its down time and its
        // event time.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static ShadowCanvas drawnOn(View board) {
        // Each call draws onto a new canvas, so the shadow's history holds only this one draw and
        // not earlier ones.
        Canvas canvas = new Canvas();
        board.draw(canvas);
        return shadowOf(canvas);
    }
}
