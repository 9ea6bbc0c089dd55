/*
 * Error handler that turns any error into false, so onRetry treats a failed age confirmation as a
 * refusal.
 */
package app.bill.contract;

import io.reactivex.functions.Function;

public final class FalseOnError<T, R> implements Function<Throwable, Boolean> {
    public static final FalseOnError INSTANCE = new FalseOnError();

    @Override
    public final Boolean apply(Throwable error) {
        return Boolean.FALSE;
    }
}
