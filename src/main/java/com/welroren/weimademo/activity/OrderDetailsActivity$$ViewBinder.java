/*
 * Binds the nine views of an OrderDetailsActivity screen to the activity's fields and releases
 * them again. bind looks up each id in source through finder.findRequiredView, which fails with
 * the given field description when the id is missing. castView then converts the view to the
 * field's declared type. unbind nulls the same nine fields.
 */
package com.welroren.weimademo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

public class OrderDetailsActivity$$ViewBinder<T extends com.welroren.weimademo.activity.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled with the same two steps: find the view by id, then cast it. The single
   * view variable is reused for every lookup. A layout without any one of these ids stops binding
   * at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_type_icon, "field 'ivPayTypeIcon'");
    target.ivPayTypeIcon = finder.castView(view, R.id.iv_pay_type_icon, "field 'ivPayTypeIcon'");
    view = finder.findRequiredView(source, R.id.tv_pay_type_text, "field 'tvPayTypeText'");
    target.tvPayTypeText = finder.castView(view, R.id.tv_pay_type_text, "field 'tvPayTypeText'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.tv_pay_out_person, "field 'tvPayOutPerson'");
    target.tvPayOutPerson = finder.castView(view, R.id.tv_pay_out_person, "field 'tvPayOutPerson'");
    view = finder.findRequiredView(source, R.id.tv_pay_remark, "field 'tvPayRemark'");
    target.tvPayRemark = finder.castView(view, R.id.tv_pay_remark, "field 'tvPayRemark'");
    view = finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayTime = finder.castView(view, R.id.tv_pay_time, "field 'tvPayTime'");
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tv_pay_type, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
  }

  /**
   * Only the fields are cleared; the views themselves are left untouched. After this call the
   * activity must not use these fields until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivPayTypeIcon = null;
    target.tvPayTypeText = null;
    target.tvMoney = null;
    target.tvPayStatus = null;
    target.tvPayOutPerson = null;
    target.tvPayRemark = null;
    target.tvPayTime = null;
    target.tvPayType = null;
    target.tvOrderNum = null;
  }
}
