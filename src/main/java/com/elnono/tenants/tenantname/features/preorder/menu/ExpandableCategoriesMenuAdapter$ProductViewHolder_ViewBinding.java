/*
 * Fills ProductViewHolder's eight view fields from an inflated product row and nulls them on
 * unbind. No click listeners are wired here; the adapter sets them each time a row is bound.
 * Lookups fail with the field name when an id is missing or the view type differs. A second unbind
 * throws because target is cleared on the first.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class ExpandableCategoriesMenuAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  public ExpandableCategoriesMenuAdapter.ProductViewHolder target;

  public ExpandableCategoriesMenuAdapter$ProductViewHolder_ViewBinding(ExpandableCategoriesMenuAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", ImageButton.class);
    // basketImage and the two separators are untyped View lookups, so any view class is accepted
    // for these ids.
    target.basketImage = Utils.findRequiredView(source, R.id.basketImage, "field 'basketImage'");
    target.basketQuantity = Utils.findRequiredViewAsType(source, R.id.basketQuantity, "field 'basketQuantity'", TextView.class);
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'");
    target.middleSeparator = Utils.findRequiredView(source, R.id.middleSeparator, "field 'middleSeparator'");
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared first, so the check rejects repeated calls while
    // the holder's fields can still be set to null.
    ExpandableCategoriesMenuAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.title = null;
    target.price = null;
    target.moreButton = null;
    target.basketImage = null;
    target.basketQuantity = null;
    target.bottomSeparator = null;
    target.middleSeparator = null;
  }
}
