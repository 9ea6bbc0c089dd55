/*
 * View contract for pre-order: error text, cancelling loading, opening checkout, the no-location
 * state, and supplying the current Location.
 */
package app.preorder.main;

import com.dorvono.peppersdk.model.locations.Location;

import app.ui.base.MvpView;

public interface PreOrderView extends MvpView {

    void showError(String errorMsg);

    void cancelLoading();

    void openCheckout();

    Location getLocation();

    void showNoLocation();
}
