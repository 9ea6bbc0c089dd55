/*
 * Holds one card and pairs it with each token id it receives. The result is the (card, token id)
 * pair that buildCardDetails unpacks, card first.
 */
package payment.card.obtainer;

import com.stripe.android.model.Card;

import io.reactivex.functions.Function;

import kotlin.Pair;
import kotlin.TuplesKt;

public final class TokenCardPairFunction implements Function<String, Pair<? extends Card, ? extends String>> {
    public final Card card;

    public TokenCardPairFunction(final Card card) {
        this.card = card;
    }

    @Override
    public final Pair<Card, String> apply(final String it) {
        return TuplesKt.to(card, it);
    }
}
