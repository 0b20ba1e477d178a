/*
 * Puts the list and empty-state image views into a MyOrderActivity's fields, and clears those
 * fields again. `bind` must run after the layout is set, and `unbind` drops both view references.
 */
package com.welroren.weimademo.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.welroren.weimademo.R;

/**
 * 我的订单
 */

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails, quoting the field text, when the id is absent from the source.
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
