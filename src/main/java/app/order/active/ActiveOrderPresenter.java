package app.order.active;

import app.ui.base.BasePresenter;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import io.reactivex.q_2;
import java.util.List;

/**
 * Contract for the active-order screen. The fragment subscribes to the three streams and forwards
 * taps, order events and the initial order here.
 */
public abstract class ActiveOrderPresenter extends BasePresenter<ActiveOrderView> {
    public abstract q_2<Location> observeLocation();

    public abstract q_2<List<OrderV4Item>> observeOrderItems();

    public abstract q_2<OrderV4> observeOrder();

    public abstract void onNewOrderClicked();

    public abstract void onOrderRefreshed(OrderV4 order);

    public abstract void onOrderChanged(OrderV4 order);

    public abstract void setOrder(OrderV4 order);
}
