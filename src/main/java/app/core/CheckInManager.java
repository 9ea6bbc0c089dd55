/*
 * Checks the user in to locations automatically and announces each check-in. checkInFavourites
 * fetches a location for a logged-in user who has favourites. checkIn drops locations without
 * check-in enabled, and checkInWithTrigger sends an AUTO check-in. On success a ScanEvent goes on
 * the bus and a notification opens MainActivity, routed to pre-ordering when the location allows
 * it. checkOutIfAutoTrigger removes the session's check-in only when it is automatic and came from
 * the same trigger.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.features.main.MainActivity;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Location;

import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.pepper.events.AppEvents;
import app.placeholder.Placeholder;

import androidx.core.app.NotificationCompat;

import com.squareup.otto.Bus;

import java.util.List;

public class CheckInManager {
    /**
     * These codes are sent with a check-in and later compared with the stored check-in's trigger.
     */
    public enum CheckInTrigger {
            TRIGGER_BEACON("BEACON"), TRIGGER_GEO("GEO");

        public final String code;

        CheckInTrigger(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public final TenantSettingsRepository theme;
    public final Bus eventBus;
    public final Context context;
    public final PreferenceStore session;
    public final PepperRepository api;

    public CheckInManager(Context context, PreferenceStore store, PepperRepository api, Bus eventBus, TenantSettingsRepository theme) {
        this.context = context;
        this.session = store;
        this.api = api;
        this.eventBus = eventBus;
        this.theme = theme;
    }

    private void checkIn(Location location) {
        if (!location.isCheckInEnabled()) return;
        checkInWithTrigger(location, CheckInTrigger.TRIGGER_GEO);
    }

    private void postCheckedIn() {
        eventBus.post(new AppEvents.ScanEvent());
    }

    public final void checkInWithTrigger(Location location, CheckInTrigger trigger) {
        // Failures go to an empty consumer, so a failed check-in posts no event and shows no
        // notification.
        api.checkIn(location.get_id(), "AUTO", trigger.getCode(), null)
           .subscribe(checkin -> onCheckInSuccess(location, checkin), io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    private void onCheckInSuccess(Location location, Checkin checkin) {
        postCheckedIn();
        showCheckInNotification(location);
    }

    public final void checkOut(Checkin checkin) {
        api.removeCheckin(checkin, null)
           .subscribe(this::postCheckedIn, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    public final void showCheckInNotification(Location location) {
        Intent intent = new Intent(context, MainActivity.class);
        if (location.isPreOrderEnabled()) {
            intent.putExtra("fragmentTag", "fragPreOrder");
            intent.putExtra("location", location);
        }
        // CLEAR_TOP reuses a running MainActivity instead of stacking another. NEW_TASK lets the
        // intent start from a non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String message = context.getString(location.isPreOrderEnabled() ?
            R.string.checkin_notification_preorder :
            R.string.checkin_notification_plain,
            Placeholder.withLocation(location.getTitle())
        );
        // A fixed id means each new check-in notification replaces the previous one.
        postNotification(message, intent, 5464);
    }

    /**
     * Create and push the notification
     */
    public final void postNotification(String msg, Intent intent, int id) {
        // Request code 0 with FLAG_ONE_SHOT makes the pending intent usable once, and auto-cancel
        // removes the notification when it is tapped.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification notice = new NotificationCompat.Builder(context)
            .setSmallIcon(R.mipmap.coffee)
            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon))
            .setContentTitle(theme.getAppDisplayName())
            .setContentText(msg)
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notice);
    }

    public void checkInFavourites(String location) {
        if (!session.isLoggedIn()) return;
        List<String> favs = session.getUser().getFavouriteLocations();
        // Only a non-empty favourites list is required before the location is fetched. Fetch
        // errors are printed.
        if (favs != null && !favs.isEmpty())
            api.getLocation(location, null)
                .subscribe(this::checkIn, Throwable::printStackTrace);
    }

    public void checkOutIfAutoTrigger(CheckInTrigger trigger) {
        Checkin checkin = session.getCheckin();
        // Only automatic check-ins made by the same trigger are undone, so a manual check-in, or
        // one from the other trigger, stays in place.
        boolean checkOut = checkin != null
            && checkin.getType().equals("AUTO")
            && checkin.getTrigger().equals(trigger.getCode());
        if (checkOut)
            checkOut(checkin);
    }
}
