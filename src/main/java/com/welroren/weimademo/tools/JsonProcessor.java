/*
 * Turns an OkHttp response into a JsonEntity and passes it to the subclass's process, once per
 * call to any of the three entry points. onSuccess and onSuccessCodeOne differ only in which JSON
 * code means success: 0 for the first and 1 for the second. A non-200 status, an unreadable body
 * and onFailure all yield the same retry message, but only the non-200 and onFailure paths also
 * set success to false.
 */
package com.welroren.weimademo.tools;

import com.welroren.weimademo.model.JsonEntity;

import java.net.HttpURLConnection;

import okhttp3.Response;

import org.json.JSONObject;

public abstract class JsonProcessor {

    /**
     * 请求成功
     * @param response
     */
    public void onSuccess(Response response) {
        JsonEntity entity = new JsonEntity();
        try {
            // string() reads and closes the body, so it can run only once per response; it runs
            // before the status check, so the body is consumed on every path.
            final String jsonStr = response.body().string();
            entity.setStatusCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                entity.setStatusCode(response.code());
                JSONObject jsonObject = new JSONObject(jsonStr);
                // getInt throws if code is missing or not a number, which jumps to the catch
                // without success ever being set.
                entity.setOtherCode(jsonObject.getInt("code"));
                if (jsonObject.getInt("code") == 0)//自定义错误码
                    entity.setSuccess(true);
                else
                    entity.setSuccess(false);
                if (jsonObject.has("data"))
                    entity.setData(jsonObject.getString("data"));
                // Read after data, so when a reply has both keys, obj wins; a nested object or
                // array comes back as its JSON text.
                if (jsonObject.has("obj"))
                    entity.setData(jsonObject.getString("obj"));
                if (jsonObject.has("message"))
                    entity.setMessage(jsonObject.getString("message"));
            }
            else {
                entity.setSuccess(false);
                entity.setMessage("请求失败，请重试");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable answer is a failure too, with the same message.
            entity.setMessage("请求失败，请重试");
        }
        process(entity);
    }

    /**
     * 请求成功
     * @param response
     */
    public void onSuccessCodeOne(Response response) {
        JsonEntity entity = new JsonEntity();
        try {
            final String jsonStr = response.body().string();
            entity.setStatusCode(response.code());
            if (response.code() == HttpURLConnection.HTTP_OK) {
                entity.setStatusCode(response.code());
                JSONObject jsonObject = new JSONObject(jsonStr);
                entity.setOtherCode(jsonObject.getInt("code"));
                // Here code 1 is success, so a reply {"code":0} ends with success false, the
                // reverse of onSuccess.
                if (jsonObject.getInt("code") == 1)//自定义错误码
                    entity.setSuccess(true);
                else
                    entity.setSuccess(false);
                if (jsonObject.has("data"))
                    entity.setData(jsonObject.getString("data"));
                if (jsonObject.has("obj"))
                    entity.setData(jsonObject.getString("obj"));
                if (jsonObject.has("message"))
                    entity.setMessage(jsonObject.getString("message"));
            }
            else {
                entity.setSuccess(false);
                entity.setMessage("请求失败，请重试");
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An unreadable answer is a failure too, with the same message.
            entity.setMessage("请求失败，请重试");
        }
        process(entity);
    }


    /**
     * 请求失败处理
     */
    public void onFailure(Response response) {
        // The response is never read, so any value, null included, is accepted.
        JsonEntity entity = new JsonEntity();
        entity.setSuccess(false);
        entity.setMessage("请求失败，请重试");
        process(entity);
    }

    public abstract void process(JsonEntity entity);
}
