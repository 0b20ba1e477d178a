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
     * @param str     吐司内容
     */
    public static void showToast(Context context, String str) {
if(context!=null&&str!=null&&!TextUtils.isEmpty(str)&&str.length()>0&&str!=null&&!str.contains("null")&&str.length()>=3&&!str.isEmpty()) {

    Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
}




    }
}
