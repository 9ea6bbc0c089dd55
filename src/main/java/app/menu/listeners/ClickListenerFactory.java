/*
 * Turns module items, calls to action, awards, locations and secondary actions into
 * View.OnClickListener instances that send the user to Navigator screens. Each click handler reads
 * the PreferenceStore session and the tenant feature switches at click time, so one bound listener
 * can act differently as login, checkin or order state changes. Flows that need a location or a
 * checkin are built from RxJava pieces: findLocation picks or searches a location, fetchCheckin
 * checks in, and checkOutTab checks out. These are chained with andThen/flatMap and subscribed on
 * the spot. Failures are mostly shown as a toolbar title or a message; the checkin and checkout
 * paths report through doOnError and then subscribe with an empty error consumer.
 */
package app.menu.listeners;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.elnono.tenants.tenantname.ui.dialogs.BarcodeDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.dorvono.peppersdk.model.awards.Award;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.users.User;
import com.dorvono.peppersdk.model.view.ItemType;
import com.dorvono.peppersdk.model.view.ModuleItem;
import com.dorvono.peppersdk.model.view.ModuleSecondaryAction;
import com.dorvono.peppersdk.model.view.ModuleType;

import app.judo.util.ChainedClickListener;
import app.cache.PepperRepository;
import app.cache.PreferenceStore;
import app.module.ui.TemplatedUiSettings;
import app.placeholder.Placeholder;
import app.core.AnalyticsManager;
import app.core.AppResources;
import app.core.PlaceholderResolver;
import app.core.PrepayChecker;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.navigation.Navigator;
import app.ui.dialog.DialogType;
import app.util.BarcodeGenerator;
import app.util.Logger;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.internal.functions.Functions;

/**
 * CheckResult is suppressed because the subscribe calls below drop the returned Disposable; no
 * subscription started here is kept or disposed by this class.
 */
@SuppressLint("CheckResult")
public class ClickListenerFactory {

    public final PepperRepository locationService;
    public final Navigator navigator;
    public final ProgressDialogHelper progressHelper;
    /**
     * Session state behind every gate below: login flag, token, user, payment method, checkin,
     * current tab and pending orders.
     */
    public final PreferenceStore userSession;
    public final TemplatedUiSettings uiSettings;
    /**
     * Fills URL placeholders before navigator.openUrl. The booking flows pass an explicit
     * placeholder map, while browser links go through resolvePlaceholders.
     */
    public final PlaceholderResolver urlBuilder;
    public final CheckinManager checkinManager;
    public final AppResources resources;
    /**
     * Feature switches read per click; for example, isMultipleLocationsEnabled decides whether
     * findLocation lets the user pick or takes the first search result.
     */
    public final TenantSettingsRepository featureFlags;
    public final BarcodeGenerator barcodeConfig;
    /**
     * Lets checkLoyaltyEligibility count a positive prepay balance as a way to pay.
     */
    public final PrepayChecker balanceChecker;

    public ClickListenerFactory(PepperRepository locationService,
                                Navigator navigator,
                                ProgressDialogHelper progressHelper,
                                PreferenceStore userSession,
                                TemplatedUiSettings uiSettings,
                                PlaceholderResolver urlBuilder,
                                CheckinManager checkinManager,
                                AppResources resources,
                                TenantSettingsRepository featureFlags,
                                BarcodeGenerator barcodeConfig,
                                PrepayChecker balanceChecker) {
        this.locationService = locationService;
        this.navigator = navigator;
        this.progressHelper = progressHelper;
        this.userSession = userSession;
        this.uiSettings = uiSettings;
        this.urlBuilder = urlBuilder;
        this.checkinManager = checkinManager;
        this.resources = resources;
        this.featureFlags = featureFlags;
        this.barcodeConfig = barcodeConfig;
        this.balanceChecker = balanceChecker;
    }

