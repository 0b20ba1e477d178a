/*
 * Collects identity verification material, namely an id number, gallery photos, a signature
 * returned by another screen and agreement to the terms, and then posts it. Each image is uploaded
 * as soon as it is chosen. The server answers with an image id and a URL; the URL is shown in the
 * matching view and the id is kept in a per-slot field. Upload and submit callbacks post messages
 * to a handler instead of touching views, and the submit button sends the form only after check
 * passes.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.MyImage;
import com.welroren.weimademo.permission.Permission;
import com.welroren.weimademo.permission.ZbPermission;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import okhttp3.FormBody;

public class WriteUserInfoSecondActivity extends BaseActivity {


    @Bind(R.id.rt_id_card)
    EditText rtIdCard;
    /**
     * Holds "api_token=" plus the current user's token. It is set once in initView and sent with
     * each image upload.
     */
    String cookie;
    /**
     * The trimmed id number as read by check. storeCommit sends this value, so it is only current
     * after check has run.
     */
    private String idCrad;
    @Bind(R.id.riv_person_card_upside)
    RoundedImageView rivPersonCardUpside;
    @Bind(R.id.riv_person_card_downside)
    RoundedImageView rivPersonCardDownside;
    @Bind(R.id.riv_person_picture)
    RoundedImageView rivPersonPicture;
    @Bind(R.id.riv_license_picture)
    RoundedImageView rivLicensePicture;
    @Bind(R.id.riv_store_picture)
    RoundedImageView rivStorePicture;
    @Bind(R.id.riv_person_sign)
    RoundedImageView rivPersonSign;
    private String store_name;
    private String store_address;
    private String store_industry;
    private String member_cardId;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.write_data_commit)
    TextView writeDataCommit;

    /**
     * Server image ids for slots 1 to 6. Each stays null until that slot's upload succeeds, and
     * check treats null and empty alike as missing.
     */
    private String path_card_upside_id;
    private String path_card_downside_id;
    private String path_person_picture_id;
    private String path_person_license_id;
    private String path_person_store_picture_id;
    private String path_person_person_sign_id;
    private String store_master;

    /**
     * Local paths of the files picked for slots 1 to 5; the signature path is not kept and goes
     * straight to the upload.
     */
    private String path_card_downside;
    private String path_card_upside;
    private String path_person_picture;
    private String path_person_license;
    private String path_person_store_picture;
    private String path_person_person_sign;
    /**
     * Runs on the looper of the thread that built the activity, whatever thread the HTTP callback
     * posts from. what 1 is an upload result with the slot in arg1, what 2 is a submit result, and
     * obj carries the JsonEntity in both cases.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity e = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    // For example, a photo chosen for the license view goes through setImage(4)
                    // and putImage(path, 4). That brings this switch to case 4, which shows the
                    // returned URL in rivLicensePicture and stores the id in
                    // path_person_license_id.
                    int type = msg.arg1;
                    if (e.isSuccess()) {
                        switch (type) {
                            case 1:
                                // The URL is only displayed, while the image id is what the submit
                                // form later sends.
                                MyImage myImage = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage.getUrl()).into(rivPersonCardUpside);
                                path_card_upside_id = myImage.getImage_id();
                                break;
                            case 2:
                                MyImage myImage1 = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage1.getUrl()).into(rivPersonCardDownside);
                                path_card_downside_id = myImage1.getImage_id();
                                break;
                            case 3:
                                MyImage myImage2 = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage2.getUrl()).into(rivPersonPicture);
                                path_person_picture_id = myImage2.getImage_id();
                                break;
                            case 4:
                                MyImage myImage3 = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage3.getUrl()).into(rivLicensePicture);
                                path_person_license_id = myImage3.getImage_id();
                                break;
                            case 5:
                                MyImage myImage4 = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage4.getUrl()).into(rivStorePicture);
                                path_person_store_picture_id = myImage4.getImage_id();
                                break;
                            case 6:
                                MyImage myImage5 = GsonUtil.fromJson(e.getData(), MyImage.class);
                                Picasso.with(context).load(myImage5.getUrl()).into(rivPersonSign);
                                path_person_person_sign_id = myImage5.getImage_id();
                                break;
                        }
                    } else {
                        // On failure the slot's id is left as it was, so an earlier successful
                        // upload for that slot still counts.
                        ToastUtil.showToast(context, e.getMessage());
                    }
                    break;
                case 2:
                    // On success the next screen opens with type 1, and finish drops this screen
                    // from the back stack.
                    if (e.isSuccess()) {
                        Intent intent = new Intent(context, CheckInfoActivity.class);
                        intent.putExtra("type",1);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtil.showToast(context, e.getMessage());
                    }
                    break;
            }

        }
    };

    @Override
    public void initView() {
        // The layout must exist before bind, because every binding is a required lookup.
        contentView(R.layout.data_image_page);
        ButterKnife.bind(this);

        // getCurrentUser() must be non-null when this screen starts; every upload reuses this
        // string.
        cookie = "api_token=" + MyApplication.getCurrentUser().getApi_token();

        // Asks for camera permission with request code 111. The result arrives only through
        // onRequestPermissionsResult, which hands it to ZbPermission. Granting needs no action,
        // and refusal shows a toast asking the user to enable it by hand.
        ZbPermission.with(this).addRequestCode(111).permissions(
                        Permission.CAMERA)
                        .request(new ZbPermission.ZbPermissionCallback() {
                            @Override
                            public void permissionSuccess(int requsetCode) {

                            }

                            @Override
                            public void permissionFail(int requestCode) {
                                ToastUtil.showToast(context, "请手动添加相机权限");
                            }
                        });

    }

    /**
     * Opens the single-choice gallery. The chosen file is stored in the slot named by type and
     * uploaded at once. Slot 6 never comes through here; the signature comes back from
     * PersonSignActivity.
     */
    protected void setImage(final int type) {
        // Opens a single-choice gallery that uses Picasso for thumbnails. type is final so the
        // subscriber can read it when the pick arrives later.
        RxGalleryFinal
                .with(context)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        //这里到你要的结果
                        switch (type) {
                            // Each case keeps the chosen file's original path for its slot and
                            // uploads it under the same number, so the handler can route the reply
                            // to the right view.
                            case 1:
                                path_card_upside = imageRadioResultEvent.getResult().getOriginalPath();
                                putImage(path_card_upside, type);
                                break;
                            case 2:
                                path_card_downside = imageRadioResultEvent.getResult().getOriginalPath();
                                putImage(path_card_downside, type);
                                break;
                            case 3:
                                path_person_picture = imageRadioResultEvent.getResult().getOriginalPath();
                                putImage(path_person_picture, type);
                                break;
                            case 4:
                                path_person_license = imageRadioResultEvent.getResult().getOriginalPath();
                                putImage(path_person_license, type);
                                break;
                            case 5:
                                path_person_store_picture = imageRadioResultEvent.getResult().getOriginalPath();
                                putImage(path_person_store_picture, type);
                                break;
                        }

                    }
                })
                .openGallery();
    }

    /**
     * Slots 1 to 5 open the gallery, while the signature view and the agreement text start other
     * screens for a result. The checkbox id matches no case, so its own toggle is all that
     * happens.
     */
    @OnClick({R.id.riv_person_card_upside, R.id.riv_person_card_downside, R.id.riv_person_picture, R.id.riv_license_picture, R.id.riv_store_picture, R.id.riv_person_sign, R.id.tv_agreement, R.id.write_data_commit, R.id.cb_agreement})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.riv_person_card_upside:
                setImage(1);
                break;
            case R.id.riv_person_card_downside:
                setImage(2);
                break;
            case R.id.riv_person_picture:
                setImage(3);
                break;
            case R.id.riv_license_picture:
                setImage(4);
                break;
            case R.id.riv_store_picture:
                setImage(5);
                break;
            case R.id.riv_person_sign:
                intent.setClass(context, PersonSignActivity.class);
                // Request code 1001 is matched together with result code 1001 in onActivityResult,
                // where the returned signature is uploaded as slot 6.
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_agreement:
                intent.setClass(context, UserAgreementActivity.class);
                // Request code 1002 has no branch in onActivityResult, so whatever that screen
                // returns is ignored.
                startActivityForResult(intent, 1002);
                break;
            case R.id.write_data_commit:
                check();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows only that toast. For
     * example, an empty id number is reported even when every photo is missing. Only slots 1, 2, 3
     * and 6 are required, so the license and store pictures may stay empty.
     */
    public void check() {
        idCrad = rtIdCard.getText().toString().trim();
        if (idCrad.isEmpty()) {
            ToastUtil.showToast(context, "请输入身份证号码");
        }else if (path_card_upside_id == null||path_card_upside_id.isEmpty()) {
            ToastUtil.showToast(context, "请上传身份证正面照片");
        } else if (path_card_downside_id == null||path_card_downside_id.isEmpty()) {
            ToastUtil.showToast(context, "请上传身份证反面照片");
        } else if (path_person_picture_id == null|| path_person_picture_id.isEmpty()) {
            ToastUtil.showToast(context, "请上传手持身份证照片");
        }else if (path_person_person_sign_id == null|| path_person_person_sign_id.isEmpty()) {
            ToastUtil.showToast(context, "请签名后在提交");
        } else if(!cbAgreement.isChecked()){
            ToastUtil.showToast(context,"请选择用户协议");
        }else{
            storeCommit();
        }
    }

    /**
     * Sends the id number, the user's id and four image ids for both card sides, the person photo
     * and the signature. The reply reaches the handler as what 2.
     */
    protected void storeCommit() {
        FormBody requestBody = new FormBody.Builder().add("identityCardPicture1", path_card_upside_id)
                .add("identityCardPicture2", path_card_downside_id)
                .add("identityCardPicture3", path_person_picture_id)
                .add("autograph", path_person_person_sign_id).
                        add("idNumber", idCrad).
                        add("id", MyApplication.getCurrentUser().getUser_id()).
                        build();
        HttpUtil.postWithSuccessCodeOne(UserTest.USER_INFOMATION2, requestBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity e) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = e;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Builds the same form as storeCommit, except that id carries the current user's store id. It
     * posts to the same address and reports through what 2.
     */
    protected void storeEditCommit() {
        FormBody requestBody = new FormBody.Builder().add("identityCardPicture1", path_card_upside_id)
                .add("identityCardPicture2", path_card_downside_id)
                .add("identityCardPicture3", path_person_picture_id)
                .add("autograph", path_person_person_sign_id)
                .add("idNumber", idCrad)
                .add("id", MyApplication.getCurrentUser().getStore().getStore_id())
                .build();
        HttpUtil.postWithSuccessCodeOne(UserTest.USER_INFOMATION2, requestBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity e) {

                Message msg = new Message();
                msg.what = 2;
                msg.obj = e;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * type is copied into arg1 so the reply still knows its slot, even when several uploads are in
     * flight.
     */
    protected void putImage(String path, final int type) {

        HttpUtil.uploadImageFile(UserTest.PUT_IMAGE, path, cookie, new JsonProcessor() {
            @Override
            public void process(JsonEntity e) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = e;
                msg.arg1 = type;
                handler.sendMessage(msg);
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001. A cancelled screen reports RESULT_CANCELED, so nothing is
        // uploaded, and data is read only inside this branch.
        if (requestCode == 1001 && resultCode == 1001) {
            String path = data.getStringExtra("path");
            putImage(path, 6);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets ZbPermission match code 111 and call the callback registered in
        // initView.
        ZbPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
