/*
 * Fills CategoryViewHolder's five view fields from an inflated category row and nulls them again
 * on unbind. Each lookup fails with the named field if the id is absent or the view has another
 * type. target doubles as the bound flag, so a second unbind throws IllegalStateException.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.customViews.DefaultFontTextView;

public class ExpandableCategoriesMenuAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  public ExpandableCategoriesMenuAdapter.CategoryViewHolder target;

  public ExpandableCategoriesMenuAdapter$CategoryViewHolder_ViewBinding(ExpandableCategoriesMenuAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    // Both text fields are looked up as DefaultFontTextView, so the category layout must use that
    // class for these ids or binding fails.
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.categoryTitle, "field 'categoryTitle'", DefaultFontTextView.class);
    target.categoryDescription = Utils.findRequiredViewAsType(source, R.id.categoryDescription, "field 'categoryDescription'", DefaultFontTextView.class);
    // The basket fields use the category-specific ids categoryBasketImage and
    // categoryBasketQuantity, not the ids used by the product row.
    target.basketImage = Utils.findRequiredViewAsType(source, R.id.categoryBasketImage, "field 'basketImage'", ImageView.class);
    target.basketQuantity = Utils.findRequiredViewAsType(source, R.id.categoryBasketQuantity, "field 'basketQuantity'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the check catches a repeated call
    // and the holder's views can still be reset.
    ExpandableCategoriesMenuAdapter.CategoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryTitle = null;
    target.categoryDescription = null;
    target.basketImage = null;
    target.basketQuantity = null;
    target.arrow = null;
  }
}