    /**
     * Chooses a listener from the item's action and always installs a combined listener that also
     * logs a marketing-widget click for that action. Actions not listed, and BROWSER items with an
     * empty URL, pass a null listener to ChainedClickListener.combine.
     */
    public void bindModuleAction(final View view, final ModuleItem item) {
        // A null item leaves whatever click listener the view already had.
        if (item == null) {
            return;
        }

        View.OnClickListener listener = null;
        // getAction() must not be null: switching on a null enum throws NullPointerException.
        switch (item.getAction()) {
            case BARCODE:
                listener = barcodeListener();
                break;
            case BROWSER:
                // urlListener returns null for an empty URL, so only the web-view log and the
                // outer click log remain in the chain.
                listener = ChainedClickListener.combine(urlListener(item.getProperties().getUrl()), () -> AnalyticsManager.getInstance().logMarketingWidgetOpenWebView());
                break;
            case FAVOURITES:
                listener = favouritesListener();
                break;
            case LOCATION:
                // Uses the item's own location id when properties carry one; otherwise it falls
                // back to the locations list.
                listener = listenerForItemLocation(item);
                break;
            case NATIVE:
                listener = nativeItemListener(item);
                break;
            case PAY_AT_TABLE:
                listener = payAtTableListener();
                break;
            case PREORDER:
                listener = preorderListener();
                break;
            case REFERRALS:
                listener = referralsListener();
                break;
            case TABLE_ORDER:
                listener = orderListener();
                break;
            case TABS:
                listener = tabsListener();
                break;
            case USER_DETAILS:
                listener = userDetailsListener();
                break;
            case USER_PREFERENCES:
                listener = preferencesListener();
                break;
            case VOUCHER:
                listener = vouchersListener();
                break;
            case CHECKIN:
                listener = checkinListener();
                break;
        }
        // The logging lambda captures item, so it logs the action of the item bound here, not of
        // any later item.
        view.setOnClickListener(ChainedClickListener.combine(listener, () -> AnalyticsManager.getInstance().logMarketingWidgetClick(item.getAction())));
    }

    /**
     * Dispatches on item type rather than action, and only MESSAGE is delegated to action-based
     * binding. A null type, or a type not listed, leaves the view's listener unchanged.
     */
    public void bindModuleItem(final View view, final ModuleItem item, final com.dorvono.peppersdk.model.view.Module module) {
        if (item.getType() == null) {
            return;
        }
        switch (item.getType()) {
            case BARCODE:
                attachBarcodeListener(view);
                break;
            case CHECKIN:
                attachCheckinListener(view);
                break;
            case PREORDER:
                attachPreorderListener(view);
                break;
            case VOUCHER:
                attachVouchersListener(view);
                break;
            case REFERRAL:
                attachReferralsListener(view);
                break;
            case MESSAGE:
                bindModuleAction(view, item);
                break;
            case BROWSER:
                // item.getProperties() must be non-null for BROWSER, BOOK_ROOM and BOOK_TABLE
                // items.
                attachUrlListener(view, item.getProperties().getUrl());
                break;
            case TABLE_ORDER:
                attachTableOrderListener(view);
                break;
            case PAY_AT_TABLE:
                attachPayAtTableListener(view);
                break;
            case TABS:
                attachTabsListener(view);
                break;
            case BOOK_ROOM:
                attachBookRoomListener(view, item);
                break;
            case BOOK_TABLE:
                attachBookTableListener(view, item);
                break;
        }
    }

    public final void attachBarcodeListener(final View view) {
        view.setOnClickListener(barcodeListener());
    }

    public final void attachCheckinListener(final View view) {
        // Pairs the checkin toggle with openNowPlaying, which logs a check-in or check-out event
        // depending on whether the session holds a checkin.
        view.setOnClickListener(ChainedClickListener.combine(checkinListener(), () -> openNowPlaying()));
    }

    public final void attachPreorderListener(final View view) {
        view.setOnClickListener(preorderListener());
    }

    public final void attachVouchersListener(final View view) {
        view.setOnClickListener(vouchersListener());
    }

    public final void attachReferralsListener(final View view) {
        // Item-type referrals require sign-in, while action-based referrals (referralsListener)
        // open with no login check.
        view.setOnClickListener(signedInReferralsListener());
    }

    public final void attachTableOrderListener(final View view) {
        view.setOnClickListener(orderListener());
    }

    public final void attachPayAtTableListener(final View view) {
        view.setOnClickListener(payAtTableListener());
    }

    public final void attachUrlListener(final View view, final String url) {
        view.setOnClickListener(urlListener(url));
    }

    public final void attachTabsListener(View view) {
        // Adds openMenuPage logging, which records an open-tab or my-tab event depending on
        // whether a current tab exists.
        view.setOnClickListener(ChainedClickListener.combine(tabsListener(), () -> openMenuPage()));
    }

    public final void attachBookRoomListener(View view, ModuleItem item) {
        // A null bookRoomListener result (empty URL) still leaves the analytics callback in the
        // chain.
        view.setOnClickListener(ChainedClickListener.combine(bookRoomListener(item), () -> AnalyticsManager.getInstance().logCtaBookRoomClick()));
    }

    public final void attachBookTableListener(View view, ModuleItem item) {
        view.setOnClickListener(ChainedClickListener.combine(bookTableListener(item), () -> AnalyticsManager.getInstance().logCtaBookTableClick()));
    }

