/*
 * Shows and edits the signed-in user's profile: head image, nickname, sex, address and a QR code
 * entry, plus password reset and logout. initView fills the labels from the current user held by
 * MyApplication and registers a crop callback. Clicks on the rows open dialogs or the image
 * picker, which then call editUserInfo or uploadImage, while getOpenAccount queries the account
 * state. Every network reply is wrapped in a Message for the single handler, which switches on
 * what (1 head upload, 2 profile edit, 3 account state) and reads back fields set before the
 * request, such as nickname, sex, the address ids and path. The current user's profile fields are
 * written only from the handler, after a successful reply.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.ui.RxGalleryListener;
import cn.finalteam.rxgalleryfinal.ui.base.IRadioImageCheckedListener;
import cn.jpush.android.api.JPushInterface;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.model.AspectRatio;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.db.GreenDaoManager;
import com.welroren.weimademo.db.module.Address;
import com.welroren.weimademo.dialog.AddressDialog;
import com.welroren.weimademo.dialog.EditDialog2;
import com.welroren.weimademo.dialog.SexDialog;
import com.welroren.weimademo.gen.AddressDao;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.ActivityManager;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.ImageZipUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.io.File;

import okhttp3.FormBody;

public class MyInfoActivity extends BaseActivity {


    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.rl_my_head)
    RelativeLayout rlMyHead;
    @Bind(R.id.tv_nick_name)
    TextView tvNickName;
    @Bind(R.id.rl_nick_name)
    RelativeLayout rlNickName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.rl_address)
    RelativeLayout rlAddress;
    @Bind(R.id.right5)
    ImageView right5;
    @Bind(R.id.rl_update_password)
    RelativeLayout rlUpdatePassword;
    @Bind(R.id.tv_exit)
    TextView tvExit;
    @Bind(R.id.riv_head)
    RoundedImageView rivHead;
    @Bind(R.id.right6)
    ImageView right6;
    @Bind(R.id.tv_QR_code)
    TextView tvQRCode;
    @Bind(R.id.rl_QR_code)
    RelativeLayout rlQRCode;
    @Bind(R.id.right2)
    ImageView right2;
    /**
     * A new dialog is created on each nickname click, and its callbacks read this field back to
     * get the typed text and to close it.
     */
    EditDialog2 editDialog2;
    @Bind(R.id.right3)
    ImageView right3;
    @Bind(R.id.right4)
    ImageView right4;
    /**
     * province, city and county are filled only by getAddress from the local database; the address
     * dialog passes its own values as parameters instead.
     */
    private Address province;
    private Address county;

    /**
     * Read once in initView from shared preferences, with an empty string as the default, and sent
     * with every profile edit.
     */
    String cookie;

    private Address city;
    private AddressDao addressDao;

    /**
     * Built by the address dialog callback, and copied into the current user only when the edit
     * succeeds.
     */
    private String address = "";//地址

    private User user;
    private AddressDialog addressDialog;
    private String province_id;
    private String city_id;
    private String county_id;
    private SexDialog sexDialog;
    private String nickname;
    private int sex;
    /**
     * Set by the gallery result event and read in the upload success branch for its original path;
     * it is null until a picture has been picked.
     */
    MediaBean mediaBean;
    /**
     * Holds the cropped image location exactly as the crop callback gives it. It is uploaded,
     * stored in MyApplication on success and passed to the temp file cleanup.
     */
    private String path;

    /**
     * Counts failed head uploads for the retry rule in the handler.
     */
    private int headUploadFailures = 0;

    @Override
    public void initView() {

        contentView(R.layout.weima_my_info);
        ButterKnife.bind(this);

        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();

        user = MyApplication.getCurrentUser();
        // A head image saved by an earlier successful upload takes precedence over the user's
        // remote head URL.
        String head_path = MyApplication.getInstance().getPath();
        if (head_path != null && head_path.length() > 0) {
            File f = new File(head_path.replace("file://", ""));
            Picasso.with(this.getBaseContext()).load(f).into(rivHead);
        } else {
            Picasso.with(context).load(user.getHead()).into(rivHead);
        }

        tvNickName.setText(user.getNickname());
        // Sex is stored as a string: "1" shows male, "2" shows female, and anything else shows
        // unknown.
        if (user.getSex().equals("1")) {
            tvSex.setText("男");
        } else if (user.getSex().equals("2")) {
            tvSex.setText("女");
        } else {
            tvSex.setText("未知");
        }

        //会员信息扫码图标显示
        String type = user.getType();
        // Only type "1" shows the QR row. Types "0" and "2" hide it, and a null or any other type
        // leaves the layout's own visibility.
        if (type != null && type.equals("0")) {
            rlQRCode.setVisibility(View.GONE);
        } else if (type != null && type.equals("1")) {
            rlQRCode.setVisibility(View.VISIBLE);
        } else if (type != null && type.equals("2")) {
            rlQRCode.setVisibility(View.GONE);
        }

        // A stored address string is shown as it is; without one, the text is rebuilt from the
        // saved region ids.
        if (user.getAddress() != null) {
            tvAddress.setText(user.getAddress());
        } else {
            getAddress();
        }
        // The listener is registered on the library's shared instance. cropAfter shows the cropped
        // image at once and starts the upload before the server has answered.
        RxGalleryListener.getInstance().setRadioImageCheckedListener(new IRadioImageCheckedListener() {
            @Override
            public void cropAfter(Object t) {
                path = t.toString();

                //将图片显示到界面上
                File f = new File(path.replace("file://", ""));
                Picasso.with(MyInfoActivity.this.getBaseContext()).load(f).into(rivHead);
                uploadImage();
            }

            @Override
            public boolean isActivityFinish() {
                return true;
            }
        });
    }

    /**
     * Looks up each region id the user has. Only when all three rows are found does it show
     * province short name, city name and county name joined with no separator; otherwise the label
     * is left unchanged.
     */
    public void getAddress() {
        addressDao = GreenDaoManager.getInstance().getNewSession()
                .getAddressDao();
        // A null id skips its query, leaving that field as it was.
        if (user.getProvince_id() != null) {
            province = addressDao.queryBuilder()
                    .where(AddressDao.Properties.Id.eq(user.getProvince_id())).build()
                    .unique();
        }
        if (user.getCity_id() != null) {
            city = addressDao.queryBuilder()
                    .where(AddressDao.Properties.Id.eq(user.getCity_id())).build()
                    .unique();
        }
        if (user.getArea_id() != null) {
            county = addressDao.queryBuilder()
                    .where(AddressDao.Properties.Id.eq(user.getArea_id())).build()
                    .unique();
        }
        if (province != null && city != null && county != null) {
            StringBuffer sb = new StringBuffer();
            sb.append(province.getShortname()).append(city.getAreaname())
                    .append(county.getAreaname());
            tvAddress.setText(sb);
        }
    }

    /**
     * Handles all clickable rows, choosing the action by view id. The dialogs it opens report back
     * through anonymous callbacks that call editUserInfo with 1 for nickname, 2 for sex and 3 for
     * address.
     */
    @OnClick({R.id.rl_my_head, R.id.rl_nick_name, R.id.rl_sex, R.id.rl_address, R.id.rl_update_password, R.id.tv_exit, R.id.rl_QR_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_my_head:
                setImage();
                break;
            case R.id.rl_nick_name:
                editDialog2 = new EditDialog2(context, new EditDialog2.DialogTwoClick() {
                    @Override
                    public void cancleBtn() {
                        editDialog2.closeDialog();
                    }

                    @Override
                    public void commitBtn() {
                        nickname = editDialog2.getEditText();
                        // An empty or null entry keeps the dialog open and sends nothing.
                        if (nickname == null || nickname.isEmpty()) {
                            return;
                        }
                        editUserInfo(1);
                        editDialog2.closeDialog();
                    }

                });
                editDialog2.showDialog();
                break;
            case R.id.rl_sex:
                sexDialog = new SexDialog(context, new SexDialog.DialogTwoClick() {
                    @Override
                    public void cancleBtn() {
                        sexDialog.closeDialog();
                    }

                    @Override
                    public void commitBtn() {

                        sex = sexDialog.getSex();
                        // The label changes before the request is sent, and any value other than 1
                        // is shown as female. Only the current user's stored sex waits for a
                        // successful reply.
                        if (sex == 1) {
                            tvSex.setText("男");
                        } else {
                            tvSex.setText("女");
                        }
                        editUserInfo(2);
                        sexDialog.closeDialog();
                    }
                });
                sexDialog.showDialog();

                break;
            case R.id.rl_address:

                addressDialog = new AddressDialog(context, R.style.common_dialog_bg, new AddressDialog.closeListener() {
                    @Override
                    public void onClose(Address province, Address city, Address county) {
                        // The ids are kept in fields because both the request and the success
                        // branch of the handler read them.
                        // A province without cities, or a city without counties, comes with
                        // null for the missing level, which is left out.
                        address = province.getShortname() + (city == null ? "" : city.getAreaname())
                                + (county == null ? "" : county.getAreaname());
                        tvAddress.setText(address);
                        province_id = province.getId().toString();
                        city_id = city == null ? "" : city.getId().toString();
                        county_id = county == null ? "" : county.getId().toString();


                        editUserInfo(3);
                        addressDialog.cancel();
                    }
                });
                addressDialog.setCanceledOnTouchOutside(true);
                addressDialog.show();
                break;
            case R.id.rl_update_password:
                Intent intent = new Intent(context, ResetPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                // Logout clears the saved preferences, drops the current user and the push alias
                // (sequence 1), and starts the login screen before the open activities are closed.
                SharedPreferencesUtils.clear(context);
                MyApplication.setUser(null);

                Intent intent2 = new Intent(context, LoginActivity.class);
                startActivity(intent2);
                JPushInterface.deleteAlias(context, 1);
                ActivityManager.getInstance().finishAllActivity();
                finish();
                break;
            case R.id.rl_QR_code:
                getOpenAccount();
                break;
        }
    }

    /**
     * Asks the server for the user's account state, and the reply reaches the handler as message
     * 3. Nothing is sent when the current user has no id.
     */
    public void getOpenAccount() {
        //请求后台，查询用户的开户状态
        String id = MyApplication.getCurrentUser().getUser_id();
        if (null == id || id.isEmpty()) {
            return;
        }
        FormBody formBody = new FormBody.Builder().add("id", id).build();
        HttpUtil.post(UserTest.OPEN_ACOUNT, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The callback only packs the reply into a Message, so all UI work happens in
                // handleMessage on the handler's looper.
                Message message = new Message();
                message.what = 3;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });

    }

    /**
     * Field initializers run while the framework builds the activity on the main thread, so this
     * handler posts to the main looper. That is what lets replies from the HttpUtil callbacks
     * update views here.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every case reads obj as the reply entity, so each message sent here must carry one.
            JsonEntity entity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    if (entity.isSuccess()) {
                        // On success the new head path is stored for the next initView and the
                        // temp file is removed. Other screens are then told through a local
                        // broadcast carrying flag 1 and the picked image's original path.
                        MyApplication.getInstance().setPath(path);
                        ImageZipUtil.deleteTempFile(path);
                        Intent intent = new Intent("com.huyi.update");
                        intent.putExtra("flag", 1);
                        intent.putExtra("path", mediaBean.getOriginalPath());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    } else {
                        //修改失败，重试上传
                        headUploadFailures++;
                        // Each failure increments the count. Counts 1 and 2 call uploadImage again
                        // with the same path, while a count of 3 or more shows the server message
                        // and stops.
                        if (headUploadFailures > 2) {
                            ToastUtil.showToast(context, entity.getMessage());
                            return;
                        }
                        uploadImage();
                    }
                    break;
                case 2:
                    int type = msg.arg1;
                    if (entity.isSuccess()) {
                        // arg1 carries the edit type set in editUserInfo, and a failed reply
                        // changes no field of the current user.
                        if (type == 1) {
                            tvNickName.setText(nickname);
                            MyApplication.getCurrentUser().setNickname(nickname);
                        } else if (type == 2) {
                            MyApplication.getCurrentUser().setSex(String.valueOf(sex));
                        } else {
                            //保存地址
                            MyApplication.getCurrentUser().setProvince_id(province_id);
                            MyApplication.getCurrentUser().setCity_id(city_id);
                            MyApplication.getCurrentUser().setArea_id(county_id);
                            MyApplication.getCurrentUser().setAddress(address);
                        }
                    }
                    break;
                case 3:
                    // otherCode carries the account state and is stored globally before branching.
                    // Any value other than -1, 0 or 1 is only stored, with no screen opened.
                    int openAccount = entity.getOtherCode();
                    //保存账户信息到MyApplication中
                    MyApplication.setOpenAccount(openAccount);
                    Intent intent = null;
                    //-1：账户有误；0：跳转到开户认证页面；1：显示我的二维码
                    if (openAccount == -1) {
                        ToastUtil.showToast(context, "请检查您的账号是否存在");
                    } else if (openAccount == 0) {
                        User user = MyApplication.getCurrentUser();
                        // The user's name, id, phone and id number are appended to the web page
                        // URL as encoded query parameters.
                        StringBuffer sb = new StringBuffer(UserTest.HUAN_XUN);
                        // Uri.encode keeps names containing spaces, ampersands or non-ASCII
                        // letters valid inside the query string.
                        sb.append("?").append("userName=").append(Uri.encode(user.getFull_name())).append("&")
                                .append("customerCode=").append(Uri.encode(user.getUser_id())).append("&")
                                .append("mobiePhoneNo=").append(Uri.encode(user.getPhone())).append("&")
                                .append("identityNo=").append(Uri.encode(user.getId_number()));
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", sb.toString());
                        intent.putExtra("title", "开户认证");
                        startActivity(intent);

                    } else if (openAccount == 1) {
                        intent = new Intent(context, MyQRCodeActivity.class);
                        startActivity(intent);
                    }
                    break;
            }
        }
    };

    /**
     * Opens the gallery to pick one picture with a 1:1 crop. onEvent only keeps the picked item,
     * while the cropped file arrives through the cropAfter listener set in initView.
     */
    protected void setImage() {
        RxGalleryFinal
                .with(context)
                .image()
                .radio()
                .cropAspectRatioOptions(0, new AspectRatio("1:1", 30, 30))
                .crop()
                .imageLoader(ImageLoaderType.PICASSO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) {
                        // The kept item is read later in the upload success branch.
                        mediaBean = imageRadioResultEvent.getResult();
                    }
                })
                .openGallery();
    }

    /**
     * type selects the form: 1 sends nickname, 2 sends sex as a number string, and any other value
     * sends the three region ids, with a missing city or county sent as an empty string. The
     * matching fields must be set before the call, and type is echoed back to the handler in arg1.
     */
    protected void editUserInfo(final int type) {
        FormBody formBody;
        if (type == 1) {
            formBody = new FormBody.Builder().add("nickname", nickname).build();
        } else if (type == 2) {
            formBody = new FormBody.Builder().add("sex", String.valueOf(sex)).build();
        } else {
            formBody = new FormBody.Builder().add("province_id", province_id)
                    .add("city_id", city_id)
                    .add("area_id", county_id).build();
        }
        HttpUtil.postWithCookie(UserTest.EDIT_USER_INFO, cookie, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 2;
                message.obj = entity;
                message.arg1 = type;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Posts the file at path together with the current user id, and the reply comes back as
     * message 1. On failure the handler may call this again.
     */
    protected void uploadImage() {
        HttpUtil.uploadImageFileWithUserId(UserTest.UPDATE_HEAD, path, MyApplication.getCurrentUser().getUser_id(), new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }
}
