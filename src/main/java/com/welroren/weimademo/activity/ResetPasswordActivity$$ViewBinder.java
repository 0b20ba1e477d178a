/*
 * Binds six views of a ResetPasswordActivity screen to its fields and wires two click targets.
 * bind finds each id with findRequiredView, which fails with the given description if the id is
 * missing, and casts it with castView. The get-code and commit views also get a
 * DebouncingOnClickListener that forwards clicks to target.onClick. unbind nulls the six fields.
 */
package com.welroren.weimademo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.welroren.weimademo.activity.ResetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The target is final so the anonymous listeners can call target.onClick whenever a click
   * arrives.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone_login, "field 'etPhoneLogin'");
    target.etPhoneLogin = finder.castView(view, R.id.et_phone_login, "field 'etPhoneLogin'");
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener drops a rapid repeat click. This keeps a double tap from sending
    // two code requests.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.et_account_pwd, "field 'etAccountPwd'");
    target.etAccountPwd = finder.castView(view, R.id.et_account_pwd, "field 'etAccountPwd'");
    view = finder.findRequiredView(source, R.id.tv_login_commit, "field 'tvLoginCommit' and method 'onClick'");
    target.tvLoginCommit = finder.castView(view, R.id.tv_login_commit, "field 'tvLoginCommit'");
    // The commit view uses the same onClick method; onClick tells the two apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.etPhoneLogin = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.etNewPwd = null;
    target.etAccountPwd = null;
    target.tvLoginCommit = null;
  }
}
