/*
 * Logs a failed payment-method add to AnalyticsManager with the throwable's message; CardManager
 * attaches the shared INSTANCE through doOnError on the add request.
 */
package app.payment.cards;

import app.core.AnalyticsManager;

import io.reactivex.functions.Consumer;

public final class CardAddErrorHandler<T> implements Consumer<Throwable> {
    public static final CardAddErrorHandler INSTANCE = new CardAddErrorHandler();

    public CardAddErrorHandler() {
    }

    @Override
    public final void accept(Throwable it) {
        AnalyticsManager instance = AnalyticsManager.getInstance();
        instance.logPaymentMethodAddError(it.getMessage());
    }
}
