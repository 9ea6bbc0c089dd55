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

import e.b.b_2;
import e.b.c_2;

/**
 * Binds the layout's views into the fragment's fields and routes their clicks to its handler
 * methods. unbind() undoes both.
 */
public class LocationDetailsFragment_ViewBinding implements Unbinder {
  public LocationDetailsFragment target;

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

    // These views have no click handler, so they are only assigned to the fragment and not kept
    // here.
    target.imageViewContainer = c_2.c(source, R.id.imageViewContainer, "field 'imageViewContainer'", RoundedFrameLayout.class);
    target.imageView = c_2.c(source, R.id.imageView, "field 'imageView'", ImageView.class);
    // Each clickable view is looked up once and kept in a field, so unbind() can remove its
    // listener.
    View view;
    // Tapping the description and tapping its show-more text both call onDescriptionClick, so
    // either one toggles expansion.
    view = c_2.b(source, R.id.description, "field 'description' and method 'onDescriptionClick'");
    target.description = c_2.a(view, R.id.description, "field 'description'", TextView.class);
    descriptionView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onDescriptionClick();
      }
    });
    view = c_2.b(source, R.id.descriptionShowMoreText, "field 'showMoreDescriptionText' and method 'onDescriptionClick'");
    target.showMoreDescriptionText = c_2.a(view, R.id.descriptionShowMoreText, "field 'showMoreDescriptionText'", TextView.class);
    showMoreTextView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onDescriptionClick();
      }
    });
    view = c_2.b(source, R.id.directions, "field 'directions' and method 'onDirectionsButtonClicked'");
    target.directions = c_2.a(view, R.id.directions, "field 'directions'", Button.class);
    directionsView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onDirectionsButtonClicked();
      }
    });
    target.buttons = c_2.c(source, R.id.buttons, "field 'buttons'", LinearLayout.class);
    // Tapping the address opens directions, the same action as the directions button.
    view = c_2.b(source, R.id.address, "field 'address' and method 'onDirectionsButtonClicked'");
    target.address = c_2.a(view, R.id.address, "field 'address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onDirectionsButtonClicked();
      }
    });
    view = c_2.b(source, R.id.telephone, "field 'telephone' and method 'onTelButtonClicked'");
    target.telephone = c_2.a(view, R.id.telephone, "field 'telephone'", TextView.class);
    telephoneView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onTelButtonClicked();
      }
    });
    view = c_2.b(source, R.id.email, "field 'email' and method 'onEmailClicked'");
    target.email = c_2.a(view, R.id.email, "field 'email'", TextView.class);
    emailView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onEmailClicked();
      }
    });
    view = c_2.b(source, R.id.citymapper, "field 'citymapper' and method 'startCityMapper'");
    target.citymapper = c_2.a(view, R.id.citymapper, "field 'citymapper'", ImageView.class);
    citymapperView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startCityMapper();
      }
    });
    view = c_2.b(source, R.id.hailo, "field 'hailo' and method 'startHailo'");
    target.hailo = c_2.a(view, R.id.hailo, "field 'hailo'", ImageView.class);
    hailoView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startHailo();
      }
    });
    view = c_2.b(source, R.id.uber, "field 'uber' and method 'startUber'");
    target.uber = c_2.a(view, R.id.uber, "field 'uber'", ImageView.class);
    uberView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startUber();
      }
    });
    view = c_2.b(source, R.id.facebook, "field 'facebook' and method 'gotoFacebook'");
    target.facebook = c_2.a(view, R.id.facebook, "field 'facebook'", ImageView.class);
    facebookView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.gotoFacebook();
      }
    });
    view = c_2.b(source, R.id.twitter, "field 'twitter' and method 'startTwitter'");
    target.twitter = c_2.a(view, R.id.twitter, "field 'twitter'", ImageView.class);
    twitterView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startTwitter();
      }
    });
    view = c_2.b(source, R.id.foursquare, "field 'foursquare' and method 'gotoFoursquare'");
    target.foursquare = c_2.a(view, R.id.foursquare, "field 'foursquare'", ImageView.class);
    foursquareView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.gotoFoursquare();
      }
    });
    view = c_2.b(source, R.id.instagram, "field 'instagram' and method 'startInstagram'");
    target.instagram = c_2.a(view, R.id.instagram, "field 'instagram'", ImageView.class);
    instagramView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startInstagram();
      }
    });
    view = c_2.b(source, R.id.share, "field 'share' and method 'startShare'");
    target.share = c_2.a(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.startShare();
      }
    });
    // The favourites star routes through onFavouritesChanged, which checks login before toggling.
    view = c_2.b(source, R.id.favouritesToggle, "field 'favouritesToggle' and method 'onFavouritesChanged'");
    target.favouritesToggle = c_2.a(view, R.id.favouritesToggle, "field 'favouritesToggle'", StaredButton.class);
    favouritesToggleView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onFavouritesChanged();
      }
    });
  }

  @Override
  public void unbind() {
    // Single use: the target is cleared first, so a second unbind() throws instead of clearing
    // views twice.
    LocationDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled, so it holds no views after its layout is gone.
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

    // Each listener is removed because it captures the fragment. A view that outlives the binding
    // would otherwise keep the fragment reachable.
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
