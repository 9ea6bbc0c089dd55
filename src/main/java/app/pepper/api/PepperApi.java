/*
 * A static facade over one shared ServiceProvider, which holds the base URL, the auth token,
 * per-service URL overrides and the user agent, exposing backend calls as RxJava Singles and
 * Completables. initialise must run once before the static accessors and getInstance. Every
 * instance call then fetches an API interface through service(), builds the request object and
 * composes RxSchedulers transformers: Singles get singleSchedulers and Completables get
 * maybeSchedulers. Order-session writes return an operation rather than an order; OperationUtils
 * polls it through getOrderOperation and, in most cases, loads the finished order with getOrder.
 */
package app.pepper.api;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.dorvono.peppersdk.model.api.ResendReceiptRequest;
import com.dorvono.peppersdk.model.awards.AwardsResponse;
import com.dorvono.peppersdk.model.cards.AddCardRequest;
import com.dorvono.peppersdk.model.cards.AutoTopUp;
import com.dorvono.peppersdk.model.cards.Card;
import com.dorvono.peppersdk.model.cards.ClientToken;
import com.dorvono.peppersdk.model.cards.PaymentClientTokenRequest;
import com.dorvono.peppersdk.model.cards.ToggleAutoTopupRequest;
import com.dorvono.peppersdk.model.causes.CausesResponse;
import com.dorvono.peppersdk.model.checkin.CheckOutRequest;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.checkin.CheckinListResponse;
import com.dorvono.peppersdk.model.checkin.CheckinRequest;
import com.dorvono.peppersdk.model.common.ItemsListResponse;
import com.dorvono.peppersdk.model.common.OperationResult;
import com.dorvono.peppersdk.model.error.ClaimError;
import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.events.ActionsResponse;
import com.dorvono.peppersdk.model.favourites.FavouriteItem;
import com.dorvono.peppersdk.model.favourites.UpdateFavouritesRequest;
import com.dorvono.peppersdk.model.gift.CreateGiftRequest;
import com.dorvono.peppersdk.model.gift.CreateGiftResponse;
import com.dorvono.peppersdk.model.locations.FavouritesSummaryResponse;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.menu.Menu;
import com.dorvono.peppersdk.model.menu.MenuResponse;
import com.dorvono.peppersdk.model.menu.MenuV4;
import com.dorvono.peppersdk.model.order.BasketItem;
import com.dorvono.peppersdk.model.order.ClaimItemsRequest;
import com.dorvono.peppersdk.model.order.CreateOrderOC2Request;
import com.dorvono.peppersdk.model.order.CreateOrderResponse;
import com.dorvono.peppersdk.model.order.CreatePreorderRequest;
import com.dorvono.peppersdk.model.order.GetOrderCheckoutInfo;
import com.dorvono.peppersdk.model.order.JoinOrderRequest;
import com.dorvono.peppersdk.model.order.OpenTabRequest;
import com.dorvono.peppersdk.model.order.Order;
import com.dorvono.peppersdk.model.order.OrderCalculationRequest;
import com.dorvono.peppersdk.model.order.OrderPaymentBlock;
import com.dorvono.peppersdk.model.order.OrderScenario;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.order.OrderV4Adjustment;
import com.dorvono.peppersdk.model.order.OrderV4Item;
import com.dorvono.peppersdk.model.order.PayForOrderRequest;
import com.dorvono.peppersdk.model.order.Redemption;
import com.dorvono.peppersdk.model.order.UpdateOrderRequest;
import com.dorvono.peppersdk.model.referal.ClaimReferalResponse;
import com.dorvono.peppersdk.model.referal.CreateReferalResponse;
import com.dorvono.peppersdk.model.settings.TenantSettings;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectRequest;
import com.dorvono.peppersdk.model.stamps.ApplyStampCardEffectResponse;
import com.dorvono.peppersdk.model.stamps.CreateStampNonceResponse;
import com.dorvono.peppersdk.model.timeslot.TimeSlotModel;
import com.dorvono.peppersdk.model.topup.TopupRequest;
import com.dorvono.peppersdk.model.topup.TopupResponse;
import com.dorvono.peppersdk.model.users.AddAvatarRequest;
import com.dorvono.peppersdk.model.users.AddCredentialRequest;
import com.dorvono.peppersdk.model.users.Credential;
import com.dorvono.peppersdk.model.users.Tip;
import com.dorvono.peppersdk.model.users.UpdateUserDefaultTipRequest;
import com.dorvono.peppersdk.model.users.UpdateUserDetailsRequest;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.users.UserActivateRequest;
import com.dorvono.peppersdk.model.users.UserActivateResponse;
import com.dorvono.peppersdk.model.users.UserCredential;
import com.dorvono.peppersdk.model.users.UserLoginResponse;
import com.dorvono.peppersdk.model.users.UserPasswordResetRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationRequest;
import com.dorvono.peppersdk.model.users.UserRegistrationResponse;
import com.dorvono.peppersdk.model.users.UserResendActivationRequest;
import com.dorvono.peppersdk.model.users.UserResetTokenRequest;
import com.dorvono.peppersdk.model.users.VerifyAdditionalRequestBody;
import com.dorvono.peppersdk.model.view.Screens;
import com.dorvono.peppersdk.model.vouchers.RedeemVoucherRequest;
import com.dorvono.peppersdk.model.vouchers.VouchersResponse;
import com.dorvono.peppersdk.utils.OperationUtils;

