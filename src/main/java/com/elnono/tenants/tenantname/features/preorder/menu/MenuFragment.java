/*
 * Shows one location's menu as an expandable category list and turns row actions into presenter
 * calls or navigation. initViews sets up the RecyclerView, reads the location put into the
 * arguments by the pre-order pager, and then tells the presenter the view is ready. showMenu
 * builds the adapter on the first call and only swaps its sections on later ones. A tap on a row
 * or the basket action first checks the location's opening hours and shows a closed-location
 * dialog instead when it is closed. The adapter's expansion state is saved to and restored from
 * the instance Bundle.
 */
package com.elnono.tenants.tenantname.features.preorder.menu;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.MvpFragment;
import app.pepper.events.menu.MenuSection;
import app.pepper.events.menu.Product;
import app.preorder.menu.MenuBasePresenter;
import app.preorder.menu.MenuView;
import app.core.Basket;
import app.ui.dialog.DialogType;

import java.util.List;

public class MenuFragment extends MvpFragment<MenuView, MenuBasePresenter> implements MenuView {

  @BindView(R.id.menuItemsList) public RecyclerView menuItemsList;

  /**
   * Created in the first showMenu call and kept afterwards, so later calls reuse the same adapter
   * and its state.
   */
  public ExpandableCategoriesMenuAdapter menuAdapter;
  public Location location;
  public Basket basket;

  public static MenuFragment newInstance(){

    return new MenuFragment();
  }

  @Override public void showMenu(List<MenuSection> menuSections) {

    // Only the first call builds the adapter and applies the default expansion; later calls pass
    // through setItems without calling expandDefaultGroups again.
    if (menuAdapter == null) {
      menuAdapter = new ExpandableCategoriesMenuAdapter(menuSections, getContext(), basket, new ExpandableCategoriesMenuAdapter.OnItemActionListener() {

        @Override
        public void onAddToBasket(Product item) {
          // Opening hours are checked at tap time, so a location that closes while the menu is on
          // screen gets the dialog.
          if(location.getOpeningHours().isOpenNow()){
            presenter.setFavourite(item);
          }else{
            showLocationClosedDialog();
          }
        }

        @Override
        public void onItemClick(Product item) {
          if(location.getOpeningHours().isOpenNow()){
            presenter.onProductClicked(item);
          }else{
            showLocationClosedDialog();
          }
        }

        @Override
        public void onAddToFavourites(Product item) {
          presenter.addToCart(item);
        }

        // Used by both open-hours checks; the dialog is shown through the navigation callback, not
        // by this fragment directly.
        public final void showLocationClosedDialog() {
          CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_ERROR);
          navigationCallback.showDialog(customDialog);
        }

      });
      // Runs right after construction, before the adapter is set on the list below.
      menuAdapter.expandDefaultGroups();
    } else {
      menuAdapter.setItems(menuSections);
    }

    // Set on every call, including refreshes that reuse the same adapter.
    menuItemsList.setAdapter(menuAdapter);
  }

  @Override
  public void showProductDetail(Product product) {
    navigationCallback.openProductDetails(product, false);
  }

  @Override public void showError(String message) {
    showRestError(message);
  }

  /**
   * On a first creation the adapter is still null, so nothing is restored; saved state is applied
   * only to an adapter that already exists.
   */
  @Override public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    if (menuAdapter != null) menuAdapter.onRestoreInstanceState(savedInstanceState);
  }

  @Override public MenuView getMvpView() {
    return this;
  }

  @Override public void initViews() {
    menuItemsList.setHasFixedSize(true);
    menuItemsList.setLayoutManager(new LinearLayoutManager(getContext()));
    menuItemsList.setNestedScrollingEnabled(true);
    // Reads the "location" argument that PreOrderPagerAdapter.getItem puts in, before onViewReady,
    // so the listeners built in showMenu find it set.
    location = (Location) getArguments().get("location");
    presenter.onViewReady();
  }

  /**
   * Expansion state is written only once the adapter exists; before the first showMenu there is
   * nothing to save.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (menuAdapter != null) menuAdapter.onSaveInstanceState(outState);
  }

  @Override public int getLayoutId() {
    return R.layout.preorder_menu;
  }

  @Override public String getScreenName() {
    return "menu";
  }

  @Override public String getScreenTitle() {
    return null;
  }
}
