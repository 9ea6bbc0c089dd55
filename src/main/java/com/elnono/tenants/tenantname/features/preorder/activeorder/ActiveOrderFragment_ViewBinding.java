/*
 * Connects the views of an ActiveOrderFragment to its fields and click methods. The constructor
 * looks each view up by id in the inflated layout and assigns it to the target's field. It also
 * attaches debounced click listeners that call onDirectionsClicked and onNewOrderClicked. unbind
 * clears the fields and listeners and can run only once per binding.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class ActiveOrderFragment_ViewBinding implements Unbinder {
  public ActiveOrderFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  public View directionsButtonView;

  public View newOrderButtonView;

  public ActiveOrderFragment_ViewBinding(final ActiveOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted description if the id is missing from the
    // layout or the view has a different type.
    target.itemsList = Utils.findRequiredViewAsType(source, R.id.itemsList, "field 'itemsList'", RecyclerView.class);
    target.timeLeftText = Utils.findRequiredViewAsType(source, R.id.timeLeftText, "field 'timeLeftText'", TextView.class);
    target.orderLabelTv = Utils.findRequiredViewAsType(source, R.id.orderLabelTv, "field 'orderLabelTv'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    target.bannerOverlay = Utils.findRequiredViewAsType(source, R.id.bannerOverlay, "field 'bannerOverlay'", ImageView.class);
    // The button is found as a plain View first so the same reference can be cast into the field
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.directionsButton, "field 'directionBtn' and method 'onDirectionsClicked'");
    target.directionBtn = Utils.castView(view, R.id.directionsButton, "field 'directionBtn'", TextView.class);
    directionsButtonView = view;
    // DebouncingOnClickListener passes through only one click within a short window, so a quick
    // double tap does not fetch directions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDirectionsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.newOrderButton, "field 'newOrderBtn' and method 'onNewOrderClicked'");
    target.newOrderBtn = Utils.castView(view, R.id.newOrderButton, "field 'newOrderBtn'", TextView.class);
    newOrderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNewOrderClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveOrderFragment target = this.target;
    // this.target is cleared below, so a second unbind call arrives here with null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.itemsList = null;
    target.timeLeftText = null;
    target.orderLabelTv = null;
    target.banner = null;
    target.bannerOverlay = null;
    target.directionBtn = null;
    target.newOrderBtn = null;

    // Removing the listeners drops the inner classes' references to the fragment, since each
    // captures the final target.
    directionsButtonView.setOnClickListener(null);
    directionsButtonView = null;
    newOrderButtonView.setOnClickListener(null);
    newOrderButtonView = null;
  }
}
