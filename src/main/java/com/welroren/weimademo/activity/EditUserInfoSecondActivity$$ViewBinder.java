/*
 * Wires the nine views of the image upload screen into an activity instance. bind looks each view
 * up by id from source through the finder, stores it in the matching field of target and attaches
 * a click listener that forwards to target.onClick, so all nine views share one dispatcher that
 * switches on the view id. unbind clears the nine fields but leaves the listeners on the views.
 * bind has to run before any field is read, which the activity ensures by calling ButterKnife.bind
 * right after setting its layout.
 */
package com.welroren.weimademo.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welroren.weimademo.R;

public class EditUserInfoSecondActivity$$ViewBinder<T extends com.welroren.weimademo.activity.EditUserInfoSecondActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for all nine lookups, so each listener must be attached before
    // the next lookup overwrites it.
    View view;
    // findRequiredView fails with an error naming the field and method from this description when
    // the id is absent from the layout. A renamed or removed id therefore breaks at bind time
    // rather than later as a null field.
    view = finder.findRequiredView(source, R.id.riv_person_card_upside, "field 'rivPersonCardUpside' and method 'onClick'");
    target.rivPersonCardUpside = finder.castView(view, R.id.riv_person_card_upside, "field 'rivPersonCardUpside'");
    // The debouncing listener drops a second click that arrives before it re-arms on the next
    // main-thread pass, so a quick double tap on an image opens the picker once.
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
    // The check box also routes through onClick, which has no case for its id. A tap therefore
    // only toggles its checked state, which check reads later.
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
    // Clearing the fields lets a finished activity drop its view references. The click listeners
    // set in bind stay attached.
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
