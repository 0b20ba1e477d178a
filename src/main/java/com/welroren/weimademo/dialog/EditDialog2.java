/*
 * A dialog with a title, a text field and cancel and commit buttons, built completely in the
 * constructor from alert_edit_dialog. The buttons only forward to the DialogTwoClick callback,
 * which decides when to read getEditText and call closeDialog. closeDialog also hides the soft
 * keyboard opened for the text field.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.welroren.weimademo.R;

public class EditDialog2 {
	private Context mContext;
	private View dialogView;
	private DialogTwoClick click;
	private Dialog dialog;
	TextView title_tv;
	EditText mEditText;
	TextView tv_cancle;
	TextView tv_commit;

	public interface DialogTwoClick{
		void cancleBtn();
		void commitBtn();
	}

	public EditDialog2(Context context, DialogTwoClick click) {
		this.mContext=context;
		this.click=click;
		// Everything is built here, so showDialog can be called as soon as the object exists.
		dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.alert_edit_dialog, null);
		dialog = new Dialog(mContext, R.style.common_dialog_bg);		
		// 指定自定义样式
		title_tv = (TextView) dialogView.findViewById(R.id.common_title);
		mEditText = (EditText) dialogView.findViewById(R.id.ed_context);
		tv_cancle = (TextView) dialogView.findViewById(R.id.btn_close);
		tv_commit = (TextView) dialogView.findViewById(R.id.btn_ok);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.cancleBtn();
			}
		});
		tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click.commitBtn();
			}
		});
		dialog.setContentView(dialogView);// 调用这个方法时，按照所设计的视图显示对话框
	}

	// 关闭
	public void closeDialog() {
		// The keyboard is hidden using the text field's window token before the dismiss, and this
		// runs even when the dialog is not showing.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
		if (null != dialog && dialog.isShowing()) {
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
	 * Reads dialog directly, which the constructor always sets.
	 */
	public boolean isShowingDialogs() {
		return dialog.isShowing();
	}

	/**
	 * An empty field gives null rather than an empty string, so callers test for null. Text made
	 * only of spaces is returned as it is; for example "" gives null and " " gives " ".
	 */
	public String getEditText(){
		String text = mEditText.getText().toString();
		if(text != null && text.length() > 0){
			return text;
		}else{
			return null;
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
}
