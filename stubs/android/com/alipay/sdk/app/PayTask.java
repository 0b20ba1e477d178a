// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. There is no Alipay here, so a payment
// never happens: payV2 answers at once as a failed payment (resultStatus 4000, the trade response's
// msg "Business Failed"), never as paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "支付宝不可用，未付款");
        result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"40004\",\"msg\":\"Business Failed\"}}");
        return result;
    }
}
