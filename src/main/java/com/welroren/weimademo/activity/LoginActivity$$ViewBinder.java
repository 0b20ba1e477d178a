/*
 * Connects LoginActivity's view fields to the views in its layout and wires two of those views to
 * the activity's onClick. bind looks up each id in source through the Finder, casts the view to
 * the field's declared type and assigns it directly to the target's package-visible field. unbind
 * sets those same eleven fields back to null, so the activity stops holding the views after
 * teardown.
 */
package com.welroren.weimademo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class LoginActivity$$ViewBinder<T extends com.welroren.weimademo.activity.LoginActivity>
    implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes the Finder fail at that
   * id with the quoted description. The description strings are used only in those error messages.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rb_phone_code, "field 'rbPhoneCode'");
    target.rbPhoneCode = finder.castView(view, R.id.rb_phone_code, "field 'rbPhoneCode'");
    view = finder.findRequiredView(source, R.id.rb_phone_pwd, "field 'rbPhonePwd'");
    target.rbPhonePwd = finder.castView(view, R.id.rb_phone_pwd, "field 'rbPhonePwd'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.et_phone_login, "field 'etPhoneLogin'");
    target.etPhoneLogin = finder.castView(view, R.id.et_phone_login, "field 'etPhoneLogin'");
    view = finder.findRequiredView(source, R.id.et_phone_code, "field 'etPhoneCode'");
    target.etPhoneCode = finder.castView(view, R.id.et_phone_code, "field 'etPhoneCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener drops a repeat click that arrives before it has re-armed itself. It
    // then forwards the click to onClick, which tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_commit, "field 'tvLoginCommit' and method 'onClick'");
    target.tvLoginCommit = finder.castView(view, R.id.tv_login_commit, "field 'tvLoginCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_code_login, "field 'llPhoneCodeLogin'");
    target.llPhoneCodeLogin = finder.castView(view, R.id.ll_phone_code_login, "field 'llPhoneCodeLogin'");
    view = finder.findRequiredView(source, R.id.et_account_login, "field 'etAccountLogin'");
    target.etAccountLogin = finder.castView(view, R.id.et_account_login, "field 'etAccountLogin'");
    view = finder.findRequiredView(source, R.id.et_account_pwd, "field 'etAccountPwd'");
    target.etAccountPwd = finder.castView(view, R.id.et_account_pwd, "field 'etAccountPwd'");
    view = finder.findRequiredView(source, R.id.ll_phone_pwd_login, "field 'llPhonePwdLogin'");
    target.llPhonePwdLogin = finder.castView(view, R.id.ll_phone_pwd_login, "field 'llPhonePwdLogin'");
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.rbPhoneCode = null;
    target.rbPhonePwd = null;
    target.radioGroup = null;
    target.etPhoneLogin = null;
    target.etPhoneCode = null;
    target.tvGetCode = null;
    target.tvLoginCommit = null;
    target.llPhoneCodeLogin = null;
    target.etAccountLogin = null;
    target.etAccountPwd = null;
    target.llPhonePwdLogin = null;
  }
}
