/*
 * Fills a favourite row holder's fields by required lookups in the row's inflated view. Title,
 * description, price, basket count and the more button are cast to their widget types, while the
 * basket image and the three separators are kept as plain views. A missing id or a mismatched type
 * throws at bind time; unbind only drops the holder reference.
 */
package com.elnono.tenants.tenantname.features.preorder.favourites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class FavouriteItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FavouriteItemsAdapter.ViewHolder target;

  public FavouriteItemsAdapter$ViewHolder_ViewBinding(FavouriteItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, sqip.cardentry.R.id.title, "field 'title'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.moreButton = Utils.findRequiredViewAsType(source, R.id.moreButton, "field 'moreButton'", ImageButton.class);
    // No cast here, so these ids accept any view type; the adapter only toggles their visibility.
    target.basketImage = Utils.findRequiredView(source, R.id.basketImage, "field 'basketImage'");
    target.basketQuantity = Utils.findRequiredViewAsType(source, R.id.basketQuantity, "field 'basketQuantity'", TextView.class);
    target.topSeparator = Utils.findRequiredView(source, R.id.topSeparator, "field 'topSeparator'");
    target.bottomSeparator = Utils.findRequiredView(source, R.id.bottomSeparator, "field 'bottomSeparator'");
    target.middleSeparator = Utils.findRequiredView(source, R.id.middleSeparator, "field 'middleSeparator'");
  }

  @Override
  public void unbind() {
    target = null;
  }

}
