/*
 * Contract for a presenter bound to BasketView: it exposes a stream of checkout rows, starts
 * checkout, and sets a new quantity on an order item.
 */
package app.preorder.basketview;

import app.ui.base.BasePresenter;
import app.checkout.summary.CheckoutOrderItem;

import com.dorvono.peppersdk.model.order.OrderV4Item;

import io.reactivex.Observable;

import java.util.List;

public abstract class BasketPresenter extends BasePresenter<BasketView> {
    public abstract Observable<List<CheckoutOrderItem>> getItemsStream();

    public abstract void checkout();

    public abstract void updateQuantity(OrderV4Item orderV4Item, int quantity);
}
