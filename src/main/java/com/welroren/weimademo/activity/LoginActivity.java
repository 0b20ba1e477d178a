/*
 * Runs the login screen, which offers a phone-plus-SMS-code login and a phone-plus-password login.
 * The radio group picks between them by setting type and swapping the visible panel. Requesting a
 * code posts the phone number; only a successful reply stores it in sPhone and starts a 60-second
 * countdown on the code button, and the code login then sends sPhone rather than whatever text the
 * field now holds. Every HTTP reply is wrapped in a Message and handled by handler, where a
 * successful login parses a User, stores it in MyApplication and calls getNext, which picks the
 * next screen from the user's type and status fields. The commit button is disabled on each click
 * and re-enabled on every validation failure and after every login reply.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.dialog.CommonDialog;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.permission.Permission;
import com.welroren.weimademo.permission.ZbPermission;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.ProvingPhone;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.rb_phone_code)
    RadioButton rbPhoneCode;
    @Bind(R.id.rb_phone_pwd)
    RadioButton rbPhonePwd;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.et_phone_login)
    EditText etPhoneLogin;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.tv_login_commit)
    TextView tvLoginCommit;
    @Bind(R.id.ll_phone_code_login)
    LinearLayout llPhoneCodeLogin;
    @Bind(R.id.et_account_login)
    EditText etAccountLogin;
    @Bind(R.id.et_account_pwd)
    EditText etAccountPwd;
    @Bind(R.id.ll_phone_pwd_login)
    LinearLayout llPhonePwdLogin;
    /**
     * Built in initView and started only when an SMS-code request succeeds; onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Last user parsed from a successful login reply; getNext reads it and expects it to be
     * non-null.
     */
    private User user;
    /**
     * Phone number that last received a code successfully; it stays null until then, and codeLogin
     * treats null as "request a code first".
     */
    private String sPhone;
    private int type = 1;     //1 手机号码登陆；2 账号密码登陆

    @Override
    public void initView() {
        contentView(R.layout.weima_login_page);
        ButterKnife.bind(this);

        // Only the two radio ids are handled. The type chosen here decides which login onClick
        // runs, and the unused panel is set to GONE so its inputs take up no space.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_phone_code:
                        type = 1;
                        llPhoneCodeLogin.setVisibility(View.VISIBLE);
                        llPhonePwdLogin.setVisibility(View.GONE);
                        break;
                    case R.id.rb_phone_pwd:
                        type = 2;
                        llPhoneCodeLogin.setVisibility(View.GONE);
                        llPhonePwdLogin.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Counts 60 s in 1 s ticks; onTick shows the whole seconds left using integer division, so
        // 42,600 ms displays "42 s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000+" s");
            }

            // Restores the red background and re-enables the button, undoing what the success
            // branch of handler case 1 set.
            @Override
            public void onFinish() {
                tvGetCode.setBackgroundResource(R.drawable.radio_checkec_red);
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }
        };

        tvGetCode.setEnabled(true);
        hideBackImg();

        // 动态获取权限
        ZbPermission.with(this).addRequestCode(111).permissions(Permission.STORAGE).request(new ZbPermission.ZbPermissionCallback() {
            @Override
            public void permissionSuccess(int requsetCode) {

            }

            // Finishing here closes the login screen whenever the storage request with code 111 is
            // refused.
            @Override
            public void permissionFail(int requestCode) {
                LoginActivity.this.finish();
            }
        });
    }

    /**
     * Kept as a field so the dialog's own button callback can close it; a local variable could not
     * be referenced inside its own initializer.
     */
    CommonDialog commonDialog;

    /**
     * Routes by the user's numeric type: 0 checks the user's status, 1 checks the store's status,
     * and 2 checks check_flag. Statuses that only show a toast, and any value not listed, leave
     * this screen open; routes that start another screen also finish this one, except store status
     * 5. For example, type "1" with store status "3" opens CheckInfoActivity with extra type=1 and
     * finishes.
     */
    public void getNext() {
        Intent intent = new Intent();
        switch (Integer.valueOf(user.getType())){
            case 0:
                if (user.getStatus().equals("0")){
                    ToastUtil.showToast(context, "您的账号已禁用");
                }else if (user.getStatus().equals("1")){
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getStatus().equals("2")){
                    ToastUtil.showToast(context, "非法数据");
                }else if (user.getStatus().equals("3")){
                    intent.setClass(context, CheckInfoActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }else if (user.getStatus().equals("4")){
                    intent.setClass(context, WriteUserInfoFirstActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getStatus().equals("5")){
                    intent.setClass(context, ManagementCostActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getStatus().equals("6")){
                    intent.setClass(context, WriteUserInfoFirstActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 1:
                if (user.getStore().getStatus().equals("0")){
                    ToastUtil.showToast(context, "您的账号已禁用");
                }else if (user.getStore().getStatus().equals("1")){
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getStore().getStatus().equals("2")){
                    ToastUtil.showToast(context, "非法数据");
                }else if (user.getStore().getStatus().equals("3")){
                    intent.setClass(context, CheckInfoActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }else if (user.getStore().getStatus().equals("4")){
                    intent.setClass(context, WriteUserInfoFirstActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getStore().getStatus().equals("5")){
                    // Store status 5 shows this dialog and also starts ManagementCostActivity
                    // without finishing. This activity finishes only when the dialog's button is
                    // pressed.
                    commonDialog = new CommonDialog("您尚未支付商家管理费", "确定", new CommonDialog.DialogOneClick() {
                        @Override
                        public void leftBtn() {
                            commonDialog.closeDialog();
                            finish();
                        }
                    });
                    commonDialog.oneBtnDialog(context);
                    commonDialog.setCanceledOnTouchOutside(false);
                    commonDialog.showDialog();

                    intent.setClass(context, ManagementCostActivity.class);
                    startActivity(intent);
                }else if (user.getStore().getStatus().equals("6")){
                    intent.setClass(context, WriteUserInfoFirstActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 2:
                if (user.getCheck_flag().equals("0")){
                    intent.setClass(context, WriteUserInfoSecondActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getCheck_flag().equals("1")){
                    intent.setClass(context, MainActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getCheck_flag().equals("2")){
                    intent.setClass(context, WriteUserInfoSecondActivity.class);
                    startActivity(intent);
                    finish();
                }else if (user.getCheck_flag().equals("3")){
                    intent.setClass(context, CheckInfoActivity.class);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    /**
     * Reached through the binder's debounced listeners for both views; the view id chooses the
     * action.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_login_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:      //发送验证码
                String phone = etPhoneLogin.getText().toString();
                getSmsCode(phone);

                break;
            case R.id.tv_login_commit:      //登陆
                // Disabled before dispatch so repeated taps cannot send a second login while one
                // is pending. Each early return in the login methods, and handler cases 2 and 3,
                // turn it back on.
                tvLoginCommit.setEnabled(false);
                if (type == 1) {
                    codeLogin();
                } else if (type == 2) {
                    passwordLogin();
                }

                break;
        }
    }

    /**
     * The local type (2) shadows the field and serves only as the value sent in the request's type
     * parameter. A number rejected by ProvingPhone shows a toast and sends nothing. The countdown
     * and button state change only later, in handler case 1.
     */
    protected void getSmsCode(String phone) {
        int type = 2;
        if (ProvingPhone.provingPhone(phone)) {
            FormBody formBody = new FormBody.Builder()
                    .add("phone", phone)
                    .add("type", String.valueOf(type))
                    .build();
            HttpUtil.post(UserTest.SMS_CODE, formBody, new JsonProcessor() {
                @Override
                public void process(JsonEntity entity) {
                    // The phone number travels in the message's Bundle, so handler case 1 records
                    // the number that was actually sent even if the text field has changed in the
                    // meantime.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = entity;
                    Bundle bundle = new Bundle();
                    bundle.putString("phone", phone);
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            });
        } else {
            ToastUtil.showToast(context, getString(R.string.login_proing_phone));
        }

    }

    /**
     * Needs a prior successful code request (sPhone) and a code of exactly six characters. For
     * example, "12345" shows a toast and re-enables the button without sending anything. The
     * number sent is sPhone, whatever etPhoneLogin holds now.
     */
    protected void codeLogin() {
        String code = etPhoneCode.getText().toString();
        if (sPhone == null) {
            ToastUtil.showToast(context, "请重新获取验证码");
            tvLoginCommit.setEnabled(true);
            return;
        }
        if (code.length() == 6) {
            FormBody formBody = new FormBody.Builder()
                    .add("phone", sPhone)
                    .add("vcode", code)
                    .build();
            HttpUtil.post(UserTest.CODE_LOGIN, formBody, new JsonProcessor() {
                @Override
                public void process(JsonEntity entity) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = entity;
                    handler.sendMessage(message);
                }
            });

        } else {
            ToastUtil.showToast(context, "请输入正确的验证码");
            tvLoginCommit.setEnabled(true);
        }

    }

    /**
     * Validates before any network call: the account must pass ProvingPhone and the password must
     * be non-empty. Each failure re-enables the commit button and returns. The password is sent
     * exactly as typed, with no trimming.
     */
    protected void passwordLogin() {
        String account = etAccountLogin.getText().toString();
        String password = etAccountPwd.getText().toString();
        if (account == null || account.isEmpty() || !ProvingPhone.provingPhone(account)) {
            ToastUtil.showToast(context, "请输入正确的手机号");
            tvLoginCommit.setEnabled(true);
            return;
        }
        if (password == null || password.isEmpty()) {
            ToastUtil.showToast(context, "请输入密码");
            tvLoginCommit.setEnabled(true);
            return;
        }
        FormBody formBody = new FormBody.Builder()
                .add("phone", account)
                .add("password", password)
                .build();
        HttpUtil.post(UserTest.PWD_LOGIN, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 3;
                message.obj = entity;
                handler.sendMessage(message);

            }
        });

    }

    /**
     * Created while the activity is constructed, so it uses the main thread's looper. HTTP
     * callbacks post here, so view changes and the updates to sPhone and user happen on that
     * thread. msg.what selects the reply kind: 1 for the code request, 2 for the code login, 3 for
     * the password login.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message carries a JsonEntity in obj. When a reply has no message text, the
            // handler falls back to a generic retry toast.
            JsonEntity entity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    // Only a successful reply records sPhone and locks the button for the
                    // countdown; a failed reply leaves the button enabled for another try.
                    if (entity.isSuccess()) {
                        sPhone = msg.getData().getString("phone");
                        tvGetCode.setEnabled(false);
                        tvGetCode.setBackgroundResource(R.drawable.code_text_gray_bg);
                        countDownTimer.start();
                    } else {
                        if (entity.getMessage() != null) {
                            ToastUtil.showToast(context, entity.getMessage());
                        } else {
                            ToastUtil.showToast(context, "请求失败，请重试");
                        }
                    }
                    break;
                case 2:     //短信验证码登陆返回结果
                    if (entity.isSuccess()) {
                        // A success with no data is treated like a failure and shows the server
                        // message. Data that parses to a null user does nothing except re-enable
                        // the button.
                        if (entity.getData() != null) {
                            user = GsonUtil.fromJson(entity.getData(), User.class);
                            if (user != null) {

                                MyApplication.setUser(user);

                                getNext();
                            }
                        } else {
                            if (entity.getMessage() != null) {
                                ToastUtil.showToast(context, entity.getMessage());
                            } else {
                                ToastUtil.showToast(context, "请求失败，请重试");
                            }
                        }
                    } else {
                        if (entity.getMessage() != null) {
                            ToastUtil.showToast(context, entity.getMessage());
                        } else {
                            ToastUtil.showToast(context, "请求失败，请重试");
                        }
                    }
                    // Re-enabled on every outcome, including after getNext has started another
                    // screen.
                    tvLoginCommit.setEnabled(true);
                    break;
                // Handled the same way as case 2, for the password login reply.
                case 3:     //账号密码登陆返回结果
                    if (entity.isSuccess()) {
                        if (entity.getData() != null) {
                            user = GsonUtil.fromJson(entity.getData(), User.class);
                            if (user != null) {
                                MyApplication.setUser(user);

                                getNext();
                            }
                        } else {
                            if (entity.getMessage() != null) {
                                ToastUtil.showToast(context, entity.getMessage());
                            } else {
                                ToastUtil.showToast(context, "请求失败，请重试");
                            }
                        }
                    } else {
                        if (entity.getMessage() != null) {
                            ToastUtil.showToast(context, entity.getMessage());
                        } else {
                            ToastUtil.showToast(context, "请求失败，请重试");
                        }
                    }
                    tvLoginCommit.setEnabled(true);
                    break;

            }
        }
    };

    /**
     * Every touch first goes to the base-class helper, with the four input fields as its exclusion
     * list, and is then dispatched normally; the helper's result does not change what this
     * returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hideInputWhenTouchOtherView(this, ev, getExcludeTouchHideInputViews());
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilt from the four EditText fields on every touch event.
     */
    private List<View> getExcludeTouchHideInputViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(etPhoneCode);
        viewList.add(etAccountLogin);
        viewList.add(etAccountPwd);
        viewList.add(etPhoneLogin);
        return viewList;
    }

    /**
     * Cancelling before super stops pending ticks from writing to tvGetCode after the screen is
     * gone.
     */
    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Passes the result on to ZbPermission so the storage request made in initView can reach its
     * success or failure callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZbPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
