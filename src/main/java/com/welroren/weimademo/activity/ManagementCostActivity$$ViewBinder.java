/*
 * Binds the ManagementCostActivity views to their fields and wires up the submit button. Unbinding
 * clears those fields again. bind looks up each view by resource id through the Finder, which
 * insists that the view exists. It casts the view to the field's type and assigns it. The submit
 * view also gets a listener that forwards taps to the activity's onClick. unbind nulls the same
 * six fields, so the activity keeps no view references after release.
 */
package com.welroren.weimademo.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

// Generated code from Butter Knife. Do not modify!
public class ManagementCostActivity$$ViewBinder<T extends com.welroren.weimademo.activity.ManagementCostActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay'");
    target.llAliPay = finder.castView(view, R.id.ll_ali_pay, "field 'llAliPay'");
    view = finder.findRequiredView(source, R.id.view_pay_line, "field 'viewPayLine'");
    // viewPayLine is typed as a plain View, so it is stored without a cast.
    target.viewPayLine = view;
    view = finder.findRequiredView(source, R.id.radio_ali_pay, "field 'radioAliPay'");
    target.radioAliPay = finder.castView(view, R.id.radio_ali_pay, "field 'radioAliPay'");
    view = finder.findRequiredView(source, R.id.radio_wechat_pay, "field 'radioWechatPay'");
    target.radioWechatPay = finder.castView(view, R.id.radio_wechat_pay, "field 'radioWechatPay'");
    view = finder.findRequiredView(source, R.id.radioGroup_pay, "field 'radioGroupPay'");
    target.radioGroupPay = finder.castView(view, R.id.radioGroup_pay, "field 'radioGroupPay'");
    view = finder.findRequiredView(source, R.id.tv_pay_commit, "field 'tvPayCommit' and method 'onClick'");
    target.tvPayCommit = finder.castView(view, R.id.tv_pay_commit, "field 'tvPayCommit'");
    // DebouncingOnClickListener drops a second tap that arrives before the first has been handled,
    // so a quick double tap does not start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.llAliPay = null;
    target.viewPayLine = null;
    target.radioAliPay = null;
    target.radioWechatPay = null;
    target.radioGroupPay = null;
    target.tvPayCommit = null;
  }
}
