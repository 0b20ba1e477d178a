/*
 * Loads and shows the store's payment QR code. initView reads the saved cookie and then calls
 * initData, which posts to UserTest.MYQRCODE with that cookie. The JsonProcessor callback wraps
 * the reply in a Message for the handler, and only handleMessage touches the views.
 */
package com.welroren.weimademo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

/**
 * 我的二维码：向后台要店铺收款二维码的图片地址（data就是图片URL），用Picasso显示
 */
public class MyQRCodeActivity extends BaseActivity {

    private ImageView ivQrCode;
    /**
     * Read from SharedPreferences under UserTest.COOKIE before the request is sent; it is "" when
     * nothing has been saved.
     */
    private String cookie;

    /**
     * Bound to the main looper, so handleMessage may touch views.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity entity = (JsonEntity) msg.obj;
            // A success flag alone is not enough: a null or empty data has no picture to load, so
            // that case also shows the back end's message.
            if (entity.isSuccess() && entity.getData() != null && !entity.getData().isEmpty()) {
                Picasso.with(context).load(entity.getData()).into(ivQrCode);
            } else {
                ToastUtil.showToast(context, entity.getMessage());
            }
        }
    };

    @Override
    public void initView() {
        contentView(R.layout.weima_my_qrcode);
        setTitleStr("我的二维码");
        ivQrCode = (ImageView) findViewById(R.id.iv_my_qrcode);
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        // Must come after the cookie is read, because the request sends it.
        initData();
    }

    public void initData() {
        HttpUtil.postWithCookie(UserTest.MYQRCODE, cookie, null, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The entity is forwarded to the handler instead of updating views here; what is
                // set to 1, but handleMessage does not check it.
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }
}
