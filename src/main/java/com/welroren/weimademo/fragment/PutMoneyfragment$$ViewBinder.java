/*
 * Copies the views with ids rv_list, iv_nothing and refresh from the source into
 * PutMoneyfragment's fields in bind, and clears those same fields in unbind.
 */
package com.welroren.weimademo.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.welroren.weimademo.R;

public class PutMoneyfragment$$ViewBinder<T extends PutMoneyfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from the layout, so binding either fills a field
    // or fails.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.iv_nothing, "field 'ivNothing'");
    target.ivNothing = finder.castView(view, R.id.iv_nothing, "field 'ivNothing'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
    target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
  }

  @Override
  public void unbind(T target) {
    // After this, PutMoneyfragment's handler sees rvList as null and ignores any response that is
    // still arriving.
    target.rvList = null;
    target.ivNothing = null;
    target.refresh = null;
  }
}
