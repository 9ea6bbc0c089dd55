/*
 * Abstract presenter contract for the pre-order screen, bound to PreOrderView.
 * PreOrderPresenterImpl fulfils each method by delegating to PreOrderUseCase.
 */
package app.preorder;

import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;

import app.ui.base.BasePresenter;
import app.filter.model.TimeSlot;

import io.reactivex.Observable;

public abstract class PreOrderPresenter extends BasePresenter<PreOrderView> {
    public abstract Observable<Location> observeLocation();

    public abstract OrderScenario getOrderScenario();

    public abstract String getLocationId();

    public abstract void selectSlot(TimeSlot slot);

    public abstract String getTitle();

    public abstract OrderScenario getScenario();

    /**
     * Takes everything needed to start a journey. The implementation hands all five values to the
     * use case's initialize.
     */
    public abstract void loadLocation(String locationId, OrderScenario mode, String customerId,
                                      String scannedProductLineCode, String deepLink);
}
