/*
 * Declares the contract a receipt screen binds to. One action is supplied through setAction, and
 * the streams and getters expose values derived from it. sendReceipt hands a built email to the
 * attached ReceiptView.
 */
package app.receipt;

import com.dorvono.peppersdk.model.events.Action;
import com.dorvono.peppersdk.model.locations.Location;

import app.judo.util.Optional;
import app.ui.base.BasePresenter;

import io.reactivex.Observable;

public abstract class ReceiptPresenter extends BasePresenter<ReceiptView> {
    public abstract Observable<Action> getActionSubject();

    public abstract int getActionLabelRes();

    public abstract String getDetails();
    public abstract Observable<String> getDateText();
    public abstract Observable<Optional<Location>> getLocations();
    public abstract Observable<Boolean> isMonetary();
    public abstract Observable<Boolean> isOrderEligible();

    public abstract void setAction(Action action);

    public abstract void sendReceipt();

}
