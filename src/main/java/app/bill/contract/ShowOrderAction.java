/*
 * View action that carries a location, an order id and an optional table number and passes them to
 * the view's navigateToLocation. onRetry builds it, with a null table number when the table text
 * is blank.
 */
package app.bill.contract;

import com.dorvono.peppersdk.model.locations.Location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowOrderAction extends Lambda implements Function1 {
    public final Location location;
    public final String orderId;
    public final String tableNumber;

    public ShowOrderAction(Location location, String orderId, String tableNumber) {
        super(1);
        this.location = location;
        this.orderId = orderId;
        this.tableNumber = tableNumber;
    }

    public final void show(BillView billView) {
        billView.navigateToLocation(location, orderId, tableNumber);
    }

    @Override
    public Object invoke(Object billView) {
        show((BillView) billView);
        return Unit.INSTANCE;
    }
}
