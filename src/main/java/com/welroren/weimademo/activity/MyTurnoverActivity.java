/*
 * Shows three money amounts for the current user, three tabbed pages kept in step with a radio
 * group, and a withdraw action. `onCreate` binds views, reads the cookie and user, wires the radio
 * group and the pager, requests the amounts and registers a local receiver. The request callback
 * hands the response to the handler, which splits it across three text views and keeps the
 * withdrawable amount in `money1`. Withdraw checks `money1`, then a confirm dialog opens a web
 * page; a broadcast with flag 2 triggers a fresh request.
 */
package com.welroren.weimademo.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.FragmentViewPageAdapter;
import com.welroren.weimademo.dialog.PutMoneyDialog;
import com.welroren.weimademo.fragment.AllMoneyfragment;
import com.welroren.weimademo.fragment.DivideMoneyfragment;
import com.welroren.weimademo.fragment.PutMoneyfragment;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/**
 * 我的营业额
 */

public class MyTurnoverActivity extends FragmentActivity {

    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_money2)
    TextView tvMoney2;

    @Bind(R.id.tv_money3)
    TextView tvMoney3;
    @Bind(R.id.tv_put_money)
    TextView tvPutMoney;
    @Bind(R.id.r_btn_all)
    RadioButton rBtnAll;
    @Bind(R.id.r_btn_divide)
    RadioButton rBtnDivide;
    @Bind(R.id.r_btn_put)
    RadioButton rBtnPut;
    @Bind(R.id.radioGroup)
    RadioGroup radioGroup;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.ll_all)
    LinearLayout llAll;
    @Bind(R.id.ll_divide)
    LinearLayout llDivide;
    @Bind(R.id.ll_put)
    LinearLayout llPut;
    @Bind(R.id.tv_001)
    TextView tv001;
    @Bind(R.id.tv_002)
    TextView tv002;
    @Bind(R.id.tv_003)
    TextView tv003;

    /**
     * Holds the amount at index 1 of the last parsed response; it stays empty until one arrives,
     * and the withdraw button treats empty as no balance.
     */
    String money1 = "";

    String money2 = "";

    private AllMoneyfragment allMoneyfragment;
    private DivideMoneyfragment divideMoneyfragment;
    private PutMoneyfragment putMoneyfragment;
    private List<Fragment> fragmentList;

    private String cookie;

    private Thread thread;

    //广播标识
    public static final String UPDATE_MONEY = "update_money";

    private User user;

    PutMoneyDialog putMoneyDialog;

    private boolean refresh = false;

    private DynamicReceiver dynamicReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weima_my_turnover_page);
        ButterKnife.bind(this);
        // Makes the status bar transparent with dark icons.
        ImmersionBar.with(this).transparentBar().statusBarDarkFont(true).init();
        cookie = SharedPreferencesUtils.getParam(this, UserTest.COOKIE, "").toString();
        user = MyApplication.getCurrentUser();
        // Radio selection drives the pager, and the page listener set in `initViewPager` drives
        // the radio group back, so a tab change shows in both.
        radioGroup.setOnCheckedChangeListener(new myCheckChangeListener());
        initViewPager();
        initData();

