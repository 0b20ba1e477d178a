/*
 * showToast shows a short toast only when the context is non-null and the text has at least three
 * characters and does not contain "null"; otherwise it does nothing.
 */
package com.welroren.weimademo.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {

    Context mContext;
    String title;

    public ToastUtil(Context mContext, String title) {
        this.mContext = mContext;
        this.title = title;

    }

    public static Toast mToast;



    /**
     * @param context 上下文
     * @param text    吐司内容
     */
    public static void showToast(Context context, String text) {
// For example, "ok" (2 characters) and "user null" are both dropped silently.
if(context!=null&&text!=null&&!TextUtils.isEmpty(text)&&text.length()>0&&text!=null&&!text.contains("null")&&text.length()>=3&&!text.isEmpty()) {

    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
}




    }
}
