/*
 * Binds PreorderBasketQuantityDialog's picker and confirm button from the inflated layout and
 * routes confirm clicks to onConfirmClicked. unbind nulls both fields and detaches the click
 * listener, and it may run only once.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.ExtendedNumberPicker;

public class PreorderBasketQuantityDialog_ViewBinding implements Unbinder {
  public PreorderBasketQuantityDialog target;

  public View confirmButtonView;

  public PreorderBasketQuantityDialog_ViewBinding(PreorderBasketQuantityDialog target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view is not an ExtendedNumberPicker.
    target.valuePicker = Utils.findRequiredViewAsType(source, R.id.valuePicker, "field 'valuePicker'", ExtendedNumberPicker.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onConfirmClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    // Debounced, so a quick double tap runs onConfirmClicked and the confirm listener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PreorderBasketQuantityDialog target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.valuePicker = null;
    target.confirmButton = null;

    // Detached through the saved view, since the dialog's confirmButton field was nulled above.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
