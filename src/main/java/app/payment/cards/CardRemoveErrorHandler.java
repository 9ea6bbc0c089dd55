/*
 * Logs a failed card removal as an analytics event with the error message under the key "Error";
 * the isPayPal flag fixed at construction picks the PayPal or payment-card event name.
 */
package app.payment.cards;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

public final class CardRemoveErrorHandler<T> implements Consumer<Throwable> {
    public final boolean isPayPal;

    @Override
    public final void accept(Throwable it) {
        AnalyticsManager instance = AnalyticsManager.getInstance();
        String eventName = this.isPayPal ? "PayPal_Remove_Failed" : "Payment_Card_Remove_Failed";
        instance.logEvent(eventName, androidx.core.util.Pair.create("Error", it.getMessage()));
    }

    public CardRemoveErrorHandler(boolean isPayPal) {
        this.isPayPal = isPayPal;
    }
}
