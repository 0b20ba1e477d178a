/*
 * Connects MyTurnoverActivity's header, amount, tab and page views to their fields. It also routes
 * clicks on the back image and the withdraw text to the activity's `onClick`. `bind` looks up each
 * id in turn and casts it to the field's type. `unbind` sets all seventeen fields back to null, so
 * the views are no longer held after teardown.
 */
package com.welroren.weimademo.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class MyTurnoverActivity$$ViewBinder<T extends MyTurnoverActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names both the field and the click method, so a missing view is reported against
    // both.
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // The debouncing listener ignores a repeat click that arrives before the first has been
    // handled, so one tap cannot run `onClick` twice. It passes the clicked view on so `onClick`
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    // The withdraw text gets the same forwarding listener as the back image; both go to the single
    // `onClick` method.
    view = finder.findRequiredView(source, R.id.tv_put_money, "field 'tvPutMoney' and method 'onClick'");
    target.tvPutMoney = finder.castView(view, R.id.tv_put_money, "field 'tvPutMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three radio buttons and their group are bound as fields only; tab switching is wired up
    // by the activity itself.
    view = finder.findRequiredView(source, R.id.r_btn_all, "field 'rBtnAll'");
    target.rBtnAll = finder.castView(view, R.id.r_btn_all, "field 'rBtnAll'");
    view = finder.findRequiredView(source, R.id.r_btn_divide, "field 'rBtnDivide'");
    target.rBtnDivide = finder.castView(view, R.id.r_btn_divide, "field 'rBtnDivide'");
    view = finder.findRequiredView(source, R.id.r_btn_put, "field 'rBtnPut'");
    target.rBtnPut = finder.castView(view, R.id.r_btn_put, "field 'rBtnPut'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // These three layouts are toggled by the activity's page listener to mark the current tab.
    view = finder.findRequiredView(source, R.id.ll_all, "field 'llAll'");
    target.llAll = finder.castView(view, R.id.ll_all, "field 'llAll'");
    view = finder.findRequiredView(source, R.id.ll_divide, "field 'llDivide'");
    target.llDivide = finder.castView(view, R.id.ll_divide, "field 'llDivide'");
    view = finder.findRequiredView(source, R.id.ll_put, "field 'llPut'");
    target.llPut = finder.castView(view, R.id.ll_put, "field 'llPut'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tv_001, "field 'tv001'");
    target.tv001 = finder.castView(view, R.id.tv_001, "field 'tv001'");
    view = finder.findRequiredView(source, R.id.tv_002, "field 'tv002'");
    target.tv002 = finder.castView(view, R.id.tv_002, "field 'tv002'");
    // The numbered text views and the second and third amount views are also looked up with
    // `findRequiredView`, so the layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2'");
    target.tvMoney2 = finder.castView(view, R.id.tv_money2, "field 'tvMoney2'");
    view = finder.findRequiredView(source, R.id.tv_003, "field 'tv003'");
    target.tv003 = finder.castView(view, R.id.tv_003, "field 'tv003'");
    view = finder.findRequiredView(source, R.id.tv_money3, "field 'tvMoney3'");
    target.tvMoney3 = finder.castView(view, R.id.tv_money3, "field 'tvMoney3'");
  }

  /**
   * Clears exactly the fields `bind` set; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.title = null;
    target.tvMoney = null;
    target.tvPutMoney = null;
    target.rBtnAll = null;
    target.rBtnDivide = null;
    target.rBtnPut = null;
    target.radioGroup = null;
    target.llAll = null;
    target.llDivide = null;
    target.llPut = null;
    target.viewPager = null;
    target.tv001 = null;
    target.tv002 = null;
    target.tvMoney2 = null;
    target.tv003 = null;
    target.tvMoney3 = null;
  }
}
