/*
 * Decides whether the location form may be submitted from the latest order mode, selected
 * location, table number, check number and retrieval setting. LocationPresenter passes the shared
 * instance to combineLatest, so the answer is worked out again each time any of the five inputs
 * changes.
 */
package app.locations.select;

import com.dorvono.peppersdk.model.locations.LocationSummary;
import com.dorvono.peppersdk.model.settings.PayAtTableSettings;

import app.features.startorder.PaymentType;
import app.judo.util.Optional;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import io.reactivex.functions.Function5;

public final class CanSubmitCombiner<T1, T2, T3, T4, T5, R> implements Function5<PaymentType, Optional<LocationSummary>, String, String, Optional<PayAtTableSettings.RetrievalBy>, Boolean> {
    public static final CanSubmitCombiner INSTANCE = new CanSubmitCombiner();

    @Override
    public final Boolean apply(PaymentType orderMode, Optional<LocationSummary> selectedLocation, String tableNumber, String checkNumber, Optional<PayAtTableSettings.RetrievalBy> retrievalBy) {
        // Starts false, so any path that sets nothing gives false, such as having no selected
        // location outside OTT.
        boolean canSubmit = false;
        PayAtTableSettings.RetrievalBy by;
        Intrinsics.checkNotNullParameter(orderMode, "orderMode");
        Intrinsics.checkNotNullParameter(selectedLocation, "selectedLocation");
        Intrinsics.checkNotNullParameter(tableNumber, "tableNumber");
        Intrinsics.checkNotNullParameter(checkNumber, "checkNumber");
        Intrinsics.checkNotNullParameter(retrievalBy, "retrievalBy");
        // OTT ignores the check number and the retrieval setting: a location plus a non-blank
        // table number is enough, and a table number made only of spaces counts as blank.
        if (orderMode == PaymentType.OTT) {
            canSubmit = selectedLocation.isPresent() && !StringsKt.isBlank(tableNumber);
        } else if (selectedLocation.isPresent()) {
            by = retrievalBy.getValue();
            // An empty retrieval setting yields false. Example for BOTH: table "12" with check ""
            // gives true, and both filled also gives true.
            if (by != null) {
                switch (by) {
                    // TABLE ignores the check number, and CHECK below ignores the table number.
                    case TABLE:
                        if (!StringsKt.isBlank(tableNumber)) {
                            canSubmit = true;
                        }
                        break;
                    case CHECK:
                        if (!StringsKt.isBlank(checkNumber)) {
                            canSubmit = true;
                        }
                        break;
                    case BOTH:
                        // at least one of table number and check number is filled in
                        canSubmit = !StringsKt.isBlank(tableNumber) || !StringsKt.isBlank(checkNumber);
                        break;
                }
            }
        }
        return canSubmit;
    }
}
