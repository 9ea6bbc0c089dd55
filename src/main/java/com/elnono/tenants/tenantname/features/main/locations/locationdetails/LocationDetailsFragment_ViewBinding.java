/*
 * Connects the fragment's layout to its fields and wires taps to its handler methods. The
 * constructor finds each required view id in source, casts the view and assigns it to the
 * fragment's field. Views that have handlers are also kept in this object's own fields and get a
 * DebouncingOnClickListener that calls the fragment method. unbind undoes this: it clears the
 * fragment's fields, removes the listeners and drops the kept views. Both the description and its
 * show-more text call onDescriptionClick, and both the address and the directions button call
 * onDirectionsButtonClicked.
 */
package com.elnono.tenants.tenantname.features.main.locations.locationdetails;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.RoundedFrameLayout;
import com.elnono.tenants.tenantname.ui.customViews.StaredButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocationDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor. unbind sets it to null, which is how a second unbind is detected.
   */
  public LocationDetailsFragment target;

  /**
   * Each kept view below has a click listener, held here so unbind can detach it; views without
   * handlers are not kept.
   */
  public View descriptionView;

  public View showMoreTextView;

  public View directionsView;

  public View addressView;

  public View telephoneView;

  public View emailView;

  public View citymapperView;

  public View hailoView;

  public View uberView;

  public View facebookView;

  public View twitterView;

  public View foursquareView;

  public View instagramView;

  public View shareView;

  public View favouritesToggleView;

  public LocationDetailsFragment_ViewBinding(final LocationDetailsFragment target, View source) {
    this.target = target;

    // Fails when the id is missing from source or the view has another type. The quoted text names
    // the field in that failure message.
    target.imageViewContainer = Utils.findRequiredViewAsType(source, R.id.imageViewContainer, "field 'imageViewContainer'", RoundedFrameLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    View view;
    // The view is looked up first and cast afterwards because the same instance is both assigned
    // to the field and given a listener.
    view = Utils.findRequiredView(source, R.id.description, "field 'description' and method 'onDescriptionClick'");
    target.description = Utils.castView(view, R.id.description, "field 'description'", TextView.class);
    descriptionView = view;
    // The ButterKnife debouncing listener ignores further clicks until its posted reset runs, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClick();
      }
    });
    // Tapping the show-more label toggles the description exactly as tapping the text does.
    view = Utils.findRequiredView(source, R.id.descriptionShowMoreText, "field 'showMoreDescriptionText' and method 'onDescriptionClick'");
    target.showMoreDescriptionText = Utils.castView(view, R.id.descriptionShowMoreText, "field 'showMoreDescriptionText'", TextView.class);
    showMoreTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDescriptionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.directions, "field 'directions' and method 'onDirectionsButtonClicked'");
    target.directions = Utils.castView(view, R.id.directions, "field 'directions'", Button.class);
    directionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionsButtonClicked();
      }
    });
    // The buttons container only receives the buttons built at runtime. It has no handler, so no
    // view is kept for it.
    target.buttons = Utils.findRequiredViewAsType(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
    // Tapping the address runs the same maps action as the directions button.
    view = Utils.findRequiredView(source, R.id.address, "field 'address' and method 'onDirectionsButtonClicked'");
    target.address = Utils.castView(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDirectionsButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.telephone, "field 'telephone' and method 'onTelButtonClicked'");
    target.telephone = Utils.castView(view, R.id.telephone, "field 'telephone'", TextView.class);
    telephoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTelButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onEmailClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.citymapper, "field 'citymapper' and method 'startCityMapper'");
    target.citymapper = Utils.castView(view, R.id.citymapper, "field 'citymapper'", ImageView.class);
    citymapperView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCityMapper();
      }
    });
    view = Utils.findRequiredView(source, R.id.hailo, "field 'hailo' and method 'startHailo'");
    target.hailo = Utils.castView(view, R.id.hailo, "field 'hailo'", ImageView.class);
    hailoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startHailo();
      }
    });
    view = Utils.findRequiredView(source, R.id.uber, "field 'uber' and method 'startUber'");
    target.uber = Utils.castView(view, R.id.uber, "field 'uber'", ImageView.class);
    uberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startUber();
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'gotoFacebook'");
    target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", ImageView.class);
    facebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitter' and method 'startTwitter'");
    target.twitter = Utils.castView(view, R.id.twitter, "field 'twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.foursquare, "field 'foursquare' and method 'gotoFoursquare'");
    target.foursquare = Utils.castView(view, R.id.foursquare, "field 'foursquare'", ImageView.class);
    foursquareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoFoursquare();
      }
    });
    view = Utils.findRequiredView(source, R.id.instagram, "field 'instagram' and method 'startInstagram'");
    target.instagram = Utils.castView(view, R.id.instagram, "field 'instagram'", ImageView.class);
    instagramView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startInstagram();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "field 'share' and method 'startShare'");
    target.share = Utils.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startShare();
      }
    });
    // The star may be GONE when its display conditions fail; its listener is still attached.
    view = Utils.findRequiredView(source, R.id.favouritesToggle, "field 'favouritesToggle' and method 'onFavouritesChanged'");
    target.favouritesToggle = Utils.castView(view, R.id.favouritesToggle, "field 'favouritesToggle'", StaredButton.class);
    favouritesToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavouritesChanged();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field set to null before anything is cleared. A
    // repeated unbind therefore throws IllegalStateException rather than clearing views again.
    LocationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block the fragment holds no views from this layout, so any of its code that
    // touches these fields after unbind finds null.
    target.imageViewContainer = null;
    target.imageView = null;
    target.description = null;
    target.showMoreDescriptionText = null;
    target.directions = null;
    target.buttons = null;
    target.address = null;
    target.telephone = null;
    target.email = null;
    target.citymapper = null;
    target.hailo = null;
    target.uber = null;
    target.facebook = null;
    target.twitter = null;
    target.foursquare = null;
    target.instagram = null;
    target.share = null;
    target.favouritesToggle = null;

    // Each listener is removed before its view is dropped, so a detached view cannot call back
    // into the fragment.
    descriptionView.setOnClickListener(null);
    descriptionView = null;
    showMoreTextView.setOnClickListener(null);
    showMoreTextView = null;
    directionsView.setOnClickListener(null);
    directionsView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    telephoneView.setOnClickListener(null);
    telephoneView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    citymapperView.setOnClickListener(null);
    citymapperView = null;
    hailoView.setOnClickListener(null);
    hailoView = null;
    uberView.setOnClickListener(null);
    uberView = null;
    facebookView.setOnClickListener(null);
    facebookView = null;
    twitterView.setOnClickListener(null);
    twitterView = null;
    foursquareView.setOnClickListener(null);
    foursquareView = null;
    instagramView.setOnClickListener(null);
    instagramView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    favouritesToggleView.setOnClickListener(null);
    favouritesToggleView = null;
  }
}
