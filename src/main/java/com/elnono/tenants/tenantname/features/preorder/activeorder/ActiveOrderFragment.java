/*
 * Shows an active order for a location. It lists the ordered products, shows a warning text from
 * the presenter, and offers walking directions or a new order. The Location is carried only in the
 * fragment arguments set by newInstance and is read again on each getLocation call. The presenter
 * is started in onResume and its polling is cancelled in onPause, so updates arrive only while the
 * screen is in front. Its callbacks either update views or leave the screen through the activity's
 * back handling.
 */
package com.elnono.tenants.tenantname.features.preorder.activeorder;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.Order;

import app.order.location.presentation.LocationPresenter;
import app.order.location.presentation.LocationView;
import app.ui.base.MvpFragment;

public class ActiveOrderFragment extends MvpFragment<LocationView, LocationPresenter> implements LocationView {

    @BindView(R.id.timeLeftText)
    public TextView timeLeftText;
    @BindView(R.id.orderLabelTv)
    public TextView orderLabelTv;
    @BindView(R.id.itemsList)
    public RecyclerView itemsList;
    @BindView(R.id.banner)
    public ImageView banner;
    @BindView(R.id.bannerOverlay)
    public ImageView bannerOverlay;
    @BindView(R.id.directionsButton)
    public TextView directionBtn;
    @BindView(R.id.newOrderButton)
    public TextView newOrderBtn;

    /**
     * Use this factory rather than the constructor, because getLocation reads the arguments
     * without a null check.
     */
    public static ActiveOrderFragment newInstance(Location location) {
        ActiveOrderFragment fragment = new ActiveOrderFragment();
        Bundle args = new Bundle();
        args.putSerializable("location", location);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Location getLocation() {
        return (Location) getArguments().getSerializable("location");
    }

    @Override
    public void setLocation(Location location) {
        // The location is not stored here. Setting it opens the order menu for that location
        // through navigationCallback.
        navigationCallback.showOrderMenu(location);
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.active_order_screen_title);
    }

    @Override
    public void initViews() {
        uiDecorator.styleLinks(timeLeftText);
        uiDecorator.styleTextAndLinks(orderLabelTv);
        uiDecorator.styleButtonText(directionBtn);
        uiDecorator.styleButtonText(newOrderBtn);
        itemsList.setHasFixedSize(true);
        itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both banner images are looked up by resource name in the app's own package at runtime.
        // If either name is absent, the identifier is 0 and getDrawable throws
        // Resources.NotFoundException.
        banner.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("alert_background", "mipmap", getActivity().getPackageName())));
        bannerOverlay.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("alert_default", "mipmap", getActivity().getPackageName())));
    }

    @Override
    public void showOrder(Order order) {
        // Each order replaces the adapter, which groups repeated products into counted rows.
        itemsList.setAdapter(new SummarisedOrderItemsAdapter(order.getProducts(), uiDecorator));
    }

    @Override
    public void goBack() {
        getActivity().onBackPressed();
    }

    @Override
    public void showWarning(String warning) {
        timeLeftText.setText(warning);
    }

    @Override
    public void showContent() {
        // The presenter can report from a background update after the fragment has detached. This
        // guard skips the back press when there is no activity or the fragment is no longer added.
        if (getActivity() != null && isAdded()) {
            getActivity().onBackPressed();
        }
    }

    @OnClick
    public void onDirectionsClicked() {
        presenter.fetchLocation();
    }

    @OnClick
    public void onNewOrderClicked() {
        presenter.confirmLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onViewReady in onResume, so polling stops whenever the screen is paused and
        // starts again on return.
        presenter.cancelPolling();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onViewReady();
    }

    @Override
    public void showLocation(Location location) {
        // The location may be fetched after the fragment has left, and getContext would then be
        // null.
        if (!isAdded()) {
            return;
        }
        // Builds a navigation URI from the coordinates. For example, latitude 51.5 and longitude
        // -0.12 give "google.navigation:q=51.5,-0.12&mode=w".
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + location.getLatitude()
                + "," + location.getLongitude() + "&mode=w");
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // The intent is limited to one package. If no activity there can handle it,
        // resolveActivity returns null and the click does nothing, with no error shown.
        if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    @Override
    public void showError(String message) {
        showRestError(message);
    }

    @Override
    public String getScreenName() {
        return "fragViewActiveOrder";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_view_active_order;
    }

    @Override
    public LocationView getMvpView() {
        return this;
    }
}
