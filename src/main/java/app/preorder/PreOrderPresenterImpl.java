/*
 * Implements the pre-order presenter mostly as pass-throughs to PreOrderUseCase. At construction
 * it subscribes to the use case's journey-error stream and routes each error by type. Fatal and
 * general errors show their message, an invalidated basket shows the no-slots state, and an
 * unavailable time slot reloads the slot list. Failures of the stream itself are only printed.
 * clear() clears the use case's disposables first and then the presenter's own.
 */
package app.preorder;

import com.elnono.tenants.tenantname.features.preorder_oc2.model.PreOrderUseCase;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.order.OrderScenario;

import app.judo.util.AppExtensionsKt;
import app.filter.model.TimeSlot;

import io.reactivex.Observable;

import kotlin.Unit;

public final class PreOrderPresenterImpl extends PreOrderPresenter {
    public final PreOrderUseCase preOrderUseCase;

    public void onStart() {
    }

    @Override
    public void clear() {
        preOrderUseCase.clearDisposables();
        super.clear();
    }

    public PreOrderPresenterImpl(PreOrderUseCase preOrderUseCase) {
        this.preOrderUseCase = preOrderUseCase;

        // The subscription is made in the constructor, so errors are handled from the moment the
        // presenter exists, before loadLocation can run.
        this.addDisposable(AppExtensionsKt.subscribeOnUINextWithError(preOrderUseCase.getJourneyErrors(), error -> {
            dispatchJourneyError(error);
            return Unit.INSTANCE;
        }, PrintStackTraceAction.INSTANCE));
    }

    @Override
    public Observable<Location> observeLocation() {
        return preOrderUseCase.getLocationStream();
    }

    @Override
    public OrderScenario getOrderScenario() {
        return preOrderUseCase.getOrderScenario();
    }

    @Override
    public String getLocationId() {
        return preOrderUseCase.getTableNumber();
    }

    @Override
    public void selectSlot(TimeSlot slot) {
        preOrderUseCase.setSelectedTimeSlot(slot);
    }

    public final void dispatchJourneyError(PreOrderUseCase.JourneyError error){
        // Any JourneyError that is not one of these four types is ignored, with no feedback to the
        // view.
        if (error instanceof PreOrderUseCase.JourneyError.FatalError){
            String message = ((PreOrderUseCase.JourneyError.FatalError) error).getMessage();
            withView(view -> { view.showFatalError(message); return Unit.INSTANCE;
            });

        } else if (error instanceof PreOrderUseCase.JourneyError.BasketInvalidatedError) {
            withView(BasketInvalidatedAction.INSTANCE);

        } else if (error instanceof PreOrderUseCase.JourneyError.TimeSlotNotAvailableError) {
            // No error text is shown for this case; the current slots are fetched and shown
            // instead.
            loadAvailableSlots();

        } else if (error instanceof PreOrderUseCase.JourneyError.GeneralError){
            String message = ((PreOrderUseCase.JourneyError.GeneralError) error).getMessage();
            withView(view -> { view.showGeneralError(message); return Unit.INSTANCE;
            });
        }
    }

    // Shows the first list of available time slots.
    public final void loadAvailableSlots() {
        // take(1) followed by singleOrError reduces the stream to its first emission. If the
        // stream completes empty, the result is a NoSuchElementException, which, like any other
        // failure, is only printed. The order quantity is read when the slots arrive, not at
        // subscription.
        addDisposable(preOrderUseCase
                .getAvailableTimeSlots()
                .take(1L)
                .singleOrError()
                .subscribe(slots -> withView(view -> {
                    view.showSlots(slots, preOrderUseCase.getOrderQuantity());
                    return Unit.INSTANCE;
                }), PrintErrorConsumer.INSTANCE)
        );
    }

    @Override
    public String getTitle() {
        return preOrderUseCase.getTitle();
    }

    @Override
    public OrderScenario getScenario() {
        return preOrderUseCase.getOrderScenario();
    }

    @Override
    public void loadLocation(String locationId,
                             OrderScenario mode,
                             String customerId,
                             String scannedProductLineCode,
                             String deepLink) {

        // The use case is initialized before onStart runs, and onStart does nothing here.
        preOrderUseCase.initialize(locationId, mode, customerId, scannedProductLineCode, deepLink);
        onStart();
    }
}
