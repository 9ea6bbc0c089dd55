/*
 * Drives the start of a table flow from a chosen location, table, reference or check number. Two
 * BehaviorSubjects hold the state the methods share: setOrderType feeds the current PaymentType,
 * and selectTable feeds the selected location id paired with its fetched TenantSettings. The
 * constructor combines both subjects into the retrieval-by stream. submitOrderDetails and
 * selectLocation route to startPayAtTable or startOrderToTable, which fetch the location, validate
 * the table, ask the view to confirm, check service flags and then navigate. Failures in these
 * chains end in handleError2, which picks the view message by OrderStartException subtype.
 */
package com.elnono.tenants.tenantname.features.start_order.start.main;

import app.cache.PepperRepository;
import app.core.AppResources;
import app.core.NfcHelper;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.entry.launch.LaunchSource;
import app.entry.launch.StartRequest;
import app.features.startorder.PaymentType;
import app.features.startorder.StartOrderPresenterBase;
import app.features.startorder.StartOrderView;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;
import app.navigation.Navigator;
import app.pepper.events.menu.Nonce;
import app.util.ErrorHandler;
import app.util.LocationUtils;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.AvatarManager;
import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.dorvono.peppersdk.model.error.RestError;
import com.dorvono.peppersdk.model.locations.Location;
import com.dorvono.peppersdk.model.locations.OpeningHours;
import com.dorvono.peppersdk.model.locations.Services;
import com.dorvono.peppersdk.model.order.OrderV4;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;
import com.dorvono.peppersdk.model.settings.TenantSettings;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.net.function.Consumer2;

/**
 * Presenter that starts order-to-table and pay-at-table flows for a selected location.
 */
public final class StartOrderPresenter extends StartOrderPresenterBase {
    /**
     * Built once in the constructor and returned by observeRetrievalBy without being rebuilt.
     */
    private final Observable<Optional<PayAtTableSettings.RetrievalBy>> retrievalByObservable;

    private final PepperRepository sdkHelper;
    private final ProgressDialogHelper uiLoadingManager;
    private final Navigator navigationCallback;
    private final AppResources resourceManager;
    private final AvatarManager avatarManager;
    private final TenantSettingsRepository configDataManager;
    private final NfcHelper nfcManager;
    /**
     * Passed into every payOrder call, and cleared by startOrderToTable when the requested
     * location, table or check differs from the last one sent.
     */
    private final Nonce disposables2;
    /**
     * Holds the latest order mode from setOrderType. It starts with no value, so getValue() is
     * null until the first call, and hasSelectedTime and submitOrderDetails treat that as no mode.
     */
    private final BehaviorSubject<PaymentType> orderModeSubject;
    /**
     * Holds the selected location id with its TenantSettings, or an empty Optional after a blank
     * id. selectTable uses the stored id to skip a refetch, and showOrderNotFound reuses the
     * stored settings when the id matches.
     */
    private final BehaviorSubject<Optional<Pair<String, TenantSettings>>> locationSubject;
    /**
     * Payload of the last startOrderToTable request that got past the location checks. It is null
     * until then and is compared with each new request to decide whether disposables2 is cleared.
     */
    private StartPatPayload lastPayload;

