/*
 * Shares a link through the Umeng social SDK as a web card with a fixed title, description and
 * logo thumbnail. The tag picks the path: 1 to 5 share straight to one platform after an install
 * check and show a toast through ToastUtil when the app is absent. Any other tag opens a share
 * board that lists five targets. The share_back flag is only stored and read through its
 * accessors.
 */
package com.welroren.weimademo.tools;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.welroren.weimademo.R;

public class ShareUtil {
  private boolean share_back;

    public boolean isShare_back() {
        return share_back;
    }

    public void setShare_back(boolean share_back) {
        this.share_back = share_back;
    }

    public void shareAPP(Activity activity, String url, int tag, int from) {
        // Every callback is empty, so success, error and cancel give the caller no feedback.
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }

            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }
        };
        String title = "365微码";
        String content = "加盟商家注册";
        UMImage thumb = new UMImage(activity, R.mipmap.logo);
        UMImage image = new UMImage(activity, R.mipmap.logo);
        // QUALITY is overwritten two lines below, so SCALE is the style in effect when the image
        // is used.
        image.compressStyle = UMImage.CompressStyle.QUALITY;
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.PNG;

        // The url is wrapped as a web card, and its title, thumbnail image and description all
        // come from the fixed values above.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);// 标题
        web.setThumb(image);
        web.setDescription(content);

        ShareBoardConfig config = new ShareBoardConfig();
        // Only the default branch uses this board title, because it is the one that passes config
        // to open.
        config.setTitleText("每日第一次分享可以获得信誉值哦！");

        UMShareAPI umShareAPI = UMShareAPI.get(activity);
        // Tag 1 goes to WeChat chat, 2 to WeChat Moments, 3 to QQ, 4 to Qzone and 5 to WeChat
        // favorites; a tag such as 0 or 6 falls to default.
        switch (tag) {
            case 1:
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                            .setCallback(umShareListener).share();

                } else {
                    ToastUtil.showToast(activity, "你还没有安装微信");
                }
                break;
            case 2:
                // Moments is gated on the WeChat install, since it is reached through the WeChat
                // app.
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withMedia(web).setCallback(umShareListener).share();

                } else {
                    ToastUtil.showToast(activity, "你还没有安装微信");
                }
                break;
            case 3:
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                            .setCallback(umShareListener).share();
                } else {
                    ToastUtil.showToast(activity, "你还没有安装QQ");
                }
                break;
            case 4:
                // Qzone is likewise gated on the QQ app being installed.
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.QQ)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).withMedia(web)
                            .setCallback(umShareListener).share();
                } else {
                    ToastUtil.showToast(activity, "你还没有安装QQ");
                }
                break;
            case 5:
                if (umShareAPI.isInstall(activity, SHARE_MEDIA.WEIXIN_FAVORITE)) {
                    new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
                            .withMedia(web).setCallback(umShareListener).share();
                } else {
                    ToastUtil.showToast(activity, "你还没有安装新浪微博");
                }
                break;
            default:
                // No install check runs on this path, and the board shows all five targets.
                new ShareAction(activity).setDisplayList(SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE).withMedia(web).setCallback(umShareListener)
                        .open(config);
                break;
        }
    }

}
