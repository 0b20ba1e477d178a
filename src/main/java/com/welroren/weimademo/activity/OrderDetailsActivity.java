/*
 * Shows the payment details of one order. initView binds the views and reads the order id from the
 * "orderId" intent extra and the stored cookie, then calls initData. initData sends a GET request
 * with an order_id query and forwards the JsonEntity callback result to handler as a Message. On
 * success, handler parses the data into orderDetails and calls updateData, which fills the views;
 * otherwise it shows the server message as a toast. updateData reads orderDetails, so it is only
 * meaningful after a successful parse.
 */
package com.welroren.weimademo.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welroren.weimademo.R;
import com.welroren.weimademo.model.JsonEntity;
import com.welroren.weimademo.model.OrderDetails;
import com.welroren.weimademo.tools.GsonUtil;
import com.welroren.weimademo.tools.HttpUtil;
import com.welroren.weimademo.tools.JsonProcessor;
import com.welroren.weimademo.tools.SharedPreferencesUtils;
import com.welroren.weimademo.tools.ToastUtil;
import com.welroren.weimademo.tools.UserTest;

/**
 * 订单详情页面
 */
public class OrderDetailsActivity extends BaseActivity {
    @Bind(R.id.iv_pay_type_icon)
    ImageView ivPayTypeIcon;
    @Bind(R.id.tv_pay_type_text)
    TextView tvPayTypeText;
    /**
     * Read from shared preferences under UserTest.COOKIE, defaulting to "", and sent with the
     * details request.
     */
    private String cookie;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_pay_status)
    TextView tvPayStatus;
    @Bind(R.id.tv_pay_out_person)
    TextView tvPayOutPerson;
    @Bind(R.id.tv_pay_remark)
    TextView tvPayRemark;
    @Bind(R.id.tv_pay_time)
    TextView tvPayTime;
    @Bind(R.id.tv_pay_type)
    TextView tvPayType;
    @Bind(R.id.tv_order_num)
    TextView tvOrderNum;
    /**
     * Null until handler parses a successful response; updateData depends on it.
     */
    private OrderDetails orderDetails;
    /**
     * Built with the looper of the thread that constructs the activity. Work posted here therefore
     * runs on that thread, not in the network callback.
     */
    private Handler handler=new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JsonEntity entity = (JsonEntity) msg.obj;
            if (entity.isSuccess()) {
                // The entity's data is parsed into OrderDetails before updateData reads it.
                orderDetails = GsonUtil.fromJson(entity.getData(), OrderDetails.class);
            updateData();
            }else{
                ToastUtil.showToast(context,entity.getMessage());
            }
        }

    };
    /**
     * Taken from the intent extra "orderId". If the extra is absent, string concatenation puts
     * "null" into the query.
     */
    private String orderId;
    @Override
    public void initView() {
        contentView(R.layout.weima_order_details);
        // bind looks up the @Bind ids among the activity's views, so it comes after contentView.
        ButterKnife.bind(this);
        orderId = getIntent().getStringExtra("orderId");
        cookie = SharedPreferencesUtils.getParam(this, UserTest.COOKIE, "").toString();
        initData();
    }

    private void initData() {
        // The query is built by plain concatenation: orderId "42" gives ORDER_DETAILS +
        // "?order_id=42".
        HttpUtil.getWeb(UserTest.ORDER_DETAILS+"?order_id="+orderId, cookie, new JsonProcessor() {
            @Override
            public void process(final JsonEntity entity) {
                // what is set to 1, but handleMessage here does not inspect it; obj carries the
                // entity.
                Message message=new Message();
                message.what=1;
                message.obj=entity;
                handler.sendMessage(message);

            }
        });
    }

    protected void updateData() {
        // Method "0" shows the other-payment labels and "1" shows WeChat. Any other value, for
        // example "2", falls through to the Alipay icon and labels.
        if (orderDetails.getMethod().equals("0")) {
            ivPayTypeIcon.setImageResource(R.mipmap.balance_icon);
            tvPayTypeText.setText("其他收款");
            tvPayType.setText("其他付款");
        } else if (orderDetails.getMethod().equals("1")) {
            ivPayTypeIcon.setImageResource(R.mipmap.wechat_icon);
            tvPayTypeText.setText("微信收款");
            tvPayType.setText("微信付款");
        } else {
            ivPayTypeIcon.setImageResource(R.mipmap.ali_icon);
            tvPayTypeText.setText("支付宝收款");
            tvPayType.setText("支付宝付款");
        }
        // The amount string is shown exactly as received.
        tvMoney.setText(orderDetails.getAmount());
        // Status "0" shows unpaid and "1" paid. Every other value is shown as closed.
        if (orderDetails.getStatus().equals("0")) {
            tvPayStatus.setText("未支付");
        } else if (orderDetails.getStatus().equals("1")) {
            tvPayStatus.setText("已支付");
        } else {
            tvPayStatus.setText("已关闭");
        }
        // Shows the nickname of the order's user object as the paying person.
        tvPayOutPerson.setText(orderDetails.getUser().getNickname());
        tvPayRemark.setText(orderDetails.getRemarks());
        tvPayTime.setText(orderDetails.getPayment_time());
        tvOrderNum.setText(orderDetails.getOrder_no());

    }
}
