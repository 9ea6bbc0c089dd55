/*
 * Defines the app's event bus and the event types posted on it. AppEvents is an Otto Bus, and it
 * has no constructor of its own, so it runs with Bus defaults. Code calls post() with one of the
 * nested event objects, and the bus calls every @Subscribe method registered for that event's
 * class. Most events are plain carriers that set their fields once in the constructor. Classes
 * with no fields are markers, where the class alone carries the meaning. Because the bus routes by
 * class, two events with the same fields, such as OrderEvent and OrderDetailEvent, still reach
 * different subscribers.
 */
package app.pepper.events;

import android.content.Intent;
import android.graphics.Bitmap;

import com.elnono.tenants.tenantname.services.fcm.PepperFcmService;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.entry.launch.StartRequest;
import app.ui.base.BaseDialogFragment;
import com.squareup.otto.Bus;

import java.util.List;

public class AppEvents extends Bus {

    /**
     * Pairs an order scenario with a text label, so a subscriber gets both in one post.
     */
    public static class ScenarioEvent {
        public final OrderScenario scenario;
        public final String label;
        public ScenarioEvent(OrderScenario scenario, String label) {
            this.scenario = scenario;
            this.label = label;
        }
    }

    public static class IntentEvent {
        public final Intent intent;
        public IntentEvent(Intent intent) {
            this.intent = intent;
        }
    }

    /**
     * Wraps the StartRequest built from an incoming link, so subscribers can act on it.
     */
    public static class DeepLinkCaughtEvent {
        public final StartRequest result;
        public DeepLinkCaughtEvent(StartRequest result) {
            this.result = result;
        }
    }

    /**
     * Marker event with no payload, like the other empty classes below; posting a new instance is
     * all a sender needs.
     */
    public static class ClearCartEvent {
    }

    public static class RefreshEvent {
    }

    public static class ShowLoginEvent
    {
    }

    public static class AwardEvent
    {
        public final Award award;
        public AwardEvent(Award award)
        {
            this.award = award;
        }
    }

    public static class ModuleEvent
    {
        public final ModuleType module;
        public ModuleEvent(ModuleType module)
        {
            this.module = module;
        }
    }

    public static class LocationsEvent
    {
        public final List<LocationSummary> locations;
        public LocationsEvent(List<LocationSummary> locations)
        {
            this.locations = locations;
        }
    }

    /**
     * Has the same shape as OrderEvent, but is a separate class so detail subscribers and general
     * order subscribers stay apart on the bus.
     */
    public static class OrderDetailEvent
    {
        public final Order order;
        public OrderDetailEvent(Order order) {
            this.order = order;
        }
    }

    public static class OrderEvent
    {
        public final Order order;
        public OrderEvent(Order order) {
            this.order = order;
        }
    }

    public static class MessageEvent
    {
        public final String message;
        public MessageEvent(String message)
        {
            this.message = message;
        }
    }

    public static class OpenMapEvent
    {
    }

    public static class CloseEvent
    {
    }

    public static class VisitEvent
    {
    }

    public static class BackEvent
    {
    }

    public static class HomeEvent
    {
    }

    /**
     * The OrderV4 counterpart of OrderDetailEvent; OrderV4Event and OrderV4ListEvent below carry
     * the same field but go to their own subscribers.
     */
    public static class OrderV4DetailEvent
    {
        public final OrderV4 order;
        public OrderV4DetailEvent(OrderV4 order) {
            this.order = order;
        }
    }

    public static class OrderV4Event
    {
        public final OrderV4 order;
        public OrderV4Event(OrderV4 order) {
            this.order = order;
        }
    }

    public static class CodeEvent
    {
        public final String code;
        public CodeEvent(String code) {
            this.code = code;
        }
    }

    public static class CheckinEvent
    {
        public final Checkin checkin;
        public CheckinEvent(Checkin checkin)
        {
            this.checkin = checkin;
        }
    }

    /**
     * Carries a primitive double, so an amount can never be null here.
     */
    public static class AmountEvent
    {
        public final double amount;
        public AmountEvent(double amount)
        {
            this.amount = amount;
        }
    }

    public static class ResetEvent
    {
    }

