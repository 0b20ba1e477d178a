/*
 * A dialog for choosing sex with two radio buttons, built in the constructor from
 * weima_sex_sel_dialog. The sex field follows the checked button through a group listener,
 * starting at the male value so that it matches the initial check. The buttons only forward to the
 * DialogTwoClick callback, and a caller usually reads getSex when commit fires.
 */
package com.welroren.weimademo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welroren.weimademo.R;

public class SexDialog {

	private Context mContext;
	private View dialogView;
	private DialogTwoClick click;
	private Dialog dialog;
	RadioGroup radioGroup;
	RadioButton female;
	RadioButton male;
	Button tv_cancle;
	Button tv_commit;
	/**
	 * Starts at 1 to match the male radio checked in the constructor.
	 */
	private int sex = 1;  //男生1 女生2

	public interface DialogTwoClick{
		void cancleBtn();
		void commitBtn();
	}

	public SexDialog(Context context, DialogTwoClick click) {
		this.mContext=context;
		this.click=click;
		dialogView = LayoutInflater.from(mContext).inflate(
				R.layout.weima_sex_sel_dialog, null);
		dialog = new Dialog(mContext, R.style.common_dialog_bg);		
		// 指定自定义样式
		radioGroup = (RadioGroup)dialogView.findViewById(R.id.radioGroup_sex);
		female = (RadioButton)dialogView.findViewById(R.id.radio_female);
		male = (RadioButton)dialogView.findViewById(R.id.radio_male);
		tv_cancle = (Button) dialogView.findViewById(R.id.btn_close);
		tv_commit = (Button) dialogView.findViewById(R.id.btn_ok);
		// This runs before the listener is attached, so it does not go through the listener; the
		// field's initial value covers it.
		radioGroup.check(R.id.radio_male);
		// setCompoundDrawables draws with the bounds already set on a drawable, so each one is
		// given 50 by 50 pixels first, and each radio gets its own instance.
		Drawable drawableFirst = context.getResources().getDrawable(R.drawable.select_radio_style);
		drawableFirst.setBounds(0,0,50,50);
		female.setCompoundDrawables(drawableFirst, null, null, null);
		Drawable drawableSecond = context.getResources().getDrawable(R.drawable.select_radio_style);
		drawableSecond.setBounds(0,0,50,50);
		male.setCompoundDrawables(drawableSecond, null, null, null);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// Any other id leaves sex unchanged.
				switch(id){
					case R.id.radio_female:
						sex = 2;
						break;
					case R.id.radio_male:
						sex = 1;
						break;
					default:
						break;
				}
			}
		});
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
		// Back-key cancelling stays enabled unless setCancel(false) is called.
		dialog.setCanceledOnTouchOutside(false);//点击非模态化
	}

	/**
	 * Gives 1 or 2, the last value set by the radio listener.
	 */
	public int getSex(){
		return sex;
	}

	// 关闭
	public void closeDialog() {
		// Dismisses only while showing, so calling it twice is harmless.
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
	 * 设置是否可以按退出键取消
	 */
	public void setCancel(boolean isCancel) {
		if (dialog != null) {
			dialog.setCancelable(isCancel);
		}
	}
}
