/*
 * Assigns a FavouritesFragment's list and empty-state text from required lookups in its layout,
 * casting each to its type so a missing or mismatched view throws at bind time; unbind only drops
 * the fragment reference.
 */
package com.elnono.tenants.tenantname.features.preorder.favourites;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;

public class FavouritesFragment_ViewBinding implements Unbinder {
  public FavouritesFragment target;

  public FavouritesFragment_ViewBinding(FavouritesFragment target, View source) {
    this.target = target;

    target.favouritesList = Utils.findRequiredViewAsType(source, R.id.favouritesList, "field 'favouritesList'", RecyclerView.class);
    target.emptyListText = Utils.findRequiredViewAsType(source, R.id.emptyListText, "field 'emptyListText'", TextView.class);
  }

  @Override
  public void unbind() {
    target = null;
  }

}
