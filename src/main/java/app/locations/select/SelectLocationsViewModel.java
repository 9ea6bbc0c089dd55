/*
 * Declares the presenter contract for picking locations, bound to an MvpView. The view pushes
 * input in through the void methods: city, postcode and search text, refresh, selecting or
 * deselecting a LocationSummary, and choosing a PaymentType. It reads state back as Observables:
 * the loading flag, the SelectableLocation rows, the optional retrieval mode and whether selection
 * mode is on.
 */
package app.locations.select;

import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;

import app.features.startorder.PaymentType;
import app.ui.base.BasePresenter;
import app.ui.base.MvpView;
import app.judo.util.Optional;

import io.reactivex.Observable;

import java.util.List;

public abstract class SelectLocationsViewModel extends BasePresenter<MvpView> {
    public abstract void deselectLocation(LocationSummary locationSummary);

    public abstract void onCityChanged(String str);

    public abstract void onPostcodeChanged(String str);

    public abstract void onSearchChanged(String str);

    public abstract void refresh();

    public abstract Observable<Boolean> observeLoading();

    public abstract Observable<List<SelectableLocation>> observeLocations();

    public abstract Observable<Optional<PayAtTableSettings.RetrievalBy>> observeRetrievalBy();

    public abstract Observable<Boolean> observeSelectionMode();

    public abstract void selectLocation(LocationSummary locationSummary);

    public abstract void setRetrievalBy(PaymentType paymentType);
}
