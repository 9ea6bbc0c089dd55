/*
 * Supplies one card asynchronously as a Maybe, which may complete without a card.
 */
package payment.card.obtainer;

import app.card.model.AbstractCard;

import io.reactivex.Maybe;

public interface CardObtainer {

    Maybe<AbstractCard> obtainCard();
}
