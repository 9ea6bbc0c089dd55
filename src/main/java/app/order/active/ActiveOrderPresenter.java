/*
 * Defines what the fragment relies on: order, item and location streams it subscribes to, the
 * order taken from its arguments, refresh and change calls from bus events, and the new-order
 * click.
 */
package app.order.active;

import app.ui.base.BasePresenter;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import io.reactivex.Observable;
import java.util.List;

public abstract class ActiveOrderPresenter extends BasePresenter<ActiveOrderView> {
    public abstract Observable<Location> observeLocation();

    public abstract Observable<List<OrderV4Item>> observeOrderItems();

    public abstract Observable<OrderV4> observeOrder();

    public abstract void onNewOrderClicked();

    public abstract void onOrderRefreshed(OrderV4 order);

    public abstract void onOrderChanged(OrderV4 order);

    public abstract void setOrder(OrderV4 order);
}
