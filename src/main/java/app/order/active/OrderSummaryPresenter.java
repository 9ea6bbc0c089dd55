/*
 * Presents one active order: the latest order is held in a BehaviorSubject, and both the merged
 * item list and the order's location are derived from it as streams. An update is accepted only
 * when its id matches the held order; a null order or a different id closes the view instead.
 * Starting a new order reads the held order and the first location, then navigates according to
 * the order's scenario.
 */
package app.order.active;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.ProgressDialogHelper;
import app.navigation.Navigator;
import com.elnono.tenants.lostcoffee.R;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import java.util.List;
import javax.inject.Inject;
import kotlin.jvm.internal.Intrinsics;

public final class OrderSummaryPresenter extends ActiveOrderPresenter {
    public final PepperRepository sdkHelper;
    public final ProgressDialogHelper loadingManager;
    public final AppResources resourceManager;
    public final Navigator navigationCallback;
    /**
     * Holds the latest order and replays it to new subscribers; it must be declared before
     * orderItems, whose initializer reads it through observeOrder.
     */
    public final BehaviorSubject<OrderV4> orderSubject = BehaviorSubject.create();
    public final Observable<List<OrderV4Item>> orderItems =
            observeOrder().map(OrderItemsMapper.INSTANCE);
    public final Observable<Location> location;

    @Inject
    public OrderSummaryPresenter(PepperRepository sdkHelper, ProgressDialogHelper loadingManager,
                                 AppResources resourceManager, Navigator navigationCallback) {
        this.sdkHelper = sdkHelper;
        this.loadingManager = loadingManager;
        this.resourceManager = resourceManager;
        this.navigationCallback = navigationCallback;
        // switchMapSingle drops a pending lookup when a newer order arrives, and cache shares one
        // upstream subscription and replays the locations already loaded to later subscribers.
        this.location = observeOrder().switchMapSingle(it -> loadLocation(it.getLocationId()))
                .cache().onTerminateDetach();
    }

    @NonNull
    @Override
    public Observable<List<OrderV4Item>> observeOrderItems() {
        return orderItems;
    }

    @Override
    public void setOrder(@NonNull final OrderV4 order) {
        observeOrder().onNext(order);
    }

    @Override
    public void onNewOrderClicked() {
        OrderV4 order = observeOrder().getValue();
        // Nothing happens until an order has been set.
        if (order == null) return;
        Disposable disposable = observeLocation()
                .firstOrError()
                .subscribe(location -> {
                    OrderScenario orderScenario = order.getOrderScenario();
                    if (orderScenario != null) {
                        // TAB and PREORDER open the preorder menu for the location, TABLE and
                        // ORDER_TO_TABLE call startOttOrder with the location id, and a null or
                        // any other scenario does nothing.
                        switch (orderScenario) {
                            case TAB:
                            case PREORDER:
                                navigationCallback.showPreorderMenu(location);
                                break;
                            case TABLE:
                            case ORDER_TO_TABLE:
                                navigationCallback.startOttOrder(location.get_id());
                                break;
                            default:
                                break;
                        }
                    }
                }, ErrorLogger.INSTANCE);
        // Handed to addDisposable so the base presenter keeps track of the subscription.
        addDisposable(disposable);
    }

    @NonNull
    @Override
    public Observable<Location> observeLocation() {
        return location;
    }

    @Override
    public void onOrderChanged(@Nullable final OrderV4 order) {
        if (order == null) {
            withView(CloseOnNullOrder.INSTANCE);
        } else {
            OrderV4 currentOrder = observeOrder().getValue();
            // Ids are compared with a null-safe equals, and with no held order the current id is
            // null, so an incoming order with a non-null id counts as a mismatch. For example,
            // held id "A" with incoming "B" closes the view, while incoming "A" replaces the held
            // order.
            if (!Intrinsics.areEqual(currentOrder != null ? currentOrder.getId() : null, order.getId())) {
                withView(CloseOnMismatchOrder.INSTANCE);
            } else {
                observeOrder().onNext(order);
            }
        }
    }

    @Override
    public void onOrderRefreshed(@Nullable final OrderV4 order) {
        // Same checks as onOrderChanged, but using the refresh-specific close functions.
        if (order == null) {
            withView(CloseOnNullOrderRefresh.INSTANCE);
        } else {
            OrderV4 currentOrder = observeOrder().getValue();
            if (!Intrinsics.areEqual(currentOrder != null ? currentOrder.getId() : null, order.getId())) {
                withView(CloseOnMismatchOrderRefresh.INSTANCE);
            } else {
                observeOrder().onNext(order);
            }
        }
    }

    @NonNull
    @Override
    public BehaviorSubject<OrderV4> observeOrder() {
        return this.orderSubject;
    }

    /**
     * Each lookup asks loadingManager for a cancelable dialog with the progress_abstract string
     * and passes it to getLocation together with the id.
     */
    public final Single<Location> loadLocation(String locationId) {
        // Progress helper called through its default-arguments bridge (mask 2: second argument defaulted)
        return sdkHelper.getLocation(locationId,
                ProgressDialogHelper.createCancelableDialog$default(loadingManager, R.string.progress_abstract, false, 2, null));
    }
}