    public View.OnClickListener secretDjBrowseListener() {
        return secretDjListener(false);
    }

    public View.OnClickListener referralsListener() {
        // Goes through openTabDirect, which opens referrals with no sign-in check.
        return view -> openTabDirect(view);
    }

    public final View.OnClickListener signedInReferralsListener() {
        return view -> openReferralsIfSignedIn(view);
    }


    public View.OnClickListener preorderListener() {
        // No location is passed, so the order flow picks or searches for one later.
        return view -> startOrderFlow(view);
    }


    public View.OnClickListener orderFlowListener(final Location location) {
        return view -> startOrderFlowAt(location, view);

    }

    public View.OnClickListener tabsListener() {
        // A null location means any existing tab or checkin location is accepted by openTabAt.
        return tabsAtLocationListener(null);
    }

    public View.OnClickListener vouchersListener() {
        return view -> openVouchers(view);
    }

    public final View.OnClickListener userDetailsListener() {
        return view -> openUserDetails(view);
    }

    public View.OnClickListener preferencesListener() {
        return view -> openPreferences(view);
    }

    public View.OnClickListener urlListener(final String url) {
        // Null or empty URLs give no listener at all. Otherwise placeholders are resolved at click
        // time, not when the listener is created.
        return TextUtils.isEmpty(url) ? null : view -> openLocationLink(url, view);
    }

    public View.OnClickListener tabsAtLocationListener(final Location location) {
        return view -> openTabsForLocation(location, view);
    }

    public View.OnClickListener nearbyCheckinListener() {
        return view -> checkInNearestLocation(view);
    }

    /**
     * Looks up the activity class by name on every click, so the screen opens only when that class
     * is present at runtime. If it is absent, the error is logged and nothing is shown.
     * displayNowPlaying only sets the intent action.
     */
    public View.OnClickListener secretDjListener(final boolean displayNowPlaying) {
        return view -> {
            try {
                Class secretDjClass =
                        Class.forName("com.elnono.secretdj.ui.activity.SecretDjActivity");
                Intent intent = new Intent(view.getContext(), secretDjClass);
                if (displayNowPlaying) {
                    intent.setAction("SECRET_DJ_ACTION_NOW_PLAYING");
                }
                view.getContext().startActivity(intent);
            } catch (ClassNotFoundException ex) {
                Logger.logError("CTAListenerFactory",
                        "createSecretDjBrowseOnClickListener",
                        ex);
            }
        };
    }

    public View.OnClickListener requestLoginListener() {
        // requestLoginListener and loginListener both end in navigator.showSignInRequired.
        return this::requestLogin;
    }

    public View.OnClickListener loginListener() {
        return this::promptLogin;
    }

    public View.OnClickListener checkinListener() {
        // A null location makes checkIn use the nearby checkin path.
        return checkinAtLocationListener(null);
    }

    public View.OnClickListener payAtTableListener() {
        return view -> payAtTable(view);
    }

    public View.OnClickListener checkinAtLocationListener(final Location location) {
        return view -> checkInAtLocation(location, view);
    }

    public View.OnClickListener linkListener(final String url, final String title) {
        return view -> openLinkPair(url, title, view);
    }

    public View.OnClickListener orderListener() {
        return view -> openCurrentOrder(view);
    }

    public View.OnClickListener locationSummaryListener(final LocationSummary summary) {
        // The summary id is read when the listener is created, so later changes to the summary are
        // not seen.
        return locationClickListener(summary.getId());
    }

    public View.OnClickListener listenerForItemLocation(final ModuleItem item) {
        // Needs a non-empty location id in the item properties; an item with null properties also
        // falls back to favourites.
        if (item.getProperties() != null && !TextUtils.isEmpty(item.getProperties().getLocationId())) {
            return locationClickListener(item.getProperties().getLocationId());
        }
        return favouritesListener();
    }

    /**
     * LOCATIONS and FAVOURITES share the locations screen. Any other action gives a null listener,
     * but the click is still logged under the module type's name. A null action throws
     * NullPointerException in the switch.
     */
    public View.OnClickListener secondaryActionListener(final ModuleType type, final ModuleSecondaryAction action) {
        View.OnClickListener listener = null;
        switch (action) {
            case BARCODE:
                listener = barcodeListener();
                break;
            case LOCATIONS:
            case FAVOURITES:
                listener = favouritesListener();
                break;

            case SECRET_DJ:
                listener = djListener();
                break;
        }
        return ChainedClickListener.combine(listener, () -> AnalyticsManager.getInstance().logModuleSecondaryActionClick(type.toString()));
    }

    public View.OnClickListener djListener() {
        return secretDjListener(false);
    }


