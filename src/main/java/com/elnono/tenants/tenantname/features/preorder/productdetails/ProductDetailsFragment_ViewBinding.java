/*
 * Binds the product-details fragment's view fields to the views with matching ids in the inflated
 * layout, and wires its three clickable views to the fragment's click handlers. The constructor
 * does all the lookups, and unbind reverses them by clearing the fragment's fields and detaching
 * the listeners. The binding keeps the target and the clickable views in its own fields so that
 * unbind can reach them after construction.
 */
package com.elnono.tenants.tenantname.features.preorder.productdetails;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.talrono.judokit.android.R;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;

public class ProductDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind clears it. A null value means the bindings are already
   * released.
   */
  public ProductDetailsFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their click listeners.
   */
  public View moreInfoView;

  public View addToBasketView;

  public View saveFavouriteView;

  /**
   * findRequiredViewAsType throws when an id is not found or the view is not of the stated type.
   * The quoted description names the field in that error message.
   */
  public ProductDetailsFragment_ViewBinding(final ProductDetailsFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once and then both cast into the target field
    // and given a listener.
    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.elnono.secretdj.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fixedToolbar = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.fixedToolbar, "field 'fixedToolbar'", Toolbar.class);
    target.fixedToolbarTitle = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.fixedToolbarTitle, "field 'fixedToolbarTitle'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.productImage, "field 'productImage'", ImageView.class);
    target.nutritionCard = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.nutritionCard, "field 'nutritionCard'", MaterialCardView.class);
    target.nutritionCardContents = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.nutritionCardContents, "field 'nutritionCardContents'", LinearLayout.class);
    target.nutritionText = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.nutritionText, "field 'nutritionText'", TextView.class);
    target.dietCard = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.dietCard, "field 'dietCard'", MaterialCardView.class);
    target.dietCardContents = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.dietCardContents, "field 'dietCardContents'", LinearLayout.class);
    target.labelsContainer = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.labelsContainer, "field 'labelsContainer'", ChipGroup.class);
    target.customiseCard = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.customiseCard, "field 'customiseCard'", MaterialCardView.class);
    target.customiseCardContents = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.customiseCardContents, "field 'customiseCardContents'", LinearLayout.class);
    target.descriptionCard = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.descriptionCard, "field 'descriptionCard'", MaterialCardView.class);
    target.shortDescription = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.shortDescription, "field 'shortDescription'", TextView.class);
    target.longDescription = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.longDescription, "field 'longDescription'", TextView.class);
    view = Utils.findRequiredView(source, com.elnono.tenants.lostcoffee.R.id.moreInfo, "field 'infoButton' and method 'onDetailsClicked'");
    target.infoButton = Utils.castView(view, com.elnono.tenants.lostcoffee.R.id.moreInfo, "field 'infoButton'", TextView.class);
    moreInfoView = view;
    // A DebouncingOnClickListener ignores a click that comes right after another one, so a fast
    // double tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailsClicked();
      }
    });
    target.quantityCounter = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.quantityCounter, "field 'quantityCounter'", PlusMinusCounter.class);
    view = Utils.findRequiredView(source, com.elnono.tenants.lostcoffee.R.id.addToBasket, "field 'addToBasketButton' and method 'onAddToBasketClicked'");
    target.addToBasketButton = Utils.castView(view, com.elnono.tenants.lostcoffee.R.id.addToBasket, "field 'addToBasketButton'", TextView.class);
    addToBasketView = view;
    // Add-to-basket clicks reach the fragment through the same debouncing path, which keeps an
    // item from being added twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToBasketClicked();
      }
    });
    view = Utils.findRequiredView(source, com.elnono.tenants.lostcoffee.R.id.saveFavourite, "field 'saveFavouriteButton' and method 'onSaveFavouriteClicked'");
    target.saveFavouriteButton = Utils.castView(view, com.elnono.tenants.lostcoffee.R.id.saveFavourite, "field 'saveFavouriteButton'", TextView.class);
    saveFavouriteView = view;
    // Save-favourite clicks are debounced in the same way before reaching onSaveFavouriteClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveFavouriteClicked();
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, com.elnono.tenants.lostcoffee.R.id.nestedScrollView, "field 'nestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    ProductDetailsFragment target = this.target;
    // Only one unbind is allowed. A second call throws because target has already been set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field drops the fragment's references to the view hierarchy.
    target.appBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.fixedToolbar = null;
    target.fixedToolbarTitle = null;
    target.productImage = null;
    target.nutritionCard = null;
    target.nutritionCardContents = null;
    target.nutritionText = null;
    target.dietCard = null;
    target.dietCardContents = null;
    target.labelsContainer = null;
    target.customiseCard = null;
    target.customiseCardContents = null;
    target.descriptionCard = null;
    target.shortDescription = null;
    target.longDescription = null;
    target.infoButton = null;
    target.quantityCounter = null;
    target.addToBasketButton = null;
    target.saveFavouriteButton = null;
    target.nestedScrollView = null;

    // The listeners are detached before the view references are dropped, so the views no longer
    // reach the fragment through their click handlers.
    moreInfoView.setOnClickListener(null);
    moreInfoView = null;
    addToBasketView.setOnClickListener(null);
    addToBasketView = null;
    saveFavouriteView.setOnClickListener(null);
    saveFavouriteView = null;
  }
}