    public StartOrderPresenter(NfcHelper nfcManager,
                               PepperRepository sdkHelper,
                               ProgressDialogHelper uiLoadingManager,
                               Navigator navigationCallback,
                               AppResources resourceManager,
                               AvatarManager avatarManager,
                               TenantSettingsRepository configDataManager) {

        super();

        Intrinsics.checkNotNullParameter(nfcManager, "nfcManager");
        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(uiLoadingManager, "uiLoadingManager");
        Intrinsics.checkNotNullParameter(navigationCallback, "navigationCallback");
        Intrinsics.checkNotNullParameter(resourceManager, "resourceManager");
        Intrinsics.checkNotNullParameter(avatarManager, "avatarManager");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");

        this.nfcManager = nfcManager;
        this.sdkHelper = sdkHelper;
        this.uiLoadingManager = uiLoadingManager;
        this.navigationCallback = navigationCallback;
        this.resourceManager = resourceManager;
        this.avatarManager = avatarManager;
        this.configDataManager = configDataManager;
        this.disposables2 = new Nonce();

        BehaviorSubject<PaymentType> orderModeSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(orderModeSubject, "BehaviorSubject.create<S…rderContract.OrderMode>()");
        this.orderModeSubject = orderModeSubject;

        BehaviorSubject<Optional<Pair<String, TenantSettings>>> locationSubject = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(locationSubject, "BehaviorSubject.create<O…ring, TenantSettings>>>()");
        this.locationSubject = locationSubject;
        // combineLatest emits only after both subjects have a value, then again on every later
        // change to either one. Each pair is reduced to settings plus mode and mapped to a
        // retrieval mode. Example: a location selected before any order mode is set produces no
        // emission yet.
        Observable<Optional<PayAtTableSettings.RetrievalBy>> retrievalBy = Observable.combineLatest(locationSubject, orderModeSubject, OrderModeLocationCombiner.INSTANCE).map(TenantSettingsRetrievalMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(retrievalBy, "Observable.combineLatest…bsent()\n                }");
        this.retrievalByObservable = retrievalBy;
    }

    // Lets callbacks that cannot declare checked exceptions throw any Throwable unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable, checked or not, is
        // thrown unchanged. The RuntimeException return type lets callers write throw rethrow(...)
        // so the compiler sees the branch end.
        throw (T) thrown;
    }

