/*
 * Shows the user's favourite products as a list or as an empty message, acting as the view for a
 * presenter. The presenter pushes results through showFavourites, showEmptyState or showError. It
 * is asked to refresh on each resume and on every AppEvents.TabEvent posted on the Otto bus. A tap
 * that adds a product to the basket first checks the location's opening hours, while edit and
 * remove go straight to the presenter.
 */
package com.elnono.tenants.tenantname.features.preorder.favourites;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.pepper.events.AppEvents;
import app.pepper.events.menu.Product;
import app.core.Basket;
import app.preorder.favourites.FavouritesBasePresenter;
import app.preorder.favourites.FavouritesView;
import app.ui.base.MvpFragment;
import app.ui.dialog.DialogType;

import butterknife.BindView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.locations.Location;

import java.util.List;

public class FavouritesFragment extends MvpFragment<FavouritesView, FavouritesBasePresenter>
    implements FavouritesView {

    @BindView(R.id.favouritesList)
    public RecyclerView favouritesList;

    @BindView(R.id.emptyListText)
    public TextView emptyListText;

    /**
     * Read from the fragment arguments in initViews and used to check opening hours before adding
     * to the basket.
     */
    public Location location;
    public Basket basket;

    @Override
    public String getScreenName() {
        return "fragFavourites";
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.preorder_favourites;
    }

    @Override
    public FavouritesView getMvpView() {
        return this;
    }


    public static FavouritesFragment newInstance() {
        return new FavouritesFragment();
    }

    @Override
    public void initViews() {
        // The arguments must hold a Location under the key "location"; null arguments or a value
        // of another type would throw here.
        this.location = (Location)getArguments().get("location");

    }

    @Override
    public void showProduct(Product product) {
        navigationCallback.openProductDetails(product, true);
    }

    @Override
    public void showError(String message) {
        showRestError(message);
    }

    @Override
    public void showEmptyState() {
        favouritesList.setVisibility(View.GONE);
        emptyListText.setVisibility(View.VISIBLE);
    }

    /**
     * Each call builds a fresh adapter over the given list and shows the list in place of the
     * empty text.
     */
    @Override
    public void showFavourites(List<Product> products) {
        favouritesList.setHasFixedSize(true);
        favouritesList.setLayoutManager(new LinearLayoutManager(getContext()));
        favouritesList.setAdapter(new FavouriteItemsAdapter(getContext(), products, new FavouriteItemsAdapter.FavouriteActionListener() {
            @Override
            public void onItemClick(Product product) {
                // When the location is closed, the product is not added and a location-closed
                // dialog is shown instead.
                if(location.getOpeningHours().isOpenNow()) {
                    presenter.addToBasket(product);
                }
                else {
                    CustomDialog customDialog = CustomDialog.newInstance(DialogType.DIALOG_LOCATION_CLOSED_ERROR);
                    navigationCallback.showDialog(customDialog);
                }
            }

            @Override
            public void onItemEdit(Product product) {
                presenter.openProduct(product);
            }

            @Override
            public void onItemRemove(Product product) {
                presenter.removeFavourite(product);
            }

        }, basket));
        favouritesList.setVisibility(View.VISIBLE);
        emptyListText.setVisibility(View.GONE);
    }

    /**
     * Any TabEvent triggers a refresh; the event's contents are not read.
     */
    @com.squareup.otto.Subscribe
    public void onFavouritesUpdated(AppEvents.TabEvent event) {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
    }
}
