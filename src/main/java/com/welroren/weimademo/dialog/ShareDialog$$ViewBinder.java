/*
 * Binds the share dialog's views and click handling. bind looks up each view by resource id in
 * source, casts it and stores it in the target field of the same name. On the five share rows and
 * the cancel text it also sets a listener that forwards the click to target.onClick. unbind clears
 * the same eleven fields. findRequiredView needs the layout already in place and fails with the
 * quoted field description when an id is absent.
 */
package com.welroren.weimademo.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class ShareDialog$$ViewBinder<T extends ShareDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because the stored cast result carries the field and
    // the raw view is only needed to attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.iv_wechat_share, "field 'ivWechatShare'");
    target.ivWechatShare = finder.castView(view, R.id.iv_wechat_share, "field 'ivWechatShare'");
    // For each clickable row the same looked-up view becomes both the field value and the listener
    // owner, so the field and the clicked view are one object.
    view = finder.findRequiredView(source, R.id.ll_share_wechat, "field 'llShareWechat' and method 'onClick'");
    target.llShareWechat = finder.castView(view, R.id.ll_share_wechat, "field 'llShareWechat'");
    // The debouncing listener ignores clicks that come before the previous one's re-enable has run
    // on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_circle_share, "field 'ivWechatCircleShare'");
    target.ivWechatCircleShare = finder.castView(view, R.id.iv_wechat_circle_share, "field 'ivWechatCircleShare'");
    view = finder.findRequiredView(source, R.id.ll_share_circle, "field 'llShareCircle' and method 'onClick'");
    target.llShareCircle = finder.castView(view, R.id.ll_share_circle, "field 'llShareCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wechat_collection_share, "field 'ivWechatCollectionShare'");
    target.ivWechatCollectionShare = finder.castView(view, R.id.iv_wechat_collection_share, "field 'ivWechatCollectionShare'");
    view = finder.findRequiredView(source, R.id.ll_share_collection, "field 'llShareCollection' and method 'onClick'");
    target.llShareCollection = finder.castView(view, R.id.ll_share_collection, "field 'llShareCollection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_QQ_share, "field 'ivQQShare'");
    target.ivQQShare = finder.castView(view, R.id.iv_QQ_share, "field 'ivQQShare'");
    view = finder.findRequiredView(source, R.id.ll_share_QQ, "field 'llShareQQ' and method 'onClick'");
    target.llShareQQ = finder.castView(view, R.id.ll_share_QQ, "field 'llShareQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_QQ_ZOOM_share, "field 'ivQQZOOMShare'");
    target.ivQQZOOMShare = finder.castView(view, R.id.iv_QQ_ZOOM_share, "field 'ivQQZOOMShare'");
    view = finder.findRequiredView(source, R.id.ll_share_QQ_ZONE, "field 'llShareQQZONE' and method 'onClick'");
    target.llShareQQZONE = finder.castView(view, R.id.ll_share_QQ_ZONE, "field 'llShareQQZONE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cancel text has no paired icon, so it is the only clickable view bound on its own.
    view = finder.findRequiredView(source, R.id.tv_cancel_share, "field 'tvCancelShare' and method 'onClick'");
    target.tvCancelShare = finder.castView(view, R.id.tv_cancel_share, "field 'tvCancelShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.ivWechatShare = null;
    target.llShareWechat = null;
    target.ivWechatCircleShare = null;
    target.llShareCircle = null;
    target.ivWechatCollectionShare = null;
    target.llShareCollection = null;
    target.ivQQShare = null;
    target.llShareQQ = null;
    target.ivQQZOOMShare = null;
    target.llShareQQZONE = null;
    target.tvCancelShare = null;
  }
}
