/*
 * Wraps calls to PepperApi in RxJava Single and Completable chains that apply the ErrorHandler's
 * scheduler and progress-dialog transformers, then react to success by writing results into the
 * PreferenceStore and posting events on the Otto Bus. User-scoped calls read the stored user id
 * from the PreferenceStore when the public method is called, not when the returned stream is
 * subscribed. Cached state such as the user, current tab, checkin, payment method, order id and
 * order location is mostly changed through helpers like setUser, setCurrentOrder and
 * setCurrentCheckin, which store the value first and then post an event carrying it. Each of these
 * side effects sits in doOnSuccess, doAfterSuccess or doOnComplete, so none of them runs when a
 * request fails.
 */
package app.cache;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dorvono.peppersdk.model.awards.AwardsResponse;
import com.dorvono.peppersdk.model.cards.AddCardRequest;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.cards.ClientToken;
import com.dorvono.peppersdk.model.causes.CausesResponse;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.checkin.CheckinListResponse;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.events.ActionsResponse;
import com.dorvono.peppersdk.model.favourites.FavouriteItem;
import com.dorvono.peppersdk.model.gift.CreateGiftResponse;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.menu.Menu;
import com.dorvono.peppersdk.model.menu.MenuV4;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.order.Redemption;
import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;
import com.dorvono.peppersdk.model.settings.TenantSettings;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse;
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse;
import com.dorvono.peppersdk.model.timeslot.TimeSlotModel;
import com.dorvono.peppersdk.model.topup.TopupResponse;
import com.dorvono.peppersdk.model.users.Credential;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserActivateResponse;
import com.dorvono.peppersdk.model.users.UserCredential;
import com.dorvono.peppersdk.model.users.UserLoginResponse;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;
import com.dorvono.peppersdk.model.view.ItemType;
import com.dorvono.peppersdk.model.view.Screens;
import com.dorvono.peppersdk.model.vouchers.VouchersResponse;

import app.judo.util.Optional;
import app.pepper.events.AppEvents;
import app.pepper.events.menu.Nonce;
import app.locations.list.LocationsRequestData;
import app.core.TraceTransformers;
import app.checkout.dialogs.ProgressDialog;
import app.util.CollectionUtils;
import app.util.DateFormatter;
import app.util.OrderBillCalculator;
import app.util.NonceTransformers;
import app.util.ErrorHandler;
import app.net.QueryParams;
import app.pepper.api.PepperApi;

import com.squareup.otto.Bus;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no state of its own beyond the four injected collaborators; every cached value it reads or
 * changes lives in appState, and other components learn of changes only through events posted on
 * eventBus.
 */
public class PepperRepository {
    /**
     * Receives the events posted from success callbacks; the helpers at the bottom of the class
     * post them after the matching appState write, so a handler that reads appState sees the new
     * value.
     */
    public final Bus eventBus;
    /**
     * Source of the current user id used by the user-scoped requests, and store for the cached
     * user, current tab, checkin, payment method, order id and order location that the callbacks
     * write.
     */
    public final PreferenceStore appState;
    public final PepperApi api;
    /**
     * The ErrorHandler passed to the constructor; it supplies the scheduler and progress
     * transformers composed onto almost every chain in this class.
     */
    public final ErrorHandler schedulers;

    public PepperRepository(
            PreferenceStore appState,
            PepperApi api,
            Bus eventBus,
            ErrorHandler errorHandler
    ) {
        this.appState = appState;
        this.api = api;
        this.eventBus = eventBus;
        this.schedulers = errorHandler;
    }

