/*
 * Stateless mapper from a Stripe Token to its id, shared through the single INSTANCE.
 */
package payment.card.obtainer;

import com.stripe.android.model.Token;

import io.reactivex.functions.Function;

public final class TokenIdFunction implements Function<Token, String> {
    public static final TokenIdFunction INSTANCE = new TokenIdFunction();

    @Override
    public final String apply(final Token it) {
        return it.getId();
    }
}