    /**
     * Type tests run top to bottom and the first match decides the message. A retryable
     * CheckInError, or a silent OTT or PAT exception, fails its own test and reaches the last
     * branch, which shows the plain error. UserCanceled is the only type that shows nothing. The
     * stack trace is printed in every case.
     */
    private final void handleError2(final Throwable e) {
        e.printStackTrace();
        if ((e instanceof CheckinManager.CheckInError) && !((CheckinManager.CheckInError) e).getRetryable()) {
            withView(new Function1<StartOrderView, Unit>() {
                @Override
                public Unit invoke(StartOrderView startOrderView) {
                    Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                    startOrderView.showError(e.getMessage());
                    return Unit.INSTANCE;
                }
            });
        } else if ((e instanceof OrderStartException.OTTStartException) && !((OrderStartException.OTTStartException) e).getSilent()) {
            withView(new Function1<StartOrderView, Unit>() {
                @Override
                public Unit invoke(StartOrderView startOrderView) {
                    Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                    startOrderView.showError(e.getMessage());
                    return Unit.INSTANCE;
                }
            });
        } else if ((e instanceof OrderStartException.PATStartException) && !((OrderStartException.PATStartException) e).getSilent()) {
            withView(new Function1<StartOrderView, Unit>() {
                @Override
                public Unit invoke(StartOrderView startOrderView) {
                    Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                    // Called with mask 2, so the view's second argument is left to its default
                    // instead of the false passed here.
                    StartOrderView.StartOrderViewDefaults.showPATStartErrorWithDefaults$default(startOrderView, e.getMessage(), false, 2, null);
                    return Unit.INSTANCE;
                }
            });
        } else if (e instanceof OrderStartException.OrderNotFoundException) {
            // The exception carries the location id so the not-found handling can load that
            // location's settings, which may differ from the currently selected location.
            String locationId = ((OrderStartException.OrderNotFoundException) e).getLocationId();
            String message = e.getMessage();
            // A null message falls back to the generic error string, so the view always gets text.
            if (message == null) {
                String string = this.resourceManager.getString(R.string.error_abstract);
                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getString(R.string.error_abstract)");
                message = string;
            }
            showOrderNotFound(locationId, message);
        } else if (e instanceof OrderStartException.ApplyLocationContextFailed) {
            withView(new Function1<StartOrderView, Unit>() {
                @Override
                public Unit invoke(StartOrderView startOrderView) {
                    Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                    // Location context failures pass true as the second argument, unlike the
                    // defaulted call used for the other PAT errors.
                    startOrderView.showPATStartError(e.getMessage(), true);
                    return Unit.INSTANCE;
                }
            });
        } else if (!(e instanceof OrderStartException.UserCanceled)) {
            withView(new Function1<StartOrderView, Unit>() {
                @Override
                public Unit invoke(StartOrderView startOrderView) {
                    Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                    startOrderView.showError(e.getMessage());
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * A configured no-table-check URL leads to the view's showOrderNotFound with that URL. A
     * missing or blank URL leads to the default PAT start error with the message.
     */
    private final void showOrderNotFound(final String locationId, final String message) {
        Optional<Pair<String, TenantSettings>> current = this.locationSubject.getValue();
        Pair<String, TenantSettings> value = current != null ? current.getValue() : null;
        // When locationSubject already holds this location id, its stored settings are used at
        // once, with no network call and no dialog; otherwise the settings are fetched under a
        // progress dialog. Example: stored ("L1", s) with locationId "L1" gives Single.just(s),
        // while locationId "L2" fetches.
        Single<TenantSettings> startTask = Intrinsics.areEqual(value != null ? value.getFirst() : null, locationId)
                ? Single.just(value.getSecond())
                : this.sdkHelper.getTenantSettingsFor(this.configDataManager.getTenantId(), locationId).compose(ErrorHandler.dialogTransformers.dialogSingle(ProgressDialogHelper.prepareDialog$default(this.uiLoadingManager, R.string.progress_abstract, 0, false, null, 14, null)));
        Disposable disposable = startTask.subscribe(new Consumer<TenantSettings>() {
            @Override
            public final void accept(final TenantSettings settings) {
                Intrinsics.checkNotNullExpressionValue(settings, "it");
                PayAtTableSettings payAtTableSettings = settings.getPayAtTableSettings();
                String noTableCheckFoundUrl = payAtTableSettings != null ? payAtTableSettings.getNoTableCheckFoundUrl() : null;
                // Null and whitespace-only URLs both count as absent; for example, "  " takes the
                // error branch.
                if (noTableCheckFoundUrl == null || StringsKt.isBlank(noTableCheckFoundUrl)) {
                    withView(new Function1<StartOrderView, Unit>() {
                        @Override
                        public Unit invoke(StartOrderView startOrderView) {
                            Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                            StartOrderView.StartOrderViewDefaults.showPATStartErrorWithDefaults$default(startOrderView, message, false, 2, null);
                            return Unit.INSTANCE;
                        }
                    });
                } else {
                    withView(new Function1<StartOrderView, Unit>() {
                        @Override
                        public Unit invoke(StartOrderView startOrderView) {
                            Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                            // The URL is read again inside the view callback. The outer check
                            // already proved it non-blank for these same settings, so checkNotNull
                            // does not fail here.
                            Intrinsics.checkNotNullExpressionValue(settings, "it");
                            PayAtTableSettings tableSettings = settings.getPayAtTableSettings();
                            String url = tableSettings != null ? tableSettings.getNoTableCheckFoundUrl() : null;
                            Intrinsics.checkNotNull(url);
                            startOrderView.showOrderNotFound(message, url);
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                Intrinsics.checkNotNullExpressionValue(th, "it");
                // Failures to fetch the settings are reported through the common handler.
                handleError2(th);
            }
        });
        Intrinsics.checkNotNullExpressionValue(disposable, "startTask\n              \u2026  }, { handleError(it) })");
        // Registered with the base class so this subscription is tracked together with the
        // presenter's other subscriptions.
        addDisposable(disposable);
    }

    /**
     * Used when the location is not open now, so the view shows its details with the table values
     * instead of navigating.
     */
    private final void showLocationConfirmation(final Location location, final String tableNumber, final String tableReference) {
        withView(new Function1<StartOrderView, Unit>() {
            @Override
            public Unit invoke(StartOrderView startOrderView) {
                Intrinsics.checkNotNullParameter(startOrderView, "$receiver");
                startOrderView.showLocationDetails(location, tableNumber, tableReference);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Returns without doing anything when both tableNumber and tableReference are null or blank.
     * Inside runWhenReady, it fetches the location, checks the table zone when a table number is
     * present, and asks the view to validateCode with the location name. It then checks the
     * order-to-table service flag for NFC or manual entry, and finally navigates or shows the
     * location details. Any error, including a declined confirmation, goes to handleError2.
     */
    public final void startPayAtTable(final String locationId, final String locationName, final String tableNumber, final String tableReference, final boolean fromNfc) {
        if ((tableNumber == null || StringsKt.isBlank(tableNumber)) && (tableReference == null || StringsKt.isBlank(tableReference))) {
            return;
        }
        runWhenReady(new Consumer2<StartOrderView>() {
            @Override
            public final void accept(final StartOrderView startOrderView) {
                Disposable disposable = sdkHelper.getLocation(locationId, null).doOnSuccess(new Consumer<Location>() {
                    @Override
                    public final void accept(Location location) throws Exception {
                        // Only a non-blank table number is zone-checked. A request with only a
                        // reference, as selectLocation sends for StartOtt, skips this step.
                        if (!(tableNumber == null || StringsKt.isBlank(tableNumber))) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Throwable tableNumberError = createTableNumberError(tableNumber, location);
                            if (tableNumberError != null) {
                                // Throwing inside doOnSuccess turns the Single into an error, so
                                // the remaining steps are skipped and handleError2 receives the
                                // validation exception.
                                throw rethrow(tableNumberError);
                            }
                        }
                    }
                }).flatMap(new Function<Location, SingleSource<? extends Location>>() {
                    @Override
                    public final SingleSource<? extends Location> apply(final Location location) {
                        Intrinsics.checkNotNullParameter(location, "location");
                        return startOrderView.validateCode(locationName).flatMap(new Function<Boolean, SingleSource<? extends Location>>() {
                            @Override
                            public final SingleSource<? extends Location> apply(Boolean confirmed) {
                                Intrinsics.checkNotNullParameter(confirmed, "confirmed");
                                // A declined confirmation becomes UserCanceled, which handleError2
                                // ignores, so cancelling shows nothing.
                                return confirmed.booleanValue() ? Single.just(location) : Single.<Location>error(OrderStartException.UserCanceled.INSTANCE);
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<Location>() {
                    @Override
                    public final void accept(Location location) {
                        // The NFC and manual paths check different service flags. The
                        // OTTStartException is built with mask 2, so silent is false and
                        // handleError2 shows it.
                        if (fromNfc) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Services services = location.getServices();
                            Intrinsics.checkNotNullExpressionValue(services, "it.services");
                            if (!services.isOrderToTableNFCEnabled()) {
                                String string = resourceManager.getString(R.string.error_location_ott_nfc_disabled);
                                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…ocation_ott_nfc_disabled)");
                                throw new OrderStartException.OTTStartException(string, false, 2, null);
                            }
                        }
                        if (!fromNfc) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Services services2 = location.getServices();
                            Intrinsics.checkNotNullExpressionValue(services2, "it.services");
                            if (!services2.isOrderToTableEnabled()) {
                                String string2 = resourceManager.getString(R.string.error_location_ott_disabled);
                                Intrinsics.checkNotNullExpressionValue(string2, "resourceManager.getStrin…or_location_ott_disabled)");
                                throw new OrderStartException.OTTStartException(string2, false, 2, null);
                            }
                        }
                    }
                }).compose(ErrorHandler.dialogTransformers.dialogSingle(ProgressDialogHelper.prepareDialog$default(uiLoadingManager, R.string.progress_abstract, 0, false, null, 10, null))).subscribe(new Consumer<Location>() {
                    @Override
                    public final void accept(Location location) {
                        Intrinsics.checkNotNullExpressionValue(location, "location");
                        OpeningHours openingHours = location.getOpeningHours();
                        Intrinsics.checkNotNullExpressionValue(openingHours, "location.openingHours");
                        // If the location is open now, goBack leaves this screen before
                        // orderOnline opens ordering; if it is closed, the presenter stays and
                        // shows the location details.
                        if (openingHours.isOpenNow()) {
                            navigationCallback.goBack();
                            navigationCallback.orderOnline(location, tableNumber, tableReference);
                        } else {
                            showLocationConfirmation(location, tableNumber, tableReference);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        Intrinsics.checkNotNullExpressionValue(th, "it");
                        handleError2(th);
                    }
                });
                Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.getLocationDet\u2026  }, { handleError(it) })");
                addDisposable(disposable);
            }
        });
    }

    /**
     * Returns early when both tableNumber and checkNumber are null or blank. It fetches the
     * location and checks the table zone when a table number is given. It then asks the view
     * checkAvailability and checks the pay-at-table service flag for NFC or manual entry. Finally
     * it calls payOrder and, on success, goes back and shows the tab for the returned order id.
     */
    public final void startOrderToTable(final String locationId, final String locationName, final String tableNumber, final String checkNumber, final boolean fromNfc) {
        if ((tableNumber == null || StringsKt.isBlank(tableNumber)) && (checkNumber == null || StringsKt.isBlank(checkNumber))) {
            return;
        }
        final StartPatPayload startPatPayload = new StartPatPayload(locationId, tableNumber, checkNumber);
        // A request whose location, table or check differs from the last one that reached payOrder
        // clears disposables2 first. Example: last (L1, "5", null) and now (L1, "6", null) clears
        // it. The same values again, or a first call with lastPayload null, do not clear it.
        StartPatPayload previousPayload = this.lastPayload;
        if (previousPayload != null && !Intrinsics.areEqual(previousPayload, startPatPayload)) {
            this.disposables2.clear();
        }
        runWhenReady(new Consumer2<StartOrderView>() {
            @Override
            public final void accept(final StartOrderView startOrderView) {
                Disposable disposable = sdkHelper.getLocation(locationId, null).doOnSuccess(new Consumer<Location>() {
                    @Override
                    public final void accept(Location location) throws Exception {
                        if (!(tableNumber == null || StringsKt.isBlank(tableNumber))) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Throwable tableNumberError = createTableNumberError(tableNumber, location);
                            if (tableNumberError != null) {
                                throw rethrow(tableNumberError);
                            }
                        }
                    }
                }).flatMap(new Function<Location, SingleSource<? extends Location>>() {
                    @Override
                    public final SingleSource<? extends Location> apply(final Location location) {
                        Intrinsics.checkNotNullParameter(location, "location");
                        return startOrderView.checkAvailability(locationName, tableNumber).flatMap(new Function<Boolean, SingleSource<? extends Location>>() {
                            @Override
                            public final SingleSource<? extends Location> apply(Boolean confirmed) {
                                Intrinsics.checkNotNullParameter(confirmed, "confirmed");
                                // Declining availability becomes UserCanceled and ends the chain
                                // without any message.
                                return confirmed.booleanValue() ? Single.just(location) : Single.<Location>error(OrderStartException.UserCanceled.INSTANCE);
                            }
                        });
                    }
                }).doOnSuccess(new Consumer<Location>() {
                    @Override
                    public final void accept(Location location) {
                        // Mirrors the check in startPayAtTable, but on the pay-at-table flags and
                        // with PATStartException; handleError2 shows a non-silent one as a PAT
                        // start error.
                        if (fromNfc) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Services services = location.getServices();
                            Intrinsics.checkNotNullExpressionValue(services, "it.services");
                            if (!services.isPayAtTableNFCEnabled()) {
                                String string = resourceManager.getString(R.string.error_location_ott_nfc_disabled);
                                Intrinsics.checkNotNullExpressionValue(string, "resourceManager.getStrin…ocation_ott_nfc_disabled)");
                                throw new OrderStartException.PATStartException(string, false, 2, null);
                            }
                        }
                        if (!fromNfc) {
                            Intrinsics.checkNotNullExpressionValue(location, "it");
                            Services services2 = location.getServices();
                            Intrinsics.checkNotNullExpressionValue(services2, "it.services");
                            if (!services2.isPayAtTableEnabled()) {
                                String string2 = resourceManager.getString(R.string.error_location_ott_disabled);
                                Intrinsics.checkNotNullExpressionValue(string2, "resourceManager.getStrin…or_location_ott_disabled)");
                                throw new OrderStartException.PATStartException(string2, false, 2, null);
                            }
                        }
                    }
                }).flatMap(new Function<Location, SingleSource<? extends OrderV4>>() {
                    @Override
                    public final SingleSource<? extends OrderV4> apply(Location location) {
                        Intrinsics.checkNotNullParameter(location, "it");
                        // lastPayload is updated only after the location passed every check, so a
                        // request rejected earlier never becomes the last payload.
                        lastPayload = startPatPayload;
                        // Multi-part payment applies only when no check number was given.
                        boolean multiPart = configDataManager.isMultiPartEnabled() && (checkNumber == null || StringsKt.isBlank(checkNumber));
                        // The same disposables2 instance that startOrderToTable clears on a
                        // changed payload is handed to payOrder here.
                        return sdkHelper.payOrder(locationId, tableNumber, checkNumber, multiPart, disposables2, null);
                    }
                }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends OrderV4>>() {
                    @Override
                    public final SingleSource<? extends OrderV4> apply(Throwable th) {
                        Intrinsics.checkNotNullParameter(th, "it");
                        // One specific RestError code is rewritten into an OrderNotFoundException
                        // carrying this location id, which handleError2 routes to
                        // showOrderNotFound. Every other error passes through unchanged.
                        return ((th instanceof RestError) && Intrinsics.areEqual(((RestError) th).getErrorCode(), "E-ORD-0317")) ? Single.<OrderV4>error(new OrderStartException.OrderNotFoundException(locationId, th.getMessage())) : Single.<OrderV4>error(th);
                    }
                }).compose(ErrorHandler.dialogTransformers.dialogSingle(ProgressDialogHelper.prepareDialog$default(uiLoadingManager, R.string.progress_abstract, 0, false, null, 10, null))).subscribe(new Consumer<OrderV4>() {
                    @Override
                    public final void accept(OrderV4 orderV4) {
                        // Leaves this screen first, then opens the tab for the order id returned
                        // by payOrder.
                        navigationCallback.goBack();
                        Intrinsics.checkNotNullExpressionValue(orderV4, "it");
                        String id = orderV4.getId();
                        Intrinsics.checkNotNullExpressionValue(id, "it.id");
                        navigationCallback.showTab(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable th) {
                        Intrinsics.checkNotNullExpressionValue(th, "it");
                        handleError2(th);
                    }
                });
                Intrinsics.checkNotNullExpressionValue(disposable, "sdkHelper.getLocationDet\u2026  }, { handleError(it) })");
                addDisposable(disposable);
            }
        });
    }

    /**
     * Returns null when the table number is valid for the location's zones; otherwise it returns a
     * validation exception with the invalid-table string. A null or blank number is always an
     * error, but both callers here pass only non-blank numbers, so they reach only the zone check.
     */
    public final Throwable createTableNumberError(String tableNumber, Location location) {
        return (tableNumber == null || StringsKt.isBlank(tableNumber))
                ? new OrderStartException.TableNumberValidationFailedException(this.resourceManager.getString(R.string.error_table_number_invalid))
                : LocationUtils.INSTANCE.isTableZoneValid(location, tableNumber) ? null
                : new OrderStartException.TableNumberValidationFailedException(this.resourceManager.getString(R.string.error_table_number_invalid));
    }

    /**
     * A null or blank id publishes an empty Optional, so the combined stream sees null settings.
     * The same id as the stored one returns without fetching. Otherwise the location's settings
     * are fetched under a progress dialog and the (id, settings) pair is published.
     */
    @Override
    public void selectTable(final String locationId) {
        Pair<String, TenantSettings> value;
        if (locationId == null || StringsKt.isBlank(locationId)) {
            this.locationSubject.onNext(Optional.FACTORY.empty());
            return;
        }
        Optional<Pair<String, TenantSettings>> current = this.locationSubject.getValue();
        // Example: stored ("L1", s) with locationId "L1" returns here. A stored empty Optional, or
        // no value yet, compares null with the id and goes on to fetch.
        if (Intrinsics.areEqual((current == null || (value = current.getValue()) == null) ? null : value.getFirst(), locationId)) {
            return;
        }
        this.sdkHelper.getTenantSettingsFor(this.configDataManager.getTenantId(), locationId).compose(ErrorHandler.dialogTransformers.dialogSingle(ProgressDialogHelper.prepareDialog$default(this.uiLoadingManager, R.string.progress_fetching_location_details, 0, false, null, 10, null))).subscribe(new Consumer<TenantSettings>() {
            @Override
            public final void accept(TenantSettings tenantSettings) {
                locationSubject.onNext(AppExtensionsKt.wrapValue(TuplesKt.to(locationId, tenantSettings)));
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable th) {
                // The original error is kept only as the message of ApplyLocationContextFailed,
                // which handleError2 shows as a PAT start error with true.
                handleError2(new OrderStartException.ApplyLocationContextFailed(th.getMessage()));
            }
        });
    }

    @Override
    public Observable<Optional<PayAtTableSettings.RetrievalBy>> observeRetrievalBy() {
        return this.retrievalByObservable;
    }

    @Override
    public void startOrder() {
        this.avatarManager.requestGallery();
    }

    /**
     * StartOtt goes to startPayAtTable with no table number and the delivery location as table
     * reference. StartPat goes to startOrderToTable with the table number and no check number.
     * fromNfc is true only when the source is NFC, and any other request type does nothing.
     */
    @Override
    public void selectLocation(StartRequest startRequest) {
        Intrinsics.checkNotNullParameter(startRequest, "action");
        if (startRequest instanceof StartRequest.StartOtt) {
            startPayAtTable(startRequest.getLocationId(), startRequest.getLocationName(), null, ((StartRequest.StartOtt) startRequest).getDeliveryLocation(), startRequest.getSource() == LaunchSource.NFC);
        } else if (startRequest instanceof StartRequest.StartPat) {
            startOrderToTable(startRequest.getLocationId(), startRequest.getLocationName(), ((StartRequest.StartPat) startRequest).getTableNumber(), null, startRequest.getSource() == LaunchSource.NFC);
        }
    }

    @Override
    public void loadLocations() {
        this.avatarManager.requestCamera();
    }

    @Override
    public void setOrderType(PaymentType paymentType) {
        Intrinsics.checkNotNullParameter(paymentType, "orderMode");
        this.orderModeSubject.onNext(paymentType);
    }

    /**
     * Returns false when NFC is off on the device or no mode is set. Otherwise it returns the
     * tenant's OTT or PAT NFC flag for the current mode. Example: NFC on, mode PAT and PAT flag
     * true gives true.
     */
    @Override
    public boolean hasSelectedTime() {
        if (!this.nfcManager.isNfcEnabled()) {
            return false;
        }
        PaymentType orderMode = this.orderModeSubject.getValue();
        boolean nfcEnabled;
        if (orderMode != null) {
            switch (orderMode) {
                case OTT:
                    nfcEnabled = this.configDataManager.isOttNfcEnabled();
                    break;
                case PAT:
                    nfcEnabled = this.configDataManager.isPatNfcEnabled();
                    break;
                default:
                    nfcEnabled = false;
                    break;
            }
        } else {
            nfcEnabled = false;
        }
        return nfcEnabled;
    }

    /**
     * Routes manual entry by the current mode with fromNfc false. OTT uses tableNumber and
     * tableReference and ignores checkNumber. PAT uses tableNumber and checkNumber and ignores
     * tableReference. With no mode, nothing starts.
     */
    @Override
    public void submitOrderDetails(String locationId, String locationName, String tableNumber, String checkNumber, String tableReference) {
        Intrinsics.checkNotNullParameter(locationId, "locationId");
        Intrinsics.checkNotNullParameter(locationName, "locationName");
        PaymentType orderMode = this.orderModeSubject.getValue();
        if (orderMode != null) {
            switch (orderMode) {
                case OTT:
                    startPayAtTable(locationId, locationName, tableNumber, tableReference, false);
                    break;
                case PAT:
                    startOrderToTable(locationId, locationName, tableNumber, checkNumber, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Value object for a startOrderToTable request; equality over all three fields decides whether
     * disposables2 is cleared.
     */
    public static final class StartPatPayload {
        private final String checkNumber;
        private final String locationId;
        private final String tableNumber;

        /**
         * locationId must be non-null, while tableNumber and checkNumber may be null.
         */
        public StartPatPayload(String locationId, String tableNumber, String checkNumber) {
            Intrinsics.checkNotNullParameter(locationId, "locationId");
            this.locationId = locationId;
            this.tableNumber = tableNumber;
            this.checkNumber = checkNumber;
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof StartPatPayload) {
                    StartPatPayload startPatPayload = (StartPatPayload) obj;
                    // Null fields compare equal to null, so (L1, null, "9") equals another (L1,
                    // null, "9").
                    if (!Intrinsics.areEqual(this.locationId, startPatPayload.locationId) || !Intrinsics.areEqual(this.tableNumber, startPatPayload.tableNumber) || !Intrinsics.areEqual(this.checkNumber, startPatPayload.checkNumber)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Computes (h(locationId) * 31 + h(tableNumber)) * 31 + h(checkNumber), with 0 for a
            // null field, which is consistent with equals. Example: with tableNumber and
            // checkNumber null, the result is h(locationId) * 961.
            String str = this.locationId;
            int hashCode = (str != null ? str.hashCode() : 0) * 31;
            String str2 = this.tableNumber;
            int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
            String str3 = this.checkNumber;
            return hashCode2 + (str3 != null ? str3.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "StartPATPayload(locationId=" + this.locationId + ", tableNumber=" + this.tableNumber + ", checkNumber=" + this.checkNumber + ")";
        }
    }

    /**
     * Base of the start errors that handleError2 dispatches on. It is unchecked, so the Rx
     * callbacks can throw it without declaring it.
     */
    public static abstract class OrderStartException extends RuntimeException {

        /**
         * Raised by selectTable when settings cannot be fetched. Its message can be null because
         * nothing checks it.
         */
        public static final class ApplyLocationContextFailed extends OrderStartException {
            public ApplyLocationContextFailed(String message) {
                super(message, null);
            }
        }

        public static final class OTTStartException extends OrderStartException {
            private final boolean silent;

            public OTTStartException(String message, boolean silent) {
                super(message, null);
                Intrinsics.checkNotNullParameter(message, "message");
                this.silent = silent;
            }

            public final boolean getSilent() {
                return this.silent;
            }

            /**
             * When mask has the 2 bit set, silent is replaced by false. Example: (msg, true, 2,
             * null) builds a non-silent exception, while mask 0 keeps the given flag.
             */
            public OTTStartException(String message, boolean silent, int mask, DefaultConstructorMarker defaultConstructorMarker) {
                this(message, (mask & 2) != 0 ? false : silent);
            }
        }

        /**
         * locationId is required, but the message may be null, in which case handleError2
         * substitutes the generic error string.
         */
        public static final class OrderNotFoundException extends OrderStartException {
            private final String locationId;

            public OrderNotFoundException(String locationId, String message) {
                super(message, null);
                Intrinsics.checkNotNullParameter(locationId, "locationId");
                this.locationId = locationId;
            }

            public final String getLocationId() {
                return this.locationId;
            }
        }

        public static final class PATStartException extends OrderStartException {
            private final boolean silent;

            public PATStartException(String message, boolean silent) {
                super(message, null);
                Intrinsics.checkNotNullParameter(message, "message");
                this.silent = silent;
            }

            public final boolean getSilent() {
                return this.silent;
            }

            /**
             * Applies the same mask rule as OTTStartException: the 2 bit forces silent to false.
             */
            public PATStartException(String message, boolean silent, int mask, DefaultConstructorMarker defaultConstructorMarker) {
                this(message, (mask & 2) != 0 ? false : silent);
            }
        }

        /**
         * Produced by createTableNumberError. handleError2 has no branch of its own for it, so its
         * final branch shows the message.
         */
        public static final class TableNumberValidationFailedException extends OrderStartException {
            public TableNumberValidationFailedException(String message) {
                super(message, null);
            }
        }

        public static final class UserCanceled extends OrderStartException {
            /**
             * A single shared instance; handleError2 recognises it by type and shows nothing.
             */
            public static final UserCanceled INSTANCE = new UserCanceled();

            /**
             * Private, so INSTANCE is the only instance and its message is fixed.
             */
            private UserCanceled() {
                super("User Canceled", null);
            }
        }

        public OrderStartException(String message) {
            super(message);
        }

        /**
         * The marker argument is ignored, and the call only delegates to the message constructor.
         */
        public OrderStartException(String message, DefaultConstructorMarker defaultConstructorMarker) {
            this(message);
        }
    }
}