    /**
     * Bundles a title with two callbacks that a subscriber can run on confirm or cancel; either
     * Runnable may be null, so check it before calling run().
     */
    public static class DialogEvent
    {
        public final String title;
        public final Runnable onConfirm;
        public final Runnable onCancel;
        public DialogEvent(String title, Runnable onConfirm, Runnable onCancel)
        {
            this.title = title;
            this.onConfirm = onConfirm;
            this.onCancel = onCancel;
        }
    }

    public static class UserEvent
    {
        public final User user;
        public UserEvent(User user)
        {
            this.user = user;
        }
    }

    /**
     * Mirrors Android's permission-result callback: each grantResults entry matches the
     * permissions entry at the same index, and requestCode shows which request it answers.
     */
    public static class PermissionEvent {
        public final int requestCode;
        public final String[] permissions;
        public final int[] grantResults;
        public PermissionEvent(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }

    /**
     * Forwards an activity result; as in Android's onActivityResult, data may be null when the
     * finished activity returned no Intent.
     */
    public static class ActivityResultEvent {
        public final int requestCode;
        public final int resultCode;
        public final Intent data;
        public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class SplashEvent {
    }

    /**
     * Holds a double like AmountEvent, but as a separate class it reaches a separate set of
     * subscribers.
     */
    public static class Amount2 {
        public final double value;
        public Amount2(double value) {
            this.value = value;
        }

        public double getValue() {
            return value;
        }
    }

    public static class ReloadEvent {
    }

    public static class SearchEvent {
    }

    public static class OrderV4ListEvent
    {
        public final OrderV4 order;
        public OrderV4ListEvent(OrderV4 order) {
            this.order = order;
        }
    }

    public static class TokenEvent {
        public final String token;
        public TokenEvent(String token) {
            this.token = token;
        }
    }

    public static class TabEvent {
    }

    public static class PaymentEvent {
    }

    /**
     * Unlike most events here, the field is not final, so a subscriber can replace the checkin
     * after the event is posted.
     */
    public static class CheckinSelectedEvent {
        public Checkin checkin;
        public CheckinSelectedEvent(Checkin checkin) {
            this.checkin = checkin;
        }
    }

    public static class CheckinDetailEvent {
        public Checkin checkin;
        public CheckinDetailEvent(Checkin checkin) {
            this.checkin = checkin;
        }
    }

    /**
     * Carries the model's Location; DeviceLocationEvent below carries android.location.Location
     * instead, so the two kinds of location never share subscribers.
     */
    public static class LocationEvent {
        public final Location location;
        public LocationEvent(Location location) {
            this.location = location;
        }
    }

    /**
     * The field is not final, as in CheckinSelectedEvent.
     */
    public static class LocationSelectedEvent {
        public Location location;
        public LocationSelectedEvent(Location location) {
            this.location = location;
        }
    }

    public static class DeviceLocationEvent {
        public final android.location.Location location;
        public DeviceLocationEvent(android.location.Location location) {
            this.location = location;
        }
    }

    /**
     * Carries a ready-made dialog fragment rather than an error message.
     */
    public static class ErrorEvent {
        public final BaseDialogFragment error;
        public ErrorEvent(BaseDialogFragment error) {
            this.error = error;
        }
    }

    public static class LogoutEvent {
    }

    public static class ProfileEvent {
    }

    public static class SettingsEvent {
    }

    public static class HelpEvent {
    }

    public static class NotificationsEvent {
    }

    public static class WalletEvent {
    }

    public static class OffersEvent {
    }

    public static class RewardsEvent {
    }

    public static class ScanEvent {
    }

    /**
     * Pairs the push action string with the notification type declared in PepperFcmService.
     */
    public static class PushEvent {
        public final String action;
        public final PepperFcmService.NotificationType service;
        public PushEvent(String action, PepperFcmService.NotificationType service) {
            this.action = action;
            this.service = service;
        }
    }

    public static class ShareEvent {
    }

    /**
     * Carries an already rendered Bitmap, so subscribers do no encoding themselves.
     */
    public static class QrCodeEvent {
        public final Bitmap bitmap;

        public QrCodeEvent(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
