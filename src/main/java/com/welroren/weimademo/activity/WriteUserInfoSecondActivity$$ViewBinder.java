/*
 * Ties the activity's fields and its click handler to the views of the inflated layout. bind looks
 * up ten views by id in the source, casts each to its field's declared type and stores it on the
 * target. Nine of them also get a listener that forwards the click to the target's single onClick,
 * which sorts clicks by view id. unbind clears the same ten fields, and bind has to run after the
 * layout is set because every lookup is required.
 */
package com.welroren.weimademo.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welroren.weimademo.R;

/**
 * The type parameter lets this binder serve the activity or any subclass of it, since only fields
 * and onClick declared there are touched.
 */
public class WriteUserInfoSecondActivity$$ViewBinder<T extends WriteUserInfoSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup and holds the current view just long enough to store it
    // and attach its listener.
    View view;
    // The id card field gets no listener because it is only read as text at submit time. The
    // quoted description goes into the failure message if the view is absent.
    view = finder.findRequiredView(source, R.id.rt_id_card, "field 'rtIdCard'");
    target.rtIdCard = finder.castView(view, R.id.rt_id_card, "field 'rtIdCard'");
    // Each image view is stored and then wired to the shared onClick; the description names both
    // uses, so a missing view reports which binding needed it.
    view = finder.findRequiredView(source, R.id.riv_person_card_upside, "field 'rivPersonCardUpside' and method 'onClick'");
    target.rivPersonCardUpside = finder.castView(view, R.id.riv_person_card_upside, "field 'rivPersonCardUpside'");
    // The clicked view itself is passed on, so onClick can tell the nine sources apart by id; the
    // debouncing base class swallows rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_person_card_downside, "field 'rivPersonCardDownside' and method 'onClick'");
    target.rivPersonCardDownside = finder.castView(view, R.id.riv_person_card_downside, "field 'rivPersonCardDownside'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_person_picture, "field 'rivPersonPicture' and method 'onClick'");
    target.rivPersonPicture = finder.castView(view, R.id.riv_person_picture, "field 'rivPersonPicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_license_picture, "field 'rivLicensePicture' and method 'onClick'");
    target.rivLicensePicture = finder.castView(view, R.id.riv_license_picture, "field 'rivLicensePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_store_picture, "field 'rivStorePicture' and method 'onClick'");
    target.rivStorePicture = finder.castView(view, R.id.riv_store_picture, "field 'rivStorePicture'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.riv_person_sign, "field 'rivPersonSign' and method 'onClick'");
    target.rivPersonSign = finder.castView(view, R.id.riv_person_sign, "field 'rivPersonSign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The checkbox gets the same forwarding listener, although the submit check only reads its
    // checked state.
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement' and method 'onClick'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.write_data_commit, "field 'writeDataCommit' and method 'onClick'");
    target.writeDataCommit = finder.castView(view, R.id.write_data_commit, "field 'writeDataCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners stay attached to the views.
    target.rtIdCard = null;
    target.rivPersonCardUpside = null;
    target.rivPersonCardDownside = null;
    target.rivPersonPicture = null;
    target.rivLicensePicture = null;
    target.rivStorePicture = null;
    target.rivPersonSign = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.writeDataCommit = null;
  }
}
