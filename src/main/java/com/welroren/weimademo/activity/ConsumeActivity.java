/*
 * Fetches the user's consumption bonus records and lists them. initView reads the saved cookie and
 * calls initData, which posts to the CONSUME_BONUS endpoint with no form body. The callback hands
 * the response to a Handler, so the view updates run on that handler's looper. A successful
 * response is parsed into Bouns items and shown in a vertical list. An empty or null result shows
 * the "nothing" image, and a failed response changes nothing.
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
import com.welroren.weimademo.adapter.ConsumeAdapter;
import com.welroren.weimademo.model.Bouns;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

public class ConsumeActivity extends BaseActivity {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.image_nothing)
    ImageView imageNothing;
    private List<Bouns> bonusList = new ArrayList<>();
    private String cookie;
    private ConsumeAdapter consumeAdapter;
    /**
     * Built during field initialization with the constructing thread's looper, which for an
     * activity is the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is not checked; every message is treated as carrying a JsonEntity.
            JsonEntity entity = (JsonEntity) msg.obj;
            if (entity.isSuccess()) {
                // Replaces the initial empty list; the null check below covers data that parses to
                // null.
                bonusList = GsonUtil.fromJson(entity.getData(), new TypeToken<List<Bouns>>() {
                }.getType());
                if (bonusList != null && bonusList.size() > 0) {
                    imageNothing.setVisibility(View.GONE);
                    consumeAdapter = new ConsumeAdapter(context, bonusList);
                    DaluzyLayoutManager layoutManager = new DaluzyLayoutManager(context);
                    layoutManager.setScroll_v(true);
                    rvList.setLayoutManager(layoutManager);
                    ((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
                    rvList.setAdapter(consumeAdapter);
                } else {
                    imageNothing.setImageResource(R.mipmap.nothing_ec);
                    imageNothing.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void initView() {
        contentView(R.layout.weima_fragment);
        ButterKnife.bind(this);
        // Falls back to an empty string when no cookie has been saved.
        cookie = SharedPreferencesUtils.getParam(this, UserTest.COOKIE, "").toString();
        initData();
    }

    public void initData() {
        HttpUtil.postWithCookie(UserTest.CONSUME_BONUS, cookie, null, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The entity is wrapped in a message so parsing and view changes happen on the
                // handler's looper, not in the callback.
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }
}
