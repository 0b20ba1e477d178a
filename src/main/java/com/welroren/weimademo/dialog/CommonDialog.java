/*
 * Wraps an Android Dialog built from either a one-button or a two-button layout. A constructor
 * stores the message, button texts and callback. oneBtnDialog or twoBtnDialog then inflates the
 * layout, fills in the texts and sends button clicks to the callback. The show, close and setter
 * methods act on the most recently built dialog and do nothing while it is null. After
 * recycleDialog, a build call is needed again.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welroren.weimademo.R;

public class CommonDialog {

    /**
     * The four-argument constructor sets click and the three-argument one sets oneClick, so each
     * constructor must be paired with its matching build method.
     */
    private DialogTwoClick click;
    private DialogOneClick oneClick;
    private Button left;
    private Button right;
    private TextView title;
    private TextView content;
    private String contentStr;
    private String leftStr;
    private String rightStr;
    private String titleStr;
    private Dialog dialog;
    private View dialogView;
    private TextView title1;

    public CommonDialog(String message, String left, String right, DialogTwoClick click){
        this.contentStr = message;
        this.leftStr = left;
        this.rightStr = right;
        this.click = click;
    }

    /**
     * Leaves rightStr and click null; use it with oneBtnDialog.
     */
    public CommonDialog(String message, String left, DialogOneClick click){
        this.contentStr = message;
        this.leftStr = left;
        this.oneClick = click;
    }

    /**
     * Must be called before showDialog, setTitle or the other setters; until then dialog is
     * null and they do nothing. Each call inflates a fresh view and a new Dialog.
     */
    public void oneBtnDialog(Context context){
        dialogView = LayoutInflater.from(context).inflate(R.layout.dg_comm_dialog_one_btn, null);
        dialog = new Dialog(context, R.style.common_dialog_bg);
        // The one-button layout uses common_dialog_title1, the two-button layout
        // common_dialog_title; setTitle and hideTitle act on whichever one was found here.
        title = (TextView) dialogView.findViewById(R.id.common_dialog_title1);
        content = (TextView) dialogView.findViewById(R.id.common_dialog_content);
        left = (Button) dialogView.findViewById(R.id.btn_choose_left);
        content.setText(contentStr);
        left.setText(leftStr);
        // The click only notifies the callback and does not dismiss; the callback decides whether
        // to call closeDialog.
        View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_choose_left:
                        oneClick.leftBtn();
                        break;
                }
            }
        };
        left.setOnClickListener(clickListener);
        dialog.setContentView(dialogView);//调用这个方法时，按照所设计的视图显示对话框
    }

    /**
     * Reads rightStr and click, which only the four-argument constructor sets.
     */
    public void twoBtnDialog(Context context){
        dialogView = LayoutInflater.from(context).inflate(R.layout.dg_comm_dialog_two_btn, null);
        dialog = new Dialog(context, R.style.common_dialog_bg);
        title = (TextView) dialogView.findViewById(R.id.common_dialog_title);
        content = (TextView) dialogView.findViewById(R.id.common_dialog_content);
        left = (Button) dialogView.findViewById(R.id.btn_choose_left);
        right = (Button) dialogView.findViewById(R.id.btn_choose_right);
        content.setText(contentStr);
        left.setText(leftStr);
        right.setText(rightStr);
        // Both buttons share one listener and are told apart by view id.
        View.OnClickListener clickListener = new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_choose_left:
                        click.leftBtn();
                        break;
                    case R.id.btn_choose_right:
                        click.rightBtn();
                        break;
                }
            }
        };
        left.setOnClickListener(clickListener);
        right.setOnClickListener(clickListener);
        dialog.setContentView(dialogView);//调用这个方法时，按照所设计的视图显示对话框
    }



    public interface DialogTwoClick{
        void leftBtn();
        void rightBtn();
    }

    public interface DialogOneClick{
        void leftBtn();
    }

    // 关闭
    public void closeDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    // 显示
    public void showDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Reads dialog without a check, so it needs a build call first and cannot be used after
     * recycleDialog.
     */
    public boolean isShow(){
        return dialog.isShowing();
    }


    // 回收
    public void recycleDialog() {
        // Dismisses only if showing, then drops the Dialog, so later setters do nothing until the
        // next build.
        if (null != dialog) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }

    /**
     * 设置是否可以按退出键取消
     */
    public void setCancel(boolean isCancel) {
        if (dialog != null) {
            dialog.setCancelable(isCancel);
        }
    }

    /**
     * Each build creates a new Dialog, so this and setCancel must be called again after every
     * oneBtnDialog or twoBtnDialog.
     */
    public void setCanceledOnTouchOutside(boolean flag){
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(flag);
        }
    }

    /**
     * 设置标题
     * @param message
     */
    public void setTitle(String message){
        // title is assigned in the same build step as dialog, so this null check also covers
        // title.
        if(dialog!= null){
            title.setVisibility(View.VISIBLE);
            title.setText(message);
        }
    }

    /**
     * GONE also removes the title's space from the layout, unlike INVISIBLE.
     */
    public void hideTitle(){
        if(dialog!= null){
            title.setVisibility(View.GONE);
        }
    }
}
