/*
 * Binds an AddressDialog's views by id. Three WheelPicker fields and two TextView buttons are
 * looked up, cast and stored on the target, and clicks on both buttons are forwarded to the
 * target's onclick through debouncing listeners. unbind clears the same five fields.
 */
package com.welroren.weimademo.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.aigestudio.wheelpicker.WheelPicker;
import com.welroren.weimademo.R;

public class AddressDialog$$ViewBinder<T extends AddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast to the field's type, and the description string names the
    // field and method so that a failed lookup can report them.
    view = finder.findRequiredView(source, R.id.province, "field 'province'");
    target.province = finder.castView(view, R.id.province, "field 'province'");
    view = finder.findRequiredView(source, R.id.city, "field 'city'");
    target.city = finder.castView(view, R.id.city, "field 'city'");
    view = finder.findRequiredView(source, R.id.county, "field 'county'");
    target.county = finder.castView(view, R.id.county, "field 'county'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onclick'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The listener must be attached here, before view is reassigned by the next lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onclick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields that bind set, so the dialog stops holding its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.province = null;
    target.city = null;
    target.county = null;
    target.tvCancel = null;
    target.tvConfirm = null;
  }
}
