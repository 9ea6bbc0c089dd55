/*
 * View contract the product details presenter talks to. It adds and removes product modifiers,
 * checks a product's availability asynchronously through a Single, and hides the loading state.
 */
package app.preorder.productdetails;

import com.dorvono.peppersdk.model.menu.ProductModifier;

import app.ui.base.MvpView;
import app.pepper.events.menu.Product;

import io.reactivex.Single;

public interface ProductDetailsView extends MvpView {
    void addModifier(ProductModifier productModifier);

    Single<Boolean> checkAvailability(Product product);

    void hideLoading();

    void removeModifier(ProductModifier productModifier);
}
