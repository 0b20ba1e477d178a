/*
 * Shows a dialog with five share rows and a cancel text. onCreate sets the layout and binds the
 * views through ShareDialog$$ViewBinder. Each share click passes the stored url, a channel number
 * and 0 to ShareUtil.shareAPP and then dismisses the dialog. Only the three-argument constructor
 * sets context and url; the other two leave both null, while onClick casts context to Activity.
 */
package com.welroren.weimademo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welroren.weimademo.R;
import com.welroren.weimademo.tools.ShareUtil;

/**
 * 描述：分享Dialog
 */
public class ShareDialog extends Dialog{

    /**
     * These fields are filled when onCreate calls ButterKnife.bind and are null before that.
     */
    @Bind(R.id.iv_wechat_share)
    ImageView ivWechatShare;
    @Bind(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @Bind(R.id.iv_wechat_circle_share)
    ImageView ivWechatCircleShare;
    @Bind(R.id.ll_share_circle)
    LinearLayout llShareCircle;
    @Bind(R.id.iv_wechat_collection_share)
    ImageView ivWechatCollectionShare;
    @Bind(R.id.ll_share_collection)
    LinearLayout llShareCollection;
    @Bind(R.id.iv_QQ_share)
    ImageView ivQQShare;
    @Bind(R.id.ll_share_QQ)
    LinearLayout llShareQQ;
    @Bind(R.id.iv_QQ_ZOOM_share)
    ImageView ivQQZOOMShare;
    @Bind(R.id.ll_share_QQ_ZONE)
    LinearLayout llShareQQZONE;
    @Bind(R.id.tv_cancel_share)
    TextView tvCancelShare;
    /**
     * Passed unchanged to every share call.
     */
    private String url;
    /**
     * Held apart from getContext() so that onClick can cast it to Activity for ShareUtil.
     */
    private Context context;

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context,int themeResId,String url) {
        super(context,themeResId);
        this.context=context;
        this.url=url;
    }

    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);


    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before bind, since the binder searches it for each id.
        setContentView(R.layout.weima_share_dialog);
        ButterKnife.bind(this);
    }




    @OnClick({R.id.ll_share_QQ, R.id.ll_share_QQ_ZONE, R.id.ll_share_circle, R.id.ll_share_collection, R.id.ll_share_wechat, R.id.tv_cancel_share})
    public void onClick(View view) {
        // Channel numbers by row: WeChat 1, circle 2, QQ 3, QQ zone 4, collection 5. Each share
        // case dismisses only after shareAPP returns.
        switch (view.getId()) {
            case R.id.ll_share_QQ:
                new ShareUtil().shareAPP((Activity) context,url,3,0);
                dismiss();
                break;
            case R.id.ll_share_QQ_ZONE:
                new ShareUtil().shareAPP((Activity) context,url,4,0);
                dismiss();
                break;
            case R.id.ll_share_circle:
                new ShareUtil().shareAPP((Activity) context,url,2,0);
                dismiss();
                break;
            case R.id.ll_share_collection:
                new ShareUtil().shareAPP((Activity) context,url,5,0);
                dismiss();
                break;
            case R.id.ll_share_wechat:
                new ShareUtil().shareAPP((Activity) context,url,1,0);
                dismiss();
                break;
            // Cancel closes the dialog without any share call.
            case R.id.tv_cancel_share:
                dismiss();
                break;
        }
    }
}
