/*
 * Drives the choice of a location before an order starts, keeping the order mode, selected
 * location, table number, check number and loading flag in BehaviorSubjects and deriving location
 * rows and a submit flag from them. Each new pair of device location and item type (mapped from
 * the order mode) starts a location summary request that replaces the one before. Results are
 * trimmed by SummaryListMapper, used to keep or restore a selection, and then merged with the
 * selection into rows. Every selection change is forwarded to the parent presenter's selectTable,
 * and refresh hands the chosen location with its table and check numbers to submitOrderDetails.
 */
package app.locations.select;

import android.location.Location;

import app.cache.LocationCache;
import app.cache.PreferenceStore;
import app.cache.PepperRepository;
import app.core.ProgressDialogHelper;
import app.core.TenantSettingsRepository;
import app.features.startorder.PaymentType;
import app.features.startorder.StartOrderPresenterBase;
import app.judo.util.AppExtensionsKt;
import app.judo.util.Optional;

import com.elnono.tenants.tenantname.managers.CheckinManager;
import com.dorvono.peppersdk.model.checkin.Checkin;
import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.locations.LocationsSummaryResponse;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;
import com.dorvono.peppersdk.model.view.ItemType;

import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LocationPresenter extends SelectLocationsViewModel {

    public final PepperRepository sdk;
    public final TenantSettingsRepository configDataManager;
    public final ProgressDialogHelper loadingManager;
    public final StartOrderPresenterBase parentPresenter;

    /**
     * Created with no initial value, so itemTypeSource, locationsSource, rowsSource and
     * canSubmitSource emit nothing until setRetrievalBy pushes an order mode, and
     * isSelectionAllowed returns false until then.
     */
    public final BehaviorSubject<PaymentType> orderModeSubject;
    /**
     * Starts as an empty Optional and is written only inside deselectLocation, so the range and
     * duplicate checks there apply to every selection.
     */
    public final BehaviorSubject<Optional<LocationSummary>> selectedLocationSubject;
    /**
     * Table and check numbers start as empty strings so canSubmitSource can emit before anything
     * is typed; blank values count as not filled in.
     */
    public final BehaviorSubject<String> tableNumberSubject;
    public final BehaviorSubject<String> checkNumberSubject;
    public final PreferenceStore storageHelper;

    /**
     * Location id to pick from the next result list while nothing is selected; set by
     * onCityChanged and reset to null at the end of every deselectLocation call, whether or not
     * that call changed the selection.
     */
    public String pendingLocationId;

    public final Observable<Optional<PayAtTableSettings.RetrievalBy>> retrievalBySource;
    public final Observable<ItemType> itemTypeSource;
    public final Observable<Optional<Location>> lastLocationSource;
    /**
     * Starts false; set true when a summary request is subscribed and false when it ends, fails or
     * is cancelled.
     */
    public final BehaviorSubject<Boolean> loadingSubject;
    public final Observable<List<LocationSummary>> locationsSource;
    public final Observable<List<SelectableLocation>> rowsSource;
    public final Observable<Boolean> canSubmitSource;

    public LocationPresenter(PepperRepository sdkHelper,
                             LocationCache currentSession,
                             PreferenceStore storageHelper,
                             TenantSettingsRepository configDataManager,
                             ProgressDialogHelper loadingManager,
                             StartOrderPresenterBase parentPresenter) {

        Intrinsics.checkNotNullParameter(sdkHelper, "sdkHelper");
        Intrinsics.checkNotNullParameter(currentSession, "currentSession");
        Intrinsics.checkNotNullParameter(storageHelper, "storageHelper");
        Intrinsics.checkNotNullParameter(configDataManager, "configDataManager");
        Intrinsics.checkNotNullParameter(loadingManager, "loadingManager");
        Intrinsics.checkNotNullParameter(parentPresenter, "parentPresenter");

        sdk = sdkHelper;
        this.storageHelper = storageHelper;
        this.configDataManager = configDataManager;
        this.loadingManager = loadingManager;
        this.parentPresenter = parentPresenter;

        BehaviorSubject orderModeRelay = BehaviorSubject.create();
        Intrinsics.checkNotNullExpressionValue(orderModeRelay, "BehaviorSubject.create<S…rderContract.OrderMode>()");
        this.orderModeSubject = orderModeRelay;

        BehaviorSubject selectedLocationRelay = BehaviorSubject.createDefault(Optional.FACTORY.empty());
        Intrinsics.checkNotNullExpressionValue(selectedLocationRelay, "BehaviorSubject.createDe…bsent<LocationSummary>())");
        this.selectedLocationSubject = selectedLocationRelay;

        BehaviorSubject tableNumberRelay = BehaviorSubject.createDefault("");
        Intrinsics.checkNotNullExpressionValue(tableNumberRelay, "BehaviorSubject.createDefault(\"\")");
        this.tableNumberSubject = tableNumberRelay;

        BehaviorSubject checkNumberRelay = BehaviorSubject.createDefault("");
        Intrinsics.checkNotNullExpressionValue(checkNumberRelay, "BehaviorSubject.createDefault(\"\")");
        this.checkNumberSubject = checkNumberRelay;

        // Must be assigned before canSubmitSource is built, because that combineLatest reads this
        // field through observeRetrievalBy(), and a null source there would make the constructor
        // throw.
        this.retrievalBySource = this.parentPresenter.observeRetrievalBy();
        // OTT becomes TABLE_ORDER and PAT becomes PAY_AT_TABLE, so changing the order mode starts
        // a new location request.
        this.itemTypeSource = this.orderModeSubject.map(OrderModeToItemType.INSTANCE);

        Observable<Optional<Location>> lastLocation = currentSession.observeLocation();
        Intrinsics.checkNotNullExpressionValue(lastLocation, "currentSession.lastLocationObservable");
        this.lastLocationSource = lastLocation;
        BehaviorSubject loadingRelay = BehaviorSubject.createDefault(false);
        Intrinsics.checkNotNullExpressionValue(loadingRelay, "BehaviorSubject.createDefault<Boolean>(false)");
        this.loadingSubject = loadingRelay;

        // combineLatest waits until both the device location and the item type have emitted, then
        // pairs them on each change. switchMapSingle disposes the request for the previous pair,
        // so only results for the latest pair come through. An empty location Optional reaches the
        // request as a null location. The chain is not shared, so each subscriber to
        // locationsSource or rowsSource runs its own requests and side effects.
        Observable locationsCombined = Observable.combineLatest(
                this.lastLocationSource, this.itemTypeSource, LocationTypePairer.INSTANCE).switchMapSingle(new Function<Pair<? extends Location, ? extends ItemType>, SingleSource<? extends LocationsSummaryResponse>>() {
            @Override
            public final SingleSource<? extends LocationsSummaryResponse> apply(Pair<? extends Location, ? extends ItemType> pair) {
                Intrinsics.checkNotNullParameter(pair, "<name for destructuring parameter 0>");
                Location location = pair.component1();
                ItemType type = pair.component2();
                return getSdk(LocationPresenter.this).getLocationsSummary(null, null, false, type, location, 3, null).doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public final void accept(Disposable disposable) {
                        LocationPresenter.this.observeLoading().onNext(Boolean.TRUE);
                    }
                }).doFinally(new Action() {
                    @Override
                    public final void run() {
                        // doFinally runs on success, on error and on disposal, so a request
                        // replaced by a newer pair still resets loading to false.
                        LocationPresenter.this.observeLoading().onNext(Boolean.FALSE);
                    }
                });
            }
        }).map(SummaryListMapper.INSTANCE)
                .doOnNext(new Consumer<List<LocationSummary>>() {
                    @Override
                    public final void accept(List<LocationSummary> locations) {
                        LocationPresenter presenter = LocationPresenter.this;
                        Intrinsics.checkNotNullExpressionValue(locations, "it");
                        // Runs before the single-result step below, so a kept, pending or
                        // checked-in selection is settled first.
                        refreshLocations(presenter, locations);
                    }
                })
                .doOnNext(new Consumer<List<LocationSummary>>() {
                    @Override
                    public final void accept(List<LocationSummary> locations) {
                        // With exactly one result, that location is offered for selection.
                        // deselectLocation ignores it if it is already selected, or if validation
                        // is on and it is out of range, and the call also clears
                        // pendingLocationId.
                        if (locations.size() == 1) {
                            LocationPresenter.this.deselectLocation(locations.get(0));
                        }
                    }
                });
        Intrinsics.checkNotNullExpressionValue(locationsCombined, "Observable.combineLatest…) selectLocation(it[0]) }");
        this.locationsSource = locationsCombined;

        // Rebuilds the rows whenever a new list arrives or the selection changes, so a new
        // selection shows without a new request.
        Observable rows = Observable.combineLatest(this.locationsSource,
                this.selectedLocationSubject, new BiFunction<List<? extends LocationSummary>, Optional<LocationSummary>, List<? extends SelectableLocation>>() {
                    @Override
                    public final List<SelectableLocation> apply(List<? extends LocationSummary> locations, Optional<LocationSummary> selectedLocation) {
                        Intrinsics.checkNotNullParameter(locations, "locations");
                        Intrinsics.checkNotNullParameter(selectedLocation, "selectedLocation");
                        return LocationPresenter.buildRowsFor(LocationPresenter.this, locations, selectedLocation.getValue());
                    }
                });
        Intrinsics.checkNotNullExpressionValue(rows, "Observable.combineLatest…))\n                    })");
        this.rowsSource = rows;

        // Emits once all five inputs have a value. The selection, table number and check number
        // have defaults, so in practice this waits on the order mode and the retrieval setting.
        Observable canSubmit = Observable.combineLatest(this.orderModeSubject, this.selectedLocationSubject, this.tableNumberSubject, this.checkNumberSubject, this.observeRetrievalBy(), CanSubmitCombiner.INSTANCE);

        Intrinsics.checkNotNullExpressionValue(canSubmit, "Observable.combineLatest…    }\n            }\n    )");
        this.canSubmitSource = canSubmit;
        // The selection subject replays its latest value, so this fires at once with the empty
        // default and the parent first receives selectTable(null). After that, each new selection
        // sends its id, or null when the selection is cleared. Errors are only printed, by
        // ThrowableLogger.
        Disposable selectedSubscription = this.selectedLocationSubject.subscribe(new Consumer<Optional<LocationSummary>>() {
            @Override
            public final void accept(Optional<LocationSummary> selectedLocation) {
                StartOrderPresenterBase presenter = LocationPresenter.getParentPresenter(LocationPresenter.this);
                LocationSummary summary = selectedLocation.getValue();
                presenter.selectTable(summary != null ? summary.getId() : null);
            }
        }, ThrowableLogger.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(selectedSubscription, "selectedLocation\n       …{ it.printStackTrace() })");
        this.addDisposable(selectedSubscription);
    }

    /**
     * Static accessors that let the anonymous classes in the constructor reach this presenter's
     * members.
     */
    public static final List buildRowsFor(LocationPresenter presenter, List locations, LocationSummary selectedLocation) {
        return presenter.buildRows(locations, selectedLocation);
    }

    public static final PepperRepository getSdk(LocationPresenter presenter) {
        return presenter.sdk;
    }

    public static final StartOrderPresenterBase getParentPresenter(LocationPresenter presenter) {
        return presenter.parentPresenter;
    }

    public static final void refreshLocations(LocationPresenter presenter, List locations) {
        presenter.autoSelectLocation(locations);
    }

    @Override
    public BehaviorSubject<Boolean> observeLoading() {
        return this.loadingSubject;
    }

    /**
     * Reads the current order mode: OTT and PAT each map to their own validation flag in the
     * tenant settings, and a missing order mode gives false. When this returns true,
     * deselectLocation requires CheckinManager.isWithinRange, and autoSelectLocation drops a
     * selection that is absent from new results.
     */
    public final boolean isSelectionAllowed() {
        PaymentType orderMode = this.orderModeSubject.getValue();
        if (orderMode != null) {
            switch (orderMode) {
                case OTT:
                    return this.configDataManager.isOttLocationValidationEnabled();
                case PAT:
                    return this.configDataManager.isPatLocationValidationEnabled();
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Reconciles the selection with a new result list. Example: with selection A, validation on
     * and results [B, C], the selection is cleared; with selection A and validation off, A is kept
     * even though it is not listed, and buildRows then appends it. With nothing selected, a
     * non-blank pendingLocationId found in the list wins; otherwise a stored check-in selects its
     * location, or clears the selection when that location is not listed.
     */
    public final void autoSelectLocation(List<? extends LocationSummary> locations) {
        Optional selectedLocation = this.selectedLocationSubject.getValue();
        LocationSummary summary = selectedLocation != null ? (LocationSummary) selectedLocation.getValue() : null;
        if (summary != null && this.isSelectionAllowed()) {
            LocationSummary match = null;
            for (LocationSummary location : locations) {
                if (Intrinsics.areEqual(location.getId(), summary.getId())) {
                    match = location;
                    break;
                }
            }

            // the selected location is no longer among the results
            if (match == null) {
                // Passing null publishes an empty selection and also resets pendingLocationId.
                this.deselectLocation((LocationSummary) null);
                return;
            }
        }

        // A selection that was kept above skips everything in this block.
        if (summary == null) {
            // nothing selected yet: prefer the pending location id, then the location of the current check-in
            String pendingId = this.pendingLocationId;
            if (pendingId != null && !StringsKt.isBlank(pendingId)) {
                for (LocationSummary location : locations) {
                    if (Intrinsics.areEqual(location.getId(), this.pendingLocationId)) {
                        this.deselectLocation(location);
                        return;
                    }
                }
            }

            // Without a stored check-in the method ends here, and pendingLocationId is left as it
            // was for the next list.
            Checkin checkin = this.storageHelper.getCheckin();
            if (checkin != null) {
                LocationSummary checkedInLocation = null;
                for (LocationSummary location : locations) {
                    if (Intrinsics.areEqual(location.getId(), checkin.getLocationId())) {
                        checkedInLocation = location;
                        break;
                    }
                }

                // checkedInLocation stays null when no listed id equals the check-in's location
                // id, which publishes an empty selection; in either case pendingLocationId is
                // reset.
                deselectLocation(checkedInLocation);
            }
        }
    }

    /**
     * Turns results into rows flagged by whether their id equals the selected one, and still shows
     * a selection that is not in the list. Results [A, B, C] with selection D give [A, B,
     * D(selected)], and an empty list with selection D gives [D(selected)].
     */
    public final List<SelectableLocation> buildRows(List<? extends LocationSummary> locations, LocationSummary selectedLocation) {
        if (selectedLocation != null) {
            Object match;
            Iterator<? extends LocationSummary> iterator = locations.iterator();

            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }

                LocationSummary location = iterator.next();
                if (Intrinsics.areEqual(location.getId(), selectedLocation.getId())) {
                    match = location;
                    break;
                }
            }

            if (match == null) {
                // the selection is not among the results: keep the first two and append the selection
                Iterable firstLocations = CollectionsKt.take(locations, 2);
                // Capacity hint only: take returns a list, so its size is used, and 10 applies
                // only to other iterables.
                Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(firstLocations, 10));
                Iterator firstIterator = firstLocations.iterator();

                while (firstIterator.hasNext()) {
                    LocationSummary location = (LocationSummary) firstIterator.next();
                    destination.add(new SelectableLocation(location, false));
                }

                List rows = CollectionsKt.toMutableList(destination);
                rows.add(new SelectableLocation(selectedLocation, true));
                return rows;
            }
        }

        // Reached when nothing is selected or when the selection is in the list; with no
        // selection, every row is unselected.
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(locations, 10));
        Iterator<? extends LocationSummary> iterator = locations.iterator();

        while (iterator.hasNext()) {
            LocationSummary location = iterator.next();
            boolean selected = selectedLocation != null && Intrinsics.areEqual(location.getId(), selectedLocation.getId());
            destination.add(new SelectableLocation(location, selected));
        }

        return (List) destination;
    }

    @Override
    public Observable<List<SelectableLocation>> observeLocations() {
        return this.rowsSource;
    }

    @Override
    public Observable<Optional<PayAtTableSettings.RetrievalBy>> observeRetrievalBy() {
        return this.retrievalBySource;
    }

    @Override
    public void setRetrievalBy(PaymentType orderMode) {
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        this.orderModeSubject.onNext(orderMode);
    }

    @Override
    public void selectLocation(LocationSummary location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.deselectLocation(location);
    }

    /**
     * A null argument always publishes an empty selection. A location is published only when its
     * id differs from the current selection's and either validation is off or the location is
     * within range. Example: with A selected, a call with A emits nothing.
     */
    @Override
    public void deselectLocation(LocationSummary location) {
        Optional selectedLocation = this.selectedLocationSubject.getValue();
        LocationSummary summary = selectedLocation != null ? (LocationSummary) selectedLocation.getValue() : null;
        // Clearing emits even when the selection is already empty, so the rows and the parent's
        // selectTable(null) run again.
        if (location == null) {
            this.selectedLocationSubject.onNext(Optional.FACTORY.empty());
        } else if (!Intrinsics.areEqual(summary != null ? summary.getId() : null, location.getId())
                && (!this.isSelectionAllowed() || CheckinManager.isWithinRange(location))) {
            this.selectedLocationSubject.onNext(Optional.FACTORY.of(location));
        }

        this.onCityChanged((String) null);
    }

    @Override
    public void onPostcodeChanged(String tableNumber) {
        Intrinsics.checkNotNullParameter(tableNumber, "tableNumber");
        // Feeds the table number into canSubmitSource and into refresh.
        this.tableNumberSubject.onNext(tableNumber);
    }

    @Override
    public Observable<Boolean> observeSelectionMode() {
        return this.canSubmitSource;
    }

    @Override
    public void onCityChanged(String locationId) {
        // Stores the id for autoSelectLocation to pick from a later result list; it has no effect
        // while a location is selected.
        this.pendingLocationId = locationId;
    }

    @Override
    public void onSearchChanged(String checkNumber) {
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        // Feeds the check number into canSubmitSource and into refresh.
        this.checkNumberSubject.onNext(checkNumber);
    }

    /**
     * Submits only when a location is selected and does not consult canSubmitSource. Table and
     * check numbers pass through nullIfBlank before reaching submitOrderDetails.
     */
    @Override
    public void refresh() {
        Optional selectedLocation = this.selectedLocationSubject.getValue();
        if (selectedLocation != null) {
            LocationSummary summary = (LocationSummary) selectedLocation.getValue();
            if (summary != null) {
                String tableNumber = AppExtensionsKt.nullIfBlank(this.tableNumberSubject.getValue());
                String checkNumber = AppExtensionsKt.nullIfBlank(this.checkNumberSubject.getValue());
                StartOrderPresenterBase presenter = this.parentPresenter;
                String id = summary.getId();
                // Throws if the selected location has a null id, and the check below throws for a
                // null title.
                Intrinsics.checkNotNullExpressionValue(id, "selectedLocation.id");
                String title = summary.getTitle();
                Intrinsics.checkNotNullExpressionValue(title, "selectedLocation.title");
                presenter.submitOrderDetails(id, title, tableNumber, checkNumber, null);
            }
        }
    }
}
