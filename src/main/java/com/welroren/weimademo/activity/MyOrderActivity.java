/*
 * Loads the signed-in user's orders and shows them in a vertical list, or shows an image when
 * there are none. `initView` sets the layout, binds the views and reads the saved cookie before
 * `initData` posts the request with that cookie. The response callback wraps the result in a
 * `Message`. The handler then parses the orders, wires up the adapter and opens order details when
 * an item is tapped.
 */
package com.welroren.weimademo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.welroren.weimademo.adapter.MyOrderAdapter;
import com.welroren.weimademo.adapter.OnClickItemProcess;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.Order;
import com.welroren.weimademo.tools.DaluzyLayoutManager;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.UserTest;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class MyOrderActivity extends BaseActivity {

    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.image_nothing)
    ImageView imageNothing;

    private List<Order> orderList = new ArrayList<>();
    private MyOrderAdapter orderAdapter;
    private String cookie;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.myLooper()) {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity jsonEntity = (JsonEntity) msg.obj;
            // An unsuccessful response changes nothing on screen.
            if (jsonEntity.isSuccess()) {
                orderList = GsonUtil.fromJson(jsonEntity.getData(), new TypeToken<List<Order>>() {
                }.getType());
                // A null parse result and an empty list both end in the else branch, which shows
                // the placeholder image.
                if (orderList != null && orderList.size() > 0) {
                    imageNothing.setVisibility(View.GONE);
                    orderAdapter = new MyOrderAdapter(context, orderList);
                    DaluzyLayoutManager manager = new DaluzyLayoutManager(context);
                    manager.setScroll_v(true);
                    // The cast below assumes the list still uses its default item animator;
                    // turning off change animations stops an updated row from fading.
                    rvList.setLayoutManager(manager);
                    ((DefaultItemAnimator) rvList.getItemAnimator()).setSupportsChangeAnimations(false);
                    rvList.setAdapter(orderAdapter);

                    orderAdapter.setOnClickItemProcess(new OnClickItemProcess() {
                        @Override
                        public void onClickItem(Object object, int position) {
                            Intent intent = new Intent(context, OrderDetailsActivity.class);
                            // The clicked item arrives as `Object` and is cast back to `Order`;
                            // only its id is passed on, under the key "orderId".
                            intent.putExtra("orderId", ((Order)object).getOrder_id());
                            startActivity(intent);
                        }
                    });
                } else {
                    imageNothing.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void initView() {
        contentView(R.layout.weima_fragment);
        // Binding follows the layout call so the ids exist in the view tree; `initData` comes last
        // because it needs the cookie.
        ButterKnife.bind(this);
        cookie = SharedPreferencesUtils.getParam(this, UserTest.COOKIE, "").toString();
        initData();
    }

    //获取我的订单列表
    public void initData() {

        HttpUtil.postWithCookie(UserTest.MY_ORDER, cookie, null, new JsonProcessor() {
            @Override
            public void process(JsonEntity jsonEntity) {
                Message message = new Message();
                message.what = 1;
                message.obj = jsonEntity;
                handler.sendMessage(message);
            }
        });
    }
}
