package com.welroren.weimademo.tools;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous calls to the back end over one OkHttp client. Every answer goes to the given
 * JsonProcessor on OkHttp's worker thread: postWithSuccessCodeOne's through onSuccessCodeOne
 * (code 1 means success), all others through onSuccess (code 0 means success); a call that fails
 * to reach the server through onFailure(null).
 */
public class HttpUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the form.
     */
    public static void post(String url, FormBody formBody, JsonProcessor processor) {
        Request request = new Request.Builder().url(url).post(form(formBody)).build();
        client.newCall(request).enqueue(callback(processor, false));
    }

    /**
     * Posts the form (an empty one when null) with the header "Cookie: cookie".
     */
    public static void postWithCookie(String url, String cookie, FormBody formBody, JsonProcessor processor) {
        Request request = new Request.Builder().url(url).header("Cookie", cookie)
                .post(form(formBody)).build();
        client.newCall(request).enqueue(callback(processor, false));
    }

    /**
     * Posts the form; the answer goes through onSuccessCodeOne.
     */
    public static void postWithSuccessCodeOne(String url, FormBody formBody, JsonProcessor processor) {
        Request request = new Request.Builder().url(url).post(form(formBody)).build();
        client.newCall(request).enqueue(callback(processor, true));
    }

    /**
     * GET with the header "Cookie: cookie"; query parameters go in the url.
     */
    public static void getWeb(String url, String cookie, JsonProcessor processor) {
        Request request = new Request.Builder().url(url).header("Cookie", cookie).get().build();
        client.newCall(request).enqueue(callback(processor, false));
    }

    /**
     * Uploads the picture at path as multipart part "file" with the header "Cookie: cookie".
     */
    public static void uploadImageFile(String url, String path, String cookie, JsonProcessor processor) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", fileOf(path).getName(), imageBody(path))
                .build();
        Request request = new Request.Builder().url(url).header("Cookie", cookie).post(body).build();
        client.newCall(request).enqueue(callback(processor, false));
    }

    /**
     * Uploads the picture at path as multipart part "file" together with the part "user_id".
     */
    public static void uploadImageFileWithUserId(String url, String path, String userId, JsonProcessor processor) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("user_id", userId)
                .addFormDataPart("file", fileOf(path).getName(), imageBody(path))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        client.newCall(request).enqueue(callback(processor, false));
    }

    private static RequestBody form(FormBody formBody) {
        if (formBody == null) {
            return new FormBody.Builder().build();
        }
        return formBody;
    }

    private static File fileOf(String path) {
        return new File(path.replace("file://", ""));
    }

    private static RequestBody imageBody(String path) {
        File file = fileOf(path);
        String type = file.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
        return RequestBody.create(MediaType.parse(type), file);
    }

    private static Callback callback(final JsonProcessor processor, final boolean successCodeOne) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processor.onFailure(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (successCodeOne) {
                    processor.onSuccessCodeOne(response);
                } else {
                    processor.onSuccess(response);
                }
            }
        };
    }
}
