/*
 * Shows a version-update message and reports the user's choice through DialogTwoClick. The
 * constructor inflates the layout, writes message into the first text view, wires the cancel icon
 * and download text to the callback, and sets the layout into a styled Dialog. Neither click
 * closes the dialog, so the callback decides. showDialog and closeDialog check the current showing
 * state, so calling either one twice does nothing more. Outside touches never close the dialog,
 * and setCancel governs the back key.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welroren.weimademo.R;

/**
 * Wraps a Dialog instead of extending it. The view is inflated and wired in the constructor, so
 * message is fixed for the life of the instance.
 */
public class VersionUpdateDialog {

    private Context mContext;
    private View dialogView;
    private Dialog dialog ;
    TextView first; //更新的一级数据
    TextView second;//二级数据
    TextView tvButton;

    ImageView ivCancel;

    private String message;

    /**
     * Both click listeners call this without a null check, so the constructor needs a non-null
     * callback.
     */
    private DialogTwoClick click;



    public VersionUpdateDialog(Context context,String message,DialogTwoClick click){

        this.mContext = context;
        this.message=message;
        this.click=click;

        // With a null root the layout's root layout_ attributes are not applied at inflation.
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.huyi_version_update_dialog, null);
        dialog = new Dialog(mContext,R.style.common_dialog_bg);

        first=(TextView) dialogView.findViewById(R.id.first_message);
        tvButton = (TextView) dialogView.findViewById(R.id.arrow_download_text);

        ivCancel = (ImageView) dialogView.findViewById(R.id.iv_cancel);

        first.setText(message);


        //回调显示
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The download text is hidden before cancleBtn runs, so if the caller keeps the
                // dialog open it no longer offers the download.
                tvButton.setVisibility(View.GONE);
                click.cancleBtn();
            }
        });
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.commitBtn();
            }
        });

        dialog.setContentView(dialogView);
        // Only touches outside are blocked here; back-key cancelling stays at the Dialog default
        // until setCancel is called.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void closeDialog() {
        if ((this.dialog != null) && (this.dialog.isShowing()))
            this.dialog.dismiss();
    }

    public void showDialog() {
        if ((this.dialog != null) && (!this.dialog.isShowing()))
            this.dialog.show();
    }

    /**
     * The constructor always sets dialog, so no null check is needed here.
     */
    public boolean isShowingDialogs() {
        return this.dialog.isShowing();
    }

    /**
     * Controls whether the back key can cancel the dialog.
     */
    public void setCancel(boolean isCancel){
        if (this.dialog != null){
          this.dialog.setCancelable(isCancel);
        }
    }

    //取消、确认按钮
    public interface DialogTwoClick {
        void commitBtn();

        void cancleBtn();
    }
}
