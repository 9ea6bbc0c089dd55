/*
 * Logs a successful payment-method add to AnalyticsManager and ignores the returned Card;
 * CardManager attaches the shared INSTANCE through doOnSuccess on the add request.
 */
package app.payment.cards;

import app.core.AnalyticsManager;

import com.dorvono.peppersdk.model.cards.Card;

import io.reactivex.functions.Consumer;

public final class CardAddSuccessHandler<T> implements Consumer<Card> {
    public static final CardAddSuccessHandler INSTANCE = new CardAddSuccessHandler();

    public CardAddSuccessHandler() {
    }

    @Override
    public final void accept(Card it) {
        AnalyticsManager.getInstance().logPaymentMethodAddSuccess();
    }
}
