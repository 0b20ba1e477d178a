/*
 * Connects the list and the empty-state image to ConsumeActivity fields by resource id, failing if
 * either id is absent.
 */
package com.welroren.weimademo.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

public class ConsumeActivity$$ViewBinder<T extends ConsumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.image_nothing, "field 'imageNothing'");
    target.imageNothing = finder.castView(view, R.id.image_nothing, "field 'imageNothing'");
  }

  /**
   * Nulls both fields; the views are untouched.
   */
  @Override public void unbind(T target) {
    target.rvList = null;
    target.imageNothing = null;
  }
}
