/*
 * Binds LocationsFiltersDialog's seven view fields to views found in the inflated layout. It
 * routes clicks on the clear, apply and cancel buttons and on the "my locals" row to the matching
 * dialog methods. It also forwards the checkbox's checked changes to onShowMyLocalsChanged. Each
 * view that gets a listener is kept in a field here, so unbind can detach it after the dialog's
 * fields are nulled. unbind may run only once; a second call throws IllegalStateException.
 */
package com.elnono.tenants.tenantname.ui.dialogs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class LocationsFiltersDialog_ViewBinding implements Unbinder {
  public LocationsFiltersDialog target;

  public View clearButtonView;

  public View applyButtonView;

  public View cancelButtonView;

  public View showMyLocalsContainerView;

  public View showMyLocalsCheckBoxView;

  public LocationsFiltersDialog_ViewBinding(LocationsFiltersDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the quoted text names the
    // field in that error.
    target.rvFilters = Utils.findRequiredViewAsType(source, R.id.rvFilters, "field 'rvFilters'", RecyclerView.class);
    View view;
    // The view is found once, then cast into the field and given a listener, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClearClicked'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", Button.class);
    clearButtonView = view;
    // Debounced, so a quick double tap runs onClearClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnApply, "field 'btnApply' and method 'onApplyClicked'");
    target.btnApply = Utils.castView(view, R.id.btnApply, "field 'btnApply'", Button.class);
    applyButtonView = view;
    // Debounced, so repeated taps do not run onApplyClicked, and with it applyListener, twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onApplyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onCancelClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Clicks on the whole row reach onShowMyLocalsClick, which toggles the checkbox.
    view = Utils.findRequiredView(source, R.id.showMyLocalsContainer, "field 'showMyLocalsContainer' and method 'onShowMyLocalsClick'");
    target.showMyLocalsContainer = Utils.castView(view, R.id.showMyLocalsContainer, "field 'showMyLocalsContainer'", ViewGroup.class);
    showMyLocalsContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowMyLocalsClick();
      }
    });
    // This uses a plain checked-change listener with no debouncing. Every state change reaches
    // onShowMyLocalsChanged, including those made in code by onClearClicked, onShowMyLocalsClick
    // and setupFilters, and this keeps the dialog's showMyLocals field in step.
    view = Utils.findRequiredView(source, R.id.showMyLocalsCheckBox, "field 'showMyLocalsCheckBox' and method 'onShowMyLocalsChanged'");
    target.showMyLocalsCheckBox = Utils.castView(view, R.id.showMyLocalsCheckBox, "field 'showMyLocalsCheckBox'", CheckBox.class);
    showMyLocalsCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onShowMyLocalsChanged(isChecked);
      }
    });
  }

  @Override
  public void unbind() {
    LocationsFiltersDialog target = this.target;
    // Guards against unbinding twice, since target is cleared just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFilters = null;
    target.btnClear = null;
    target.btnApply = null;
    target.btnCancel = null;
    target.tvTitle = null;
    target.showMyLocalsContainer = null;
    target.showMyLocalsCheckBox = null;

    // Listeners are detached through the saved views because the dialog's fields were already
    // nulled above.
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    showMyLocalsContainerView.setOnClickListener(null);
    // The checkbox listener is removed next with the matching checked-change setter, not
    // setOnClickListener.
    showMyLocalsContainerView = null;
    ((CompoundButton) showMyLocalsCheckBoxView).setOnCheckedChangeListener(null);
    showMyLocalsCheckBoxView = null;
  }
}