//      注册动态广播
        IntentFilter intentFilter = new IntentFilter();
        // Only in-process broadcasts arrive here, because the receiver is registered with
        // LocalBroadcastManager. onDestroy unregisters it.
        intentFilter.addAction(UPDATE_MONEY);
        dynamicReceiver = new DynamicReceiver();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(MyTurnoverActivity.this);
        localBroadcastManager.registerReceiver(dynamicReceiver, intentFilter);
    }

    /**
     * Posts the user id as form field "id" and returns the response through the handler as message
     * 1. With no current user or an empty id, no request is sent and the amounts stay as they are.
     */
    public void initData() {
        if (user != null) {
            String user_id = user.getUser_id();
            if (user_id != null && !user_id.isEmpty()) {
                FormBody formBody = new FormBody.Builder().add("id", user_id).build();
                HttpUtil.post(UserTest.SEARCH_MONEY, formBody, new JsonProcessor() {
                    @Override
                    public void process(JsonEntity jsonEntity) {
                        Message message = new Message();
                        message.what = 1;
                        message.obj = jsonEntity;
                        // Passing the response through the handler moves the text updates onto the
                        // looper that built the activity.
                        handler.sendMessage(message);

                    }
                });
            }
        }
    }

    @OnClick({R.id.imgBack, R.id.tv_put_money})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                destroyThread();
                finish();
                break;
            case R.id.tv_put_money:
                if (!money1.isEmpty()) {
                    // Withdrawal needs at least 2: "1.50" shows the toast and "2.00" opens the
                    // dialog. An empty `money1` gets the same toast.
                    if (Double.valueOf(money1) >= 2) {
                        putMoneyDialog = new PutMoneyDialog(MyTurnoverActivity.this,money1, new PutMoneyDialog.DialogTwoClick() {
                            @Override
                            public void commitBtn() {
                                Intent i = new Intent();

                                // The page receives the user id as `customerCode`, giving
                                // `PUT_MONEY_WEB` + "?customerCode=" + id. The dialog closes only
                                // after the web screen has been started.
                                StringBuffer url = new StringBuffer(UserTest.PUT_MONEY_WEB);
                                url.append("?").append("customerCode=").append(MyApplication.getCurrentUser().getUser_id());

                                i.setClass(MyTurnoverActivity.this,WebViewActivity.class);
                                i.putExtra("url", url.toString());
                                i.putExtra("title","提现");
                                startActivity(i);

                                putMoneyDialog.closeDialog();
                            }

                            @Override
                            public void cancleBtn() {
                                putMoneyDialog.closeDialog();
                            }
                        });
                        putMoneyDialog.showDialog();
                    }else {
                        ToastUtil.showToast(MyTurnoverActivity.this,"余额不足");
                    }
                } else {
                    ToastUtil.showToast(MyTurnoverActivity.this,"余额不足");
                }
                break;
        }
    }

    /**
     * Sends the same request shape as `initData` to `SHARE_MONEY`, but tags the message with
     * `what` = 2.
     */
    private void getShareMoney() {
        if (user != null) {
            String user_id = user.getUser_id();
            if (user_id != null && !user_id.isEmpty()) {
                FormBody formBody = new FormBody.Builder().add("id", user_id).build();
                HttpUtil.post(UserTest.SHARE_MONEY, formBody, new JsonProcessor() {
                    @Override
                    public void process(JsonEntity jsonEntity) {
                        Message message = new Message();
                        message.what = 2;
                        message.obj = jsonEntity;
                        handler.sendMessage(message);
                    }
                });
            }

        }
    }

    //   初始化viewPager
    private void initViewPager() {
        allMoneyfragment = new AllMoneyfragment(this);
        divideMoneyfragment = new DivideMoneyfragment(this);
        putMoneyfragment = new PutMoneyfragment(this);
        fragmentList = new ArrayList<>();

        fragmentList.add(allMoneyfragment);

        fragmentList.add(divideMoneyfragment);

        fragmentList.add(putMoneyfragment);

        // A limit of 3 covers the at most two pages off to one side, so every fragment stays alive
        // and switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(), fragmentList));
        // Page 0 matches the first radio button; the page listener is attached afterwards, so this
        // call does not reach `onPageSelected`.
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new myOnPageChangeListener());
    }


    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Checks the page's radio button and shows only its indicator. The other indicators are
         * made invisible rather than gone, so they keep their space and the row does not shift.
         * Checking the radio calls `onCheckedChanged`, which asks for the page already shown. A
         * position outside 0–2 changes nothing.
         */
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    radioGroup.check(R.id.r_btn_all);
                    llAll.setVisibility(View.VISIBLE);
                    llDivide.setVisibility(View.INVISIBLE);
                    llPut.setVisibility(View.INVISIBLE);

                    break;
                case 1:
                    radioGroup.check(R.id.r_btn_divide);
                    llAll.setVisibility(View.INVISIBLE);
                    llDivide.setVisibility(View.VISIBLE);
                    llPut.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    radioGroup.check(R.id.r_btn_put);
                    llAll.setVisibility(View.INVISIBLE);
                    llDivide.setVisibility(View.INVISIBLE);
                    llPut.setVisibility(View.VISIBLE);
                    break;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class myCheckChangeListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Switches page without the scroll animation; an id other than the three buttons leaves
         * the page as it is.
         */
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.r_btn_all:
                    viewPager.setCurrentItem(0, false);
                    break;
                case R.id.r_btn_divide:
                    viewPager.setCurrentItem(1, false);
                    break;
                case R.id.r_btn_put:
                    viewPager.setCurrentItem(2, false);
                    break;
            }

        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity jsonEntity = (JsonEntity) msg.obj;
            switch (msg.what) {
                case 1:
                    // A failed request, or data without three amounts, leaves the balances as they
                    // were and shows the message.
                    if (jsonEntity.getData() == null || jsonEntity.getData().split(",").length < 3) {
                        ToastUtil.showToast(MyTurnoverActivity.this, jsonEntity.getMessage());
                        break;
                    }
                    // Drops the first and last character before splitting. For data
                    // "[3.00,5.00,1.00]", `amounts` is "3.00,5.00,1.00", so `money1` and `tvMoney`
                    // get "5.00", `tvMoney2` gets "1.00" and `tvMoney3` gets "3.00".
                    String amounts = jsonEntity.getData().substring(1,jsonEntity.getData().length()-1);
                    if (amounts != null) {

                        //用逗号分割
                        money1 = amounts.split(",")[1];

                        tvMoney.setText(amounts.split(",")[1]);

                        tvMoney2.setText(amounts.split(",")[2]);

                        tvMoney3.setText(amounts.split(",")[0]);
                    }

                    break;
            }

        }
    };

    /**
     * If the thread is still runnable, waits 500 ms on the calling thread before interrupting it.
     * The finally block always clears the field, so a second call does nothing.
     */
    private void destroyThread() {
        try {
            if (thread != null && Thread.State.RUNNABLE == thread.getState()) {
                try {
                    Thread.sleep(500);
                    thread.interrupt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            thread = null;
        }
    }

    //退出界面时，销毁线程
    @Override
    protected void onDestroy() {
        // The receiver registered in `onCreate` is removed before `super.onDestroy`, so no
        // broadcast reaches a destroyed activity.
        destroyThread();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dynamicReceiver);
        super.onDestroy();
    }

    public class DynamicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without "flag" reads as -1 and, like any value other than 2, is ignored.
            // A flag of 2 reruns `initData` so the amounts are fetched again.
            int flag = intent.getIntExtra("flag", -1);
            switch (flag) {
                case 2:
                    initData();
                    break;
                default:
                    break;
            }
        }
    }


}
