/*
 * Connects the review-status screen's image and text views to CheckInfoActivity fields by resource
 * id. It also routes clicks on login_again to the activity's OnClick method; unbind nulls the
 * fields.
 */
package com.welroren.weimademo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class CheckInfoActivity$$ViewBinder<T extends CheckInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check_image, "field 'checkImage'");
    target.checkImage = finder.castView(view, R.id.check_image, "field 'checkImage'");
    view = finder.findRequiredView(source, R.id.tv_check_text, "field 'tvCheckText'");
    target.tvCheckText = finder.castView(view, R.id.tv_check_text, "field 'tvCheckText'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'");
    target.tvCompany = finder.castView(view, R.id.tv_company, "field 'tvCompany'");
    view = finder.findRequiredView(source, R.id.tv_update_info, "field 'tvUpdateInfo'");
    target.tvUpdateInfo = finder.castView(view, R.id.tv_update_info, "field 'tvUpdateInfo'");
    view = finder.findRequiredView(source, R.id.login_again, "field 'loginAgain' and method 'OnClick'");
    target.loginAgain = finder.castView(view, R.id.login_again, "field 'loginAgain'");
    // DebouncingOnClickListener passes a click to doClick and ignores rapid repeat clicks. The
    // view id reaches OnClick, which switches on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only clears the fields; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.checkImage = null;
    target.tvCheckText = null;
    target.tvCompany = null;
    target.tvUpdateInfo = null;
    target.loginAgain = null;
  }
}
