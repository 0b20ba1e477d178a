/*
 * Runs the home screen: head image, name and type badge, a rotating banner with dots, recommended
 * stores, three promotion images, news, and today's turnover and order count, plus rows that open
 * other screens. Each request goes out through HttpUtil, and its callback wraps the reply in a
 * Message whose what code picks a branch in handler, where the views are updated. user and cookie
 * must be set before initData or getNumdata runs, and firstPage and promotionList carry the loaded
 * data to the builders and to clicks. A long press on the head starts an account switch, and
 * startup checks for a newer package to download, signature-check and install.
 */
package com.welroren.weimademo.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.reflect.TypeToken;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.BusinessItemAdapter;
import com.welroren.weimademo.adapter.NewsItemAdapter;
import com.welroren.weimademo.adapter.OnClickItemProcess;
import com.welroren.weimademo.adapter.UserAccountAdapter;
import com.welroren.weimademo.adapter.ViewPagerAdapter;
import com.welroren.weimademo.dialog.VersionUpdateDialog;
import com.welroren.weimademo.model.Banner;
import com.welroren.weimademo.model.FirstPage;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.Promotions;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.model.UserAccount;
import com.welroren.weimademo.permission.Permission;
import com.welroren.weimademo.permission.ZbPermission;
import com.welroren.weimademo.tools.ActivityManager;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {


    /**
     * Action the local receiver is registered for; senders choose the reaction with an int extra
     * named flag, which DynamicReceiver reads.
     */
    public static final String REFRESH_ACTION="com.huyi.update";

    @Bind(R.id.iv_user_head)
    RoundedImageView ivUserHead;
    @Bind(R.id.tv_user_name)
    TextView tvUserName;
    @Bind(R.id.user_type)
    TextView userType;
    @Bind(R.id.image_user_type)
    ImageView imageUserType;
    @Bind(R.id.ll_main_title)
    LinearLayout llMainTitle;
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.ll_dots)
    LinearLayout llDots;
    @Bind(R.id.rl_image_list_send_off)
    RelativeLayout rlImageListSendOff;
    @Bind(R.id.iv_my_turnover)
    ImageView ivMyTurnover;
    @Bind(R.id.tv_my_turnover)
    TextView tvMyTurnover;
    @Bind(R.id.ll_my_turnover)
    LinearLayout llMyTurnover;
    @Bind(R.id.iv_my_company)
    ImageView ivMyCompany;
    @Bind(R.id.tv_my_company)
    TextView tvMyCompany;
    @Bind(R.id.ll_my_company)
    LinearLayout llMyCompany;
    @Bind(R.id.iv_my_offline)
    ImageView ivMyOffline;
    @Bind(R.id.tv_my_offline)
    TextView tvMyOffline;
    @Bind(R.id.ll_my_offline)
    LinearLayout llMyOffline;
    @Bind(R.id.iv_my_consume)
    ImageView ivMyConsume;
    @Bind(R.id.tv_my_consume)
    TextView tvMyConsume;
    @Bind(R.id.ll_my_consume)
    LinearLayout llMyConsume;
    @Bind(R.id.iv_my_info)
    ImageView ivMyInfo;
    @Bind(R.id.tv_my_info)
    TextView tvMyInfo;
    @Bind(R.id.ll_my_info)
    LinearLayout llMyInfo;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.iv_center_Advertising)
    ImageView ivCenterAdvertising;
    @Bind(R.id.rv_recommend_business)
    RecyclerView rvRecommendBusiness;
    @Bind(R.id.iv_promotion1)
    ImageView ivPromotion1;
    @Bind(R.id.iv_promotion2)
    ImageView ivPromotion2;
    @Bind(R.id.iv_promotion3)
    ImageView ivPromotion3;
    @Bind(R.id.rv_weima_going)
    RecyclerView rvWeimaGoing;
    @Bind(R.id.rv_account)
    RecyclerView rvAccount;
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.view_bg)
    View viewBg;
    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;

    private BusinessItemAdapter businessItemAdapter;
    private NewsItemAdapter newsItemAdapter;
    private User user;
    private VersionUpdateDialog updateDialog;
    /**
     * The last account-opening state reported by the server, -1 until a case 2 reply sets it. 0
     * leads to the opening web page and 1 to the QR screen, and the same value is also stored in
     * MyApplication.
     */
    private int openAccount=-1;
    /**
     * Replaced by each case 3 reply and backs the account list adapter.
     */
    private List<UserAccount> accountList=new ArrayList<>();
    private UserAccountAdapter accountAdapter;
    /**
     * Holds "api_token=" plus the current user's token, which postWithCookie sends, so it must
     * change together with user when the account switches.
     */
    String cookie;

    /**
     * Built during field initialisation, so it takes the looper of the thread that creates the
     * activity and handles replies there, not on the HTTP callback thread. Every sender puts a
     * JsonEntity in obj; the what code picks the branch, and codes with no case are ignored.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity entity = (JsonEntity) msg.obj;
            switch (msg.what) {
                // Main page reply: a null data or the literal "false" counts as failure even when
                // success is set, and then only the server message is shown.
                case 1:
                    if(entity.isSuccess()){
                        if(entity.getData()==null||entity.getData().equals("false")) {
                            ToastUtil.showToast(context,entity.getMessage());
                        }else{
                            // firstPage must be set before addData, because the banner, store,
                            // promotion, news and dot builders all read it.
                            firstPage=GsonUtil.fromJson(entity.getData(),FirstPage.class);
                            addData();

                        }

                    }else{
                        ToastUtil.showToast(context,entity.getMessage());
                    }
                    break;
                // Reply to getOpenAccount: otherCode -1 means no account was found, 0 sends the
                // user to the account-opening web page and 1 opens MyQRCodeActivity. Any other
                // value is only stored.
                case 2:
                    openAccount=entity.getOtherCode();
                    MyApplication.setOpenAccount(openAccount);
                    Intent intent=new Intent();
                    if(openAccount==-1){
                        ToastUtil.showToast(context,"请检查您的账号是否存在");
                    }else if(openAccount==0){

                        // The account-opening page gets the current user's name, id, phone and id
                        // number as encoded query parameters.
                        StringBuffer urlBuffer = new StringBuffer(UserTest.HUAN_XUN);
                        urlBuffer.append("?").append("userName=").append(Uri.encode(user.getFull_name()))
                                .append("&").append("customerCode=").append(Uri.encode(user.getUser_id()))
                                .append("&").append("mobiePhoneNo=").append(Uri.encode(user.getPhone()))
                                .append("&").append("identityNo=").append(Uri.encode(user.getId_number()));
                        intent.setClass(context,WebViewActivity.class);
                        intent.putExtra("url",urlBuffer.toString());
                        intent.putExtra("title","开户认证");
                        startActivity(intent);

                    }else if(openAccount==1){

                        Intent intent1=new Intent(context,MyQRCodeActivity.class);
                        startActivity(intent1);
                    }

                    break;
                // Reply to getAccount: a non-empty list shows the dimmed background and the
                // account panel with a fresh adapter each time, while an empty or missing list
                // only shows a toast.
                case 3:


                    if(entity.isSuccess()){
                        accountList=GsonUtil.fromJson(entity.getData(),new TypeToken<List<UserAccount>>(){}.getType());
                        if(accountList!=null&&accountList.size()>0){
                            viewBg.setVisibility(View.VISIBLE);
                            llAccount.setVisibility(View.VISIBLE);
                            accountAdapter=new UserAccountAdapter(context,accountList);
                            DaluzyLayoutManager layoutManager=new DaluzyLayoutManager(context);
                            layoutManager.setScroll_v(true);
                            rvAccount.setLayoutManager(layoutManager);
                            rvAccount.setAdapter(accountAdapter);
                            accountAdapter.setOnClickItemProcess(new OnClickItemProcess() {
                                @Override
                                public void onClickItem(Object obj, int position) {
                                    // Compares with the user stored in MyApplication. Picking the
                                    // account already in use just closes the panel; picking any
                                    // other starts chooseAccount, whose reply is case 4.
                                    if(MyApplication.getCurrentUser().getUser_id().equals(((UserAccount)obj).getUser_id())){
                                        ToastUtil.showToast(context,"你当前正在使用此账号");
                                        viewBg.setVisibility(View.GONE);
                                        llAccount.setVisibility(View.GONE);
                                    }else{
                                        chooseAccount(((UserAccount)obj).getUser_id());
                                    }

                                }
                            });

                        }else{
                            ToastUtil.showToast(context,"您还没有其他账号");
                        }
                    }else {
                        ToastUtil.showToast(context,entity.getMessage());
                    }
                    break;
                case 4:
                    if(entity.isSuccess()){
                        // user and MyApplication switch first, so addData, onClick and getNumdata
                        // then read the new account's type and id.
                        user=GsonUtil.fromJson(entity.getData(),User.class);
                        MyApplication.setUser(user);
                        // The cookie must be rebuilt before initData, which sends it, or the main
                        // page would load for the previous account. It is then saved so later
                        // reads of the preference get the new token. Today's numbers are asked
                        // for the new account too, as onResume does.
                        cookie="api_token="+user.getApi_token();
                        initData();
                        getNumdata();
                        SharedPreferencesUtils.setParam(MainActivity.this,UserTest.COOKIE,cookie);
                        viewBg.setVisibility(View.GONE);
                        llAccount.setVisibility(View.GONE);
                    }else{
                        ToastUtil.showToast(context,entity.getMessage());
                    }
                    break;
                case 5://检测版本升级
                    if(entity.isSuccess()){
                        JSONObject jsonObject=null;
                        try {
                            jsonObject=new JSONObject(entity.getData());
                            // The installed versionName is compared as text with the server's
                            // versionCode value, so any difference, higher or lower, opens the
                            // update dialog with the server's URL and notes. A JSON error is only
                            // logged.
                            if(!getVersionName().equals(jsonObject.getString("versionCode"))){
                              showDialogUpdate(jsonObject.getString("versionUrl"),jsonObject.getString("versionInfo"));
                           }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 6:
                    Log.i("qin",String.valueOf(entity.getData()));
                    if(entity.isSuccess()){
                       String data=entity.getData();
                        if(data!=null){
                            // While first is set, the reply's values are stored in money and num
                            // and shown, with empty values shown as zero. Otherwise the text
                            // changes only when a value differs from the stored one, and a JSON
                            // error shows zero.
                            if(first){
                                try {
                                    JSONObject jsonObject=new JSONObject(entity.getData());
                                    money=jsonObject.getString("transaction_amount_today");
                                    num=jsonObject.getString("order_quantity_today");
                                    if (money != null && num != null && !money.isEmpty() && !num.isEmpty()) {
                                        tvMoney.setText(money+"元");
                                        tvNumber.setText(num+"笔");
                                    } else {
                                        tvMoney.setText("0元");
                                        tvNumber.setText("0笔");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }else{
                                try {
                                    JSONObject jsonObject=new JSONObject(entity.getData());
                                    String sMoney=jsonObject.getString("transaction_amount_today");
                                    String sNum=jsonObject.getString("order_quantity_today");
                                    // Example: the stored values are money "12.5" and num "3", and
                                    // the reply has "12.5" and "4". num differs, so both views are
                                    // rewritten with the reply's values and units.
                                    if(!sMoney.equals(money)||!sNum.equals(num)){
                                        tvMoney.setText(sMoney+"元");
                                        tvNumber.setText(sNum+"笔");
                                    }

                                } catch (JSONException e) {
                                    tvMoney.setText("0元");
                                    tvNumber.setText("0笔");
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            // A successful reply with no data counts as zero turnover and zero
                            // orders.
                            tvMoney.setText("0元");
                            tvNumber.setText("0笔");
                        }


                    }
                    break;
                // Reply to refreshUserInfo: only a parsed, non-null user replaces the one in
                // MyApplication, and the local user shadows the field, so this screen's user stays
                // as it was.
                case 10: //重新获取用户信息
                    if(entity.isSuccess()){
                        if(entity.getData()==null||entity.getData().equals("false")) {
                        }else{
                            User user = GsonUtil.fromJson(entity.getData(), User.class);
                            if (user != null) {
                                MyApplication.setUser(null);
                                MyApplication.setUser(user);
                            }
                        }

                    }
                    break;
            }
        }
    };
    /**
     * Null until the first successful case 1 reply; addBanner, addrecommend, addPromotions,
     * addNews and initDots all read it and are reached only through addData after it is set.
     */
    private FirstPage firstPage;
    /**
     * One page view per banner, rebuilt by each addBanner; the rotation step reads its size to
     * find the last page.
     */
    private ArrayList<View> images=new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * The dot views for the current banner set, rebuilt by initDots.
     */
    private ArrayList<ImageView> dotsList;
    /**
     * Empty until the main page loads; onClick checks its size before it opens a promotion.
     */
    List<Promotions> promotionList=new ArrayList<>();
    /**
     * Today's turnover as last stored by a case 6 reply, used together with num to skip text
     * updates that would change nothing.
     */
    private String money;
    private String num;
    private boolean first=true;
    /**
     * Read and set only inside addBanner, on the handler's thread.
     */
    private boolean bannerThreadStarted;
    private DynamicReceiver localReceiver;

    /**
     * Order matters here. The layout and bind come before any view is touched, and user and cookie
     * are set before initData and getNumdata send them. Each permission group gets its own request
     * code, 100 to 900, which onRequestPermissionsResult hands back to ZbPermission. After that
     * come the push alias, the version check, the main page, the long-press handler, the local
     * receiver and today's numbers.
     */
    @Override
    public void initView() {
        contentView(R.layout.activity_main);
        ButterKnife.bind(this);
        user=MyApplication.getCurrentUser();
        // getCurrentUser must return a user here, because its token is read at once; the cookie is
        // written to the preference and then read back, so the field and the stored value agree.
        SharedPreferencesUtils.setParam(this,UserTest.COOKIE,"api_token="+user.getApi_token());
        cookie=SharedPreferencesUtils.getParam(context,UserTest.COOKIE,"").toString();
        ZbPermission.needPermission(this,100, Permission.CALENDAR);
        ZbPermission.needPermission(this,200, Permission.CAMERA);
        ZbPermission.needPermission(this,300, Permission.CONTACTS);
        ZbPermission.needPermission(this,400, Permission.LOCATION);
        ZbPermission.needPermission(this,500, Permission.MICROPHONE);
        ZbPermission.needPermission(this,600, Permission.PHONE);
        ZbPermission.needPermission(this,700, Permission.SENSORS);
        ZbPermission.needPermission(this,800, Permission.SMS);
        ZbPermission.needPermission(this,900, Permission.STORAGE);
        //推送的初始化
        if (JPushInterface.isPushStopped(this)) {
            JPushInterface.resumePush(this);
        }
        JPushInterface.setAlias(this, 1001, user.getUser_id());
        updateVersion();
        hideTitle();
        initData();
        long timeStamp = System.currentTimeMillis();
        Log.i("qin",String.valueOf(timeStamp));
        //注册头像监听，长按出现账号选择窗口
        ivUserHead.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                getAccount();
                return true;
            }
        });

        //初始化广播接受者并注册用户信息更新
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction(REFRESH_ACTION);
        // Registered through LocalBroadcastManager, so only broadcasts sent in this process
        // through the same manager reach it, until onDestroy unregisters it.
        localReceiver=new DynamicReceiver();
        LocalBroadcastManager localBroadcastManager=LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(localReceiver,intentFilter);
        getNumdata();
    }
    /**
     * Asks for today's turnover and order count for the user field's account, and sends nothing
     * when there is no user or the id is empty. The reply arrives as what 6. It is called from
     * initView, onResume, the case 4 switch and a flag 2 broadcast.
     */
    public  void getNumdata(){
        if(user!=null){
            String userId = user.getUser_id();
            if(userId!=null&&!userId.isEmpty()) {
                FormBody formBody=new FormBody.Builder()
                        .add("userId",userId)
                        .build();
                HttpUtil.post(UserTest.FIRST_ACCOUNT, formBody, new JsonProcessor() {
                    @Override
                    public void process(JsonEntity entity) {
                        Message message = new Message();
                        message.what = 6;
                        message.obj = entity;
                        handler.sendMessage(message);
                    }
                });
            }
        }

    }

    /**
     * 刷新用户数据
     */
    protected void refreshUserInfo() {
        // Posts with the cookie and no form body; the reply is what 10.
        HttpUtil.postWithCookie(UserTest.USER_INFO,cookie,null ,new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 10;
                message.obj = entity;
                handler.sendMessage(message);
            }

        });
    }

    /**
     * 初始化主页面信息(banner,推荐商家,推广信息等)
     */
    public void initData(){
        // The request carries only the cookie, so cookie must already hold the wanted token. The
        // reply is what 1, which rebuilds the whole page.
        HttpUtil.postWithCookie(UserTest.MIAN_PAGE,cookie,null ,new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }


        });
    }

    /**
     * Each return to the foreground fetches the main page and today's numbers again, so the screen
     * shows current data after coming back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        getNumdata();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so broadcasts stop reaching this screen; the
        // registration in initView must have run first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(localReceiver);
        super.onDestroy();
    }

    /**
     * 根据用户类型增加数据
     */
    public void addData(){

        // Types "0", "1" and "2" each set the badge and QR button, type "1" its own tile labels.
        // Any other value, or null, leaves them as laid out. For type "2" the level must be
        // non-null. Levels other than "3", "4" and "5" keep the current badge.
        String type = user.getType();
        // Each load starts from the tiles as laid out, so after an account switch none of the
        // last type's labels stay.
        ivMyCompany.setImageResource(R.mipmap.icon_business);
        tvMyCompany.setText(R.string.title_my_business);
        tvMyOffline.setText(R.string.title_ecosphere);
        //普通用户
        if(type!=null&&type.equals("0")){
            imageUserType.setVisibility(View.GONE);
            ivQrCode.setVisibility(View.GONE);

        }else if(type!=null&&type.equals("1")){

            ivQrCode.setVisibility(View.VISIBLE);
            imageUserType.setVisibility(View.VISIBLE);
            Picasso.with(context).load(R.mipmap.merchant_icon2).into(imageUserType);
            ivMyCompany.setImageResource(R.mipmap.money_details);
            tvMyCompany.setText(R.string.my_order);
            tvMyOffline.setText(R.string.my_fans);

        }else if(type!=null&&type.equals("2")){
            ivQrCode.setVisibility(View.GONE);
            if(user.getWeizhe_level().equals("3")){
                Picasso.with(context).load(R.mipmap.head1_icon3).into(imageUserType);
            }else if(user.getWeizhe_level().equals("4")){
                Picasso.with(context).load(R.mipmap.head2_icon3).into(imageUserType);
            }else if(user.getWeizhe_level().equals("5")){
                Picasso.with(context).load(R.mipmap.head3_icon3).into(imageUserType);
            }
        }

        // The head image and name are reloaded for every type, then the four sections are rebuilt
        // from firstPage in turn.
        Picasso.with(context).load(user.getHead()).into(ivUserHead);
        tvUserName.setText(user.getNickname());
        addBanner();
        addrecommend();
        addPromotions();
        addNews();
    }

    /**
     * 添加最新商家信息
     */
    public void addrecommend(){
        // Runs on each main page load and replaces the adapter with one over the new store list.
        // It uses setScroll_v(false) like the news list, while the account list uses true, and it
        // is made non-focusable so the list does not take focus when it is filled.
        DaluzyLayoutManager layoutManager=new DaluzyLayoutManager(context);
        layoutManager.setScroll_v(false);
        rvRecommendBusiness.setLayoutManager(layoutManager);
        rvRecommendBusiness.setFocusable(false);
        businessItemAdapter=new BusinessItemAdapter(context,firstPage.getRecommend().getStore());
        rvRecommendBusiness.setAdapter(businessItemAdapter);
    }

    /**
     * 添加推广信息
     */
    public void addPromotions(){
        // Reads indices 0, 1 and 2, so the reply must hold at least three promotions; the list is
        // also kept for onClick.
        promotionList = firstPage.getPromotions();
        Picasso.with(context).load(promotionList.get(0).getImage()).into(ivPromotion1);
        Picasso.with(context).load(promotionList.get(1).getImage()).into(ivPromotion2);
        Picasso.with(context).load(promotionList.get(2).getImage()).into(ivPromotion3);
    }

    /**
     * 添加微马最新信息
     */
    public void addNews(){
        // Same setup as addrecommend, but over firstPage's news list.
        DaluzyLayoutManager layoutManager=new DaluzyLayoutManager(context);
        layoutManager.setScroll_v(false);
        rvWeimaGoing.setLayoutManager(layoutManager);
        rvWeimaGoing.setFocusable(false);
        newsItemAdapter=new NewsItemAdapter(context,firstPage.getNews());
        rvWeimaGoing.setAdapter(newsItemAdapter);

    }

    /**
     * One handler serves all eleven ids; the binder wraps each listener so that quick repeat taps
     * are dropped.
     */
    @OnClick({R.id.ll_main_title, R.id.ll_my_turnover, R.id.ll_my_company, R.id.ll_my_offline, R.id.ll_my_consume,R.id.view_bg,
            R.id.ll_my_info,R.id.iv_promotion1,R.id.iv_promotion2,R.id.iv_promotion3,R.id.iv_qr_code})
    public void onClick(View view) {
        // type is read at every click, so after an account switch the rows open the new type's
        // screens. "1" opens the order and fans screens, "0" and "2" open the business and
        // ecosphere screens, and any other type does nothing on those two rows.
        String type = user.getType();
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.iv_promotion1:
                // Nothing to open until the main page has brought the promotions.
                if(promotionList.size()<1) break;
                intent.setClass(context,WebViewActivity.class);
                intent.putExtra("url",promotionList.get(0).getUrl());
                intent.putExtra("title",promotionList.get(0).getTitle());
                startActivity(intent);
                break;
            case R.id.iv_promotion2:
                if(promotionList.size()<2) break;
                intent.setClass(context,WebViewActivity.class);
                intent.putExtra("url",promotionList.get(1).getUrl());
                intent.putExtra("title",promotionList.get(1).getTitle());
                startActivity(intent);
                break;
            case R.id.iv_promotion3:
                if(promotionList.size()<3) break;
                intent.setClass(context,WebViewActivity.class);
                intent.putExtra("url",promotionList.get(2).getUrl());
                intent.putExtra("title",promotionList.get(2).getTitle());
                startActivity(intent);
                break;
            case R.id.ll_main_title:
            case R.id.ll_my_info:

                intent.setClass(context, MyInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_company:
                if(type!=null&&type.equals("0")){
                    intent.setClass(context, MyBusinessActivity.class);
                    startActivity(intent);
                }else if(type!=null&&type.equals("1")){
                    intent.setClass(context, MyOrderActivity.class);
                    startActivity(intent);
                }else if(type!=null&&type.equals("2")){
                    intent.setClass(context, MyBusinessActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_my_offline:

                if(type!=null&&type.equals("0")){
                    intent.setClass(context, EcosphereActivity.class);
                    startActivity(intent);
                }else if(type!=null&&type.equals("1")){
                    intent.setClass(context, MyFansActivity.class);
                    startActivity(intent);
                }else if(type!=null&&type.equals("2")){
                    intent.setClass(context, EcosphereActivity.class);
                    startActivity(intent);
                }


                break;
            case R.id.ll_my_consume:
                intent.setClass(context, ConsumeActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_turnover:
                intent.setClass(context,MyTurnoverActivity.class);
                startActivity(intent);
                break;
            // Tapping the dimmed background closes the account panel without switching accounts.
            case R.id.view_bg:
                viewBg.setVisibility(View.GONE);
                llAccount.setVisibility(View.GONE);
                break;
            // What opens next is decided in case 2 from the server's account-opening state.
            case R.id.iv_qr_code:
                getOpenAccount();
                break;
        }
    }

    /**
     * 添加banner
     */
    public void addBanner(){
        // One inflated page per banner, its image loaded by Picasso. A reload replaces the pages.
        images.clear();
        for(Banner banner:firstPage.getBanner()){
            View view = LayoutInflater.from(context).inflate(R.layout.weima_banner, null);
            ImageView imageView = ((ImageView) view.findViewById(R.id.image_banner));
            Picasso.with(context).load(banner.getImage()).into(imageView);
            images.add(view);
        }
        // The adapter takes both the page views and the banner list, and the dots are rebuilt to
        // match.
        viewPagerAdapter = new ViewPagerAdapter(images, context);
        viewPagerAdapter.setImages(firstPage.getBanner());
        viewPager.setAdapter(viewPagerAdapter);
        initDots();

        // The runnable sleeps 3 s, then on the UI thread steps to the next page. From the last
        // page it goes back to the first. An interrupt is logged and the loop goes on until the
        // screen is destroyed. One thread serves every reload.
        if (bannerThreadStarted) {
            return;
        }
        bannerThreadStarted = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isDestroyed()) {
                    try {
                        Thread.sleep(3000);//休眠3秒后，继续执行
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example with three banners: page 1 steps to 2, and page 2 wraps to
                            // 0.
                            if (viewPager.getCurrentItem() == images.size() - 1) {
                                viewPager.setCurrentItem(0);//更新界面
                            } else {
                                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                            }
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * Forwards each result so ZbPermission can match it against the request codes used in
     * initView.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZbPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 根据图片的多少初始化dots
     */
    public void initDots(){
        // A fresh list and an emptied container are used each time, so a reload with fewer banners
        // leaves no stale dots; dot 0 starts checked.
        dotsList = new ArrayList<>();
        dotsList.clear();
        llDots.removeAllViews();
        for (int i = 0; i < firstPage.getBanner().size(); i++) {
            ImageView iv = new ImageView(this);
            Drawable drawable;
            if (i == 0) {
                drawable = getResources().getDrawable(R.mipmap.dot_checked);

            } else {
                drawable = getResources().getDrawable(R.mipmap.dot_check);

            }
            iv.setImageDrawable(drawable);
            // Each dot is 8 dp square with 3 dp on each side, converted to pixels by dip2px.
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(dip2px(this, 8), dip2px(this, 8));
            ll.setMargins(dip2px(this, 3), 0, dip2px(this, 3), 0);
            llDots.addView(iv, ll);
            dotsList.add(iv);
        }
    }
    /**
     * Rounds half up for positive values: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px, and
     * 8 dp at 2.75 gives 22.5, truncated to 22.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取账号信息
     */
    public void getOpenAccount(){
        // Uses the user from MyApplication, not the field, and sends nothing when there is no id;
        // the reply is what 2.
        String userId = MyApplication.getCurrentUser().getUser_id();
        if(userId!=null&&!userId.isEmpty()) {
            FormBody formBody=new FormBody.Builder()
                    .add("id",userId)
                    .build();

            HttpUtil.post(UserTest.OPEN_ACOUNT, formBody, new JsonProcessor() {
                @Override
                public void process(JsonEntity entity) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = entity;
                    handler.sendMessage(message);
                }
            });
        }
    }

    /**
     * Looks up the accounts tied to the current user's phone number; the reply is what 3, which
     * shows the panel.
     */
    public void getAccount(){
        FormBody formBody = new FormBody.Builder().add("phone", MyApplication.getCurrentUser().getPhone()).build();
        HttpUtil.post(UserTest.GET_ACCOUNT, formBody, new JsonProcessor() {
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
     * Switches to the account with this id; the reply is what 4, which replaces user and cookie
     * and reloads the page.
     */
    public void chooseAccount(String user_id){
        FormBody formBody = new FormBody.Builder().add("user_id", user_id).build();
        HttpUtil.post(UserTest.CHOOSE_ACCOUNT, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 4;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }



    /**
     * 动态广播接受者
     */
    public  class DynamicReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // flag is -1 when absent. 1 loads a new head image from the path extra, 2 refreshes
            // today's numbers, and any other value is ignored.
            int flag=intent.getIntExtra("flag",-1);

            switch (flag){
                case 1:
                    String path=intent.getStringExtra("path");
                    File f=new File(path.replace("file://",""));
                    Picasso.with(getBaseContext()).load(f).into(ivUserHead);
                    break;
                case 2:
                    getNumdata();
                    break;
            }
        }
    }

    /**
     * Asks for the latest version with type 1; the reply is what 5.
     */
    protected void updateVersion(){
        FormBody body = new FormBody.Builder().add("type", "1").build();
        HttpUtil.post(UserTest.UPDATE_VERSION, body, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                Message message = new Message();
                message.what = 5;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Cancel only closes the dialog, while confirm first starts the download and then closes it,
     * which is why url is final.
     */
    private void showDialogUpdate(final String url, String content){

        updateDialog=new VersionUpdateDialog(this, content, new VersionUpdateDialog.DialogTwoClick() {
            @Override
            public void cancleBtn() {
                updateDialog.closeDialog();
            }
            @Override
            public void commitBtn() {
                    loadNewVersionProgress(url);
                   updateDialog.closeDialog();
            }
        });
        updateDialog.showDialog();
    }

    /**
     * Shows a horizontal progress dialog counted in whole megabytes, then works on a background
     * thread: the download, a 2 s pause, the signature check and then the install intent. An
     * exception, a null file or a signature mismatch all end in a toast on the UI thread and a
     * closed dialog.
     */
    private void loadNewVersionProgress(final String url) {


        final ProgressDialog pd;             //进度条对话框
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Both numbers are whole megabytes, as set by getFileFromServer.
        pd.setProgressNumberFormat("%1d Mb/%2d Mb");
        pd.setCanceledOnTouchOutside(false);
        pd.setMessage("正在下载更新");

        pd.show();
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(url, pd);
                    sleep(2000);
                    // A null file, returned when storage is not mounted, also fails this check.
                    if (!hasSameSignature(file)) {
                        throw new SecurityException("apk signature does not match");
                    }
                    installApk2(file);
                    pd.dismiss(); //结束掉进度条对话框

                } catch (Exception e) {
                    // A toast needs the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context,"下载新版本失败");
                        }
                    });
                    pd.dismiss();
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Returns true only when the file exists, the archive can be read with its signatures, its
     * package name equals this app's, and its signature set equals the installed one. The set
     * comparison ignores order, and any exception gives false.
     */
    private boolean hasSameSignature(File apkFile) {
        if (apkFile == null || !apkFile.isFile()) {
            return false;
        }
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the package with a plain file URI.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * On versions above M the file is shared through FileProvider under the authority package name
     * plus ".file_provider", with read permission granted to the receiver; older versions pass a
     * file URI. The intent is started only if some activity can handle it, and otherwise nothing
     * happens.
     */
    public void installApk2(File apkFile) {
        Intent installApkIntent = new Intent();
        installApkIntent.setAction(Intent.ACTION_VIEW);
        installApkIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // 由于没有在Activity环境下启动Activity,设置下面的标签
        installApkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            installApkIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", apkFile), "application/vnd.android.package-archive");
            installApkIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // 通过Intent安装APK文件 ; 执行动作
            installApkIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        if (getPackageManager().queryIntentActivities(installApkIntent, 0) .size() > 0) {
            startActivity(installApkIntent);
        }
    }

    /**
     * Returns null when external storage is not mounted. Otherwise it streams the URL into
     * update.apk at the storage root in 1 KB reads, replacing any earlier file.
     */
    public File getFileFromServer(String uri, ProgressDialog pd) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(uri);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            //获取到文件的大小
            pd.setMax(conn.getContentLength() / 1024 / 1024);
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(), "update.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress uses the same truncation, so it moves only after each full megabyte.
                pd.setProgress(total / 1024 / 1024);
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }

    /**
     * 获取app版本name
     * @return
     */
    private String getVersionName() {
        // 获取packagemanager的实例
        String versionName = null;
        // Returns null if the package lookup fails.
        try {
            PackageManager packageManager = getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);

            versionName = packInfo.versionName;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取app版本号
     * @return
     */

    private int getVersionCode() {

        // Stays -1 when the lookup fails.
        int versionCode = -1;

        try {
            PackageManager packageManager = getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);

            versionCode = packInfo.versionCode;

        } catch (Exception e) {

            e.printStackTrace();

        }

        return versionCode;

    }

    /**
     * Starts at 0, so the first back press is always more than 2000 ms after it.
     */
    private long exitTime = 0;//双击返回按钮退出程序
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOK = true;
        // Example: a back press at time t shows the toast and stores t. Another press before t +
        // 2000 ms finishes every activity and ends the process, while one at t + 2500 shows the
        // toast again and starts a new window. Other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // 调用关闭全部Activity的方法
                ActivityManager.getInstance().finishAllActivity();
                System.exit(0);
            }
        } else {
            isOK = super.onKeyDown(keyCode, event);
        }

        return isOK;
    }

}