import app.cache2.ServiceProvider;
import app.api.CardApi;
import app.api.CausesApi;
import app.api.CheckinApi;
import app.api.ContentApi;
import app.api.GiftApi;
import app.api.LocationApi;
import app.api.MenuApi;
import app.api.OrderApi;
import app.api.OrderSessionApi;
import app.api.ReferralApi;
import app.api.SettingsApi;
import app.api.TimeSlotApi;
import app.api.TopupApi;
import app.api.UserApi;
import app.api.VoucherApi;
import app.menu.MenuSortTransformer;
import app.menu.MenuV4SortTransformer;
import app.net.BasicAuth;
import app.net.NonceHeaderMap;
import app.net.rx.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import retrofit2.HttpException;

/**
 * The class holds no per-call state; apart from the shared client, each call builds a fresh
 * request object and stream.
 */
public class PepperApi {

    /**
     * Set by initialise; the static setters and getters read the ServiceProvider through this
     * field, not through a parameter.
     */
    public static PepperApi instance;
    /**
     * Shared by every call on this instance, so a token or base URL set through the static setters
     * affects later service() lookups made from here.
     */
    public final ServiceProvider client;

    /**
     * Being public, this can build an instance that is not stored in the static field, and the
     * static setters will not reach it.
     */
    public PepperApi(String url, File fileCache, long size) {
        this.client = new ServiceProvider(url, fileCache, size);
    }

    /**
     * Throws IllegalStateException until initialise has run, rather than returning null.
     */
    public static PepperApi getInstance() {
        checkInitialised();
        return instance;
    }

    /**
     * Reads back the override stored by storeCredential for the given service type. There is no
     * checkInitialised call here, so the instance must already exist or the call fails with a
     * NullPointerException.
     */
    public static String getCachedValue(ServiceProvider.ServiceType serviceType){
        return instance.client.getBaseUrlOverride(serviceType);
    }

    /**
     * Returns the client's base URL, the value setBaseUrl stores, not the auth token passed to
     * setToken.
     */
    public static String getToken() {
        checkInitialised();
        return instance.client.getBaseUrl();
    }

    /**
     * Allowed once: a second call throws IllegalStateException even with the same arguments, and
     * nothing in this class clears the field to permit re-initialising.
     */
    public static PepperApi initialise(String url, File fileCache, long cacheSize) {
        if (instance != null) {
            throw new IllegalStateException("Instance already initialized");
        }
        instance = new PepperApi(url, fileCache, cacheSize);
        return instance;
    }

