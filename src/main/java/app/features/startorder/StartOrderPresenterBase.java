package app.features.startorder;

import com.dorvono.peppersdk.model.settings.PayAtTableSettings;

import app.entry.launch.StartRequest;
import app.judo.util.Optional;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

/**
 * The start-order screen's presenter as the screen and its location picker call it. Shared by the
 * activity and the manual-entry fragment inside it.
 */
public abstract class StartOrderPresenterBase extends BasePresenter<StartOrderView> {

    /** Loads the settings of the chosen location; a null or blank id clears the choice. */
    public abstract void selectTable(String locationId);

    /** How the chosen location finds a table's bill, for the current order type. */
    public abstract Observable<Optional<PayAtTableSettings.RetrievalBy>> observeRetrievalBy();

    public abstract void startOrder();

    /** Starts the flow a deep link asked for. */
    public abstract void selectLocation(StartRequest startRequest);

    public abstract void loadLocations();

    public abstract void setOrderType(PaymentType paymentType);

    /** True when the screen can offer an NFC tap for the current order type. */
    public abstract boolean hasSelectedTime();

    public abstract void submitOrderDetails(String locationId, String locationName, String tableNumber, String checkNumber, String tableReference);
}
