/*
 * Fetches the user's ecosystem members and lists them. initView reads the saved cookie and calls
 * initData. initData posts the form field level=1 to the MY_ECOSPHERE endpoint and forwards the
 * response to a Handler as message 1. On success the data is parsed into MyEcosphere items and
 * shown in a vertical list, or the no-ecosystem image appears when the result is empty or null. A
 * failed response changes nothing on screen.
 */
package com.welroren.weimademo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.welroren.weimademo.R;
import com.welroren.weimademo.adapter.EcosphereAdapter;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.MyEcosphere;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class EcosphereActivity extends BaseActivity {
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.image_nothing)
    ImageView imageNothing;
    private List<MyEcosphere> ecospheres = new ArrayList<>();
    private String cookie;
    private EcosphereAdapter ecosphereAdapter;
    /**
     * Created with the constructing thread's looper (the main thread for an activity), so the view
     * changes in handleMessage run on the UI thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity entity = (JsonEntity) msg.obj;
            // Only what == 1, the value initData sends, is handled; any other message is cast and
            // then ignored.
            switch (msg.what) {
                case 1:
                    if (entity.isSuccess()) {
                        ecospheres = GsonUtil.fromJson(entity.getData(), new TypeToken<List<MyEcosphere>>() {
                        }.getType());
                        if (ecospheres != null && ecospheres.size() > 0) {
                            imageNothing.setVisibility(View.GONE);
                            ecosphereAdapter = new EcosphereAdapter(context, ecospheres);
                            DaluzyLayoutManager layoutManager = new DaluzyLayoutManager(context);
                            layoutManager.setScroll_v(true);
                            rvList.setLayoutManager(layoutManager);
                            rvList.setAdapter(ecosphereAdapter);
                        } else {
                            // Shown when the parsed list is null or empty; the list view keeps no
                            // adapter in that case.
                            imageNothing.setImageResource(R.mipmap.no_ecosystem);
                            imageNothing.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void initView() {
        contentView(R.layout.weima_fragment);
        ButterKnife.bind(this);
        // Falls back to an empty string when no cookie has been saved.
        cookie = SharedPreferencesUtils.getParam(context, UserTest.COOKIE, "").toString();
        initData();
    }

    public void initData() {
        // Sends a single form field, level=1; the list shown depends on this value.
        FormBody formBody = new FormBody.Builder()
                .add("level", "1")
                .build();
        HttpUtil.postWithCookie(UserTest.MY_ECOSPHERE, cookie, formBody, new JsonProcessor() {
            @Override
            public void process(JsonEntity entity) {
                // The entity is passed through a message so parsing and view updates happen on the
                // handler's looper rather than in the callback.
                Message message = new Message();
                message.what = 1;
                message.obj = entity;
                handler.sendMessage(message);
            }
        });
    }
}
