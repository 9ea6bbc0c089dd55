/*
 * Abstract presenter contract for the product details screen, driving a ProductDetailsView. It
 * exposes reactive streams for availability, the selected variant, quantity, total price and the
 * variant list, along with commands to select or clear a variant, set the quantity and refresh.
 */
package app.preorder.productdetails;

import app.ui.base.BasePresenter;
import app.pepper.events.menu.Product;

import io.reactivex.Observable;

import java.util.List;

public abstract class ProductDetailsBase extends BasePresenter<ProductDetailsView> {
    public abstract void clearSelection();

    public abstract boolean hasSelection();

    public abstract boolean isSelected(Product product);

    public abstract Observable<Boolean> observeAvailability();

    public abstract Observable<Product> observeSelectedItem();

    /**
     * Returns a Subject rather than an Observable, so callers can both subscribe to the quantity
     * and push new values into it.
     */
    public abstract io.reactivex.subjects.Subject<Integer> observeQuantity();

    public abstract Observable<Double> observeTotalPrice();

    public abstract Observable<List<Product>> observeVariants();

    public abstract void refresh();

    public abstract void selectItem(Product product);

    public abstract void setQuantity(int quantity);
}
