/*
 * Lets the user choose Alipay or WeChat for the management fee, then hands the payment to that
 * SDK. A tap on submit posts the store id and the chosen method code to the server. The reply
 * returns through the Handler as message 1. There its pay_info is parsed and, depending on the
 * code in arg1, passed to aliPay or weChatPay. aliPay runs the SDK call on a worker thread and
 * posts the result map back as message 2. On success, that message opens
 * WriteUserInfoFirstActivity. payType is the state shared between the radio listener and the
 * submit tap.
 */
package com.welroren.weimademo.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welroren.weimademo.MyApplication;
import com.welroren.weimademo.R;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理费缴纳界面
 */
public class ManagementCostActivity extends BaseActivity {
	@Bind(R.id.ll_ali_pay)
	LinearLayout llAliPay;
	@Bind(R.id.view_pay_line)
	View viewPayLine;
	@Bind(R.id.radio_ali_pay)
	RadioButton radioAliPay;
	@Bind(R.id.radio_wechat_pay)
	RadioButton radioWechatPay;
	@Bind(R.id.radioGroup_pay)
	RadioGroup radioGroupPay;
	@Bind(R.id.tv_pay_commit)
	TextView tvPayCommit;
	/**
	 * Runs on the looper of the thread that builds the activity, so both the HTTP callback and the
	 * payment thread update the UI only from here. Message 1 carries the server's JsonEntity with
	 * the method code in arg1. Message 2 carries the Alipay result map.
	 */
	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					JsonEntity entity = (JsonEntity) msg.obj;
					int type = msg.arg1;
					if (entity.isSuccess()) {
						try {
							// data holds a pay_info field that is itself a JSON string, so it is
							// parsed twice. A missing key throws JSONException, which is only
							// logged, and no payment starts.
							JSONObject object = new JSONObject(entity.getData());
							String pay_info = object.getString("pay_info");
							JSONObject jsonObject = new JSONObject(pay_info);
							// arg1 is the same code that was sent as "method": 2 means Alipay, and
							// every other value, 1 included, takes the WeChat branch.
							if (type == 2) {//阿里支付
								String config = jsonObject.getString("orderString");
								aliPay(config);
							} else {//微信支付
								String config = jsonObject.getString("config");
								// config is a JSON object whose entries become the string map that
								// weChatPay reads key by key.
								Map<String, String> map = GsonUtil.fromJson(config, new TypeToken<Map<String, String>>() {
								}.getType());
								weChatPay(map);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						ToastUtil.showToast(context, entity.getMessage());
					}
					break;
				case 2://阿里支付
					Map<String, String> result = (Map<String, String>) msg.obj;
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					try {
						// The map's "result" entry is a JSON string wrapping
						// alipay_trade_app_pay_response, and the msg field inside it decides the
						// outcome.
						JSONObject object = new JSONObject(result.get("result"));
						String aliPayResultStr = object.getString("alipay_trade_app_pay_response");
						JSONObject aliResultJson = new JSONObject(aliPayResultStr);
						String resultMemo = aliResultJson.getString("msg");
						String resultCode = aliResultJson.getString("code");


						// Only an exact "Success" counts as paid. Any other msg shows the map's
						// memo text instead.
						if (resultMemo.equals("Success")) {
							ToastUtil.showToast(context, "付款成功");
							Intent intent = new Intent(context, WriteUserInfoFirstActivity.class);
							startActivity(intent);
							// finish removes this screen, so Back does not return to the payment
							// form.
							finish();
						} else {
							ToastUtil.showToast(context, result.get("memo"));
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}


					break;
				default:
					break;
			}
		}
	};
	/**
	 * Method code sent to the server and echoed back in arg1: 2 for Alipay, 1 for WeChat. It stays
	 * 2 until the user picks another option.
	 */
	private int payType = 2;

	@Override
	public void initView() {
		contentView(R.layout.weima_management_cost);
		ButterKnife.bind(this);
		Drawable aliPayDrawable = getResources().getDrawable(R.drawable.select_radio_style);
		// Both radio buttons get the same selector drawable, sized 30 by 30 pixels and placed on
		// their right side. setCompoundDrawables uses these bounds as given.
		aliPayDrawable.setBounds(0, 0, 30, 30);
		radioAliPay.setCompoundDrawables(null, null, aliPayDrawable, null);
		Drawable weChatPayDrawable = getResources().getDrawable(R.drawable.select_radio_style);
		weChatPayDrawable.setBounds(0, 0, 30, 30);
		radioWechatPay.setCompoundDrawables(null, null, weChatPayDrawable, null);

		radioGroupPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radio_ali_pay:
						payType = 2;
						break;
					case R.id.radio_wechat_pay:
						payType = 1;
						break;
					default:
						break;
				}
			}
		});
	}

	@OnClick(R.id.tv_pay_commit)
	public void onClick(View view) {
		getPayInfo(payType);
	}

	public void getPayInfo(final int type) {
		// storeId stays empty when the current user has no store, and the empty id is still sent.
		String storeId = "";
		if (MyApplication.getInstance().getCurrentUser().getStore() != null) {
			storeId = MyApplication.getInstance().getCurrentUser().getStore().getStore_id();
		}
		String cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
		if (storeId == null || cookie == null) {
			return;
		}
		FormBody formBody = new FormBody.Builder().add("store_id", storeId)
				.add("method", String.valueOf(type)).build();
		// The reply is not handled here but posted to handler as message 1, with type captured in
		// arg1 so the handler knows which SDK to call.
		HttpUtil.postWithCookie(UserTest.MANAGEMENT_COST, cookie, formBody, new JsonProcessor() {
			@Override
			public void process(JsonEntity entity) {
				Message message = new Message();
				message.what = 1;
				message.obj = entity;
				message.arg1 = type;
				handler.sendMessage(message);
			}
		});
	}

	public void aliPay(final String info) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {

				// payV2 blocks until the user leaves the Alipay flow, hence the separate thread.
				// Its result map goes back to the UI thread as message 2.
				PayTask alipay = new PayTask(ManagementCostActivity.this);
				Map<String, String> result = alipay.payV2(info, true);

				Message msg = new Message();
				msg.what = 2;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	private void weChatPay(Map<String, String> map) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		// The app id from the server is registered before sendReq. Every PayReq field is copied
		// from the map under the key names used in the server's config object.
		api.registerApp(map.get("appid"));

		PayReq request = new PayReq();
		request.appId = map.get("appid");
		request.partnerId = map.get("partnerid");
		request.prepayId = map.get("prepayid");
		request.packageValue = map.get("package");
		request.nonceStr = map.get("noncestr");
		request.timeStamp = map.get("timestamp");
		request.sign = map.get("sign");
		api.sendReq(request);
	}

}
