/*
 * Shows dialogs on the host activity in response to bus events, but only while the activity is
 * started. After observeLifecycle is called, the observer registers on the bus at ON_START,
 * unregisters at ON_STOP and removes itself at ON_DESTROY. DialogEvent produces a non-dismissable
 * retry dialog whose type depends on whether a cancel action was supplied; ErrorEvent shows the
 * dialog it carries.
 */
package com.elnono.tenants.tenantname.managers;

import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.pepper.events.AppEvents;
import app.ui.base.BaseMvpActivity;
import app.ui.dialog.DialogType;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class GlobalEventHandler {

    public final BaseMvpActivity<?, ?> host;

    public final Bus eventBus;

    public GlobalEventHandler(BaseMvpActivity<?, ?> host, Bus eventBus) {
        this.host = host;
        this.eventBus = eventBus;
    }

    public final void registerEventBus() {
        eventBus.register(this);
    }

    public void observeLifecycle() {
        host.getLifecycle().addObserver(lifecycleObserver);
    }

    public final void unregisterEventBus() {
        eventBus.unregister(this);
    }

    /**
     * Pairing register with ON_START and unregister with ON_STOP keeps the calls balanced. Otto
     * throws if an object that is not registered is unregistered.
     */
    public final LifecycleObserver lifecycleObserver = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            registerEventBus();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            unregisterEventBus();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            host.getLifecycle().removeObserver(lifecycleObserver);
        }
    };


    @Subscribe
    @SuppressWarnings("unused")
    public void onOperationRetryAvailableEvent(AppEvents.DialogEvent event) {
        final CustomDialog dialog;

        // A supplied onCancel selects the cancellable retry dialog type; without one, the
        // not-cancellable type is used.
        if (event.onCancel != null) {
            dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_RETRY_OPERATION, event.title);
        } else {
            dialog = CustomDialog.newInstanceWithTitle(DialogType.DIALOG_RETRY_OPERATION_NOT_CANCELLABLE, event.title);
        }

        dialog.setButtonOneListener(view -> event.onConfirm.run());
        dialog.setButtonTwoListener(view -> event.onCancel.run());
        // Turning off cancel means back presses and outside taps do not close the dialog, so only
        // the buttons can.
        dialog.setCancelable(false);

        host.showDialog(dialog);
    }

    @Subscribe
    public void showCustomDialog(AppEvents.ErrorEvent event) {
        host.showDialog(event.error);
    }
}