    /**
     * Called at the top of most static accessors so that using the facade too early fails with a
     * readable message.
     */
    public static void checkInitialised() {
        if (instance == null) {
            throw new IllegalStateException("You must first call initialise, before trying to access the instance");
        }
    }

    /**
     * Receives the Base64 JPEG text built by uploadAvatar. It returns the raw service source with
     * no schedulers; uploadAvatar applies them to the whole chain.
     */
    private SingleSource<User> addAvatar(String userId, String data) {
        return service(UserApi.class).addAvatar(userId, new AddAvatarRequest(data));
    }

    /**
     * Stores the token on the shared client, so calls made after this one use it.
     */
    public static void setToken(String token) {
        checkInitialised();
        instance.client.setAuthToken(token);
    }

    /**
     * Stores a per-service base URL override, without checking the instance or the value;
     * getCachedValue reads it back.
     */
    public static void storeCredential(ServiceProvider.ServiceType serviceType, String override){
        instance.client.setBaseUrlOverride(serviceType, override);
    }
    /**
     * Only null is rejected; an empty string is passed through to the client unchanged.
     */
    public static void setBaseUrl(String baseUrl) {
        checkInitialised();
        if(baseUrl == null) {
            throw new IllegalArgumentException("The url cannot be null");
        }
        instance.client.setBaseUrl(baseUrl);
    }

    /**
     * The string given here is stored as the client's user agent, not as a URL, and there is no
     * initialisation check.
     */
    public static void setEndpoint(String url) {
        instance.client.setUserAgent(url);
    }

