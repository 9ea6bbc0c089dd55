/*
 * Logs a completed card removal as an analytics event, named for PayPal or a payment card
 * according to the isPayPal flag fixed at construction.
 */
package app.payment.cards;

import app.core.AnalyticsManager;

import io.reactivex.functions.Action;

public final class CardRemoveSuccessAction implements Action {
    public final boolean isPayPal;

    @Override
    public final void run() {
        AnalyticsManager.getInstance().logEvent(this.isPayPal ? "PayPal_Removed" : "Payment_Card_Removed");
    }

    public CardRemoveSuccessAction(boolean isPayPal) {
        this.isPayPal = isPayPal;
    }
}