    /**
     * Returns null when the item URL is empty, so the view gets no booking behaviour. The URL is
     * captured at bind time.
     */
    public View.OnClickListener bookRoomListener(ModuleItem item) {
        String url = item.getProperties().getUrl();
        if (!TextUtils.isEmpty(url)) {
            return view -> bookRoomFromUrl(url, view);
        }
        return null;
    }

    public View.OnClickListener bookTableListener(ModuleItem item) {
        String url = item.getProperties().getUrl();
        if (!TextUtils.isEmpty(url)) {
            return view -> bookTableFromUrl(url, view);
        }
        return null;
    }

    public View.OnClickListener awardOrStampListener(final Award award) {
        return view -> openAwardOrStamp(award, view);
    }

    public final View.OnClickListener barcodeListener() {
        return view -> openBarcodeDialog(view);
    }

    public View.OnClickListener awardListener(final Award award) {
        return view -> openAward(award, view);
    }

    public View.OnClickListener voucherInfoListener() {
        // Clicks start external loyalty account creation; the view itself is not used.
        return view -> requestLoyaltyAccount(view);
    }


    public final View.OnClickListener locationClickListener(final String locationId) {
        return view -> openLocationById(locationId, view);
    }

    public View.OnClickListener favouritesListener() {
        return view -> openLocations(view);
    }

    public View.OnClickListener nativeItemListener(final ModuleItem item) {
        return view -> openNativeItem(item, view);
    }


    /**
     * Needs a session token before looking up a location; without one, it only asks the user to
     * sign in. A location found for BOOK_ROOM opens the booking URL, and lookup failures appear as
     * the toolbar title.
     */
    private void bookRoomFromUrl(final String url, final View view) {
        String token = userSession.getToken();
        if (token != null) {
            findLocation(ItemType.BOOK_ROOM)
                    .subscribe(
                            location -> openBookRoom(url, location),
                            throwable -> showBookRoomError(throwable)
                    );
        } else {
            navigator.showSignInRequired();
        }

    }

    /**
     * Hides navigator progress, then substitutes the location's book-room id for the BOOKROOMID
     * placeholder in the URL.
     */
    private void openBookRoom(final String url, final Location location) {
        navigator.hideProgress();
        navigator.openUrl(
                urlBuilder.resolveNullable(
                        url,
                        urlBuilder.toPlaceholderMap(
                                Pair.create(PlaceholderResolver.Placeholder.BOOKROOMID, location.getBookRoomId()))
                )
        );
    }

