/*
 * Each time the app process resumes, sends a check-in query for a logged-in user and ignores both
 * its result and any error. The query is started only for the effect of the request itself.
 * Nothing happens until registerLifecycle adds the observer to the process lifecycle.
 * pendingCheckIn holds the one in-flight subscription: a new resume cancels the previous request,
 * and doFinally clears the field when a request ends or is disposed.
 */
package com.elnono.tenants.tenantname.managers;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.util.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class CheckInTrackingManager {

    public Disposable pendingCheckIn;

    public final PepperRepository checkinService;
    public final PreferenceStore userSession;

    public CheckInTrackingManager(PepperRepository checkinService, PreferenceStore userSession) {
        this.checkinService = checkinService;
        this.userSession = userSession;
    }

    public void registerLifecycle() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onAppResume() {
            performCheckIn();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onAppDestroy() {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver(lifecycleObserver);
        }
    };

    /**
     * Does nothing when logged out. Disposing the old subscription first means at most one query
     * runs at a time. Passing an empty error consumer keeps a failed request from being routed to
     * RxJava's global error handler.
     */
    public final void performCheckIn() {
        if (!userSession.isLoggedIn()) {
            return;
        }

        CollectionUtils.ifNotNull(pendingCheckIn, Disposable::dispose);
        pendingCheckIn = checkinService.hasCheckins(null).doFinally(this::clearPending)
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    private void clearPending() {
        pendingCheckIn = null;
    }
}
