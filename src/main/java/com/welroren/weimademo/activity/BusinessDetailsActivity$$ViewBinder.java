/*
 * Connects the six text views of the business-details screen to the matching fields of
 * BusinessDetailsActivity by resource id. ButterKnife.bind on the activity uses this binder: bind
 * looks each id up in the source and casts it into the field, and unbind clears the fields again.
 */
package com.welroren.weimademo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

public class BusinessDetailsActivity$$ViewBinder<T extends BusinessDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, and the quoted field name goes into the error.
   * The layout inflated before binding must therefore contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_business_name, "field 'tvBusinessName'");
    target.tvBusinessName = finder.castView(view, R.id.tv_business_name, "field 'tvBusinessName'");
    view = finder.findRequiredView(source, R.id.tv_business_phone, "field 'tvBusinessPhone'");
    target.tvBusinessPhone = finder.castView(view, R.id.tv_business_phone, "field 'tvBusinessPhone'");
    view = finder.findRequiredView(source, R.id.tv_business_address, "field 'tvBusinessAddress'");
    target.tvBusinessAddress = finder.castView(view, R.id.tv_business_address, "field 'tvBusinessAddress'");
    view = finder.findRequiredView(source, R.id.tv_business_area, "field 'tvBusinessArea'");
    target.tvBusinessArea = finder.castView(view, R.id.tv_business_area, "field 'tvBusinessArea'");
    view = finder.findRequiredView(source, R.id.tv_business_time, "field 'tvBusinessTime'");
    target.tvBusinessTime = finder.castView(view, R.id.tv_business_time, "field 'tvBusinessTime'");
    view = finder.findRequiredView(source, R.id.tv_business_rate, "field 'tvBusinessRate'");
    target.tvBusinessRate = finder.castView(view, R.id.tv_business_rate, "field 'tvBusinessRate'");
  }

  /**
   * Only nulls the activity's fields; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.tvBusinessName = null;
    target.tvBusinessPhone = null;
    target.tvBusinessAddress = null;
    target.tvBusinessArea = null;
    target.tvBusinessTime = null;
    target.tvBusinessRate = null;
  }
}