    private void showBookRoomError(final Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    /**
     * Mirrors bookRoomFromUrl, but for BOOK_TABLE and the location's book-table id.
     */
    private void bookTableFromUrl(final String url, final View view) {
        String token = userSession.getToken();
        if (token != null) {
            findLocation(ItemType.BOOK_TABLE)
                    .subscribe(
                            location -> openBookTable(url, location),
                            throwable -> showBookTableError(throwable)
                    );
        } else {
            navigator.showSignInRequired();
        }
    }

    private void openBookTable(final String url, final Location location) {
        navigator.hideProgress();
        navigator.openUrl(
                urlBuilder.resolveNullable(
                        url,
                        urlBuilder.toPlaceholderMap(
                                Pair.create(PlaceholderResolver.Placeholder.BOOKTABLEID, location.getBookTableId()))
                )
        );
    }

    private void showBookTableError(final Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    /**
     * selectedLocation is the location being checked for tabs. When tabs are enabled, it shows
     * info for the checkin's location. Otherwise an error dialog names selectedLocation, and its
     * first button retries tabs at checkinLocation, which may be null and then checks in nearby.
     */
    private void openTabsIfEnabled(final Checkin checkin, final Location checkinLocation, final Location selectedLocation) {
        if (selectedLocation.isTabsEnabled()) {
            // proceed to tabs
            navigator.showLocationInfo(checkin.getLocationId());
        } else {
            CustomDialog dialog = CustomDialog.newInstanceWithTitle(
                    DialogType.DIALOG_ERROR_LOCATION_NO_TABS,
                    resources.getString(R.string.dialog_error_location_no_tabs_body,
                            Placeholder.withLocation(selectedLocation.getTitle())));
            dialog.setButtonOneListener(view -> openTabsAt(checkinLocation, view));
            navigator.showDialog(dialog);
        }
    }

    private void openLocationById(final String locationId, final View view) {
        openLocationId(locationId);
    }

    private void openLocations(final View view) {
        navigator.showLocations();
    }

    private void openNativeItem(final ModuleItem item, View view) {
        navigator.openNativeModule(item.getProperties());
    }

    private void checkInAtLocation(final Location location, final View view) {
        checkIn(location);
    }

    /**
     * The error consumer is empty because fetchCheckin already reported the failure through
     * handleCheckinError.
     */
    private void openTabsAt(final Location location, final View view) {
        // create checkin observable
        fetchCheckin(ItemType.TABS, location)
                .subscribe(
                        checkin -> openCheckinLocation(checkin),
                        Functions.emptyConsumer()
                );
    }

    /**
     * Bridges the navigator's picker callback into a Single. In the shown code, the Single emits
     * only when that callback delivers a location, and it emits that location's id.
     */
    private void fetchLocationId(final ItemType orderType, final SingleEmitter<String> emitter) {
        navigator.selectLocation(orderType, selectedLocation -> emitter.onSuccess(selectedLocation.getId()));
    }

    /**
     * Retryable CheckInErrors show nothing. Non-retryable ones, and any other throwable, show a
     * message under the checkin error title.
     */
    private void handleCheckinError(Throwable throwable) {
        if (throwable instanceof CheckinManager.CheckInError) {
            CheckinManager.CheckInError ex = (CheckinManager.CheckInError) throwable;
            if (!ex.getRetryable()) {
                navigator.showMessage(resources.getString(R.string.error_checkin_title), throwable.getMessage());
            }
        } else {
            navigator.showMessage(resources.getString(R.string.error_checkin_title), throwable.getMessage());
        }
    }

    private void handleCheckoutError(Throwable throwable) {
        navigator.showMessage(resources.getString(R.string.error_checkout_title), throwable.getMessage());
    }

    /**
     * Shows the location of the new checkin (run), not the one just checked out of (start).
     */
    private void openCheckedInLocation(Checkin start, Checkin run) {
        navigator.showLocationInfo(run.getLocationId());
    }

    private void finishPreorder(final Location location) {
        navigator.hideProgress();
        navigator.showOrderMenu(location);
    }

    /**
     * Turns any phone-verification failure into LoyaltyAbortException so showLoyaltyError stays
     * silent. The original throwable t is dropped.
     */
    private CompletableSource loyaltyAccountError(Throwable t) {
        return Completable.error(new LoyaltyAbortException(ClickListenerFactory.this));
    }

    private void showPreorderFailure(final Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    private void showLocationError(Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    private void startOrderFlowAt(final Location location, final View view) {
        // The Oc1 switch chooses the eligibility-based order flow; otherwise the preorder flow
        // runs, both for the given location.
        if (featureFlags.isOc1Enabled()) {
            startCheckinOrOrder(location);
        } else {
            startPreorderOrder(location);
        }
    }

    private void showSelectLocationError(Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    private void selectPreorderLocation(Location l) {
        navigator.hideProgress();
        navigator.showLocationDetails(l.get_id());
    }

    /**
     * With an open tab, it shows a message and returns a failed Completable, so any andThen
     * chained after it, such as a new checkin, never runs. A checkout failure is shown through
     * handleCheckoutError and still reaches the subscriber.
     */
    public final Completable checkOutTab(final Checkin user) {
        if (userSession.hasCurrentTab()) {
            navigator.showMessage(
                    "Tabs",
                    "You appear to have an open tab.\n\n" + "Please close the tab before tapping out. "
            );
            return Completable.error(new RuntimeException("User has open tab"));
        } else {
            return checkinManager.checkOut(user).doOnError(this::handleCheckoutError);
        }
    }

    /**
     * With multiple locations enabled, the user picks a location and its full details are fetched
     * by id. Otherwise a location search runs with a progress dialog, and the first summary found
     * is loaded. Nothing happens until the Single is subscribed.
     */
    public final Single<Location> findLocation(final ItemType orderType) {
        if (featureFlags.isMultipleLocationsEnabled()) {
            return Single.<String>create(emitter -> fetchLocationId(orderType, emitter))
                    .flatMap(id -> fetchLocation(id));
        } else {
            return locationService.searchLocations(
                    null, null, false, orderType, null, 1, 1, progressHelper.createTextDialog(R.string.progress_searching_for_locations))
                    .flatMap(r -> fetchFirstLocation(r));
        }
    }

    private SingleSource<Location> fetchFirstLocation(final LocationsSummaryResponse r) {
        // A null or empty result list becomes an error carrying the no-locations string, which
        // callers show as the toolbar title.
        if (r.getLocations() != null && r.getLocations().size() > 0) {
            return locationService.getLocation(r.getLocations().get(0).getId(), null);
        }
        return Single.error(new RuntimeException(resources.getString(R.string.error_no_locations)));
    }

    private SingleSource<Location> fetchLocation(final String locationId) {
        return locationService.getLocation(locationId, null);
    }

    private void openCheckinLocation(Checkin checkin) {
        navigator.showLocationInfo(checkin.getLocationId());
    }

    private void requestLoyaltyAccount(View view) {
        createExternalLoyaltyAccount();
    }

    /**
     * Runs only for a logged-in user without an external loyalty id. A user without a phone
     * credential must verify a phone number first; if verification fails, the creation call is
     * skipped.
     */
    @SuppressLint("WrongConstant")
    public final void createExternalLoyaltyAccount() {
        final User user = userSession.isLoggedIn() ? userSession.getUser() : null;
        if (user == null || !TextUtils.isEmpty(user.getExternalLoyaltyId())) {
            return;
        }
        // A user with a phone credential goes straight to creation. A failed verification becomes
        // LoyaltyAbortException, so andThen never subscribes to the creation call.
        Completable signIn = user.hasPhoneCredential() ?
                Completable.complete() : navigator.verifyPhoneNumber().onErrorResumeNext(this::loyaltyAccountError);

        signIn.andThen(locationService.createExternalLoyaltyAccount(
                progressHelper.createTextDialog(R.string.progress_create_external_loyalty_acc)))
                .subscribe(Functions.EMPTY_ACTION, this::showLoyaltyError);

    }

    private void showLoyaltyError(final Throwable throwable) {
        // An abort after failed phone verification is silent; other failures show their message as
        // the toolbar title.
        if (!(throwable instanceof LoyaltyAbortException)) {
            navigator.showToolbarTitle(throwable.getMessage());
        }
    }

    private void openAwardOrStamp(final Award award, final View view) {
        // A stamp card opens the stamp-card screen only when physical stamps are enabled;
        // otherwise every award, stamp cards included, opens the award screen.
        if (award.getAwardType() == Award.AwardType.STAMP_CARD && featureFlags.isPhysicalStampsEnabled()) {
            navigator.showStampCard(award);
        } else {
            navigator.showAward(award);
        }
    }

    private void openAward(final Award award, final View view) {
        navigator.showAward(award);
    }

    private void openBarcodeDialog(final View view) {
        // The barcode content and format come from barcodeConfig and are read when the dialog is
        // built, only for logged-in users.
        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
        } else {
            navigator.showDialog(BarcodeDialog.newInstance(
                    resources.getString(R.string.dialog_offline_checkin_title),
                    resources.getString(R.string.dialog_offline_checkin_text),
                    barcodeConfig.getBarcodeFormat(),
                    barcodeConfig.getBarcodeContent()));
        }
    }

    /**
     * Checks run in order: pre-order switch, then login, then payment readiness. Only an eligible
     * user reaches finishOrderCheckin. Errors are only printed.
     */
    public final void startCheckinOrOrder(final Location location) {
        if (!featureFlags.isPreOrderEnabled()) {
            return;
        }

        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }

        loyaltyEligibility()
                .subscribe(
                        eligible -> finishOrderCheckin(location, eligible),
                        throwable -> throwable.printStackTrace()
                );
    }

    /**
     * Checked lazily on subscribe. It emits true when the user can pay now and false otherwise;
     * the payment-method prompt may delay the result until the user answers it.
     */
    public final Single<Boolean> loyaltyEligibility() {
        return Single.create(emitter -> checkLoyaltyEligibility(emitter));
    }

    private void checkLoyaltyEligibility(SingleEmitter<Boolean> emitter) {
        if (userSession.isLoggedIn()) {
            // Example: a prepay user with balance 0 and no stored payment method falls through to
            // the prompt. Its first and third callbacks give false and its second gives true.
            if (balanceChecker.isPrepay() && userSession.getUser().getBalance() > 0) {
                emitter.onSuccess(Boolean.TRUE);
            } else if (userSession.getPaymentMethod() != null) {
                emitter.onSuccess(Boolean.TRUE);
            } else {
                navigator.askForPaymentMethod(
                        () -> emitter.onSuccess(Boolean.FALSE),
                        () -> emitter.onSuccess(Boolean.TRUE),
                        () -> emitter.onSuccess(Boolean.FALSE)
                );
            }
        } else if (!userSession.isLoggedIn()) {
            emitter.onSuccess(Boolean.FALSE);
        }
    }

    /**
     * An ineligible user stops here. With an active order, a null or matching location reopens
     * that order, and a different location shows an error. Without an active order, a given
     * location opens its menu; otherwise one is found for PREORDER.
     */
    private void finishOrderCheckin(final Location selectedLocation, Boolean eligible) {
        if (!eligible) {
            return;
        }
        final Location activeOrderLocation = userSession.getOrderLocation();
        if (activeOrderLocation != null) {
            if (selectedLocation == null) {
                navigator.showActiveOrder(activeOrderLocation);
            } else if (TextUtils.equals(activeOrderLocation.get_id(), selectedLocation.get_id())) {
                navigator.showActiveOrder(activeOrderLocation);
            } else {
                // user tried to order at incorrect location
                navigator.showToolbarTitle(resources.getString(R.string.error_order_other_location));
            }
        } else if (selectedLocation != null) {
            navigator.showOrderMenu(selectedLocation);
        } else {
            findLocation(ItemType.PREORDER)
                    .subscribe(
                            location -> finishPreorder(location),
                            throwable -> showPreorderFailure(throwable)
                    );
        }
    }

    private void startOrderFlow(final View view) {
        // Same choice as startOrderFlowAt, but with no location, so the later flow finds one.
        if (featureFlags.isOc1Enabled()) {
            startCheckinOrOrder(null);
        } else {
            startPreorderOrder(null);
        }
    }

    /**
     * Same gates as startCheckinOrOrder, but without the payment check, and it uses the stored
     * preorder. Example: a preorder at location A and a click for location B shows the
     * other-location error; a click with no location reopens the order at A.
     */
    public final void startPreorderOrder(final Location location) {
        if (!featureFlags.isPreOrderEnabled()) {
            return;
        }

        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }
        final OrderV4 active = userSession.getPreOrder();
        if (active != null) {
            if (location == null) {
                navigator.showOrder(active);
            } else if (TextUtils.equals(active.getLocationId(), location.get_id())) {
                navigator.showOrder(active);
            } else {
                // user tried to order at incorrect location
                navigator.showToolbarTitle(resources.getString(R.string.error_order_other_location));
            }
        } else {
            if (location != null) {
                navigator.showPreorderMenu(location);
            } else {
                findLocation(ItemType.PREORDER)
                        .subscribe(
                                selected -> startPreorderAt(selected),
                                throwable -> showPreorderError(throwable)
                        );
            }

        }
    }

    private void startPreorderAt(final Location location) {
        navigator.hideProgress();
        navigator.showPreorderMenu(location);
    }

    private void payAtTable(final View view) {
        payAtTableAction();
    }


    /**
     * Needs the Pat switch and a login. It shows the current tab if one exists; otherwise it
     * starts a new Pat order.
     */
    public final void payAtTableAction() {
        if (!featureFlags.isPatEnabled()) {
            return;
        }

        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }

        final OrderV4 currentTab = userSession.getCurrentTab();
        if (currentTab != null) {
            navigator.showTab(currentTab.getId());
        } else {
            navigator.startPatOrder();
        }
    }

    private void openCurrentOrder(View view) {
        openOrder();
    }

    /**
     * Needs the Ott switch and a login. It reopens the stored Ott order if one exists; otherwise
     * it starts a new one.
     */
    public final void openOrder() {

        if (!featureFlags.isOttEnabled())
            return;

        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }
        final OrderV4 active = userSession.getOttOrder();
        if (active != null) {
            navigator.showOrder(active);
        } else {
            navigator.startOttOrder();
        }
    }

