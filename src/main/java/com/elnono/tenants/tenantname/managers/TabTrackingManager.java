/*
 * Watches the user's current tab order and keeps a reminder notification and a balance broadcast
 * on the Otto bus in step with it. Tab change events and refreshReminder both go through
 * checkOrder. checkOrder shows the reminder and recomputes the balance when the current user can
 * edit the order, and cancels the reminder otherwise. The reminderShown flag keeps the
 * notification to one display until cancelReminder resets it, and lastBalance stops repeated
 * AmountEvents for an unchanged total. Bus events only arrive between the create and destroy
 * events handled by appLifecycleListener.
 */
package com.elnono.tenants.tenantname.managers;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.bill.main.BillMainActivity;
import com.dorvono.peppersdk.model.order.OrderV4;

import app.cache.PreferenceStore;
import app.core.AppResources;
import app.core.NotificationHelper;
import app.core.TenantSettingsRepository;
import app.pepper.events.AppEvents.AmountEvent;
import app.pepper.events.AppEvents.OrderV4ListEvent;
import app.placeholder.Placeholder;
import app.util.OrderBillCalculator;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import com.squareup.otto.Bus;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TabTrackingManager {
    public static final Companion Companion = new Companion(null);

    public final Context context;
    public final AppResources resourceManager;
    public final PreferenceStore storageHelper;
    public final NotificationHelper notificationsManager;
    public final Bus globalEventBus;
    public final OrderBillCalculator orderUtils;
    public final TenantSettingsRepository configDataManager;
    /**
     * Set once the reminder is shown and cleared on cancel; being atomic, two concurrent checks
     * cannot both post the notification.
     */
    public final AtomicBoolean reminderShown;

    /**
     * Last computed total; it starts at 0.0, so a first tab whose total is zero posts no event.
     */
    public double lastBalance;

    public TabTrackingManager(Context context,
                              AppResources resourceManager,
                              PreferenceStore storageHelper,
                              NotificationHelper notificationsManager,
                              Bus globalEventBus,
                              OrderBillCalculator orderUtils,
                              TenantSettingsRepository configDataManager) {
        this.context = context;
        this.resourceManager = resourceManager;
        this.storageHelper = storageHelper;
        this.notificationsManager = notificationsManager;
        this.globalEventBus = globalEventBus;
        this.orderUtils = orderUtils;
        this.configDataManager = configDataManager;
        this.reminderShown = new AtomicBoolean(false);
    }

    /**
     * Sums the order's line-item totals and posts an AmountEvent only when the total differs
     * exactly from lastBalance. For example, totals 12.5, 12.5, 15.0 post for the first and third
     * calls only. Synchronized so the comparison and the store happen together.
     */
    public final synchronized void updateBalance(OrderV4 order) {
        double balance = OrderBillCalculator.Companion.sumItemTotals(
                OrderBillCalculator.buildLineItemsWithDefaults(orderUtils, order, false, 2, null));
        if (balance != lastBalance) {
            globalEventBus.post(new AmountEvent(balance));
        }
        lastBalance = balance;
    }

    public final void cancelReminder() {
        reminderShown.set(false);
        // 1004 identifies the tab reminder notification.
        notificationsManager.cancel(1004);
    }

    /**
     * Re-evaluates the reminder using the tab held in PreferenceStore rather than one delivered by
     * an event.
     */
    public final void refreshReminder() {
        checkOrder(storageHelper.getCurrentTab());
    }

    /**
     * A null order, or one the user cannot edit, cancels the reminder. Otherwise the reminder is
     * shown, with no effect if it is already showing, and the balance is refreshed.
     */
    public final void checkOrder(OrderV4 order) {
        if (order != null && orderUtils.canCurrentUserEdit(order)) {
            if (orderUtils.canCurrentUserEdit(order)) {
                showReminder(order);
                updateBalance(order);
            }
        } else {
            cancelReminder();
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void showReminder(OrderV4 tab) {
        // compareAndSet lets only the first caller since the last cancel build the notification;
        // later calls return without any effect.
        if (reminderShown.compareAndSet(false, true)) {
            String title = resourceManager.getString(R.string.notification_tab_reminder_title,
                    Placeholder.Companion.withApplicationName(configDataManager.getAppDisplayName()));
            Intrinsics.checkNotNullExpressionValue(title, "resourceManager.getStrin…aManager.appDisplayName))");
            Intent intent = BillMainActivity.Companion.createIntent(context, tab.getId());
            // The request code equals the notification id, and FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing matching PendingIntent, so a tap opens the bill for this tab.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1004, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            notificationsManager.showNotification(
                    1004,
                    title,
                    resourceManager.getString(R.string.notification_tab_reminder_body),
                    pendingIntent,
                    false,
                    NotificationHelper.ChannelType.REMINDER
            );
        }
    }

    /**
     * Registers this manager on the bus at ON_CREATE and unregisters it at ON_DESTROY. It only
     * takes effect once added to a Lifecycle, and events posted outside that window are not
     * delivered here.
     */
    public final LifecycleObserver appLifecycleListener = new LifecycleObserver() {
        @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public final void onStart() {
            globalEventBus.register(TabTrackingManager.this);
        }

        @androidx.lifecycle.OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public final void onStop() {
            globalEventBus.unregister(TabTrackingManager.this);
        }
    };


    /**
     * Otto calls this for each OrderV4ListEvent while the manager is registered; a null order in
     * the event cancels the reminder.
     */
    @com.squareup.otto.Subscribe
    public final void onUserTabChangedEvent(OrderV4ListEvent event) {
        checkOrder(event.order);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
