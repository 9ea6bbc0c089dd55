/*
 * Polls the server for the one order whose id PreferenceStore holds, and turns each fetched state
 * into an Otto bus event. Nothing runs until register adds the process lifecycle observer and puts
 * this object on the bus. After that, resume, a CodeEvent carrying a code or a HomeEvent starts
 * polling. Pause, a CodeEvent without one, or a missing stored id stops it. The subscription field
 * is the only mutable state: startPolling replaces it, and stopPolling disposes it and sets it to
 * null.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderStateDetail;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.pepper.events.AppEvents;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.util.OrderBillCalculator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks single order and posts its state changes to the event bus
 */
public final class OC1OrderTrackingManager {
    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final Bus eventBus;
    public final OrderBillCalculator orderUtils;

    /**
     * Null whenever no poller runs. At most one poller exists, because every start disposes the
     * previous one first.
     */
    public Disposable subscription;

    public final LifecycleObserver appLifecycleListener =
            new LifecycleObserver() {
                // ProcessLifecycleOwner reports pause and resume for the app as a whole, so
                // polling stops while the app is in the background rather than when one screen
                // pauses.
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public final void onPause() {
                    stopPolling();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public final void onResume() {
                    startPolling();
                }
            };

    public OC1OrderTrackingManager(PepperRepository sdkHelper,
                                   PreferenceStore storageHelper,
                                   Bus eventBus,
                                   OrderBillCalculator orderUtils) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.eventBus = eventBus;
        this.orderUtils = orderUtils;
    }

    public final void register() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleListener);
        eventBus.register(this);
    }

    @Subscribe
    public final void onCurrentOrderChanged(AppEvents.CodeEvent e) {
        if (e.code != null) {
            startPolling();
        } else {
            stopPolling();
        }
    }

    @Subscribe
    public final void onInvalidateRequest(AppEvents.HomeEvent ignore) {
        startPolling();
    }

    public final void startPolling() {
        String orderId = storageHelper.getOrderId();
        if (orderId == null) { //No tracked order -> stop polling
            stopPolling();
            return;
        }

        // Disposing before reassigning keeps a repeated start, such as a resume followed by a
        // HomeEvent, from leaving two pollers running.
        if (subscription != null) {
            subscription.dispose();
        }
        // Each tick maps to the id captured just above, so a newly stored id is polled only after
        // another startPolling call; 30 is the period in seconds. A failed request skips its tick
        // only, and the next tick asks again.
        subscription = Observable
                .interval(0L, 30L, TimeUnit.SECONDS)
                .map(new OrderIdSupplier<>(orderId))
                .switchMapMaybe(it -> sdkHelper.getOrderDetails(it, null).toMaybe().onErrorComplete())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(order -> processOrderState(order), Functions.emptyConsumer());
    }

    public final void stopPolling() {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = null;
    }

    /**
     * Picks one outcome per fetched order. PENDING or COMPLETED with isWithinReadyWindow true
     * posts OrderEvent or OrderDetailEvent and keeps tracking. ERROR posts its message and clears.
     * Anything else clears. For example, a COMPLETED order outside the window falls to the last
     * branch and is cleared. Intrinsics.areEqual compares null-safely, so a null state also
     * clears.
     */
    public final void processOrderState(Order order) {
        if (Intrinsics.areEqual(order.getState(), "PENDING") && orderUtils.isWithinReadyWindow(order)) {
            eventBus.post(new AppEvents.OrderEvent(order));
        } else if (Intrinsics.areEqual(order.getState(), "COMPLETED") && orderUtils.isWithinReadyWindow(order)) {
            eventBus.post(new AppEvents.OrderDetailEvent(order));
        } else if (Intrinsics.areEqual(order.getState(), "ERROR")) {
            Bus eventBus = this.eventBus;
            OrderStateDetail stateDetail = order.getStateDetail();
            String message = stateDetail.getMessage();
            eventBus.post(new AppEvents.MessageEvent(message));
            clearCurrentOrder();
        } else {
            clearCurrentOrder();
        }
    }


    /**
     * Removes the stored id and location, then posts CodeEvent(null). With the id gone, any later
     * startPolling finds nothing and stops.
     */
    public final void clearCurrentOrder() {
        storageHelper.clearOrderId();
        storageHelper.clearOrderLocation();
        eventBus.post(new AppEvents.CodeEvent(null));
    }
}
