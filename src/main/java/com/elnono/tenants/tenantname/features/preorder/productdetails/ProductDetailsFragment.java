/*
 * Shows one menu product so the user can add it to the basket with a chosen quantity and
 * modifiers, or save it as an edited favourite, and passes every user action to a
 * BasketBasePresenter. onCreateView fills originalProduct, the working product and the editing
 * flag, from saved state or from the arguments set by newInstance. initViews then lays out the
 * toolbar, description, nutrition, diet-tag, customise and quantity views from the working
 * product. The presenter reads the view state back through getQuantity, getBasket and
 * getOrderBasket. Whether the nutrition and diet cards are enabled acts as a shared flag that the
 * expand and collapse methods and updateInfoButton all check.
 */
package com.elnono.tenants.tenantname.features.preorder.productdetails;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.ui.customViews.PlusMinusCounter;
import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.menu.ProductNutritionInformation;
import com.dorvono.peppersdk.model.menu.TagCategory;

import app.core.AnalyticsManager;
import app.ui.base.MvpFragment;
import app.pepper.events.menu.Product;
import app.basket.modifier.BasketBasePresenter;
import app.basket.modifier.BasketView;
import app.placeholder.Placeholder;
import app.ui.modifier.ModifierListView;
import app.ui.nutrition.NutritionView;
import app.util.CurrencyFormatter;
import app.util.FontProvider;
import app.util.ImageLoader;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own BasketView, so the presenter drives the UI through the overrides below and reads
 * the quantity and products back from them.
 */
