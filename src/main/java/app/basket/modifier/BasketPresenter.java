/*
 * Drives the screen where a product's modifier options and quantity are chosen. Each action that
 * saves the product first runs validateModifiers. A valid product is either added straight to the
 * Basket with the view's quantity, or sent to FavouriteManager to add, remove or replace a
 * favourite. Those favourite calls are asynchronous, and their handlers reach the view through
 * runWhenReady. A successful favourite change posts an AppEvents.TabEvent on the Otto bus before
 * the view moves on.
 */
package app.basket.modifier;

import com.dorvono.peppersdk.model.menu.ProductModifier;
import com.dorvono.peppersdk.model.users.User;

import app.cache.FavouriteProducts;
import app.cache.PreferenceStore;
import app.core.Basket;
import app.core.FavouriteManager;
import app.pepper.events.AppEvents;
import app.pepper.events.menu.Product;
import com.squareup.otto.Bus;

/**
 * Presenter for choosing an item's modifiers and quantity, adding it to the
 * basket and managing favourites.
 */

public class BasketPresenter extends BasketBasePresenter {

    public final FavouriteProducts cart;
    public final Basket modifierStore;
    public final FavouriteManager basketUseCase;
    public final PreferenceStore orderUseCase;
    public final Bus eventBus;

    public BasketPresenter(FavouriteProducts cart, Basket modifierStore, FavouriteManager basketUseCase,
                    PreferenceStore orderUseCase, Bus eventBus) {
        this.cart = cart;
        this.modifierStore = modifierStore;
        this.basketUseCase = basketUseCase;
        this.orderUseCase = orderUseCase;
        this.eventBus = eventBus;
    }

    @Override
    public void start() {
        // Do nothing
    }

    @Override
    public void toggleDetails(boolean loading) {
        if (!loading) {
            getView().hideProgress();
        } else {
            getView().showProgress();
        }
    }

    @Override
    public void setFavourite(boolean save) {
        Product product = getView().getBasket();
        // An invalid selection stops here before any favourite call, and validateModifiers has
        // already queued the matching error for the view.
        if (!validateModifiers(product)) {
            return;
        }
        // Both branches keep the subscription through addDisposable and go to the next step on
        // success. A failure shows a toast with the error message.
        if (save){
            addDisposable(basketUseCase.addFavourite(product)
                    .subscribe(this::onSaveSuccess, this::onSaveError));
        } else {
            addDisposable(basketUseCase.removeFavourite(product)
                    .subscribe(this::onDeleteSuccess, this::onDeleteError));
        }
    }

    @Override
    public void updateQuantity(int position) {
        runWhenReady(BasketView::showProgressDone);
    }

    @Override
    public void onProductModified() {
        getView().showProgressDone();
    }

    @Override
    public void saveFavourite() {
        if (!validateModifiers(getView().getBasket())) return;
        // The order basket is passed first and the edited product second. Success posts TabEvent
        // and closes the flow; failure shows an error dialog rather than a toast.
        addDisposable(basketUseCase.replaceFavourite(getView().getOrderBasket(),
                getView().getBasket())
                .subscribe(this::onSubmitSuccess, this::onSubmitError));
    }

    @Override
    public boolean isFavourite(Product product) {
        // Matching uses the collection's contains, so the result depends on Product's equals.
        return cart.getFavouriteProducts().contains(product);
    }

    @Override
    public void addToBasket() {
        Product product = getView().getBasket();
        if (!validateModifiers(product)) return;
        // Unlike the favourite paths, nothing is subscribed here. finishFlow is called on the view
        // directly, without runWhenReady and without posting a bus event.
        modifierStore.addItem(
                getView().getBasket(),
                getView().getQuantity(),
                false);
        getView().finishFlow();
    }

    private void onSubmitSuccess(User user) {
        eventBus.post(new AppEvents.TabEvent());
        runWhenReady(BasketView::finishFlow);
    }

    private void onSubmitError(Throwable throwable) {
        runWhenReady(view -> view.showErrorDialog(throwable.getMessage()));
    }

    private void onSaveSuccess(User user) {
        goToNextStep();
    }

    private void onSaveError(Throwable throwable) {
        runWhenReady(view -> view.showToast(throwable.getMessage()));
    }

    private void onDeleteSuccess(User user) {
        goToNextStep();
    }

    private void onDeleteError(Throwable throwable) {
        runWhenReady(view -> view.showToast(throwable.getMessage()));
    }

    /**
     * Walks the modifiers in order and returns false at the first one whose selected count falls
     * outside min..max inclusive, after queuing the min or max error for that modifier. Example:
     * with min 1 and max 2, 0 selected gives the min error, 3 gives the max error, and 1 or 2
     * passes. An empty modifier list returns true.
     */
    public final boolean validateModifiers(Product product) {
        for (final ProductModifier modifier : product.getModifiers()) {
            if (modifier.getSelectedOptions().size() < modifier.getMinOptionSelectionCount()) {
                runWhenReady(view -> view.showMinSelectionError(modifier));
                return false;
            } else if (modifier.getSelectedOptions().size() > modifier.getMaxOptionSelectionCount()) {
                runWhenReady(view -> view.showMaxSelectionError(modifier));
                return false;
            }
        }
        return true;
    }

    public final void goToNextStep() {
        eventBus.post(new AppEvents.TabEvent());
        runWhenReady(BasketView::openNextStep);
    }
}
