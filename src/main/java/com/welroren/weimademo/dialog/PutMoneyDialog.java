/*
 * A confirmation dialog for an amount, built in the constructor from put_money_dialog. It shows
 * the given amount and that amount minus 2, each followed by the yuan suffix. Its two buttons only
 * forward to the DialogTwoClick callback, and a tap outside the dialog does not cancel it.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welroren.weimademo.R;

public class PutMoneyDialog {
	private Context mContext;
	private View dialogView;
	private DialogTwoClick click;
	private Dialog dialog;
	TextView title_money;
	TextView title_out_money;
	TextView tv_cancle;
	TextView tv_commit;

	public interface DialogTwoClick{
		void cancleBtn();
		void commitBtn();
	}

	/**
	 * money must be numeric text, because it is parsed as a float below.
	 */
	public PutMoneyDialog(Context context, String money, DialogTwoClick click) {
		this.mContext=context;
		this.click=click;
		dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.put_money_dialog, null);
		dialog = new Dialog(mContext, R.style.common_dialog_bg);		
		// 指定自定义样式
		title_money = (TextView) dialogView.findViewById(R.id.tv_money);
		title_out_money = (TextView) dialogView.findViewById(R.id.tv_out_most_money);
		tv_cancle = (TextView) dialogView.findViewById(R.id.tv_cancel);
		tv_commit = (TextView) dialogView.findViewById(R.id.tv_confirm);
		title_money.setText(money + "元");
		// Float.valueOf throws NumberFormatException on non-numeric text. For example, "100"
		// becomes 98.0 and is shown as "98.0元", while the first line keeps the raw "100元".
		title_out_money.setText(String.valueOf(Float.valueOf(money) - 2) + "元");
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
		// Only touches outside are blocked; the back key still cancels unless setCancel(false) is
		// called.
		dialog.setCanceledOnTouchOutside(false);//点击非模态化
		dialog.setContentView(dialogView);// 调用这个方法时，按照所设计的视图显示对话框
	}

	// 关闭
	public void closeDialog() {
		// Dismisses only while showing, so repeated calls are harmless.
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
	 * dialog is always set by the constructor, so this needs no null check.
	 */
	public boolean isShowingDialogs() {
		return dialog.isShowing();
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
