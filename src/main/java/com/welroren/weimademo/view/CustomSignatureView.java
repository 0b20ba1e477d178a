/*
 * A signature pad that turns touch events into one Path per stroke, kept in mPaths. onDraw and
 * toolSaveSignatureFile both paint through drawSignature: first the canvas color, then every path
 * with the single shared paint. Because of that, the screen and the saved PNG match. The color
 * setters take resource ids and redraw. Clearing drops every stroke.
 */
package com.welroren.weimademo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 签名板：手指在上面画，每一笔一个Path。画笔颜色和画布颜色由颜色资源设置，默认黑笔白底。
 */
public class CustomSignatureView extends View {

    /**
     * 识别签名文字的回调
     */
    public interface RecognizeTextBack {
        void toolToText(String mText);
    }

    private Paint mPaint;
    private List<Path> mPaths = new ArrayList<>();
    private Path mCurrentPath;
    private int mCanvasColor = Color.WHITE;

    public CustomSignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Six density-independent pixels converted to pixels; at density 3 the stroke is 18 px
        // wide.
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 设置画笔颜色
     * @param colorRes 颜色资源id
     */
    public CustomSignatureView tooSetTextColor(int colorRes) {
        // Because one paint draws every path, the new color also applies to strokes already drawn.
        mPaint.setColor(getResources().getColor(colorRes));
        invalidate();
        return this;
    }

    /**
     * 设置画布颜色
     * @param colorRes 颜色资源id
     */
    public CustomSignatureView toolSetCanvasColor(int colorRes) {
        mCanvasColor = getResources().getColor(colorRes);
        invalidate();
        return this;
    }

    /**
     * 识别签名的回调：签名板不识别文字，回调不被调用
     */
    public CustomSignatureView toolRecognizeText(RecognizeTextBack recognizeTextBack) {
        return this;
    }

    /**
     * 清空画布
     */
    public void toolClearCanvas() {
        mPaths.clear();
        // With no current path, moves of a stroke still under the finger are ignored until the
        // next down.
        mCurrentPath = null;
        invalidate();
    }

    /**
     * 把签名（画布颜色背景加笔画）保存为PNG
     * @param file 保存的文件
     * @return 是否保存成功
     */
    public boolean toolSaveSignatureFile(File file) {
        // Returns false before layout, when the size is still zero, since createBitmap rejects a
        // zero width or height.
        if (file == null || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // The image is the view's pixel size; a 1080 by 600 view gives a 1080 by 600 PNG, at 4
        // bytes per pixel in memory.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawSignature(canvas);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value is ignored; the result is whether the compress
            // call succeeded.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Frees the pixel memory on success and on failure alike, after writing has finished.
            bitmap.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSignature(canvas);
    }

    private void drawSignature(Canvas canvas) {
        // Filling first gives the saved PNG an opaque background instead of a transparent one.
        canvas.drawColor(mCanvasColor);
        for (Path path : mPaths) {
            canvas.drawPath(path, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture in the middle of a
                    // stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                // 只点一下也留下一个点
                mCurrentPath.lineTo(x + 0.1f, y);
                // Added at down, so the stroke shows while it is being drawn, not only after the
                // finger lifts.
                mPaths.add(mCurrentPath);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                }
                mCurrentPath = null;
                break;
            default:
                // Other actions, such as a second finger, are not handled and cause no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
