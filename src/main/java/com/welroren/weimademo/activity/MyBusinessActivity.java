/*
 * Lists the user's stores with a count against a maximum, and offers a share link once an account
 * is open. initView reads the cookie, and initData then requests the store list, which arrives as
 * message 1. Tapping share checks the account state, which arrives as message 3. State 0 opens a
 * web page for opening the account. State 1 requests the share URL as message 2 and shows it in a
 * ShareDialog. Every network reply is posted to the one Handler, which does all UI updates.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.MyBusinessItemAdapter;
import com.welroren.weimademo.dialog.ShareDialog;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.Store;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的商铺列表界面
 */
public class MyBusinessActivity extends BaseActivity {

	@Bind(R.id.tv_tag)
	TextView tvTag;
	@Bind(R.id.tv_my_have_num)
	TextView tvMyHaveNum;
	@Bind(R.id.tv_my_limit_num)
	TextView tvMyLimitNum;
	@Bind(R.id.tv_business_list)
	RecyclerView tvBusinessList;
	@Bind(R.id.tv_share)
	TextView tvShare;
	private MyBusinessItemAdapter businessItemAdapter;
	/**
	 * Read once in initView and reused by initData and getShare. getOpenAccount posts without it.
	 */
	String cookie;
	/**
	 * Account state taken from the reply's other code: -1 means the query failed, 0 means not yet
	 * opened, 1 means opened. The value is also stored in MyApplication.
	 */
	private int openAccount = -1;
	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// All three messages carry a JsonEntity, so the cast happens before the switch.
			JsonEntity entity = (JsonEntity) msg.obj;
			switch (msg.what) {
				case 1:
					if (entity.isSuccess()) {
						try {
							JSONObject jsonObject = new JSONObject(entity.getData());
							String jsonList = jsonObject.getString("list");
							List<Store> storeList = GsonUtil.fromJson(jsonList, new TypeToken<List<Store>>() {
							}.getType());

							String total = jsonObject.getString("total");
							// total is an object holding num and max, shown side by side. For
							// example, num 3 and max 5 display as "3" and "/5".
							Map<String, String> map = GsonUtil.fromJson(total, Map.class);
							tvMyHaveNum.setText(map.get("num"));
							tvMyLimitNum.setText("/" + map.get("max"));

							// A null or empty list leaves the RecyclerView without an adapter,
							// while the counts above still show.
							if (storeList != null && storeList.size() > 0) {
								businessItemAdapter = new MyBusinessItemAdapter(context, storeList);
								DaluzyLayoutManager layoutManager = new DaluzyLayoutManager(context);
								layoutManager.setScroll_v(true);
								tvBusinessList.setLayoutManager(layoutManager);
								tvBusinessList.setAdapter(businessItemAdapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.showToast(context, entity.getMessage());
					}
					break;
				case 2:
					// A failed share request is dropped without any message to the user.
					if (entity.isSuccess()) {
						try {
							JSONObject jsonObject = new JSONObject(entity.getData());
							String url = jsonObject.getString("url");
							ShareDialog dialog = new ShareDialog(context, R.style.share_dialog_bg, url);
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 3://判断开户情况
					openAccount = entity.getOtherCode();
					MyApplication.setOpenAccount(openAccount);
					Intent intent = new Intent();
					if (openAccount == -1) {//查询错误
						ToastUtil.showToast(context, "请检查您的账号是否存在");
					} else if (openAccount == 0) {//未开户，需要先开户
						User user = MyApplication.getCurrentUser();
						// The account-opening URL carries the name, user id, phone and ID number
						// as query parameters. Each is passed through Uri.encode, so spaces or
						// reserved characters cannot break the query.
						StringBuffer stringBuffer = new StringBuffer(UserTest.HUAN_XUN);
						stringBuffer.append("?")
								.append("userName=").append(Uri.encode(user.getFull_name()))
								.append("&").append("customerCode=").append(Uri.encode(user.getUser_id()))
								.append("&").append("mobiePhoneNo=").append(Uri.encode(user.getPhone()))
								.append("&").append("identityNo=").append(Uri.encode(user.getId_number()));
						intent.setClass(context, WebViewActivity.class);
						intent.putExtra("url", stringBuffer.toString());
						intent.putExtra("title", "开户认证");
						startActivity(intent);
					} else if (openAccount == 1) {//已开户
						// Only an opened account reaches the share request. Any code other than
						// -1, 0 or 1 does nothing.
						getShare();
					}
					break;
			}
		}
	};

	@Override
	public void initView() {
		contentView(R.layout.weima_my_business);
		ButterKnife.bind(this);
		cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
		initData();
		tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOpenAccount();
			}
		});
	}

	public void getOpenAccount() {
		String user_id = MyApplication.getCurrentUser().getUser_id();
		// Without a user id no request is sent, and the tap has no effect.
		if (user_id == null || user_id.isEmpty()) {
			return;
		}
		FormBody formBody = new FormBody.Builder()
				.add("id", user_id).build();
		HttpUtil.post(UserTest.OPEN_ACOUNT, formBody, new JsonProcessor() {
			@Override
			public void process(JsonEntity entity) {
				Message message = new Message();
				message.what = 3;//判断开户情况
				message.obj = entity;
				handler.sendMessage(message);
			}
		});
	}

	public void initData() {
		// No form fields are sent, only the saved cookie. The reply becomes message 1.
		HttpUtil.postWithCookie(UserTest.SEARCH_MY_BUSINESS, cookie, null, new JsonProcessor() {
			@Override
			public void process(JsonEntity entity) {
				Message message = new Message();
				message.what = 1;
				message.obj = entity;
				handler.sendMessage(message);
			}
		});
	}

	public void getShare() {
		// A GET with the saved cookie, whose reply becomes message 2 and carries the share url.
		HttpUtil.getWeb(UserTest.SHARE, cookie, new JsonProcessor() {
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
