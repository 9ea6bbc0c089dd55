/*
 * Lookup table from each AbstractCard.CardProvider ordinal to a case number from 1 to 4; it is
 * sized to the enum's full values array, so any provider not set here maps to 0.
 */
package app.payment.cards;

import app.card.model.AbstractCard;

public final class CardProviderMappings {
    public static final int[] $SwitchMap$app$card$model$AbstractCard$CardProvider = new int[AbstractCard.CardProvider.values().length];

    static {
        $SwitchMap$app$card$model$AbstractCard$CardProvider[AbstractCard.CardProvider.BRAINTREE.ordinal()] = 1;
        $SwitchMap$app$card$model$AbstractCard$CardProvider[AbstractCard.CardProvider.JUDO.ordinal()] = 2;
        $SwitchMap$app$card$model$AbstractCard$CardProvider[AbstractCard.CardProvider.SQUARE.ordinal()] = 3;
        $SwitchMap$app$card$model$AbstractCard$CardProvider[AbstractCard.CardProvider.STRIPE.ordinal()] = 4;
    }
}
