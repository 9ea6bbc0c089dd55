/*
 * View action that shows the ordinary error dialog with the message of a BillUseCase general
 * journey error. BillPresenter2.showError builds it only after an instanceof GeneralError check.
 */
package app.bill.contract;

import com.elnono.tenants.tenantname.features.bill.model.BillUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GeneralErrorMessage extends Lambda implements Function1 {
    public final Throwable error;

    public GeneralErrorMessage(Throwable error) {
        super(1);
        this.error = error;
    }

    public final void show(BillView billView) {
        // The cast relies on that check; a Throwable of another type would throw
        // ClassCastException here.
        billView.showErrorDialog(((BillUseCase.JourneyError.GeneralError) error).getMessage());
    }

    @Override
    public Object invoke(Object billView) {
        show((BillView) billView);
        return Unit.INSTANCE;
    }
}
