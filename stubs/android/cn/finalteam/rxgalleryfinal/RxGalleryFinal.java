// Stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal.RxGalleryFinal), a small working
// replacement for choosing one picture: openGallery starts MediaActivity, which lists the pictures
// on the device's storage. The chosen picture reaches the subscriber's onEvent first; with crop(),
// a centre-cropped JPEG copy in the chosen aspect ratio (1:1 unless set) is written to the app's
// cache folder and then handed as a File to RxGalleryListener's cropAfter. The request being
// answered is kept in a static field until the next openGallery.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.yalantis.ucrop.model.AspectRatio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;

public class RxGalleryFinal {

    private static RxGalleryFinal pending;

    private final Context context;
    private boolean crop;
    private AspectRatio aspectRatio;
    private RxBusResultDisposable<ImageRadioResultEvent> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    public RxGalleryFinal radio() {
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal cropAspectRatioOptions(int selectedByDefault, AspectRatio... aspectRatios) {
        aspectRatio = aspectRatios[selectedByDefault];
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageRadioResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        pending = this;
        Intent intent = new Intent(context, MediaActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by MediaActivity when a picture is tapped: answers the pending request. */
    public static void onPicked(Activity picker, String path) {
        RxGalleryFinal request = pending;
        if (request == null) {
            picker.finish();
            return;
        }
        MediaBean bean = new MediaBean();
        bean.setOriginalPath(path);
        if (request.subscriber != null) {
            request.subscriber.onNext(new ImageRadioResultEvent(bean));
        }
        IRadioImageCheckedListener listener = RxGalleryListener.getInstance().getRadioImageCheckedListener();
        if (request.crop && listener != null) {
            File cropped = cropCopy(picker, path, request.aspectRatio);
            if (cropped != null) {
                listener.cropAfter(cropped);
            }
            if (!listener.isActivityFinish()) {
                return;
            }
        }
        picker.finish();
    }

    /** Writes the centre part of the picture in the given ratio as a JPEG in the cache folder. */
    private static File cropCopy(Context context, String path, AspectRatio aspectRatio) {
        Bitmap source = BitmapFactory.decodeFile(path);
        if (source == null) {
            return null;
        }
        float ratio = aspectRatio == null ? 1f : aspectRatio.getAspectRatioX() / aspectRatio.getAspectRatioY();
        int width = source.getWidth();
        int height = Math.round(width / ratio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * ratio);
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        File out = new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.close();
            return out;
        } catch (IOException e) {
            Log.e("RxGalleryFinal", "crop failed", e);
            return null;
        }
    }
}
