/*
 * Fills the three TextView fields of a SummarisedOrderItemsAdapter.ViewHolder from its row view.
 * Each lookup fails with a described exception if the id is absent or has the wrong type. unbind
 * nulls those fields and throws if it is called a second time.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class SummarisedOrderItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SummarisedOrderItemsAdapter.ViewHolder target;

  public SummarisedOrderItemsAdapter$ViewHolder_ViewBinding(
      SummarisedOrderItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.selectionCount = Utils.findRequiredViewAsType(source, R.id.selectionCount, "field 'selectionCount'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemExtras = Utils.findRequiredViewAsType(source, R.id.itemExtras, "field 'itemExtras'", TextView.class);
  }

  @Override
  public void unbind() {
    SummarisedOrderItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.selectionCount = null;
    target.itemName = null;
    target.itemExtras = null;
  }
}
