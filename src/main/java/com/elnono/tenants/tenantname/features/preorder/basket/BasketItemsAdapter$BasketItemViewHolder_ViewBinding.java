/*
 * Fills a basket row holder's four TextView fields by required lookups in the row's inflated view,
 * casting each to TextView so a missing id or a wrong view type throws at bind time; unbind only
 * drops the holder reference.
 */
package com.elnono.tenants.tenantname.features.preorder.basket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class BasketItemsAdapter$BasketItemViewHolder_ViewBinding implements Unbinder {
  public BasketItemsAdapter.BasketItemViewHolder target;

  /**
   * Called through ButterKnife.bind from the holder's constructor, once per inflated row.
   */
  public BasketItemsAdapter$BasketItemViewHolder_ViewBinding(
      BasketItemsAdapter.BasketItemViewHolder target, View source) {
    this.target = target;

    target.selectionCount = Utils.findRequiredViewAsType(source, R.id.selectionCount, "field 'selectionCount'", TextView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.itemName, "field 'itemName'", TextView.class);
    target.itemExtras = Utils.findRequiredViewAsType(source, R.id.itemExtras, "field 'itemExtras'", TextView.class);
    target.itemPrice = Utils.findRequiredViewAsType(source, R.id.itemPrice, "field 'itemPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }

}
