/*
 * Wires MyInfoActivity's fields to views in its layout and routes clicks on seven of those views
 * to the activity's onClick method. bind looks up each view by id in the given source, casts it to
 * the field's declared type and stores it on the target. unbind sets all eighteen fields back to
 * null. bind must run before the activity reads any of these fields, and after unbind they cannot
 * be used until bind runs again.
 */
package com.welroren.weimademo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welroren.weimademo.R;

/**
 * The type parameter accepts MyInfoActivity or any subclass, so the same code fills the inherited
 * fields in either case.
 */
public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder searches source's view tree, and for an activity the source is the activity itself.
   * Lookups run in a fixed order, and the first id that is missing stops binding, so every field
   * after it stays unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and, where there is one, the method. It appears only in the
    // error raised when the id is missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    // This view feeds both a field and a click handler, which is why its description names both.
    view = finder.findRequiredView(source, R.id.rl_my_head, "field 'rlMyHead' and method 'onClick'");
    target.rlMyHead = finder.castView(view, R.id.rl_my_head, "field 'rlMyHead'");
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // All seven listeners call the same onClick with the clicked view, and onClick branches on
        // that view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right2, "field 'right2'");
    target.right2 = finder.castView(view, R.id.right2, "field 'right2'");
    view = finder.findRequiredView(source, R.id.tv_nick_name, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tv_nick_name, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.rl_nick_name, "field 'rlNickName' and method 'onClick'");
    target.rlNickName = finder.castView(view, R.id.rl_nick_name, "field 'rlNickName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right3, "field 'right3'");
    target.right3 = finder.castView(view, R.id.right3, "field 'right3'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tvSex'");
    target.tvSex = finder.castView(view, R.id.tv_sex, "field 'tvSex'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rlSex' and method 'onClick'");
    target.rlSex = finder.castView(view, R.id.rl_sex, "field 'rlSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right4, "field 'right4'");
    target.right4 = finder.castView(view, R.id.right4, "field 'right4'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onClick'");
    target.rlAddress = finder.castView(view, R.id.rl_address, "field 'rlAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right5, "field 'right5'");
    target.right5 = finder.castView(view, R.id.right5, "field 'right5'");
    view = finder.findRequiredView(source, R.id.rl_update_password, "field 'rlUpdatePassword' and method 'onClick'");
    target.rlUpdatePassword = finder.castView(view, R.id.rl_update_password, "field 'rlUpdatePassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onClick'");
    target.tvExit = finder.castView(view, R.id.tv_exit, "field 'tvExit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_head, "field 'rivHead'");
    target.rivHead = finder.castView(view, R.id.riv_head, "field 'rivHead'");
    view = finder.findRequiredView(source, R.id.right6, "field 'right6'");
    target.right6 = finder.castView(view, R.id.right6, "field 'right6'");
    view = finder.findRequiredView(source, R.id.tv_QR_code, "field 'tvQRCode'");
    target.tvQRCode = finder.castView(view, R.id.tv_QR_code, "field 'tvQRCode'");
    view = finder.findRequiredView(source, R.id.rl_QR_code, "field 'rlQRCode' and method 'onClick'");
    target.rlQRCode = finder.castView(view, R.id.rl_QR_code, "field 'rlQRCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind are left on their
   * views.
   */
  @Override public void unbind(T target) {
    target.right = null;
    target.rlMyHead = null;
    target.right2 = null;
    target.tvNickName = null;
    target.rlNickName = null;
    target.right3 = null;
    target.tvSex = null;
    target.rlSex = null;
    target.right4 = null;
    target.tvAddress = null;
    target.rlAddress = null;
    target.right5 = null;
    target.rlUpdatePassword = null;
    target.tvExit = null;
    target.rivHead = null;
    target.right6 = null;
    target.tvQRCode = null;
    target.rlQRCode = null;
  }
}