    private void openMenuPage() {
        if (userSession.hasCurrentTab()) {
            AnalyticsManager.getInstance().logCtaOpenTabClick();
        } else {
            AnalyticsManager.getInstance().logCtaMyTabClick();
        }
    }

    /**
     * Checks run in order: login, stored payment method, existing tab, then checkin. An existing
     * tab wins: it opens when no location is given or the location matches, and a tab at another
     * location shows an error.
     */
    @SuppressLint("CheckResult")
    public final void openTabAt(final Location location) {
        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }
        if (userSession.getPaymentMethod() == null) {
            navigator.showAddPaymentMethod();
            return;
        }

        final OrderV4 order = userSession.getCurrentTab();
        if (order != null) {
            if (location != null && !TextUtils.equals(order.getLocationId(), location.get_id())) {
                navigator.showToolbarTitle(resources.getString(R.string.error_user_has_tab));
            } else {
                navigator.showTab(order.getId());
            }
            return;
        }

        // fetch checkin
        final Checkin checkin = userSession.getCheckin();
        if (checkin == null) {
            // With no checkin, it checks in (nearby when location is null) and then shows the
            // checkin's location. Failures were already reported by handleCheckinError.
            fetchCheckin(ItemType.TABS, location)
                    .subscribe(
                            c -> openTabLocation(c),
                            Functions.emptyConsumer()
                    );
        } else {
            // A null location accepts the current checkin wherever it is.
            if (location == null || TextUtils.equals(checkin.getLocationId(), location.get_id())) {
                // load checkin location
                Single<Location> checkinLocation = location != null ? Single.just(location) : locationService.getLocation(checkin.getLocationId(), progressHelper.createTextDialog(R.string.progress_fetching_location_details));
                checkinLocation.subscribe(
                        currentLocation -> openTabsIfEnabled(checkin, location, currentLocation),
                        throwable -> showLocationError(throwable)
                );
            } else {
                // Checked in elsewhere: it checks out, then checks in at the requested location.
                // An open tab or a checkout failure stops the chain before the new checkin.
                checkOutTab(checkin)
                        .andThen(fetchCheckin(ItemType.TABS, location))
                        .subscribe(newCheckin -> openCheckedInLocation(checkin, newCheckin),
                                Functions.emptyConsumer()
                        );
            }
        }
    }

    private void showPreorderError(Throwable throwable) {
        navigator.showToolbarTitle(throwable.getMessage());
    }

    private void openTabDirect(final View view) {
        navigator.showReferrals();
    }

    private void openReferralsIfSignedIn(final View view) {
        if (userSession.isLoggedIn()) {
            navigator.showReferrals();
        } else {
            navigator.showSignInRequired();
        }
    }

    private void openTabsForLocation(final Location location, final View view) {
        openTabAt(location);
    }

    /**
     * Acts as a toggle. With a location: no checkin checks in there, a checkin at the same
     * location checks out, and one elsewhere checks out then in. Without a location: it checks in
     * nearby or checks out.
     */
    @SuppressLint("CheckResult")
    public final void checkIn(final Location l) {
        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
            return;
        }
        final Checkin checkin = userSession.getCheckin();
        if (l != null) {
            if (checkin == null) {
                // user is checking in
                Single<Checkin> newCheckin = fetchCheckin(ItemType.CHECKIN, l);
                // Results and errors are ignored here; failures surface through the doOnError
                // handlers in fetchCheckin and checkOutTab.
                newCheckin.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            } else if (TextUtils.equals(checkin.getLocationId(), l.get_id())) {
                checkOutTab(checkin).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
            } else {
                checkOutTab(checkin)
                        .andThen(fetchCheckin(ItemType.CHECKIN, l))
                        .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
        } else {
            if (checkin == null) {
                Single<Checkin> newCheckin = fetchCheckin(ItemType.CHECKIN, null);
                newCheckin.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            } else {
                checkOutTab(checkin).subscribe(Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
    }

    /**
     * actionId is used only for a nearby checkin; a given location ignores it. Both paths report
     * errors through handleCheckinError before passing them on.
     */
    public final Single<Checkin> fetchCheckin(final ItemType actionId, final Location location) {
        Single<Checkin> single = location != null ?
                checkinManager.checkInToLocation(location).doOnError(this::handleCheckinError)
                : checkinManager.checkInNearby(actionId).doOnError(this::handleCheckinError);
        return single;
    }

    private void openVouchers(View view) {
        navigator.showVouchers();
    }

    private void openUserDetails(View view) {
        navigator.showUserDetails();
    }

    private void openPreferences(View view) {
        if (!userSession.isLoggedIn()) {
            navigator.showSignInRequired();
        } else {
            navigator.showPreferences();
        }
    }

    private void openLocationLink(final String url, final View view) {
        // Placeholders are resolved on each click, so values from the session at that moment are
        // used.
        navigator.openUrl(urlBuilder.resolvePlaceholders(url));
    }

    public final void openLocationId(final String locationId) {
        navigator.showLocationDetails(locationId);
    }

    private void checkInNearestLocation(View view) {
        // Calls findLocation with a null type and, on success, hides progress and opens the found
        // location's details.
        findLocation(null)
                .subscribe(
                        location -> selectPreorderLocation(location),
                        throwable -> showSelectLocationError(throwable)
                );
    }

    private void openTabLocation(Checkin checkin) {
        navigator.showLocationInfo(checkin.getLocationId());
    }

    private void promptLogin(View view) {
        navigator.showSignInRequired();
    }

    private void requestLogin(View view) {
        navigator.showSignInRequired();
    }

    private void openLinkPair(final String url, final String title, final View view) {
        navigator.openBrowser(url, title);
    }


    private void openNowPlaying() {
        // Logs only. It reads hasCheckin at the time it runs to choose between the check-out and
        // check-in events.
        if (userSession.hasCheckin()) {
            AnalyticsManager.getInstance().logCtaCheckOutClick();
        } else {
            AnalyticsManager.getInstance().logCtaCheckInClick();
        }
    }

}