public class ProductDetailsFragment extends
    MvpFragment<BasketView, BasketBasePresenter> implements BasketView {

  @BindView(R.id.appBarLayout) public AppBarLayout appBarLayout;
  @BindView(R.id.collapsingToolbarLayout) public CollapsingToolbarLayout collapsingToolbarLayout;
  @BindView(R.id.toolbar) public Toolbar toolbar;
  @BindView(R.id.fixedToolbar) public Toolbar fixedToolbar;
  @BindView(R.id.fixedToolbarTitle) public TextView fixedToolbarTitle;

  @BindView(R.id.productImage) public ImageView productImage;

  @BindView(R.id.nutritionCard) public MaterialCardView nutritionCard;
  @BindView(R.id.nutritionCardContents) public LinearLayout nutritionCardContents;
  @BindView(R.id.nutritionText) public TextView nutritionText;

  @BindView(R.id.dietCard) public MaterialCardView dietCard;
  @BindView(R.id.dietCardContents) public LinearLayout dietCardContents;
  @BindView(R.id.labelsContainer) public ChipGroup labelsContainer;

  @BindView(R.id.customiseCard) public MaterialCardView customiseCard;
  @BindView(R.id.customiseCardContents) public LinearLayout customiseCardContents;

  @BindView(R.id.descriptionCard) public MaterialCardView descriptionCard;
  @BindView(R.id.shortDescription) public TextView shortDescription;
  @BindView(R.id.longDescription) public TextView longDescription;

  @BindView(R.id.moreInfo) public TextView infoButton;

  @BindView(R.id.quantityCounter)
  public PlusMinusCounter quantityCounter;
  @BindView(R.id.addToBasket) public TextView addToBasketButton;
  @BindView(R.id.saveFavourite) public TextView saveFavouriteButton;

  @BindView(R.id.nestedScrollView) public NestedScrollView nestedScrollView;

  @OnClick(R.id.addToBasket)
  public
  void onAddToBasketClicked() {
    AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_AddToBasket_Click");
    presenter.addToBasket();
  }

  @OnClick(R.id.moreInfo)
  public void onDetailsClicked() {
    AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_MoreInfo_Click");
    // Passes the current expanded state so the presenter can choose which way to toggle the info
    // cards.
    presenter.toggleDetails(infoExpanded);
  }

  @OnClick(R.id.saveFavourite)
  public void onSaveFavouriteClicked() {
    AnalyticsManager.getInstance().logEvent("Preorder_Favourite_Item_Edited_Saved");
    presenter.saveFavourite();
  }

  private void onQuantityChanged(int quantity) {
    AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_Quantity_Changed");
    presenter.updateQuantity(quantity);
  }

  private void onProductModified() {
    AnalyticsManager.getInstance().logEvent("Preorder_Prod_Det_Product_Modified");
    // Refreshes the options menu so onPrepareOptionsMenu recomputes the favourite icon for the
    // newly modified product.
    getActivity().invalidateOptionsMenu();
    presenter.onProductModified();
  }

  /**
   * Flipped only by showProgress (to false) and hideProgress (to true); it tracks whether the
   * nutrition and diet cards are expanded.
   */
  public boolean infoExpanded = false;

  /**
   * originalProduct is the product as passed in. product is the working instance that modifier and
   * quantity changes apply to.
   */
  public Product originalProduct;
  public Product product;
  public boolean editing;

  /**
   * The "product" and "editing" argument keys must match the ones read in onCreateView when there
   * is no saved state.
   */
  public static ProductDetailsFragment newInstance(Product product, boolean editing) {
    ProductDetailsFragment fragment = new ProductDetailsFragment();

    Bundle args = new Bundle();
    args.putSerializable("product", product);
    args.putBoolean("editing", editing);
    fragment.setArguments(args);

    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_product_details;
  }

  @Override
  public BasketView getMvpView() {
    return this;
  }

  @Override
  public String getScreenName() {
    return "productDetails";
  }

  @Override
  public int getQuantity() {
    return quantityCounter.getCount();
  }

  /**
   * Returns the unmodified product, while getBasket returns the working one.
   */
  @Override
  public Product getOrderBasket() {
    return originalProduct;
  }

  @Override
  public Product getBasket() {
    return product;
  }

  @Override
  public String getScreenTitle() {
    return originalProduct.getName();
  }

  @Override
  public void openNextStep() {
    if (getBaseActivity() != null) {
      getBaseActivity().invalidateOptionsMenu();
    }
  }

  /**
   * Collapses the info section: it hides only the cards that have content (they are still enabled)
   * and resets the toggle label and flag. beginDelayedTransition animates the visibility changes.
   */
  @Override
  public void showProgress() {
    ViewGroup root = (ViewGroup) getView();

    TransitionManager.beginDelayedTransition(root);

    if (nutritionCard.isEnabled()) {
      nutritionCard.setVisibility(View.GONE);
    }

    if (dietCard.isEnabled()) {
      dietCard.setVisibility(View.GONE);
    }

    infoButton.setText(R.string.expand_info_button);
    infoExpanded = false;
  }

  @SuppressLint("StringFormatMatches")
  @Override
  public void showProgressDone() {
    // The price shown is the quantity times the working product's price, for example a count of 3
    // and a price of 250 gives 750 before formatting. The working product is used so that modifier
    // changes are reflected.
    addToBasketButton.setText(
        resourceManager.getString(R.string.add_item_to_basket_btn,
            Placeholder
                .withQuantity(String.valueOf(quantityCounter.getCount())),
            Placeholder.withPrice(CurrencyFormatter
                .formatAmountWithCents(getResources(), quantityCounter.getCount()
                    * getBasket().getPrice())))
    );
  }

  /**
   * Expands the info section, mirroring showProgress. Disabled cards stay hidden, so an empty card
   * is never revealed.
   */
  @Override
  public void hideProgress() {
    ViewGroup root = (ViewGroup) getView();

    TransitionManager.beginDelayedTransition(root);

    if (nutritionCard.isEnabled()) {
      nutritionCard.setVisibility(View.VISIBLE);
    }

    if (dietCard.isEnabled()) {
      dietCard.setVisibility(View.VISIBLE);
    }

    infoButton.setText(R.string.collapse_info_button);
    infoExpanded = true;
  }

  @Override
  public void onStart() {
    super.onStart();
    presenter.start();
  }

  /**
   * The order matters: setupNutrition and setupDietTags disable empty cards before
   * updateInfoButton checks them, and setupCustomiseCard may then override their visibility
   * through showDefaultCards.
   */
  @Override public void initViews() {
    uiDecorator.styleCard(descriptionCard);
    uiDecorator.styleCard(nutritionCard);
    uiDecorator.styleCard(dietCard);
    uiDecorator.styleCard(customiseCard);

    // A product with an empty image URL gets the plain fixed toolbar. Any other product gets the
    // collapsing toolbar with the image behind it.
    if (!getBasket().getImageUrl().isEmpty()) {
      setupCollapsingToolbar();
    } else {
      setupFixedToolbar();
    }

    setupDescriptions();
    setupNutrition();
    setupDietTags();
    updateInfoButton();
    setupCustomiseCard();
    setupQuantityCounter();

    updateButtonVisibility();
  }

  public final void updateInfoButton() {
    // The toggle is hidden only when both cards are disabled. If either card has content, the
    // toggle stays visible.
    if (!nutritionCard.isEnabled() && !dietCard.isEnabled()) {
      infoButton.setVisibility(View.GONE);
    }
  }

  public final void updateButtonVisibility() {
    // When editing, only the save-favourite button shows. Otherwise the add button and counter
    // show only if the original product is available.
    if (editing) {
      addToBasketButton.setVisibility(View.GONE);
      quantityCounter.setVisibility(View.GONE);
      saveFavouriteButton.setVisibility(View.VISIBLE);
    } else {
      addToBasketButton.setVisibility(originalProduct.isAvailable() ? View.VISIBLE : View.GONE);
      quantityCounter.setVisibility(originalProduct.isAvailable() ? View.VISIBLE : View.GONE);
      saveFavouriteButton.setVisibility(View.GONE);
    }
  }

  public final void setupCollapsingToolbar() {
    ((PreOrderActivity) getActivity()).setupToolbar(toolbar);
    // Keep the toolbar below the status bar
    toolbar.setPadding(toolbar.getPaddingLeft(), UiUtils.getStatusBarHeight(getContext()),
        toolbar.getPaddingRight(), toolbar.getPaddingBottom());

    // Only one of the two toolbars is ever visible, and the other is hidden here.
    collapsingToolbarLayout.setVisibility(View.VISIBLE);
    fixedToolbar.setVisibility(View.GONE);

    collapsingToolbarLayout.setTitle(getBasket().getName());
    collapsingToolbarLayout.setExpandedTitleTypeface(FontProvider.getCustomTypeface(getContext()));
    collapsingToolbarLayout.setCollapsedTitleTypeface(FontProvider.getCustomTypeface(getContext()));

    int defaultPrimaryColour = getResources().getColor(R.color.uiProperties_anchorBackgroundColour);
    // Falls back to the theme anchor colour when the product has no colour. A non-empty value must
    // be a string that Color.parseColor accepts, such as "#RRGGBB", or it throws
    // IllegalArgumentException.
    int primaryColor =
        (getBasket().getColour().isEmpty()) ?
            defaultPrimaryColour : Color.parseColor(
            getBasket().getColour());
    collapsingToolbarLayout.setContentScrimColor(primaryColor);

    int defaultTextColour = getResources().getColor(R.color.uiProperties_primaryActionTextColour);
    collapsingToolbarLayout.setCollapsedTitleTextColor(defaultTextColour);

    ImageLoader.loadImageSimple(productImage, getBasket().getImageUrl());
  }

  public final void setupFixedToolbar() {
    ((PreOrderActivity) getActivity()).setupToolbar(fixedToolbar);
    fixedToolbar.setPadding(fixedToolbar.getPaddingLeft(), UiUtils.getStatusBarHeight(getContext()),
        fixedToolbar.getPaddingRight(), fixedToolbar.getPaddingBottom());

    // The activity and toolbar titles are cleared because the product name is shown in the
    // separate fixedToolbarTitle view instead.
    getActivity().setTitle(null);

    fixedToolbar
        .setPadding(fixedToolbar.getPaddingLeft(), UiUtils.getStatusBarHeight(getContext()),
            fixedToolbar.getPaddingRight(), fixedToolbar.getPaddingBottom());

    uiDecorator.styleToolbar(fixedToolbar);
    collapsingToolbarLayout.setVisibility(View.GONE);
    fixedToolbar.setVisibility(View.VISIBLE);

    fixedToolbar.setTitle("");

    fixedToolbarTitle.setText(getBasket().getName());

    // With no collapsing header, scrolling the content is not passed on to nested-scroll parents
    // such as the app bar.
    nestedScrollView.setNestedScrollingEnabled(false);
  }

  public final void setupQuantityCounter() {
    uiDecorator.stylePlusMinusCounter(quantityCounter);
    // Every count change goes through onQuantityChanged, which logs the change and updates the
    // presenter.
    quantityCounter.setOnCountChangeListener(count -> onQuantityChanged(count));
    // Limits the quantity to the range 1 to 100 and starts at 1.
    quantityCounter.setMaxCount(100);
    quantityCounter.setMinCount(1);
    quantityCounter.setCount(1);
  }

  public final void setupCustomiseCard() {
    List<ProductModifier> modifiers = getBasket().getModifiers();

    // With no modifiers, the customise card is hidden and the nutrition and diet cards are shown
    // outright with the toggle hidden. This happens even if setupNutrition or setupDietTags
    // disabled those cards.
    if (modifiers.isEmpty()) {
      customiseCard.setVisibility(View.GONE);
      showDefaultCards();
    } else {
      ModifierListView modifierListView =
          new ModifierListView(getContext(), uiDecorator, modifiers, this::onProductModified);
      customiseCardContents
          .addView(modifierListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
              LinearLayout.LayoutParams.WRAP_CONTENT));
    }
  }

  public final void setupDescriptions() {
    String shortDesc = getBasket().getShortDescription();
    String longDesc = getBasket().getLongDescription();

    shortDescription.setText(shortDesc);
    longDescription.setText(longDesc);

    // The branches are exclusive: no text hides the whole card, and otherwise only the empty one
    // of the two text views is hidden.
    boolean noDescription = shortDesc.isEmpty() && longDesc.isEmpty();

    if (noDescription) {
      descriptionCard.setVisibility(View.GONE);
    } else if (shortDesc.isEmpty()) {
      shortDescription.setVisibility(View.GONE);
    } else if (longDesc.isEmpty()) {
      longDescription.setVisibility(View.GONE);
    }
  }

  public final void setupNutrition() {
    List<ProductNutritionInformation> info = getBasket().getNutritionInformation();

    if (info.isEmpty()) {
      // Disabling the card, rather than hiding it, is the flag that showProgress, hideProgress and
      // updateInfoButton check.
      nutritionCard.setEnabled(false);
      return;
    }

    // Only the first nutrition entry is shown, even when the list holds several.
    ProductNutritionInformation nutritionInfo = info.get(0);

    NutritionView nutritionView = new NutritionView(getContext(), nutritionInfo);
    nutritionCardContents.addView(nutritionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    nutritionText.setText(
        getString(R.string.nutrition_text_title, Placeholder.withTitle(nutritionInfo.getTitle())));
  }

  public final void setupDietTags() {
    if (getBasket().getTagCategories().isEmpty()) {
      dietCard.setEnabled(false);
      return;
    }

    List<TagCategory> tagCategories = getBasket().getTagCategories();

    // Flattens the tags of all categories into one list, for example categories holding 2 and 1
    // tags give 3 chips in category order.
    List<TagCategory.Tag> tags = new ArrayList<>();

    for (TagCategory c : tagCategories) {
      tags.addAll(c.getTags());
    }

    int count = tags.size();
    String[] labels = new String[count];

    for (int i = 0; i < count; i++) {
      labels[i] = tags.get(i).getTitle();
    }

    // Clears any existing chips so that a repeated call does not add duplicate labels.
    labelsContainer.removeAllViews();

    for (String label : labels) {
      Chip chip = new Chip(getContext());
      chip.setText(label);
      uiDecorator.styleChip(chip);
      // The chips are display-only labels.
      chip.setClickable(false);
      labelsContainer.addView(chip);
    }
  }

  public final void showDefaultCards() {
    nutritionCard.setVisibility(View.VISIBLE);
    dietCard.setVisibility(View.VISIBLE);
    infoButton.setVisibility(View.GONE);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // After recreation both products and the flag come from the saved bundle, so modifications
    // survive. On first creation the working product is built from the original with the Product
    // constructor, so the two fields refer to different objects.
    if (savedInstanceState != null) {
      this.originalProduct = (Product) savedInstanceState.getSerializable("originalProduct");
      this.product = (Product) savedInstanceState.getSerializable("product");
      this.editing = savedInstanceState.getBoolean("editing", false);
    } else {
      this.originalProduct = (Product) getArguments().getSerializable("product");
      this.product = new Product(this.originalProduct);
      this.editing = getArguments().getBoolean("editing", false);
    }

    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflate) {
    super.onCreateOptionsMenu(menu, inflate);
    inflate.inflate(R.menu.menu_product_details, menu);
  }
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // The keys here must match those read back in onCreateView.
    outState.putSerializable("originalProduct", originalProduct);
    outState.putSerializable("product", product);
    outState.putBoolean("editing", editing);
  }

  @Override public void showMaxSelectionError(ProductModifier productModifier) {
    showRestError(
        getString(R.string.error_too_many_modifier_options,
            Placeholder.withModifier(productModifier.getTitle()),
            Placeholder.withQuantity(String.valueOf(
                productModifier.getMaxOptionSelectionCount()))));
  }

  @Override public void showMinSelectionError(ProductModifier productModifier) {
    showRestError(
        getString(R.string.error_too_few_modifier_options,
            Placeholder.withModifier(productModifier.getTitle()),
            Placeholder.withQuantity(String.valueOf(
                productModifier.getMinOptionSelectionCount()))));
  }

  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    MenuItem favouriteAction = menu.findItem(R.id.action_favourite);

    // In normal mode the favourite action reflects whether the presenter reports the working
    // product as a favourite. In editing mode the action is hidden and disabled.
    if (!editing) {
      boolean isFavourite = presenter.isFavourite(product);
      favouriteAction.setChecked(isFavourite);
      favouriteAction.setIcon(isFavourite ? R.drawable.icon_favourite_fill : R.drawable.icon_favourite_outline);
      uiDecorator.styleMenuItem(favouriteAction);
    } else {
      favouriteAction.setVisible(false);
      favouriteAction.setEnabled(false);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.action_favourite:
          // The new state is the inverse of the checked state that onPrepareOptionsMenu set, so a
          // checked item becomes a removal.
          boolean isFavourite = !item.isChecked();
          AnalyticsManager.getInstance().logEvent(
              isFavourite ? "Preorder_Prod_Det_Favourite_Added" : "Preorder_Prod_Det_Favourite_Removed");
          presenter.setFavourite(isFavourite);
          return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showErrorDialog(String error) {
    this.showRestError(error);
  }

  @Override
  public void showToast(String text) {
    this.showRestError(text);
  }

  @Override
  public void finishFlow() {
    // Ends the screen by running the activity's back handling.
    getActivity().onBackPressed();
  }
}
