/*
 * Binds the five MyBusinessActivity views to their fields by resource id and nulls them again on
 * unbind. Each lookup goes through the Finder, which requires the view to exist, and castView
 * gives it the field's type, so tvBusinessList becomes a RecyclerView. No listeners are set here,
 * because the activity wires the share button itself.
 */
package com.welroren.weimademo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

// Generated code from Butter Knife. Do not modify!
public class MyBusinessActivity$$ViewBinder<T extends com.welroren.weimademo.activity.MyBusinessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tvTag = finder.castView(view, R.id.tv_tag, "field 'tvTag'");
    view = finder.findRequiredView(source, R.id.tv_my_have_num, "field 'tvMyHaveNum'");
    target.tvMyHaveNum = finder.castView(view, R.id.tv_my_have_num, "field 'tvMyHaveNum'");
    view = finder.findRequiredView(source, R.id.tv_my_limit_num, "field 'tvMyLimitNum'");
    target.tvMyLimitNum = finder.castView(view, R.id.tv_my_limit_num, "field 'tvMyLimitNum'");
    view = finder.findRequiredView(source, R.id.tv_business_list, "field 'tvBusinessList'");
    target.tvBusinessList = finder.castView(view, R.id.tv_business_list, "field 'tvBusinessList'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity holds no views after release.
   */
  @Override public void unbind(T target) {
    target.tvTag = null;
    target.tvMyHaveNum = null;
    target.tvMyLimitNum = null;
    target.tvBusinessList = null;
    target.tvShare = null;
  }
}
