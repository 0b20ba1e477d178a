/*
 * Resets the account password with an SMS code. The get-code button calls getSmsCode, which checks
 * the phone and posts it. A successful reply, message 1, stores the phone in sPhone, disables the
 * button and starts a 60-second countdown. The commit button calls resetPassword, which requires
 * the entered phone to equal sPhone, so a code request must succeed first. It then checks the
 * remaining fields and posts them with the cookie. A successful reply, message 2, removes the
 * stored cookie and opens LoginActivity.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroren.weimademo.R;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.ProvingPhone;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 重置密码界面
 */
public class ResetPasswordActivity extends BaseActivity {
    /**
     * Read once in initView from shared preferences, default "", and sent only with the password
     * update.
     */
    String cookie;
    @Bind(R.id.et_phone_login)
    EditText etPhoneLogin;
    @Bind(R.id.et_phone_code)
    EditText etPhoneCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.et_account_pwd)
    EditText etAccountPwd;
    @Bind(R.id.tv_login_commit)
    TextView tvLoginCommit;
    /**
     * Created in initView, started by handler on a successful code request, and cancelled in
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set only after a successful code request, to the phone that was sent. If the user edits the
     * number afterwards, resetPassword rejects it at the phone check.
     */
    private String sPhone;
    /**
     * Both network callbacks post here. what 1 is the SMS code result and what 2 is the password
     * update result.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity entity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    if (entity.isSuccess()) {
                        // The phone comes from the message bundle, not from the field, so it
                        // matches the number the code was sent to.
                        sPhone = msg.getData().getString("phone");
                        tvGetCode.setEnabled(false);
                        tvGetCode.setBackgroundResource(R.drawable.code_text_gray_bg);
                        countDownTimer.start();
                    } else {
                        // Falls back to a generic "request failed, please retry" toast when the
                        // server sends no message.
                        if (entity.getMessage() != null) {
                            ToastUtil.showToast(context, entity.getMessage());
                        } else {
                            ToastUtil.showToast(context, "请求失败，请重试");
                        }
                    }
                    break;
                case 2:
                    if (entity.isSuccess()) {
                        // The cookie is removed before LoginActivity starts, so later reads of
                        // UserTest.COOKIE get the default. This activity is not finished here.
                        SharedPreferencesUtils.remove(context, UserTest.COOKIE);
                        Intent intent=new Intent(context,LoginActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initView() {
        contentView(R.layout.weima_reset_password);
        ButterKnife.bind(this);
        tvGetCode.setEnabled(true);
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        // Runs for 60000 ms, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(final long millisUntilFinished) {
                // Integer division truncates: 59400 ms shows "59 s".
                tvGetCode.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the red background, enabled state and "get again" text
                // come back, so another code can be requested.
                tvGetCode.setBackgroundResource(R.drawable.radio_checkec_red);
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新获取");
            }
        };
    }

    /**
     * One method serves both views; the binder forwards clicks on either id here.
     */
    @OnClick({R.id.tv_get_code, R.id.tv_login_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                getSmsCode(etPhoneLogin.getText().toString().trim());
                break;
            case R.id.tv_login_commit:
                resetPassword();
                break;
        }
    }

    protected void getSmsCode(final String phone) {
        // An invalid number sends no request and shows R.string.login_proing_phone.
        if (ProvingPhone.provingPhone(phone)) {
            FormBody formBody = new FormBody.Builder()
                    .add("phone", phone)
                    .add("type", "3")
                    .build();
            HttpUtil.post(UserTest.SMS_CODE, formBody, new JsonProcessor() {
                @Override
                public void process(JsonEntity entity) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = entity;
                    // The bundle carries the requested phone to handler, which stores it only if
                    // the request succeeded.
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

    protected void resetPassword() {
        String phone = etPhoneLogin.getText().toString().trim();
        String smsCode = etPhoneCode.getText().toString().trim();
        final String newPassword = etNewPwd.getText().toString().trim();
        String password = etAccountPwd.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast. Phone must
        // be non-empty and equal to sPhone; then a code, a new password of at least six
        // characters, and a matching confirmation are required.
        if (phone != null && !phone.isEmpty() && phone.equals(sPhone)) {
            if (smsCode != null && !smsCode.isEmpty()) {
                if (newPassword!=null&&!newPassword.isEmpty()){
                    // "12345" (five characters) is rejected; "123456" passes.
                    if (newPassword.length() < 6) {
                        ToastUtil.showToast(context, "密码不得小于六位");
                    } else {
                        if (password != null && !password.isEmpty()) {
                            // The trimmed confirmation must equal the trimmed new password
                            // exactly.
                            if (!password.equals(newPassword)) {
                                ToastUtil.showToast(context, "两次密码输入不一致");
                            } else {
                                // The confirmation field is sent as "password"; at this point it
                                // equals newPassword.
                                FormBody formBody = new FormBody.Builder()
                                        .add("phone", phone)
                                        .add("code", smsCode)
                                        .add("password", password)
                                        .build();
                                // Unlike the code request, this post carries the stored cookie.
                                HttpUtil.postWithCookie(UserTest.UPDATE_PASSWORD, cookie, formBody, new JsonProcessor() {
                                    @Override
                                    public void process(JsonEntity entity) {
                                        Message message = new Message();
                                        message.what = 2;
                                        message.obj = entity;
                                        handler.sendMessage(message);
                                    }
                                });
                            }
                        } else {
                            ToastUtil.showToast(context, "请确认密码");
                        }
                    }
                }else{
                    ToastUtil.showToast(context,"请输入新密码");
                }

            } else {
                ToastUtil.showToast(context, "请输入验证码");
            }
        } else {
            ToastUtil.showToast(context, "请检查你输入的手机号码");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, which would otherwise keep updating tvGetCode after the
        // activity is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is passed, along with the four input fields, to hideInputWhenTouchOtherView
        // before normal dispatch. The event still reaches its views afterwards.
        hideInputWhenTouchOtherView(this, ev, getExcludeTouchHideInputViews());
        return super.dispatchTouchEvent(ev);
    }


    /**
     * A new list of the four EditTexts is built on each call, so each touch allocates one.
     */
    private List<View> getExcludeTouchHideInputViews() {
        List<View> viewList = new ArrayList<>();
        viewList.add(etPhoneLogin);
        viewList.add(etPhoneCode);
        viewList.add(etNewPwd);
        viewList.add(etAccountPwd);
        return viewList;
    }

}
