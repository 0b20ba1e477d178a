/*
 * Fetches the user's fans with the saved cookie and shows them in a vertical list, or a
 * placeholder image when there are none. initView binds the views and starts initData, whose reply
 * is posted to the Handler. There the data is parsed into User objects, and either the adapter is
 * attached or the image is shown.
 */
package com.welroren.weimademo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.MyFansAdapter;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.User;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 */
public class MyFansActivity extends BaseActivity {
	private MyFansAdapter myFansAdapter;
	@Bind(R.id.image_nothing)
	ImageView imageNothing;
	@Bind(R.id.rv_list)
	RecyclerView rvList;

	private List<User> fansList = new ArrayList<>();
	private String cookie;

	private Handler handler = new Handler(Looper.myLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JsonEntity entity = (JsonEntity) msg.obj;
			// A failed reply returns early, so neither the list nor the placeholder changes.
			if (!entity.isSuccess()) {
				return;
			}
			fansList = GsonUtil.fromJson(entity.getData(), new TypeToken<List<User>>() {
			}.getType());
			// A null result from parsing and an empty list both lead to the placeholder.
			if (fansList != null && fansList.size() > 0) {
				imageNothing.setVisibility(View.GONE);
				myFansAdapter = new MyFansAdapter(context, fansList);
				DaluzyLayoutManager layoutManager = new DaluzyLayoutManager(context);
				layoutManager.setScroll_v(true);
				rvList.setLayoutManager(layoutManager);
				((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
				// Change animations are turned off just before the adapter is attached, so item
				// updates redraw without a cross-fade. The cast expects the RecyclerView's default
				// animator.
				rvList.setAdapter(myFansAdapter);

			} else {
				imageNothing.setImageResource(R.mipmap.nothing_fans);
				imageNothing.setVisibility(View.VISIBLE);
			}
		}
	};


	@Override
	public void initView() {
		contentView(R.layout.weima_fragment);
		ButterKnife.bind(this);
		// The cookie is read once here and sent with the fans request in initData.
		cookie = SharedPreferencesUtils.getParam(MyFansActivity.this, UserTest.COOKIE, "").toString();
		initData();
	}

	public void initData() {
		HttpUtil.postWithCookie(UserTest.MY_FANS, cookie, null, new JsonProcessor() {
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
