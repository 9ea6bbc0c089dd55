/*
 * Shows the pre-order screen for one Location: a collapsing app bar with the location's image,
 * title and ready-time label, a two-tab pager of favourites and menu, and a basket button with
 * item count and total. The location arrives in the arguments Bundle under the "location" key and
 * is written back to saved state. The pager adapter then copies it into each page's arguments. The
 * presenter drives the screen: onResume calls its onViewReady, and showNoLocation is where the
 * pager and tabs get built. Basket figures come from the presenter and are refreshed on resume and
 * on each PaymentEvent delivered to the Otto subscriber.
 */
package com.elnono.tenants.tenantname.features.preorder.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.preorder.PreOrderActivity;
import com.elnono.tenants.tenantname.features.preorder.favourites.FavouritesFragment;
import com.elnono.tenants.tenantname.features.preorder.menu.MenuFragment;
import com.robinhood.ticker.TickerView;
import com.dorvono.peppersdk.model.locations.Location;

import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

import app.ui.base.MvpFragment;
import app.pepper.events.AppEvents;
import app.cache.FavouriteProducts;
import app.preorder.main.PreOrderBasePresenter;
import app.preorder.main.PreOrderView;
import app.placeholder.Placeholder;
import app.core.AnalyticsManager;
import app.util.CurrencyFormatter;
import app.util.FontProvider;
import app.util.ImageLoader;
import app.util.LocationUtils;

import com.squareup.otto.Subscribe;

public class PreOrderFragment extends MvpFragment<PreOrderView, PreOrderBasePresenter> implements PreOrderView {

  @BindView(R.id.totalValue) public TickerView basketValue;

  @BindView(R.id.itemCount) public TickerView basketItemCount;

  @BindView(R.id.menuPages) public ViewPager menuPages;

  @BindView(R.id.toolbar) public Toolbar toolbar;

  @BindView(R.id.timeUntilReady) public TextView timeUntilReady;

  @BindView(R.id.menuTabs) public TabLayout menuTabs;

  @BindView(R.id.collapsingToolbarLayout) public CollapsingToolbarLayout collapsingToolbarLayout;

  @BindView(R.id.toolbarImage) public ImageView toolbarImage;

  @BindView(R.id.appBarLayout) public AppBarLayout appBarLayout;

  @BindView(R.id.viewBasketButton) public View basketButton;

