/*
 * Connects a MainActivity to its layout. bind looks up each view by its resource id in the given
 * source, casts it to the type of the matching field and stores it on the target. For eleven of
 * these views it also attaches a click listener that forwards to target.onClick. unbind sets the
 * same 35 fields back to null. Lookups run one after another in field order, so the first missing
 * or mistyped view stops binding with an exception and leaves the later fields unset.
 */
package com.welroren.weimademo.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welroren.weimademo.R;

/**
 * Sits in the activity's package so it can write the package-private view fields of MainActivity
 * directly, and T lets the same binder serve any subclass of it.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder decides how source is searched, so the same steps work whether source is an
   * activity or a view. Each description string is used only for the error text when a lookup or
   * cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; after each findRequiredView it holds the view that the
    // next cast, and the listener where there is one, apply to.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, so a
    // layout without iv_user_head fails here with the 'ivUserHead' description in the message.
    view = finder.findRequiredView(source, R.id.iv_user_head, "field 'ivUserHead'");
    // castView converts to the field's type, RoundedImageView here, and throws with the same
    // description if the layout holds a view of another class under this id.
    target.ivUserHead = finder.castView(view, R.id.iv_user_head, "field 'ivUserHead'");
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.user_type, "field 'userType'");
    target.userType = finder.castView(view, R.id.user_type, "field 'userType'");
    view = finder.findRequiredView(source, R.id.image_user_type, "field 'imageUserType'");
    target.imageUserType = finder.castView(view, R.id.image_user_type, "field 'imageUserType'");
    // The description names the click method as well, because a missing ll_main_title would break
    // both the field and its listener.
    view = finder.findRequiredView(source, R.id.ll_main_title, "field 'llMainTitle' and method 'onClick'");
    target.llMainTitle = finder.castView(view, R.id.ll_main_title, "field 'llMainTitle'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then calls onClick, which tells the views apart by getId. target is final so the
    // anonymous class can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots'");
    target.llDots = finder.castView(view, R.id.ll_dots, "field 'llDots'");
    view = finder.findRequiredView(source, R.id.rl_image_list_send_off, "field 'rlImageListSendOff'");
    target.rlImageListSendOff = finder.castView(view, R.id.rl_image_list_send_off, "field 'rlImageListSendOff'");
    view = finder.findRequiredView(source, R.id.iv_my_turnover, "field 'ivMyTurnover'");
    target.ivMyTurnover = finder.castView(view, R.id.iv_my_turnover, "field 'ivMyTurnover'");
    view = finder.findRequiredView(source, R.id.tv_my_turnover, "field 'tvMyTurnover'");
    target.tvMyTurnover = finder.castView(view, R.id.tv_my_turnover, "field 'tvMyTurnover'");
    // Each tile from here repeats the same triple: the icon and label fields get no listener, and
    // only the enclosing row gets a click listener.
    view = finder.findRequiredView(source, R.id.ll_my_turnover, "field 'llMyTurnover' and method 'onClick'");
    target.llMyTurnover = finder.castView(view, R.id.ll_my_turnover, "field 'llMyTurnover'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_company, "field 'ivMyCompany'");
    target.ivMyCompany = finder.castView(view, R.id.iv_my_company, "field 'ivMyCompany'");
    view = finder.findRequiredView(source, R.id.tv_my_company, "field 'tvMyCompany'");
    target.tvMyCompany = finder.castView(view, R.id.tv_my_company, "field 'tvMyCompany'");
    view = finder.findRequiredView(source, R.id.ll_my_company, "field 'llMyCompany' and method 'onClick'");
    target.llMyCompany = finder.castView(view, R.id.ll_my_company, "field 'llMyCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_offline, "field 'ivMyOffline'");
    target.ivMyOffline = finder.castView(view, R.id.iv_my_offline, "field 'ivMyOffline'");
    view = finder.findRequiredView(source, R.id.tv_my_offline, "field 'tvMyOffline'");
    target.tvMyOffline = finder.castView(view, R.id.tv_my_offline, "field 'tvMyOffline'");
    view = finder.findRequiredView(source, R.id.ll_my_offline, "field 'llMyOffline' and method 'onClick'");
    target.llMyOffline = finder.castView(view, R.id.ll_my_offline, "field 'llMyOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_consume, "field 'ivMyConsume'");
    target.ivMyConsume = finder.castView(view, R.id.iv_my_consume, "field 'ivMyConsume'");
    view = finder.findRequiredView(source, R.id.tv_my_consume, "field 'tvMyConsume'");
    target.tvMyConsume = finder.castView(view, R.id.tv_my_consume, "field 'tvMyConsume'");
    view = finder.findRequiredView(source, R.id.ll_my_consume, "field 'llMyConsume' and method 'onClick'");
    target.llMyConsume = finder.castView(view, R.id.ll_my_consume, "field 'llMyConsume'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_my_info, "field 'ivMyInfo'");
    target.ivMyInfo = finder.castView(view, R.id.iv_my_info, "field 'ivMyInfo'");
    view = finder.findRequiredView(source, R.id.tv_my_info, "field 'tvMyInfo'");
    target.tvMyInfo = finder.castView(view, R.id.tv_my_info, "field 'tvMyInfo'");
    view = finder.findRequiredView(source, R.id.ll_my_info, "field 'llMyInfo' and method 'onClick'");
    target.llMyInfo = finder.castView(view, R.id.ll_my_info, "field 'llMyInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
    target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
    view = finder.findRequiredView(source, R.id.iv_center_Advertising, "field 'ivCenterAdvertising'");
    target.ivCenterAdvertising = finder.castView(view, R.id.iv_center_Advertising, "field 'ivCenterAdvertising'");
    view = finder.findRequiredView(source, R.id.rv_recommend_business, "field 'rvRecommendBusiness'");
    target.rvRecommendBusiness = finder.castView(view, R.id.rv_recommend_business, "field 'rvRecommendBusiness'");
    // The three promotion images share onClick, and that handler opens a page only when
    // promotionList holds an entry at the image's index.
    view = finder.findRequiredView(source, R.id.iv_promotion1, "field 'ivPromotion1' and method 'onClick'");
    target.ivPromotion1 = finder.castView(view, R.id.iv_promotion1, "field 'ivPromotion1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_promotion2, "field 'ivPromotion2' and method 'onClick'");
    target.ivPromotion2 = finder.castView(view, R.id.iv_promotion2, "field 'ivPromotion2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_promotion3, "field 'ivPromotion3' and method 'onClick'");
    target.ivPromotion3 = finder.castView(view, R.id.iv_promotion3, "field 'ivPromotion3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_weima_going, "field 'rvWeimaGoing'");
    target.rvWeimaGoing = finder.castView(view, R.id.rv_weima_going, "field 'rvWeimaGoing'");
    view = finder.findRequiredView(source, R.id.rv_account, "field 'rvAccount'");
    target.rvAccount = finder.castView(view, R.id.rv_account, "field 'rvAccount'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onClick'");
    // viewBg is declared as a plain View, so it needs no cast.
    target.viewBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qr_code, "field 'ivQrCode' and method 'onClick'");
    target.ivQrCode = finder.castView(view, R.id.iv_qr_code, "field 'ivQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields in the order bind set them; the click listeners stay attached to the views
   * and still refer to the target.
   */
  @Override public void unbind(T target) {
    target.ivUserHead = null;
    target.tvUserName = null;
    target.userType = null;
    target.imageUserType = null;
    target.llMainTitle = null;
    target.viewPager = null;
    target.llDots = null;
    target.rlImageListSendOff = null;
    target.ivMyTurnover = null;
    target.tvMyTurnover = null;
    target.llMyTurnover = null;
    target.ivMyCompany = null;
    target.tvMyCompany = null;
    target.llMyCompany = null;
    target.ivMyOffline = null;
    target.tvMyOffline = null;
    target.llMyOffline = null;
    target.ivMyConsume = null;
    target.tvMyConsume = null;
    target.llMyConsume = null;
    target.ivMyInfo = null;
    target.tvMyInfo = null;
    target.llMyInfo = null;
    target.tvMoney = null;
    target.tvNumber = null;
    target.ivCenterAdvertising = null;
    target.rvRecommendBusiness = null;
    target.ivPromotion1 = null;
    target.ivPromotion2 = null;
    target.ivPromotion3 = null;
    target.rvWeimaGoing = null;
    target.rvAccount = null;
    target.llAccount = null;
    target.viewBg = null;
    target.ivQrCode = null;
  }
}
