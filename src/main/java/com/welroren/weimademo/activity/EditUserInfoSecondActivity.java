/*
 * Collects six identity and store images for a store record, uploads each one, and submits their
 * server ids together with store text fields passed in by the previous screen. Tapping an image
 * slot opens a gallery picker for slots 1 to 5 or a signature screen for slot 6. The chosen file
 * goes to putImage, whose network reply is posted to handler as message 1 with the slot number in
 * arg1. handler shows the returned image in its slot and records its id in the matching id field.
 * The commit button runs check, which requires all six ids and a ticked agreement box before
 * storeEditCommit posts the form; that reply comes back as message 2 and, on success, opens the
 * review screen and finishes this one.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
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
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.permission.Permission;
import com.welroren.weimademo.permission.ZbPermission;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import okhttp3.FormBody;

import org.json.JSONObject;

public class EditUserInfoSecondActivity extends BaseActivity {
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
    @Bind(R.id.cb_agreement)
    CheckBox cbAgreement;
    @Bind(R.id.tv_agreement)
    TextView tvAgreement;
    @Bind(R.id.write_data_commit)
    TextView writeDataCommit;

    /**
     * The cookie string is built once in initView from the current user's token and sent with
     * every image upload.
     */
    String cookie;
    private User user;

    /**
     * Local paths of the picked files. Only the uploads read them; check and the forms use the
     * server ids in the fields below.
     */
    private String path_card_upside;
    private String path_card_downside;
    private String path_person_picture;
    private String path_person_license;
    private String path_person_store_picture;
    private String path_person_person_sign;

    /**
     * Server image ids are set by handler from successful upload replies. A slot stays null until
     * its upload succeeds, and a later successful upload for the same slot overwrites the id.
     */
    private String path_card_upside_id;
    private String path_card_downside_id;
    private String path_person_picture_id;
    private String path_person_license_id;
    private String path_person_store_picture_id;
    private String path_person_person_sign_id;

    /**
     * Store details are copied from the launching intent in initView. Any extra that was not sent
     * stays null here and is passed on as is to the edit form.
     */
    private String store_name;
    private String store_master;
    private String store_address;
    private String store_industry;
    private String member_cardId;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because binding looks up the views in
        // it.
        contentView(R.layout.edit_data_image_page);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        store_name = intent.getStringExtra("store_name");
        store_master = intent.getStringExtra("store_master");
        store_address = intent.getStringExtra("store_address");
        store_industry = intent.getStringExtra("store_industry");
        member_cardId = intent.getStringExtra("member_cardId");

        user = MyApplication.getCurrentUser();

        String token = MyApplication.getCurrentUser().getApi_token();
        // The token is sent as a cookie pair; for example, a token abc gives api_token=abc.
        this.cookie = "api_token=" + token;

        // Camera permission is requested with code 111 every time the screen is built. Success
        // does nothing and denial only shows a toast; setImage does not check the permission
        // before opening the picker.
        ZbPermission
                .with(this)
                .addRequestCode(111)
                .permissions(Permission.CAMERA)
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
     * The handler is tied to the looper of the thread that creates the activity. Replies from the
     * network callbacks are therefore handled on that thread, where the views can be touched.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message kinds carry the reply entity in obj, so it is cast once before the
            // switch.
            JsonEntity jsonEntity = (JsonEntity) msg.obj;

            switch (msg.what) {
                case 1:
                    // arg1 carries the slot number that was given to putImage, and it selects
                    // which view and which id field to update.
                    int type = msg.arg1;
                    if (jsonEntity.isSuccess()) {
                        switch (type) {
                            // 1身份证正面，2反面，3手持，4执照，5店铺门头，6签名
                            case 1:
                                // Each slot parses the reply data into an image with a url and an
                                // id. It loads the url into that slot's view and keeps the id for
                                // the submit form.
                                MyImage myImage_1 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_1.getUrl()).into(rivPersonCardUpside);
                                path_card_upside_id = myImage_1.getImage_id();

                                break;
                            case 2:
                                MyImage myImage_2 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_2.getUrl()).into(rivPersonCardDownside);
                                path_card_downside_id = myImage_2.getImage_id();
                                break;
                            case 3:
                                MyImage myImage_3 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_3.getUrl()).into(rivPersonPicture);
                                path_person_picture_id = myImage_3.getImage_id();
                                break;
                            case 4:
                                MyImage myImage_4 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_4.getUrl()).into(rivLicensePicture);
                                path_person_license_id = myImage_4.getImage_id();
                                break;
                            case 5:
                                MyImage myImage_5 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_5.getUrl()).into(rivStorePicture);
                                path_person_store_picture_id = myImage_5.getImage_id();
                                break;
                            case 6:
                                MyImage myImage_6 = GsonUtil.fromJson(jsonEntity.getData(), MyImage.class);
                                Picasso.with(context).load(myImage_6.getUrl()).into(rivPersonSign);
                                path_person_person_sign_id = myImage_6.getImage_id();
                                break;
                        }

                    } else {
                        // A failed upload leaves the slot's earlier id unchanged, so check still
                        // passes if a previous upload for that slot succeeded.
                        ToastUtil.showToast(context, jsonEntity.getMessage());
                    }
                    break;
                // Submit reply. The data must be a JSON object with a boolean "result"; a failed
                // reply has no data and shows its message, a reply without the key a retry prompt.
                case 2:
                    try {
                        JSONObject jsonObject = new JSONObject(jsonEntity.getData());
                        boolean result = jsonObject.getBoolean("result");
                        if (result) {
                            // A confirmed submit opens the review screen and finishes this
                            // activity, so back navigation does not return to it.
                            Intent intent = new Intent(context, CheckInfoActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.showToast(context, jsonEntity.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(context, jsonEntity.isSuccess() ? "请求失败，请重试" : jsonEntity.getMessage());
                    }
                    break;
            }
        }
    };

    /**
     * Opens a single-choice gallery picker and uploads the chosen original file under slot number
     * type. Only slots 1 to 5 are handled here; the signature arrives through onActivityResult
     * instead.
     */
    protected void setImage(int type){
        RxGalleryFinal
                .with(context)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        switch (type){
                            case 1:
                                // The original, unscaled file path is stored for the slot and
                                // uploaded. Each pick starts a new upload, even if the same file
                                // was chosen before.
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


    @OnClick({R.id.riv_person_card_upside, R.id.riv_person_card_downside, R.id.riv_person_picture,
            R.id.riv_store_picture, R.id.riv_person_sign, R.id.riv_license_picture, R.id.cb_agreement, R.id.tv_agreement, R.id.write_data_commit})
    public void onClick(View v) {
        // The intent is only filled in for the two screens that are started for a result. The
        // image slots and the commit button ignore it.
        Intent intent = new Intent();
        switch (v.getId()) {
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
            // The signature screen answers under request code 1001. onActivityResult handles the
            // answer only when the result code is also 1001.
            case R.id.riv_person_sign:
                intent.setClass(context, PersonSignActivity.class);
                startActivityForResult(intent, 1001);
                break;
            // No case handles a result for request code 1002, so returning from the agreement
            // screen does not tick the box. The box only changes when the user taps it.
            case R.id.tv_agreement:
                intent.setClass(context, UserAgreementActivity.class);
                startActivityForResult(intent, 1002);
                break;
            case R.id.write_data_commit:
                check();
                break;
        }
    }

    protected void putImage(String path, final int type) {
        // The reply arrives in a callback, and putting it in a message moves the view updates onto
        // handler. type travels in arg1 so that each reply is matched to its own slot, even when
        // several uploads overlap.
        HttpUtil.uploadImageFile(UserTest.PUT_IMAGE, path, cookie, new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {

                Message message = new Message();
                message.what = 1;
                message.obj = jsonEntity;
                message.arg1 = type;
                handler.sendMessage(message);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1001. A signature screen that closes with any other result code, such
        // as a cancel, is ignored and nothing is uploaded. A matching result uploads its path
        // extra as slot 6.
        if (requestCode == 1001 && resultCode == 1001) {
            String path = data.getStringExtra("path");
            putImage(path, 6);
        }
    }

    /**
     * check tests the ids in slot order and stops at the first gap, so each tap shows only one
     * prompt. For example, with slots 1 and 2 uploaded but not slot 3, the third prompt appears
     * even if the agreement box is also unticked. The request goes out only when all six ids are
     * non-empty and the box is ticked.
     */
    public void check() {
        if (path_card_upside_id == null || path_card_upside_id.isEmpty()) {
            ToastUtil.showToast(context, "请上传身份证正面照片");
        } else {
            if (path_card_downside_id == null || path_card_downside_id.isEmpty()) {
                ToastUtil.showToast(context, "请上传身份证反面照片");
            } else {
                if (path_person_picture_id == null || path_person_picture_id.isEmpty()) {
                    ToastUtil.showToast(context, "请上传手持身份证照片");
                } else {
                    if (path_person_license_id == null || path_person_license_id.isEmpty()) {
                        ToastUtil.showToast(context, "请上传营业执照扫描件");
                    } else {
                        if (path_person_store_picture_id == null || path_person_store_picture_id.isEmpty()) {
                            ToastUtil.showToast(context, "请上传店铺门头照片");
                        } else {
                            if (path_person_person_sign_id == null || path_person_person_sign_id.isEmpty()) {
                                ToastUtil.showToast(context, "请签名后在提交");
                            } else {
                                if (!cbAgreement.isChecked()) {
                                    ToastUtil.showToast(context, "请选择用户协议");
                                } else {
                                    storeEditCommit();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a shorter form with the three identity images, the signature, the id number and the
     * user id, and posts it to a different endpoint. Its reply also arrives as message 2, so it
     * shares the submit handling in handler.
     */
    protected void storeCommit(){
        FormBody formBody = new FormBody.Builder()
                .add("identityCardPicture1", path_card_upside_id)
                .add("identityCardPicture2", path_card_downside_id)
                .add("identityCardPicture3", path_person_picture_id)
                .add("autograph", path_person_person_sign_id)
                .add("idNumber", member_cardId)
                .add("id", MyApplication.getCurrentUser().getUser_id()).build();

        HttpUtil.postWithSuccessCodeOne(UserTest.USER_INFOMATION2, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                Message message = new Message();
                message.what = 2;
                message.obj = jsonEntity;
                handler.sendMessage(message);
            }
        });
    }

    protected void storeEditCommit(){
        // Editing needs an existing store id. Without one a toast is shown and nothing is sent.
        if (user.getStore() != null && user.getStore().getStore_id() != null && !user.getStore().getStore_id().isEmpty()){
            // The form combines every uploaded image id, the store text fields from the intent,
            // the store's id and a fixed status of 3. It relies on check having confirmed that all
            // six ids are present.
            FormBody formBody = new FormBody.Builder()
                    .add("full_name", store_master)
                    .add("identity_card_picture1", path_card_upside_id)
                    .add("identity_card_picture2", path_card_downside_id)
                    .add("identity_card_picture3", path_person_picture_id)
                    .add("business_license", path_person_license_id)
                    .add("storefront_pictures", path_person_store_picture_id)
                    .add("autograph", path_person_person_sign_id)
                    .add("name", store_name)
                    .add("address", store_address)
                    .add("industry_category", store_industry)
                    .add("id_number", member_cardId)
                    .add("store_id", user.getStore().getStore_id())
                    .add("status", "3")
                    .build();
            HttpUtil.postWithSuccessCodeOne(UserTest.USER_INFOMATION_EDIT, formBody, new JsonProcessor() {
                @Override
                public void process(JsonEntity jsonEntity) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = jsonEntity;
                    handler.sendMessage(message);
                }
            });
        } else {
            ToastUtil.showToast(context, "您还没有店铺");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded so that the callback registered in initView under code
        // 111 receives its success or failure call.
        ZbPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
