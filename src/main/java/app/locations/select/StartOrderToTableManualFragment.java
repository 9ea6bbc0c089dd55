/*
 * Drives the manual table screen. The arguments that newInstance stores are read back in onCreate
 * to give the presenter the order type and the default location. initViews then wires the location
 * list, the two number fields and the submit button to the presenter and subscribes to its streams
 * of locations, loading state, selection state and retrieval mode. Location updates run from
 * onResume, once the permission check passes, until onPause. Every view change coming from a
 * presenter stream is moved to the main thread, and each subscription is registered through
 * addDisposable.
 */
package app.locations.select;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnono.tenants.lostcoffee.R;
import com.elnono.tenants.tenantname.managers.PermissionsManager;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;

import app.core.LocationTracker;
import app.core.TenantSettingsRepository;
import app.features.startorder.PaymentType;
import app.judo.util.Optional;
import app.ui.base.MvpFragment;
import app.ui.base.MvpView;

import io.reactivex.android.schedulers.AndroidSchedulers;

import kotlin.Unit;

/**
 * The manual part of starting an order to a table or paying a table's bill: pick the location from
 * the ones nearby, type the table number and/or the check number (whichever the tenant retrieves
 * bills by), then continue. Its presenter hands the details on to the start-order screen.
 */
public class StartOrderToTableManualFragment extends MvpFragment<MvpView, SelectLocationsViewModel> implements MvpView {
    /**
     * Key under which newInstance stores the order type and onCreate reads it back.
     */
    public static final String ARG_ORDER_TYPE = "order_type";
    public static final String ARG_DEFAULT_LOCATION = "default_location";
    /**
     * Request code passed with the location permission request in onResume, so the permission
     * result can be matched to this request.
     */
    public static final int LOCATION_PERMISSION_REQUEST = 304;

    public TenantSettingsRepository configDataManager;
    /**
     * onResume and onPause call locationHelper and permissionsManager without a null check, so
     * both must be assigned before the fragment resumes.
     */
    public LocationTracker locationHelper;
    public PermissionsManager permissionsManager;

    /**
     * The arguments go into a Bundle so they survive the fragment being re-created; either value
     * may be null, and a null order type leaves the retrieval mode unset in onCreate.
     */
    public static StartOrderToTableManualFragment newInstance(PaymentType orderType, String defaultLocation) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_ORDER_TYPE, orderType);
        args.putString(ARG_DEFAULT_LOCATION, defaultLocation);
        StartOrderToTableManualFragment fragment = new StartOrderToTableManualFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MvpView getMvpView() {
        return this;
    }

    @Override
    public String getScreenName() {
        return "StartOrderToTableManualFragment";
    }

    @Override
    public String getScreenTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_start_order_manual;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, neither the retrieval mode nor the default location reaches the
        // presenter.
        if (args != null) {
            PaymentType orderType = args.getParcelable(ARG_ORDER_TYPE);
            if (orderType != null) {
                // Only a non-null order type is passed to setRetrievalBy.
                getPresenter().setRetrievalBy(orderType);
            }
            // The location to select once it is among the results.
            getPresenter().onCityChanged(args.getString(ARG_DEFAULT_LOCATION));
        }
    }

    @Override
    public void initViews() {
        // requireView throws when there is no view yet, so this must run after the layout has been
        // inflated.
        View root = requireView();
        RecyclerView locations = root.findViewById(R.id.locationsRv);
        ProgressBar progress = root.findViewById(R.id.locationsProgress);
        EditText tableNumber = root.findViewById(R.id.tableNumberEt);
        EditText checkNumber = root.findViewById(R.id.checkNumberEt);
        Button submit = root.findViewById(R.id.submitBtn);

        // Tapping a row makes that location the presenter's selection; the listener is a Kotlin
        // function type, so it must return Unit.INSTANCE.
        SelectableLocationAdapter adapter = new SelectableLocationAdapter(getUiDecorator(), location -> {
            getPresenter().selectLocation(location);
            return Unit.INSTANCE;
        });
        locations.setLayoutManager(new LinearLayoutManager(requireContext()));
        locations.setAdapter(adapter);
        // The flag tells each watcher which field it serves: true for the table number, false for
        // the check number.
        tableNumber.addTextChangedListener(new InputWatcher(true));
        checkNumber.addTextChangedListener(new InputWatcher(false));
        // Submit only calls the presenter's refresh; whether it can be tapped follows
        // observeSelectionMode below.
        submit.setOnClickListener(v -> getPresenter().refresh());

        // Each stream touches views, so it is observed on the main thread; an error is printed and
        // ends that stream, leaving the view as it last was.
        addDisposable(getPresenter().observeLocations().observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::setItems, Throwable::printStackTrace));
        // GONE hides the progress bar without keeping its space.
        addDisposable(getPresenter().observeLoading().observeOn(AndroidSchedulers.mainThread())
                .subscribe(loading -> progress.setVisibility(loading ? View.VISIBLE : View.GONE), Throwable::printStackTrace));
        // The submit button is enabled exactly while the last selection value emitted is true.
        addDisposable(getPresenter().observeSelectionMode().observeOn(AndroidSchedulers.mainThread())
                .subscribe(submit::setEnabled, Throwable::printStackTrace));
        // Without a setting the bill is found by table number.
        addDisposable(getPresenter().observeRetrievalBy().observeOn(AndroidSchedulers.mainThread())
                .subscribe((Optional<PayAtTableSettings.RetrievalBy> retrievalBy) -> {
                    PayAtTableSettings.RetrievalBy by = retrievalBy.getValue();
                    // Example: CHECK shows only the check field, BOTH shows both fields, and any
                    // other value or null shows only the table field.
                    tableNumber.setVisibility(by != PayAtTableSettings.RetrievalBy.CHECK ? View.VISIBLE : View.GONE);
                    checkNumber.setVisibility(by == PayAtTableSettings.RetrievalBy.CHECK || by == PayAtTableSettings.RetrievalBy.BOTH ? View.VISIBLE : View.GONE);
                }, Throwable::printStackTrace));
    }

    /**
     * Nearby locations need the device's location: it is asked for first when not yet granted.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Updates start only when checkAndRequest returns true; the four strings are the rationale
        // and permanently-denied texts it is given to show, and on a false result no updates start
        // here.
        if (permissionsManager.checkAndRequest(getBaseActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.permission_detail_location),
                getString(R.string.permission_detail_location_body),
                getString(R.string.permission_permanently_denied_location_title),
                getString(R.string.permission_permanently_denied_location_body),
                LOCATION_PERMISSION_REQUEST)) {
            locationHelper.startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        // Stopped before super.onPause, matching the start in onResume, so updates run only while
        // the fragment is resumed.
        locationHelper.stopLocationUpdates();
        super.onPause();
    }

    /**
     * Hands each change of the table number or the check number to the presenter.
     */
    public final class InputWatcher implements TextWatcher {
        /**
         * True when this watcher serves the table number field.
         */
        public final boolean tableNumber;

        public InputWatcher(boolean tableNumber) {
            this.tableNumber = tableNumber;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The table number goes to onPostcodeChanged and the check number to onSearchChanged;
            // each change sends the field's whole current text, not just the edit.
            if (tableNumber) {
                getPresenter().onPostcodeChanged(s.toString());
            } else {
                getPresenter().onSearchChanged(s.toString());
            }
        }

        /**
         * Only onTextChanged is needed; this callback and afterTextChanged do nothing.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
