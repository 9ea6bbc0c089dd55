/*
 * Binds MenuFragment's menuItemsList field to the RecyclerView with id menuItemsList in the given
 * view, and nulls it on unbind so the fragment releases that view.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class MenuFragment_ViewBinding implements Unbinder {
  public MenuFragment target;

  public MenuFragment_ViewBinding(MenuFragment target, View source) {
    this.target = target;

    target.menuItemsList = Utils.findRequiredViewAsType(source, R.id.menuItemsList, "field 'menuItemsList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MenuFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuItemsList = null;
  }
}
