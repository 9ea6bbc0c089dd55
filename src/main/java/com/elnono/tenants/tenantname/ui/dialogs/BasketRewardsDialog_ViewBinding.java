/*
 * Binds the dialog's reward list and confirm button from the inflated view. Confirm clicks go
 * through a debouncing listener to onConfirmClicked. unbind clears both fields and the listener,
 * and throws if called twice.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elnono.tenants.lostcoffee.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BasketRewardsDialog_ViewBinding implements Unbinder {
  public BasketRewardsDialog target;

  public View viewConfirmButton;

  public BasketRewardsDialog_ViewBinding(final BasketRewardsDialog target, View source) {
    this.target = target;

    View view;
    target.rewardsList = Utils.findRequiredViewAsType(source, R.id.rewardsList, "field 'rewardsList'", RecyclerView.class);
    // The button is first fetched as a plain view, so it can be kept for unbind and also cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onConfirmClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    viewConfirmButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BasketRewardsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsList = null;
    target.confirmButton = null;

    // Removes the click listener so the old view no longer calls into the dialog.
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;
  }
}
