/*
 * Keeps a stored pre-order and a stored order-to-table order under periodic re-check. It reports
 * the pre-order as OrderV4Event and the table order as OrderV4DetailEvent on the Otto bus. A
 * ScenarioEvent starts fetchSubmittedOrder, which fetches with retries and stores the result by
 * scenario; the event it posts reaches this manager's own subscribers and starts the 30-second
 * refresh. Each tick passes the orders through storeCurrentOrder and storeCurrentOtt, which drop
 * an order once OrderHelper reports it as not modifiable. Nothing is received until register has
 * run.
 */
package com.elnono.tenants.tenantname.managers;

import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import app.core.TenantSettingsRepository;
import app.pepper.events.AppEvents;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.filter.model.OrderHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Pair;

/**
 * Tracks the stored pre-order and order-to-table order and posts their state
 */
public final class OC2OrderTrackingManager {
    public final PepperRepository sdkHelper;
    public final PreferenceStore storageHelper;
    public final Bus eventBus;
    public final TenantSettingsRepository configDataManager;
    public Disposable subscription;
    /**
     * Tied to the process lifecycle, so the refresh stops while the app is in the background and
     * is rebuilt from storage on resume.
     */
    public final LifecycleObserver appLifecycleListener =
            new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public final void onPause() {
                    cancelRefresh();
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public final void onResume() {
                    scheduleRefresh();
                }
            };

    public final void register() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleListener);
        eventBus.register(this);
    }

    @Subscribe
    public final void onCurrentOTTChanged(AppEvents.OrderV4DetailEvent e) {
        if (e.order != null) {
            scheduleRefresh();
        } else {
            stopIfIdle();
        }
    }

    @Subscribe
    public final void onCurrentOrderChanged(AppEvents.OrderV4Event e) {
        if (e.order != null) {
            scheduleRefresh();
        } else {
            stopIfIdle();
        }
    }

    @Subscribe
    public final void onInvalidateRequest(AppEvents.BackEvent e) {
        // Re-checks the stored pre-order at once instead of waiting for a tick. A null stored
        // value clears it and posts a null event.
        storeCurrentOrder(storageHelper.getPreOrder());
    }

    @Subscribe
    public final void onInvalidateRequest(AppEvents.VisitEvent e) {
        // The same immediate re-check for the table order. Here a null stored value only posts a
        // null event.
        storeCurrentOtt(storageHelper.getOttOrder());
    }

    @Subscribe
    public final void onOrderSubmittedEvent(AppEvents.ScenarioEvent e) {
        OrderScenario scenario = e.scenario;
        String orderId = e.label;
        fetchSubmittedOrder(scenario, orderId);
    }

    public final void stopIfIdle() {
        // Either stored order keeps the refresh alive, so clearing one order does not stop
        // tracking of the other.
        if (!storageHelper.hasOttOrder() && !storageHelper.hasPreOrder()) {
            cancelRefresh();
        }
    }

    public final void fetchSubmittedOrder(OrderScenario scenario, String orderId) {
        // A fresh counter per call gives each submission its own retry budget in RetryHandler.
        // There is no observeOn here, so storing and posting run on whichever thread delivers the
        // result.
        AtomicInteger attempts = new AtomicInteger(0);
        sdkHelper
                .getOrder(orderId, null)
                .retryWhen(new RetryHandler<>(attempts))
                .subscribe(order -> storeOrderByScenario(scenario, order), IgnoreErrorConsumer.INSTANCE);
    }

    public final void storeOrderByScenario(OrderScenario scenario, OrderV4 order) {
        // Only PREORDER and ORDER_TO_TABLE are stored; any other scenario is dropped with no
        // event.
        switch (scenario) {
            case PREORDER:
                storageHelper.setPreOrder(order);
                // Posting the non-null order makes this manager's onCurrentOrderChanged call
                // scheduleRefresh, so storing is what starts tracking.
                eventBus.post(new AppEvents.OrderV4Event(order));
                break;
            case ORDER_TO_TABLE:
                storageHelper.setOttOrder(order);
                eventBus.post(new AppEvents.OrderV4DetailEvent(order));
                break;
            default:
        }
    }

    /**
     * Each call replaces any existing poller. Ticks reuse the order objects captured here rather
     * than fetching them again. Orders stored later are not seen until this method is called
     * again.
     */
    public final void scheduleRefresh() {
        //We have to track 2 orders at once: current PreOrder and OTT.
        OrderV4 preOrder = storageHelper.getPreOrder();
        OrderV4 ottOrder = storageHelper.getOttOrder();
        if (preOrder == null && ottOrder == null) {
            cancelRefresh();
        } else {
            if (subscription != null) {
                subscription.dispose();
            }
            // Unlike OC1OrderTrackingManager, the first tick comes after 30 seconds, not at once.
            subscription = Observable
                    .interval(30L, TimeUnit.SECONDS)
                    .map(new OrdersPairSupplier<>(preOrder, ottOrder))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(op -> {
                        Pair<? extends OrderV4, ? extends OrderV4> pairOrder = op;
                        OrderV4 preOrder2 = pairOrder.component1();
                        OrderV4 ottOrder2 = pairOrder.component2();
                        if (preOrder2 != null) {
                            // Posting a non-null order re-enters scheduleRefresh through this
                            // manager's own subscriber, which replaces this poller with one
                            // rebuilt from storage.
                            storeCurrentOrder(preOrder2);
                        }
                        if (ottOrder2 != null) {
                            storeCurrentOtt(ottOrder2);
                        }
                    }, Functions.emptyConsumer());
        }
    }

    public final void cancelRefresh() {
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = null;
    }

    /**
     * For a null or non-modifiable order, this clears the stored pre-order and posts a null event.
     * Otherwise it re-posts the order unchanged. Storage is never written here.
     */
    public final void storeCurrentOrder(OrderV4 order) {
        if (order == null || !OrderHelper.INSTANCE.isOrderModifiable(order, configDataManager)) {
            storageHelper.clearPreOrder();
            eventBus.post(new AppEvents.OrderV4Event((OrderV4) null));
        } else {
            eventBus.post(new AppEvents.OrderV4Event(order));
        }
    }

    public final void storeCurrentOtt(OrderV4 order) {
        // Unlike storeCurrentOrder, a null order is not cleared from storage. It falls to the else
        // branch and posts a null OrderV4DetailEvent.
        if (order != null && !OrderHelper.INSTANCE.isOrderModifiable(order, configDataManager)) {
            storageHelper.clearOttOrder();
            eventBus.post(new AppEvents.OrderV4DetailEvent((OrderV4) null));
        } else {
            eventBus.post(new AppEvents.OrderV4DetailEvent(order));
        }
    }

    public OC2OrderTrackingManager(PepperRepository sdkHelper,
                                   PreferenceStore storageHelper,
                                   Bus eventBus,
                                   TenantSettingsRepository configDataManager) {
        this.sdkHelper = sdkHelper;
        this.storageHelper = storageHelper;
        this.eventBus = eventBus;
        this.configDataManager = configDataManager;
    }
}
