/*
 * Presents the pre-order screen. When the view is ready, it reuses a menu already held by the
 * FavouriteProducts store, or fetches one for the view's location behind a cancellable loading
 * dialog. A fetched menu is saved to the store before the view is told to showNoLocation, and a
 * fetch error shows its message. Total and item count are read from the basket on each call.
 */
package app.preorder.main;

import android.content.DialogInterface;

import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.menu.Menu;

import app.cache.FavouriteProducts;
import app.cache.PepperRepository;
import app.checkout.dialogs.ProgressDialog;
import app.core.Basket;
import app.core.ProgressDialogHelper;

public class PreOrderPresenter extends PreOrderBasePresenter {

    public final PepperRepository menuRepository;
    public final ProgressDialogHelper dialogFactory;
    public final Basket cartRepository;
    public final FavouriteProducts preOrderManager;

    public PreOrderPresenter(final PepperRepository menuRepository,
                             final ProgressDialogHelper dialogFactory,
                             final Basket cartRepository,
                             final FavouriteProducts preOrderManager) {
        this.menuRepository = menuRepository;
        this.dialogFactory = dialogFactory;
        this.cartRepository = cartRepository;
        this.preOrderManager = preOrderManager;
    }

    /**
     * Dialog cancel listener; it only forwards to the view's cancelLoading.
     */
    private void onProgressCancelled(final DialogInterface dialog) {
        getView().cancelLoading();
    }

    /**
     * Saving the menu first means a later onViewReady sees hasMenu() as true and skips the fetch.
     */
    private void onMenuLoaded(final Menu menu) {
        preOrderManager.setMenu(menu);
        runWhenReady(PreOrderView::showNoLocation);
    }

    private void onMenuError(final Throwable throwable) {
        runWhenReady((view) -> view.showError(throwable.getMessage()));
    }

    /**
     * With a stored menu, no request is made and no dialog is created.
     */
    @Override public void onViewReady() {
        if (preOrderManager.hasMenu()) {
            getView().showNoLocation();
        } else {
            loadMenu(getView().getLocation());
        }
    }

    @Override public double getTotal() {
        return cartRepository.getTotalPrice();
    }

    @Override public int getItemCount() {
        return cartRepository.getTotalQuantity();
    }

    @Override public void proceedToCheckout() {
        getView().openCheckout();
    }

    /**
     * Builds the dialog, then passes it with the location id to getMenu; location must be non-null
     * because get_id() is called on it.
     */
    public final void loadMenu(final Location location) {
        final ProgressDialog progressDialog = dialogFactory.createLoadingDialog(R.string.progress_loading_menu, this::onProgressCancelled);
        menuRepository.getMenu(location.get_id(), progressDialog)
                .subscribe(this::onMenuLoaded, this::onMenuError);
    }
}