    /**
     * doOnSuccess stores the returned user before the caller's success handler runs, while
     * doAfterSuccess posts NotificationsEvent only after that handler has returned, so event
     * subscribers run after both the store write and the caller's own handling.
     */
    public Single<UserLoginResponse> loginUser(
            String email, String password, boolean requestCredential, ProgressDialog progressDialog
    ) {
        return api.loginUser(email, password, requestCredential)
                .doOnSuccess(this::onLoginSucceeded)
                .doAfterSuccess(this::afterLogin)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    private void onLoginSucceeded(UserLoginResponse response) {
        setUser(response.getUser());
    }

    private void afterLogin(UserLoginResponse response) {
        eventBus.post(new AppEvents.NotificationsEvent());
    }

    /**
     * Logs in with the one-time code but, unlike loginUser, does not store the returned user; only
     * NotificationsEvent is posted, and it goes out before the caller's success handler because
     * doOnSuccess is used here.
     */
    public Single<UserLoginResponse> resetPassword(String email, String firstname, String otpCode, ProgressDialog progressDialog) {
        return api.loginWithCode(email, firstname, otpCode)
                .doOnSuccess(this::postLoginEvent)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    private void postLoginEvent(UserLoginResponse response) {
        eventBus.post(new AppEvents.NotificationsEvent());
    }

    /**
     * The arguments reach the API in a different order from their declaration here, with
     * allowedSignIn placed third; nothing is stored and no event is posted, so filling appState is
     * left to later calls such as activateNewUser or loginUser.
     */
    public Single<UserRegistrationResponse> registerUser(
            List<Credential> allowedSignIn,
            String defaultSignInMethod,
            String title,
            boolean generatePassword,
            boolean requestCredential,
            String referralCode,
            final String venueId,
            ProgressDialog progressDialog
    ) {
        return api.registerUser(
                defaultSignInMethod,
                title,
                allowedSignIn,
                generatePassword,
                requestCredential,
                referralCode,
                venueId)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    /**
     * The upload is sent for the stored user id, and the user object returned by the server
     * replaces the cached one through setUser, which also posts UserEvent.
     */
    public Single<User> uploadAvatar(final Bitmap imageBitmap, ProgressDialog progressDialog) {
        return api.uploadAvatar(imageBitmap, appState.getUserId())
                .doOnSuccess(this::setUser)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }


    public Single<UserCredential> getCredential(
            String credentialType, ProgressDialog progressDialog
    ) {
        return api.getCredential(credentialType)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Single<UserCredential> getCredentialById(String credentialId, ProgressDialog progressDialog) {
        return api.getCredentialById(credentialId)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    /**
     * The two doOnSuccess steps run in order, so the activated user is stored and UserEvent posted
     * before HelpEvent and then NotificationsEvent are posted.
     */
    public Single<UserActivateResponse> activateNewUser(
            String email, String code, ProgressDialog progressDialog) {
        return api.activateUser(email, code)
                .doOnSuccess(this::onUserActivated)
                .doOnSuccess(this::postActivationEvents)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    private void onUserActivated(UserActivateResponse response) {
        setUser(response.getUser());
    }

    private void postActivationEvents(UserActivateResponse response) {
        eventBus.post(new AppEvents.HelpEvent());
        eventBus.post(new AppEvents.NotificationsEvent());
    }

    /**
     * Completes without touching appState or the bus; only the Completable scheduler and progress
     * transformers are applied.
     */
    public Completable verifyContact(String contactType, String value, ProgressDialog progressDialog) {
        return api.verifyContact(contactType, value)
                .compose(schedulers.completableSchedulers())
                .compose(schedulers.completableProgress(progressDialog));
    }

    public Single<Location> getLocation(
            final String locationId,
            ProgressDialog progressDialog
    ) {
        return api.getLocation(locationId)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    /**
     * No progress dialog is involved, only the scheduler transformer, and the result is not
     * cached.
     */
    public Single<List<LocationSummary>> getLocationSummaries() {
        return api.getLocationSummaries().compose(schedulers.singleSchedulers());
    }

    /**
     * location must be non-null because its id is read while the request is built. On success the
     * returned order id and this location are stored together and a CodeEvent carrying the id is
     * posted.
     */
    public Single<String> placeOrder(
            final Location location,
            final List<BasketItem> items,
            final List<Redemption> redemptions,
            final Double tipAmount,
            final String tableNumber,
            final ProgressDialog progressDialog
    ) {
        return api.placeOrder(location.get_id(),
                items,
                redemptions,
                tipAmount,
                tableNumber
        )
                .doOnSuccess(orderId -> selectLocation(location, orderId))
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    /**
     * The response is traced, then the nonce is refreshed from the response before
     * addItemsToCurrentOrder decides whether the returned order becomes the current tab, so
     * caching happens only after the nonce refresh has run.
     */
    public Single<OrderV4> addItemsToOrder(
            final String externalId,
            final List<OrderV4Item> orderItems,
            Nonce nonce,
            final ProgressDialog progressDialog) {
        return api.addItemsToOrder(externalId, orderItems, nonce)
                .compose(TraceTransformers.<OrderV4>performanceTrace("ADD_ITEMS_TO_ORDER"))
                .compose(NonceTransformers.refreshNonceOnResponse(nonce))
                .doOnSuccess(this::addItemsToCurrentOrder)
                .compose(schedulers.singleSchedulersWithFlag(true))
                .compose(schedulers.singleProgress(progressDialog));
    }


    /**
     * Works through getCheckins, so the progress dialog and schedulers are already applied; the
     * first checkin is stored as current before the Boolean is derived. Example: three checkins
     * store the one at index 0 and yield true, a null or empty list clears the checkin and yields
     * false.
     */
    public Single<Boolean> hasCheckins(
            ProgressDialog progressDialog
    ) {
        return getCheckins(progressDialog)
                .doOnSuccess(this::setLatestCheckin)
                .map(response -> !(response.getCheckins() == null || response.getCheckins().size() == 0));
    }

    public Single<List<TimeSlotModel>> getTimeSlots(
            String venue, String externalId, Date date, ProgressDialog progressDialog
    ) {
        // The date is turned into an ISO timestamp string with DateFormatter before it is sent;
        // the returned slots are not cached.
        return api.getTimeSlots(venue, externalId, DateFormatter.formatIsoTimestamp(date))
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Single<CheckinListResponse> getCheckins(
            ProgressDialog progressDialog
    ) {
        // Queried for the stored user id; the list is returned as is, and only hasCheckins goes on
        // to store one of its entries.
        return api.getCheckins(appState.getUserId())
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    /**
     * Treats the element at index 0 as the latest checkin; a null or empty list clears the current
     * checkin, and both branches post CheckinEvent through setCurrentCheckin.
     */
    private void setLatestCheckin(CheckinListResponse checkinListResponse) {
        if (checkinListResponse.getCheckins() != null && checkinListResponse.getCheckins().size() > 0) {
            setCurrentCheckin(checkinListResponse.getCheckins().get(0));
        } else {
            setCurrentCheckin(null);
        }
    }


    public Single<MenuV4> getMenuV4(String locationId, String channel, OrderScenario orderScenario, Date date,
                                    String callByTime, ProgressDialog dialog) {
        // A null date is sent as null instead of being formatted, so the request then carries no
        // date value.
        String dateFormatted = date != null ? DateFormatter.formatIsoTimestamp(date) : null;
        return api.getMenuV4(locationId, channel, orderScenario, dateFormatted, callByTime)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    public Single<Menu> getMenu(String locationId, ProgressDialog dialog) {
        return api.getMenu(locationId)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    public Single<CausesResponse> getCauses(ProgressDialog dialog) {
        return api.getCauses()
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    public Single<AwardsResponse> getAwards(ProgressDialog dialog) {
        return api.getAwards()
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    /**
     * Settings for the whole tenant; getTenantSettingsFor adds a scope and calls a different API
     * method. Neither applies a progress dialog nor caches the result.
     */
    public Single<TenantSettings> getTenantSettings(String tenant) {
        return api.getTenantSettings(tenant).compose(schedulers.singleSchedulers());
    }

    public Single<TenantSettings> getTenantSettingsFor(String tenant, String scope) {
        return api.getScopedTenantSettings(tenant, scope).compose(schedulers.singleSchedulers());
    }


    public Single<ApplyStampCardEffectResponse> redeemStampCard(
            String stampNonce, String confirmNonce, int price, ProgressDialog dialog
    ) {
        // redeemStampCard and rewardStampCard call the same applyStampCardEffect endpoint and
        // differ only in the fixed effect string and the meaning of the int argument; each posts
        // AwardEvent with the award from the response.
        return api.applyStampCardEffect(stampNonce, confirmNonce, price, "REDEEM")
                .doOnSuccess(this::onStampRedeemed)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    /**
     * Posts the award carried by the response, whatever its value, including null if the response
     * has none.
     */
    private void onStampRedeemed(ApplyStampCardEffectResponse response) {
        eventBus.post(new AppEvents.AwardEvent(response.getAward()));
    }

    public Single<ApplyStampCardEffectResponse> rewardStampCard(String stampNonce, String confirmNonce, int value, ProgressDialog dialog) {
        return api.applyStampCardEffect(stampNonce, confirmNonce, value, "REWARD")
                .doOnSuccess(this::onStampRewarded)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    private void onStampRewarded(ApplyStampCardEffectResponse response) {
        eventBus.post(new AppEvents.AwardEvent(response.getAward()));
    }

    public Single<CreateStampNonceResponse> createStampNonce(ProgressDialog dialog) {
        return api.createStampNonce()
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    /**
     * Sent for the stored user id together with the given location; the vouchers are returned
     * without being cached.
     */
    public Single<VouchersResponse> getVouchers(String location, ProgressDialog dialog) {
        return api.getVouchers(appState.getUserId(), location)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    public Single<CreateReferalResponse> createReferral(ProgressDialog dialog) {
        return api
                .createReferral()
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    public Single<ClaimReferalResponse> claimReferral(String referralCode, ProgressDialog dialog) {
        return api.claimReferral(referralCode)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }


    /**
     * Besides returning the order, refreshCurrentOrder may replace or clear the current tab, but
     * only when the fetched order is a tab order.
     */
    public Single<OrderV4> getOrder(final String orderId, final ProgressDialog progressDialog) {
        return api.getOrder(orderId)
                .doOnSuccess(this::refreshCurrentOrder)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Completable logout(
            boolean sendDeviceId, final String deviceId, final ProgressDialog progressDialog
    ) {
        // Without sendDeviceId, a null device id is sent, whatever deviceId holds.
        return api.logout(
                appState.getUserId(),
                sendDeviceId ? deviceId : null)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Single<List<OrderV4>> getOrdersByScenario(
            boolean open,
            final OrderScenario[] orderScenarios,
            final Integer count,
            final ProgressDialog progressDialog
    ) {
        // Sorting runs in the map step, in place on the list the API returned, so the caller
        // receives orders newest first; count may be null, as hasOpenOrder passes.
        return api.getOrders(open, orderScenarios, count)
                .map(PepperRepository::sortByCreatedAtDesc)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }


    public Single<OrderV4> getOrderByNumber(
            String orderNumber, int expectedTotal, final ProgressDialog progressDialog
    ) {
        // If the user may edit the fetched order it becomes the current tab; otherwise the current
        // tab is cleared, even when it was a different order from the one fetched.
        return api.getOrderByNumber(orderNumber, expectedTotal)
                .doOnSuccess(this::setUserOrderIfEditable)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<OrderV4> submitOrderPayment(
            String orderNonce,
            List<String> paymentMethodNonces,
            Integer count,
            double donation,
            double tip,
            String comment,
            String paymentToken,
            List<OrderV4Adjustment> adjustments,
            Nonce nonce,
            ProgressDialog progressDialog
    ) {
        // Stays null unless there is a positive tip or at least one adjustment, so the request
        // carries no adjustment list at all in the plain case; createOrderWithAdjustments instead
        // always sends a list.
        List<OrderV4Adjustment> newAdjustments = null;
        // Example: tip 1.5 with two adjustments gives a list of three, with the tip adjustment at
        // index 0 followed by the given ones in order; a tip of 0 or less is never added.
        if (tip > 0 || (adjustments != null && !adjustments.isEmpty())) {
            newAdjustments = new ArrayList<>();
            if (tip > 0) {
                newAdjustments.add(OrderV4Adjustment.createTip(tip));
            }
            if (adjustments != null && !adjustments.isEmpty()) {
                newAdjustments.addAll(adjustments);
            }
        }
        // tip is not sent on its own; it reaches the server only as the tip adjustment built
        // above. After the trace and nonce refresh, the returned order becomes the current tab if
        // the user may edit it, otherwise the tab is cleared.
        return api.submitOrderPayment(
                orderNonce,
                paymentMethodNonces,
                count,
                donation,
                comment,
                paymentToken,
                newAdjustments,
                nonce)
                .compose(TraceTransformers.<OrderV4>performanceTrace("SUBMIT_ORDER_PAYMENT"))
                .compose(NonceTransformers.refreshNonceOnResponse(nonce))
                .doOnSuccess(this::setCurrentOrderIfOwned)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulersWithFlag(true));
    }

    public Completable createExternalLoyaltyAccount(
            final ProgressDialog progressDialog
    ) {
        // After the sync the user is fetched again through getUser. That call stores the
        // user, the payment card and the balance event, and setUser then stores the result again.
        return api.syncUser(appState.getUserId())
                .flatMap(user -> reloadUser(progressDialog, user))
                .doOnSuccess(this::setUser)
                .ignoreElement()
                .doOnComplete(this::postCheckoutComplete)
                .compose(schedulers.completableSchedulers())
                .compose(schedulers.completableProgress(progressDialog));
    }

    /**
     * Always returns getUser for the stored user id. The user argument plays no part.
     */
    private SingleSource<User> reloadUser(
            ProgressDialog progressDialog,
            User user) {
        return getUser(progressDialog);
    }

    /**
     * Runs only after the sync, the user reload and the store have all succeeded, because
     * doOnComplete follows ignoreElement in that chain.
     */
    private void postCheckoutComplete() {
        eventBus.post(new AppEvents.ShowLoginEvent());
    }

    public Single<TopupResponse> topUpBalance(
            int amount, String clientNonce, ProgressDialog dialog
    ) {
        // The cached balance is raised by the requested amount on success; the response object
        // itself is not read.
        return api.topUp(amount, clientNonce)
                .doOnSuccess(response -> applyTopup(amount, response))
                .compose(schedulers.singleProgress(dialog))
                .compose(schedulers.singleSchedulers());
    }


    public Single<CreateGiftResponse> createGift(
            String tenantId, int pennies, ProgressDialog sureProgressDialog
    ) {
        // Sends the stored user id with the tenant and amount; nothing cached changes.
        return api.createGift(tenantId, appState.getUserId(), pennies)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(sureProgressDialog));
    }


    public Single<Screens> getScreens(String tenant) {
        return api.getScreens(tenant).compose(schedulers.singleSchedulers());
    }


    public Single<Map<String, String>> getSettingsMap(
            String tenant, ProgressDialog progressDialog
    ) {
        // Returns the tenant's key-value settings without caching them.
        return api.getSettingsMap(tenant).compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }


    public Single<com.dorvono.peppersdk.model.view.Module> getModule(String orderNonce, String externalId) {
        // No progress dialog is applied; the module is returned without any state change.
        return api.getModule(orderNonce, externalId).compose(schedulers.singleSchedulers());
    }

    /**
     * maxResults reaches searchLocations in the maxRadius position, with no search term, no
     * hashtags, favourites off, no item type and page 1.
     */
    public Single<LocationsSummaryResponse> getNearbyLocations(
            android.location.Location currentLocation,
            int maxResults,
            ProgressDialog progressDialog
    ) {
        return getLocationsSummary(
                null,
                null,
                false,
                null,
                currentLocation,
                maxResults,
                progressDialog);
    }

    /**
     * Unlike getLocationsSummary, this forwards the request's own page number instead of fixing it
     * to 1.
     */
    public Single<LocationsSummaryResponse> getLocationsSummaryByQuery(
            LocationsRequestData request,
            final ProgressDialog dialog
    ) {
        return searchLocations(
                request.getSearchTerm(),
                request.getHashtags(),
                request.isFavourites(),
                request.getItemType(),
                request.getLocation(),
                request.getPage(),
                request.getMaxRadius(),
                dialog);
    }

    /**
     * Always asks for page 1; paging past it goes through getLocationsSummaryByQuery or
     * searchLocations.
     */
    public Single<LocationsSummaryResponse> getLocationsSummary(
            final String searchTerm,
            Set<String> selectedHashtags,
            boolean favourites,
            final ItemType itemType,
            final android.location.Location currentLocation,
            int maxRadius,
            ProgressDialog progressDialog
    ) {
        return searchLocations(
                searchTerm,
                selectedHashtags,
                favourites,
                itemType,
                currentLocation,
                1,
                maxRadius,
                progressDialog);
    }

    /**
     * Passes -1 as maxRadius, which searchLocations leaves out of the query because only positive
     * radii are set.
     */
    public Single<LocationsSummaryResponse> getNearbyLocationsByType(
            ItemType itemType,
            android.location.Location currentLocation,
            ProgressDialog progressDialog
    ) {
        return getLocationsSummary(
                null,
                null,
                false,
                itemType,
                currentLocation,
                -1,
                progressDialog);
    }

    /**
     * Builds the query so that unset inputs are simply absent. Example: page 0, maxRadius -1, no
     * location, no item type and an empty term leave only the favourites flag and a null hashtags
     * value set by applyLocationFilters.
     */
    public Single<LocationsSummaryResponse> searchLocations(
            final String searchTerm,
            final Set<String> selectedHashtags,
            final boolean favourites,
            final ItemType itemType,
            final android.location.Location currentLocation,
            int page,
            int maxRadius,
            ProgressDialog progressDialog) {
        QueryParams params = new QueryParams();
        // Zero or negative pages are omitted rather than sent, so the server applies its own
        // default.
        if (page > 0) {
            params.setPage(page);
        }
        if (maxRadius > 0) {
            params.setMaxRadius(maxRadius);
        }
        // Latitude and longitude are set together or not at all.
        if (currentLocation != null) {
            params.setLatitude(currentLocation.getLatitude());
            params.setLongitude(currentLocation.getLongitude());
        }
        if (itemType != null) {
            // The enum is converted to the service's representation before it is added to the
            // query.
            params.setItemType(ItemType.fromItemTypeToService(itemType));
        }
        // TextUtils.isEmpty treats null and "" alike, so neither adds a search term.
        if (!TextUtils.isEmpty(searchTerm)) {
            params.setSearchTerm(searchTerm);
        }
        // Runs last and always, so favourites and hashtags are set on every query this method
        // builds.
        applyLocationFilters(favourites, params, selectedHashtags);
        return api.getLocationsSummary(params.build())
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    /**
     * favourites is always written, as 1 or 0; hashtags are joined with commas, so a set holding
     * "a" and "b" gives "a,b" in the set's iteration order, and a null or empty set writes null.
     */
    public final void applyLocationFilters(
            boolean favourites, QueryParams params, Set<String> selectedHashtags
    ) {
        params.setFavourites(favourites ? 1 : 0);
        String hashtags = null;
        if (selectedHashtags != null && !selectedHashtags.isEmpty()) {
            hashtags = TextUtils.join(",", selectedHashtags);
        }
        params.setHashtags(hashtags);
    }

    public Single<OrderV4> createOrder(
            final String externalId,
            final String comment,
            final List<OrderV4Item> items,
            final OrderScenario orderScenario,
            final List<OrderV4Adjustment> adjustments,
            final String tableNumber,
            final String externalAccountId,
            final ProgressDialog dialog
    ) {
        // A numeric string such as "12" becomes 12L; null stays null, and a non-numeric string
        // makes Long.parseLong throw NumberFormatException before any request is made.
        Long actualTableNumber = tableNumber != null ? Long.parseLong(tableNumber) : null;
        // The created order is returned without becoming the current tab; no callback writes
        // appState here.
        return api.createOrder(
                externalId,
                comment,
                items,
                actualTableNumber,
                adjustments,
                externalAccountId,
                orderScenario)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(dialog));
    }

    /**
     * The opened order always replaces the current tab, with no edit-permission check.
     */
    public Single<OrderV4> openTab(String branchId, String externalId, ProgressDialog progressDialog) {
        return api.openOrder(branchId, externalId)
                .doOnSuccess(this::setCurrentOrder)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<OrderV4> payOrder(String branchId, String externalId, String tableNumber,
                                              boolean flag, Nonce nonce, ProgressDialog progressDialog) {
        // The nonce is refreshed from the response before the returned order is stored as the
        // current tab; as in openTab, no edit check is made.
        return api.openOrderWithNonce(externalId, branchId, tableNumber, flag, nonce)
                .compose(NonceTransformers.refreshNonceOnResponse(nonce))
                .doOnSuccess(this::setCurrentOrder)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<OrderV4> joinTab(String externalIdMergeInto, String externalIdMergeFrom, ProgressDialog progressDialog) {
        // The API takes the source order first and the target second, the reverse of this method's
        // parameters; the merged order always becomes the current tab.
        return api
                .mergeOrders(externalIdMergeFrom, externalIdMergeInto)
                .doOnSuccess(this::setCurrentOrder)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }


    public Single<Boolean> hasOpenOrder(ProgressDialog progressDialog) {
        // Read once, when the method is called, to choose between re-fetching the cached tab and
        // searching the user's open orders.
        final OrderV4 currentOrder = appState.getCurrentTab();
        // With a cached tab, it is fetched without a progress dialog and any fetch error turns
        // into an empty result instead of failing the Single; without one, open TAB and TABLE
        // orders are listed. Either result goes to handleOpenOrderResult, which sets or clears the
        // current tab and gives the Boolean.
        return (currentOrder != null ? getOrder(currentOrder.getId(), null)
                .map(Optional::of).onErrorReturn(throwable -> Optional.empty()) :
                getOrdersByScenario(true,
                        new OrderScenario[]{
                                OrderScenario.TAB,
                                OrderScenario.TABLE
                        },
                        null,
                        progressDialog)
                        .map(orders -> {
                            // No open orders means an empty Optional, before any search.
                            if (orders.isEmpty()) {
                                return Optional.<OrderV4>empty();
                            }
                            // Takes the first order, in newest-first order, that is open and of
                            // scenario TAB or TABLE; with no match findFirst's result is still
                            // wrapped.
                            OrderV4 orderOwned = CollectionUtils.findFirst(
                                    orders,
                                    order -> (order.isOpen() && (order.getOrderScenario() == OrderScenario.TAB
                                            || order.getOrderScenario() == OrderScenario.TABLE)));
                            return Optional.of(orderOwned);
                        }))
                .map(this::handleOpenOrderResult)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<Checkin> checkIn(
            String locationId, String location, String location1, ProgressDialog progressDialog
    ) {
        // Read at call time; the checkin is created for whichever user is stored at that moment.
        String userId = appState.getUserId();
        // The new checkin is written straight to appState without CheckinEvent, unlike
        // setCurrentCheckin; only CheckinDetailEvent is posted.
        return api.checkIn(userId, locationId, location, location1)
                .doOnSuccess(appState::setCheckin)
                .doOnSuccess(this::postCheckinAdded)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Completable removeCheckin(
            final Checkin checkin,
            final ProgressDialog progressDialog
    ) {
        // The stored checkin is cleared only if it has the same id as the removed one, and
        // CheckinSelectedEvent is then posted with the removed checkin in either case.
        return api.removeCheckin(checkin.get_id())
                .doOnComplete(() -> clearCheckinIfMatches(checkin))
                .doOnComplete(() -> postCheckinRemoved(checkin))
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Completable leaveOrder(String locationId, ProgressDialog progressDialog) {
        // Success clears the current tab no matter which order was cached.
        return api.leaveOrder(locationId)
                .doOnComplete(this::clearCurrentOrder)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Completable closeOrder(String orderId, boolean dontPrint, ProgressDialog progressDialog) {
        // Success clears the current tab; dontPrint is only forwarded to the API.
        return api.closeOrder(orderId, dontPrint)
                .doOnComplete(this::clearOrderState)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }


    public Single<OrderV4> getOrdersByIds(
            String locationId, List<String> expectedTotals, ProgressDialog progressDialog
    ) {
        // Each string is converted with Integer::valueOf, so "7" becomes 7 and a non-numeric
        // string throws NumberFormatException; a null list is passed on as null.
        List<Integer> allTabs = expectedTotals != null ? CollectionUtils.mapList(expectedTotals, Integer::valueOf) : null;
        return api.getOrdersByIds(locationId, allTabs)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Single<Card> addCard(AddCardRequest request, ProgressDialog progressDialog) {
        // Three callbacks run in order: the card becomes the stored payment method, it is attached
        // to the cached user, and RefreshEvent is posted.
        return api.addCard(request)
                .doOnSuccess(appState::setPaymentMethod)
                .doOnSuccess(this::attachCard)
                .doOnSuccess(this::postCardAdded)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Completable removeCard(String cardId, ProgressDialog progressDialog) {
        // this::removeCard here resolves to the private no-argument overload, since doOnComplete
        // takes a no-argument action; it clears the payment method, detaches the card from the
        // cached user and then posts ClearCartEvent.
        return api.unlinkCard(cardId)
                .doOnComplete(this::clearPaymentCard)
                .doOnComplete(this::removeCard)
                .doOnComplete(this::postCardUnlinked)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Single<ClientToken> getBraintreeClientToken(ProgressDialog progressDialog) {
        // Always asks for the token of the fixed "BRAINTREE" type; nothing is cached.
        return api.getClientToken("BRAINTREE")
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<User> updateUserDefaultTip(Tip tip, ProgressDialog progressDialog) {
        // Stores the returned user through appState directly, so unlike setUser no UserEvent is
        // posted.
        return api.addTip(tip, appState.getUserId())
                .doOnSuccess(appState::setUser)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    /**
     * Sends the value and completes without changing appState.
     */
    public Completable requestPasswordReset(String value, ProgressDialog progressDialog) {
        return api.submitValue(value)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Completable resendActivationCode(String value, ProgressDialog progressDialog) {
        return api.confirmValue(value)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Completable resendReceipt(String userId, String itemName, ProgressDialog progressDialog) {
        return api.updateItem(userId, itemName)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    /**
     * The updated user from the response replaces the cached one and UserEvent is posted.
     */
    public Single<User> updateFavourites(List<FavouriteItem> items, ProgressDialog progressDialog) {
        return api.updateFavourites(items, appState.getUserId())
                .doOnSuccess(this::setUser)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Single<User> updateUserDetails(UpdateUserDetailsRequest request, ProgressDialog progressDialog) {
        return api.updateUserDetails(request, appState.getUserId())
                .doOnSuccess(this::setUser)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    /**
     * The refreshed user is returned but not stored; callers that need appState updated must store
     * it themselves, as getUser does.
     */
    public Single<User> refreshUser(String tenantId, ProgressDialog progressDialog) {
        return api
                .refreshUser(tenantId, appState.getUserId())
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Single<User> getUser(ProgressDialog progressDialog) {
        // Three callbacks run in order: the user is stored with UserEvent, the stored payment
        // method is replaced by the user's card, null included, and the balance is posted as
        // Amount2.
        return api
                .getUser(appState.getUserId())
                .doOnSuccess(this::setUser)
                .doOnSuccess(this::syncPaymentCard)
                .doOnSuccess(this::postBalance)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<List<Action>> getUserActions(ProgressDialog progressDialog) {
        // The request is limited to these seven action types; the response wrapper is unwrapped to
        // its list before progress and scheduler transformers are applied.
        List<Action.ActionType> types = Arrays.asList(
                Action.ActionType.TYPE_PURCHASE,
                Action.ActionType.TYPE_CHECKIN,
                Action.ActionType.TYPE_ORDER_CREATED,
                Action.ActionType.TYPE_MEMBER_ADDED,
                Action.ActionType.TYPE_MEMBER_REMOVED,
                Action.ActionType.TYPE_USER_ACTIVATION_RESENT,
                Action.ActionType.TYPE_USER_CHANGED
        );
        return api.getActions(appState.getUserId(), types, true)
                .map(ActionsResponse::getActions)
                .compose(schedulers.singleProgress(progressDialog))
                .compose(schedulers.singleSchedulers());
    }

    public Single<Order> getOrderDetails(String orderId, ProgressDialog progressDialog) {
        return api.getOrderDetails(orderId)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    public Completable toggleAutoTopup(boolean show, String locationId, ProgressDialog progressDialog) {
        // Forwards show and locationId together with the fixed values 10 and 10, and changes no
        // cached state.
        return api.fetchOrderHistory(locationId, show, 10, 10)
                .compose(schedulers.completableProgress(progressDialog))
                .compose(schedulers.completableSchedulers());
    }

    public Single<String> createOrderWithAdjustments(
            final OrderScenario orderScenario,
            final String externalId,
            final List<OrderV4Item> orderItems,
            final List<OrderV4Adjustment> adjustments,
            double donation, double tip,
            final String paymentNonce,
            Nonce nonce,
            final String animatedMessageId,
            String mobilePaymentToken,
            String tableNumber,
            final Date callTime,
            final Date requestTime,
            final String paymentTransactionId,
            final ProgressDialog dialog) {
        // Always a list, empty when there is no positive tip and no adjustments, unlike
        // submitOrderPayment; a positive tip is placed first.
        List<OrderV4Adjustment> newAdjustments = new ArrayList<>();
        if (tip > 0) {
            newAdjustments.add(OrderV4Adjustment.createTip(tip));
        }
        if (adjustments != null && !adjustments.isEmpty()) {
            newAdjustments.addAll(adjustments);
        }
        // A null table number stays null; a non-numeric one makes Long.parseLong throw
        // NumberFormatException before the request is built.
        Long lTableNumber = tableNumber != null ? Long.parseLong(tableNumber) : null;
        // Null times are sent as null; set times become ISO timestamp strings through
        // DateFormatter.
        final String actualCallTime = callTime != null ? DateFormatter.formatIsoTimestamp(callTime) : null;
        final String actualRequestTime = requestTime != null ? DateFormatter.formatIsoTimestamp(requestTime) : null;

        // The result is the new order id; after trace and nonce refresh, ScenarioEvent is posted
        // with the scenario and that id, and no order is cached.
        return api.createOrderWithAdjustments(
                orderScenario,
                externalId,
                orderItems,
                newAdjustments,
                donation,
                paymentNonce,
                mobilePaymentToken,
                mobilePaymentToken,
                nonce,
                lTableNumber,
                actualCallTime,
                actualRequestTime,
                paymentTransactionId)
                .compose(TraceTransformers.<String>performanceTrace("CREATE_ORDER"))
                .compose(NonceTransformers.refreshNonceOnResponse(nonce))
                .doOnSuccess(orderId -> onOrderCreated(orderScenario, orderId))
                .compose(schedulers.singleProgress(dialog))
                .compose(schedulers.singleSchedulersWithFlag(true));
    }

    public Single<OrderV4> updateOrderAdjustment(
            final String orderId,
            final OrderV4Adjustment orderAdjustment,
            final Integer count,
            List<String> paymentMethodNonces,
            ProgressDialog progressDialog
    ) {
        // Each payment method nonce string is converted with Long::valueOf, so a non-numeric entry
        // throws NumberFormatException; a null list is passed on as null.
        return api.updateOrderAdjustment(
                orderId,
                orderAdjustment,
                count,
                paymentMethodNonces != null ? CollectionUtils.mapList(paymentMethodNonces, Long::valueOf) : null)
                .compose(schedulers.singleSchedulers())
                .compose(schedulers.singleProgress(progressDialog));
    }

    private void onOrderCreated(OrderScenario orderScenario, String orderId) {
        postOrderScenario(orderScenario, orderId);
    }

    /**
     * Stores the order id and its location, then posts CodeEvent carrying the same id.
     */
    private void selectLocation(Location location, String orderId) {
        appState.setOrderId(orderId);
        appState.setOrderLocation(location);
        eventBus.post(new AppEvents.CodeEvent(orderId));
    }

    /**
     * Changes nothing when no tab is cached; otherwise the returned order replaces it only if the
     * stored user may edit both the cached and the returned order.
     */
    private void addItemsToCurrentOrder(OrderV4 orderV2) {
        String userId = appState.getUserId();
        OrderV4 current = appState.getCurrentTab();
        if (current != null) {
            if (OrderBillCalculator.canUserEdit(current, userId) &&
                    OrderBillCalculator.canUserEdit(orderV2, userId)) {
                setCurrentOrder(orderV2);
            }
        }
    }

    /**
     * Example: a cached balance of 500 and an amount of 1000 store 1500 and post Amount2 with
     * 1500. With no cached user nothing is stored or posted.
     */
    private void applyTopup(int amount, TopupResponse response) {
        User user = appState.getUser();
        if (user != null) {
            user.setBalance(user.getBalance() + amount);
            appState.setUser(user);
            eventBus.post(new AppEvents.Amount2(user.getBalance()));
        }
    }

    /**
     * Editable orders become the current tab; any other order clears it instead of leaving an
     * older tab in place.
     */
    private void setCurrentOrderIfOwned(OrderV4 order) {
        String userId = appState.getUserId();
        if (OrderBillCalculator.canUserEdit(order, userId)) {
            setCurrentOrder(order);
        } else {
            setCurrentOrder(null);
        }
    }

    private void clearOrderState() {

        setCurrentOrder(null);
    }

    private void setUserOrderIfEditable(OrderV4 order) {
        String userId = appState.getUserId();
        if (OrderBillCalculator.canUserEdit(order, userId)) {
            setCurrentOrder(order);
        } else {
            setCurrentOrder(null);
        }
    }

    private void clearCurrentOrder() {

        setCurrentOrder(null);
    }

    /**
     * Posts the removed checkin, whether or not it was the stored one.
     */
    private void postCheckinRemoved(Checkin checkin) {

        eventBus.post(new AppEvents.CheckinSelectedEvent(checkin));
    }

    /**
     * Ids are compared with TextUtils.equals, which treats two null ids as equal.
     */
    private void clearCheckinIfMatches(Checkin checkin) {
        Checkin appStateCheckin = appState.getCheckin();
        if (appStateCheckin != null) {
            if (TextUtils.equals(appStateCheckin.get_id(), checkin.get_id())) {
                appState.setCheckin(null);
            }
        }
    }

    /**
     * Stores the checkin, null included, and then posts CheckinEvent carrying the same value.
     */
    public final void setCurrentCheckin(Checkin checkin) {
        appState.setCheckin(checkin);
        eventBus.post(new AppEvents.CheckinEvent(checkin));
    }

    private void postCheckinAdded(Checkin checkin) {
        eventBus.post(new AppEvents.CheckinDetailEvent(checkin));
    }

    /**
     * The Boolean returned is exactly the edit check, and the current tab follows it: set to the
     * order when true, cleared when false.
     */
    private Boolean handleOpenOrderResult(Optional<OrderV4> optionalOrder) {
        String userId = appState.getUserId();
        OrderV4 order = optionalOrder.getValue();
        boolean hasOpenOrder = OrderBillCalculator.canUserEdit(order, userId);
        if (hasOpenOrder) {
            setCurrentOrder(order);
        } else {
            setCurrentOrder(null);
        }
        return hasOpenOrder;
    }

    private void clearPaymentCard() {
        appState.setPaymentMethod(null);
    }

    private void postCardUnlinked() {
        eventBus.post(new AppEvents.ClearCartEvent());
    }

    /**
     * Updates the cached user in place and writes it back; with no cached user this does nothing.
     */
    private void removeCard() {
        User user = appState.getUser();
        if (user != null) {
            user.setCard(null);
            user.setHasPaymentCard(false);
            appState.setUser(user);
        }
    }

    private void postCardAdded(Card card) {
        eventBus.post(new AppEvents.RefreshEvent());
    }

    /**
     * Counterpart of removeCard: attaches the card, sets the flag to true and writes the user
     * back, doing nothing when no user is cached.
     */
    private void attachCard(Card card) {
        User user = appState.getUser();
        if (user != null) {
            user.setCard(card);
            user.setHasPaymentCard(true);
            appState.setUser(user);
        }
    }

    /**
     * Posts the balance of the given user, not the one read back from appState.
     */
    private void postBalance(User user) {
        eventBus.post(new AppEvents.Amount2(user.getBalance()));
    }

    /**
     * Copies the user's card, which may be null, into the stored payment method.
     */
    private void syncPaymentCard(User user) {
        appState.setPaymentMethod(user.getCard());
    }

    // Newest first; entries without a creation date are treated as equal.
    public static List<OrderV4> sortByCreatedAtDesc(List<OrderV4> list) {
        // Sorts the given list in place and returns that same list, so the caller's list is
        // reordered too.
        Collections.sort(list, (lhs, rhs) -> {
            if (lhs.getCreatedAt() != null && rhs.getCreatedAt() != null) {
                return rhs.getCreatedAt().compareTo(lhs.getCreatedAt());
            }
            return 0;
        });
        return list;
    }

    public final void postOrderScenario(OrderScenario orderScenario, String orderId) {

        // Posts ScenarioEvent with the scenario and order id; appState is not changed here.
        eventBus.post(new AppEvents.ScenarioEvent(orderScenario, orderId));
    }


    /**
     * Central place for changing the current tab: it stores the order, null meaning none, and then
     * posts OrderV4ListEvent carrying the same value.
     */
    public void setCurrentOrder(OrderV4 orderV4) {
        appState.setCurrentTab(orderV4);
        eventBus.post(new AppEvents.OrderV4ListEvent(orderV4));
    }


    /**
     * Stores the user and then posts UserEvent with it, so handlers reading appState see the new
     * user.
     */
    public void setUser(User user) {
        appState.setUser(user);
        eventBus.post(new AppEvents.UserEvent(user));
    }


    private void refreshCurrentOrder(OrderV4 order) {
        // Orders that are not tab orders leave the current tab untouched.
        if (OrderBillCalculator.isTabOrder(order)) {
            OrderV4 current = appState.getCurrentTab();
            // The fetched order replaces the current tab only when it has the cached tab's id and
            // the stored user may edit it; any other tab order clears the current tab.
            if (current != null && TextUtils.equals(current.getId(), order.getId()) &&
                    OrderBillCalculator.canUserEdit(order, appState.getUserId())) {
                setCurrentOrder(order);
            } else {
                setCurrentOrder(null);
            }
        }
    }
}