    /**
     * Either argument may be null, as getCauses shows by passing null for both.
     */
    public Single<CausesResponse> getCausesFor(String locationId, String tenantId) {
        return service(CausesApi.class)
                .getCauses(locationId, tenantId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Completables here use maybeSchedulers instead of singleSchedulers.
     */
    public Completable logout(String userId, String deviceId) {
        return service(UserApi.class)
                .logout(userId, deviceId)
                .compose(RxSchedulers.maybeSchedulers());
    }

    public Single<CheckinListResponse> getCheckins(String userId) {
        return service(UserApi.class)
                .getUserCheckins(userId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Fixes both query flags to "1", then unwraps the response so that only its location list is
     * emitted.
     */
    public Single<List<LocationSummary>> getLocationSummaries() {
        Map<String, String> favouritesMap = new HashMap<>();
        favouritesMap.put("summary", "1");
        favouritesMap.put("favourites", "1");
        return service(LocationApi.class)
                .getFavouriteLocations(favouritesMap)
                .map(FavouritesSummaryResponse::getLocations)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The string is passed unchanged as the service's argument.
     */
    public Single<Screens> getScreens(String test) {
        return service(ContentApi.class)
                .getScreens(test)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Emits the localisation map that ContentApi returns for the language code.
     */
    public Single<Map<String, String>> getSettingsMap(String langCode) {
        return service(ContentApi.class)
                .getLocalization(langCode)
                .compose(RxSchedulers.singleSchedulers());
    }

    public Single<Location> getLocation(String locationId) {
        return service(LocationApi.class)
                .getLocation(locationId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Copies the caller's map so that adding the flag never changes it; null is treated as no
     * parameters.
     */
    public Single<LocationsSummaryResponse> getLocationsSummary(Map<String, String> params) {
        Map<String, String> args;
        if (params != null) {
            args = new HashMap<>(params);
        } else {
            args = new HashMap<>();
        }
        // Set after the copy, so it replaces any caller value. For example,
        // {"lat":"51","summary":"0"} is sent as {"lat":"51","summary":"1"}.
        args.put("summary", "1");
        return service(LocationApi.class)
                .getLocations(args)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Unwraps the menu from its response, applies the schedulers, then sorts it with
     * MenuSortTransformer as the last step.
     */
    public Single<Menu> getMenu(String locationId) {
        return service(LocationApi.class)
                .getLocationMenu(locationId)
                .map(MenuResponse::getMenu)
                .compose(RxSchedulers.singleSchedulers())
                .compose(new MenuSortTransformer());
    }

    /**
     * scenario.getApiName() runs while the stream is built, so a null scenario throws at once
     * instead of reaching the error path. MenuV4SortTransformer is applied after the schedulers.
     */
    public Single<MenuV4> getMenuV4(String locationId, String menuId, OrderScenario scenario, String fireAt, String date) {
        return service(MenuApi.class)
                .getMenu(locationId, menuId, scenario.getApiName(), fireAt, date)
                .compose(RxSchedulers.singleSchedulers())
                .compose(new MenuV4SortTransformer());
    }

    /**
     * ContentApi.getModule receives locationId first and moduleId second, the reverse of this
     * method's parameter order.
     */
    public Single<com.dorvono.peppersdk.model.view.Module> getModule(String moduleId, String locationId) {
        return service(ContentApi.class)
                .getModule(locationId, moduleId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * This is the polling step handed to OperationUtils by every order-session write below;
     * resultId identifies the pending operation.
     */
    public Single<OperationResult> getOrderOperation(String resultId) {
        return service(OrderSessionApi.class)
                .getOperation(resultId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * This is the final step after polling in pollForResultId: the id the operation yields is
     * loaded as a full OrderV4.
     */
    public Single<OrderV4> getOrder(String orderId) {
        return service(OrderSessionApi.class)
                .getOrderDetails(orderId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * A null adjustment becomes a null list rather than an empty one, and a single adjustment is
     * wrapped in a one-element list. tip and items go through as given.
     */
    public Single<OrderV4> updateOrderAdjustment(String orderId, OrderV4Adjustment adjustment, Integer tip, List<Long> items) {
        return service(OrderSessionApi.class)
                .getOrderCheckout(orderId, new GetOrderCheckoutInfo(adjustment == null ? null : Collections.singletonList(adjustment), tip, items))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Uses the older OrderApi and emits its Order model, unlike getOrder, which reads OrderV4
     * through OrderSessionApi.
     */
    public Single<Order> getOrderDetails(String orderId) {
        return service(OrderApi.class)
                .getOrder(orderId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Scenarios are joined with commas using each element's toString, not getApiName as getMenuV4
     * uses; for example, two scenarios A and B become "A,B". A null array is sent as null, and the
     * item list is unwrapped from its response.
     */
    public Single<List<OrderV4>> getOrders(Boolean closed, OrderScenario[] scenario, Integer status) {
        return service(OrderSessionApi.class)
                .getOrders(closed, scenario == null ? null : TextUtils.join(",", scenario), status)
                .map(ItemsListResponse::getItems)
                .compose(RxSchedulers.singleSchedulers());
    }


    /**
     * Requests a payment client token for the given currency code.
     */
    public Single<ClientToken> getClientToken(String currency) {
        return service(CardApi.class)
                .createClientToken(new PaymentClientTokenRequest(currency))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Every request in this class is sent through the interface the shared client returns here, so
     * changes to the client's URL or token apply to lookups made after them.
     */
    public final <T> T service(Class<T> apiInterfaceClass) {
        return client.getService(apiInterfaceClass);
    }

    /**
     * fields is passed as given to the common-settings endpoint.
     */
    public Single<TenantSettings> getTenantSettings(String fields) {
        return service(SettingsApi.class)
                .getCommonSettings(fields)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The service method takes fields first and locationId second, the reverse of this method's
     * parameters.
     */
    public Single<TenantSettings> getScopedTenantSettings(String locationId, String fields) {
        return service(SettingsApi.class)
                .getLocationSettings(fields, locationId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Passes fireAt and covers through as strings and emits only the unwrapped item list.
     */
    public Single<List<TimeSlotModel>> getTimeSlots(String locationId, String fireAt, String covers) {
        return service(TimeSlotApi.class)
                .getTimeSlots(locationId, fireAt, covers)
                .map(ItemsListResponse::getItems)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Loads the user record by id.
     */
    public Single<User> getUser(String id) {
        return service(UserApi.class)
                .getUser(id)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends the verification code for the user's extra contact credential; no body is emitted on
     * success.
     */
    public Completable verifyContact(String userId, String code) {
        return service(UserApi.class)
                .verifyCredential(userId, new VerifyAdditionalRequestBody(code))
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * A new supplier of random UUIDs is made for each call, so mergeOrders never shares an idempotency
     * key between calls. openOrderWithNonce instead takes the caller's map, which lets a retry reuse
     * its key.
     */
    public Single<OrderV4> mergeOrders(String tabId, String locationId) {
        // The join request names an existing tab by tabId at locationId, and the polled result id
        // is loaded as the merged OrderV4.
        return service(OrderSessionApi.class)
                .joinOrder(new NonceHeaderMap(() -> UUID.randomUUID().toString()), JoinOrderRequest.createJoinTabRequest(locationId, tabId))
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends the user id and activation code together in one request body.
     */
    public Single<UserActivateResponse> activateUser(String userId, String activationCode) {
        return service(UserApi.class)
                .activateUser(new UserActivateRequest(userId, activationCode))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The submission returns an operation that is polled through getOrderOperation; the result id
     * it yields is then loaded with getOrder.
     */
    public Single<OrderV4> openOrderWithNonce(String jtCode, String locationId, String name, boolean paySeatedOnly, NonceHeaderMap idempotency) {
        return service(OrderSessionApi.class)
                .joinOrder(idempotency, JoinOrderRequest.createJointTableRequest(locationId, jtCode, paySeatedOnly, name))
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Compression and encoding sit inside fromCallable, so they run at subscription under the
     * composed schedulers, not when uploadAvatar is called.
     */
    public Single<User> uploadAvatar(Bitmap picBitmap, String userId) {
        return Single.fromCallable(() -> {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG quality 70 on the 0 to 100 scale; Base64.DEFAULT then inserts line breaks into
            // the encoded text.
            picBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
            return Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
        }).flatMap(data -> addAvatar(userId, data)).compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends the caller's prepared request unchanged and emits the stored card.
     */
    public Single<Card> addCard(AddCardRequest request) {
        return service(CardApi.class)
                .addCard(request)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends an add-credential request built for the email and emits the resulting credential;
     * nothing is read back from existing credentials.
     */
    public Single<UserCredential> getCredential(String email) {
        return service(UserApi.class)
                .addCredential(AddCredentialRequest.createAddEmail(email))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The caller supplies the idempotency header map, so a retry with the same map reuses its key;
     * the result is polled and then reloaded through getOrder.
     */
    public Single<OrderV4>  addItemsToOrder(String locationId, List<OrderV4Item> items, NonceHeaderMap nonceHeaderMap) {
        return service(OrderSessionApi.class)
                .addOrderItems(locationId, nonceHeaderMap, items)
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Same add-credential call as getCredential, but the request is built for a phone number.
     */
    public Single<UserCredential> getCredentialById(String phone) {
        return service(UserApi.class)
                .addCredential(AddCredentialRequest.createAddPhone(phone))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The annotation restricts type to the StampEffectType values; quantity and orderId go into
     * the request with locationId.
     */
    public Single<ApplyStampCardEffectResponse> applyStampCardEffect(String locationId, String orderId, int quantity, @ApplyStampCardEffectRequest.StampEffectType String type) {
        return service(OrderApi.class)
                .applyStampCardEffect(new ApplyStampCardEffectRequest(locationId, type, orderId, quantity))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Only getOrderOperation is passed to operationPoller, so no order is fetched afterwards;
     * ignoreElement discards whatever the poll emits and leaves success or error.
     */
    public Completable leaveOrder(String tableId) {
        return service(OrderSessionApi.class)
                .leaveOrder(tableId)
                .compose(OperationUtils.operationPoller(this::getOrderOperation))
                .ignoreElement()
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * Calls calculateBasket and emits its OrderV4 directly, without any operation polling.
     */
    public Single<OrderV4> createOrder(String userId, String locationId, List<OrderV4Item> items, Long scDiff, List<OrderV4Adjustment> adj, String locDiff, OrderScenario scenario) {
        return service(OrderSessionApi.class)
                .calculateBasket(userId, locationId, new OrderCalculationRequest(scenario, items, adj, scDiff, locDiff))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Opens a tab for the user at the location, then polls and loads it like the other
     * order-session writes.
     */
    public Single<OrderV4> openOrder(String locationId, String userId) {
        return service(OrderSessionApi.class)
                .openTab(new OpenTabRequest(locationId, userId))
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends an UpdateOrderRequest built from the int fireAt to updateOrder; the polled result is
     * then fetched with getOrder.
     */
    public Single<OrderV4> getOrderByNumber(String orderId, int fireAt) {
        return service(OrderSessionApi.class)
                .updateOrder(orderId, new UpdateOrderRequest(fireAt))
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Cover ids are parsed before the stream exists, so a non-numeric entry throws
     * NumberFormatException at call time rather than as a stream error. For example, ["3","7"]
     * becomes [3, 7], and null covers become null ids.
     */
    public Single<OrderV4> submitOrderPayment(String orderId, List<String> covers, Integer tip, double total, String googlePayToken, String payByBankTransactionId, List<OrderV4Adjustment> adjustments, NonceHeaderMap nonceHeaderMap) {
        OrderPaymentBlock block;
        List<Integer> ids = null;
        if(covers != null) {
            ids = new ArrayList<>(covers.size());
            for (String id : covers) {
                ids.add(Integer.parseInt(id));
            }
        }
        // TextUtils.isEmpty treats null and "" the same. googlePayToken takes priority: when both
        // are set the payment is GPay and payByBankTransactionId is ignored; a card payment is used
        // only when both are empty.
        if(TextUtils.isEmpty(googlePayToken) && TextUtils.isEmpty(payByBankTransactionId)) {
            block = OrderPaymentBlock.createCardPayment(total, ids, tip);
        } else if(!TextUtils.isEmpty(googlePayToken)) {
            block = OrderPaymentBlock.createGPayPayment(total, ids, tip, googlePayToken);
        } else {
            block = OrderPaymentBlock.createPBBPayment(total, ids, tip, payByBankTransactionId);
        }
        // The chosen block and the caller's adjustments form the body; nonceHeaderMap supplies the
        // idempotency header.
        PayForOrderRequest request = new PayForOrderRequest(block, adjustments);
        return service(OrderSessionApi.class)
                .payForOrder(nonceHeaderMap, orderId, request)
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, this::getOrder))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Uses the same updateOrder endpoint as getOrderByNumber, but the request is built from the
     * completed flag; the operation is polled and its result dropped.
     */
    public Completable closeOrder(String orderId, boolean completed) {
        return service(OrderSessionApi.class)
                .updateOrder(orderId, new UpdateOrderRequest(completed))
                .compose(OperationUtils.operationPoller(this::getOrderOperation))
                .ignoreElement()
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * The request body is built from locationId alone.
     */
    public Single<VouchersResponse> getVouchers(String voucherHash, String locationId) {
        return service(VoucherApi.class)
                .redeemVoucher(new RedeemVoucherRequest(locationId))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The request constructor takes key and secret first, then userId and locationId.
     */
    public Single<Checkin> checkIn(String userId, String locationId, String key, String secret) {
        return service(CheckinApi.class)
                .checkIn(new CheckinRequest(key, secret, userId, locationId))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * All fields go into one registration request; the caller must keep the argument order, since
     * several are plain strings and booleans.
     */
    public Single<UserRegistrationResponse> registerUser(String email, String firstName, List<Credential> credentials, boolean subscribe, boolean registrationState, String name, String password) {
        return service(UserApi.class)
                .registerUser(new UserRegistrationRequest(email, firstName, credentials, subscribe, registrationState, name, password))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends an empty CheckOutRequest body for the check-in id.
     */
    public Completable removeCheckin(String checkinId) {
        return service(CheckinApi.class)
                .checkOut(checkinId, new CheckOutRequest())
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * The three strings go to the password-reset request in the order given, and the reset
     * responds with a login response.
     */
    public Single<UserLoginResponse> loginWithCode(String oldpwd, String code, String newpwd) {
        return service(UserApi.class)
                .resetPassword(new UserPasswordResetRequest(oldpwd, code, newpwd))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * A null id list sends a null body instead of an empty ClaimItemsRequest.
     */
    public Single<OrderV4> getOrdersByIds(String orderId, List<Integer> ids) {
        return service(OrderSessionApi.class).claimItems(orderId, ids == null ? null : new ClaimItemsRequest(ids))
                .onErrorResumeNext(e -> {
                    // A 409 response carries the conflicting order in its body
                    if (e instanceof HttpException && ((HttpException) e).code() == 409) {
                        try {
                            // The error body is parsed with the shared Gson into an OrderV4 and
                            // wrapped in a ClaimError with the HTTP code and message. If the body
                            // is missing or cannot be parsed, the catch rethrows the original
                            // HttpException.
                            OrderV4 error = ServiceProvider.getGson().fromJson(((HttpException) e).response().errorBody().string(), OrderV4.class);
                            return Single.error(new ClaimError(((HttpException) e).code(), ((HttpException) e).message(), error));
                        } catch (Exception ex) {
                            return Single.error(e);
                        }
                    } else {
                        // Any error other than a 409 reaches subscribers unchanged.
                        return Single.error(e);
                    }
                })
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends the user id in a reset-token request; success carries no body.
     */
    public Completable submitValue(String userId) {
        return service(UserApi.class)
                .resetPasswordWithToken(new UserResetTokenRequest(userId))
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * An empty Object is sent as the request body together with the referral code.
     */
    public Single<ClaimReferalResponse> claimReferral(String code) {
        return service(ReferralApi.class)
                .claimReferral(code, new Object())
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Asks the service to resend the activation for this user id.
     */
    public Completable confirmValue(String userId) {
        return service(UserApi.class)
                .resendActivation(new UserResendActivationRequest(userId))
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * Reads the user's loyalty view, emitted as a User.
     */
    public Single<User> syncUser(String userId) {
        return service(UserApi.class)
                .getUserLoyalty(userId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Asks the service to resend the receipt for this order to the given email.
     */
    public Completable updateItem(String orderId, String email) {
        return service(OrderApi.class)
                .resendReceipt(new ResendReceiptRequest(orderId, email))
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * The three values are packed into one CreateGiftRequest in the order given.
     */
    public Single<CreateGiftResponse> createGift(String verificationNote, String gift, int subscriptions) {
        return service(GiftApi.class)
                .createGift(new CreateGiftRequest(verificationNote, gift, subscriptions))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Same payment selection as submitOrderPayment, except here payByBankTransactionId outranks
     * googlePayToken: pay by bank first, then GPay, and card only when both are empty.
     */
    public Single<String> createOrderWithAdjustments(OrderScenario scenario, String locationId, List<OrderV4Item> items, List<OrderV4Adjustment> adjustments, double total, String paymentNonce, String googlePayToken, String mobilePaymentToken, NonceHeaderMap nonceHeaderMap, Long tableNumber, String callTime, String requestTime, String payByBankTransactionId) {
        OrderPaymentBlock block;
        // Unlike submitOrderPayment, the blocks here carry only the total and the token, with no
        // cover ids or tip.
        if (TextUtils.isEmpty(googlePayToken) && TextUtils.isEmpty(payByBankTransactionId)) {
            block = OrderPaymentBlock.createCardPayment(total);
        } else if (!TextUtils.isEmpty(payByBankTransactionId)) {
            block = OrderPaymentBlock.createPBBPayment(total, payByBankTransactionId);
        } else {
            block = OrderPaymentBlock.createGPayPayment(total, googlePayToken);
        }
        // The identity function replaces getOrder, so the stream emits the operation's result id
        // without fetching the order.
        return service(OrderSessionApi.class)
                .createOrderOc2(nonceHeaderMap, new CreateOrderOC2Request( scenario, locationId, items, adjustments, block, paymentNonce, mobilePaymentToken, tableNumber, callTime, requestTime))
                .compose(OperationUtils.pollForResultId(this::getOrderOperation, tid -> Single.just(tid)))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Uses the older OrderApi and emits only the new order's id, taken from the response.
     */
    public Single<String> placeOrder(String locationId, List<BasketItem> items, List<Redemption> redemptions, Double total, String data) {
        return service(OrderApi.class)
                .createOrder(new CreatePreorderRequest(locationId, items, total, data, redemptions))
                .map(CreateOrderResponse::getOrderId)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends an empty Object as the body and emits the created referral.
     */
    public Single<CreateReferalResponse> createReferral() {
        return service(ReferralApi.class)
                .createReferral(new Object())
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Takes no arguments; emits the nonce response from OrderApi.
     */
    public Single<CreateStampNonceResponse> createStampNonce() {
        return service(OrderApi.class).createStampNonce()
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Wraps the registration id in a GCM-style user-details update; this is the same endpoint that
     * updateUserDetails calls with a request the caller builds.
     */
    public Single<User> refreshUser(String registrationId, String userId) {
        return service(UserApi.class)
                .updateUserDetails(userId, UpdateUserDetailsRequest.createGCMRequest(registrationId))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * The int amount and the id are sent as one TopupRequest.
     */
    public Single<TopupResponse> topUp(int setTotal, String id) {
        return service(TopupApi.class)
                .createTopup(new TopupRequest(setTotal, id))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sets auto top-up on the card: the enabled flag, threshold and top-up price are packed into
     * one AutoTopUp.
     */
    public Completable fetchOrderHistory(String cardId, boolean enabled, int threshold, int topupPrice) {
        return service(CardApi.class)
                .toggleAutoTopup(cardId, new ToggleAutoTopupRequest(new AutoTopUp(enabled, threshold, topupPrice)))
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * Deletes the card by id; success carries no body.
     */
    public Completable unlinkCard(String cardId) {
        return service(CardApi.class)
                .deleteCard(cardId)
                .compose(RxSchedulers.maybeSchedulers());
    }

    /**
     * Sends the full list of favourites for the user and emits the updated User.
     */
    public Single<User> updateFavourites(List<FavouriteItem> items, String userId) {
        return service(UserApi.class)
                .updateFavourites(userId, new UpdateFavouritesRequest(items))
                .compose(RxSchedulers.singleSchedulers());
    }

    public Single<ActionsResponse> getActions(String userId, List<Action.ActionType> excluded, boolean completed) {
        // Action types are joined with commas using each type's toString, for example two types
        // become "A,B"; a null list is sent as null.
        String freaksake = excluded != null ? TextUtils.join(",", excluded) : null;
        return service(UserApi.class)
                .getUserActions(userId, freaksake, completed)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Stores the tip as the user's default and emits the updated User.
     */
    public Single<User> addTip(Tip result, String userId) {
        return service(UserApi.class).updateDefaultTip(userId, new UpdateUserDefaultTipRequest(result))
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Takes no user argument; the service call needs no parameters.
     */
    public Single<AwardsResponse> getAwards() {
        return service(UserApi.class).getAwards()
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Sends the caller's prepared update for the user and emits the updated User.
     */
    public Single<User> updateUserDetails(UpdateUserDetailsRequest gcmRequest, String userId) {
        return service(UserApi.class).updateUserDetails(userId, gcmRequest)
                .compose(RxSchedulers.singleSchedulers());
    }

    /**
     * Delegates to getCausesFor with null for both location and tenant.
     */
    public Single<CausesResponse> getCauses() {
        return getCausesFor(null, null);
    }

    /**
     * The Authorization value is built by BasicAuth from token and email in that order; existing
     * sends "FACEBOOK" as the second argument, otherwise null.
     */
    public Single<UserLoginResponse> loginUser(String token, String email, boolean existing) {
        return service(UserApi.class).login(BasicAuth.encodeHeader(token, email), existing ? "FACEBOOK" : null)
                .compose(RxSchedulers.singleSchedulers());
    }
}
