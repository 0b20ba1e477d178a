/*
 * Binds MyFansActivity's list and its empty-state image to their fields by resource id, casting
 * each to the field's type. unbind nulls both fields again, so no view stays referenced.
 */
package com.welroren.weimademo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

// Generated code from Butter Knife. Do not modify!
public class MyFansActivity$$ViewBinder<T extends com.welroren.weimademo.activity.MyFansActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.image_nothing, "field 'imageNothing'");
    target.imageNothing = finder.castView(view, R.id.image_nothing, "field 'imageNothing'");
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.imageNothing = null;
  }
}