  /**
   * Set in onCreate, which the Fragment lifecycle runs before the view is created, so initViews
   * and the pager adapter can read it.
   */
  public Location location;
  /**
   * Read by updateFilterMenuItem to decide whether the filter action is shown.
   */
  public FavouriteProducts orderConfig;
  // Hides the ready-time label while the app bar is not fully expanded.
  public final AppBarLayout.OnOffsetChangedListener offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
    // A verticalOffset of 0 means the bar is fully expanded. The alpha checks start a fade only
    // when the label is still at full opacity (or, on the way back, not at full opacity), so later
    // offset callbacks in the same direction do not restart the 200 ms animation.
    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
      if (verticalOffset != 0 && timeUntilReady.getAlpha() == 1f) {
        timeUntilReady.animate().alpha(0).setDuration(200).start();
      } else if (verticalOffset == 0 && timeUntilReady.getAlpha() != 1f) {
        timeUntilReady.animate().alpha(1).setDuration(200).start();
      }
    }
  };

  /**
   * Stays null until onPrepareOptionsMenu runs, which is why updateFilterMenuItem checks it before
   * use.
   */
  public MenuItem filterMenuItem;

  /**
   * Stores the location under "location", the same key onCreate reads back when there is no saved
   * state.
   */
  public static PreOrderFragment newInstance(Location location){
    PreOrderFragment preOrderFragment = new PreOrderFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("location", location);
    preOrderFragment.setArguments(bundle);

    return preOrderFragment;
  }

  @Override
  public void showError(String message) {
    showRestError(message);
  }

  @Override public PreOrderView getMvpView() {
    return this;
  }

  /**
   * Casts the host to PreOrderActivity, so this fragment must be hosted by that activity or a
   * ClassCastException follows. Every location read here relies on onCreate having set the field.
   */
  @Override public void initViews() {
    ((PreOrderActivity)getActivity()).setupToolbar(toolbar);

    uiDecorator.styleAppBar(appBarLayout);
    collapsingToolbarLayout.setExpandedTitleTypeface(FontProvider.getCustomTypeface(getContext()));
    collapsingToolbarLayout.setCollapsedTitleTypeface(FontProvider.getCustomTypeface(getContext()));
    // TextUtils.isEmpty treats null and "" alike, so either case falls back to the banner URL
    // built by LocationUtils.
    if (TextUtils.isEmpty(location.getMainImageUrl())) {
      ImageLoader.loadImageSimple(toolbarImage, LocationUtils.getBannerUrl(location));
    } else {
      ImageLoader.loadImageSimple(toolbarImage, location.getMainImageUrl());
    }

    collapsingToolbarLayout.setTitle(location.getTitle());

    // The format string gets two arguments, the start and end of the ready period from integer
    // resources, each wrapped by Placeholder.
    timeUntilReady.setText(
        getString(R.string.preorder_time_until_ready_placehodler, Placeholder.withFrom(getResources().getInteger(
            R.integer.preorder_readyPeriodStart)), Placeholder
            .withTo(getResources().getInteger(R.integer.preorder_readyPeriodEnd))));

    uiDecorator.applyBackground(menuPages);
  }

  /**
   * Leaves the screen by handing over to the activity's back handling.
   */
  @Override public void cancelLoading() {
    getActivity().onBackPressed();
  }

  @Override public void openCheckout() {
    navigationCallback.navigateNext();
  }

  /**
   * The id is not in the annotation; the binding class attaches this method to the
   * viewBasketButton view.
   */
  @OnClick public void onBasketButtonClicked() {
    navigationCallback.openBasket(location);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would never be called for this
    // fragment.
    setHasOptionsMenu(true);
    // Saved state is preferred over the arguments, so after recreation the value written in
    // onSaveInstanceState is the one used.
    if (savedInstanceState != null) {
      location = (Location) savedInstanceState.getSerializable("location");
    } else {
      location = (Location) getArguments().getSerializable("location");
    }
  }

  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.menu_preorder, menu);
  }

  /**
   * Only action_filter is handled and consumed by returning true; every other id goes to the
   * superclass.
   */
  @Override public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {

      case R.id.action_filter:
        AnalyticsManager.getInstance().logEvent("Preorder_Filter_Button_Click");
        presenter.proceedToCheckout();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Removed here and added again in onResume, so the listener is registered once per visible
   * period and not stacked by repeated resumes.
   */
  @Override public void onPause() {
    super.onPause();
    appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
  }

  /**
   * Runs each time the menu is shown or invalidated, so the filter item's visibility follows the
   * current filter tags.
   */
  @Override public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    filterMenuItem = menu.findItem(R.id.action_filter);
    updateFilterMenuItem();
  }

  /**
   * Visibility and enabled state are always set together from the same flag; before the menu is
   * prepared the flag is still computed but nothing is changed.
   */
  public final void updateFilterMenuItem() {
    boolean isFilterOptionVisible =  orderConfig.hasFilterTags();
    if (filterMenuItem != null) {
      filterMenuItem.setVisible(isFilterOptionVisible);
      filterMenuItem.setEnabled(isFilterOptionVisible);
    }
  }

  /**
   * Order: the presenter is told the view is ready, then the offset listener is attached, then the
   * basket figures are pulled from the presenter.
   */
  @Override public void onResume() {
    super.onResume();

    presenter.onViewReady();
    appBarLayout.addOnOffsetChangedListener(offsetChangedListener);
    updateBasketView();
  }


   @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
     outState.putSerializable("location", location);
  }

  /**
   * A count of 0 or less hides the whole button and leaves the tickers untouched. For example, a
   * count of 3 shows the button, sets the count ticker to "3" and formats the presenter's total
   * with cents through CurrencyFormatter.
   */
  public final void updateBasketView() {
    int itemCount = presenter.getItemCount();
    if (itemCount > 0) {
      basketButton.setVisibility(View.VISIBLE);
      basketItemCount.setText(String.valueOf(itemCount));
      basketValue.setText(CurrencyFormatter.formatAmountWithCents(getResources(), presenter.getTotal()));
    } else {
      basketButton.setVisibility(View.GONE);
    }
  }

  @Override public int getLayoutId() {
    return R.layout.fragment_preorder;
  }

  @Override public String getScreenName() {
    return "fragPreOrder";
  }

  /**
   * No screen title; the collapsing toolbar shows the location title set in initViews.
   */
  @Override public String getScreenTitle() {
    return null;
  }

  /**
   * The isAdded guard skips the setup when the fragment is not attached, because
   * getChildFragmentManager throws in that state. Using the child fragment manager ties the page
   * fragments to this fragment's lifecycle.
   */
  @Override
  public void showNoLocation() {
    if(isAdded()){
      menuPages.setAdapter(new PreOrderPagerAdapter(getChildFragmentManager()));
      menuTabs.setupWithViewPager(menuPages);
      updateFilterMenuItem();
    }
  }

  @Override
  public Location getLocation() {
    return location;
  }

  /**
   * Otto calls this for each PaymentEvent posted to a bus this fragment is registered on; it only
   * refreshes the basket button.
   */
  @Subscribe
  public void onBasketContentsChanged(AppEvents.PaymentEvent event) {
    updateBasketView();
  }

  /**
   * An inner, non-static class so getItem and getPageTitle can use the outer location and
   * getString.
   */
  public class PreOrderPagerAdapter extends FragmentPagerAdapter {

    public PreOrderPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Position 0 is Favourites; any other position gets the menu title.
     */
    @Override public CharSequence getPageTitle(int position) {
      if (position == 0) {
        return getString(R.string.pre_order_favourites_tab_title);
      } else {
        return getString(R.string.pre_order_menu_tab_title);
      }
    }

    /**
     * FragmentPagerAdapter calls this only when no fragment exists yet for a position. Each new
     * page receives the location under "location", the key MenuFragment.initViews reads.
     */
    @Override public Fragment getItem(int position) {
      Fragment fragment = position == 0 ? FavouritesFragment.newInstance() : MenuFragment.newInstance();
      Bundle bundle = new Bundle();
      bundle.putSerializable("location", location);
      fragment.setArguments(bundle);

      return fragment;
    }

    /**
     * Fixed at two, matching the two branches in getItem and getPageTitle.
     */
    @Override public int getCount() {
      return 2;
    }
  }
}
